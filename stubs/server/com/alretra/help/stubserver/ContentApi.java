/*
 * Part of the backend stand-in (see StubServer): a user's own content, each answer computed from
 * the server's state. Collections read the "collects" set (type 1 local info, 4 goods, 3 feed
 * articles) and likes the "likes" set (type 3 feed articles); messages come from
 * "messages" (box 1 notices, 2 logistics), whose unread notices count into unOpenMessageNums; posts
 * are the "localInfos" a user wrote.
 */
package com.alretra.help.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

class ContentApi extends StubApi {

    ContentApi(JsonObject state) {
        super(state);
    }

    void install(StubServer server) {
        // collections and likes
        server.route(StubServer.APP + "usersOwn/myCollectLocalInfo.do", p -> ok(page(collected(p, p.get("type"), "localInfos"), p)));
        server.route(StubServer.APP + "goods/collectList", p -> ok(page(collected(p, "4", "goods"), p)));
        server.route(StubServer.APP + "xsxInfoWyyl/userCollect.do", p -> ok(page(feedActs(p, "collects"), p)));
        server.route(StubServer.APP + "xsxInfoWyyl/userLike.do", p -> ok(page(feedActs(p, "likes"), p)));
        // messages
        server.route(StubServer.APP + "user/umenMessageList", this::messages);
        countUnread();
        // posts
        server.route(StubServer.APP + "usersOwn/myPublishLocalInfo.do", p -> ok(page(posts(p.get("userId")), p)));
        server.route(StubServer.APP + "localInfo/addLocalInfo.do", this::addPost);
        server.route(StubServer.APP + "localInfo/updateLocalInfo.do", this::updatePost);
        server.route(StubServer.APP + "localInfo/delLocalInfo.do", p -> {
            JsonObject post = ownPost(p);
            if (post == null) {
                return fail("无权删除");
            }
            state.getAsJsonArray("localInfos").remove(post);
            return ok(null);
        });
    }

    /** The items of the list that the user collected under the type, in the order collected. */
    private JsonArray collected(Map<String, String> p, String type, String list) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("collects")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = byId(list, c.get("id").getAsString());
            if (c.get("userId").getAsString().equals(p.get("userId")) && c.get("type").getAsString().equals(type)
                    && item != null) {
                rows.add(item);
            }
        }
        return rows;
    }

    /** The feed articles the user collected ("collects") or liked ("likes"): the rows act.do keeps. */
    private JsonArray feedActs(Map<String, String> p, String set) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.getAsJsonArray(set)) {
            JsonObject act = e.getAsJsonObject();
            if (act.get("userId").getAsString().equals(p.get("userId")) && act.get("type").getAsString().equals(FeedApi.FEED_ARTICLE)) {
                for (JsonElement a : state.getAsJsonArray("newsArticles")) {
                    JsonObject article = a.getAsJsonObject();
                    if (article.get("infoId").getAsString().equals(act.get("id").getAsString())) {
                        JsonObject row = new JsonObject();
                        row.add("infoid", article.get("infoId"));
                        for (String field : new String[]{"producer", "source", "title"}) {
                            row.add(field, article.get(field));
                        }
                        row.add("publishtime", article.get("publishTime"));
                        rows.add(row);
                    }
                }
            }
        }
        return rows;
    }

    /** The device user's messages of the box; the notices on the page are read from now on. */
    private Object messages(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return fail("请先登录");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("userId").equals(user.get("id")) && m.get("box").getAsString().equals(p.get("messageType"))) {
                rows.add(m);
            }
        }
        JsonObject page = page(rows, p);
        for (JsonElement e : page.getAsJsonArray("list")) {
            e.getAsJsonObject().addProperty("unread", false);
        }
        countUnread();
        return ok(page);
    }

    private void countUnread() {
        for (Map.Entry<String, JsonElement> user : state.getAsJsonObject("users").entrySet()) {
            int unread = 0;
            for (JsonElement e : state.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("userId").getAsString().equals(user.getKey()) && m.get("unread").getAsBoolean()) {
                    unread++;
                }
            }
            user.getValue().getAsJsonObject().addProperty("unOpenMessageNums", unread);
        }
    }

    private JsonArray posts(String userId) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("localInfos")) {
            if (e.getAsJsonObject().get("authorId").getAsString().equals(userId)) {
                rows.add(e);
            }
        }
        return rows;
    }

    /** The post named by the id field when the userId field names its author, else null. */
    private JsonObject ownPost(Map<String, String> p) {
        JsonObject post = byId("localInfos", p.get("id"));
        return post != null && post.get("authorId").getAsString().equals(p.get("userId")) ? post : null;
    }

    private Object addPost(Map<String, String> p) {
        JsonObject user = userById(p);
        if (user == null) {
            return fail("请先登录");
        }
        JsonArray posts = state.getAsJsonArray("localInfos");
        int id = 0;
        for (JsonElement e : posts) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", String.valueOf(id + 1));
        post.add("townId", user.get("townId"));
        post.addProperty("authorId", p.get("userId"));
        post.add("authorName", user.get("username"));
        post.add("headImg", user.get("headImg"));
        post.add("mobile", user.get("mobile"));
        post.addProperty("createtimelong", System.currentTimeMillis());
        post.add("imgObList", new JsonArray());
        post.addProperty("collectCount", 0);
        post.addProperty("reviewCount", 0);
        write(post, p);
        posts.add(post);
        return ok(null);
    }

    private Object updatePost(Map<String, String> p) {
        JsonObject post = ownPost(p);
        if (post == null) {
            return fail("无权修改");
        }
        List<String> removed = Arrays.asList(p.getOrDefault("delIds", "").split(","));
        JsonArray pictures = post.getAsJsonArray("imgObList");
        for (int i = pictures.size() - 1; i >= 0; i--) {
            if (removed.contains(pictures.get(i).getAsJsonObject().get("id").getAsString())) {
                pictures.remove(i);
            }
        }
        write(post, p);
        return ok(null);
    }

    /** Tag, title, text and the uploaded pictures (field fileList) of a post. */
    private void write(JsonObject post, Map<String, String> p) {
        JsonObject tag = byId("localTags", p.get("tagId"));
        post.addProperty("tagId", p.get("tagId"));
        post.add("tagName", tag == null ? null : tag.get("name"));
        post.addProperty("title", p.get("title"));
        post.addProperty("summary", p.get("content"));
        post.addProperty("content", p.get("content"));
        int pictureId = 0;
        for (JsonElement e : state.getAsJsonArray("localInfos")) {
            for (JsonElement picture : e.getAsJsonObject().getAsJsonArray("imgObList")) {
                pictureId = Math.max(pictureId, picture.getAsJsonObject().get("id").getAsInt());
            }
        }
        for (String file : p.getOrDefault("fileList", "").split(",")) {
            if (!file.isEmpty()) {
                JsonObject picture = new JsonObject();
                picture.addProperty("id", String.valueOf(++pictureId));
                picture.addProperty("imgurl", "help-api.example/upload/" + pictureId + "_" + file);
                post.getAsJsonArray("imgObList").add(picture);
            }
        }
    }
}
