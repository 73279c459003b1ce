/*
 * Drives the screens with Robolectric and checks where each button or menu item leads by reading
 * the intents the activities start. The next screen is built only when its contents are checked.
 * Splash timing is tested by advancing the main looper's clock, and preference storage by writing
 * through the preference objects and reading the default shared preferences back.
 */
package com.zentatro.android.versed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import com.zentatro.android.versed.game.BibleBooksBeforeAfter;
import com.zentatro.android.versed.game.BibleBooksOrder;
import com.zentatro.android.versed.game.ByType;
import com.zentatro.android.versed.game.FillInTheBlanks;
import com.zentatro.android.versed.utilities.Constants;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /** Also the README's start command: it starts the launcher and reports the main menu. */
    @Test
    public void launcherSplashOpensMainMenuAfterItsDelay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is found through the package manager from the manifest, so the test fails
        // if any activity other than the splash is declared as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(SAASSplash.class, launcher);

        // setup runs create through resume. The looper clock then advances 2.3 s with nothing
        // started and 0.2 s more with the main menu started, which pins the splash delay between
        // 2.3 and 2.5 s.
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // getNextStartedActivity removes the intent it returns, so each check sees only the starts
        // since the previous check.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(VersedMain.class.getName(), next.getComponent().getClassName());

        // Builds the menu from the splash's own intent so its button labels can be printed.
        Activity menu = Robolectric.buildActivity(VersedMain.class, next).setup().get();
        Button start = menu.findViewById(R.id.startButton);
        Button highScores = menu.findViewById(R.id.highScoresButton);
        System.out.println("Started " + launcher.getSimpleName() + "; after 2.4 s the main menu shows: ["
                + start.getText() + "] [" + highScores.getText() + "]");

        // Pausing the splash after it has moved on finishes it.
        splash.pause();
        assertTrue(splash.get().isFinishing());

        // left (home pressed) before the delay ends: the main menu does not open later
        ActivityController<? extends Activity> left = Robolectric.buildActivity(launcher, launch).setup();
        // Pausing at 1 s and running the clock 2 s more passes the moment the menu would have
        // started, so the pause must cancel the pending start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        left.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    private static Intent clickAndGetStarted(Activity activity, int buttonId) {
        // performClick runs the click listener at once, so the intent it starts is already queued.
        activity.findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mainMenuOpensGameSelectorAndHighScoresAndBackCloses() {
        VersedMain main = Robolectric.buildActivity(VersedMain.class).setup().get();

        assertEquals(GameSelector.class.getName(), clickAndGetStarted(main, R.id.startButton).getComponent().getClassName());
        Intent scores = clickAndGetStarted(main, R.id.highScoresButton);
        assertEquals(HighScores.class.getName(), scores.getComponent().getClassName());
        // Without a type extra, the high score screen opens on its first tab, as ScoreScreensTest
        // checks.
        assertFalse(scores.hasExtra("type"));

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void gameSelectorStartsEachGameWithItsExtras() {
        GameSelector selector = Robolectric.buildActivity(GameSelector.class).setup().get();
        // Each row holds the button id, type extra, number of choices and points per question. The
        // three difficulties offer 3, 4 and 5 choices worth 100, 120 and 140 points, and every
        // game has 10 questions.
        Object[][] verseGames = {
            {R.id.gameSelector_vbr_easy, "reference", 3, 100}, {R.id.gameSelector_vbr_medium, "reference", 4, 120},
            {R.id.gameSelector_vbr_hard, "reference", 5, 140}, {R.id.gameSelector_vbt_easy, "verse", 3, 100},
            {R.id.gameSelector_vbt_medium, "verse", 4, 120}, {R.id.gameSelector_vbt_hard, "verse", 5, 140}};
        for (Object[] game : verseGames) {
            Intent i = clickAndGetStarted(selector, (Integer) game[0]);
            assertEquals(ByType.class.getName(), i.getComponent().getClassName());
            assertEquals(game[1], i.getStringExtra("type"));
            assertEquals(game[2], i.getIntExtra("numVerses", 0));
            assertEquals(10, i.getIntExtra("numQuestions", 0));
            assertEquals(game[3], i.getIntExtra("possiblePointsPerQuestion", 0));
        }
        // Fill in the blanks gets its difficulty as a Constants.DIFFICULTY value instead of a
        // choice count.
        Object[][] fitbGames = {
            {R.id.gameSelector_fitb_easy, Constants.DIFFICULTY.EASY, 100},
            {R.id.gameSelector_fitb_medium, Constants.DIFFICULTY.MEDIUM, 120},
            {R.id.gameSelector_fitb_hard, Constants.DIFFICULTY.HARD, 140}};
        for (Object[] game : fitbGames) {
            Intent i = clickAndGetStarted(selector, (Integer) game[0]);
            assertEquals(FillInTheBlanks.class.getName(), i.getComponent().getClassName());
            assertEquals(game[1], i.getSerializableExtra("difficulty"));
            assertEquals(10, i.getIntExtra("numQuestions", 0));
            assertEquals(game[2], i.getIntExtra("possiblePointsPerQuestion", 0));
        }
        // The easy books button opens the before-and-after game, and the hard one opens the
        // ordering game.
        assertEquals(BibleBooksBeforeAfter.class.getName(),
                clickAndGetStarted(selector, R.id.gameSelector_bible_books_easy).getComponent().getClassName());
        assertEquals(BibleBooksOrder.class.getName(),
                clickAndGetStarted(selector, R.id.gameSelector_bible_books_hard).getComponent().getClassName());
    }

    @Test
    public void optionsMenuOpensPreferencesAndAbout() {
        Activity screen = Robolectric.buildActivity(GameSelector.class).setup().get();
        // onCreateOptionsMenu fills the RoboMenu, so items can be found by id and selected
        // directly without showing a menu.
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);

        screen.onOptionsItemSelected(menu.findItem(R.id.Preferences));
        assertEquals(BiblePreferences.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.onOptionsItemSelected(menu.findItem(R.id.about));
        Intent about = shadowOf(screen).getNextStartedActivity();
        // The about screen is the shared dialog activity, and its type extra tells it what to
        // show.
        assertEquals(SAASDialog.class.getName(), about.getComponent().getClassName());
        assertEquals("about", about.getStringExtra("type"));

        // Built from the captured intent to check that the title, version, about text and support
        // address are filled in.
        SAASDialog dialog = Robolectric.buildActivity(SAASDialog.class, about).setup().get();
        assertEquals("About Verse[d]", ((TextView) dialog.findViewById(R.id.saas_custom_title)).getText().toString());
        assertEquals("Version 1.0", ((TextView) dialog.findViewById(R.id.version_number)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.about_app)).getText().length() > 0);
        assertEquals("support@zentatro.com", ((TextView) dialog.findViewById(R.id.support_email)).getText().toString());
    }

    /**
     * The preference calls below use deprecated APIs, hence the suppression.
     */
    @Test
    @SuppressWarnings("deprecation")
    public void preferencesStoreVersionAndName() {
        BiblePreferences prefs = Robolectric.buildActivity(BiblePreferences.class).setup().get();
        ListPreference version = (ListPreference) prefs.findPreference("list_preference");
        // Entry values are version codes; the first is niv, and the second, chosen here, is stored
        // as kjv.
        assertEquals("niv", version.getEntryValues()[0]);
        version.setValue(version.getEntryValues()[1].toString());
        ((EditTextPreference) prefs.findPreference("username_preference")).setText("Ann");

        // Setting a value through a preference object writes it to the default shared preferences
        // under the preference's key. Games read the version from list_preference, as ByTypeTest
        // shows.
        android.content.SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(prefs);
        assertEquals("kjv", stored.getString("list_preference", null));
        assertEquals("Ann", stored.getString("username_preference", null));
    }
}
