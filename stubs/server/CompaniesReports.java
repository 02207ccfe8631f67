/* Part of the server stand-in (see AppServer): companies and reports. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Each user's companies, with the fields the app sends, one of them the default; the pictures
 * uploaded for them; the scan-to-login codes a web page shows and who confirmed them; and the
 * reports an accountant makes for a company and period (tax and profit), answered by the service
 * period the app names.
 */
public final class CompaniesReports implements Area {

    /** The enum catalogue of each company property whose number the app sets, and the field of its name. */
    private static final String[][] NAMED = {
            {"entNature", "11"}, {"trade", "13"}, {"scale", "27"}, {"taxNature", "12"}, {"formMode", "28"}};
    /** The company field that each upload type sets. */
    private static final String[] PICTURES = {null, "busLicencePic", "stateTaxPic", "localTaxPic"};

    private static final class Company {
        final int id;
        final int owner;
        final JsonObject fields = new JsonObject();

        Company(int id, int owner) {
            this.id = id;
            this.owner = owner;
        }
    }

    private static final class Picture {
        final String contentType;
        final byte[] data;

        Picture(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** A report as an accountant makes it: the taxes and the profit statement of a company's period. */
    private static final class Report {
        JsonObject tax;
        JsonObject profit;
    }

    private AppServer server;
    private final Map<Integer, Company> companies = new LinkedHashMap<Integer, Company>();
    private final Map<Integer, Integer> defaults = new LinkedHashMap<Integer, Integer>();
    private final Map<Integer, Picture> pictures = new LinkedHashMap<Integer, Picture>();
    /** Scan-to-login codes, each with the user who confirmed it (0 while none has). */
    private final Map<String, Integer> loginCodes = new LinkedHashMap<String, Integer>();
    /** Reports by company id and period ("2026-11"). */
    private final Map<String, Report> reports = new LinkedHashMap<String, Report>();

    @Override
    public void register(AppServer server) {
        this.server = server;
        server.on("GET", "/bs/company", call -> {
            Set<Integer> ordered = ordered(call.token());
            return signedIn(call, user -> Call.bs(list(user, ordered)));
        });
        server.on("GET", "/bs/company/default", call -> signedIn(call, user -> Call.bs(defaultOf(user))));
        server.on("GET", "/bs/company/{id}", call -> signedIn(call, user -> {
            Company company = company(user, call.var("id"));
            return company == null ? Call.bsFail(404, "企业不存在") : Call.bs(json(company, false));
        }));
        server.on("POST", "/bs/company/add", call -> signedIn(call, user -> add(user, call.json())));
        server.on("PUT", "/bs/company/update", call -> signedIn(call, user -> update(user, call.json())));
        server.on("PUT", "/bs/company/{id}/setDefault", call -> signedIn(call, user -> setDefault(user, call.var("id"))));
        server.on("DELETE", "/bs/company/{id}/delete", call -> {
            Set<Integer> ordered = ordered(call.token());
            return signedIn(call, user -> delete(user, call.var("id"), ordered));
        });
        server.on("POST", "/bs/company/QR", call -> signedIn(call, user -> addByLicence(user, call.param("url"))));
        server.on("POST", "/bs/company/{companyId}/companyfile/{typeId}", call -> signedIn(call, user -> upload(call, user)));
        server.on("GET", "/bs/company/{companyId}/file/{fileId}", this::picture);
        server.on("GET", "/bs/company/{companyId}/file/{fileId}/original", this::picture);
        server.on("GET", "/bs/sysenum/{id}", call -> {
            JsonElement items = server.seed.getAsJsonObject("companyEnums").get(call.var("id"));
            return items == null ? Call.bsFail(404, "枚举不存在") : Call.bs(items);
        });
        server.on("*", "/bs/user/loginQR/confirm", call -> signedIn(call, user -> confirmLogin(user, call.param("code"))));
        server.on("POST", "/bs/user/loginQR", call -> Call.bs(newLoginCode()));
        server.on("GET", "/bs/user/loginQR/{code}", call -> {
            Store.User user = loginOf(call.var("code"));
            return Call.bs(user == null ? null : user.id);
        });
        server.on("GET", "/fc/report/tax", call -> {
            JsonObject period = period(call.token(), call.param("servicePeriodId"));
            return signedIn(call, user -> tax(period));
        });
        server.on("GET", "/fc/report/profit", call -> {
            JsonObject period = period(call.token(), call.param("servicePeriodId"));
            return signedIn(call, user -> profit(period));
        });
    }

    // ---- what tests record of work done outside the app ----

    /**
     * An accountant's report of this company for this period ("2026-11"): its taxes
     * ({"nationTaxs":[{"taxKind","taxAmount"}], "localTaxs":[...]}) and its profit statement
     * ({"income", "cost", "netProfit"...}).
     */
    public synchronized void report(int companyId, String period, JsonObject taxes, JsonObject profit) {
        Report report = new Report();
        report.tax = taxes.deepCopy();
        report.profit = profit.deepCopy();
        reports.put(companyId + "\n" + period, report);
    }

    // ---- for the pages of a service period (MallOrders) ----

    /** A company's record as its owner reads it, or null. */
    synchronized JsonObject company(int id) {
        Company company = companies.get(id);
        return company == null ? null : json(company, false);
    }

    /** The taxes the accountant reported for a company's period, or null. */
    synchronized JsonObject taxes(int companyId, String period) {
        Report report = reports.get(companyId + "\n" + period);
        return report == null ? null : report.tax.deepCopy();
    }

    /** A web page asks to be signed in by scanning: the code its QR shows. */
    private synchronized String newLoginCode() {
        String code = "qr" + server.store.nextId();
        loginCodes.put(code, 0);
        return code;
    }

    /** The user who confirmed this code on their phone (the web page asks), or null. */
    private synchronized Store.User loginOf(String code) {
        Integer id = loginCodes.get(code);
        return id == null || id == 0 ? null : server.store.user(id);
    }

    // ---- companies ----

    private interface UserHandler {
        Object handle(Store.User user) throws Exception;
    }

    private synchronized Object signedIn(Call call, UserHandler handler) throws Exception {
        Store.User user = call.user();
        return user == null ? Call.bsFail(101, "登录已过期，请重新登录") : handler.handle(user);
    }

    private Company company(Store.User user, String id) {
        try {
            Company company = companies.get(Integer.parseInt(id == null ? "" : id.trim()));
            return company != null && company.owner == user.id ? company : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JsonObject json(Company company, boolean ordered) {
        JsonObject json = company.fields.deepCopy();
        json.addProperty("companyID", company.id);
        json.addProperty("isDefault", Integer.valueOf(company.id).equals(defaults.get(company.owner)) ? 1 : 0);
        json.addProperty("isConOrder", ordered ? 1 : 0);
        return json;
    }

    private JsonArray list(Store.User user, Set<Integer> ordered) {
        JsonArray list = new JsonArray();
        for (Company company : companies.values()) {
            if (company.owner == user.id) {
                list.add(json(company, ordered.contains(company.id)));
            }
        }
        return list;
    }

    private JsonObject defaultOf(Store.User user) {
        Company company = companies.get(defaults.get(user.id));
        return company == null ? null : json(company, false);
    }

    /** The ids of the companies that the caller's orders are for, as the order list (/fc/order/page) gives them. */
    private Set<Integer> ordered(String token) {
        Set<Integer> ids = new HashSet<Integer>();
        JsonObject reply = ask(token, "/fc/order/page?page=1&size=1000");
        JsonElement data = reply == null ? null : reply.get("data");
        JsonElement rows = data != null && data.isJsonObject() ? data.getAsJsonObject().get("orders") : null;
        if (rows != null && rows.isJsonArray()) {
            for (JsonElement row : rows.getAsJsonArray()) {
                ids.add(row.getAsJsonObject().get("compId").getAsInt());
            }
        }
        return ids;
    }

    /** A GET to another area of this server as the caller, or null. Never called while holding this area's lock. */
    private JsonObject ask(String token, String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
            connection.setRequestProperty("x-auth-token", token == null ? "" : token);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                JsonElement reply = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
                return reply.isJsonObject() ? reply.getAsJsonObject() : null;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private Object add(Store.User user, JsonObject sent) {
        String name = sent.has("name") && !sent.get("name").isJsonNull() ? sent.get("name").getAsString().trim() : "";
        if (name.isEmpty()) {
            return Call.bsFail(400, "公司名不能为空");
        }
        for (Company company : companies.values()) {
            if (company.owner == user.id && name.equals(company.fields.get("name").getAsString())) {
                return Call.bsFail(400, "该公司已存在");
            }
        }
        Company company = new Company(server.store.nextId(), user.id);
        for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
            company.fields.add(field.getKey(), field.getValue());
        }
        company.fields.remove("companyID");
        company.fields.addProperty("name", name);
        companies.put(company.id, company);
        if (!defaults.containsKey(user.id)) {
            defaults.put(user.id, company.id);
        }
        return Call.bs(company.id);
    }

    /** Sets the fields sent (and the name of an enum property from its catalogue); data is the number of companies changed. */
    private Object update(Store.User user, JsonObject sent) {
        Company company = company(user, sent.has("companyID") ? sent.get("companyID").getAsString() : null);
        if (company == null) {
            return Call.bs(0);
        }
        if (sent.has("name") && sent.get("name").getAsString().trim().isEmpty()) {
            return Call.bsFail(400, "公司名不能为空");
        }
        for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
            if (!field.getKey().equals("companyID")) {
                company.fields.add(field.getKey(), field.getValue());
            }
        }
        for (String[] named : NAMED) {
            if (sent.has(named[0])) {
                company.fields.addProperty(named[0] + "Name", enumName(named[1], sent.get(named[0]).getAsString()));
            }
        }
        return Call.bs(1);
    }

    private String enumName(String catalogue, String number) {
        JsonElement items = server.seed.getAsJsonObject("companyEnums").get(catalogue);
        if (items != null) {
            for (JsonElement item : items.getAsJsonArray()) {
                if (item.getAsJsonObject().get("number").getAsString().equals(number)) {
                    return item.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return "";
    }

    private Object setDefault(Store.User user, String id) {
        Company company = company(user, id);
        if (company == null) {
            return Call.bsFail(404, "企业不存在");
        }
        defaults.put(user.id, company.id);
        return Call.bs(null);
    }

    /** Deletes a company that no order is for; data is the number deleted. The default passes to the first one left. */
    private Object delete(Store.User user, String id, Set<Integer> ordered) {
        Company company = company(user, id);
        if (company == null) {
            return Call.bsFail(404, "企业不存在");
        }
        if (ordered.contains(company.id)) {
            return Call.bs(0);
        }
        companies.remove(company.id);
        if (Integer.valueOf(company.id).equals(defaults.get(user.id))) {
            defaults.remove(user.id);
            for (Company left : companies.values()) {
                if (left.owner == user.id) {
                    defaults.put(user.id, left.id);
                    break;
                }
            }
        }
        return Call.bs(1);
    }

    /** Adds the company of a business licence's QR code, with what the licence registry (the seed) holds for its URL. */
    private Object addByLicence(Store.User user, String url) {
        JsonElement licence = url == null ? null : server.seed.getAsJsonObject("companyLicences").get(url.trim());
        if (licence == null) {
            return Call.bsFail(404, "未找到该营业执照的企业信息");
        }
        return add(user, licence.getAsJsonObject().deepCopy());
    }

    private Object upload(Call call, Store.User user) {
        Company company = company(user, call.var("companyId"));
        int type = 0;
        try {
            type = Integer.parseInt(call.var("typeId"));
        } catch (NumberFormatException e) {
            type = 0;
        }
        Call.Part file = call.part("newfile");
        if (company == null || type < 1 || type >= PICTURES.length || file == null || file.data.length == 0) {
            return Call.bsFail(400, "上传失败");
        }
        int fileId = server.store.nextId();
        pictures.put(fileId, new Picture(file.contentType, file.data));
        String url = server.url() + "/bs/company/" + company.id + "/file/" + fileId;
        company.fields.addProperty(PICTURES[type], url);
        JsonObject data = new JsonObject();
        data.addProperty("fileId", fileId);
        data.addProperty("url", url);
        return Call.bs(data);
    }

    private synchronized Object picture(Call call) {
        Picture picture;
        try {
            picture = pictures.get(Integer.parseInt(call.var("fileId")));
        } catch (NumberFormatException e) {
            picture = null;
        }
        if (picture == null) {
            call.status(404);
            return null;
        }
        call.contentType(picture.contentType == null ? "image/jpeg" : picture.contentType);
        return picture.data;
    }

    private Object confirmLogin(Store.User user, String code) {
        if (code == null || !loginCodes.containsKey(code)) {
            return Call.bsFail(404, "二维码已失效");
        }
        if (loginCodes.get(code) != 0) {
            return Call.bsFail(400, "二维码已使用");
        }
        loginCodes.put(code, user.id);
        return Call.bs(null);
    }

    // ---- reports ----

    /** The caller's service period of this id ({compId, period}) as the service list (/fc/order/info) gives it, or null. */
    private JsonObject period(String token, String periodId) {
        JsonObject reply = ask(token, "/fc/order/info");
        JsonElement data = reply == null ? null : reply.get("data");
        if (periodId == null || data == null || !data.isJsonArray()) {
            return null;
        }
        for (JsonElement group : data.getAsJsonArray()) {
            for (JsonElement company : group.getAsJsonObject().getAsJsonArray("companys")) {
                JsonArray ids = company.getAsJsonObject().getAsJsonArray("periodId");
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    if (ids.get(i).getAsString().equals(periodId.trim())) {
                        JsonObject found = new JsonObject();
                        found.add("compId", company.getAsJsonObject().get("compId"));
                        found.add("period", company.getAsJsonObject().getAsJsonArray("period").get(i));
                        return found;
                    }
                }
            }
        }
        return null;
    }

    private Report reportOf(JsonObject period, int monthsBefore) {
        try {
            String month = YearMonth.parse(period.get("period").getAsString()).minusMonths(monthsBefore).toString();
            return reports.get(period.get("compId").getAsInt() + "\n" + month);
        } catch (RuntimeException e) {
            return monthsBefore == 0 ? reports.get(period.get("compId").getAsInt() + "\n" + period.get("period").getAsString()) : null;
        }
    }

    /** The period's taxes, the month before's, and the period's total. */
    private Object tax(JsonObject period) {
        if (period == null) {
            return Call.bsFail(404, "账期不存在");
        }
        Report current = reportOf(period, 0);
        Report last = reportOf(period, 1);
        if (current == null) {
            return Call.bsFail(404, "本期报表尚未生成");
        }
        JsonObject data = new JsonObject();
        float total = 0;
        for (String kind : new String[] {"nationTaxs", "localTaxs"}) {
            JsonElement taxes = current.tax.get(kind);
            for (int i = 0; taxes != null && taxes.isJsonArray() && i < taxes.getAsJsonArray().size(); i++) {
                total += taxes.getAsJsonArray().get(i).getAsJsonObject().get("taxAmount").getAsFloat();
            }
        }
        data.addProperty("total", total);
        data.add("current", current.tax.deepCopy());
        if (last != null) {
            data.add("last", last.tax.deepCopy());
        }
        return Call.bs(data);
    }

    /** The period's profit statement beside the month before's. */
    private Object profit(JsonObject period) {
        if (period == null) {
            return Call.bsFail(404, "账期不存在");
        }
        Report current = reportOf(period, 0);
        Report last = reportOf(period, 1);
        if (current == null) {
            return Call.bsFail(404, "本期报表尚未生成");
        }
        JsonObject data = new JsonObject();
        data.add("currentmonth", current.profit.deepCopy());
        data.add("lastmonth", last == null ? new JsonObject() : last.profit.deepCopy());
        return Call.bs(data);
    }
}
