/*
 * Robolectric tests for the first-run flow: MainActivity hands off to town selection, then to tag
 * selection, then opens home with the chosen town and tags. `follow` checks that each screen
 * finished and started the expected next one. `waitForStart` polls for screens started after
 * server calls. The tests also cover a town picked by typed search with location refused, a town
 * rejected, too few tags, tag state on recycled grid views, and the help page. Town and tag
 * choices are read back from the intent extras and the default shared preferences.
 */
package com.alretra.help.ui.news.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.alretra.help.Device;
import com.alretra.help.MainActivity;
import com.alretra.help.R;
import com.alretra.help.ServerTest;
import com.alretra.help.ui.mine.WebBlackActivity;
import com.alretra.help.ui.news.SelectNewTabActivity;
import com.amap.api.location.AMapLocation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Onboarding: the town, then the interest tags, then the home screen on that town. */
public class OnboardingTest extends ServerTest {
    /** Starts the launcher and the screen it opens next. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Takes the next queued start from the application, so each started activity is read once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(from.isFinishing());
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static Intent waitForStart() throws InterruptedException {
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda store the intent it found.
        Device.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * A fake AMap fix; an error code of 0 marks it as a successful location.
     */
    private static AMapLocation fix(String district, String street) {
        AMapLocation loc = new AMapLocation("gps");
        loc.setErrorCode(0);
        loc.setProvince("山东省");
        loc.setCity("潍坊市");
        loc.setDistrict(district);
        loc.setStreet(street);
        loc.setPoiName("");
        loc.setAddress("山东省潍坊市" + district + street);
        return loc;
    }

    @Test
    public void locatedTownThenThreeTagsOpenHomeOnThatTown() throws Exception {
        Device.grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SelectAddressActivity town = follow(main, SelectAddressActivity.class);
        // The fix is fed straight to the activity's listener, and the delete icon then confirms
        // the located town.
        town.locationListener.onLocationChanged(fix("寿光市", "古城街道"));
        town.findViewById(R.id.iv_delete).performClick();
        Intent home = waitForStart();
        // The located street is expected to map to town id 3 and to be saved under "townName".
        assertEquals(3, home.getIntExtra("townId", 0));
        assertEquals("古城街道", PreferenceManager.getDefaultSharedPreferences(town).getString("townName", null));

        // Feeding the home intent back to MainActivity makes it go on to tag selection.
        main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        SelectNewTabActivity tags = follow(main, SelectNewTabActivity.class);
        GridView grid = tags.findViewById(R.id.gv_type);
        Device.waitFor(() -> grid.getChildCount() > 5);
        // Picks the tags at grid positions 3, 4 and 5.
        for (int i = 3; i < 6; i++) {
            grid.getChildAt(i).findViewById(R.id.tv_title).performClick();
        }
        tags.findViewById(R.id.tv_submint).performClick();
        home = waitForStart();
        assertEquals(3, home.getIntExtra("townId", 0));
        // Two tags chosen earlier plus the three new ones give five ids.
        assertEquals("1,2 chosen before, 4,5,6 now", 5, home.getStringExtra("typeId").split(",").length);

        // With a town and tags saved, MainActivity stays open, and so does a later plain start.
        main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertFalse(main.isFinishing());
        // a second start goes straight home
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }

    @Test
    public void typedSearchPicksTownWithLocationRefused() throws Exception {
        // Without granted permissions, starting the screen asks for location permission first.
        SelectAddressActivity town = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        town.onRequestPermissionsResult(123, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        ((EditText) town.findViewById(R.id.et_name)).setText("王");
        RecyclerView list = town.findViewById(R.id.xv_city);
        // Typing "王" is expected to list two towns; the second is town 8.
        Device.waitFor(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        Intent home = waitForStart();
        assertEquals(8, home.getIntExtra("townId", 0));
        // The town id is saved as the string "8".
        assertEquals("8", PreferenceManager.getDefaultSharedPreferences(town).getString("townId", null));
    }

    @Test
    public void townOutsideTheServiceOrTooFewTagsAreRefused() throws Exception {
        Device.grantPermissions();
        SelectAddressActivity town = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        // This district is expected not to match the server's towns, so confirming shows a toast
        // and starts nothing.
        town.locationListener.onLocationChanged(fix("奎文区", "东关街道"));
        town.findViewById(R.id.iv_delete).performClick();
        Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("地址与服务器匹配的不一致，请手动选择", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        SelectNewTabActivity tags = Robolectric.buildActivity(SelectNewTabActivity.class).setup().get();
        GridView grid = tags.findViewById(R.id.gv_type);
        Device.waitFor(() -> grid.getChildCount() > 2);
        ((CheckBox) grid.getChildAt(0).findViewById(R.id.tv_title)).setChecked(true);
        ((CheckBox) grid.getChildAt(1).findViewById(R.id.tv_title)).setChecked(true);
        tags.findViewById(R.id.tv_submint).performClick();
        assertEquals("至少选择3个标签", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void reusedTagRowsKeepEachTagsChoice() throws Exception {
        // This user's earlier tags 1, 2 and 3 come checked.
        Device.loggedIn(); // this device's user chose tags 1, 2 and 3 before: they come checked
        SelectNewTabActivity tags = Robolectric.buildActivity(SelectNewTabActivity.class).setup().get();
        GridView grid = tags.findViewById(R.id.gv_type);
        Device.waitFor(() -> grid.getChildCount() > 5);
        View tag1 = grid.getChildAt(0), tag2 = grid.getChildAt(1), tag4 = grid.getChildAt(3), tag5 = grid.getChildAt(4);
        tag1.findViewById(R.id.tv_title).performClick(); // dropped
        tag4.findViewById(R.id.tv_title).performClick(); // picked
        // scrolling hands row views to other tags
        assertFalse(checked(grid.getAdapter().getView(5, tag2, grid)));
        assertFalse(checked(grid.getAdapter().getView(0, tag4, grid)));
        assertTrue(checked(grid.getAdapter().getView(2, tag5, grid)));
        tags.findViewById(R.id.tv_submint).performClick();
        // After dropping 1 and adding 4, the choice is 2, 3 and 4.
        assertEquals("2,3,4", waitForStart().getStringExtra("typeId"));
    }

    private static boolean checked(View row) {
        return ((CheckBox) row.findViewById(R.id.tv_title)).isChecked();
    }

    @Test
    public void newcomerHelpShowsItsPage() throws Exception {
        Device.grantPermissions();
        SelectAddressActivity town = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        // The top-right button opens the help page in WebBlackActivity.
        town.findViewById(R.id.tv_right).performClick();
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebBlackActivity page = Robolectric.buildActivity(WebBlackActivity.class, help).setup().get();
        WebView web = page.findViewById(R.id.webView);
        Device.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("infoflow/declaration/page?id=5"));
    }
}
