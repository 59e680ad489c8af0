/*
 * Exercises the local-news tab of MainActivity and the post detail screen against the test server.
 * It covers choosing tags and towns, rebuilding fragment views, pictures, collecting, comments,
 * the poster's profile, the call permission, sharing, and pull-to-refresh paging with a failed
 * refresh. The private helpers work by displayed text: shown draws frames until the text is on
 * screen, tap climbs to the nearest clickable ancestor, and click idles the main looper after
 * clicking. openedDetail and openDetail chain these to take the started intent and build
 * NewsDetailActivity with Robolectric. Each test builds a fresh MainActivity, since Robolectric
 * does not launch started activities by itself.
 */
package com.alretra.help.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alretra.help.Device;
import com.alretra.help.ServerTest;
import com.alretra.help.MainActivity;
import com.alretra.help.R;
import com.alretra.help.ui.image.ViewPagerActivity;
import com.alretra.help.ui.mine.collect.CollectActivity;
import com.alretra.help.ui.news.comment.CommentActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class LocalNewsTest extends ServerTest {
    @Test
    public void localNewsByTagAndTown() throws Exception {
        // as the tag screen hands over on a first install: town 文家街道 (2) and the picked tags
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("townId", 2).putExtra("typeId", "1,2,3");
        Activity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        tap(main, "招聘");
        // The same post title gives typeId 7 here and 12 once the town is switched to 古城街道, so the
        // extra follows the town as well as the tag.
        assertEquals("7", openedDetail(main, "蔬菜大棚招收技术员两名").getStringExtra("typeId"));

        CheckBox townBox = main.findViewById(R.id.tv_native);
        click(townBox);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup entry is searched with onScreen false, so only its shown state is required,
        // not a visible rectangle.
        Device.waitFor(() -> find(popup, "古城街道", false) != null);
        click(find(popup, "古城街道", false));
        assertEquals("古城街道", townBox.getText().toString());
        assertEquals("12", openedDetail(main, "蔬菜大棚招收技术员两名").getStringExtra("typeId"));

        // the tab's view built again lists each tag once
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        Fragment news = fragments.getFragments().get(0);
        // commitNow runs each transaction at once, so the fragment's view is destroyed and built
        // again before settling.
        fragments.beginTransaction().detach(news).commitNow();
        fragments.beginTransaction().attach(news).commitNow();
        Device.settle();
        ViewPager pager = news.getView().findViewById(R.id.vp_main);
        assertEquals(5, pager.getAdapter().getCount());
        // and the shown page's view built again shows its posts again
        FragmentManager pages = news.getChildFragmentManager();
        // The page is the child fragment at the pager's current index.
        Fragment page = pages.getFragments().get(pager.getCurrentItem());
        pages.beginTransaction().detach(page).commitNow();
        pages.beginTransaction().attach(page).commitNow();
        Device.settle();
        assertTrue(((RecyclerView) page.getView().findViewById(R.id.xv_news)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void localInfoDetail() throws Exception {
        Device.loggedIn();
        NewsDetailActivity detail = openDetail();
        // This post has no comments yet, so the count reads 0.
        assertEquals("0", ((TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString());
        AdapterView<?> pictures = detail.findViewById(R.id.xv_pic);
        assertEquals(2, pictures.getCount());
        // A click on the second picture (position 1) opens the gallery with POSITION 1 and an
        // image extra holding that picture's path.
        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        Intent gallery = shadowOf(detail).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("POSITION", 0));
        assertTrue(gallery.getStringExtra("image").contains("img.example/local/3-2.jpg"));

        CheckBox collect = detail.findViewById(R.id.tv_collect);
        // The first screen collects and a freshly opened screen must show the box checked, so the
        // state comes from the server. Unchecking it there sets that screen's result to RESULT_OK.
        click(collect);
        Device.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        NewsDetailActivity again = openDetail();
        CheckBox collected = again.findViewById(R.id.tv_collect);
        assertTrue(collected.isChecked());
        click(collected);
        Device.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());

        // The comment entry on the first screen, still alive, starts CommentActivity with post id
        // 3 as topicId and a non-zero cytopcId.
        click(detail.findViewById(R.id.rl_comment));
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("3", comments.getStringExtra("topicId"));
        assertTrue(comments.getLongExtra("cytopcId", 0) != 0);
    }

    @Test
    public void anotherUsersProfile() throws Exception {
        Device.loggedIn();
        NewsDetailActivity detail = openDetail();
        click(detail.findViewById(R.id.ll_actor));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        OthersInfoActivity profile = Robolectric.buildActivity(OthersInfoActivity.class, intent).setup().get();
        TextView publishCount = profile.findViewById(R.id.tv_publish);
        // The profile fills in from the server's answer, so the publish count is awaited before
        // any field is read.
        Device.waitFor(() -> publishCount.length() > 0);
        assertEquals("15", publishCount.getText().toString());
        assertEquals("老王", profile.<TextView>findViewById(R.id.tv_name).getText().toString());
        assertEquals("寿光市圣城街道", profile.<TextView>findViewById(R.id.tv_address).getText().toString());
        assertEquals("商户", profile.<TextView>findViewById(R.id.tv_type).getText().toString());

        // The collect entry passes user 100 and the user's name under keys that OthersInfoActivity
        // defines.
        click(profile.findViewById(R.id.tv_collect));
        Intent collects = shadowOf(profile).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), collects.getComponent().getClassName());
        assertEquals("100", collects.getStringExtra(OthersInfoActivity.ID));
        assertEquals("老王", collects.getStringExtra(OthersInfoActivity.USER_NAME));
    }

    @Test
    public void callingThePosterWaitsForThePermission() throws Exception {
        Device.loggedIn();
        NewsDetailActivity detail = openDetail();
        click(detail.findViewById(R.id.tv_call));
        // Without CALL_PHONE, the tap only starts the permission request, and no call is placed
        // yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(detail).getNextStartedActivity().getAction());

        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted in the shadow application first. Then the result is delivered
        // by hand with the last request's code and permissions, and the screen places the call.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        String[] asked = shadowOf(detail).getLastRequestedPermission().requestedPermissions;
        detail.onRequestPermissionsResult(shadowOf(detail).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());
    }

    @Test
    public void shareNeedsTheClientAndReportsThePage() throws Exception {
        Device.loggedIn();
        NewsDetailActivity detail = openDetail();
        click(detail.findViewById(R.id.tv_right));
        // Item 0 needs a client package; with none installed the share fails with a toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("分享失败：没有安装应用", ShadowToast.getTextOfLatestToast());

        // Once a package with this name is installed in the shadow package manager, the same item
        // sends an intent.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(detail.getPackageManager()).installPackage(weChat);
        click(detail.findViewById(R.id.tv_right));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent sent = shadowOf(detail).getNextStartedActivity();
        // The shared text ends with the page link for user 1001 and post 3.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("localInfo.do?userId=1001&relationId=3"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // the server's answer to appShare/share.do: the user's first share
        BooleanSupplier recorded = () -> ShadowLog.getLogsForTag("LogUtils").stream()
                .anyMatch(log -> log.msg.equals("share recorded: {\"re\":1,\"word\":\"成功\",\"data\":1}"));
        // The supplier is checked again after waiting, so a wait that ends without the log line
        // fails here.
        Device.waitFor(recorded);
        assertTrue(recorded.getAsBoolean());
    }

    @Test
    public void pullingUpEndsWithNoMoreAndPullingDownReplacesThePage() throws Exception {
        Device.returningUser(1, "圣城街道");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String row = "菜市场周末延长营业到晚上八点";
        View list = shown(main, row);
        // Climbs from the row's text to the SwipeRefreshPlus that the drags act on. A negative
        // drag pulls up to load more, and a positive one pulls down to refresh.
        while (!(list instanceof SwipeRefreshPlus)) {
            list = (View) list.getParent();
        }
        Device.drag(list, -600);
        assertTrue(shown(main, "没有更多了") != null);
        Device.drag(list, 600);
        List<String> texts = new ArrayList<>();
        // Each attempt draws a frame and collects the visible texts, until neither the no-more
        // footer nor the refreshing label shows. The row then appears exactly once, so the page
        // was replaced, not appended to.
        Device.waitFor(() -> {
            Device.drawFrame(main);
            texts.clear();
            Device.visibleTexts(main.getWindow().getDecorView(), texts);
            return !texts.contains("没有更多了") && !texts.contains("正在刷新…");
        });
        assertEquals(1, Collections.frequency(texts, row));

        // the server fails the next refresh: the error page shows and the spinner stops
        JsonElement rows = state().remove("localInfos");
        // The localInfos entry was removed from the server's state so that this refresh fails; it
        // is added back after the error shows.
        Device.drag(list, 600);
        String error = main.getString(R.string.load_error);
        Device.waitFor(() -> {
            Device.drawFrame(main);
            texts.clear();
            Device.visibleTexts(main.getWindow().getDecorView(), texts);
            return texts.contains(error);
        });
        state().add("localInfos", rows);
        // texts still holds the frame in which the error appeared, so the refreshing label is
        // checked in that same frame. The list is the message.
        assertFalse(texts.toString(), texts.contains("正在刷新…"));
    }

    /** From the app's start on the 本地 tab: the 二手 tag's post with pictures, opened. */
    private static NewsDetailActivity openDetail() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "二手");
        Intent intent = openedDetail(main, "出售九成新电动三轮车");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tv_name);
        // The post loads after the screen is built, so the title is awaited before its text is
        // checked.
        Device.waitFor(() -> title.length() > 0);
        assertEquals("出售九成新电动三轮车", title.getText().toString());
        return detail;
    }

    /** Taps the row with the title and returns the intent it started. */
    private static Intent openedDetail(Activity main, String title) throws InterruptedException {
        tap(main, title);
        // The intent the tap started is checked to target NewsDetailActivity; callers then build
        // that activity from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the text on screen and taps it: the nearest view that takes taps gets the click. */
    private static void tap(Activity activity, String text) throws InterruptedException {
        View view = shown(activity, text);
        // The text's own view is clicked when it is clickable, or else the first clickable parent.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Waits for the text on screen: the view showing it, or null when it does not come. */
    private static View shown(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // Each attempt draws a frame first so new or moved rows are laid out. The search runs
        // again after waiting, so null comes back when the text never appeared.
        Device.waitFor(() -> {
            Device.drawFrame(activity);
            return find(root, text, true) != null;
        });
        return find(root, text, true);
    }


    /** Clicks, then lets the app finish what the click posted (ButterKnife takes clicks again). */
    private static void click(View view) {
        view.performClick();
        // Idling runs every task already queued on the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view showing the text (only where it is on screen, when asked), or null. */
    private static View find(View v, String text, boolean onScreen) {
        // A view that is not shown rules out its whole subtree. With onScreen true, a view whose
        // rectangle is clipped entirely off the window is skipped too, so rows scrolled away do
        // not match.
        if (!v.isShown() || onScreen && !v.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The search is depth-first in child order and the first match wins, so among duplicates
        // the earliest in the tree is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text, onScreen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
