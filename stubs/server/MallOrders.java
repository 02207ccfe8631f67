/*
 * Part of the server stand-in (see AppServer): the service mall and orders (area 12) of the Sysadex
 * server. The catalogue (services, their options, SKU prices, order states, districts) is read from
 * seed.json; what users do (orders, invoices, after-sales requests, ratings, receipts) is kept here.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class MallOrders implements Area {

    private AppServer server;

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
    }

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
}
