/*
 * Part of the backend stand-in (see StubServer): the endpoints, each computing its answer from the
 * server's state. Every answer has re (above 0 = success), word (the message) and data.
 */
package com.alretra.help.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class StubApi {
    final JsonObject state;

    StubApi(JsonObject state) {
        this.state = state;
    }

    void install(StubServer server) {
        // users
        server.route(StubServer.APP + "user/init", this::initUser);
        // collect and like (type 1 local info, 2 platform news, 4 goods; act 1 on, 2 off)
        server.route(StubServer.APP + "userAction/collect.do", p -> act("collects", p));
        server.route(StubServer.APP + "userAction/like.do", p -> act("likes", p));
        // towns and help pages
        server.route(StubServer.APP + "location/search", this::searchTowns);
        server.route(StubServer.APP + "location/match", this::matchTown);
        server.route(StubServer.APP + "declaration/declarationRecordContent", this::declarationUrl);
        server.route(StubServer.APP + "declaration/page", this::declarationPage);
        // local news
        server.route(StubServer.APP + "localTag/localTagList.do", p -> ok(state.getAsJsonArray("localTags")));
        server.route(StubServer.APP + "localInfo/localInfoTownList.do", p -> ok(towns()));
        server.route(StubServer.APP + "localInfo/localInfoList.do", this::localInfoList);
        // interest tags
        server.route(StubServer.APP + "infoTag/tagList.do", this::tags);
        // shop
        server.route(StubServer.APP + "goods/list", this::goodsList);
        // the news-feed service
        server.route("api/v1/channel/list", p -> news(channels()));
        server.route("api/v1/info/list", this::newsList);
    }

    static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("re", 1);
        answer.addProperty("word", "成功");
        answer.add("data", data);
        return answer;
    }

    static JsonObject fail(String word) {
        JsonObject answer = new JsonObject();
        answer.addProperty("re", 0);
        answer.addProperty("word", word);
        return answer;
    }

    /** The user this device belongs to (user/init or a login made it), or null. */
    JsonObject user(Map<String, String> p) {
        JsonElement id = state.getAsJsonObject("devices").get(p.get("_deviceId"));
        return id == null ? null : state.getAsJsonObject("users").getAsJsonObject(id.getAsString());
    }

    /** Whether one of the user's "signs" rows is today's. */
    boolean signedToday(JsonObject user) {
        String today = LocalDate.now().toString();
        for (JsonElement e : state.getAsJsonArray("signs")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals(user.get("id").getAsString())
                    && row.get("day").getAsString().equals(today)) {
                return true;
            }
        }
        return false;
    }

    /** The user as answered to the app: its signFlag is 1 when it signed in today. */
    JsonObject withSignFlag(JsonObject user) {
        if (user != null) {
            user.addProperty("signFlag", signedToday(user) ? 1 : 0);
        }
        return user;
    }

    /** The user with the id that the request's userId field names, or null. */
    JsonObject userById(Map<String, String> p) {
        String id = p.get("userId");
        return id == null ? null : state.getAsJsonObject("users").getAsJsonObject(id);
    }

    /**
     * A new user under the next id, named the prefix and its id, of the type (1 this device's
     * user, 2 a logged-in one), with no points, money or phone yet.
     */
    JsonObject newUser(String prefix, int type) {
        JsonObject users = state.getAsJsonObject("users");
        String id = String.valueOf(users.size() + 1);
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("username", prefix + id);
        user.addProperty("headImg", "");
        user.addProperty("type", type);
        user.addProperty("scoreLevel", 1);
        user.addProperty("sum", 0);
        user.addProperty("money", 0.0);
        user.addProperty("change", 0);
        user.addProperty("ratio", "0.05");
        users.add(id, user);
        return user;
    }

    private Object initUser(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            user = newUser("用户", 1);
            state.getAsJsonObject("devices").addProperty(p.get("deviceId"), user.get("id").getAsString());
        }
        user.addProperty("tags", p.get("tags"));
        user.addProperty("townId", Integer.parseInt(p.get("townId")));
        return ok(withSignFlag(user));
    }

    Object act(String set, Map<String, String> p) {
        if (userById(p) == null) {
            return fail("请先登录");
        }
        boolean on = "1".equals(p.get("act"));
        JsonObject row = actRow(set, p.get("userId"), p.get("type"), p.get("id"));
        if (on && row == null) {
            row = new JsonObject();
            row.addProperty("userId", p.get("userId"));
            row.addProperty("type", p.get("type"));
            row.addProperty("id", p.get("id"));
            state.getAsJsonArray(set).add(row);
        } else if (!on && row != null) {
            state.getAsJsonArray(set).remove(row);
        }
        return ok(new JsonPrimitive(on ? 1 : 2));
    }

    /** 1 when the user has collected (set "collects") or liked ("likes") the item, else 2. */
    int actState(String set, String userId, String type, String id) {
        return actRow(set, userId, type, id) == null ? 2 : 1;
    }

    /** The user's row of the set for the item of the type, or null. */
    private JsonObject actRow(String set, String userId, String type, String id) {
        for (JsonElement e : state.getAsJsonArray(set)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userId").getAsString().equals(userId) && r.get("type").getAsString().equals(type)
                    && r.get("id").getAsString().equals(id)) {
                return r;
            }
        }
        return null;
    }

    /** The row of the list (a key of the state) with the id, or null. */
    JsonObject byId(String list, String id) {
        return first(list, "id", id);
    }

    /** The first row of the list whose field has the value, or null. */
    JsonObject first(String list, String field, String value) {
        for (JsonElement e : state.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The towns whose name holds the typed text. */
    private Object searchTowns(Map<String, String> p) {
        JsonArray hits = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("towns")) {
            JsonObject town = e.getAsJsonObject();
            String name = town.get("name").getAsString();
            if (name.contains(p.get("name"))) {
                JsonObject hit = new JsonObject();
                hit.add("id", town.get("id"));
                hit.addProperty("name", name);
                hit.addProperty("streetName", name);
                hits.add(hit);
            }
        }
        return ok(hits);
    }

    /** The id of the town with the located street name in the located district (adcode). */
    private Object matchTown(Map<String, String> p) {
        for (JsonElement e : state.getAsJsonArray("towns")) {
            JsonObject town = e.getAsJsonObject();
            if (town.get("name").getAsString().equals(p.get("name")) && town.get("adcode").getAsString().equals(p.get("adcode"))) {
                return ok(new JsonPrimitive(town.get("id").getAsString()));
            }
        }
        return fail("不匹配");
    }

    /** The address of a declaration's page, which this server serves at declaration/page. */
    private Object declarationUrl(Map<String, String> p) {
        JsonObject declaration = state.getAsJsonObject("declarations").getAsJsonObject(p.get("declarationId"));
        return declaration == null ? fail("页面不存在")
                : ok(new JsonPrimitive(p.get("_root") + StubServer.APP + "declaration/page?id=" + p.get("declarationId")));
    }

    private Object declarationPage(Map<String, String> p) {
        JsonObject declaration = state.getAsJsonObject("declarations").getAsJsonObject(p.get("id"));
        return "<html><body><h3>" + declaration.get("title").getAsString() + "</h3><p>"
                + declaration.get("content").getAsString() + "</p></body></html>";
    }

    /** The interest tags, those the device's user chose before checked. */
    private Object tags(Map<String, String> p) {
        JsonObject user = user(p);
        List<String> chosen = user == null ? Collections.emptyList() : Arrays.asList(user.get("tags").getAsString().split(","));
        JsonArray tags = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("tags")) {
            JsonObject tag = e.getAsJsonObject().deepCopy();
            tag.addProperty("checkFlag", chosen.contains(tag.get("id").getAsString()) ? 1 : 0);
            tags.add(tag);
        }
        return ok(tags);
    }

    private JsonArray towns() {
        JsonArray towns = new JsonArray();
        for (JsonElement town : state.getAsJsonArray("towns")) {
            JsonObject entry = new JsonObject();
            entry.add("id", town.getAsJsonObject().get("id"));
            entry.add("name", town.getAsJsonObject().get("name"));
            towns.add(entry);
        }
        return towns;
    }

    private Object localInfoList(Map<String, String> p) {
        String townId = p.get("townId");
        String tagId = p.get("tagId");
        JsonArray matching = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("localInfos")) {
            JsonObject info = e.getAsJsonObject();
            boolean town = "0".equals(townId) || info.get("townId").getAsString().equals(townId);
            boolean tag = tagId == null || "0".equals(tagId) || info.get("tagId").getAsString().equals(tagId);
            if (town && tag) {
                matching.add(info);
            }
        }
        return ok(page(matching, p).getAsJsonArray("list"));
    }

    private Object goodsList(Map<String, String> p) {
        return ok(page(state.getAsJsonArray("goods"), p));
    }

    /** The news-feed service's envelope: code 200 is success. */
    static JsonObject news(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        return answer;
    }

    private JsonObject channels() {
        JsonObject data = new JsonObject();
        data.add("channels", state.getAsJsonArray("newsChannels"));
        return data;
    }

    /** group 1: the newest items of the channel; group 2: the items after lastDeliverId. */
    private Object newsList(Map<String, String> p) {
        int num = Integer.parseInt(p.getOrDefault("num", "10"));
        long after = "2".equals(p.get("group")) ? Long.parseLong(p.getOrDefault("lastDeliverId", "0")) : 0;
        JsonArray infos = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("newsArticles")) {
            JsonObject article = e.getAsJsonObject();
            if (infos.size() < num && article.get("channelId").getAsString().equals(p.get("channelid"))
                    && article.get("deliverId").getAsLong() > after) {
                infos.add(article);
            }
        }
        JsonObject data = new JsonObject();
        data.add("infos", infos);
        return news(data);
    }

    /** One page of rows, by pageNum (from 1) and pageSize: {maxPage, list}. */
    static JsonObject page(JsonArray rows, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        int num = Integer.parseInt(p.getOrDefault("pageNum", "1"));
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(rows.size(), num * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("maxPage", new JsonPrimitive(Math.max(1, (rows.size() + size - 1) / size)));
        page.add("list", list);
        return page;
    }
}
