/*
 * Exercises the order list reached from the dashboard: orders are created through the API first,
 * then the order screen is driven tab by tab to pay, cancel, buy again and open an order. A second
 * test checks how cancelling behaves after a second page has been loaded. confirmCancel handles
 * the popup each cancel raises and waits for the reload, and nextStarted pops the intent of the
 * last screen a click started.
 */
package com.alretra.help.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alretra.help.Device;
import com.alretra.help.MainActivity;
import com.alretra.help.R;
import com.alretra.help.ServerTest;
import com.alretra.help.customview.PayDialog;
import com.alretra.help.net.ApiManager;
import com.alretra.help.ui.shop.ShopDetailActivity;
import com.alretra.help.ui.shop.order.OrderInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My orders: the user's orders by status, from the dashboard. */
public class MyOrderTest extends ServerTest {

    private static Intent nextStarted() {
        // Each call consumes one queued intent, so a second call after a single started screen
        // returns null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps confirm in the cancel confirmation and waits for the list to reload. */
    private static void confirmCancel(View orders) throws InterruptedException {
        // The cancel confirmation is a popup window rather than a dialog fragment, so its confirm
        // button is found through the latest popup the application shadow recorded.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_confirm).performClick();
        // Waiting for the success toast and then settling lets the list reload finish before
        // callers count rows.
        Device.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        Device.settle();
    }

    @Test
    public void ordersByStatusCancelPayBuyAgainAndOpen() throws Exception {
        Device.loggedIn();
        Device.grantPermissions();
        // Creates an order through the API before the screens open, so its product shows in the
        // first tab.
        ApiManager.getInstance().getApi().createorder(101, 1, "1").blockingFirst();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3, false);
        Device.shown(main.getWindow().getDecorView(), "白菜用户");
        main.findViewById(R.id.ll_order).performClick();
        // The order screen is built from the intent the dashboard click queued, so it gets the
        // extras the app passed.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, nextStarted()).setup().get();
        View root = orders.getWindow().getDecorView();

        Device.shown(root, "寿光水果黄瓜 5斤装");
        Device.shown(root, "去支付").performClick();
        Device.settle();
        // The pay dialog is looked up under OrderFragment's class name as its tag, and the
        // assertion proves it is a PayDialog.
        Fragment pay = orders.getSupportFragmentManager().findFragmentByTag(OrderFragment.class.getName());
        assertTrue(pay instanceof PayDialog);
        ((DialogFragment) pay).dismiss();
        Device.shown(root, "取消订单").performClick();
        confirmCancel(root);
        // After the cancel, the cucumber order no longer shows in this tab.
        assertNull(Device.viewWithText(root, "寿光水果黄瓜 5斤装"));

        TabLayout tabs = orders.findViewById(R.id.tl_indicator);
        // Tab 1 lists orders not yet shipped; buying again opens the product's shop page with
        // typeId "3".
        tabs.getTabAt(1).select();
        Device.shown(root, "未发货");
        Device.shown(root, "再次购买").performClick();
        Intent again = nextStarted();
        assertEquals(ShopDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("3", again.getStringExtra("typeId"));

        tabs.getTabAt(2).select();
        Device.shown(root, "农家土鸡蛋 30枚");
        Device.row(Device.shown(root, "寿光水果黄瓜 5斤装")).performClick();
        Intent detail = nextStarted();
        assertEquals(OrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The row hands the whole order to OrderInfoActivity as JSON in the data extra; the check
        // only looks for its status field being 2.
        assertTrue(detail.getStringExtra("data").contains("\"status\":2"));
    }

    @Test
    public void cancelOnALaterPageReloadsTheFirstPageOnly() throws Exception {
        Device.loggedIn();
        // Eleven orders make the list span two pages: the first load brings 10 and the pull-up
        // brings the 11th.
        for (int i = 0; i < 11; i++) {
            ApiManager.getInstance().getApi().createorder(200, 1, "1").blockingFirst();
        }
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // Instantiating position 0 through the pager's adapter returns the first tab's fragment as
        // the pager holds it.
        OrderFragment unpaid = (OrderFragment) ((ViewPager) orders.findViewById(R.id.viewpager)).getAdapter()
                .instantiateItem(orders.findViewById(R.id.viewpager), 0);
        RecyclerView list = unpaid.getView().findViewById(R.id.xv_order);
        Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        unpaid.onPullUpToRefresh();
        Device.waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(11, list.getAdapter().getItemCount());

        Device.shown(orders.getWindow().getDecorView(), "取消订单").performClick();
        confirmCancel(orders.getWindow().getDecorView());
        // Cancelling one of 11 leaves 10, so reloading only the first page shows all of them, and
        // the server's second page of 10 is empty, as the next line confirms.
        assertEquals(10, list.getAdapter().getItemCount());
        assertFalse(ApiManager.getInstance().getApi().getMyOrderList("1", 2, 10).blockingFirst().getData().getList().size() > 0);
    }
}
