/*
 * Tests the feed tab, the article screens opened from it or from a link, and the feed library's
 * network limits, against the test server. Most tests find views with a predicate: waitForText
 * draws frames until a shown TextView with exactly the text appears, and clickable climbs to an
 * ancestor with a click listener. nextStarted reads the application's started-activity queue, and
 * the tests build those intents into activities with Robolectric. Articles are opened with an
 * intent carrying an NNFNewsInfo that has only its id and producer set, and collect and like are
 * confirmed by the server's toasts. Two tests destroy a screen right after an action and then
 * settle, so the answers arrive after the screen is gone.
 */
package com.alretra.help.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretra.help.Device;
import com.alretra.help.ServerTest;
import com.alretra.help.MainActivity;
import com.alretra.help.R;
import com.alretra.help.ui.mine.LoginActivity;
import com.alretra.help.ui.mine.MineTest;
import com.alretra.help.ui.mine.RouterActivity;
import com.alretra.help.ui.news.feeds.FeedsFragment;
import com.netease.youliao.newsfeeds.http.core.Dispatcher;
import com.netease.youliao.newsfeeds.http.dispatch.NetworkLimitPolicy;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.Predicate;

public class NewsFeedTest extends ServerTest {
    @Test
    public void feedTabOpensTheArticleTapped() throws Exception {
        // clickable climbs from the title's TextView to the row that holds the click listener.
        clickable(waitForText(openFeedTab(), "新建高速公路年底前通车")).performClick();

        Intent next = nextStarted();
        // The tapped item travels as a serialized NNFNewsInfo, and its infoId identifies the
        // article.
        assertEquals("n2", ((NNFNewsInfo) next.getSerializableExtra("newsInfo")).infoId);
        Activity article = Robolectric.buildActivity(SampleArticleActivity.class, next).setup().get();
        waitForText(article, "新建高速公路年底前通车");
    }

    @Test
    public void feedPullsDownAndUpAndReportsWhatWasSeen() throws Exception {
        MainActivity main = openFeedTab();
        View list = waitForText(main, "今年冬季蔬菜价格总体平稳");
        // Climbs from the row text to its RecyclerView; the list's direct parent is the refresh
        // container that the drags act on.
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        RecyclerView rows = (RecyclerView) list;
        View refresh = (View) rows.getParent();
        Device.drag(refresh, 600);
        waitForText(main, "暂无更新，休息一会儿吧");
        // No shown label starting with 正在 may remain, so the refresh indicator must have finished.
        assertNull(find(refresh, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("正在")));
        Device.settle();

        // The list is scrolled to its end and, once it cannot scroll further down, dragged up to
        // load more. The scroll repeats inside the wait because appended rows move the end.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Device.waitFor(() -> !rows.canScrollVertically(1));
        Device.drag(refresh, -600);
        Device.waitFor(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return find(rows, v -> v instanceof TextView && "本周天气以晴为主".equals(((TextView) v).getText().toString())) != null;
        });
        waitForText(main, "本周天气以晴为主");

        // the rows scrolled away were seen: the tracker uploads them, signed, after its 30 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The tracker's log is polled until it has an entry, and only the first message is
        // checked.
        Device.waitFor(() -> !ShadowLog.getLogsForTag("NNFTracker").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("NNFTracker").get(0).msg.startsWith("曝光上报成功"));
    }

    @Test
    public void articleCollectsLikesSharesAndLeadsOn() throws Exception {
        Activity article = readArticle("n3", "本地中学开展冬季运动会");
        CheckBox collect = article.findViewById(R.id.tv_collect);
        CheckBox like = article.findViewById(R.id.cb_like);
        collectAndLike(collect, like);

        article.findViewById(R.id.tv_right).performClick();
        // The popup's first child is the grid of share targets; item 0 with no client installed
        // gives the toast.
        GridView targets = (GridView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        assertEquals("你还没有安装微信客户端", ShadowToast.getTextOfLatestToast());

        // The first shown ImageView with a click listener in the article body opens the gallery,
        // which starts at picture 1 of 2.
        find(article.findViewById(R.id.fragment_container), v -> v instanceof ImageView && v.hasOnClickListeners()).performClick();
        Activity gallery = Robolectric.buildActivity(SampleArticleGalleryActivity.class, nextStarted()).setup().get();
        assertEquals("1/2", ((TextView) gallery.findViewById(R.id.tv_index)).getText().toString());

        // The comment bar starts a screen with topicId n3. Tapping the related article n2 starts
        // it and finishes this screen.
        article.findViewById(R.id.rl_comment).performClick();
        assertEquals("n3", nextStarted().getStringExtra("topicId"));
        clickable(waitForText(article, "新建高速公路年底前通车")).performClick();
        assertEquals("n2", ((NNFNewsInfo) nextStarted().getSerializableExtra("newsInfo")).infoId);
        assertTrue(article.isFinishing());
    }

    @Test
    public void newsLinkOpensPlatformNewsToCollectLikeShareAndRefresh() throws Exception {
        Device.loggedIn();
        // RouterActivity handles the link and starts the detail screen, whose intent is built by
        // hand because Robolectric does not launch it.
        Robolectric.buildActivity(RouterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("alretra://help/news?id=p1"))).setup();
        ActivityController<NewsNetDetailActivity> screen =
                Robolectric.buildActivity(NewsNetDetailActivity.class, nextStarted()).setup();
        Activity detail = screen.get();
        waitForText(detail, "寿光蔬菜博览会明年四月开幕");
        CheckBox collect = detail.findViewById(R.id.tv_collect);
        CheckBox like = detail.findViewById(R.id.cb_like);
        collectAndLike(collect, like);

        detail.findViewById(R.id.tv_right).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Only the failure prefix is pinned, not the reason that follows it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));

        SwipeRefreshLayout refresh = detail.findViewById(R.id.refresh);
        // collect is unchecked locally, so finding it checked after the refresh shows the state
        // was reloaded from the server.
        collect.setChecked(false);
        Device.drag(refresh, 600);
        // The spinner's move to its place ends; the host draws no frames that would run it.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(find(refresh, v -> v.getClass().getSimpleName().equals("CircleImageView")));
        Device.waitFor(() -> collect.isChecked() && !refresh.isRefreshing());
        assertTrue(collect.isChecked() && like.isChecked() && !refresh.isRefreshing());

        // a comment written, and the screen left before the comment count answers
        shadowOf(detail).callOnActivityResult(110, Activity.RESULT_OK, null);
        // Request code 110 arrives as the comment screen's OK result. The screen is then torn
        // down, and settling lets the count's answer arrive afterwards.
        screen.pause().stop().destroy();
        Device.settle();
    }

    @Test
    public void articleCollectTappedAgainIsUndoneForTheCollections() throws Exception {
        Activity article = readArticle("n1", "今年冬季蔬菜价格总体平稳");
        CheckBox collect = article.findViewById(R.id.tv_collect);
        // The first toast is awaited as any non-null text and then checked. The second tap
        // unchecks the box and sets the result to RESULT_OK.
        collect.performClick();
        Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        collect.performClick();
        Device.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collect.isChecked());
        assertEquals(Activity.RESULT_OK, shadowOf(article).getResultCode());
    }

    @Test
    public void loggedOutReaderIsSentToLoginToComment() throws Exception {
        ActivityController<SampleArticleActivity> screen =
                Robolectric.buildActivity(SampleArticleActivity.class, articleIntent("n4")).setup();
        Activity article = screen.get();
        waitForText(article, "冷空气来袭 注意防寒保暖");
        article.findViewById(R.id.ll_write_comment).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // logged in there as user 1001, who collected n4, and back: the article is the user's
        screen.pause().stop();
        // The login is answered while the screen is stopped. Restarting it brings the screen back,
        // and its collect box must then turn checked for user 1001.
        MineTest.answerWeChatLogin("wx-openid-1001", 0);
        screen.restart().start().resume();
        CheckBox collect = article.findViewById(R.id.tv_collect);
        Device.waitFor(collect::isChecked);
        assertTrue(collect.isChecked());
        article.findViewById(R.id.cb_like).performClick();
        Device.waitFor(() -> "喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's likes array must hold the exact record for user 1001, type 3 and article
        // n4.
        assertTrue(state().getAsJsonArray("likes").toString().contains("{\"userId\":\"1001\",\"type\":\"3\",\"id\":\"n4\"}"));
        // the like undone, and the screen left before the server answers
        article.findViewById(R.id.cb_like).performClick();
        screen.pause().stop().destroy();
        Device.settle();
    }

    @Test
    public void channelAskedForBeforeTheListLoadedIsSelected() throws Exception {
        Device.grantPermissions();
        // The channel is set before the fragment is added, while no channel list exists. Once the
        // pager's adapter appears and the screen settles, page 1 must be current.
        FeedsFragment feeds = FeedsFragment.newInstance(null, null);
        feeds.setSelectedChannel("c2");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feeds).commitNow();
        ViewPager pager = host.findViewById(R.id.view_pager);
        Device.waitFor(() -> pager.getAdapter() != null);
        Device.settle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void networkLimitFollowsTheNetworkItRecorded() throws Exception {
        // A one-element array lets the anonymous subclass count its calls.
        int[] reads = {0};
        // slow mobile, then Wi-Fi from the next reading on
        NetworkLimitPolicy policy = new NetworkLimitPolicy(RuntimeEnvironment.getApplication()) {
            @Override
            public int currentNetworkLimit() {
                // With post-increment, the first call sees 0 and returns 2, and each later call
                // returns 5.
                return reads[0]++ == 0 ? 2 : 5;
            }
        };
        // The Dispatcher is built with null, and its limits are read back by reflection.
        Dispatcher dispatcher = new Dispatcher(null);
        policy.applyLimit(dispatcher);
        Field perHost = Dispatcher.class.getDeclaredField("maxRequestsPerHost");
        perHost.setAccessible(true);
        Field total = Dispatcher.class.getDeclaredField("maxRequests");
        total.setAccessible(true);
        // For limit 2, applyLimit sets 3 requests per host and a total of 64.
        assertEquals(3, perHost.getInt(dispatcher));
        assertEquals(64, total.getInt(dispatcher));
        // then Wi-Fi's own limit
        policy.applyLimit(dispatcher);
        // For limit 5, the per-host cap becomes 32.
        assertEquals(32, perHost.getInt(dispatcher));
    }

    /** Taps collect, then like, each confirmed by the server's answer. */
    private static void collectAndLike(CheckBox collect, CheckBox like) throws InterruptedException {
        collect.performClick();
        Device.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Each wait matches its own toast, so the like is confirmed only by the like's answer.
        like.performClick();
        Device.waitFor(() -> "喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collect.isChecked() && like.isChecked());
    }

    /** A returning user's app, on its 资讯 tab. */
    private static MainActivity openFeedTab() {
        Device.returningUser(1, "圣城街道");
        Device.grantPermissions();
        // Tab index 1 is the feed tab, selected once the activity is set up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).select();
        return main;
    }

    /** The logged-in user's article screen, once the article shows. */
    private static Activity readArticle(String infoId, String title) throws InterruptedException {
        Device.loggedIn();
        Activity article = openArticle(infoId);
        waitForText(article, title);
        return article;
    }

    private static Activity openArticle(String infoId) {
        return Robolectric.buildActivity(SampleArticleActivity.class, articleIntent(infoId)).setup().get();
    }

    private static Intent articleIntent(String infoId) {
        NNFNewsInfo info = new NNFNewsInfo();
        info.infoId = infoId;
        // Only the id and a producer are filled in.
        info.producer = "stub";
        return new Intent().putExtra(SampleArticleActivity.KEY_NEWS_INFO, info);
    }

    private static Intent nextStarted() {
        // Reads the application's queue, so it also catches activities that an activity other than
        // the one at hand started, such as RouterActivity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The shown TextView with the text, once the main looper brought it. */
    static TextView waitForText(Activity activity, String text) throws InterruptedException {
        // A one-element array carries the match out of the lambda.
        TextView[] found = new TextView[1];
        Device.waitFor(() -> {
            Device.drawFrame(activity);
            found[0] = (TextView) find(activity.getWindow().getDecorView(),
                    v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
            return found[0] != null;
        });
        // The text is the failure message when waiting ended without a match.
        assertNotNull(text, found[0]);
        return found[0];
    }

    /** The first shown view under v that fits. */
    static View find(View v, Predicate<View> fits) {
        // A view that is not shown ends its branch with null, even when it fits. A shown view that
        // fits is returned before its children are searched, so a fitting ancestor wins over its
        // descendants.
        if (!v.isShown() || fits.test(v)) {
            return v.isShown() ? v : null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), fits);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view, or its nearest ancestor, that takes taps. */
    static View clickable(View v) {
        // The view itself is checked first, then each parent in turn until one has a click
        // listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

}
