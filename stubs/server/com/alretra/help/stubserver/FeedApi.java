/*
 * Part of the backend stand-in (see StubServer): the news feed. The news-feed service's article,
 * related items and action upload (each checking the signature the SDK computes), and the app's
 * endpoints for feed articles (collect and like, type 3 in the sets "collects" and "likes") and
 * for platform news (info/detailInfo.do). Every answer is computed from the server's state.
 */
package com.alretra.help.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

class FeedApi extends StubApi {
    /** The type under which collects and likes of feed articles are kept. */
    static final String FEED_ARTICLE = "3";

    FeedApi(JsonObject state) {
        super(state);
    }

    void install(StubServer server) {
        server.route("api/v1/info/detail", this::detail);
        server.route("api/v1/info/related", this::related);
        server.route("api/v1/dataupload/action", this::upload);
        server.route(StubServer.APP + "xsxInfoWyyl/userType.do", this::articleState);
        server.route(StubServer.APP + "xsxInfoWyyl/act.do", this::articleAct);
        server.route(StubServer.APP + "info/detailInfo.do", this::platformNews);
    }

    /** The news-feed service's refusal: a code other than 200. */
    static JsonObject newsFail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    /**
     * Whether the request is signed with its app's secret: signature = lowercase MD5 hex of the
     * secret followed by key and value of every non-empty field but the signature (and but the
     * unsigned ones), sorted by key.
     */
    boolean signed(Map<String, String> p, String... unsigned) {
        JsonElement secret = state.getAsJsonObject("newsApps").get(String.valueOf(p.get("appkey")));
        if (secret == null || p.get("signature") == null) {
            return false;
        }
        Map<String, String> fields = new TreeMap<>(p);
        fields.remove("signature");
        for (String key : unsigned) {
            fields.remove(key);
        }
        StringBuilder text = new StringBuilder(secret.getAsString());
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (!e.getKey().startsWith("_") && !e.getValue().isEmpty()) {
                text.append(e.getKey()).append(e.getValue());
            }
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5)).equals(p.get("signature"));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject article(String infoId) {
        for (JsonElement e : state.getAsJsonArray("newsArticles")) {
            if (e.getAsJsonObject().get("infoId").getAsString().equals(infoId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The article with its pictures (newsPictures) listed in imgs and placed after its text. */
    private Object detail(Map<String, String> p) {
        if (!signed(p)) {
            return newsFail(401, "签名错误");
        }
        JsonObject article = article(p.get("infoid"));
        if (article == null) {
            return newsFail(404, "新闻不存在");
        }
        JsonObject details = article.deepCopy();
        JsonArray pictures = state.getAsJsonObject("newsPictures").getAsJsonArray(p.get("infoid"));
        if (pictures != null) {
            StringBuilder content = new StringBuilder(details.get("content").getAsString());
            for (JsonElement picture : pictures) {
                content.append("<p><img src=\"").append(picture.getAsJsonObject().get("url").getAsString()).append("\"></p>");
            }
            details.addProperty("content", content.toString());
            details.add("imgs", pictures);
        }
        return news(details);
    }

    /** The other articles of the article's channel. */
    private Object related(Map<String, String> p) {
        if (!signed(p)) {
            return newsFail(401, "签名错误");
        }
        JsonObject article = article(p.get("infoid"));
        JsonArray infos = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("newsArticles")) {
            JsonObject other = e.getAsJsonObject();
            if (article != null && other != article && other.get("channelId").equals(article.get("channelId"))) {
                infos.add(other);
            }
        }
        JsonObject data = new JsonObject();
        data.add("infos", infos);
        return news(data);
    }

    /** Keeps the uploaded actions (newsActions); the actions list is not signed. */
    private Object upload(Map<String, String> p) {
        JsonObject body = JsonParser.parseString(p.get("_body")).getAsJsonObject();
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            fields.put(e.getKey(), e.getValue().getAsString());
        }
        if (!signed(fields, "actions")) {
            return newsFail(401, "签名错误");
        }
        JsonArray actions = JsonParser.parseString(fields.get("actions")).getAsJsonArray();
        state.getAsJsonArray("newsActions").addAll(actions);
        JsonObject data = new JsonObject();
        data.addProperty("accepted", actions.size());
        return news(data);
    }

    /** Whether the user has collected and liked a feed article: 1 yes, 2 no. */
    private Object articleState(Map<String, String> p) {
        if (userById(p) == null) {
            return fail("请先登录");
        }
        JsonObject data = new JsonObject();
        data.addProperty("collectType", actState("collects", p.get("userId"), FEED_ARTICLE, p.get("infoid")));
        data.addProperty("likeType", actState("likes", p.get("userId"), FEED_ARTICLE, p.get("infoid")));
        return ok(data);
    }

    /** actType 1 collects, 2 likes; act 1 on, 2 off. The answer is the state after it. */
    private Object articleAct(Map<String, String> p) {
        Map<String, String> row = new HashMap<>();
        row.put("userId", p.get("userId"));
        row.put("type", FEED_ARTICLE);
        row.put("id", p.get("infoid"));
        row.put("act", p.get("act"));
        return act("1".equals(p.get("actType")) ? "collects" : "likes", row);
    }

    /** A platform news item; collectType and likeType 1 when the user has collected or liked it, else 0. */
    private Object platformNews(Map<String, String> p) {
        for (JsonElement e : state.getAsJsonArray("platformNews")) {
            JsonObject info = e.getAsJsonObject().deepCopy();
            String id = info.get("id").getAsString();
            if (id.equals(p.get("infoId"))) {
                info.addProperty("collectType", actState("collects", p.get("userId"), "2", id) == 1 ? 1 : 0);
                info.addProperty("likeType", actState("likes", p.get("userId"), "2", id) == 1 ? 1 : 0);
                return ok(info);
            }
        }
        return fail("资讯不存在");
    }
}
