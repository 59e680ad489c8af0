/*
 * Part of the backend stand-in (see StubServer): what the comment screens ask the app's server.
 * The mute check answers from "shutUps" (the devices muted, with the mute's start and end), and
 * each comment, reply or like adds the points "webScores" gives it to the user's sum.
 */
package com.alretra.help.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

class CommentApi extends StubApi {

    CommentApi(JsonObject state) {
        super(state);
    }

    void install(StubServer server) {
        server.route(StubServer.APP + "user/shutUp.do", this::shutUp);
        for (String record : state.getAsJsonObject("webScores").keySet()) {
            server.route(StubServer.APP + "WebScore/" + record, p -> score(record, p));
        }
    }

    /** re 1 always; data holds the mute when this device is muted, else it is null. */
    private Object shutUp(Map<String, String> p) {
        for (JsonElement e : state.getAsJsonArray("shutUps")) {
            if (e.getAsJsonObject().get("deviceId").getAsString().equals(p.get("_deviceId"))) {
                return ok(e);
            }
        }
        return ok(null);
    }

    /** Adds the record's points to the sum of the user named by User_Id: {score, sum}. */
    private Object score(String record, Map<String, String> p) {
        JsonObject user = state.getAsJsonObject("users").getAsJsonObject(String.valueOf(p.get("User_Id")));
        if (user == null) {
            return fail("请先登录");
        }
        int score = state.getAsJsonObject("webScores").get(record).getAsInt();
        user.addProperty("sum", user.get("sum").getAsInt() + score);
        JsonObject data = new JsonObject();
        data.addProperty("score", score);
        data.add("sum", new JsonPrimitive(user.get("sum").getAsInt()));
        return ok(data);
    }
}
