/*
 * Checks where MainActivity sends a user at start-up, run under Robolectric against the stub
 * server. With nothing stored, the activity finishes and starts SelectAddressActivity. For a
 * returning user who has granted permissions, it shows four tabs. Selecting a tab moves the pager
 * to that tab's index, and once frames are drawn the tab's first-screen text is visible.
 */
package com.alretra.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.alretra.help.ui.news.location.SelectAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends ServerTest {
    @Test
    public void freshInstallGoesToTheTownScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pops the intent that the activity started during setup; a later call would return the
        // next one.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        assertEquals(SelectAddressActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void returningUserSeesEachTabsFirstScreen() throws Exception {
        Device.returningUser(1, "圣城街道");
        Device.grantPermissions();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_main);
        ViewPager pager = activity.findViewById(R.id.vp_main);
        String[] titles = {"本地", "资讯", "商城", "我的"};
        String[] firstScreen = {"菜市场周末延长营业到晚上八点", "今年冬季蔬菜价格总体平稳", "寿光水果黄瓜 5斤装", "微信登录"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            tabs.getTabAt(i).select();
            assertEquals(i, pager.getCurrentItem());
            String expected = firstScreen[i];
            List<String> texts = new ArrayList<>();
            // The tab's content arrives from the server later, so each poll redraws and collects
            // the texts again. The list is cleared first so texts from earlier polls don't count.
            Device.waitFor(() -> {
                Device.drawFrame(activity);
                texts.clear();
                Device.visibleTexts(activity.getWindow().getDecorView(), texts);
                return texts.contains(expected);
            });
            // The message lists the last poll's texts, so a failure shows what was on screen
            // instead.
            assertTrue(expected + " in " + texts, texts.contains(expected));
        }
    }
}
