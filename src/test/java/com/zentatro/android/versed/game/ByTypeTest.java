/*
 * Plays the multiple-choice verse game in both directions, using the verse file read through
 * Reference as the answer key. It checks the scoring, the intent sent to SubmitScore, the Bible
 * version preference, and how VersesDB keeps asked references from coming back. The last test
 * checks Reference's random picks directly.
 */
package com.zentatro.android.versed.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zentatro.android.versed.R;
import com.zentatro.android.versed.SubmitScore;
import com.zentatro.android.versed.utilities.Constants;
import com.zentatro.android.versed.utilities.CustomArrayAdapter;
import com.zentatro.android.versed.utilities.Reference;
import com.zentatro.android.versed.utilities.VersesDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ByTypeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** reference to text, as the verse file of that version holds them */
    private Map<String, String> versesOf(String version) {
        Map<String, String> verses = new HashMap<String, String>();
        // The other tests treat these keys as the whole pool of references the game can draw from.
        for (String[] verse : new Reference(context.getAssets(), Constants.GAME_MODE.byType, version).getRandomVerses(0, context))
            verses.put(verse[0], verse[1]);
        return verses;
    }

    private ByType start(String type, int numVerses, int numQuestions, int points) {
        // The same extras the game selector sends; points are the most a question can score.
        Intent i = new Intent(context, ByType.class).putExtra("type", type).putExtra("numVerses", numVerses)
                .putExtra("numQuestions", numQuestions).putExtra("possiblePointsPerQuestion", points);
        ByType game = Robolectric.buildActivity(ByType.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    private static List<String> rows(ByType game) {
        List<String> rows = new ArrayList<String>();
        // Rows are the adapter's strings: verse texts in the reference game, references in the
        // verse game.
        for (int i = 0; i < game.getListAdapter().getCount(); i++)
            rows.add((String) game.getListAdapter().getItem(i));
        return rows;
    }

    /** Picks a row and returns the title of the dialog it shows, which is then confirmed. */
    private static String pick(ByType game, int row) {
        ListView list = game.getListView();
        // Every pick shows a dialog. Confirming it and idling lets the next question or the score
        // screen follow.
        shadowOf(list).performItemClick(row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String title = shadowOf(dialog).getTitle().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return title;
    }

    private static String text(ByType game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void gameByReferenceScoresPicksAndSubmits() {
        Map<String, String> niv = versesOf("niv");
        ByType game = start("reference", 4, 2, 120);
        String[] asked = new String[2];

        for (int question = 0; question < 2; question++) {
            // In the reference game this view shows the reference and the rows show texts, so the
            // right row is found by its text.
            asked[question] = text(game, R.id.reference);
            List<String> rows = rows(game);
            assertEquals(4, rows.size());
            int right = rows.indexOf(niv.get(asked[question]));
            assertTrue(right >= 0);
            if (question == 0) {
                // The row after the right one, wrapping round, is always a wrong choice.
                int wrong = (right + 1) % 4;
                assertEquals("Incorrect", pick(game, wrong));
                CustomArrayAdapter adapter = (CustomArrayAdapter) game.getListAdapter();
                TextView wrongRow = (TextView) adapter.getView(wrong, null, game.getListView());
                TextView otherRow = (TextView) adapter.getView(right, null, game.getListView());
                // A wrongly picked row is drawn in a different colour from the others.
                assertFalse(wrongRow.getCurrentTextColor() == otherRow.getCurrentTextColor());
                assertEquals("Correct", pick(game, right));
                // One wrong pick takes the 120 points down to 95, and the question stays open
                // until it is answered right.
                assertEquals("Score: 95", text(game, R.id.quiz_score));
                assertEquals("Question 2/2", text(game, R.id.quiz_progress));
            } else {
                assertEquals("Congrats!", pick(game, right));
            }
        }

        Intent submit = shadowOf(game).getNextStartedActivity();
        assertEquals(SubmitScore.class.getName(), submit.getComponent().getClassName());
        // 95 from the first question plus the full 120 from the second. Type 0 marks the reference
        // game, and scoreArray holds each question's points as text.
        assertEquals(95 + 120, submit.getIntExtra("score", -1));
        assertEquals(0, submit.getIntExtra("type", -1));
        assertArrayEquals(asked, submit.getStringArrayExtra("verseArray"));
        assertArrayEquals(new String[] {"95", "120"}, submit.getStringArrayExtra("scoreArray"));
    }

    @Test
    public void gameByVerseListsReferencesAndNeverScoresBelowZero() {
        Map<String, String> niv = versesOf("niv");
        ByType game = start("verse", 3, 1, 30);
        // In the verse game this same view holds the verse text, and the rows are references.
        String shown = text(game, R.id.reference);
        List<String> rows = rows(game);
        assertEquals(3, rows.size());
        assertTrue(niv.keySet().containsAll(rows));
        int right = -1;
        for (int i = 0; i < rows.size(); i++)
            if (niv.get(rows.get(i)).equals(shown)) right = i;

        // Two wrong picks on a 30-point question would go below zero, but the score stops at 0.
        assertEquals("Incorrect", pick(game, (right + 1) % 3));
        assertEquals("Incorrect", pick(game, (right + 2) % 3));
        assertEquals("Congrats!", pick(game, right));

        Intent submit = shadowOf(game).getNextStartedActivity();
        // Type 1 marks the verse game; verseArray still holds the reference.
        assertEquals(1, submit.getIntExtra("type", -1));
        assertEquals(0, submit.getIntExtra("score", -1));
        assertArrayEquals(new String[] {rows.get(right)}, submit.getStringArrayExtra("verseArray"));
    }

    @Test
    public void chosenVersionGivesTheText() {
        // Written under the key the preference screen uses. The test assumes the two versions word
        // the shown verse differently.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("list_preference", "kjv").commit();
        ByType game = start("verse", 3, 1, 100);
        String shown = text(game, R.id.reference);
        assertTrue(versesOf("kjv").containsValue(shown));
        assertFalse(versesOf("niv").containsValue(shown));
    }

    @Test
    public void askedReferencesAreNotOfferedAgainUntilThePoolRunsLow() {
        List<String> pool = new ArrayList<String>(versesOf("niv").keySet());
        // Marks all but six references as already asked.
        Set<String> used = new HashSet<String>(pool.subList(0, pool.size() - 6));
        for (String reference : used)
            VersesDB.addVerse(context, reference);

        ByType game = start("verse", 3, 2, 100);
        for (String row : rows(game))
            assertFalse(used.contains(row));
        String[] stored = VersesDB.getVerses(context);
        // Starting the game appended the asked reference as the table's last entry, leaving five
        // references unasked.
        assertEquals(pool.size() - 5, stored.length);
        String asked = stored[stored.length - 1];
        assertTrue(rows(game).contains(asked));

        // with the pool size less 5 stored, the next question starts the table anew
        assertEquals("Correct", pick(game, rows(game).indexOf(asked)));
        // The table then holds only the new question's reference.
        assertEquals(1, VersesDB.totalVersesInTable(context));
    }

    @Test
    public void randomPicksReachEveryVerseAndReferences() {
        Reference reference = new Reference(context.getAssets(), Constants.GAME_MODE.byType, "niv");
        // Takes the first entry of the full list as a fixed target, then draws single random
        // verses, up to 300 times, until that entry comes up.
        String first = reference.getRandomVerses(0, context).get(0)[0];
        boolean firstOffered = false;
        for (int i = 0; i < 300 && !firstOffered; i++)
            firstOffered = reference.getRandomVerses(1, context).get(0)[0].equals(first);
        assertTrue(firstOffered);

        Set<String> references = new HashSet<String>();
        for (String[] picked : new Reference(context.getAssets(), Constants.GAME_MODE.byType, "niv").getRandomReferences(3, context))
            references.add(picked[0]);
        // Three distinct references come back, all from the same verse file.
        assertEquals(3, references.size());
        assertTrue(versesOf("niv").keySet().containsAll(references));
    }
}
