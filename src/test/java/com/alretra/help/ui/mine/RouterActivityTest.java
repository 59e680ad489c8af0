package com.alretra.help.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.alretra.help.MainActivity;
import com.alretra.help.ServerTest;
import com.alretra.help.ui.mine.info.MineInfoActivity;
import com.alretra.help.ui.mine.publish.LocalNewsDetailActivity;
import com.alretra.help.ui.news.NewsNetDetailActivity;
import com.alretra.help.ui.news.OthersInfoActivity;
import com.alretra.help.ui.shop.ShopDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Deep links: alretra://help/<screen>?id= opens that screen; anything else the home screen. */
public class RouterActivityTest extends ServerTest {

    private static Intent open(String link) {
        // A null link gives an intent with no data, which stands for a launch that carries no
        // link.
        Intent view = new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
        view.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only a real link is checked against the manifest, which must resolve it to
        // RouterActivity within this app's package.
        if (link != null) {
            assertEquals(RouterActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(view, 0).activityInfo.name);
        }
        // Whatever the link, the router is finishing once it has set up.
        assertTrue(Robolectric.buildActivity(RouterActivity.class, view).setup().get().isFinishing());
        // Pops the intent the router started, or null when it started none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachLinkOpensItsScreenWithTheId() {
        // Each screen keeps the id under its own key: goods and news use typeId, local news
        // NEWS_ID, another user's page ID; for example goods?id=3 gives ShopDetailActivity with
        // typeId "3".
        Intent goods = open("alretra://help/goods?id=3");
        assertEquals(ShopDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("3", goods.getStringExtra("typeId"));
        Intent local = open("alretra://help/local?id=2");
        assertEquals(LocalNewsDetailActivity.class.getName(), local.getComponent().getClassName());
        assertEquals("2", local.getStringExtra("NEWS_ID"));
        Intent news = open("alretra://help/news?id=5");
        assertEquals(NewsNetDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("5", news.getStringExtra("typeId"));
        Intent others = open("alretra://help/others?id=1001");
        assertEquals(OthersInfoActivity.class.getName(), others.getComponent().getClassName());
        assertEquals("1001", others.getStringExtra("ID"));
        // The mobile link carries no id and opens the user's own info screen.
        assertEquals(MineInfoActivity.class.getName(), open("alretra://help/mobile").getComponent().getClassName());
    }

    @Test
    public void unknownLinkOpensHomeAndNoLinkJustCloses() {
        // An unknown path and a link with no path both fall back to MainActivity, while no link at
        // all starts nothing.
        assertEquals(MainActivity.class.getName(), open("alretra://help/lottery?id=1").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), open("alretra://help").getComponent().getClassName());
        assertNull(open(null));
    }
}
