/*
 * Drives the point and cash screens under Robolectric against the test server. Tests reach a
 * screen either through fromDashboard, which also keeps the dashboard in main for balance
 * comparisons, or by building the activity directly. Helpers chain together: click and menu start
 * screens, next checks and builds whatever a click started, confirm fills and submits a screen's
 * input dialog, and tips reads the answer a ConfirmDialog shows. waitForText polls the visible
 * strings so assertions run only once asynchronous loads have shown their data; server refusals
 * surface as ConfirmDialog tips, network loss as a toast.
 */
package com.alretra.help.ui.mine.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alretra.help.Device;
import com.alretra.help.ServerTest;
import com.alretra.help.MainActivity;
import com.alretra.help.R;
import com.alretra.help.net.ApiManager;
import com.alretra.help.ui.dialog.ConfirmDialog;
import com.alretra.help.ui.dialog.InputMoneyDialog;
import com.alretra.help.ui.dialog.PointPresenterFragment;
import com.alretra.help.ui.mine.LevelInfoActivity;
import com.alretra.help.ui.mine.cash.CashActivity;
import com.alretra.help.ui.mine.info.MineInfoActivity;
import com.alretra.help.ui.mine.info.PhoneNumFragment;
import com.alretra.help.ui.mine.point.record.PointRecordActivity;
import com.alretra.help.ui.mine.point.record.RecordStatusActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Points and cash, from the dashboard of the logged-in user 1001. */
public class PointTest extends ServerTest {
    /** The dashboard (tab 我的) once it shows the server's user. */
    private Activity main;

    /** Opens the dashboard and clicks its entry that leads to the screen. */
    private Activity fromDashboard(int entry, Class<?> screen) throws Exception {
        Device.grantPermissions();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3, false);
        // LV2 is the level label of the server's user, so its showing means the profile has
        // arrived; settling lets the rest finish before the entry is clicked.
        waitForText(main, "LV2");
        Device.settle();
        main.findViewById(entry).performClick();
        return next(screen);
    }

    /** The screen the last click started, as the system starts it. */
    private static Activity next(Class<?> expected) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The expected class is asserted first, so a wrong target fails here rather than when the
        // activity is built.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the started intent hands its extras to the new screen.
        Activity activity =
                Robolectric.buildActivity(expected.asSubclass(Activity.class), intent).setup().get();
        Device.settle();
        return activity;
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        Device.drawFrame(activity);
        Device.visibleTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void waitForText(Activity activity, String text) throws Exception {
        Device.waitFor(() -> texts(activity).contains(text));
        // The message lists the texts on screen, so a timeout shows what was there instead.
        assertTrue(text + " in " + texts(activity), texts(activity).contains(text));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the row or button that shows the text. */
    private static void click(View root, String text) {
        View view = Device.find(root, text);
        // Labels inside a row are often not clickable themselves, so the walk climbs to the first
        // clickable ancestor, the row or button that handles the tap.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }


    /** Picks an item of the title bar's menu, which opens the screen. */
    private static Activity menu(Activity activity, String item, Class<?> screen) throws Exception {
        // The title bar's subtitle opens a popup menu, whose item is found in the latest popup
        // window the application recorded.
        activity.findViewById(R.id.tv_sub_title).performClick();
        Device.settle();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
        return next(screen);
    }

    /** Taps the record with the status label; its status screen shows the tip. */
    private static void status(Activity records, String label, String tip) throws Exception {
        waitForText(records, label);
        click(records.getWindow().getDecorView(), label);
        // The record's status screen is built from the click's intent and must show the tip for
        // that record.
        waitForText(next(RecordStatusActivity.class), tip);
    }

    private static void assertTexts(Activity activity, int[] ids, String... texts) {
        // ids and texts pair by index, so texts needs at least as many entries as ids.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], text(activity, ids[i]));
        }
    }

    /** Opens the screen's dialog with its main button, fills its fields in order and confirms it. */
    private static void confirm(Activity activity, Class<? extends DialogFragment> dialog, String... values)
            throws Exception {
        // bt_withdraw is the main button on each screen this helper drives, and the dialog it
        // opens is found with its class name as the fragment tag.
        activity.findViewById(R.id.bt_withdraw).performClick();
        Device.settle();
        View view = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(dialog.getName()).getView();
        int[] fields = {R.id.et_mobile, R.id.et_point, R.id.et_input};
        // Values go to the fields the dialog has, in the order et_mobile, et_point, et_input,
        // skipping absent ones; for example, two values with et_mobile and et_point present put
        // the first in et_mobile and the second in et_point. The loop stops when either list runs
        // out.
        for (int i = 0, v = 0; i < fields.length && v < values.length; i++) {
            if (view.findViewById(fields[i]) != null) {
                ((EditText) view.findViewById(fields[i])).setText(values[v++]);
            }
        }
        // Settling after confirm lets the request answer before the caller checks the next screen,
        // tip or toast.
        view.findViewById(R.id.bt_confirm).performClick();
        Device.settle();
    }

    /** The ConfirmDialog the screen shows. */
    private static View confirmDialog(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(ConfirmDialog.class.getName()).getView();
    }

    private static String tips(Activity activity) {
        return ((TextView) confirmDialog(activity).findViewById(R.id.tv_tips)).getText().toString();
    }

    @Test
    public void myPointsLeadToWithdrawAndGive() throws Exception {
        Device.loggedIn();
        Activity points = fromDashboard(R.id.ll_point, MyPointActivity.class);
        // The points screen must show the same sum as the dashboard's balance.
        assertEquals(text(main, R.id.tv_point_balance), text(points, R.id.tv_sum));
        assertEquals("50.00‰", text(points, R.id.tv_ratio));
        points.findViewById(R.id.bt_withdraw).performClick();
        // next only checks and builds the started screen; the points screen stays in use for its
        // second button.
        next(PointWithdrawActivity.class);
        points.findViewById(R.id.bt_present).performClick();
        next(PointPresentActivity.class);
    }

    @Test
    public void detailShowsThePointsAndTheCashLog() throws Exception {
        Device.loggedIn();
        Activity detail = fromDashboard(R.id.tv_point_detail, PointDeatilActivity.class);
        waitForText(detail, "新用户奖励");
        // +300 is the amount of the new-user reward in the first tab.
        assertTrue(texts(detail).contains("+300"));
        // the pager drops the tab's view while a refresh is on its way
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go to this list rather than the default handler, so a
        // refresh answering into a dropped view would leave an entry.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // Dragging the refresh layout by 600 starts a refresh; the first tab's fragment is then
        // detached at once, found by the tag FragmentPagerAdapter gives position 0.
        Device.drag(detail.findViewById(R.id.sp_refresh), 600);
        FragmentManager fragments = ((FragmentActivity) detail).getSupportFragmentManager();
        fragments.beginTransaction().detach(fragments.findFragmentByTag("android:switcher:" + R.id.viewpager + ":0")).commitNow();
        // Settling lets the pending refresh answer after the view is gone; the handler is reset
        // before the assertion so later tests get the default back.
        Device.settle();
        RxJavaPlugins.reset();
        assertEquals(new ArrayList<>(), crashes);
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitForText(detail, "邀请奖励");
        assertTrue(texts(detail).contains("+12.50元"));
    }

    @Test
    public void givePointsShowsTheReceiverAndItsRecord() throws Exception {
        Device.loggedIn();
        Activity give = Robolectric.buildActivity(PointPresentActivity.class).setup().get();
        // Gives 5 points to the registered number 13800000002; the completion screen shows the
        // amount, the receiver's name and number.
        confirm(give, PointPresenterFragment.class, "13800000002", "5");
        assertTexts(next(PresenterCompleteActivity.class), new int[] {R.id.tv_point_count, R.id.tv_user_name,
                R.id.tv_mobile}, "5积分", "菜农老李", "13800000002");
        // The gift record list then names the receiver, and the menu's other item opens the level
        // info screen.
        waitForText(menu(give, "转赠记录", PointRecordActivity.class), "菜农老李");
        menu(give, "活跃等级", LevelInfoActivity.class);
    }

    @Test
    public void giveRefusedWithTheServersWord() throws Exception {
        Device.loggedIn();
        Activity give = Robolectric.buildActivity(PointPresentActivity.class).setup().get();
        // Each row holds a number, an amount and the server's refusal: an unregistered number,
        // then more points than the user has.
        String[][] cases = {{"13900000000", "5", "该手机号还没有注册"}, {"13800000002", "99999", "积分不足"}};
        for (String[] c : cases) {
            confirm(give, PointPresenterFragment.class, c[0], c[1]);
            // A refusal shows in the ConfirmDialog's tips and the give screen stays open for the
            // next case.
            assertEquals(c[2], tips(give));
        }
        // With the network off, the same valid gift gives the network toast and starts no screen.
        network(false);
        confirm(give, PointPresenterFragment.class, "13800000002", "5");
        assertEquals("网络不给力，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void giftRecordsKeepOneListOnRecreateAndLoadAFailedPageAgain() throws Exception {
        Device.loggedIn();
        // Adds 21 gift rows from user 1001 to user 1002 to the server's pointLogs.
        addRows("pointLogs", 21, "{'userId':'1001','type':1,'name':'转赠','num':-5,'toId':'1002','longtimeCreate':1}");
        Intent gifts = new Intent(RuntimeEnvironment.getApplication(), PointRecordActivity.class)
                .putExtra(PointRecordActivity.TYPE, 1);
        // Type 1 selects the gift records; after recreation exactly one fragment may sit in
        // fl_content, so the restored fragment and a newly added one must not stack.
        FragmentActivity records = (FragmentActivity) Robolectric.buildActivity(PointRecordActivity.class, gifts)
                .setup().recreate().get();
        assertEquals(1, records.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fl_content).count());
        failedPageComesNext(records, "菜农老李");
    }

    @Test
    public void withdrawPointsShowsTheWithdrawalAndItsStatus() throws Exception {
        Device.loggedIn();
        Activity withdraw = Robolectric.buildActivity(PointWithdrawActivity.class).setup().get();
        // Withdrawing 1 yuan shows the 零钱 account, 20 points taken and ￥1.00 on the completion
        // screen.
        confirm(withdraw, InputMoneyDialog.class, "1");
        assertTexts(next(PointWithdrawCompleteActivity.class), new int[] {R.id.tv_account, R.id.tv_point_count,
                R.id.tv_point_money}, "零钱", "20积分", "￥1.00");
        // The withdrawal record then shows as succeeded, with the matching tip on its status
        // screen.
        status(menu(withdraw, "提现记录", PointRecordActivity.class), "已成功", "积分提现已到账");

        // 9999 is more than the points allow, so the server refuses it in the ConfirmDialog.
        confirm(withdraw, InputMoneyDialog.class, "9999");
        assertEquals("积分不足", tips(withdraw));
    }

    @Test
    public void aRecordOpensItsStatusWithTheTipsOfItsType() throws Exception {
        Device.loggedIn();
        // Tips are indexed by record type, so types 0 and 2 each read their own failed-review tip.
        String[] tips = {"积分提现申请未通过审核", "", "零钱提现申请未通过审核"};
        for (int type : new int[] {0, 2}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointRecordActivity.class)
                    .putExtra(PointRecordActivity.TYPE, type);
            status(Robolectric.buildActivity(PointRecordActivity.class, intent).setup().get(), "已失败", tips[type]);
        }
    }

    @Test
    public void cashWithdrawalTakesTheWholeBalanceAboveThirty() throws Exception {
        Device.loggedIn();
        Activity cash = fromDashboard(R.id.ll_cash, CashActivity.class);
        // main is the dashboard fromDashboard just opened, so the two cash figures must match.
        assertEquals(text(main, R.id.tv_cash), text(cash, R.id.tv_balance));
        cash.findViewById(R.id.bt_withdraw).performClick();
        // Before any points move in, the balance is too low and a toast refuses the withdrawal
        // without a dialog.
        assertEquals("额度不足，无法提取", ShadowToast.getTextOfLatestToast());

        // 20 yuan of points go into the cash balance, which is then above 30.
        assertEquals(1, ApiManager.getInstance().getApi().withDrawPoint("20").blockingFirst().getRe());
        // The dashboard and cash screen are opened again so the balance read reflects the points
        // just moved in.
        cash = fromDashboard(R.id.ll_cash, CashActivity.class);
        String balance = text(cash, R.id.tv_balance);
        cash.findViewById(R.id.bt_withdraw).performClick();
        Device.settle();
        // The confirmation quotes the exact balance the screen shows, as the whole of it is taken.
        assertEquals("确认提取全部零钱：￥" + balance, tips(cash));
        confirmDialog(cash).findViewById(R.id.bt_confirm).performClick();
        // After confirming, the balance drops to ￥0 and the new record shows as under review.
        waitForText(cash, "￥0");
        status(menu(cash, "提取记录", PointRecordActivity.class), "审核中", "零钱提现申请已提交，正在审核中");
    }

    @Test
    public void cashWithdrawalWithoutPhoneOffersBinding() throws Exception {
        Device.loggedIn();
        // Clearing the stored phone number with commit() writes it before the screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFO_SP", Context.MODE_PRIVATE).edit()
                .putString("PHONE_NUM", "").commit();
        Activity cash = Robolectric.buildActivity(CashActivity.class).setup().get();
        cash.findViewById(R.id.bt_withdraw).performClick();
        Device.settle();
        assertEquals("你还没有验证手机", tips(cash));
        // Confirming leads to the user's info screen, opened on the phone-number fragment named by
        // the TAG_MINE extra.
        confirmDialog(cash).findViewById(R.id.bt_confirm).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MineInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PhoneNumFragment.class.getName(), intent.getStringExtra("TAG_MINE"));
    }
}
