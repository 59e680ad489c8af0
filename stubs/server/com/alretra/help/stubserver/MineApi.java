/*
 * Part of the backend stand-in (see StubServer): the "mine" endpoints, each computing its answer
 * from the server's state: WeChat login and logout (which bind and unbind this device to a user),
 * the user's profile and its edits, the phone binding by SMS code, feedback, the web pages of the
 * declarations, and the user's addresses (seed key "addresses") with the streets of a district.
 */
package com.alretra.help.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class MineApi extends StubApi {
    private static final Pattern HEAD_IMG = Pattern.compile("name=\"headImg\"; filename=\"([^\"]*)\"");

    MineApi(JsonObject state) {
        super(state);
    }

    void install(StubServer server) {
        server.route(StubServer.APP + "user/login/wx", this::wxLogin);
        server.route(StubServer.APP + "user/userInfo", p -> ok(p, withSignFlag(user(p))));
        server.route(StubServer.APP + "user/logout", this::logout);
        server.route(StubServer.APP + "user/update/username", this::alterUserName);
        server.route(StubServer.APP + "user/update/headImg", this::alterHeadImg);
        server.route(StubServer.APP + "code/sendCode", this::sendCode);
        server.route(StubServer.APP + "user/update/mobile", this::bindMobile);
        server.route(StubServer.APP + "suggestion/addUserSuggestion.do", this::suggest);
        server.route(StubServer.APP + "address/all", p -> ok(p, addresses(p)));
        server.route(StubServer.APP + "address/add", p -> saveAddress(p, new JsonObject()));
        server.route(StubServer.APP + "address/update", p -> saveAddress(p, address(p)));
        server.route(StubServer.APP + "address/delete", this::deleteAddress);
        server.route(StubServer.APP + "location/streets", this::streets);
    }

    /** ok(data) when this device has a logged-in user, else the "log in first" answer. */
    private Object ok(Map<String, String> p, JsonElement data) {
        return user(p) == null ? fail("请先登录") : ok(data);
    }

    /**
     * The stand-in WeChat hands the app the account's openid as its code. A known account logs
     * into its user; a new one gets a user of its own. Either way this device becomes that user's.
     */
    private Object wxLogin(Map<String, String> p) {
        String openId = p.get("code");
        if (openId == null || openId.isEmpty()) {
            return fail("微信授权失败");
        }
        JsonObject accounts = state.getAsJsonObject("wxAccounts");
        JsonObject users = state.getAsJsonObject("users");
        if (!accounts.has(openId)) {
            JsonObject user = newUser("微信用户", 2);
            user.add("wxNickname", user.get("username"));
            user.addProperty("mobile", "");
            user.addProperty("inviteFlag", 0);
            accounts.add(openId, user.get("id"));
        }
        String id = accounts.get(openId).getAsString();
        state.getAsJsonObject("devices").addProperty(p.get("_deviceId"), id);
        JsonObject user = users.getAsJsonObject(id);
        user.addProperty("deviceToken", p.get("deviceToken"));
        return ok(withSignFlag(user));
    }

    private Object logout(Map<String, String> p) {
        if (state.getAsJsonObject("devices").remove(p.get("_deviceId")) == null) {
            return fail("请先登录");
        }
        return ok(new JsonPrimitive(1));
    }

    /** user(p) with its default address id, read from its addresses. */
    @Override
    JsonObject user(Map<String, String> p) {
        JsonObject user = super.user(p);
        if (user != null) {
            long defaultId = 0;
            for (JsonElement e : addresses(user)) {
                if (e.getAsJsonObject().get("isDefault").getAsInt() == 1) {
                    defaultId = e.getAsJsonObject().get("id").getAsLong();
                }
            }
            user.addProperty("defaultAddressId", defaultId);
        }
        return user;
    }

    private Object alterUserName(Map<String, String> p) {
        String name = p.getOrDefault("username", "").trim();
        if (name.length() < 2) {
            return fail("用户名过短");
        }
        return edit(p, "username", name);
    }

    /** The avatar goes to the picture store under the user's id and the uploaded file's name. */
    private Object alterHeadImg(Map<String, String> p) {
        Matcher file = HEAD_IMG.matcher(p.getOrDefault("_body", ""));
        if (!file.find()) {
            return fail("请选择图片");
        }
        JsonObject user = user(p);
        String id = user == null ? "" : user.get("id").getAsString();
        return edit(p, "headImg", "img.help-api.example/headImg/" + id + "/" + file.group(1));
    }

    private Object edit(Map<String, String> p, String field, String value) {
        JsonObject user = user(p);
        if (user == null) {
            return fail("请先登录");
        }
        user.addProperty(field, value);
        return ok(user);
    }

    /** The SMS a phone gets: its code is the number's last six digits. */
    private Object sendCode(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("1[3-9]\\d{9}")) {
            return fail("手机号码不正确");
        }
        state.getAsJsonObject("smsCodes").addProperty(mobile, mobile.substring(5));
        return ok(new JsonPrimitive(1));
    }

    private Object bindMobile(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        JsonElement sent = state.getAsJsonObject("smsCodes").get(mobile);
        if (sent == null || !sent.getAsString().equals(p.get("code"))) {
            return fail("验证码错误");
        }
        for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("users").entrySet()) {
            JsonElement bound = e.getValue().getAsJsonObject().get("mobile");
            if (bound != null && mobile.equals(bound.getAsString())) {
                return fail("该手机号已被绑定");
            }
        }
        state.getAsJsonObject("smsCodes").remove(mobile);
        return edit(p, "mobile", mobile);
    }

    private Object suggest(Map<String, String> p) {
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return fail("请输入内容");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", p.get("userId"));
        row.addProperty("content", content);
        state.getAsJsonArray("suggestions").add(row);
        return ok(new JsonPrimitive(1));
    }

    private JsonArray addresses(Map<String, String> p) {
        JsonObject user = super.user(p);
        return user == null ? new JsonArray() : addresses(user);
    }

    private JsonArray addresses(JsonObject user) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("addresses")) {
            if (e.getAsJsonObject().get("userId").equals(user.get("id"))) {
                rows.add(e);
            }
        }
        return rows;
    }

    /** This user's address with the request's id, or null. */
    private JsonObject address(Map<String, String> p) {
        for (JsonElement e : addresses(p)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(p.get("id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds (a new row) or updates an address; its place names come from the towns' codes. */
    private Object saveAddress(Map<String, String> p, JsonObject row) {
        JsonObject user = super.user(p);
        if (user == null || row == null) {
            return fail(user == null ? "请先登录" : "地址不存在");
        }
        JsonObject district = first("towns", "adcode", p.get("adcodeDistrict"));
        if (district == null) {
            return fail("请选择省市区");
        }
        JsonObject street = first("towns", "code", p.get("adcodeStreet"));
        JsonArray all = state.getAsJsonArray("addresses");
        if (!row.has("id")) {
            long id = 0;
            for (JsonElement e : all) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
            }
            row.addProperty("id", id + 1);
            row.add("userId", user.get("id"));
            all.add(row);
        }
        row.addProperty("name", p.get("name"));
        row.addProperty("mobile", p.get("mobile"));
        row.addProperty("adcodeDistrict", Integer.parseInt(p.get("adcodeDistrict")));
        row.addProperty("adcodeStreet", Integer.parseInt(p.get("adcodeStreet")));
        row.add("stringDistrict", district.get("district"));
        row.addProperty("stringStreet", street == null ? "" : street.get("name").getAsString());
        row.addProperty("addressDetail", p.get("addressDetail"));
        boolean isDefault = "1".equals(p.get("isDefault"));
        if (isDefault) {
            for (JsonElement e : addresses(user)) {
                e.getAsJsonObject().addProperty("isDefault", 0);
            }
        }
        row.addProperty("isDefault", isDefault ? 1 : 0);
        return ok(row);
    }

    private Object deleteAddress(Map<String, String> p) {
        JsonObject row = address(p);
        if (row == null) {
            return fail("地址不存在");
        }
        state.getAsJsonArray("addresses").remove(row);
        return ok(new JsonPrimitive(1));
    }

    /** The streets and towns of a district, by its code. */
    private Object streets(Map<String, String> p) {
        JsonArray streets = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("towns")) {
            JsonObject town = e.getAsJsonObject();
            if (town.get("adcode").getAsString().equals(p.get("code"))) {
                JsonObject street = new JsonObject();
                street.addProperty("code", town.get("code").getAsInt());
                street.add("name", town.get("name"));
                streets.add(street);
            }
        }
        return ok(streets);
    }
}
