/*
 * Part of the backend stand-in (see StubServer): sign-in, the treasure box and invites, for the
 * user of the requesting device. Points land on the user's "sum" and each change is written to
 * "pointLogs" (type 1, points). Sign-ins are kept in "signs" (one row a user and day); the day i
 * signed this month (from 0) is worth 20 + 5 * i points. The treasure box opens every four hours
 * and gives 20 points; "chestCloses" holds when each user's box opens again. An invite code is
 * the inviter's mobile number: it is taken once per account ("inviteFlag") and brings 100 points
 * to both; "invites" holds who invited whom.
 */
package com.alretra.help.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

class SignApi extends StubApi {
    private static final int CHEST_POINTS = 20;
    private static final long CHEST_MILLIS = 4 * 3600_000L;
    private static final int INVITE_POINTS = 100;

    SignApi(JsonObject state) {
        super(state);
    }

    void install(StubServer server) {
        server.route(StubServer.APP + "sign/count", p -> signed(p, false));
        server.route(StubServer.APP + "sign/do", p -> signed(p, true));
        server.route(StubServer.APP + "chest/detail", p -> chest(p, false));
        server.route(StubServer.APP + "chest/getRewards", p -> chest(p, true));
        server.route(StubServer.APP + "invite/rewards", this::inviteCode);
        server.route(StubServer.APP + "invite/chain", this::inviteChain);
    }

    /** sign/count: {today, count} of this month; sign/do signs today once: {count}. */
    private Object signed(Map<String, String> p, boolean sign) {
        JsonObject user = user(p);
        if (user == null) {
            return fail("请先登录");
        }
        String id = user.get("id").getAsString();
        String today = LocalDate.now().toString();
        int count = 0;
        for (JsonElement e : state.getAsJsonArray("signs")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals(id) && row.get("day").getAsString().startsWith(today.substring(0, 8))) {
                count++;
            }
        }
        boolean signedToday = signedToday(user);
        JsonObject data = new JsonObject();
        if (!sign) {
            data.addProperty("today", signedToday ? 1 : 0);
            data.addProperty("count", count);
            return ok(data);
        }
        if (signedToday) {
            return fail("今天已经签到过了");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", id);
        row.addProperty("day", today);
        state.getAsJsonArray("signs").add(row);
        addPoints(user, 20 + 5 * count, "签到");
        data.addProperty("count", count + 1);
        return ok(data);
    }

    /** chest/detail: {flag, longtimeServer, longtimeClose}; chest/getRewards opens an open box. */
    private Object chest(Map<String, String> p, boolean open) {
        JsonObject user = user(p);
        if (user == null) {
            return fail("请先登录");
        }
        JsonObject closes = state.getAsJsonObject("chestCloses");
        String id = user.get("id").getAsString();
        long now = System.currentTimeMillis();
        long close = closes.has(id) ? closes.get(id).getAsLong() : 0;
        JsonObject data = new JsonObject();
        if (open) {
            if (now < close) {
                return fail("宝箱还没到开启时间");
            }
            close = now + CHEST_MILLIS;
            closes.addProperty(id, close);
            addPoints(user, CHEST_POINTS, "开宝箱");
            data.addProperty("rewardsNum", CHEST_POINTS);
        }
        data.addProperty("flag", now < close ? 0 : 1);
        data.addProperty("longtimeServer", now);
        data.addProperty("longtimeClose", close);
        return ok(data);
    }

    private Object inviteCode(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return fail("请先登录");
        }
        if (user.get("inviteFlag").getAsInt() == 1) {
            return fail("已经领取过邀请奖励");
        }
        JsonObject inviter = null;
        for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("users").entrySet()) {
            JsonObject other = e.getValue().getAsJsonObject();
            if (other != user && other.has("mobile") && other.get("mobile").getAsString().equals(p.get("code"))) {
                inviter = other;
            }
        }
        if (inviter == null) {
            return fail("邀请码不存在");
        }
        user.addProperty("inviteFlag", 1);
        addPoints(user, INVITE_POINTS, "填写邀请码");
        addPoints(inviter, INVITE_POINTS, "邀请好友");
        JsonObject row = new JsonObject();
        row.add("inviterId", inviter.get("id"));
        row.add("userId", user.get("id"));
        row.addProperty("num", INVITE_POINTS);
        row.addProperty("longtimeCreate", System.currentTimeMillis());
        state.getAsJsonArray("invites").add(row);
        return ok(null);
    }

    /** The friends the user invited, newest first, paged: {maxPage, list of {headImg, username, longtimeCreate, num}}. */
    private Object inviteChain(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return fail("请先登录");
        }
        JsonArray rows = new JsonArray();
        JsonArray invites = state.getAsJsonArray("invites");
        for (int i = invites.size() - 1; i >= 0; i--) {
            JsonObject invite = invites.get(i).getAsJsonObject();
            if (invite.get("inviterId").getAsString().equals(user.get("id").getAsString())) {
                JsonObject friend = state.getAsJsonObject("users").getAsJsonObject(invite.get("userId").getAsString());
                JsonObject row = new JsonObject();
                row.add("headImg", friend.get("headImg"));
                row.add("username", friend.get("username"));
                row.add("longtimeCreate", invite.get("longtimeCreate"));
                row.add("num", invite.get("num"));
                rows.add(row);
            }
        }
        return ok(page(rows, p));
    }

    private void addPoints(JsonObject user, int amount, String desc) {
        user.addProperty("sum", user.get("sum").getAsInt() + amount);
        JsonObject log = new JsonObject();
        log.add("userId", user.get("id"));
        log.addProperty("type", 1);
        log.addProperty("name", desc);
        log.addProperty("num", amount);
        log.addProperty("longtimeCreate", System.currentTimeMillis());
        state.getAsJsonArray("pointLogs").add(log);
    }
}
