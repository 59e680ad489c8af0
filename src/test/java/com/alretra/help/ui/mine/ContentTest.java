package com.alretra.help.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alretra.help.Device;
import com.alretra.help.R;
import com.alretra.help.net.ApiManager;
import com.alretra.help.stubserver.StubServer;
import com.alretra.help.ui.mine.collect.CollectActivity;
import com.alretra.help.ui.mine.msg.MsgActivity;
import com.alretra.help.ui.mine.state.MineStateActivity;
import com.alretra.help.ui.news.SampleArticleActivity;
import com.alretra.help.ui.news.comment.CommentActivity;
import com.alretra.help.ui.shop.ShopDetailActivity;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Collections (J27), messages (J28) and likes (J32), opened as the dashboard opens them. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    private static StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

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

    /** Waits until the screen shows the text and returns the view showing it. */
    static View shown(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        Device.waitFor(() -> {
            Device.drawFrame(activity);
            return Device.viewWithText(root, text) != null;
        });
        View view = Device.viewWithText(root, text);
        assertNotNull(text, view);
        return view;
    }

    /** The list row that holds the view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
    }

    @Test
    public void collectionsShowEachTabAndUncollectRemovesTheRow() throws Exception {
        Device.loggedIn();
        ApiManager.getInstance().getApi().collect("1001", "1", "2", "1").blockingFirst();
        ApiManager.getInstance().getApi().collect("1001", "4", "3", "1").blockingFirst();
        CollectActivity activity = open(CollectActivity.class, new Intent());
        TabLayout tabs = activity.findViewById(R.id.tab_indicate);

        shown(activity, "蔬菜大棚招收技术员两名");
        row(shown(activity, "取消收藏")).findViewById(R.id.collect).performClick();
        shown(activity, "还没有收藏的资讯");
        assertTrue(ApiManager.getInstance().getApi().getCollectLocalNews("1001", "1", "20", 1)
                .blockingFirst().getData().getList().isEmpty());

        tabs.getTabAt(1).select();
        shown(activity, "本地中学开展冬季运动会");
        tabs.getTabAt(2).select();
        row(shown(activity, "农家土鸡蛋 30枚")).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("typeId"));
    }

    @Test
    public void anotherUsersCollectionsAreReadOnly() throws Exception {
        Device.loggedIn();
        CollectActivity activity = open(CollectActivity.class,
                new Intent().putExtra("ID", "1001").putExtra("USER_NAME", "白菜"));
        shown(activity, "白菜的收藏");
        ((TabLayout) activity.findViewById(R.id.tab_indicate)).getTabAt(1).select();
        shown(activity, "新建高速公路年底前通车");
        assertNull(Device.viewWithText(activity.getWindow().getDecorView(), "取消收藏"));
    }

    @Test
    public void readingNoticesClearsTheUnreadCount() throws Exception {
        Device.loggedIn();
        app.getSharedPreferences("DEVICE", Context.MODE_PRIVATE).edit().putString("DEVICE_ID", "device-1001").commit();
        app.getSharedPreferences("USER_INFO_SP", Context.MODE_PRIVATE).edit().putInt("UnReadMsgCount", 2).commit();
        assertEquals(2, ApiManager.getInstance().getApi().getUserInfo().blockingFirst().getData().getUnOpenMessageNums());

        MsgActivity activity = open(MsgActivity.class, new Intent());
        shown(activity, "老王回复了你：谢谢提醒");
        assertEquals(0, app.getSharedPreferences("USER_INFO_SP", Context.MODE_PRIVATE).getInt("UnReadMsgCount", -1));
        assertEquals(0, ApiManager.getInstance().getApi().getUserInfo().blockingFirst().getData().getUnOpenMessageNums());
        ((TabLayout) activity.findViewById(R.id.tab_indicate)).getTabAt(1).select();
        shown(activity, "你的订单寿光水果黄瓜 5斤装已发货");
    }

    @Test
    public void likesOpenTheArticleAndItsComments() throws Exception {
        Device.loggedIn();
        MineStateActivity activity = open(MineStateActivity.class, new Intent());
        View row = row(shown(activity, "今年冬季蔬菜价格总体平稳"));
        row.performClick();
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(SampleArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("n1", ((NNFNewsInfo) article.getSerializableExtra("newsInfo")).infoId);
        row.findViewById(R.id.replay).performClick();
        Intent comments = shadowOf(app).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("n1", comments.getStringExtra("topicId"));
    }
}
