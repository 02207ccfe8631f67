/*
 * Part of the server stand-in (see AppServer): uploaded and shared files. The dornemex
 * document service (docrest: upload, download, my uploads, favourites, downloads, recent files,
 * readers, forwards, a group's files) and the melvenix file server (multipart upload, filesvr downloads that the
 * image viewer, attachments and thumbnails load).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Files implements Area {

    /** One stored file. */
    public static final class File {
        public final String id;
        public final String name;
        public final String contentType;
        public final byte[] data;
        /** The uploader's user id. */
        public final String ownerId;
        public final String ownerName;
        public final String networkId;
        public final long time = System.currentTimeMillis();
        /** Who read (opened or downloaded) the file. */
        public final Set<String> readers = new LinkedHashSet<String>();
        /** Groups the file was sent or forwarded to, and by whom. */
        public final Map<String, Set<String>> sharedTo = new LinkedHashMap<String, Set<String>>();
        public int downloads;

        File(String id, String name, String contentType, byte[] data, String ownerId, String ownerName,
                String networkId) {
            this.id = id;
            this.name = name;
            this.contentType = contentType;
            this.data = data;
            this.ownerId = ownerId;
            this.ownerName = ownerName;
            this.networkId = networkId;
        }

        String ext() {
            int dot = name.lastIndexOf('.');
            return dot > 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        }
    }

    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;

    private AppServer server;
    private final Map<String, File> files = new LinkedHashMap<String, File>();
    /** Per user (Store id) and list type ("stow", "download", "recent"): file ids, newest last. */
    private final Map<String, List<String>> lists = new LinkedHashMap<String, List<String>>();

    @Override
    public void register(AppServer server) {
        this.server = server;
        server.on("POST", "/docrest/doc/file/uploadfile", this::upload);
        server.on("POST", "/docrest/doc/user/myDocs", this::myDocs);
        server.on("POST", "/docrest/doc/user/showmydoc", this::showMyDoc);
        server.on("POST", "/docrest/doc/user/showalluploadfile", this::sharedBy);
        server.on("POST", "/docrest/doc/user/stowfile", this::stow);
        server.on("POST", "/docrest/doc/user/downloadfile", this::download);
        server.on("POST", "/docrest/doc/user/markdocmessgae", this::mark);
        server.on("POST", "/docrest/doc/user/finddetailinfo", this::detail);
        server.on("POST", "/docrest/doc/user/showallreadusers", this::readers);
        server.on("POST", "/docrest/doc/user/forwardfile", this::forward);
        server.on("POST", "/docrest/doc/user/listmessagefile", this::groupFiles);
        server.on("POST", "/docrest/doc/user/servendayfile", this::weekFiles);
        server.on("POST", "/docrest/doc/user/servendayfilecount", this::weekUnread);
        server.on("POST", "/snsapi/multipart/upload.json", this::multipartUpload);
        server.on("GET", "/microblog/filesvr/{id}", this::fileServer);
        server.on("GET", "/snsapi/microblog/filesvr/{id}", this::fileServer);
        server.on("GET", "/snsapi/{network}/filesvr/{id}", this::fileServer);
    }

    /** Stores a file as this user's upload (for areas whose own requests carry files). */
    public synchronized File add(String name, String contentType, byte[] data, Store.User owner, String networkId) {
        File file = new File("f" + server.store.nextId(), name, contentType, data, String.valueOf(owner.id),
                owner.name, networkId == null || networkId.isEmpty() ? owner.eid : networkId);
        files.put(file.id, file);
        return file;
    }

    /** A file sent into a group's chat by this user: it is among the group's files (for the messages area). */
    public synchronized File sendToGroup(String name, String contentType, byte[] data, Store.User from, String groupId) {
        File file = add(name, contentType, data, from, null);
        shareTo(file, groupId, from);
        return file;
    }

    public synchronized File file(String id) {
        return id == null ? null : files.get(id);
    }

    /** The path that serves a file's bytes on the melvenix file server, as attachments name it. */
    public static String url(String fileId) {
        return "/microblog/filesvr/" + fileId;
    }

    private Object upload(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Call.openFail(401, "token invalid");
        }
        JsonArray data = new JsonArray();
        for (Call.Part part : call.parts()) {
            if (part.filename != null) {
                File file = add(part.filename, part.contentType, part.data, user, call.param("networkId"));
                JsonObject json = json(file);
                json.addProperty("chunkSize", file.data.length);
                json.addProperty("isEncrypted", false);
                data.add(json);
            }
        }
        return Call.open(data);
    }

    /** My uploads: the root folder holds the user's files (no sub-folders are made here). */
    private Object myDocs(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Call.openFail(401, "token invalid");
        }
        List<File> mine = new ArrayList<File>();
        synchronized (this) {
            for (File file : files.values()) {
                if (file.ownerId.equals(String.valueOf(user.id))) {
                    mine.add(file);
                }
            }
        }
        List<File> page = page(filter(mine, call), call);
        JsonArray infos = new JsonArray();
        for (File file : page) {
            infos.add(json(file));
        }
        JsonObject data = new JsonObject();
        data.add("docBoxs", new JsonArray());
        data.add("docInfos", infos);
        JsonObject reply = Call.open(data);
        reply.addProperty("pageSize", call.intParam("pageSize", 20));
        reply.addProperty("totalCount", mine.size());
        return reply;
    }

    /** The user's favourites, downloads or recent files, by "type". */
    private Object showMyDoc(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Call.openFail(401, "token invalid");
        }
        List<File> listed = new ArrayList<File>();
        synchronized (this) {
            for (String id : list(user, call.param("type"))) {
                listed.add(files.get(id));
            }
        }
        return Call.open(array(page(filter(listed, call), call), null, null));
    }

    /** The files that one person (dedicatorId) shared in a group (threadId). */
    private Object sharedBy(Call call) {
        if (call.user() == null) {
            return Call.openFail(401, "token invalid");
        }
        String group = call.param("threadId");
        String person = call.param("dedicatorId");
        List<File> shared = new ArrayList<File>();
        synchronized (this) {
            for (File file : files.values()) {
                Set<String> by = file.sharedTo.get(group);
                if (by != null && (person == null || by.contains(person))) {
                    shared.add(file);
                }
            }
        }
        return Call.open(array(page(filter(shared, call), call), group, person));
    }

    private Object stow(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Call.openFail(401, "token invalid");
        }
        File file = file(call.param("fileId"));
        if (file == null) {
            return Call.openFail(404, "no such file");
        }
        remember(user, "stow", file);
        return Call.open(new JsonArray());
    }

    private Object download(Call call) {
        Store.User user = call.user();
        File file = file(call.param("fileId"));
        if (user == null || file == null) {
            call.status(user == null ? 401 : 404);
            return null;
        }
        remember(user, "download", file);
        remember(user, "recent", file);
        synchronized (this) {
            file.downloads++;
            file.readers.add(String.valueOf(user.id));
        }
        call.contentType(file.contentType == null ? "application/octet-stream" : file.contentType);
        return file.data;
    }

    /** A file opened from a message (operateType 0) or its readers' page asked for (1): the reader is kept. */
    private Object mark(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Call.openFail(401, "token invalid");
        }
        File file = file(call.param("fileId"));
        if (file == null) {
            return Call.openFail(404, "no such file");
        }
        synchronized (this) {
            file.readers.add(String.valueOf(user.id));
        }
        remember(user, "recent", file);
        return Call.open(null);
    }

    /** The file's owner, readers and how many files the sharer (dedicatorId) uploaded. */
    private Object detail(Call call) {
        if (call.user() == null) {
            return Call.openFail(401, "token invalid");
        }
        File file = file(call.param("fileId"));
        if (file == null) {
            return Call.openFail(404, "no such file");
        }
        String sharer = call.param("dedicatorId");
        int uploads = 0;
        JsonObject data = new JsonObject();
        synchronized (this) {
            for (File each : files.values()) {
                uploads += each.ownerId.equals(sharer) ? 1 : 0;
            }
            data.addProperty("readCount", file.readers.size());
            data.add("users", strings(file.readers));
        }
        data.addProperty("uploadCount", uploads);
        data.addProperty("ownerId", file.ownerId);
        return Call.open(data);
    }

    /** A file's readers, a page at a time. */
    private Object readers(Call call) {
        if (call.user() == null) {
            return Call.openFail(401, "token invalid");
        }
        File file = file(call.param("fileId"));
        if (file == null) {
            return Call.openFail(404, "no such file");
        }
        List<String> readers;
        synchronized (this) {
            readers = new ArrayList<String>(file.readers);
        }
        if (Boolean.parseBoolean(call.param("desc"))) {
            Collections.reverse(readers);
        }
        return Call.open(strings(page(readers, call)));
    }

    /** A file sent on to a group: the group's members find it under the forwarder in that group. */
    private Object forward(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Call.openFail(401, "token invalid");
        }
        File file = file(call.param("fileId"));
        String group = call.param("groupId");
        if (file == null || group == null) {
            return Call.openFail(404, "no such file");
        }
        shareTo(file, group, user);
        return Call.open(null);
    }

    private synchronized void shareTo(File file, String group, Store.User by) {
        Set<String> sharers = file.sharedTo.get(group);
        if (sharers == null) {
            file.sharedTo.put(group, sharers = new LinkedHashSet<String>());
        }
        sharers.add(String.valueOf(by.id));
    }

    /** The files in a group (threadId), newest first: all (qryType 0), pictures (1) or the others (4). */
    private Object groupFiles(Call call) {
        if (call.user() == null) {
            return Call.openFail(401, "token invalid");
        }
        int type = call.intParam("qryType", 0);
        List<File> found = new ArrayList<File>();
        for (File file : inGroup(call.param("threadId"), 0)) {
            boolean image = file.contentType != null && file.contentType.startsWith("image/");
            if (type == 0 || (type == 1) == image) {
                found.add(file);
            }
        }
        return Call.open(array(page(filter(found, call), call), call.param("threadId"), null));
    }

    /** The group's files of the last seven days, split by whether the caller has read them. */
    private Object weekFiles(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Call.openFail(401, "token invalid");
        }
        JsonArray unread = new JsonArray();
        JsonArray read = new JsonArray();
        for (File file : filter(inGroup(call.param("threadId"), WEEK), call)) {
            (file.readers.contains(String.valueOf(user.id)) ? read : unread).add(json(file, call.param("threadId"), null));
        }
        JsonObject data = new JsonObject();
        data.add("noReadFile", unread);
        data.add("readFile", read);
        return Call.open(data);
    }

    /** How many of the group's files of the last seven days the caller has not read. */
    private Object weekUnread(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Call.openFail(401, "token invalid");
        }
        int unread = 0;
        for (File file : inGroup(call.param("threadId"), WEEK)) {
            unread += file.readers.contains(String.valueOf(user.id)) ? 0 : 1;
        }
        return Call.open(unread);
    }

    /** The files shared in a group, oldest first; within the last "within" milliseconds unless 0. */
    private synchronized List<File> inGroup(String group, long within) {
        List<File> found = new ArrayList<File>();
        for (File file : files.values()) {
            if (file.sharedTo.containsKey(group) && (within == 0 || file.time > System.currentTimeMillis() - within)) {
                found.add(file);
            }
        }
        return found;
    }

    /** The melvenix upload: {"result": the new file's id}. */
    private Object multipartUpload(Call call) {
        Store.User user = call.user();
        if (user == null) {
            call.status(401);
            return Call.error("token invalid");
        }
        for (Call.Part part : call.parts()) {
            if (part.filename != null) {
                JsonObject reply = new JsonObject();
                reply.addProperty("result", add(part.filename, part.contentType, part.data, user, null).id);
                return reply;
            }
        }
        call.status(400);
        return Call.error("no file");
    }

    /** A file's bytes by id; the image loader and the attachment download ask with no token. */
    private Object fileServer(Call call) {
        File file = file(call.var("id"));
        if (file == null) {
            call.status(404);
            return null;
        }
        call.contentType(file.contentType == null ? "application/octet-stream" : file.contentType);
        return file.data;
    }


    private synchronized List<String> list(Store.User user, String type) {
        String key = user.id + "\n" + type;
        List<String> ids = lists.get(key);
        if (ids == null) {
            lists.put(key, ids = new ArrayList<String>());
        }
        return ids;
    }

    private synchronized void remember(Store.User user, String type, File file) {
        List<String> ids = list(user, type);
        ids.remove(file.id);
        ids.add(file.id);
    }

    /** Only files of "fileExt" when the request names one; newest first unless desc is false. */
    private static List<File> filter(List<File> all, Call call) {
        String ext = call.param("fileExt");
        List<File> kept = new ArrayList<File>();
        for (File file : all) {
            if (ext == null || ext.isEmpty() || file.ext().equalsIgnoreCase(ext)) {
                kept.add(file);
            }
        }
        if (!"false".equals(call.param("desc"))) {
            Collections.reverse(kept);
        }
        return kept;
    }

    /** Pages count from 1; page 0 is the first page too. */
    private static <T> List<T> page(List<T> all, Call call) {
        int size = Math.max(1, call.intParam("pageSize", 20));
        int from = Math.min(all.size(), Math.max(0, call.intParam("pageIndex", 0) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** The files as rows; in a group's lists (group not null) under who shared them there (sharer, else the last one recorded). */
    private JsonArray array(List<File> files, String group, String sharer) {
        JsonArray array = new JsonArray();
        for (File file : files) {
            array.add(group == null ? json(file) : json(file, group, sharer));
        }
        return array;
    }

    /** A row of a group's list: its userId and userName are the member who shared the file in that group. */
    private synchronized JsonObject json(File file, String group, String sharer) {
        JsonObject json = json(file);
        if (sharer == null) {
            for (String id : file.sharedTo.get(group)) {
                sharer = id;
            }
        }
        Store.User by = server.store.user(sharer);
        if (by != null) {
            json.addProperty("userId", String.valueOf(by.id));
            json.addProperty("userName", by.name);
        }
        return json;
    }

    private static JsonArray strings(Iterable<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    private static JsonObject json(File file) {
        JsonObject json = new JsonObject();
        json.addProperty("fileId", file.id);
        json.addProperty("id", file.id);
        json.addProperty("fileName", file.name);
        json.addProperty("fileExt", file.ext());
        json.addProperty("length", file.data.length);
        json.addProperty("contentType", file.contentType);
        json.addProperty("ownerId", file.ownerId);
        json.addProperty("ownerName", file.ownerName);
        json.addProperty("userId", file.ownerId);
        json.addProperty("userName", file.ownerName);
        json.addProperty("networkId", file.networkId);
        json.addProperty("time", String.valueOf(file.time));
        json.addProperty("uploadDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(file.time)));
        json.addProperty("image", file.contentType != null && file.contentType.startsWith("image/"));
        json.addProperty("downloadCount", file.downloads);
        return json;
    }
}
