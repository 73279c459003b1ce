/*
 * Checks the score submission screen and the high score tabs against real ScoresDB storage.
 * Robolectric gives each test fresh storage, which is why one submission leaves exactly one saved
 * row.
 */
package com.zentatro.android.versed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zentatro.android.versed.utilities.ScoresDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens the score screen as a finished game would: a total of 215, game type 2, and parallel
     * arrays of each question's reference and points.
     */
    private SubmitScore scoreScreen() {
        Intent i = new Intent(context, SubmitScore.class).putExtra("score", 215).putExtra("type", 2)
                .putExtra("verseArray", new String[] {"John 3:16", "Genesis 1:1"})
                .putExtra("scoreArray", new String[] {"95", "120"});
        return Robolectric.buildActivity(SubmitScore.class, i).setup().get();
    }

    private static String text(TableRow row, int column) {
        return ((TextView) row.getChildAt(column)).getText().toString();
    }

    @Test
    public void scoreScreenShowsTheGameAndSubmitsTheScore() {
        SubmitScore screen = scoreScreen();
        assertEquals("Score: 215", ((TextView) screen.findViewById(R.id.score_result)).getText().toString());
        TableLayout overview = screen.findViewById(R.id.score_overview);
        // One header row plus one row per verse, in the order given.
        assertEquals(3, overview.getChildCount());
        assertEquals("Verse", text((TableRow) overview.getChildAt(0), 0));
        assertEquals("Genesis 1:1", text((TableRow) overview.getChildAt(2), 0));
        assertEquals("120", text((TableRow) overview.getChildAt(2), 1));
        EditText name = screen.findViewById(R.id.txt_submit_name);
        // With no name stored yet, the field starts as default.
        assertEquals("default", name.getText().toString());

        name.setText("Ann O'Neil");
        // Submitting saves the score under the game type with the apostrophe stripped from the
        // name. A fresh score screen still shows the name as typed, so the typed text is what gets
        // kept for next time.
        screen.findViewById(R.id.submit_score).performClick();
        // Each saved row holds the score and then the name, both as strings.
        String[][] saved = ScoresDB.getScores(context, 2);
        assertEquals(1, saved.length);
        assertEquals("215", saved[0][0]);
        assertEquals("Ann ONeil", saved[0][1]);
        assertEquals("Ann O'Neil", ((EditText) scoreScreen().findViewById(R.id.txt_submit_name)).getText().toString());

        screen.findViewById(R.id.new_game).performClick();
        assertEquals(GameSelector.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The high score screen is sent the same type, so it opens on this game's tab.
        screen.findViewById(R.id.high_scores).performClick();
        Intent scores = shadowOf(screen).getNextStartedActivity();
        assertEquals(HighScores.class.getName(), scores.getComponent().getClassName());
        assertEquals(2, scores.getIntExtra("type", -1));
    }

    @Test
    public void highScoresListEachGameHighestFirstOnTheGivenTab() {
        // List views for types 0 to 3, in tab order. Each type gets a low score and a high score,
        // added low first, so the highest-first order must come from the screen.
        int[] lists = {R.id.by_reference_list, R.id.by_verse_list, R.id.fitb_list, R.id.bible_books_list};
        for (int type = 0; type < 4; type++) {
            ScoresDB.addScore(context, type, 10 + type, "Low");
            ScoresDB.addScore(context, type, 500 + type, "High");
        }
        HighScores scores = Robolectric.buildActivity(HighScores.class, new Intent(context, HighScores.class).putExtra("type", 2)).setup().get();
        // Robolectric stands in for TabActivity's tab host: its shadow keeps the tabs added
        for (String tab : new String[] {"Reference", "Verse", "Fill in the Blanks", "Books of the Bible"})
            assertNotNull(shadowOf(scores.getTabHost()).getSpecByTag(tab));
        // The type extra selects the tab, so type 2 opens the third tab.
        assertEquals(2, scores.getTabHost().getCurrentTab());
        for (int type = 0; type < 4; type++) {
            LinearLayout list = scores.findViewById(lists[type]);
            // Each list has a score column and a name column. Each column is one TextView with a
            // line per entry, highest score first, and every line ends in a newline.
            assertEquals((500 + type) + "\n" + (10 + type) + "\n", ((TextView) list.getChildAt(0)).getText().toString());
            assertEquals("High\nLow\n", ((TextView) list.getChildAt(1)).getText().toString());
        }

        HighScores fromMenu = Robolectric.buildActivity(HighScores.class).setup().get();
        assertEquals(0, fromMenu.getTabHost().getCurrentTab());
    }
}
