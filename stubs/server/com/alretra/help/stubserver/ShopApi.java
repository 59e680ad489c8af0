/*
 * Part of the backend stand-in (see StubServer): the shop's goods detail and specs, the default
 * address, and orders (kept under "orders"): priced from their goods, spec and the user's points,
 * cancelled, paid for and checked. Nothing can really pay here, so a pay check answers unpaid.
 */
package com.alretra.help.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

class ShopApi extends StubApi {
    /** An item id is the goods id times this plus the spec value's place (1, 2, ..), or 0 with no spec. */
    private static final int ITEMS = 100;
    /** The pay-check code of an order not paid (PayDialog counts 1 to 4 as paid). */
    private static final int NOT_PAID = 6;

    ShopApi(JsonObject state) {
        super(state);
    }

    void install(StubServer server) {
        server.route(StubServer.APP + "goods/detail", this::goodsDetail);
        server.route(StubServer.APP + "goods/item", this::goodsItem);
        server.route(StubServer.APP + "address/getAddressDetail.do", p -> found(byId("addresses", p.get("id"))));
        server.route(StubServer.APP + "order/commit", this::commit);
        server.route(StubServer.APP + "order/cancel", this::cancel);
        server.route(StubServer.APP + "order/priceDetail", this::priceDetail);
        server.route(StubServer.APP + "order/pay", this::pay);
        server.route(StubServer.APP + "order/checkStatus", this::checkStatus);
    }

    private static JsonObject found(JsonObject row) {
        return row == null ? fail("不存在") : ok(row);
    }

    private Object goodsDetail(Map<String, String> p) {
        JsonObject goods = byId("goods", p.get("id"));
        if (goods == null) {
            return fail("商品不存在");
        }
        JsonObject detail = goods.deepCopy();
        JsonObject user = user(p);
        detail.addProperty("isCollection",
                user != null && actState("collects", user.get("id").getAsString(), "4", p.get("id")) == 1 ? 1 : 0);
        JsonArray recommend = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("goods")) {
            if (recommend.size() < 4 && e != goods) {
                recommend.add(e);
            }
        }
        detail.add("recommendList", recommend);
        JsonObject data = new JsonObject();
        data.addProperty("isStock", goods.get("stockNum").getAsInt() > 0 ? 1 : 0);
        data.add("detail", detail);
        return ok(data);
    }

    private Object goodsItem(Map<String, String> p) {
        JsonObject goods = byId("goods", p.get("id"));
        if (goods == null) {
            return fail("商品不存在");
        }
        JsonArray specs = goods.getAsJsonArray("specs");
        JsonObject data = new JsonObject();
        data.addProperty("isSpecification", specs.size() == 0 ? 0 : 1);
        data.add("imgUrl", goods.get("img"));
        data.add("goodsSpecification", specs);
        data.add("goodsItem", specs.size() == 0 ? new JsonArray() : items(goods));
        data.add("goodsItemNone", specs.size() == 0 ? items(goods).get(0) : null);
        return ok(data);
    }

    /** The goods' items: one per value of its spec, or a single one when it has no spec. */
    private static JsonArray items(JsonObject goods) {
        JsonArray specs = goods.getAsJsonArray("specs");
        JsonArray items = new JsonArray();
        int values = specs.size() == 0 ? 0 : specs.get(0).getAsJsonObject().getAsJsonArray("value").size();
        for (int i = values == 0 ? 0 : 1; i <= values; i++) {
            items.add(item(goods, i));
        }
        return items;
    }

    private static JsonObject item(JsonObject goods, int place) {
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(goods.get("id").getAsInt() * ITEMS + place));
        item.add("goodsId", goods.get("id"));
        JsonArray value = new JsonArray();
        if (place > 0) {
            value.add(goods.getAsJsonArray("specs").get(0).getAsJsonObject().getAsJsonArray("value").get(place - 1));
        }
        item.add("value", value);
        item.addProperty("isScore", goods.get("priceScore").getAsString().isEmpty() ? 0 : 1);
        item.add("stockNum", goods.get("stockNum"));
        item.add("price", goods.get("pricePresentMin"));
        item.add("priceScore", goods.get("priceScore"));
        item.add("priceScoreRmb", goods.get("priceScoreRmb"));
        return item;
    }

    private Object commit(Map<String, String> p) {
        long itemId = Long.parseLong(p.get("itemId"));
        JsonObject goods = byId("goods", String.valueOf(itemId / ITEMS));
        JsonObject address = byId("addresses", p.get("addressId"));
        int num = Integer.parseInt(p.get("num"));
        if (address == null) {
            JsonObject answer = fail("请先添加收货地址");
            answer.addProperty("re", -102);
            return answer;
        }
        JsonObject item = null;
        for (JsonElement e : goods == null ? new JsonArray() : items(goods)) {
            item = e.getAsJsonObject().get("id").getAsLong() == itemId ? e.getAsJsonObject() : item;
        }
        if (item == null) {
            return fail("商品不存在");
        }
        if (num < 1 || num > goods.get("stockNum").getAsInt()) {
            return fail("库存不足");
        }
        JsonObject shop = new JsonObject();
        shop.add("img", goods.get("img"));
        shop.add("name", goods.get("name"));
        shop.addProperty("num", num);
        shop.add("price", item.get("price"));
        shop.add("priceScore", item.get("priceScore"));
        shop.add("priceScoreRmb", item.get("priceScoreRmb"));
        shop.add("value", item.get("value"));
        shop.addProperty("isScorePrice", 0);
        JsonObject to = new JsonObject();
        to.add("name", address.get("name"));
        to.add("mobile", address.get("mobile"));
        to.addProperty("address", address.get("stringDistrict").getAsString() + address.get("stringStreet").getAsString()
                + address.get("addressDetail").getAsString());
        JsonArray orders = state.getAsJsonArray("orders");
        JsonObject order = new JsonObject();
        String id = String.valueOf(orders.size() + 1);
        order.addProperty("id", id);
        order.addProperty("orderNo", String.format("SO%08d", orders.size() + 1));
        order.add("userId", address.get("userId"));
        order.add("goodsId", goods.get("id"));
        order.add("goodsItemId", item.get("id"));
        order.addProperty("num", num);
        order.add("item", shop);
        order.add("address", to);
        order.addProperty("longtimeCreate", System.currentTimeMillis());
        order.addProperty("pricePost", 0);
        order.addProperty("typePost", goods.get("isPost").getAsInt() == 1 ? 2 : 1);
        order.addProperty("descriptionPost", goods.get("isPost").getAsInt() == 1 ? "全国包邮" : "运费到付");
        order.addProperty("descriptionReturn", "七天无理由退货");
        order.addProperty("isTotalScorePrice", 0);
        order.add("totalPrice", times(item.get("price"), num));
        order.add("totalPriceScore", times(item.get("priceScore"), num));
        order.add("totalPriceScoreRmb", times(item.get("priceScoreRmb"), num));
        status(order, 1);
        orders.add(order);
        return ok(order);
    }

    private static JsonPrimitive times(JsonElement price, int num) {
        return new JsonPrimitive(new BigDecimal(price.getAsString()).multiply(BigDecimal.valueOf(num)).doubleValue());
    }

    /** 1 waiting for payment, 2 cancelled. */
    private static void status(JsonObject order, int status) {
        order.addProperty("status", status);
        order.addProperty("statusDesc", status == 1 ? "等待买家付款" : "订单已取消");
    }

    private Object cancel(Map<String, String> p) {
        JsonObject order = byId("orders", p.get("id"));
        if (order == null || order.get("status").getAsInt() != 1) {
            return fail("订单不能取消");
        }
        status(order, 2);
        return ok(order);
    }

    /** The order's price: in money alone, or in money and points if the user holds the points. */
    private Object priceDetail(Map<String, String> p) {
        JsonObject order = byId("orders", p.get("orderId"));
        if (order == null) {
            return fail("订单不存在");
        }
        double points = order.get("totalPriceScore").getAsDouble();
        int sum = state.getAsJsonObject("users").getAsJsonObject(order.get("userId").getAsString()).get("sum").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("isScore", points > 0 ? 1 : 0);
        data.addProperty("isEnough", sum >= points ? 1 : 0);
        data.add("priceRmb", order.get("totalPrice"));
        data.addProperty("priceScore", points);
        data.add("priceScoreRmb", order.get("totalPriceScoreRmb"));
        return ok(data);
    }

    /**
     * payType 1 WeChat (the signed parameters for its PayReq), 2 Alipay (an order string);
     * priceType 1 money alone, 2 money and points.
     */
    private Object pay(Map<String, String> p) {
        JsonObject order = byId("orders", p.get("orderId"));
        if (order == null || order.get("status").getAsInt() != 1) {
            return fail("订单不能支付");
        }
        boolean points = "2".equals(p.get("priceType"));
        JsonObject price = ((JsonObject) priceDetail(p)).getAsJsonObject("data");
        if (points && price.get("isEnough").getAsInt() == 0) {
            return fail("积分不足");
        }
        order.addProperty("isTotalScorePrice", points ? 1 : 0);
        order.addProperty("payType", p.get("payType"));
        String amount = order.get(points ? "totalPriceScoreRmb" : "totalPrice").getAsString();
        String orderNo = order.get("orderNo").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", orderNo);
        if ("1".equals(p.get("payType"))) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "YOUR_WX_APP_ID");
            wx.addProperty("partnerid", "1900000109");
            wx.addProperty("prepayid", "wx" + orderNo);
            wx.addProperty("noncestr", md5(orderNo + amount).substring(0, 16));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // Unlike WeChat Pay, whose app payment sign covers appid, noncestr, package,
            // partnerid, prepayid and timestamp together with the merchant key, this sign is an
            // upper-case MD5 of only appid, noncestr and prepayid with no key, and the answer
            // carries no package field.
            wx.addProperty("sign", md5("appid=" + wx.get("appid").getAsString() + "&noncestr="
                    + wx.get("noncestr").getAsString() + "&prepayid=" + wx.get("prepayid").getAsString()).toUpperCase());
            data.add("result", wx);
        } else {
            String content = "{\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\"" + amount + "\"}";
            // Unlike Alipay, whose app payment order string is signed with the merchant's RSA key
            // over all its parameters and carries sign_type, timestamp and version, this string's
            // sign is a plain MD5 of the biz_content JSON alone, and those parameters are left
            // out.
            data.addProperty("result", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + URLEncoder.encode(content, StandardCharsets.UTF_8) + "&sign=" + md5(content));
        }
        return ok(data);
    }

    private Object checkStatus(Map<String, String> p) {
        for (JsonElement e : state.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(p.get("orderNo"))) {
                return ok(new JsonPrimitive(NOT_PAID));
            }
        }
        return fail("订单不存在");
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
