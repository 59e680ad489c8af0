/*
 * Part of the backend stand-in (see StubServer): the device user's orders, newest first, from
 * "orders" (which order/commit fills), by status: 1 waiting for payment, 4 paid and not yet sent,
 * 0 all of them.
 */
package com.alretra.help.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

class OrderApi extends StubApi {

    OrderApi(JsonObject state) {
        super(state);
    }

    void install(StubServer server) {
        server.route(StubServer.APP + "order/list", this::orders);
    }

    private Object orders(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return fail("请先登录");
        }
        JsonArray orders = state.getAsJsonArray("orders");
        JsonArray mine = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            if (order.get("userId").getAsString().equals(user.get("id").getAsString())
                    && ("0".equals(p.get("status")) || order.get("status").getAsString().equals(p.get("status")))) {
                mine.add(order);
            }
        }
        return ok(page(mine, p));
    }
}
