/*
 * Tests the Mine tab and the screens it opens under Robolectric against the stub server: WeChat
 * login, the dashboard's entries, web pages, feedback, the profile and addresses. WeChat itself is
 * never reached. answerWeChatLogin builds WXEntryActivity and hands it a SendAuth.Resp whose code
 * is the account's openid, and loggedInWith pairs this with a returning user. click idles the main
 * looper after each tap so posted work runs before the next tap. texts draws a frame and collects
 * the visible texts, and waitForText polls it. Pictures answers the avatar picker's query with one
 * photo.
 */
package com.alretra.help.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alretra.help.Device;
import com.alretra.help.ServerTest;
import com.alretra.help.HelpApplication;
import com.alretra.help.MainActivity;
import com.alretra.help.R;
import com.alretra.help.ui.dialog.ConfirmDialog;
import com.alretra.help.ui.mine.about.AboutActivity;
import com.alretra.help.ui.mine.about.AdviceActivity;
import com.alretra.help.ui.mine.cash.CashActivity;
import com.alretra.help.ui.mine.collect.CollectActivity;
import com.alretra.help.ui.mine.info.AddressListFragment;
import com.alretra.help.ui.mine.info.MineInfoActivity;
import com.alretra.help.ui.mine.info.PicChooseActivity;
import com.alretra.help.ui.mine.msg.MsgActivity;
import com.alretra.help.ui.mine.order.MyOrderActivity;
import com.alretra.help.ui.mine.point.MyPointActivity;
import com.alretra.help.ui.mine.point.PointDeatilActivity;
import com.alretra.help.ui.mine.signin.SignInActivity;
import com.alretra.help.ui.mine.state.MineStateActivity;
import com.alretra.help.utils.GlobalConfig;
import com.alretra.help.utils.UserManager;
import com.alretra.help.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MineTest extends ServerTest {
    @Test
    public void weChatLoginOnTheMineTabShowsTheDashboard() throws Exception {
        Device.returningUser(1, "圣城街道");
        Device.grantPermissions();
        // setCurrentItem(3, false) jumps straight to the Mine tab without a swipe animation.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3, false);
        waitForText(main, "微信登录");

        // Login checks run in order: the agreement checkbox first, then whether WeChat is
        // installed. Only after both pass is an intent to the package com.tencent.mm started.
        click(main, R.id.fl_login);
        assertEquals("你还没有同意用户协议", ShadowToast.getTextOfLatestToast());
        click(main, R.id.cb_agree);
        click(main, R.id.fl_login);
        assertEquals("你还没有安装微信客户端", ShadowToast.getTextOfLatestToast());

        Device.installWeChat();
        click(main, R.id.fl_login);
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // errCode 0 is a successful answer. The dashboard then shows the account's name and level.
        answerWeChatLogin("wx-openid-1001", 0);
        waitForText(main, "白菜用户");
        assertTrue(texts(main).contains("LV2"));
    }

    @Test
    public void loginScreenOfOtherScreensEndsOkOnlyOnceLoggedIn() throws Exception {
        Device.returningUser(1, "圣城街道");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An answer with errCode -2 leaves the screen open. Only a successful answer finishes it
        // with RESULT_OK and sets IS_LOGIN.
        answerWeChatLogin("wx-openid-login", -2);
        assertFalse(login.isFinishing());
        answerWeChatLogin("wx-openid-login", 0);
        Device.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(HelpApplication.IS_LOGIN);
        assertTrue(UserManager.getInstance().loadUserInfo().getUsername().startsWith("微信用户"));
    }

    @Test
    public void dashboardOpensEachEntryShowsUnreadAndLogsOut() throws Exception {
        MainActivity main = mineTabAs("wx-openid-1001");
        waitForText(main, "白菜用户");
        // entries and screens are parallel arrays, and entry i must start screens[i]. Keep their
        // lengths and order matched when adding an entry.
        int[] entries = {R.id.iv_avatar, R.id.ll_point, R.id.tv_point_detail, R.id.ll_cash, R.id.tv_msg,
                R.id.ll_collect, R.id.tv_about, R.id.ll_invite_award, R.id.ll_active_award, R.id.ll_order,
                R.id.ll_mine_state, R.id.ll_sign, R.id.ll_input_code};
        Class<?>[] screens = {MineInfoActivity.class, MyPointActivity.class, PointDeatilActivity.class,
                CashActivity.class, MsgActivity.class, CollectActivity.class, AboutActivity.class,
                InviteRewardActivity.class, ActiveRewardActivity.class, MyOrderActivity.class,
                MineStateActivity.class, SignInActivity.class, InviteCodeActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(screens[i].getName(), nextScreen().getComponent().getClassName());
        }

        // the server holds two unread notices for this user
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_msg_point).getVisibility());

        // Logging out brings the tab back to the login form and clears IS_LOGIN.
        click(main, R.id.tv_logout);
        waitForText(main, "微信登录");
        assertFalse(HelpApplication.IS_LOGIN);
    }

    @Test
    public void webPageByDeclarationOrByUrl() throws Exception {
        Device.returningUser(1, "圣城街道");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The protocol link opens WebBlackActivity, which loads declaration page id 1 from the
        // server.
        click(login, R.id.tv_protocal);
        WebBlackActivity page = Robolectric.buildActivity(WebBlackActivity.class, nextScreen()).setup().get();
        WebView web = page.findViewById(R.id.webView);
        Device.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("infoflow/declaration/page?id=1"));
        assertTrue(texts(page).contains("用户协议"));

        Intent byUrl = new Intent(login, WebBlackActivity.class).putExtra(WebBlackActivity.URL, "https://help.example/a.html");
        page = Robolectric.buildActivity(WebBlackActivity.class, byUrl).setup().get();
        WebView byUrlWeb = page.findViewById(R.id.webView);
        assertEquals("https://help.example/a.html", shadowOf(byUrlWeb).getLastLoadedUrl());
        // A favicon request that is not for the main frame. A 404 on such a request must not bring
        // up the retry text.
        WebResourceRequest icon = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://help.example/favicon.ico"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        shadowOf(byUrlWeb).getWebViewClient().onReceivedHttpError(byUrlWeb, icon, new WebResourceResponse(null, null, 404, "Not Found", null, null));
        assertEquals(null, Device.find(page.getWindow().getDecorView(), "加载失败，点击重试"));

        // Asking for page ID 9, which the server lacks, raises the toast 页面不存在.
        Robolectric.buildActivity(WebBlackActivity.class, new Intent().putExtra(WebBlackActivity.ID, "9")).setup();
        waitForToast("页面不存在");
    }

    @Test
    public void aboutOpensTheTeamPageAndSendsFeedbackButNotAnEmptyOne() throws Exception {
        loggedInWith("wx-openid-1001");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.tv_team);
        assertEquals("4", nextScreen().getStringExtra(WebBlackActivity.ID));
        click(about, R.id.tv_advice);
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class, nextScreen()).setup().get();
        // Submitting with nothing typed leaves the screen open. After typing, the counter reads
        // 8/120 because 希望多发本地招聘 is 8 characters out of 120.
        click(advice, R.id.tv_sub_title);
        Device.settle();
        assertFalse(advice.isFinishing());
        ((EditText) advice.findViewById(R.id.et_advice)).setText("希望多发本地招聘");
        assertTrue(texts(advice).contains("8/120"));
        click(advice, R.id.tv_sub_title);
        Device.waitFor(advice::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileChangesNameBindsPhoneAndUploadsAvatar() throws Exception {
        loggedInWith("wx-openid-profile");
        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        String name = UserManager.getInstance().loadUserInfo().getUsername();
        // the profile as the server has it: the WeChat nickname (the same name) shown too
        Device.waitFor(() -> Collections.frequency(texts(info), name) == 2);

        click(info, R.id.ll_nick_name);
        ((EditText) info.findViewById(R.id.et_name)).setText("菜园小王");
        click(info, R.id.tv_sub_title);
        backOnProfileWith(info, "菜园小王");

        click(info, R.id.ll_phone_num);
        ((EditText) info.findViewById(R.id.et_phone)).setText("13912345678");
        // Sending a code starts the 60S countdown. Code 000000 is refused with 验证码错误, and 345678
        // is accepted.
        click(info, R.id.bt_send);
        assertTrue(texts(info).contains("60S"));
        ((EditText) info.findViewById(R.id.et_verify_code)).setText("000000");
        click(info, R.id.tv_sub_title);
        waitForToast("验证码错误");
        ((EditText) info.findViewById(R.id.et_verify_code)).setText("345678");
        click(info, R.id.tv_sub_title);
        backOnProfileWith(info, "13912345678");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info, R.id.ll_img);
        Intent toPicker = nextScreen();
        // The path is set, and its file written, before the provider is registered and before the
        // picker runs its query.
        Pictures.path = new File(info.getCacheDir(), "photo.jpg").getPath();
        Files.write(new File(Pictures.path).toPath(), new byte[]{1, 2, 3});
        // "media" is MediaStore's authority, so the picker's MediaStore queries reach Pictures.
        Robolectric.setupContentProvider(Pictures.class, "media");
        PicChooseActivity picker = Robolectric.buildActivity(PicChooseActivity.class, toPicker).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_content);
        // The wait lasts until the grid holds two cells, then the second cell is picked.
        Device.waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        Device.waitFor(picker::isFinishing);
        // These activities were built separately, so the picker's result code and intent are
        // handed to the profile by hand.
        shadowOf(info).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Device.waitFor(() -> UserManager.getInstance().loadUserInfo().getHeadImg().endsWith(".png"));
        // The uploaded avatar's URL ends in headImg/<digits>/<digits>.png.
        assertTrue(UserManager.getInstance().loadUserInfo().getHeadImg().matches(".*/headImg/\\d+/\\d+\\.png"));
    }

    @Test
    public void addressesAddPickStreetSetDefaultDeleteAndPickForAnOrder() throws Exception {
        loggedInWith("wx-openid-1001");
        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        click(info, R.id.ll_address);
        waitForText(info, "寿光市圣城街道农圣街 88 号");

        click(info, R.id.tv_sub_title);
        ((EditText) info.findViewById(R.id.et_name)).setText("王阿姨");
        ((EditText) info.findViewById(R.id.et_phone)).setText("13700000002");
        ((EditText) info.findViewById(R.id.et_detail_address)).setText("益都街道 12 号院");
        // Confirming the region popup with its defaults fills in 山东省潍坊市青州市. The street popup is
        // confirmed only once it is showing.
        click(info, R.id.ll_address1);
        tapInPopup("确定");
        assertEquals("山东省潍坊市青州市", ((TextView) info.findViewById(R.id.tv_address1)).getText().toString());
        click(info, R.id.ll_address2);
        Device.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        tapInPopup("确定");
        assertEquals("王府街道", ((TextView) info.findViewById(R.id.tv_address2)).getText().toString());
        click(info, R.id.tv_sub_title);
        // The new row joins the city, the street and the detail text.
        waitForText(info, "青州市王府街道益都街道 12 号院");

        RecyclerView rows = info.findViewById(R.id.rv_content);
        // rb_wrap on row 1 makes that address the default: its radio button checks, row 0's
        // unchecks, and the stored default address id becomes 2.
        rows.getChildAt(1).findViewById(R.id.rb_wrap).performClick();
        Device.waitFor(() -> ((RadioButton) rows.getChildAt(1).findViewById(R.id.rb_select)).isChecked());
        assertFalse(((RadioButton) rows.getChildAt(0).findViewById(R.id.rb_select)).isChecked());
        assertEquals(2, UserManager.getInstance().loadUserInfo().getDefaultAddressId());

        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting asks for confirmation through a ConfirmDialog fragment. The fragment is found
        // by its class-name tag after the looper idles.
        ConfirmDialog dialog = (ConfirmDialog) info.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName());
        dialog.getView().findViewById(R.id.bt_confirm).performClick();
        Device.waitFor(() -> !texts(info).contains("寿光市圣城街道农圣街 88 号"));
        assertEquals(1, rows.getChildCount());

        // TAG_MINE naming AddressListFragment opens the list for picking. Clicking a row finishes
        // with RESULT_OK and sets GlobalConfig.addressId to 2.
        Intent forOrder = new Intent().putExtra("TAG_MINE", AddressListFragment.class.getName());
        MineInfoActivity pick = Robolectric.buildActivity(MineInfoActivity.class, forOrder).setup().get();
        waitForText(pick, "青州市王府街道益都街道 12 号院");
        ((RecyclerView) pick.findViewById(R.id.rv_content)).getChildAt(0).performClick();
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("2", GlobalConfig.addressId);
    }

    /** A returning user logged in with WeChat (the account's openid as code), on the Mine tab. */
    private static MainActivity mineTabAs(String openId) throws InterruptedException {
        // Permissions are granted before login and before MainActivity is built.
        Device.grantPermissions();
        loggedInWith(openId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3, false);
        return main;
    }

    /** The edit screen closed, the profile shows the text (the edit field held it too). */
    private static void backOnProfileWith(Activity info, String text) throws InterruptedException {
        // ll_img exists only on the profile view, so finding it shows the edit view has closed.
        Device.waitFor(() -> info.findViewById(R.id.ll_img) != null);
        waitForText(info, text);
    }

    /** A returning user who logged in with WeChat (the account's openid as code). */
    private static void loggedInWith(String openId) throws InterruptedException {
        Device.returningUser(1, "圣城街道");
        answerWeChatLogin(openId, 0);
    }

    private static void waitForToast(String text) throws InterruptedException {
        Device.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static Intent nextScreen() {
        // Each call pops one started intent, so calls must match the order in which the screens
        // were started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the text in the popup window shown last (the pickers are popups). */
    private static void tapInPopup(String text) {
        View found = Device.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
        found.performClick();
        // Idling runs the popup's dismissal and any callbacks posted by the tap.
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** The device's picture store (MediaStore), holding one photo. */
    public static class Pictures extends ContentProvider {
        /**
         * Static, so the test can set it before Robolectric creates the provider. The value is
         * shared by every test in the class.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri, selection and sort order are ignored, and the one row is matched to the
            // projection by position. MatrixCursor.addRow throws IllegalArgumentException unless
            // the projection has exactly two columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"7", path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** WeChat's answer to the app's login request, as WeChat hands it to the app's entry screen. */
    public static WXEntryActivity answerWeChatLogin(String code, int errCode) throws InterruptedException {
        // The answer goes straight to onResp. The wait lasts until the entry screen has handled it
        // and finished.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        resp.state = "com.alretra.help";
        entry.onResp(resp);
        Device.waitFor(entry::isFinishing);
        return entry;
    }

    /** A tap, then what the app posts in answer (ButterKnife takes the next tap only after that). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitForText(Activity activity, String text) throws InterruptedException {
        Device.waitFor(() -> texts(activity).contains(text));
        assertTrue(text + " in " + texts(activity), texts(activity).contains(text));
    }

    static List<String> texts(Activity activity) {
        // A frame is drawn first so that views laid out since the last change report their current
        // texts.
        Device.drawFrame(activity);
        List<String> texts = new ArrayList<>();
        Device.visibleTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

}
