/*
 * Robolectric tests that drive the shop screens against the test server inherited from ServerTest,
 * whose recorded data `state()` returns as JSON. The helpers chain together: `detail` opens a
 * goods screen and waits for it to load, `buy` submits the spec dialog from it, and `ordered` adds
 * a logged-in user and a default address to reach the order screen. Each test then checks screen
 * text, toasts, started intents and the server's orders or collects. Tests share process-wide
 * state (UserManager prefs, `GlobalConfig.addressId`, RxJavaPlugins, toasts, started-activity
 * queues), so each one sets what it needs before opening a screen.
 */
package com.alretra.help.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alretra.help.Device;
import com.alretra.help.ServerTest;
import com.alretra.help.MainActivity;
import com.alretra.help.R;
import com.alretra.help.base.BaseCallBack;
import com.alretra.help.bean.GoodsAttr;
import com.alretra.help.ui.dialog.GuigeDialog;
import com.alretra.help.ui.dialog.ShopAttrDialog;
import com.alretra.help.ui.mine.LoginActivity;
import com.alretra.help.ui.mine.info.MineInfoActivity;
import com.alretra.help.ui.shop.order.OrderInfoActivity;
import com.alretra.help.utils.GlobalConfig;
import com.alretra.help.utils.StorageUtil;
import com.alretra.help.utils.UserManager;
import com.alretra.help.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ShopTest extends ServerTest {
    /**
     * Takes the next started intent from the application's queue, so every call consumes one
     * entry; two calls in a row return two different launches, or null once the queue is empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** At the grid's end (dy < 0) or start, a pull of dy pixels, and the load it starts. */
    private static void pull(RecyclerView grid, float dy) throws Exception {
        // A negative dy scrolls to the last item so the drag loads the next page; any other value
        // scrolls to position 0 so the drag refreshes. Settling on both sides of the drag lets the
        // scroll and then the load finish before callers read the item count.
        grid.scrollToPosition(dy < 0 ? grid.getAdapter().getItemCount() - 1 : 0);
        Device.settle();
        // The drag goes to the grid's parent, the view that takes the pull gesture, not to the
        // grid itself.
        Device.drag((View) grid.getParent(), dy);
        Device.settle();
    }


    /** A tap, and the main looper run after it (ButterKnife takes no second tap before that). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the spec value in the spec dialog's view. */
    private static void pick(View dialog, String value) {
        // Matches check boxes by their text among the touchable views under the attribute list,
        // and taps every match, so two values with the same text would both be tapped.
        for (View v : dialog.findViewById(R.id.lv_attr).getTouchables()) {
            if (v instanceof CheckBox && value.equals(((TextView) v).getText().toString())) {
                click(v);
            }
        }
    }

    /** The order placed last on the server. */
    private static JsonObject lastOrder() {
        JsonArray orders = state().getAsJsonArray("orders");
        // Takes the last element, so at least one order must already be on the server; an empty
        // array makes get(-1) throw.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }


    /** The detail screen of the goods, its spec and the user's address loaded. */
    private static ShopDetailActivity detail(String goodsId) throws Exception {
        // The goods id travels in the "typeId" extra, the same key the grid and the order screen
        // use when they open this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("typeId", goodsId);
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        // A non-empty name is taken as the sign that the goods request has answered and been
        // bound.
        Device.waitFor(() -> !text(detail, R.id.tv_name).isEmpty());
        Device.settle();
        return detail;
    }

    private static DialogFragment dialog(FragmentActivity a, String tag) throws Exception {
        // The fragment exists before its view is laid out, so the settle after the lookup is what
        // makes getView() usable for callers.
        Device.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        Device.settle();
        return dialog;
    }

    /** Taps buy and submits the spec dialog as it stands; returns the screen started next, or null. */
    private static Intent buy(ShopDetailActivity detail) throws Exception {
        click(detail.findViewById(R.id.tv_buy));
        // The spec dialog is tagged with ShopDetailActivity's class name, which `dialog` looks it
        // up by.
        click(dialog(detail, ShopDetailActivity.class.getName()).getView().findViewById(R.id.btn_submit));
        // Peeking waits without consuming, and the get that follows then removes the intent, so
        // nextStarted will not see it again.
        Device.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return shadowOf(detail).getNextStartedActivity();
    }

    /** A logged-in user with a default address orders one of the goods; its order screen. */
    private static OrderInfoActivity ordered(String goodsId) throws Exception {
        Device.loggedIn();
        // commit() writes the default address id synchronously, before the detail screen reads it
        // on load.
        UserManager.getInstance().getPrefs().edit().putLong("defaultAddressId", 1).commit();
        Intent order = buy(detail(goodsId));
        return Robolectric.buildActivity(OrderInfoActivity.class, order).setup().get();
    }

    @Test
    public void goodsGridPagesAndOpensTheGoods() throws Exception {
        Device.returningUser(1, "圣城街道");
        Device.grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(2).select();
        RecyclerView grid = main.findViewById(R.id.xv_shop);
        // The first page holds 10 goods.
        Device.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10);
        assertEquals(10, grid.getAdapter().getItemCount());

        // Traced paging: a pull at the end loads the second page (10 to 12); a second pull finds
        // no more and shows the "没有更多了" footer; a pull at the start refreshes back to the first
        // page (10); paging again gives 12.
        pull(grid, -600);
        assertEquals(12, grid.getAdapter().getItemCount());
        pull(grid, -600);
        List<String> texts = new ArrayList<>();
        // The frame is drawn before the visible texts are collected so the footer is laid out and
        // counted.
        Device.drawFrame(main);
        Device.visibleTexts(main.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("没有更多了"));
        pull(grid, 600);
        assertEquals(10, grid.getAdapter().getItemCount());
        pull(grid, -600);
        assertEquals(12, grid.getAdapter().getItemCount());
        pull(grid, 600);
        // The item at adapter position 1 opens the goods whose typeId is "2".
        click(grid.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = nextStarted();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("typeId"));
    }

    @Test
    public void goodsDetailCollectsSharesAndSavesTheServiceCode() throws Exception {
        Device.loggedIn();
        UserManager.getInstance().getPrefs().edit().putLong("defaultAddressId", 1).commit();
        ShopDetailActivity detail = detail("3");
        assertEquals("农家土鸡蛋 30枚", text(detail, R.id.tv_name));
        assertEquals("¥45", text(detail, R.id.tv_now_price));
        Device.waitFor(() -> !text(detail, R.id.tv_address).isEmpty());
        assertEquals("农圣街 88 号", text(detail, R.id.tv_address));

        // Collecting toggles: the first tap adds a record with userId 1001, type 4 and id 3 to the
        // server's collects and checks the box, and the second tap removes that record.
        click(detail.findViewById(R.id.ll_collect));
        Device.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((CheckBox) detail.findViewById(R.id.cb_collect)).isChecked());
        String goods3 = "{\"userId\":\"1001\",\"type\":\"4\",\"id\":\"3\"}";
        assertTrue(state().getAsJsonArray("collects").toString().contains(goods3));
        click(detail.findViewById(R.id.ll_collect));
        Device.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(state().getAsJsonArray("collects").toString().contains(goods3));

        click(detail.findViewById(R.id.tv_right));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        click(detail.findViewById(R.id.ll_kefu));
        KefuActivity kefu = Robolectric.buildActivity(KefuActivity.class, nextStarted()).setup().get();
        // The code image is saved as "code.jpg" directly under the storage save directory.
        File code = new File(StorageUtil.getSaveDir(kefu) + "code.jpg");
        // Without the permission, a long press only requests WRITE_EXTERNAL_STORAGE and writes
        // nothing. Once it is granted and the result is handed to onRequestPermissionsResult, the
        // file is written with a non-zero length.
        kefu.findViewById(R.id.iv_erweima).performLongClick();
        assertFalse(code.exists());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(kefu).getLastRequestedPermission().requestedPermissions[0]);
        Device.grantPermissions();
        kefu.onRequestPermissionsResult(shadowOf(kefu).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(code.length() > 0);
    }

    @Test
    public void orderWaitsForThePickedAddress() throws Exception {
        Device.loggedIn();
        // a new process's broadcasts; the screen stopped for a picker and started again, then closed
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // The screen runs through a stop and restart before it is destroyed, and sendBroadcast
        // then returns false, meaning no receiver is left registered for LOGIN_BACK_ACTION.
        Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("typeId", "2")).setup()
                .pause().stop().restart().start().resume().pause().stop().destroy();
        assertFalse(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("LOGIN_BACK_ACTION")));
        ShopDetailActivity detail = detail("2");
        // The order count is recorded first: with no address picked, buying opens the address
        // picker (MineInfoActivity) and places no order.
        int orders = state().getAsJsonArray("orders").size();
        Intent picker = buy(detail);
        assertEquals(MineInfoActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(orders, state().getAsJsonArray("orders").size());

        // The picked address id is set before the picker's RESULT_OK is delivered, so the screen
        // reloads an address and the second buy places exactly one order.
        GlobalConfig.addressId = "1";
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, null);
        Device.waitFor(() -> !text(detail, R.id.tv_address).isEmpty());
        Intent next = buy(detail);
        assertEquals(OrderInfoActivity.class.getName(), next.getComponent().getClassName());
        OrderInfoActivity order = Robolectric.buildActivity(OrderInfoActivity.class, next).setup().get();
        assertEquals("待支付", text(order, R.id.tv_order_stutas));
        assertEquals("有机西红柿 3斤装", text(order, R.id.tv_shopname));
        assertEquals("收货人：白菜用户", text(order, R.id.tv_name));
        assertEquals("29.9", text(order, R.id.tv_pay_money));
        assertEquals(orders + 1, state().getAsJsonArray("orders").size());
    }

    @Test
    public void payByWeChatEndsUnpaid() throws Exception {
        // With WeChat installed, paying launches WeChat's pay screen, which the test then reads
        // from the started-activity queue.
        Device.installWeChat();
        OrderInfoActivity order = ordered("2");
        click(order.findViewById(R.id.tv_submint));
        DialogFragment pay = dialog(order, OrderInfoActivity.class.getName());
        View view = pay.getView();
        assertEquals("原 价 : ¥29.9", ((TextView) view.findViewById(R.id.tv_befor_price)).getText().toString());
        // Tapping ll_good picks the welfare price (23.9 plus 100 points); the server records that
        // choice as isTotalScorePrice 1.
        assertEquals("福利价 : ¥23.9+100.0积分", ((TextView) view.findViewById(R.id.tv_good_price)).getText().toString());
        click(view.findViewById(R.id.ll_good));
        click(view.findViewById(R.id.tv_submint));
        // The pay request has reached the server once the last order carries a payType.
        Device.waitFor(() -> lastOrder().has("payType"));
        Device.settle();
        assertEquals(1, lastOrder().get("isTotalScorePrice").getAsInt());
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Device.WECHAT_PAY_SCREEN, toWeChat.getComponent().getClassName());
        // The prepay id WeChat receives is "wx" followed by the order number.
        assertEquals("wx" + lastOrder().get("orderNo").getAsString(), toWeChat.getStringExtra("_wxapi_payreq_prepayid"));

        // WeChat answers that the user paid; the server's check says the order is not paid.
        WXPayEntryActivity wechat = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // An errCode of 0 is the WeChat SDK's success code, so the client goes on to ask the
        // server, which still reports the order unpaid. The result is a "支付失败" toast, the status
        // stays "待支付", the pay dialog is gone and the server status stays 1.
        resp.errCode = 0;
        wechat.onResp(resp);
        Device.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("待支付", text(order, R.id.tv_order_stutas));
        assertEquals("立即支付", text(order, R.id.tv_submint));
        assertNull(order.getSupportFragmentManager().findFragmentByTag(OrderInfoActivity.class.getName()));
        assertEquals(1, lastOrder().get("status").getAsInt());
    }

    @Test
    public void payByAlipayEndsUnpaidAndBuyScreenHasNoOrder() throws Exception {
        OrderInfoActivity order = ordered("2");
        click(order.findViewById(R.id.tv_submint));
        View view = dialog(order, OrderInfoActivity.class.getName()).getView();
        click(view.findViewById(R.id.ll_ali));
        click(view.findViewById(R.id.tv_submint));
        // The Alipay path ends with a "取消支付" toast, and the server status stays 1 (unpaid).
        Device.waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals("待支付", text(order, R.id.tv_order_stutas));
        assertEquals(1, lastOrder().get("status").getAsInt());

        // BuyActivity opened with no extras has no order to pay; its pay dialog is tagged with an
        // empty string, and submitting shows the abnormal-goods toast.
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class).setup().get();
        click(buy.findViewById(R.id.tv_submint));
        click(dialog(buy, "").getView().findViewById(R.id.tv_submint));
        assertEquals("该商品存在异常，不可购买", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderDetailCancelsThenBuysAgain() throws Exception {
        OrderInfoActivity order = ordered("4");
        // btn_left cancels the order: the server status becomes 2, the screen shows "已取消", and the
        // right button turns into "再次购买", which reopens goods 4.
        click(order.findViewById(R.id.btn_left));
        Device.waitFor(() -> "再次购买".equals(text(order, R.id.tv_submint)));
        assertEquals("已取消", text(order, R.id.tv_order_stutas));
        assertEquals(2, lastOrder().get("status").getAsInt());
        click(order.findViewById(R.id.tv_submint));
        Intent again = nextStarted();
        assertEquals(ShopDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("4", again.getStringExtra("typeId"));

        // opened without a caller's name, the back arrow goes on to the goods
        Intent untagged = new Intent(order.getIntent());
        // Without the "tag_name" extra naming a caller, the back arrow starts the goods screen
        // instead of just closing.
        untagged.removeExtra("tag_name");
        click(Robolectric.buildActivity(OrderInfoActivity.class, untagged).setup().get().findViewById(R.id.iv_back));
        assertEquals(ShopDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void specMustBePickedAndOrdersThePickedItem() throws Exception {
        Device.loggedIn();
        UserManager.getInstance().getPrefs().edit().putLong("defaultAddressId", 1).commit();
        ShopDetailActivity detail = detail("1");
        click(detail.findViewById(R.id.ll_attr));
        View view = dialog(detail, ShopDetailActivity.class.getName()).getView();
        // Submitting before a value is picked only shows the "请选择…" toast. After picking "家庭装",
        // tv_add raises the count from 1 to 2, and the screen shows "家庭装,2".
        click(view.findViewById(R.id.btn_submit));
        assertEquals("请选择你要购买物品的属性", ShadowToast.getTextOfLatestToast());
        pick(view, "家庭装");
        click(view.findViewById(R.id.tv_add));
        click(view.findViewById(R.id.btn_submit));
        assertEquals("家庭装,2", text(detail, R.id.tv_num));

        click(detail.findViewById(R.id.tv_buy));
        Device.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The order carries item 102 and count 2, and a total of 79.8, which is 2 × 39.9.
        assertEquals("102", lastOrder().get("goodsItemId").getAsString());
        assertEquals(2, lastOrder().get("num").getAsInt());
        assertEquals(79.8, lastOrder().get("totalPrice").getAsDouble(), 0.001);

        // goods with specs: its item answer has no default item, which the model passes over
        List<Throwable> crashes = new ArrayList<>();
        // Rx errors are collected instead of reaching the default handler, and reset() restores
        // it. An empty list means loading specs for goods with no default item threw nothing.
        RxJavaPlugins.setErrorHandler(crashes::add);
        ViewModelProviders.of(detail).get(ShopViewModel.class).loadItemAttr("1");
        Device.settle();
        RxJavaPlugins.reset();
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void buyingNeedsLoginAndLoadedSpecs() throws Exception {
        Device.returningUser(1, "圣城街道");
        ShopDetailActivity detail = detail("1");
        click(detail.findViewById(R.id.tv_buy));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // WeChat's login saved the user; no address pick has happened in this process
        Device.loggedIn();
        // A null address id stands for a process in which the picker never returned a pick.
        GlobalConfig.addressId = null;
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // The spec never loaded: submitting the dialog orders nothing and does not crash.
        GuigeDialog dialog = GuigeDialog.getInstance("null", 1, null);
        dialog.show(detail.getSupportFragmentManager(), "spec");
        List<String> picked = new ArrayList<>();
        BaseCallBack answers = new BaseCallBack() {
            @Override
            public void success(String id, int num, String content) {
                picked.add(id);
            }

            @Override
            public void failed(String msg) {
                picked.add(msg);
            }
        };
        dialog.setCallBack(answers);
        Device.settle();
        click(dialog.getView().findViewById(R.id.btn_submit));
        assertEquals(0, picked.size());

        // With the loaded specs a pick is answered once, with its item.
        GoodsAttr specs = ViewModelProviders.of(detail).get(ShopViewModel.class).getGoodsAttr().getValue();
        GuigeDialog loaded = GuigeDialog.getInstance(new Gson().toJson(specs), 1, null);
        loaded.show(detail.getSupportFragmentManager(), "loaded");
        loaded.setCallBack(answers);
        Device.settle();
        pick(loaded.getView(), "标准装");
        click(loaded.getView().findViewById(R.id.btn_submit));
        assertEquals("[101]", picked.toString());
    }

    @Test
    public void attrDialogReadsTheItemAndCountsFromOne() throws Exception {
        // doRequestAttrId returns the item id for goods "2" directly as its result.
        assertEquals("200", ShopAttrDialog.doRequestAttrId("2"));
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class).setup().get();
        ShopAttrDialog attr = ShopAttrDialog.newInstance("2");
        attr.show(buy.getSupportFragmentManager(), "attr");
        Device.settle();
        // Tapping minus at a count of 1 leaves it at 1, so the count never goes below one.
        click(attr.getView().findViewById(R.id.tv_sub));
        assertEquals("1", ((TextView) attr.getView().findViewById(R.id.tv_num)).getText().toString());
    }
}
