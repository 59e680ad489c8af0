/*
 * Part of the backend stand-in (see StubServer): local news endpoints beyond the list, each
 * computing its answer from the server's state: a local info in full (with the asking user's
 * collect state), a finished share, and another user's public profile.
 */
package com.alretra.help.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

class LocalNewsApi extends StubApi {

    LocalNewsApi(JsonObject state) {
        super(state);
    }

    void install(StubServer server) {
        server.route(StubServer.APP + "localInfo/localInfoDetail.do", this::localInfoDetail);
        server.route(StubServer.APP + "appShare/share.do", this::share);
        server.route(StubServer.APP + "user/otherInfo", this::otherInfo);
    }

    /** The local info with its pictures; collectType 1 when the asking user collected it, else 0. */
    private Object localInfoDetail(Map<String, String> p) {
        JsonObject post = byId("localInfos", p.get("id"));
        if (post == null) {
            return fail("信息不存在");
        }
        JsonObject info = post.deepCopy();
        JsonElement urls = state.getAsJsonObject("localInfoImages").get(p.get("id"));
        if (urls != null) {
            JsonArray images = new JsonArray();
            for (JsonElement url : urls.getAsJsonArray()) {
                JsonObject image = new JsonObject();
                image.add("imgurl", url);
                images.add(image);
            }
            info.add("imgObList", images);
        }
        boolean collected = actState("collects", p.get("userId"), "1", p.get("id")) == 1;
        info.addProperty("collectType", collected ? 1 : 0);
        return ok(info);
    }

    /** Records a finished share; the answer is how many shares the user has made. */
    private Object share(Map<String, String> p) {
        if (userById(p) == null) {
            return fail("请先登录");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", p.get("userId"));
        row.addProperty("shareType", p.get("shareType"));
        row.addProperty("relationId", p.get("relationId"));
        state.getAsJsonArray("shares").add(row);
        return ok(new JsonPrimitive(count("shares", "userId", p.get("userId"))));
    }

    /** A user (or a poster known only by the posts) with the town's name and the count of posts. */
    private Object otherInfo(Map<String, String> p) {
        JsonObject user = userById(p);
        if (user == null) {
            user = state.getAsJsonObject("authors").getAsJsonObject(p.get("userId"));
        }
        if (user == null) {
            return fail("用户不存在");
        }
        JsonObject info = user.deepCopy();
        for (JsonElement town : state.getAsJsonArray("towns")) {
            if (town.getAsJsonObject().get("id").getAsInt() == user.get("townId").getAsInt()) {
                info.addProperty("townDesc", town.getAsJsonObject().get("district").getAsString()
                        + town.getAsJsonObject().get("name").getAsString());
            }
        }
        info.addProperty("localInfoCount", count("localInfos", "authorId", p.get("userId")));
        return ok(info);
    }

    /** How many rows of the set have the value in the field. */
    private int count(String set, String field, String value) {
        int count = 0;
        for (JsonElement e : state.getAsJsonArray(set)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                count++;
            }
        }
        return count;
    }
}
