package com.alretra.help.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alretra.help.Device;
import com.alretra.help.HelpApplication;
import com.alretra.help.MainActivity;
import com.alretra.help.R;
import com.alretra.help.stubserver.StubServer;
import com.alretra.help.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void endProcess() throws Exception {
        Device.newProcess();
    }

    @Test
    public void weChatLoginOnTheMineTabShowsTheDashboard() throws Exception {
        Device.returningUser(1, "圣城街道");
        Device.grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3, false);
        waitForText(main, "微信登录");

        click(main, R.id.fl_login);
        assertEquals("你还没有同意用户协议", ShadowToast.getTextOfLatestToast());
        click(main, R.id.cb_agree);
        click(main, R.id.fl_login);
        assertEquals("你还没有安装微信客户端", ShadowToast.getTextOfLatestToast());

        installWeChat();
        click(main, R.id.fl_login);
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        answerWeChatLogin("wx-openid-1001", 0);
        waitForText(main, "白菜用户");
        assertTrue(texts(main).contains("LV2"));
    }

    /** The WeChat app, with the certificate the WeChat SDK checks it by. */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERTIFICATE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat's answer to the app's login request, as WeChat hands it to the app's entry screen. */
    static WXEntryActivity answerWeChatLogin(String code, int errCode) throws InterruptedException {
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
        Device.drawFrame(activity);
        List<String> texts = new ArrayList<>();
        Device.visibleTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static final String WECHAT_CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
}
