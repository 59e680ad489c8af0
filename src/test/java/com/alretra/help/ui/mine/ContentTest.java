/*
 * Tests the logged-in user's content screens under Robolectric against the stub server. Each
 * screen is built from the intent the screen before it started. Before each test the seeded user
 * 1001 is logged in and given storage and camera permissions. Data is seeded through the app's own
 * API or through addRows, and ServerTest restores the server state after each test. Checks poll
 * for shown texts, click rows found by their text, and read the started intents, results and
 * toasts that Robolectric's shadows record.
 */
package com.alretra.help.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alretra.help.Device;
import com.alretra.help.ServerTest;
import com.alretra.help.HelpApplication;
import com.alretra.help.R;
import com.alretra.help.bean.LocalNews;
import com.alretra.help.net.ApiManager;
import com.alretra.help.ui.image.ViewPagerActivity;
import com.alretra.help.ui.mine.collect.CollectActivity;
import com.alretra.help.ui.mine.msg.MsgActivity;
import com.alretra.help.ui.mine.publish.LocalNewsDetailActivity;
import com.alretra.help.ui.mine.publish.MinePublishActivity;
import com.alretra.help.ui.mine.publish.NewPublishActivity;
import com.alretra.help.ui.mine.state.MineStateActivity;
import com.alretra.help.ui.news.SampleArticleActivity;
import com.alretra.help.ui.news.comment.CommentActivity;
import com.alretra.help.ui.shop.ShopDetailActivity;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The logged-in user's content, opened as the dashboard opens it: collections, messages, posts,
 * publishing and editing a post, a post's detail and likes.
 */
public class ContentTest extends ServerTest {
    /**
     * The shadow of this application records the activities started, the popup windows shown and
     * the permissions granted, and the tests read all three from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        Device.loggedIn();
        // Granted before any screen opens, so screens that check these permissions find them
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private static View shown(Activity activity, String text) throws InterruptedException {
        return Device.shown(activity.getWindow().getDecorView(), text);
    }

    /**
     * setClass sets the component on the given intent, so callers can pass a bare Intent holding
     * only extras. setup() runs create through resume before the activity is returned.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
    }

    @Test
    public void collectionsShowEachTabAndUncollectRemovesTheRow() throws Exception {
        // Seeds two collections for user 1001 through the app's API before the screen loads.
        // blockingFirst waits for each server answer.
        ApiManager.getInstance().getApi().collect("1001", "1", "2", "1").blockingFirst();
        ApiManager.getInstance().getApi().collect("1001", "4", "3", "1").blockingFirst();
        CollectActivity activity = open(CollectActivity.class, new Intent());
        TabLayout tabs = activity.findViewById(R.id.tab_indicate);

        shown(activity, "蔬菜大棚招收技术员两名");
        // Clicking the row's collect control uncollects it. The empty text then shows, and the
        // server's first page of this list comes back empty.
        Device.row(shown(activity, "取消收藏")).findViewById(R.id.collect).performClick();
        shown(activity, "还没有收藏的资讯");
        assertTrue(ApiManager.getInstance().getApi().getCollectLocalNews("1001", "1", "20", 1)
                .blockingFirst().getData().getList().isEmpty());

        tabs.getTabAt(1).select();
        shown(activity, "冷空气来袭 注意防寒保暖");
        tabs.getTabAt(2).select();
        // A row on the third tab opens ShopDetailActivity, and the row's typeId travels in the
        // intent.
        Device.row(shown(activity, "农家土鸡蛋 30枚")).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("typeId"));
    }

    @Test
    public void listsLoadAFailedPageAgainAndANewTabViewRemovesOneRow() throws Exception {
        // Each tab must hold more than one 20-row page for failedPageComesNext to reach a page 2.
        addRows("collects", 23, "{'userId':'1001','type':'1','id':'2'}");
        addRows("collects", 19, "{'userId':'1001','type':'3','id':'n2'}");
        addRows("collects", 21, "{'userId':'1001','type':'4','id':'3'}");
        CollectActivity collections = open(CollectActivity.class, new Intent());
        TabLayout tabs = collections.findViewById(R.id.tab_indicate);
        String[] rows = {"蔬菜大棚招收技术员两名", "冷空气来袭 注意防寒保暖", "农家土鸡蛋 30枚"};
        // the pager drops the tab's view and makes a new one: uncollecting still removes one row
        shown(collections, rows[0]);
        FragmentManager fragments = collections.getSupportFragmentManager();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds tab 0's fragment. Detaching and attaching it with commitNow throws away its
        // view and builds a new one straight away.
        Fragment local = fragments.findFragmentByTag("android:switcher:" + R.id.vp_content + ":0");
        fragments.beginTransaction().detach(local).commitNow();
        fragments.beginTransaction().attach(local).commitNow();
        Device.row(shown(collections, "取消收藏")).findViewById(R.id.collect).performClick();
        Device.settle();
        // The first page of 20 rows, less the one row just uncollected, leaves 19. This proves the
        // rebuilt view removed exactly one row.
        assertEquals(19, ((RecyclerView) Device.row(shown(collections, rows[0])).getParent()).getAdapter().getItemCount());
        for (int tab = 0; tab < 3; tab++) {
            tabs.getTabAt(tab).select();
            failedPageComesNext(collections, rows[tab]);
        }
        // Seeds 19 rows into box 1 and 20 into box 2 for the two message tabs, so each tab has a
        // second page to load.
        addRows("messages", 19, "{'userId':'1001','box':1,'messageType':1,'listContent':'通知','time':1,'unread':false}");
        addRows("messages", 20, "{'userId':'1001','box':2,'messageType':3,'listContent':'物流','time':1,'unread':false}");
        MsgActivity messages = open(MsgActivity.class, new Intent());
        failedPageComesNext(messages, "老王回复了你：谢谢提醒");
        ((TabLayout) messages.findViewById(R.id.tab_indicate)).getTabAt(1).select();
        failedPageComesNext(messages, "你的订单寿光水果黄瓜 5斤装已发货");
        addRows("likes", 20, "{'userId':'1001','type':'3','id':'n1'}");
        failedPageComesNext(open(MineStateActivity.class, new Intent()), "今年冬季蔬菜价格总体平稳");
    }

    @Test
    public void anotherUsersCollectionsAreReadOnly() throws Exception {
        CollectActivity activity = open(CollectActivity.class,
                new Intent().putExtra("ID", "1001").putExtra("USER_NAME", "白菜"));
        shown(activity, "白菜的收藏");
        ((TabLayout) activity.findViewById(R.id.tab_indicate)).getTabAt(1).select();
        shown(activity, "新建高速公路年底前通车");
        assertNull(Device.viewWithText(activity.getWindow().getDecorView(), "取消收藏"));
    }

    @Test
    public void readingNoticesClearsTheUnreadCount() throws Exception {
        // Sets a local unread count of 2 while the server also reports 2 unopened messages.
        // Opening the messages screen must bring both to 0.
        app.getSharedPreferences("USER_INFO_SP", Context.MODE_PRIVATE).edit().putInt("UnReadMsgCount", 2).commit();
        assertEquals(2, ApiManager.getInstance().getApi().getUserInfo().blockingFirst().getData().getUnOpenMessageNums());

        MsgActivity activity = open(MsgActivity.class, new Intent());
        shown(activity, "老王回复了你：谢谢提醒");
        // The default of -1 tells a missing key apart from a count that was cleared to 0.
        assertEquals(0, app.getSharedPreferences("USER_INFO_SP", Context.MODE_PRIVATE).getInt("UnReadMsgCount", -1));
        assertEquals(0, ApiManager.getInstance().getApi().getUserInfo().blockingFirst().getData().getUnOpenMessageNums());
        ((TabLayout) activity.findViewById(R.id.tab_indicate)).getTabAt(1).select();
        shown(activity, "你的订单寿光水果黄瓜 5斤装已发货");
    }

    @Test
    public void likesOpenTheArticleAndItsComments() throws Exception {
        // recreate() destroys the activity and builds it again. Exactly one fragment in fl_content
        // shows that the rebuilt screen did not add a new fragment beside the restored one.
        MineStateActivity activity = Robolectric.buildActivity(MineStateActivity.class).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fl_content).count());
        View row = Device.row(shown(activity, "今年冬季蔬菜价格总体平稳"));
        row.performClick();
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(SampleArticleActivity.class.getName(), article.getComponent().getClassName());
        // Clicking the row passes the article as a serialized NNFNewsInfo with infoId n1. The
        // row's reply control starts CommentActivity with the same id as topicId.
        assertEquals("n1", ((NNFNewsInfo) article.getSerializableExtra("newsInfo")).infoId);
        row.findViewById(R.id.replay).performClick();
        Intent comments = shadowOf(app).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("n1", comments.getStringExtra("topicId"));
    }

    /** A picture file the picker hands over. */
    private File picture(String name) throws Exception {
        // Only the path and the file name are checked later, so three arbitrary bytes are enough
        // content.
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    /** Follows the started intent: the editor that MinePublishActivity or the detail opened. */
    private NewPublishActivity editor(Intent intent) {
        // Built from the started intent, so extras such as NEWS_ID reach the editor.
        return Robolectric.buildActivity(NewPublishActivity.class, intent).setup().get();
    }

    private void chooseTag(NewPublishActivity editor, String tag) throws InterruptedException {
        // The type control opens a popup window of tags. The wait lasts until the popup exists,
        // then the row showing the tag is clicked.
        editor.findViewById(R.id.ll_selcet_type).performClick();
        Device.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        Device.row(Device.shown(shadowOf(app).getLatestPopupWindow().getContentView(), tag)).performClick();
    }

    private void save(NewPublishActivity editor, String title, String text) {
        ((EditText) editor.findViewById(R.id.et_title)).setText(title);
        ((EditText) editor.findViewById(R.id.et_content)).setText(text);
        // tv_sub_title is the editor's save control.
        editor.findViewById(R.id.tv_sub_title).performClick();
        // ButterKnife takes the next click only after the main looper ran
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publishAPostWithPicturesFromMyPosts() throws Exception {
        MinePublishActivity posts = open(MinePublishActivity.class, new Intent());
        shown(posts, "还没有发布过信息");
        posts.findViewById(R.id.tv_sub_title).performClick();
        Intent toEditor = shadowOf(app).getNextStartedActivity();
        NewPublishActivity editor = editor(toEditor);
        chooseTag(editor, "招聘");
        ((RecyclerView) editor.findViewById(R.id.rv_pic)).getChildAt(0).performClick();
        ArrayList<BaseMedia> picked = new ArrayList<>(Arrays.asList(
                new ImageMedia("1", picture("shop.png").getPath()), new ImageMedia("2", picture("sign.jpg").getPath())));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, picked));
        save(editor, "饭店招聘服务员", "包吃住，月休四天");
        Device.waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // Handing the editor's result back to the list reloads it, so the new post's row can be
        // found.
        shadowOf(posts).receiveResult(toEditor, Activity.RESULT_OK, null);
        Device.row(shown(posts, "饭店招聘服务员")).performClick();
        LocalNewsDetailActivity detail = Robolectric.buildActivity(LocalNewsDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shown(detail, "包吃住，月休四天");
        GridView pictures = detail.findViewById(R.id.xv_pic);
        // The grid keeps the order the pictures were picked in. Clicking index 1 opens
        // ViewPagerActivity at POSITION 1 with an image extra naming sign.jpg.
        assertEquals(2, pictures.getCount());
        assertTrue(((LocalNews.DataBean.ImgObListBean) pictures.getItemAtPosition(0)).getImgurl().endsWith("shop.png"));
        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("POSITION", -1));
        assertTrue(gallery.getStringExtra("image").contains("sign.jpg"));
    }

    @Test
    public void editAndDeleteFromMyPosts() throws Exception {
        // Seeds a post of type 4 with one picture. The editor opened from its row shows the type
        // as 二手.
        ApiManager.getInstance().publishNews("1001", 4, "出售旧书桌", "九成新", Arrays.asList(picture("desk.jpg")))
                .blockingFirst();
        MinePublishActivity posts = open(MinePublishActivity.class, new Intent());
        Device.row(shown(posts, "出售旧书桌")).findViewById(R.id.tv_edit).performClick();
        Intent toEditor = shadowOf(app).getNextStartedActivity();
        NewPublishActivity editor = editor(toEditor);
        shown(editor, "二手");
        ((RecyclerView) editor.findViewById(R.id.rv_pic)).getChildAt(0).findViewById(R.id.iv_del).performClick();
        save(editor, "出售旧书桌一张", "九成新，自提");
        Device.waitFor(editor::isFinishing);
        LocalNews.DataBean post = ApiManager.getInstance().getApi().getLocalDetail(toEditor.getStringExtra("NEWS_ID"))
                .blockingFirst().getData();
        assertEquals("九成新，自提", post.getContent());
        assertTrue(post.getImgObList().isEmpty());

        shadowOf(posts).receiveResult(toEditor, Activity.RESULT_OK, null);
        Device.row(shown(posts, "出售旧书桌一张")).findViewById(R.id.tv_delete).performClick();
        Device.waitFor(() -> Device.viewWithText(posts.getWindow().getDecorView(), "出售旧书桌一张") == null);
        // Once the post is deleted, the detail request answers with the word 信息不存在.
        assertEquals("信息不存在", ApiManager.getInstance().getApi().getLocalDetail(post.getId()).blockingFirst().getWord());
    }

    @Test
    public void twoDeletesBeforeTheirRepliesRemoveTheirOwnRows() throws Exception {
        for (String title : new String[]{"出售旧书桌", "出售旧椅子", "出售旧台灯"}) {
            ApiManager.getInstance().publishNews("1001", 4, title, "九成新", new ArrayList<>()).blockingFirst();
        }
        MinePublishActivity posts = open(MinePublishActivity.class, new Intent());
        // The chair's delete control is found before the first click, so the second click still
        // reaches it while the first delete's reply is pending. Of the three rows, only 出售旧台灯 may
        // remain afterwards.
        View chair = Device.row(shown(posts, "出售旧椅子")).findViewById(R.id.tv_delete);
        Device.row(shown(posts, "出售旧书桌")).findViewById(R.id.tv_delete).performClick();
        chair.performClick();
        RecyclerView list = posts.findViewById(R.id.rv_content);
        Device.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Device.settle();
        assertNull(Device.viewWithText(posts.getWindow().getDecorView(), "出售旧书桌"));
        shown(posts, "出售旧台灯");
    }

    @Test
    public void detailMenuSharesAndEdits() throws Exception {
        // NEWS_ID 999 has no post, so a toast reports it. Tapping the title menu then shows no
        // popup.
        LocalNewsDetailActivity missing = open(LocalNewsDetailActivity.class, new Intent().putExtra("NEWS_ID", "999"));
        Device.waitFor(() -> "信息不存在".equals(ShadowToast.getTextOfLatestToast()));
        missing.findViewById(R.id.tv_sub_title).performClick();
        assertNull("no menu of share and edit without the post", shadowOf(app).getLatestPopupWindow());
        LocalNewsDetailActivity detail = open(LocalNewsDetailActivity.class, new Intent().putExtra("NEWS_ID", "2"));
        shown(detail, "蔬菜大棚招收技术员两名");
        detail.findViewById(R.id.tv_sub_title).performClick();
        // 分享 shows an alert dialog. 编辑 starts an intent that carries the same NEWS_ID.
        Device.row(Device.shown(shadowOf(app).getLatestPopupWindow().getContentView(), "分享")).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        detail.findViewById(R.id.tv_sub_title).performClick();
        Device.row(Device.shown(shadowOf(app).getLatestPopupWindow().getContentView(), "编辑")).performClick();
        assertEquals("2", shadowOf(app).getNextStartedActivity().getStringExtra("NEWS_ID"));
    }

    /** Saves with a picked picture whose file is gone by then: the editor reports the failure and stays. */
    private void saveWithAMissingPicture(NewPublishActivity editor) throws Exception {
        RecyclerView pictures = editor.findViewById(R.id.rv_pic);
        // The last picture cell starts the picker, which the test then answers.
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        File gone = picture("gone.jpg");
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(Boxing.EXTRA_RESULT, new ArrayList<>(Arrays.asList(new ImageMedia("9", gone.getPath())))));
        // The file is deleted after it was picked, so it is gone when the save runs. Resetting the
        // toasts means the wait can only match a toast raised by this save.
        assertTrue(gone.delete());
        ShadowToast.reset();
        save(editor, "寻物启事", "丢失钥匙一串");
        Device.waitFor(() -> app.getString(R.string.net_error_tips).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.net_error_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aPictureThatCannotBeCompressedFailsPublishingAndEditing() throws Exception {
        // The same failure is checked twice: when publishing a new post, and when editing post 2.
        NewPublishActivity editor = open(NewPublishActivity.class, new Intent());
        chooseTag(editor, "求助");
        saveWithAMissingPicture(editor);
        editor = open(NewPublishActivity.class, new Intent().putExtra("NEWS_ID", "2"));
        shown(editor, "蔬菜大棚招收技术员两名");
        saveWithAMissingPicture(editor);
    }

    @Test
    public void editorRefusesMissingFieldsAndStaysWhenTheServerRefuses() throws Exception {
        // The server refuses user 1999. The editor checks first for a chosen type, then for a
        // title that is not blank (a single space counts as empty), and only then sends the post.
        HelpApplication.USER_ID = "1999";
        NewPublishActivity editor = open(NewPublishActivity.class, new Intent());
        save(editor, "寻物启事", "丢失钥匙一串");
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        chooseTag(editor, "求助");
        save(editor, " ", "丢失钥匙一串");
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        save(editor, "寻物启事", "丢失钥匙一串");
        Device.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Settling after the toast lets any later toast or finish show up before the final checks.
        Device.settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}
