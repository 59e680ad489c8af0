/*
 * Part of the backend stand-in (see StubServer): points and cash. The balances live on the user
 * (sum = points, change = points withdrawn, money = cash in yuan, ratio = yuan per point); every
 * change of them is written to "pointLogs" (type 1 points, type 2 cash in fen, a gift row names
 * the receiver as toId) and every withdrawal to "withdrawals" (status 1 under review, 2 failed,
 * 3 done). A points withdrawal is exchanged into cash at once; a cash withdrawal waits for review.
 */
package com.alretra.help.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.BiFunction;

class PointApi extends StubApi {
    /** The least cash balance that can be withdrawn is above this. */
    private static final double CASH_LEAST = 30;

    PointApi(JsonObject state) {
        super(state);
    }

    void install(StubServer server) {
        server.route(StubServer.APP + "score/all", p -> byDevice(p, this::all));
        server.route(StubServer.APP + "log/list", p -> byDevice(p, this::logList));
        server.route(StubServer.APP + "score/give", p -> byDevice(p, this::give));
        server.route(StubServer.APP + "score/giveScoreList.do",
                p -> userById(p) == null ? fail("请先登录") : giveList(userById(p), p));
        server.route(StubServer.APP + "score/withdraw", p -> byDevice(p, this::withdrawPoints));
        server.route(StubServer.APP + "money/detail", p -> byDevice(p, this::moneyDetail));
        server.route(StubServer.APP + "money/logs", p -> byDevice(p, this::moneyLogs));
        server.route(StubServer.APP + "money/withdraw", p -> byDevice(p, this::withdrawCash));
    }

    /** The answer for the user this device belongs to. */
    private Object byDevice(Map<String, String> p,
            BiFunction<JsonObject, Map<String, String>, Object> answer) {
        return user(p) == null ? fail("请先登录") : answer.apply(user(p), p);
    }

    private Object all(JsonObject user, Map<String, String> p) {
        JsonObject data = new JsonObject();
        data.add("sum", user.get("sum"));
        data.add("change", user.get("change"));
        data.add("ratio", user.get("ratio"));
        return ok(data);
    }

    /** The user's rows of the list ("pointLogs", "withdrawals"), newest first. */
    private JsonArray newest(String list, JsonObject user) {
        JsonArray rows = new JsonArray();
        JsonArray all = state.getAsJsonArray(list);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getAsJsonObject().get("userId").equals(user.get("id"))) {
                rows.add(all.get(i));
            }
        }
        return rows;
    }

    /** The user's log rows of one type, newest first. */
    private JsonArray logs(JsonObject user, int type) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : newest("pointLogs", user)) {
            if (row.getAsJsonObject().get("type").getAsInt() == type) {
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonObject log(JsonObject user, int type, String name, long num) {
        JsonObject row = new JsonObject();
        row.add("userId", user.get("id"));
        row.addProperty("type", type);
        row.addProperty("name", name);
        row.addProperty("num", num);
        row.addProperty("longtimeCreate", System.currentTimeMillis());
        state.getAsJsonArray("pointLogs").add(row);
        return row;
    }

    private static void add(JsonObject user, String field, int amount) {
        user.addProperty(field, user.get(field).getAsInt() + amount);
    }

    private static void addMoney(JsonObject user, double yuan) {
        user.addProperty("money", Math.round((user.get("money").getAsDouble() + yuan) * 100) / 100.0);
    }

    private Object logList(JsonObject user, Map<String, String> p) {
        return ok(page(logs(user, Integer.parseInt(p.get("type"))), p));
    }

    private Object give(JsonObject user, Map<String, String> p) {
        JsonObject to = null;
        for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("users").entrySet()) {
            JsonElement mobile = e.getValue().getAsJsonObject().get("mobile");
            if (mobile != null && mobile.getAsString().equals(p.get("mobile"))) {
                to = e.getValue().getAsJsonObject();
            }
        }
        int num = number(p.get("scoreNum"));
        if (to == null) {
            return fail("该手机号还没有注册");
        } else if (num <= 0) {
            return fail("请输入转赠积分");
        } else if (num > user.get("sum").getAsInt()) {
            return fail("积分不足");
        }
        add(user, "sum", -num);
        add(to, "sum", num);
        log(user, 1, "转赠给" + to.get("username").getAsString(), -num).add("toId", to.get("id"));
        log(to, 1, "好友转赠", num);
        JsonObject data = new JsonObject();
        data.addProperty("scoreNum", num);
        data.add("username", to.get("username"));
        data.add("mobile", to.get("mobile"));
        return ok(data);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object giveList(JsonObject user, Map<String, String> p) {
        JsonArray gifts = new JsonArray();
        for (JsonElement e : logs(user, 1)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has("toId")) {
                JsonObject to = state.getAsJsonObject("users").getAsJsonObject(row.get("toId").getAsString());
                JsonObject gift = new JsonObject();
                gift.add("headImg", to.get("headImg"));
                gift.add("username", to.get("username"));
                gift.add("longtimeCreate", row.get("longtimeCreate"));
                gift.addProperty("num", -row.get("num").getAsInt());
                gifts.add(gift);
            }
        }
        return ok(page(gifts, p));
    }

    private JsonObject withdrawal(JsonObject user, int score, double money, int status) {
        JsonObject row = new JsonObject();
        row.add("userId", user.get("id"));
        row.addProperty("scoreNum", score);
        row.addProperty("moneyNum", money);
        row.addProperty("longtimeCreate", System.currentTimeMillis());
        row.addProperty("status", status);
        state.getAsJsonArray("withdrawals").add(row);
        return row;
    }

    /** money: the yuan wanted; the points it takes at the user's ratio are withdrawn. */
    private Object withdrawPoints(JsonObject user, Map<String, String> p) {
        double ratio = user.get("ratio").getAsDouble();
        int score;
        try {
            score = (int) Math.round(Double.parseDouble(p.get("money")) / ratio);
        } catch (NumberFormatException e) {
            score = 0;
        }
        if (score <= 0) {
            return fail("请输入提现金额");
        } else if (score > user.get("sum").getAsInt()) {
            return fail("积分不足");
        }
        double money = Math.round(score * ratio * 100) / 100.0;
        add(user, "sum", -score);
        add(user, "change", score);
        addMoney(user, money);
        log(user, 1, "积分提现", -score);
        log(user, 2, "积分提现", Math.round(money * 100));
        JsonObject data = withdrawal(user, score, money, 3);
        data.addProperty("account", "零钱");
        return ok(data);
    }

    /** The recent points rows of the asset screen. */
    private Object moneyDetail(JsonObject user, Map<String, String> p) {
        JsonArray recent = new JsonArray();
        for (JsonElement e : logs(user, 1)) {
            if (recent.size() < 10) {
                JsonObject row = new JsonObject();
                row.add("scoreNum", e.getAsJsonObject().get("num"));
                row.add("longtime", e.getAsJsonObject().get("longtimeCreate"));
                recent.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("logsList", recent);
        return ok(data);
    }

    private Object moneyLogs(JsonObject user, Map<String, String> p) {
        return ok(page(newest("withdrawals", user), p));
    }

    /** Takes out the whole cash balance. */
    private Object withdrawCash(JsonObject user, Map<String, String> p) {
        double money = user.get("money").getAsDouble();
        if (money <= CASH_LEAST) {
            return fail("额度不足，无法提取");
        }
        addMoney(user, -money);
        log(user, 2, "零钱提现", -Math.round(money * 100));
        withdrawal(user, 0, money, 1);
        return ok(new JsonObject());
    }
}
