/* Part of the server stand-in (see AppServer): tasks and to-dos. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A task is stored with its content, executors, scope and dates; each executor has a to-do of it,
 * which is undone, done or ignored for that executor. Finishing, reopening and editing change what
 * /task/show and /todo/list answer; a comment is in the task's discussion.
 */
public final class Tasks implements Area {

    /** One task. */
    public static final class Task {
        public final String id;
        public final int creator;
        public final long created;
        public String content;
        public String visibility;
        public String groupId;
        public String needFinishDate;
        public long updated;
        /** Executors (user ids) and whether each has finished. */
        public final Map<Integer, Boolean> executors = new LinkedHashMap<Integer, Boolean>();
        public final List<Comment> comments = new ArrayList<Comment>();

        Task(String id, int creator, long created) {
            this.id = id;
            this.creator = creator;
            this.created = created;
            this.updated = created;
        }
    }

    /** One comment in a task's discussion. */
    public static final class Comment {
        public final String id;
        public final int user;
        public final String content;
        public final long created;
        /** The files sent with it (uploaded through Files), in the order sent. */
        public final List<String> fileIds = new ArrayList<String>();

        Comment(String id, int user, String content, long created) {
            this.id = id;
            this.user = user;
            this.content = content;
            this.created = created;
        }
    }

    /** One executor's to-do of a task: its tab ("undo", "done", "ignore") and when it last changed. */
    public static final class Todo {
        public final String id;
        public final Task task;
        public final int owner;
        public String status = "undo";
        public String actName = "";
        public long updated;
        public long acted;

        Todo(String id, Task task, int owner, long updated) {
            this.id = id;
            this.task = task;
            this.owner = owner;
            this.updated = updated;
        }
    }

    private static final String DATE = "EEE MMM dd HH:mm:ss.SSS z yyyy";
    private static final int PAGE = 20;

    private AppServer server;
    private final Map<String, Task> tasks = new LinkedHashMap<String, Task>();
    private final List<Todo> todos = new ArrayList<Todo>();
    private long clock;

    @Override
    public void register(AppServer server) {
        this.server = server;
        server.on("POST", "/snsapi/task/create.json", this::create);
        server.on("POST", "/snsapi/task/update/{id}", this::update);
        server.on("GET", "/snsapi/task/show/{id}", this::show);
        server.on("POST", "/snsapi/task/finish/{id}", call -> finish(call, true));
        server.on("POST", "/snsapi/task/cancelfinishtasknew/{id}", call -> finish(call, false));
        server.on("POST", "/snsapi/taskNew/addtaskcomment.json", this::comment);
        server.on("*", "/snsapi/taskNew/gettaskcomment.json", this::comments);
        server.on("GET", "/snsapi/todo/list.json", this::list);
        server.on("POST", "/snsapi/todo/update-status/{id}", this::updateStatus);
        server.on("GET", "/snsapi/group/joined.json", this::groups);
    }

    /** The to-dos of this user in this tab, newest first. */
    private synchronized List<Todo> todosOf(Store.User user, String status) {
        List<Todo> of = new ArrayList<Todo>();
        for (Todo todo : todos) {
            if (todo.owner == user.id && todo.status.equals(status)) {
                of.add(0, todo);
            }
        }
        of.sort((a, b) -> Long.compare(b.updated, a.updated));
        return of;
    }

    private static String id(Call call) {
        String id = call.var("id");
        return id.endsWith(".json") ? id.substring(0, id.length() - 5) : id;
    }

    /** A time after every earlier one, so that the newest change sorts first even within a millisecond. */
    private synchronized long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    private static JsonObject fail(Call call, int status, String message) {
        call.status(status);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("errormsg", message);
        return reply;
    }

    private static JsonObject refused(Call call) {
        call.status(401);
        JsonObject reply = new JsonObject();
        reply.addProperty("error", "invalid token");
        reply.addProperty("error_code", 401);
        return reply;
    }

    /** The users named in a comma-separated list of ids. */
    private List<Store.User> users(String ids) {
        List<Store.User> found = new ArrayList<Store.User>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            Store.User user = server.store.user(id.trim());
            if (user != null && !found.contains(user)) {
                found.add(user);
            }
        }
        return found;
    }

    private JsonObject userJson(int id) {
        Store.User user = server.store.user(id);
        JsonObject json = new JsonObject();
        json.addProperty("id", user == null ? String.valueOf(id) : user.openId);
        json.addProperty("screen_name", user == null ? "" : user.name);
        json.addProperty("name", user == null ? "" : user.name);
        return json;
    }

    private static String date(long time) {
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(time));
    }

    /** "yyyy-MM-dd HH:mm" as the create screen sends it, in the answer's date form; as it is when it is none. */
    private static String finishDate(String text) {
        for (String pattern : new String[] {"yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss"}) {
            try {
                return date(new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text).getTime());
            } catch (Exception e) {
                // next pattern
            }
        }
        return "";
    }

    private JsonObject taskJson(Task task) {
        JsonObject json = new JsonObject();
        json.addProperty("taskNewId", task.id);
        json.addProperty("id", task.id);
        json.addProperty("content", task.content);
        json.addProperty("visibility", task.visibility);
        json.addProperty("groupId", task.groupId);
        Messages.Group group = chat(server.store.user(task.creator), task.groupId);
        json.addProperty("groupName", group == null || group.groupName == null ? "" : group.groupName);
        json.addProperty("createDate", date(task.created));
        json.addProperty("needFinishDate", finishDate(task.needFinishDate));
        json.addProperty("status", allFinished(task) ? 1 : 0);
        json.add("createUser", userJson(task.creator));
        JsonArray executors = new JsonArray();
        for (Map.Entry<Integer, Boolean> executor : task.executors.entrySet()) {
            JsonObject item = new JsonObject();
            item.add("user", userJson(executor.getKey()));
            item.addProperty("isFinish", executor.getValue());
            item.addProperty("isDirector", false);
            executors.add(item);
        }
        json.add("executors", executors);
        return json;
    }

    private static boolean allFinished(Task task) {
        return !task.executors.isEmpty() && !task.executors.containsValue(false);
    }

    private JsonObject taskReply(Task task) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("task", taskJson(task));
        return reply;
    }

    /** Whether this user may see the task: its creator, an executor, or, when it is shared, a member of its group, or of the creator's team when it names none. */
    private boolean sees(Store.User user, Task task) {
        if (task.creator == user.id || task.executors.containsKey(user.id)) {
            return true;
        }
        if (!task.groupId.isEmpty()) {
            return "network".equals(task.visibility) && chat(user, task.groupId) != null;
        }
        Store.User creator = server.store.user(task.creator);
        Store.Team team = creator == null ? null : server.store.team(creator.eid);
        return "network".equals(task.visibility) && team != null && team.members.contains(user.id);
    }

    /** The executors a task gets from the executors field; its creator when none is named. */
    private void setExecutors(Task task, String ids, Store.User caller) {
        List<Store.User> named = users(ids);
        if (named.isEmpty()) {
            named.add(caller);
        }
        Map<Integer, Boolean> before = new LinkedHashMap<Integer, Boolean>(task.executors);
        task.executors.clear();
        for (Store.User user : named) {
            Boolean finished = before.get(user.id);
            task.executors.put(user.id, finished != null && finished);
        }
        for (Todo todo : new ArrayList<Todo>(todos)) {
            if (todo.task == task && !task.executors.containsKey(todo.owner)) {
                todos.remove(todo);
            }
        }
        for (int executor : task.executors.keySet()) {
            Todo todo = todoOf(task, executor);
            if (todo == null) {
                todos.add(new Todo("todo" + server.store.nextId(), task, executor, task.updated));
            } else {
                todo.updated = task.updated;
            }
        }
    }

    private Todo todoOf(Task task, int owner) {
        for (Todo todo : todos) {
            if (todo.task == task && todo.owner == owner) {
                return todo;
            }
        }
        return null;
    }

    private synchronized Object create(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return refused(call);
        }
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            return fail(call, 200, "content is empty");
        }
        Task task = new Task("task" + server.store.nextId(), user.id, now());
        task.content = content;
        task.visibility = call.param("visibility") == null || call.param("visibility").isEmpty()
                ? "private" : call.param("visibility");
        task.groupId = call.param("groupId") == null ? "" : call.param("groupId");
        task.needFinishDate = call.param("needFinishDate");
        tasks.put(task.id, task);
        setExecutors(task, call.param("executors"), user);
        return taskReply(task);
    }

    private synchronized Object update(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return refused(call);
        }
        Task task = tasks.get(id(call));
        if (task == null) {
            return fail(call, 200, "no such task");
        }
        if (task.creator != user.id) {
            return fail(call, 200, "only the creator edits a task");
        }
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            return fail(call, 200, "content is empty");
        }
        task.content = content;
        if (call.param("needFinishDate") != null) {
            task.needFinishDate = call.param("needFinishDate");
        }
        task.updated = now();
        setExecutors(task, call.param("executors"), user);
        return taskReply(task);
    }

    private synchronized Object show(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return refused(call);
        }
        Task task = tasks.get(id(call));
        if (task == null || !sees(user, task)) {
            return fail(call, 200, "no such task");
        }
        return taskReply(task);
    }

    /** Finishes (or reopens) the task for the caller, an executor; the caller's to-do moves to done (or back to undo). */
    private synchronized Object finish(Call call, boolean finished) {
        Store.User user = call.user();
        if (user == null) {
            return refused(call);
        }
        Task task = tasks.get(id(call));
        if (task == null || !task.executors.containsKey(user.id)) {
            return fail(call, 200, "not an executor of this task");
        }
        mark(task, user.id, finished);
        return taskReply(task);
    }

    private void mark(Task task, int executor, boolean finished) {
        task.executors.put(executor, finished);
        Todo todo = todoOf(task, executor);
        if (todo != null) {
            todo.status = finished ? "done" : "undo";
            todo.actName = finished ? "完成" : "";
            todo.updated = now();
            todo.acted = finished ? todo.updated : 0;
        }
    }

    private JsonObject commentJson(Comment comment) {
        Store.User user = server.store.user(comment.user);
        JsonObject json = new JsonObject();
        json.addProperty("id", comment.id);
        json.addProperty("content", comment.content);
        json.addProperty("createtime", String.valueOf(comment.created));
        // the author in the id that the contacts it syncs carry (wbUserId)
        json.addProperty("userId", String.valueOf(comment.user));
        json.addProperty("taskNewUserName", user == null ? "" : user.name);
        json.addProperty("created_at", date(comment.created));
        // Its pictures, and its other files as attachments, as the app's comment parser reads them.
        JsonArray pictures = new JsonArray();
        JsonArray attachments = new JsonArray();
        for (String fileId : comment.fileIds) {
            Files.File file = server.area(Files.class).file(fileId);
            JsonObject item = new JsonObject();
            item.addProperty("fileId", file.id);
            item.addProperty("fileName", file.name);
            item.addProperty("contentType", file.contentType);
            if (file.contentType != null && file.contentType.startsWith("image/")) {
                item.addProperty("thumbnail_pic", server.url() + Files.url(file.id));
                item.addProperty("bmiddle_pic", server.url() + Files.url(file.id));
                item.addProperty("original_pic", server.url() + Files.url(file.id));
                pictures.add(item);
            } else {
                item.addProperty("url", Files.url(file.id));
                item.addProperty("fileSize", file.data.length);
                item.addProperty("downloadCount", file.downloads);
                item.addProperty("uploadTime", String.valueOf(file.time));
                attachments.add(item);
            }
        }
        json.add("pictures", pictures);
        json.add("attachment", attachments);
        return json;
    }

    private synchronized Object comment(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return refused(call);
        }
        Task task = tasks.get(call.param("taskNewId"));
        if (task == null || !sees(user, task)) {
            return fail(call, 200, "no such task");
        }
        String content = call.param("content");
        List<String> fileIds = new ArrayList<String>();
        for (String fileId : String.valueOf(call.param("fileids")).split(",")) {
            if (server.area(Files.class).file(fileId) != null) {
                fileIds.add(fileId);
            }
        }
        if ((content == null || content.trim().isEmpty()) && fileIds.isEmpty()) {
            return fail(call, 200, "content is empty");
        }
        Comment comment = new Comment("c" + server.store.nextId(), user.id, content == null ? "" : content, now());
        comment.fileIds.addAll(fileIds);
        task.comments.add(comment);
        return commentJson(comment);
    }

    /** A page of the task's comments, newest first: page and count, or those older than max_id. */
    private synchronized Object comments(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return refused(call);
        }
        Task task = tasks.get(call.param("taskNewId"));
        if (task == null || !sees(user, task)) {
            return fail(call, 200, "no such task");
        }
        List<Comment> newest = new ArrayList<Comment>(task.comments);
        newest.sort((a, b) -> Long.compare(b.created, a.created));
        int count = call.intParam("count", PAGE);
        int from = (Math.max(1, call.intParam("page", 1)) - 1) * count;
        JsonArray page = new JsonArray();
        for (int i = from; i < newest.size() && i < from + count; i++) {
            page.add(commentJson(newest.get(i)));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("taskComments", page);
        return reply;
    }

    private JsonObject todoJson(Todo todo) {
        JsonObject json = new JsonObject();
        Store.User owner = server.store.user(todo.owner);
        json.addProperty("todoId", todo.id);
        json.addProperty("networkId", owner == null || owner.eid == null ? "" : owner.eid);
        json.addProperty("fromType", "task");
        json.addProperty("fromId", todo.task.id);
        json.addProperty("title", "任务");
        json.addProperty("contentHead", server.store.user(todo.task.creator).name);
        json.addProperty("content", todo.task.content);
        json.addProperty("createDate", date(todo.task.created));
        json.addProperty("updateDate", date(todo.updated));
        if (todo.acted > 0) {
            json.addProperty("actDate", date(todo.acted));
        }
        json.addProperty("actName", todo.actName);
        json.addProperty("taskCommentCount", todo.task.comments.size());
        json.addProperty("toUserId", userJson(todo.owner).get("id").getAsString());
        json.addProperty("fromUserId", userJson(todo.task.creator).get("id").getAsString());
        json.add("fromUser", userJson(todo.task.creator));
        json.add("toUser", userJson(todo.owner));
        JsonArray actions = new JsonArray();
        actions.add(action("完成", "finish"));
        actions.add(action("忽略", "ignore"));
        json.add("action", actions);
        return json;
    }

    private static JsonObject action(String title, String actId) {
        JsonObject json = new JsonObject();
        json.addProperty("title", title);
        json.addProperty("actId", actId);
        return json;
    }

    /** The caller's to-dos in the tab of status (undo, done, ignore), newest first, 20 a page older than max_id. */
    private synchronized Object list(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return refused(call);
        }
        String status = call.param("status") == null ? "undo" : call.param("status");
        String maxId = call.param("max_id");
        long before = Long.MAX_VALUE;
        try {
            before = maxId == null || maxId.isEmpty() ? before : Long.parseLong(maxId);
        } catch (NumberFormatException e) {
            // a max_id that is no time: from the newest
        }
        int count = call.intParam("count", PAGE);
        JsonArray items = new JsonArray();
        List<Todo> tab = todosOf(user, status);
        for (Todo todo : tab) {
            if (todo.updated < before && items.size() < count) {
                items.add(todoJson(todo));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("undoCount", todosOf(user, "undo").size());
        reply.addProperty("doneCount", todosOf(user, "done").size());
        reply.addProperty("ignoreCount", todosOf(user, "ignore").size());
        reply.addProperty("itemstotal", tab.size());
        reply.add("items", items);
        return reply;
    }

    /** Acts on one of the caller's to-dos: "finish" finishes the task for the caller, "ignore" moves it to the ignored tab. */
    private synchronized Object updateStatus(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return refused(call);
        }
        Todo todo = null;
        for (Todo each : todos) {
            if (each.id.equals(id(call)) && each.owner == user.id) {
                todo = each;
            }
        }
        if (todo == null) {
            return fail(call, 200, "no such to-do");
        }
        String actId = call.param("actId");
        if ("finish".equals(actId)) {
            mark(todo.task, user.id, true);
        } else if ("ignore".equals(actId)) {
            todo.status = "ignore";
            todo.actName = "忽略";
            todo.updated = now();
            todo.acted = todo.updated;
        } else {
            return fail(call, 200, "no such action");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("status", todo.status);
        return reply;
    }

    /** The groups a task can be shared in: the caller's group chats. */
    private synchronized Object groups(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return refused(call);
        }
        JsonArray groups = new JsonArray();
        for (Messages.Group chat : server.area(Messages.class).groupChatsOf(user)) {
            JsonObject group = new JsonObject();
            group.addProperty("id", chat.groupId);
            group.addProperty("name", chat.groupName);
            groups.add(group);
        }
        return groups;
    }

    /** The group chat of this id that this user is a member of, or null. */
    private Messages.Group chat(Store.User user, String groupId) {
        for (Messages.Group group : server.area(Messages.class).groupChatsOf(user)) {
            if (group.groupId.equals(groupId)) {
                return group;
            }
        }
        return null;
    }
}
