/*
 * Part of the server stand-in (see AppServer): the service mall and orders of the Sysadex
 * server. The catalogue (services, their options, SKU prices, order states, service stages,
 * districts) is read from seed.json; what users do (orders, invoices, after-sales requests,
 * ratings, receipts, the confirmations of the period pages under /app/html/) is kept here. Payment
 * never completes: an order stays unpaid until markPaid is called. The bookkeeping progress of a
 * service period is work done outside the app: setStage records it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class MallOrders implements Area {

    public static final int UNPAID = 1;
    public static final int IN_SERVICE = 2;
    public static final int COMPLETED = 3;
    public static final int CANCELLED = 4;

    /** One order of one user for one company. */
    static final class Order {
        int id;
        String orderNo;
        int userId;
        int compId;
        JsonObject service;
        String serviceProps;
        String servicePropsName;
        float totalAmount;
        int status = UNPAID;
        String orderDate;
        int districtId;
        int cityId;
        int provinceId;
        String area;
        /** The invoice asked for with the order or later, or null. */
        JsonObject invoice;
        /** After-sales requests, each {asType, content, created}. */
        final JsonArray aftersales = new JsonArray();
        final List<Period> periods = new ArrayList<Period>();
    }

    /** One period of a paid service (a month of bookkeeping, a year of another service). */
    static final class Period {
        int id;
        Order order;
        String period;
        /** The stages, each {itemPropsId, serviceItemName, content, status}: status "1" to come, "2" now, "3" done. */
        JsonArray stages;
        /** The user's rating of this period, or null. */
        JsonObject rating;
    }

    /** One receipt picture uploaded for a company's period. */
    static final class Bill {
        int id;
        int userId;
        String compId;
        String period;
        String billdate;
        int status = 1;
        String reason = "";
        byte[] image;
        String contentType;
    }

    private AppServer server;
    private final Map<Integer, Order> orders = new LinkedHashMap<Integer, Order>();
    private final Map<Integer, Period> periods = new LinkedHashMap<Integer, Period>();
    private final Map<Integer, Bill> bills = new LinkedHashMap<Integer, Bill>();

    @Override
    public void register(AppServer server) {
        this.server = server;
        server.on("GET", "/bs/services", call -> Call.bs(catalogue()));
        server.on("GET", "/bs/services/{id}", call -> {
            JsonObject service = service(call.var("id"));
            return service == null ? Call.bsFail(404, "服务不存在") : Call.bs(detail(service));
        });
        server.on("GET", "/bs/services/{id}/skuprices", call -> {
            JsonObject service = service(call.var("id"));
            return service == null ? Call.bsFail(404, "服务不存在") : Call.bs(service.get("skus"));
        });

        server.on("POST", "/fc/order", this::create);
        server.on("GET", "/fc/order/page", this::page);
        server.on("GET", "/fc/order/status", call -> signedIn(call, user -> statusCounts(user)));
        server.on("GET", "/fc/order/{id}", call -> signedIn(call, user -> {
            Order order = order(user, call.var("id"));
            return Call.bs(order == null || order.status == CANCELLED ? null : orderData(order));
        }));
        server.on("DELETE", "/fc/order/{id}", call -> signedIn(call, user -> cancel(order(user, call.var("id")))));
        server.on("POST", "/fc/order/payment", call -> signedIn(call, user -> pay(order(user, call.param("orderId")))));
        server.on("POST", "/fc/order/invoice", call -> signedIn(call, user -> invoice(call, order(user, call.param("orderId")))));
        server.on("GET", "/fc/order/invoice/{orderId}", call -> signedIn(call, user -> {
            Order order = order(user, call.var("orderId"));
            return order == null || order.invoice == null ? Call.bsFail(404, "该订单未开发票") : Call.bs(order.invoice);
        }));
        server.on("GET", "/fc/order/invoice/recent/{compId}", call -> signedIn(call, user -> recentInvoices(user, call.var("compId"))));
        server.on("POST", "/fc/order/aftersale", call -> signedIn(call, user -> aftersale(call, order(user, call.param("orderId")))));
        server.on("GET", "/fc/order/info", call -> signedIn(call, user -> Call.bs(services(user, call.token()))));
        server.on("GET", "/fc/order/service/info", call -> signedIn(call, user -> progress(user, call)));
        server.on("GET", "/fc/order/valuate/{servicePeriodId}", call -> signedIn(call, user -> {
            Period period = period(user, call.var("servicePeriodId"));
            return period == null ? Call.bsFail(404, "账期不存在") : Call.bs(period.rating);
        }));
        server.on("POST", "/fc/order/valuate", call -> signedIn(call, user ->
                rate(call, period(user, call.param("servicePeriodId")))));
        server.on("GET", "/fc/order/valuate", call -> Call.bs(ratings(call)));
        server.on("PUT", "/fc/order/billupload", call -> signedIn(call, user ->
                receiptsDone(period(user, call.param("servicePeriodId")))));

        server.on("*", "/app/html/confirm-tax/index.html", this::taxPage);
        server.on("*", "/app/html/confirmService/index.html", this::servicePage);
        server.on("GET", "/app/html/materialAssociate/index.html", this::materialPage);

        server.on("POST", "/fc/bill/add", call -> signedIn(call, user -> addBills(call, user)));
        server.on("GET", "/fc/bill/companygroupbills", call -> signedIn(call, user -> Call.bs(billGroups(call))));
        server.on("POST", "/fc/bill/delete", call -> signedIn(call, user -> {
            for (JsonElement id : call.json().getAsJsonArray("billIds")) {
                deleteBill(user, id.getAsString());
            }
            return Call.bs(null);
        }));
        server.on("DELETE", "/fc/bill/{id}/delete", call -> signedIn(call, user -> deleteBill(user, call.var("id"))
                ? Call.bs(null) : Call.bsFail(404, "票据不存在")));
        server.on("GET", "/fc/bill/{id}", call -> signedIn(call, user -> {
            Bill bill = bill(call.var("id"));
            return bill == null ? Call.bsFail(404, "票据不存在") : Call.bs(billItem(bill));
        }));
        server.on("GET", "/fc/bill/{id}/image", call -> {
            Bill bill = bill(call.var("id"));
            if (bill == null || call.user() == null) {
                call.status(404);
                return null;
            }
            call.contentType(bill.contentType == null ? "image/png" : bill.contentType);
            return bill.image;
        });
    }

    // ---- what tests record of work done outside the app ----

    /** The payment of this order came through: it is in service and its service periods begin. */
    public synchronized void markPaid(int orderId) {
        Order order = orders.get(orderId);
        if (order == null || order.status != UNPAID) {
            throw new IllegalStateException("no unpaid order " + orderId);
        }
        order.status = IN_SERVICE;
        String serviceId = order.service.get("serviceId").getAsString();
        YearMonth month = YearMonth.now();
        int count = "5".equals(serviceId) ? 12 : 1;
        for (int i = 0; i < count; i++) {
            Period period = new Period();
            period.id = server.store.nextId();
            period.order = order;
            period.period = "5".equals(serviceId) ? month.plusMonths(i).toString() : String.valueOf(month.getYear());
            period.stages = new JsonArray();
            for (JsonElement seedStage : server.seed.getAsJsonObject("serviceStages").getAsJsonArray(serviceId)) {
                JsonObject stage = seedStage.getAsJsonObject().deepCopy();
                stage.addProperty("status", period.stages.size() == 0 ? "2" : "1");
                stage.addProperty("content", period.stages.size() == 0 ? "进行中" : "");
                period.stages.add(stage);
            }
            order.periods.add(period);
            periods.put(period.id, period);
        }
    }

    /** The service's staff moved a period's stage (0 = first) to a status ("1" to come, "2" now, "3" done) with its text. */
    public synchronized void setStage(int periodId, int stage, String status, String content) {
        JsonObject item = periods.get(periodId).stages.get(stage).getAsJsonObject();
        item.addProperty("status", status);
        item.addProperty("content", content);
    }

    /** The service's staff finished the order. */
    public synchronized void complete(int orderId) {
        orders.get(orderId).status = COMPLETED;
    }

    /** The ids of this order's service periods, in order. */
    public synchronized List<Integer> periodIds(int orderId) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Period period : orders.get(orderId).periods) {
            ids.add(period.id);
        }
        return ids;
    }

    /** The staff turned down a receipt with this reason. */
    public synchronized void rejectBill(int billId, String reason) {
        Bill bill = bills.get(billId);
        bill.status = 2;
        bill.reason = reason;
    }

    // ---- catalogue ----

    /** The seed's service with this id, or null. */
    JsonObject service(String id) {
        for (JsonElement service : server.seed.getAsJsonArray("services")) {
            if (service.getAsJsonObject().get("serviceId").getAsString().equals(id)) {
                return service.getAsJsonObject();
            }
        }
        return null;
    }

    /** The service types, each with its services' summaries (/bs/services/). */
    private JsonArray catalogue() {
        JsonArray types = new JsonArray();
        for (JsonElement seedType : server.seed.getAsJsonArray("serviceTypes")) {
            JsonObject type = seedType.getAsJsonObject().deepCopy();
            JsonArray services = new JsonArray();
            for (JsonElement element : server.seed.getAsJsonArray("services")) {
                JsonObject service = element.getAsJsonObject();
                if (service.get("typeid").equals(type.get("typeid"))) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[] {"serviceId", "caption", "intro", "price", "photo", "showType"}) {
                        if (service.has(field)) {
                            item.add(field, service.get(field));
                        }
                    }
                    services.add(item);
                }
            }
            type.add("services", services);
            types.add(type);
        }
        return types;
    }

    /** A service with its option types and their values (/bs/services/{id}). */
    private static JsonObject detail(JsonObject service) {
        JsonObject detail = service.deepCopy();
        detail.remove("options");
        detail.remove("skus");
        JsonArray props = new JsonArray();
        for (JsonElement element : service.getAsJsonArray("options")) {
            JsonObject option = element.getAsJsonObject();
            JsonObject prop = new JsonObject();
            prop.add("typeID", option.get("typeID"));
            prop.add("typeName", option.get("typeName"));
            JsonArray values = new JsonArray();
            for (JsonElement item : option.getAsJsonArray("items")) {
                JsonObject value = item.getAsJsonObject().deepCopy();
                value.add("typeID", option.get("typeID"));
                values.add(value);
            }
            prop.add("propsTypeItem", values);
            props.add(prop);
        }
        detail.add("sericePropsType", props);
        return detail;
    }

    /** The full name of a district code from the seed's districts ("440305": 广东省深圳市南山区), or "". */
    private String districtName(int code) {
        JsonObject districts = server.seed.getAsJsonObject("districts");
        String id = String.valueOf(code);
        if (id.length() != 6 || !districts.has(id)) {
            return "";
        }
        StringBuilder name = new StringBuilder();
        for (String level : new LinkedHashSet<String>(Arrays.asList(id.substring(0, 2) + "0000", id.substring(0, 4) + "00", id))) {
            name.append(districts.has(level) ? districts.get(level).getAsString() : "");
        }
        return name.toString();
    }

    // ---- orders ----

    private interface UserHandler {
        Object handle(Store.User user) throws Exception;
    }

    /** Runs the handler for the caller's user; an unknown token gets the refusal that signs the app out. */
    private synchronized Object signedIn(Call call, UserHandler handler) throws Exception {
        Store.User user = call.user();
        return user == null ? Call.bsFail(101, "登录已过期，请重新登录") : handler.handle(user);
    }

    private Order order(Store.User user, String id) {
        try {
            Order order = orders.get(Integer.parseInt(id == null ? "" : id.trim()));
            return order != null && order.userId == user.id ? order : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Period period(Store.User user, String id) {
        try {
            Period period = periods.get(Integer.parseInt(id == null ? "" : id.trim()));
            return period != null && period.order.userId == user.id ? period : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Object create(Call call) throws Exception {
        return signedIn(call, user -> {
            JsonObject service = service(call.param("serviceId"));
            if (service == null) {
                return Call.bsFail(404, "服务不存在");
            }
            if (call.intParam("compId", 0) <= 0) {
                return Call.bsFail(400, "请选择企业");
            }
            if (companyName(call.token(), call.intParam("compId", 0)).isEmpty()) {
                return Call.bsFail(404, "企业不存在");
            }
            String[] chosen = String.valueOf(call.param("serviceProps")).split(",");
            JsonObject sku = null;
            for (JsonElement element : service.getAsJsonArray("skus")) {
                boolean match = chosen.length == 5;
                for (int i = 0; match && i < 5; i++) {
                    match = element.getAsJsonObject().get("type" + (i + 1)).getAsString().equals(chosen[i].trim());
                }
                sku = match ? element.getAsJsonObject() : sku;
            }
            if (sku == null) {
                return Call.bsFail(400, "服务规格不存在");
            }
            Order order = new Order();
            order.id = server.store.nextId();
            order.orderNo = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + order.id;
            order.userId = user.id;
            order.compId = call.intParam("compId", 0);
            order.service = service;
            order.serviceProps = call.param("serviceProps");
            order.totalAmount = sku.get("price").getAsFloat();
            order.orderDate = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            order.districtId = call.intParam("districtId", 0);
            order.cityId = call.intParam("cityId", 0);
            order.provinceId = call.intParam("provinceId", 0);
            order.area = districtName(order.districtId);
            StringBuilder names = new StringBuilder();
            for (JsonElement element : service.getAsJsonArray("options")) {
                JsonObject option = element.getAsJsonObject();
                String itemId = chosen[option.get("typeID").getAsInt() - 1].trim();
                for (JsonElement item : option.getAsJsonArray("items")) {
                    if (item.getAsJsonObject().get("itemID").getAsString().equals(itemId)) {
                        String value = "5".equals(option.get("typeID").getAsString()) && !order.area.isEmpty()
                                ? order.area : item.getAsJsonObject().get("value").getAsString();
                        names.append(names.length() == 0 ? "" : ";").append(option.get("typeName").getAsString())
                                .append(':').append(value);
                    }
                }
            }
            order.servicePropsName = names.toString();
            if ("true".equals(call.param("isInvoice"))) {
                order.invoice = invoiceOf(call, order);
            }
            orders.put(order.id, order);
            return Call.bs(orderData(order));
        });
    }

    private JsonObject invoiceOf(Call call, Order order) {
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoiceId", order.id);
        invoice.addProperty("orderId", order.id);
        invoice.addProperty("compId", order.compId);
        invoice.addProperty("invoicetype", call.param("invoiceType"));
        for (String field : new String[] {"title", "contactor", "contactPhone", "postAdress", "taxNo", "compName",
                "compAddress", "compPhone", "openBank", "bankNo"}) {
            String value = call.param(field);
            invoice.addProperty(field, value == null || "null".equals(value) ? "" : value);
        }
        return invoice;
    }

    private JsonObject orderData(Order order) {
        JsonObject data = new JsonObject();
        data.addProperty("orderId", String.valueOf(order.id));
        data.addProperty("orderNo", order.orderNo);
        data.addProperty("serviceName", order.service.get("caption").getAsString());
        data.addProperty("servicePropsName", order.servicePropsName);
        data.addProperty("totalAmount", String.valueOf(order.totalAmount));
        data.addProperty("orderStatus", String.valueOf(order.status));
        return data;
    }

    /** An order as the order list shows it, with the buttons (operate) its state allows. */
    private JsonObject listed(Order order, String token) {
        JsonObject row = orderData(order);
        row.addProperty("orderId", order.id);
        row.addProperty("totalAmount", order.totalAmount);
        row.addProperty("payAmount", order.totalAmount);
        row.addProperty("orderStatusName", server.seed.getAsJsonObject("orderStates").get(String.valueOf(order.status)).getAsString());
        row.addProperty("serviceId", order.service.get("serviceId").getAsInt());
        row.addProperty("serviceProps", order.serviceProps);
        row.addProperty("orderDate", order.orderDate);
        row.addProperty("compId", order.compId);
        row.addProperty("companyName", companyName(token, order.compId));
        row.addProperty("area", order.area);
        row.addProperty("districtId", order.districtId);
        row.addProperty("cityId", order.cityId);
        row.addProperty("provinceId", order.provinceId);
        row.addProperty("isInvoice", order.invoice != null);
        row.addProperty("aftersaleStatus", order.aftersales.size() > 0 ? 1 : 0);
        JsonArray operate = new JsonArray();
        if (order.status == UNPAID) {
            operate.add(0);
            operate.add(1);
        } else if (order.status == IN_SERVICE || order.status == COMPLETED) {
            operate.add(order.invoice == null ? 2 : 5);
            operate.add(order.status == COMPLETED ? 3 : 4);
            operate.add(6);
        } else {
            operate.add(3);
        }
        row.add("operate", operate);
        return row;
    }

    /** The company's name as this server's company endpoint (/bs/company/{id}) gives it to the caller, or "". */
    private String companyName(String token, int compId) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/bs/company/" + compId).openConnection();
            connection.setRequestProperty("x-auth-token", token == null ? "" : token);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = connection.getInputStream();
            try {
                JsonElement reply = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
                JsonElement data = reply.isJsonObject() ? reply.getAsJsonObject().get("data") : null;
                JsonElement name = data != null && data.isJsonObject() ? data.getAsJsonObject().get("name") : null;
                return name == null || name.isJsonNull() ? "" : name.getAsString();
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    private Object page(Call call) throws Exception {
        return signedIn(call, user -> {
            String status = null;
            try {
                JsonElement filter = new JsonParser().parse(String.valueOf(call.param("filter")));
                if (filter.isJsonObject() && filter.getAsJsonObject().has("orderStatus")) {
                    status = filter.getAsJsonObject().get("orderStatus").getAsString();
                }
            } catch (RuntimeException e) {
                status = null;
            }
            List<Order> mine = new ArrayList<Order>();
            for (Order order : orders.values()) {
                if (order.userId == user.id && (status == null || status.equals(String.valueOf(order.status)))) {
                    mine.add(0, order);
                }
            }
            int size = Math.max(1, call.intParam("size", 10));
            int from = (Math.max(1, call.intParam("page", 1)) - 1) * size;
            JsonObject data = new JsonObject();
            JsonObject pager = new JsonObject();
            pager.addProperty("total", mine.size());
            data.add("pager", pager);
            if (from < mine.size()) {
                JsonArray rows = new JsonArray();
                for (Order order : mine.subList(from, Math.min(mine.size(), from + size))) {
                    rows.add(listed(order, call.token()));
                }
                data.add("orders", rows);
            }
            return Call.bs(data);
        });
    }

    private JsonObject statusCounts(Store.User user) {
        Map<Integer, Integer> counts = new LinkedHashMap<Integer, Integer>();
        for (Order order : orders.values()) {
            if (order.userId == user.id) {
                counts.put(order.status, counts.containsKey(order.status) ? counts.get(order.status) + 1 : 1);
            }
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<Integer, Integer> count : counts.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("status", count.getKey());
            item.addProperty("value", count.getValue());
            data.add(item);
        }
        return Call.bs(data);
    }

    private JsonObject cancel(Order order) {
        if (order == null || order.status == CANCELLED) {
            return Call.bsFail(404, "订单不存在");
        }
        if (order.status != UNPAID) {
            return Call.bsFail(400, "订单已付款，不能取消");
        }
        order.status = CANCELLED;
        return Call.bs(null);
    }

    /** Asks for a WeChat prepay id; the payment itself never completes here. */
    private JsonObject pay(Order order) {
        if (order == null || order.status == CANCELLED) {
            return Call.bsFail(404, "订单已关闭");
        }
        if (order.status != UNPAID) {
            return Call.bsFail(400, "订单已付款");
        }
        return Call.bs("wx" + order.orderNo);
    }

    private JsonObject invoice(Call call, Order order) {
        if (order == null || order.status == UNPAID || order.status == CANCELLED) {
            return Call.bsFail(400, "订单付款后才能开票");
        }
        if (order.invoice != null) {
            return Call.bsFail(400, "该订单已开过发票");
        }
        order.invoice = invoiceOf(call, order);
        return Call.bs(null);
    }

    private JsonObject recentInvoices(Store.User user, String compId) {
        JsonArray data = new JsonArray();
        for (Order order : orders.values()) {
            if (order.userId == user.id && order.invoice != null
                    && ("0".equals(compId) || String.valueOf(order.compId).equals(compId))) {
                data.add(order.invoice);
            }
        }
        return Call.bs(data);
    }

    private JsonObject aftersale(Call call, Order order) {
        if (order == null || order.status == UNPAID || order.status == CANCELLED) {
            return Call.bsFail(400, "订单付款后才能申请售后");
        }
        JsonObject request = new JsonObject();
        request.addProperty("asType", call.param("asType"));
        request.addProperty("content", call.param("content"));
        request.addProperty("created", LocalDateTime.now().toString());
        order.aftersales.add(request);
        return Call.bs(null);
    }

    /** The after-sales requests kept on this order, for tests to read. */
    public synchronized JsonArray aftersales(int orderId) {
        return orders.get(orderId).aftersales.deepCopy();
    }

    // ---- my services, progress, ratings ----

    /** The user's paid services by type, each with its companies and their periods (/fc/order/info). */
    private JsonArray services(Store.User user, String token) {
        Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
        for (Order order : orders.values()) {
            if (order.userId != user.id || order.periods.isEmpty()) {
                continue;
            }
            String type = order.service.get("serviceId").getAsString();
            JsonObject group = groups.get(type);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("serviceType", Integer.parseInt(type));
                group.addProperty("serviceName", order.service.get("caption").getAsString());
                group.add("companys", new JsonArray());
                groups.put(type, group);
            }
            JsonObject company = null;
            for (JsonElement element : group.getAsJsonArray("companys")) {
                if (element.getAsJsonObject().get("compId").getAsInt() == order.compId) {
                    company = element.getAsJsonObject();
                }
            }
            if (company == null) {
                company = new JsonObject();
                company.addProperty("compId", order.compId);
                company.addProperty("companyName", companyName(token, order.compId));
                company.add("period", new JsonArray());
                company.add("periodId", new JsonArray());
                group.getAsJsonArray("companys").add(company);
            }
            for (Period period : order.periods) {
                company.getAsJsonArray("period").add(period.period);
                company.getAsJsonArray("periodId").add(period.id);
            }
            String now = "5".equals(type) ? YearMonth.now().toString() : String.valueOf(LocalDate.now().getYear());
            company.addProperty("currentPeriod", now);
        }
        JsonArray data = new JsonArray();
        for (JsonObject group : groups.values()) {
            data.add(group);
        }
        return data;
    }

    private JsonObject progress(Store.User user, Call call) {
        JsonArray details = new JsonArray();
        for (Period period : periods.values()) {
            Order order = period.order;
            if (order.userId == user.id && String.valueOf(order.compId).equals(call.param("compId"))
                    && order.service.get("serviceId").getAsString().equals(call.param("serviceType"))
                    && period.period.equals(call.param("period"))) {
                JsonObject detail = new JsonObject();
                detail.addProperty("servicePeriodId", period.id);
                detail.addProperty("orderId", order.id);
                detail.addProperty("serviceName", order.service.get("caption").getAsString());
                detail.add("detailItems", period.stages);
                details.add(detail);
            }
        }
        JsonObject data = new JsonObject();
        data.add("serviceDetails", details);
        return Call.bs(data);
    }

    private JsonObject rate(Call call, Period period) {
        if (period == null) {
            return Call.bsFail(404, "账期不存在");
        }
        if (period.rating != null) {
            return Call.bsFail(400, "已评价");
        }
        JsonObject rating = new JsonObject();
        double attitude = Double.parseDouble(call.param("attitudeCent"));
        double profession = Double.parseDouble(call.param("professionCent"));
        Order order = period.order;
        rating.addProperty("valuateId", server.store.nextId());
        rating.addProperty("servicePeriodId", period.id);
        rating.addProperty("orderId", order.id);
        rating.addProperty("serviceId", order.service.get("serviceId").getAsInt());
        rating.addProperty("serviceName", order.service.get("caption").getAsString());
        rating.addProperty("servicePropsName", order.servicePropsName);
        rating.addProperty("attitudeCent", attitude);
        rating.addProperty("professionCent", profession);
        rating.addProperty("totalCent", (attitude + profession) / 2);
        rating.addProperty("content", call.param("content"));
        rating.addProperty("created", LocalDate.now().toString());
        Store.User user = server.store.user(order.userId);
        rating.addProperty("userId", user.id);
        rating.addProperty("userName", user.name);
        rating.addProperty("userPhone", user.phone);
        period.rating = rating;
        for (JsonElement stage : period.stages) {
            if (stage.getAsJsonObject().get("serviceItemName").getAsString().equals("评价")) {
                stage.getAsJsonObject().addProperty("status", "3");
                stage.getAsJsonObject().addProperty("content", "已评价");
            }
        }
        return Call.bs(null);
    }

    /** A service's ratings, a page at a time (type 0 all, 1 good, 2 medium, 3 poor). */
    private synchronized JsonObject ratings(Call call) {
        String serviceId = call.param("serviceId");
        int type = call.intParam("type", 0);
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (Period period : periods.values()) {
            if (period.rating != null && period.order.service.get("serviceId").getAsString().equals(serviceId)) {
                double total = period.rating.get("totalCent").getAsDouble();
                int kind = total >= 4 ? 1 : total >= 3 ? 2 : 3;
                if (type == 0 || type == kind) {
                    found.add(0, period.rating);
                }
            }
        }
        int size = Math.max(1, call.intParam("size", 10));
        int from = (Math.max(1, call.intParam("page", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            page.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        JsonObject pager = new JsonObject();
        pager.addProperty("total", found.size());
        data.add("pager", pager);
        data.add("valuate", page);
        return data;
    }

    /** All receipts of the period are in: collecting them is done and the bookkeeping begins. */
    private JsonObject receiptsDone(Period period) {
        if (period == null) {
            return Call.bsFail(404, "账期不存在");
        }
        advance(period, "已完成");
        return Call.bs(null);
    }

    /** The period's stage now in hand ("2"), or -1. */
    private static int current(Period period) {
        for (int i = 0; i < period.stages.size(); i++) {
            if ("2".equals(period.stages.get(i).getAsJsonObject().get("status").getAsString())) {
                return i;
            }
        }
        return -1;
    }

    /** The stage in hand is done with this word and the next one begins. */
    private static void advance(Period period, String done) {
        int i = current(period);
        if (i < 0) {
            return;
        }
        period.stages.get(i).getAsJsonObject().addProperty("status", "3");
        period.stages.get(i).getAsJsonObject().addProperty("content", done);
        if (i + 1 < period.stages.size()) {
            period.stages.get(i + 1).getAsJsonObject().addProperty("status", "2");
            period.stages.get(i + 1).getAsJsonObject().addProperty("content", "进行中");
        }
    }

    // ---- the pages of a service period that my service opens ----

    /**
     * The period's taxes for the user to confirm (确认税金: the period id and the user's token in
     * the query); the page's form posts the confirmation back here, and the next stage begins.
     */
    private synchronized Object taxPage(Call call) {
        Store.User user = server.store.userByToken(call.param("zwy_token"));
        Period period = user == null ? null : period(user, call.param("servicePeriodId"));
        if (period == null) {
            return page(call, "确认税金", "<p>账期不存在</p>");
        }
        StringBuilder body = new StringBuilder(heading(period));
        JsonObject taxes = server.area(CompaniesReports.class).taxes(period.order.compId, period.period);
        if (taxes == null) {
            return page(call, "确认税金", body.append("<p>本期报表尚未生成</p>"));
        }
        int now = current(period);
        boolean asked = now >= 0 && "确认税金".equals(period.stages.get(now).getAsJsonObject().get("serviceItemName").getAsString());
        if (asked && "POST".equals(call.method)) {
            advance(period, "已确认");
            asked = false;
        }
        body.append("<table border=\"1\" cellspacing=\"0\" cellpadding=\"4\"><tr><th>类别</th><th>税种</th><th>金额</th></tr>");
        double total = 0;
        for (String[] kind : new String[][] {{"nationTaxs", "国税"}, {"localTaxs", "地税"}}) {
            JsonElement list = taxes.get(kind[0]);
            for (int i = 0; list != null && list.isJsonArray() && i < list.getAsJsonArray().size(); i++) {
                JsonObject tax = list.getAsJsonArray().get(i).getAsJsonObject();
                total += tax.get("taxAmount").getAsDouble();
                body.append("<tr><td>").append(kind[1]).append("</td><td>").append(html(tax.get("taxKind").getAsString()))
                        .append("</td><td>").append(String.format("%.2f", tax.get("taxAmount").getAsDouble())).append("</td></tr>");
            }
        }
        body.append("<tr><td colspan=\"2\">合计</td><td>").append(String.format("%.2f", total)).append("</td></tr></table>");
        body.append(stages(period));
        if (asked) {
            body.append("<form method=\"post\" action=\"index.html\">")
                    .append("<input type=\"hidden\" name=\"servicePeriodId\" value=\"").append(period.id).append("\">")
                    .append("<input type=\"hidden\" name=\"zwy_token\" value=\"").append(html(call.param("zwy_token"))).append("\">")
                    .append("<button type=\"submit\">确认税金</button></form>");
        }
        return page(call, "确认税金", body);
    }

    /** A service's period for the user to confirm its work done (确认完成); the form posts it back here. */
    private synchronized Object servicePage(Call call) {
        Period period = periods.get(numberOr0(call.param("servicePeriodid")));
        if (period == null) {
            return page(call, "确认完成", "<p>账期不存在</p>");
        }
        int now = current(period);
        if (now >= 0 && "POST".equals(call.method)) {
            advance(period, "已确认");
            now = current(period);
        }
        StringBuilder body = new StringBuilder(heading(period)).append(stages(period));
        if (now >= 0 && now + 1 < period.stages.size()) {
            body.append("<form method=\"post\" action=\"index.html\">")
                    .append("<input type=\"hidden\" name=\"servicePeriodid\" value=\"").append(period.id).append("\">")
                    .append("<button type=\"submit\">确认完成</button></form>");
        }
        return page(call, "确认完成", body);
    }

    /** The materials handed over for a service's period (资料交接): the company's documents and the receipts of the period. */
    private synchronized Object materialPage(Call call) {
        Period period = periods.get(numberOr0(call.param("servicePeriodid")));
        if (period == null) {
            return page(call, "资料交接", "<p>账期不存在</p>");
        }
        StringBuilder body = new StringBuilder(heading(period)).append("<h4>企业证照</h4><ul>");
        JsonObject company = server.area(CompaniesReports.class).company(period.order.compId);
        for (String[] document : new String[][] {{"busLicencePic", "营业执照"}, {"stateTaxPic", "国税登记证"}, {"localTaxPic", "地税登记证"}}) {
            JsonElement url = company == null ? null : company.get(document[0]);
            body.append("<li>").append(document[1]).append("：").append(url == null || url.isJsonNull() ? "未上传"
                    : "<br><img width=\"160\" src=\"" + html(url.getAsString()) + "\">").append("</li>");
        }
        body.append("</ul><h4>票据</h4><ul>");
        int count = 0;
        for (Bill bill : bills.values()) {
            if (bill.compId.equals(String.valueOf(period.order.compId)) && bill.period.equals(period.period)) {
                JsonObject item = billItem(bill);
                body.append("<li>").append(item.get("billNo").getAsString()).append(" ").append(bill.billdate).append(" ")
                        .append(item.get("statusName").getAsString()).append("</li>");
                count++;
            }
        }
        body.append(count == 0 ? "<li>暂无票据</li>" : "").append("</ul>").append(stages(period));
        return page(call, "资料交接", body);
    }

    private static int numberOr0(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The period's company, service and period. */
    private String heading(Period period) {
        JsonObject company = server.area(CompaniesReports.class).company(period.order.compId);
        JsonElement name = company == null ? null : company.get("name");
        return "<h3>" + (name == null || name.isJsonNull() ? "" : html(name.getAsString())) + "</h3><p>"
                + html(period.order.service.get("caption").getAsString()) + " " + html(period.period) + "</p>";
    }

    /** The period's stages, each with how far it is. */
    private static String stages(Period period) {
        StringBuilder list = new StringBuilder("<h4>进度</h4><ul>");
        for (JsonElement element : period.stages) {
            JsonObject stage = element.getAsJsonObject();
            String content = stage.get("content").getAsString();
            list.append("<li>").append(html(stage.get("serviceItemName").getAsString())).append("：")
                    .append(html(content.isEmpty() ? "未开始" : content)).append("</li>");
        }
        return list.append("</ul>").toString();
    }

    private static String page(Call call, String title, CharSequence body) {
        call.contentType("text/html; charset=utf-8");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- receipts ----

    private JsonObject addBills(Call call, Store.User user) {
        String compId = call.param("companyId");
        String period = call.param("period");
        if (compId == null || period == null) {
            return Call.bsFail(400, "缺少企业或账期");
        }
        if (!compId.matches("\\d+") || companyName(call.token(), Integer.parseInt(compId)).isEmpty()) {
            return Call.bsFail(404, "企业不存在");
        }
        int added = 0;
        for (Call.Part part : call.parts()) {
            if (part.filename != null) {
                Bill bill = new Bill();
                bill.id = server.store.nextId();
                bill.userId = user.id;
                bill.compId = compId;
                bill.period = period;
                bill.billdate = LocalDate.now().toString();
                bill.image = part.data;
                bill.contentType = part.contentType;
                bills.put(bill.id, bill);
                added++;
            }
        }
        return added == 0 ? Call.bsFail(400, "请选择票据图片") : Call.bs(null);
    }

    private JsonArray billGroups(Call call) {
        Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
        for (Bill bill : bills.values()) {
            if (bill.compId.equals(call.param("compId")) && bill.period.equals(call.param("period"))) {
                JsonObject group = groups.get(bill.billdate);
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("billdate", bill.billdate);
                    group.add("bills", new JsonArray());
                    groups.put(bill.billdate, group);
                }
                group.getAsJsonArray("bills").add(billItem(bill));
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject group : groups.values()) {
            data.add(group);
        }
        return data;
    }

    private JsonObject billItem(Bill bill) {
        JsonObject item = new JsonObject();
        item.addProperty("billId", bill.id);
        item.addProperty("billNo", "B" + bill.id);
        item.addProperty("billdate", bill.billdate);
        item.addProperty("companyId", Integer.parseInt(bill.compId));
        item.addProperty("status", bill.status);
        item.addProperty("statusName", bill.status == 2 ? "未通过" : "待审核");
        item.addProperty("reason", bill.reason);
        item.addProperty("imageUrl", server.url() + "/fc/bill/" + bill.id + "/image");
        return item;
    }

    private Bill bill(String id) {
        try {
            return bills.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private boolean deleteBill(Store.User user, String id) {
        Bill bill = bill(id);
        if (bill == null || bill.userId != user.id) {
            return false;
        }
        bills.remove(bill.id);
        return true;
    }
}
