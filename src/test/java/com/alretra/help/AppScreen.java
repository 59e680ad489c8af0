/*
 * Builds the app's first screen under Robolectric with native drawing, then reports it as text and
 * as an image. Stored user state and permissions are put in place before the activity is built,
 * because setup runs its creation at once. The looper is settled only after the tab is chosen, so
 * the texts and the picture show the finished screen.
 */
package com.alretra.help;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen ShowScreen shows: launches the app as its launcher would, follows the screen it
 * opens, prints the visible texts and writes a PNG (target/screen.png). System property
 * screen.tab (0..3) starts a returning user on that tab; without it, a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppScreen {

    @Test
    public void show() throws Exception {
        String tab = System.getProperty("screen.tab");
        if (tab != null) {
            Device.returningUser(1, "圣城街道");
        }
        Device.grantPermissions();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only one hop is followed: a launch screen that finishes and starts another is replaced
        // by that screen, built from the same intent so its extras arrive.
        if (activity.isFinishing() && next != null) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            activity = controller.setup().get();
        }
        // Switching without a smooth scroll leaves no page animation for settle to wait out; a tab
        // value that is not a number throws here.
        if (tab != null) {
            ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(Integer.parseInt(tab), false);
        }
        Device.settle();
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        Device.visibleTexts(decor, texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // The decor has a size only after layout; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and its target folder has to exist for
        // the stream to open.
        File out = new File("target/screen.png");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Wrote " + out.getAbsolutePath());
    }
}
