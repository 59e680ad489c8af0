/*
 * Robolectric tests that drive the comment list, the reply list and the comment writer against the
 * test server, and seed comments and likes through the Cyan SDK as another user would. `topic()`
 * turns the article source id "7" into a Cyan topic id. `post()` and `like()` write through the
 * SDK. `answer()` turns each SDK callback into a plain return value by idling the main looper. The
 * Cyan account is held by the `CyanSdk.getInstance` object, so `post()` leaves the neighbour
 * "2002" signed in. A test that acts as user "1001" therefore calls `signInToCyan` after its last
 * `post`.
 */
package com.alretra.help.ui.news.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alretra.help.Device;
import com.alretra.help.ServerTest;
import com.alretra.help.R;
import com.alretra.help.ui.mine.LoginActivity;
import com.alretra.help.ui.mine.MineTest;
import com.alretra.help.ui.news.NewsDetailActivity;
import com.alretra.help.ui.news.SampleArticleActivity;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class CommentTest extends ServerTest {
    /**
     * Application context used to build every intent and to reach the SDK singleton and shared
     * preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    // ================================ the jobs ================================

    @Test
    public void commentListPagesTenAtATime() throws Exception {
        long topic = topic("7");
        // Posted oldest first and listed newest first in pages of ten. Page one holds 评论23..评论14,
        // page two 评论13..评论4 (row 19 is 评论4), and page three 评论3..评论1 (row 22 is 评论1).
        for (int i = 1; i <= 23; i++) {
            post(topic, "评论" + i, 0);
        }
        CommentActivity list = openList(topic, NewsDetailActivity.class);
        RecyclerView rows = list.findViewById(R.id.xv_comment);
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("评论23", text(row(rows, 0), R.id.tv_comment));
        pullUp(list);
        Device.waitFor(() -> rows.getAdapter().getItemCount() == 20);
        assertEquals("评论4", text(row(rows, 19), R.id.tv_comment));
        pullUp(list);
        Device.waitFor(() -> rows.getAdapter().getItemCount() == 23);
        assertEquals("评论1", text(row(rows, 22), R.id.tv_comment));
        // A fourth pull finds nothing more, so there is no count change to wait for; the test
        // settles and checks that the count stays 23 and the end footer shows.
        pullUp(list);
        Device.settle();
        assertEquals(23, rows.getAdapter().getItemCount());
        assertTrue(visibleTexts(list).contains("没有更多了"));
    }

    @Test
    public void repliesOfACommentArePagedHottestFirst() throws Exception {
        long topic = topic("7");
        long first = post(topic, "第一条评论", 0);
        long hot = 0;
        // The ternary keeps the id of reply 5 and leaves `hot` unchanged for every other i.
        for (int i = 1; i <= 12; i++) {
            long reply = post(topic, "回复" + i, first);
            hot = i == 5 ? reply : hot;
        }
        // Two likes give reply 5 a count of "2", which the reply screen is expected to put on top
        // as the hot reply.
        like(topic, hot);
        like(topic, hot);
        // With this host `openList` passes no `cytopcId`, so the list has to find the topic from
        // the source id alone.
        CommentActivity list = openList(topic, SampleArticleActivity.class);
        RecyclerView rows = list.findViewById(R.id.xv_comment);
        pullUp(list);
        // All 13 comments share the topic. A first page of 10 plus 3 more puts the oldest, the
        // first comment, at row 12.
        Device.waitFor(() -> rows.getAdapter().getItemCount() == 13);
        row(rows, 12).findViewById(R.id.tv_lookreply).performClick();
        Intent look = shadowOf(list).getNextStartedActivity();
        LookReplyActivity replies = Robolectric.buildActivity(LookReplyActivity.class, look).setup().get();
        RecyclerView replyRows = replies.findViewById(R.id.xv_reply);
        // One hot row plus a first page of ten replies gives 11 rows; after the pull, 1 + 12 gives
        // 13, and the hot row is still first.
        Device.waitFor(() -> replyRows.getAdapter().getItemCount() == 11);
        assertEquals("第一条评论", ((TextView) replies.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("热门回复", text(row(replyRows, 0), R.id.type_comment));
        assertEquals("回复5", text(row(replyRows, 0), R.id.tv_comment));
        assertEquals("2", text(row(replyRows, 0), R.id.tv_num));
        assertEquals("全部回复", text(row(replyRows, 1), R.id.type_comment));
        pullUp(replies);
        Device.waitFor(() -> replyRows.getAdapter().getItemCount() == 13);
        assertEquals("回复5", text(row(replyRows, 0), R.id.tv_comment));
        assertFalse(visibleTexts(replies).contains("正在加载…"));
    }

    @Test
    public void writtenCommentIsSubmittedScoredAndSentBackToTheList() throws Exception {
        Device.loggedIn();
        long topic = topic("7");
        // Signed in as 白菜 after the topic lookup, so the new comment carries this nickname.
        signInToCyan("1001", "白菜");
        CommentActivity list = openList(topic, NewsDetailActivity.class);
        list.findViewById(R.id.tv_right).performClick();
        ShadowActivity.IntentForResult write = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(110, write.requestCode);
        WriteCommentActivity writer = submit(write.intent, "今天的菜很新鲜");
        assertEquals(Activity.RESULT_OK, shadowOf(writer).getResultCode());
        // Handing the writer's RESULT_OK back to the list makes the list finish with RESULT_OK
        // too, for the screen that opened it.
        shadowOf(list).receiveResult(write.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(list.isFinishing());
        // Submitting a comment is expected to write a log line containing a score of 5; `logged()`
        // scans the captured log for it.
        Device.waitFor(() -> logged("\"score\":5"));
        assertTrue(logged("\"score\":5"));

        // A fresh list is opened because the first one is finishing; the new comment must now come
        // first with its author.
        RecyclerView rows = openList(topic, NewsDetailActivity.class).findViewById(R.id.xv_comment);
        assertEquals("今天的菜很新鲜", text(row(rows, 0), R.id.tv_comment));
        assertEquals("白菜", text(row(rows, 0), R.id.tv_title));
    }

    @Test
    public void weChatLoginStaysSignedInToCommentsWhenTheAppStartsAgain() throws Exception {
        Device.returningUser(1, "圣城街道");
        MineTest.answerWeChatLogin("wx-openid-1001", 0);
        Device.settle();
        // After the simulated restart the test does not call `signInToCyan`, so the writer
        // succeeds only if the app restores the comment sign-in itself.
        Device.newProcess();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent(app, NewsDetailActivity.class).putExtra("typeId", "3")).setup().get();
        TextView title = detail.findViewById(R.id.tv_name);
        // Waits for the article title so the detail screen has its data before the write button is
        // tapped.
        Device.waitFor(() -> title.length() > 0);
        Device.settle();
        detail.findViewById(R.id.ll_write_comment).performClick();
        WriteCommentActivity writer = submit(shadowOf(detail).getNextStartedActivityForResult().intent, "重启后接着评论");
        assertEquals(Activity.RESULT_OK, shadowOf(writer).getResultCode());
    }

    @Test
    public void likedCommentStaysLikedOnReturn() throws Exception {
        Device.loggedIn();
        long topic = topic("7");
        post(topic, "值得一赞", 0);
        CommentActivity list = openList(topic, NewsDetailActivity.class);
        RecyclerView rows = list.findViewById(R.id.xv_comment);
        // The tap goes to the row container, not the checkbox; the checkbox and the count must
        // follow once the like has gone through.
        row(rows, 0).findViewById(R.id.ll_zan).performClick();
        CheckBox zan = row(rows, 0).findViewById(R.id.cb_zan);
        Device.waitFor(zan::isChecked);
        assertEquals("1", text(row(rows, 0), R.id.tv_num));
        Device.waitFor(() -> logged("\"score\":1"));
        assertTrue(logged("\"score\":1"));
        // Closing and reopening makes the checked state come from a fresh load rather than the old
        // row views.
        list.finish();

        RecyclerView again = openList(topic, NewsDetailActivity.class).findViewById(R.id.xv_comment);
        CheckBox zanAgain = row(again, 0).findViewById(R.id.cb_zan);
        Device.waitFor(zanAgain::isChecked);
        assertTrue(zanAgain.isChecked());
        assertEquals("1", text(row(again, 0), R.id.tv_num));
        // A second tap takes the like back, and the count drops from "1" to "0".
        row(again, 0).findViewById(R.id.ll_zan).performClick();
        Device.waitFor(() -> !zanAgain.isChecked());
        assertEquals("0", text(row(again, 0), R.id.tv_num));
    }

    // ================================ rules and error paths ================================

    @Test
    public void aLikeShowsOnlyOnItsOwnRowWhenRowsAreReused() throws Exception {
        Device.loggedIn();
        long topic = topic("7");
        for (int i = 1; i <= 10; i++) {
            post(topic, "评论" + i, 0);
        }
        RecyclerView rows = openList(topic, NewsDetailActivity.class).findViewById(R.id.xv_comment);
        CheckBox zan = row(rows, 0).findViewById(R.id.cb_zan);
        row(rows, 0).findViewById(R.id.ll_zan).performClick();
        Device.waitFor(zan::isChecked);
        // Row i shows 评论(10 − i), since the list is newest first. Waiting 300 ms on each row gives
        // a wrongly carried-over check mark time to appear before it is ruled out.
        for (int i = 1; i < 10; i++) {
            CheckBox other = row(rows, i).findViewById(R.id.cb_zan);
            long end = System.currentTimeMillis() + 300;
            Device.waitFor(() -> System.currentTimeMillis() > end);
            assertFalse("评论" + (10 - i), other.isChecked());
        }
    }

    @Test
    public void replyFromAListRowReloadsTheListWithoutALoginToast() throws Exception {
        Device.loggedIn();
        long topic = topic("7");
        long first = post(topic, "第一条评论", 0);
        // A reply is newest, so it is row 0, and the comment it answers is row 1.
        post(topic, "邻居的回复", first);
        signInToCyan("1001", "白菜");
        CommentActivity list = openList(topic, SampleArticleActivity.class);
        RecyclerView rows = list.findViewById(R.id.xv_comment);
        // The list is expected to hide the reply button on row 1 and show it on row 0; the
        // writer's hint then names that row's author.
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.tv_reply).getVisibility());
        row(rows, 0).findViewById(R.id.tv_reply).performClick();
        ShadowActivity.IntentForResult write = shadowOf(list).getNextStartedActivityForResult();
        WriteCommentActivity writer = submit(write.intent, "我也这么觉得");
        assertEquals("回复:@邻居", ((EditText) writer.findViewById(R.id.et_comment)).getHint().toString());
        shadowOf(list).receiveResult(write.intent, Activity.RESULT_OK, null);
        // Unlike a new comment, a reply keeps the list open and reloads it to 3 rows, with the
        // reply on top and no 登录成功 toast.
        Device.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("我也这么觉得", text(row(rows, 0), R.id.tv_comment));
        assertFalse(list.isFinishing());
        assertFalse("登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // A reply is expected to log a score of 3, against 5 for a comment and 1 for a like.
        Device.waitFor(() -> logged("\"score\":3"));
        assertTrue(logged("\"score\":3"));
    }

    @Test
    public void emptyTopicShowsItsPlaceholderAndWritingAsksALoggedOutUserToLogIn() throws Exception {
        // With no comments the list shows its placeholder, which also ends the wait in `openList`.
        CommentActivity list = openList(topic("7"), NewsDetailActivity.class);
        assertTrue(visibleTexts(list).contains("还没有评论，快来抢沙发吧"));
        // With no logged-in user, the write button opens LoginActivity for a result instead of the
        // writer, and a RESULT_OK from it shows 登录成功.
        list.findViewById(R.id.tv_right).performClick();
        ShadowActivity.IntentForResult login = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(list).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void writingRefusesEmptyAndOverlongTextAndAMutedDevice() throws Exception {
        Device.loggedIn();
        long topic = topic("7");
        signInToCyan("1001", "白菜");
        // Blank-only text counts as empty.
        assertEquals("请输入评论内容", refusal(topic, "   "));
        // Builds a string of exactly 140 菜, which is refused, so the accepted length stops below
        // 140.
        assertEquals("请限制在140个字以内", refusal(topic, new String(new char[140]).replace('\0', '菜')));

        // Replaces the stored device id with one that the test expects to be reported as muted.
        app.getSharedPreferences("DEVICE", Context.MODE_PRIVATE).edit().putString("DEVICE_ID", "muted-device").commit();
        WriteCommentActivity writer = writer(topic);
        EditText text = writer.findViewById(R.id.et_comment);
        text.setText("说两句");
        // The keyboard's GO action submits as well, with no tap on the submit button.
        text.onEditorAction(EditorInfo.IME_ACTION_GO);
        // The mute dialog is found by the writer's class name, used as its fragment tag.
        Device.waitFor(() -> writer.getSupportFragmentManager().findFragmentByTag(WriteCommentActivity.class.getName()) != null);
        DialogFragment dialog = (DialogFragment) writer.getSupportFragmentManager()
                .findFragmentByTag(WriteCommentActivity.class.getName());
        assertEquals("您已于2026-12-01 08:00开始被禁言,结束时间为2027-01-01 08:00",
                text(dialog.getView(), R.id.tv_tips));
        dialog.getView().findViewById(R.id.bt_confirm).performClick();
        assertTrue(writer.isFinishing());
        Device.settle();
        // A comment count of 0 on the topic confirms the muted attempt posted nothing.
        assertEquals(0, topicLoad("7").cmt_sum);
    }

    @Test
    public void anonymousCommentShowsNoAuthorAndCommentingNeedsACyanSignIn() throws Exception {
        Device.loggedIn();
        long topic = topic("7");
        // The user is logged in to the app but not to Cyan, so submitting is refused with 请先登录.
        submit(writerIntent(topic), "没登录畅言");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        signInToCyan("1001", "白菜");
        // The extra key is read as spelled here.
        submit(writerIntent(topic).putExtra("anonymouse", true), "不留名");
        RecyclerView rows = openList(topic, NewsDetailActivity.class).findViewById(R.id.xv_comment);
        // A single row shows the first, refused attempt stored nothing and the anonymous one did.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("匿名用户", text(row(rows, 0), R.id.tv_title));
    }

    // ================================ helpers ================================

    /** The comment list as the detail screens open it for an article (source id "7"). */
    private CommentActivity openList(long cyTopicId, Class<?> host) throws InterruptedException {
        // Every list gets source id "7".
        Intent intent = new Intent(app, CommentActivity.class).putExtra("topicId", "7")
                .putExtra("topicTitle", "菜市场周末延长营业到晚上八点").putExtra("typeName", host.getName());
        // Only the news detail host supplies the Cyan topic id; other hosts leave the list to look
        // it up.
        if (host == NewsDetailActivity.class) {
            intent.putExtra("cytopcId", cyTopicId);
        }
        CommentActivity list = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.xv_comment);
        // Returns once there are rows or the empty-list placeholder is visible, so it works for
        // both filled and empty topics.
        Device.waitFor(() -> rows.getAdapter().getItemCount() > 0
                || list.findViewById(R.id.tv_comment).getVisibility() == View.VISIBLE);
        return list;
    }

    private Intent writerIntent(long topic) {
        return new Intent(app, WriteCommentActivity.class).putExtra("cytopcId", topic)
                .putExtra("typeName", NewsDetailActivity.class.getName());
    }

    private WriteCommentActivity writer(long topic) {
        return Robolectric.buildActivity(WriteCommentActivity.class, writerIntent(topic)).setup().get();
    }

    /** Types the text, taps 提交 and waits for the screen to close or to say why not. */
    private WriteCommentActivity submit(Intent intent, String text) throws InterruptedException {
        WriteCommentActivity writer = Robolectric.buildActivity(WriteCommentActivity.class, intent).setup().get();
        // Clearing old toasts keeps a toast from an earlier step from ending the wait below at
        // once.
        ShadowToast.reset();
        ((EditText) writer.findViewById(R.id.et_comment)).setText(text);
        writer.findViewById(R.id.tv_right).performClick();
        // Returns on either outcome; callers check whether the screen closed or which toast
        // appeared.
        Device.waitFor(() -> writer.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return writer;
    }

    private String refusal(long topic, String text) throws InterruptedException {
        WriteCommentActivity writer = submit(writerIntent(topic), text);
        // A refused submit must leave the writer open.
        assertFalse(writer.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    private static void pullUp(Activity activity) {
        View refresh = activity.findViewById(R.id.refresh);
        // The reply screen uses a different list id from the comment list.
        RecyclerView rows = activity.findViewById(activity instanceof CommentActivity ? R.id.xv_comment : R.id.xv_reply);
        // Scrolls to the last row and idles so the list is laid out at its end before the drag.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        // An upward drag from 90 % to 10 % of the refresh view's height, with all events sharing
        // the down time t.
        float[] ys = {refresh.getHeight() * 0.9f, refresh.getHeight() * 0.8f, refresh.getHeight() * 0.5f,
                refresh.getHeight() * 0.1f};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE};
        for (int i = 0; i < ys.length; i++) {
            // DOWN and then three MOVEs, 10 ms apart.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], x, ys[i], 0));
        }
        // UP at 50 ms, at the last y, ends the gesture so the load-more can start.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, ys[3], 0));
    }

    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        // Idling 100 ms lets the scroll lay out and bind the holder. Without it
        // `findViewHolderForAdapterPosition` can return null and this line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Draws a frame first so visibility reflects the current layout before texts are
        // collected.
        Device.drawFrame(activity);
        Device.visibleTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    // what other users and the app's login do at the comment service

    private interface Request<T> {
        /**
         * Wraps one SDK call so `answer` can supply the listener.
         */
        void send(CyanRequestListener<T> listener) throws Exception;
    }

    private static <T> T answer(Request<T> request) throws Exception {
        List<T> answers = new ArrayList<>();
        // A failed request becomes an AssertionError carrying the SDK's error message, which fails
        // the test.
        request.send(new CyanRequestListener<T>() {
            @Override
            public void onRequestSucceeded(T response) {
                answers.add(response);
            }

            @Override
            public void onRequestFailed(com.sohu.cyan.android.sdk.exception.CyanException e) {
                throw new AssertionError(e.error_msg);
            }
        });
        // The callback must arrive while the main looper is idled; if it has not, `get(0)` throws
        // on the empty list.
        shadowOf(Looper.getMainLooper()).idle();
        return answers.get(0);
    }

    private CyanSdk cyan() {
        return CyanSdk.getInstance(app);
    }

    private TopicLoadResp topicLoad(String sourceId) throws Exception {
        return answer(l -> cyan().loadTopic(sourceId, "", "", "", 10, 3, "", "", 1, 1, l));
    }

    private long topic(String sourceId) throws Exception {
        // Gives the Cyan topic id for the article source id.
        return topicLoad(sourceId).topic_id;
    }

    /** As WXEntryActivity signs the user in to Cyan at login. */
    private void signInToCyan(String id, String nickname) {
        AccountInfo info = new AccountInfo();
        info.isv_refer_id = id;
        info.nickname = nickname;
        cyan().setAccountInfo(info, new com.sohu.cyan.android.sdk.api.CallBack() {
            @Override
            public void success() {
            }

            @Override
            public void error(com.sohu.cyan.android.sdk.exception.CyanException e) {
                throw new AssertionError(e.error_msg);
            }
        });
        // Idles so the account switch has run before the caller's next SDK call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A comment by a neighbour; replyId is the comment it answers, 0 for none. */
    private long post(long topic, String content, long replyId) throws Exception {
        // Every post re-signs in as the neighbour, so a test acting as 1001 must sign in again
        // after its posts.
        signInToCyan("2002", "邻居");
        // The explicit type argument fixes T for the lambda; the result is the new comment's id,
        // which later posts use as the comment they reply to.
        return CommentTest.<SubmitResp>answer(l -> cyan().submitComment(topic, content, replyId, null, 42, 0, "", l)).id;
    }

    private void like(long topic, long comment) throws Exception {
        // A DING action adds one like to the given comment.
        CommentTest.<CommentActionResp>answer(l -> cyan().commentAction(topic, comment, CyanSdk.CommentActionType.DING, l));
    }
}
