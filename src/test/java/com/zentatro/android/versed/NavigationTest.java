package com.zentatro.android.versed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /** Also the README's start command: it starts the launcher and reports the main menu. */
    @Test
    public void launcherSplashOpensMainMenuAfterItsDelay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(SAASSplash.class, launcher);

        ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(VersedMain.class.getName(), next.getComponent().getClassName());

        Activity menu = Robolectric.buildActivity(VersedMain.class, next).setup().get();
        Button start = menu.findViewById(R.id.startButton);
        Button highScores = menu.findViewById(R.id.highScoresButton);
        System.out.println("Started " + launcher.getSimpleName() + "; after 2.4 s the main menu shows: ["
                + start.getText() + "] [" + highScores.getText() + "]");

        splash.pause();
        assertTrue(splash.get().isFinishing());
    }
}
