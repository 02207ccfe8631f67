/*
 * Part of the server stand-in (see AppServer): profile, security, settings and support.
 * A user's name, avatar, gender, job title and extra contacts are kept on Store.User, where
 * the user's info and the colleague directory read them; phone and e-mail bindings, password
 * changes, feedback and the latest release for the version check are kept here.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ProfileSettings implements Area {

    /** One piece of feedback as the server keeps it. */
    public static final class Feedback {
        /** The sender's user id, 0 when the sender was not signed in. */
        public final int user;
        public final String title;
        public final String text;
        public final String contact;

        Feedback(int user, String title, String text, String contact) {
            this.user = user;
            this.title = title;
            this.text = text;
            this.contact = contact;
        }
    }

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern NAME = Pattern.compile("[\\u4E00-\\u9FBF\\w.]{2,20}");

    private AppServer server;
    private Store store;
    private final Map<Integer, byte[]> photos = new LinkedHashMap<Integer, byte[]>();
    /** E-mail activation keys: key → {user id, address}. */
    private final Map<String, Object[]> activations = new LinkedHashMap<String, Object[]>();
    private final List<Feedback> feedback = new ArrayList<Feedback>();
    /** The latest release: code, version, description, path, minForceCode. */
    private JsonObject release;

    @Override
    public void register(AppServer server) {
        this.server = server;
        this.store = server.store;
        JsonObject profile = server.seed.has("profile") ? server.seed.getAsJsonObject("profile") : new JsonObject();
        release = profile.has("release") ? profile.getAsJsonObject("release").deepCopy() : new JsonObject();

        // dornemex: name, gender, photo, job title, extra contacts, phone, e-mail
        server.on("POST", "/openaccess/user/changeUserName", this::changeUserName);
        server.on("POST", "/openaccess/newrest/setGender", this::setGender);
        server.on("POST", "/openaccess/user/changePhoto", this::changePhoto);
        server.on("POST", "/openaccess/user/getJobTitle", this::jobTitles);
        server.on("POST", "/openaccess/user/setJobTitle", this::setJobTitle);
        server.on("POST", "/openaccess/newrest/savemycontacts", this::saveContacts);
        server.on("POST", "/openaccess/user/bindemail", this::openBindEmail);
        server.on("POST", "/openaccess/user/phonebind/fetchcode", this::fetchBindCode);
        server.on("POST", "/openaccess/newrest/updatePhoneAccountAppkey", this::updatePhoneAccount);
        server.on("GET", "/profile/photo/{id}", this::photo);

        // melvenix: profile, feedback
        server.on("POST", "/snsapi/account/update_profile.json", this::updateProfile);
        server.on("POST", "/snsapi/account/update_profile_image.json", this::updateProfileImage);
        server.on("GET", "/snsapi/users/show/{id}", this::showUser);
        server.on("POST", "/snsapi/users/feedback.json", this::melvenixFeedback);

        // Sysadex: avatar, phone, password, e-mail, feedback, version
        server.on("POST", "/bs/user/avatar", this::uploadAvatar);
        server.on("PUT", "/bs/user/phone", this::bindPhone);
        server.on("PUT", "/bs/user/password", this::changePassword);
        server.on("GET", "/bs/user/email/redirect", this::redirectEmail);
        server.on("GET", "/bs/user/email/activate", this::activateEmail);
        server.on("POST", "/fc/feedback/add", this::addFeedback);
        server.on("GET", "/app/android", call -> {
            synchronized (this) {
                return Call.bs(release);
            }
        });
    }

    /** Publishes a new release (work done outside the app): the version checks answer it from now on. */
    public synchronized void publish(int code, String version, String description, String path) {
        release.addProperty("code", code);
        release.addProperty("version", version);
        release.addProperty("description", description);
        release.addProperty("path", path);
    }

    /** The feedback kept so far, oldest first. */
    public synchronized List<Feedback> feedback() {
        return new ArrayList<Feedback>(feedback);
    }

    /** The address of a user's photo, as the profile replies give it. */
    String photoUrl(Store.User user, int version) {
        return server.url() + "/profile/photo/" + user.id + "?v=" + version;
    }

    // ---- dornemex ----

    private static JsonObject openExpired() {
        return Call.openFail(2, "登录已过期，请重新登录");
    }

    private Object changeUserName(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return openExpired();
        }
        String name = call.param("userName");
        if (name == null || name.trim().isEmpty()) {
            return Call.openFail(1, "用户名不能为空");
        }
        user.name = name.trim();
        server.area(ContactsTeams.class).renamed(user);
        return Call.open(null);
    }

    private Object setGender(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return openExpired();
        }
        int gender = call.intParam("gender", -1);
        if (gender < 0 || gender > 2) {
            return Call.openFail(1, "性别不正确");
        }
        user.gender = gender;
        return Call.open(null);
    }

    private Object changePhoto(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return openExpired();
        }
        Call.Part part = call.part("photoFile");
        if (part == null || part.data.length == 0) {
            return Call.openFail(1, "请选择头像");
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("photoURL", savePhoto(user, part.data));
        return Call.open(data);
    }

    /** The titles to pick from: the seed's common titles, then those colleagues hold. */
    private Object jobTitles(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return openExpired();
        }
        List<String> titles = new ArrayList<String>();
        JsonObject profile = server.seed.has("profile") ? server.seed.getAsJsonObject("profile") : new JsonObject();
        if (profile.has("jobTitles")) {
            for (JsonElement title : profile.getAsJsonArray("jobTitles")) {
                titles.add(title.getAsString());
            }
        }
        for (Store.User colleague : store.colleaguesOf(user)) {
            if (colleague.jobTitle != null && !colleague.jobTitle.isEmpty() && !titles.contains(colleague.jobTitle)) {
                titles.add(colleague.jobTitle);
            }
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (String title : titles) {
            Map<String, Object> entry = new LinkedHashMap<String, Object>();
            entry.put("jobName", title);
            list.add(entry);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("list", list);
        return Call.open(data);
    }

    private Object setJobTitle(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return openExpired();
        }
        String title = call.param("jobTitle");
        if (title == null || title.trim().isEmpty()) {
            return Call.openFail(1, "职位不能为空");
        }
        user.jobTitle = title.trim();
        return Call.open(null);
    }

    /** Replaces the caller's extra contacts with those sent that the caller may write. */
    private Object saveContacts(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return openExpired();
        }
        JsonElement sent = call.json().get("contact");
        if (sent == null || !sent.isJsonArray()) {
            return Call.openFail(1, "联系方式不能为空");
        }
        List<Map<String, String>> contacts = new ArrayList<Map<String, String>>();
        for (JsonElement sentItem : sent.getAsJsonArray()) {
            // The app sends each contact as the text of its JSON object.
            JsonObject item = sentItem.isJsonPrimitive() ? new JsonParser().parse(sentItem.getAsString()).getAsJsonObject()
                    : sentItem.getAsJsonObject();
            Map<String, String> contact = new LinkedHashMap<String, String>();
            for (String key : new String[] {"type", "name", "value", "publicid", "permission"}) {
                JsonElement value = item.get(key);
                contact.put(key, value == null || value.isJsonNull() ? null : value.getAsString());
            }
            if (contact.get("type") == null || contact.get("value") == null) {
                return Call.openFail(1, "联系方式不完整");
            }
            // a read-only row (the registered phone) is not the user's to store
            if (!"R".equals(contact.get("permission"))) {
                contacts.add(contact);
            }
        }
        synchronized (user.contacts) {
            user.contacts.clear();
            user.contacts.addAll(contacts);
        }
        return Call.open(null);
    }

    /**
     * Binding an e-mail account from the team side: the password, encrypted with the address as
     * the app does (DES), must be the account's; the address is bound at once.
     */
    private Object openBindEmail(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return openExpired();
        }
        String email = call.param("email");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            return Call.openFail(1, "邮箱格式有误");
        }
        if (!user.password.equals(decryptDes(email, call.param("password")))) {
            return Call.openFail(1, "密码错误");
        }
        String taken = emailTaken(user, email.trim());
        if (taken != null) {
            return Call.openFail(1, taken);
        }
        user.email = email.trim();
        return Call.open(null);
    }

    /** Sends a code to a phone that the caller wants to bind; the phone must be free. */
    private Object fetchBindCode(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return openExpired();
        }
        String phone = call.param("phone");
        if (phone == null || phone.trim().isEmpty()) {
            return Call.openFail(1, "手机号码不能为空");
        }
        Store.User owner = store.userByAccount(phone.trim());
        if (owner != null && owner != user) {
            return Call.openFail(1, "该手机号已被其他账号绑定");
        }
        store.sendCode(phone.trim(), "bind");
        return Call.open(null);
    }

    /** Binds the phone when the code, encrypted with the phone as the app does (DES), is the one sent to it. */
    private Object updatePhoneAccount(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return openExpired();
        }
        String phone = call.param("phone");
        String code = phone == null ? null : decryptDes(phone, call.param("checkCode"));
        if (code == null || !store.checkCode(phone, "bind", code)) {
            return Call.openFail(1, "验证码错误");
        }
        Store.User owner = store.userByAccount(phone);
        if (owner != null && owner != user) {
            return Call.openFail(1, "该手机号已被其他账号绑定");
        }
        user.phone = phone;
        return Call.open(null);
    }

    /** The text the app encrypted with DesUtils.encryptDes(key, text), or null. */
    private static String decryptDes(String key, String data) {
        try {
            byte[] iv = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(iv, "DES"), new IvParameterSpec(iv));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private Object photo(Call call) {
        byte[] data;
        synchronized (this) {
            data = photos.get(Integer.valueOf(call.intParam("id", 0)));
        }
        if (data == null) {
            call.status(404);
            return null;
        }
        call.contentType("image/jpeg");
        return data;
    }

    // ---- melvenix ----

    /** The melvenix user record (User(JSONObject)) of a user. */
    Map<String, Object> melvenixUser(Store.User user) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("id", String.valueOf(user.id));
        json.put("screen_name", user.name);
        json.put("name", user.name);
        json.put("email", user.email == null ? "" : user.email);
        json.put("profile_image_url", user.avatar == null ? "" : user.avatar);
        json.put("job_title", user.jobTitle == null ? "" : user.jobTitle);
        json.put("gender", user.gender);
        Store.Team team = store.team(user.eid);
        json.put("companyName", team == null ? "" : team.name);
        json.put("teamUser", team != null);
        return json;
    }

    private Object melvenixRefusal(Call call, int status, String error) {
        call.status(status);
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("error", error);
        json.put("request", call.path);
        return json;
    }

    private Object updateProfile(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return melvenixRefusal(call, 401, "invalid token");
        }
        String name = call.param("name");
        if (name == null || !NAME.matcher(name.trim()).matches()) {
            return melvenixRefusal(call, 400, "name already exist or illegal");
        }
        for (Store.User other : store.users()) {
            if (other != user && name.trim().equals(other.name)) {
                return melvenixRefusal(call, 400, "name already exist or illegal");
            }
        }
        user.name = name.trim();
        server.area(ContactsTeams.class).renamed(user);
        return melvenixUser(user);
    }

    private Object updateProfileImage(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return melvenixRefusal(call, 401, "invalid token");
        }
        Call.Part part = call.part("image");
        if (part == null || part.data.length == 0) {
            return melvenixRefusal(call, 400, "no image");
        }
        savePhoto(user, part.data);
        return melvenixUser(user);
    }

    /** /users/show/{id}.json: the user of this id (user id, open id or person id) or of this e-mail. */
    private Object showUser(Call call) {
        if (call.user() == null) {
            return melvenixRefusal(call, 401, "invalid token");
        }
        String id = call.var("id");
        id = id.endsWith(".json") ? id.substring(0, id.length() - 5) : id;
        Store.User user = store.user(id) != null ? store.user(id) : store.userByAccount(id);
        if (user == null) {
            return melvenixRefusal(call, 404, "no such user");
        }
        return melvenixUser(user);
    }

    private Object melvenixFeedback(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return melvenixRefusal(call, 401, "invalid token");
        }
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            return melvenixRefusal(call, 400, "content is empty");
        }
        synchronized (this) {
            feedback.add(new Feedback(user.id, call.param("title"), content, user.phone));
        }
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("success", true);
        return json;
    }

    // ---- Sysadex ----

    private static JsonObject bsExpired() {
        return Call.bsFail(101, "登录已过期，请重新登录");
    }

    private Object uploadAvatar(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return bsExpired();
        }
        Call.Part part = call.part("photo");
        if (part == null || part.data.length == 0) {
            return Call.bsFail(400, "请选择头像");
        }
        savePhoto(user, part.data);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("userId", user.id);
        data.put("nickname", user.name);
        data.put("avatar", user.avatar);
        return Call.bs(data);
    }

    /** Binds a new phone with the code the server last sent to it. */
    private Object bindPhone(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return bsExpired();
        }
        String phone = call.param("phone");
        String code = call.param("vcode");
        if (phone == null || code == null || !code.equals(store.lastCode(phone))) {
            return Call.bsFail(401, "验证码错误");
        }
        Store.User owner = store.userByAccount(phone);
        if (owner != null && owner != user) {
            return Call.bsFail(409, "该手机号已被绑定");
        }
        user.phone = phone;
        return Call.bs(null);
    }

    private Object changePassword(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return bsExpired();
        }
        String old = call.param("old_password");
        String changed = call.param("new_password");
        if (old == null || !old.equals(user.password)) {
            return Call.bsFail(400, "旧密码错误");
        }
        if (changed == null || changed.isEmpty()) {
            return Call.bsFail(400, "新密码不能为空");
        }
        user.password = changed;
        return Call.bs(null);
    }

    /** Sends an activation link to the address; the address is bound when the link is opened. */
    private Object redirectEmail(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return bsExpired();
        }
        String email = call.param("email");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            return Call.bsFail(400, "邮箱格式不正确");
        }
        String taken = emailTaken(user, email.trim());
        if (taken != null) {
            return Call.bsFail(409, taken);
        }
        sendActivation(user, email.trim());
        return Call.bs(null);
    }

    private Object activateEmail(Call call) {
        Object[] activation;
        synchronized (this) {
            activation = activations.remove(call.param("key"));
        }
        if (activation == null) {
            call.status(404);
            return "链接无效或已使用";
        }
        Store.User user = store.user(((Integer) activation[0]).intValue());
        String taken = emailTaken(user, (String) activation[1]);
        if (taken != null) {
            return taken;
        }
        user.email = (String) activation[1];
        synchronized (store.activeEmails) {
            store.activeEmails.add(user.email.toLowerCase());
        }
        return "邮箱绑定成功";
    }

    private Object addFeedback(Call call) {
        Store.User user = call.user();
        String advice = call.param("productAdvice");
        if (advice == null || advice.trim().isEmpty()) {
            return Call.bsFail(400, "意见不能为空");
        }
        synchronized (this) {
            feedback.add(new Feedback(user == null ? 0 : user.id, null, advice, call.param("contact")));
        }
        return Call.bs(null);
    }

    // ---- shared ----

    private String savePhoto(Store.User user, byte[] data) {
        int version;
        synchronized (this) {
            photos.put(user.id, data);
            version = store.nextId();
        }
        user.avatar = photoUrl(user, version);
        return user.avatar;
    }

    private String emailTaken(Store.User user, String email) {
        Store.User owner = store.userByAccount(email);
        return owner != null && owner != user ? "邮箱已被占用" : null;
    }

    private void sendActivation(Store.User user, String email) {
        String key = UUID.randomUUID().toString().replace("-", "");
        synchronized (this) {
            activations.put(key, new Object[] {user.id, email});
        }
        store.send(email, "请打开链接完成邮箱绑定: " + server.url() + "/bs/user/email/activate?key=" + key);
    }
}
