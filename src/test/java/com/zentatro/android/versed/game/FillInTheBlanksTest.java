/*
 * Drives the fill-in-the-blanks game under Robolectric and checks it against the verse text in the
 * bundled niv.xml asset. Each test starts the activity with an Intent carrying difficulty,
 * question count and 100 possible points, then idles the main looper so the first question is laid
 * out. Helpers read the blanks from the text flow layout and the word buttons from the button flow
 * layout; a blank is any child tagged with R.id.wordText, and that tag holds the word it expects.
 * Submitting always goes through the latest alert dialog, whose positive button must be clicked
 * and the looper idled before the next question or activity appears.
 */
package com.zentatro.android.versed.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zentatro.android.versed.R;
import com.zentatro.android.versed.SubmitScore;
import com.zentatro.android.versed.utilities.Constants;
import com.zentatro.android.versed.utilities.VersesDB;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FillInTheBlanksTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The looper idle after setup lets posted layout and question work finish, so blanks and
     * buttons exist when the caller looks for them.
     */
    private FillInTheBlanks start(Constants.DIFFICULTY difficulty, int numQuestions) {
        Intent i = new Intent(context, FillInTheBlanks.class).putExtra("difficulty", difficulty)
                .putExtra("numQuestions", numQuestions).putExtra("possiblePointsPerQuestion", 100);
        FillInTheBlanks game = Robolectric.buildActivity(FillInTheBlanks.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /** A hard game on a verse with two blanks or more that runs past one line: the others count as asked. */
    private FillInTheBlanks startLongVerse() {
        // Adding these references to VersesDB before starting makes the one hard question fall on
        // a longer verse, which both the focus and the wrapping tests need.
        for (String shortVerse : new String[] {"Psalms 23:1", "Romans 3:23", "Philippians 4:13"})
            VersesDB.addVerse(context, shortVerse);
        return start(Constants.DIFFICULTY.HARD, 1);
    }

    /** The words of a verse in niv.xml marked with one of the given tags, in verse order. */
    private List<String> markedWords(String reference, String tags) throws Exception {
        InputStream in = context.getAssets().open("niv.xml");
        // The "\\A" delimiter matches only at the start of input, so next() returns the whole
        // asset as one string.
        String file = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        // Splits only at a space or colon followed by digits that end the reference or precede a
        // colon, so a numbered book name stays whole: "Psalms 23:1" gives ["Psalms", "23", "1"].
        String[] parts = reference.split("[ :](?=\\d+(:|$))");
        Matcher verse = Pattern.compile("book=\"" + parts[0] + "\" chapter=\"" + parts[1] + "\" verse=\"" + parts[2]
                + "\">(.*?)</reference>").matcher(file);
        assertTrue(verse.find());
        List<String> words = new ArrayList<String>();
        // The tag letters form a character class and the backreference makes the closing tag match
        // the opening one, so with "em" both <e>…</e> and <m>…</m> are collected in order.
        Matcher marked = Pattern.compile("<([" + tags + "])>(.*?)</\\1>").matcher(verse.group(1));
        while (marked.find())
            words.add(marked.group(2));
        return words;
    }

    private static List<TextView> blanks(FillInTheBlanks game) {
        List<TextView> blanks = new ArrayList<TextView>();
        ViewGroup text = game.findViewById(R.id.text_flow_layout);
        for (int i = 0; i < text.getChildCount(); i++)
            if (text.getChildAt(i).getTag(R.id.wordText) != null)
                blanks.add((TextView) text.getChildAt(i));
        return blanks;
    }

    /**
     * With tags true this reads the expected word stored on each view; otherwise it reads the text
     * the view shows.
     */
    private static List<String> words(List<? extends TextView> views, boolean tags) {
        List<String> words = new ArrayList<String>();
        for (TextView view : views)
            words.add(tags ? (String) view.getTag(R.id.wordText) : view.getText().toString());
        return words;
    }

    private static List<Button> buttons(FillInTheBlanks game) {
        List<Button> buttons = new ArrayList<Button>();
        ViewGroup bank = game.findViewById(R.id.button_flow_layout);
        for (int i = 0; i < bank.getChildCount(); i++)
            buttons.add((Button) bank.getChildAt(i));
        return buttons;
    }

    private static String reference(FillInTheBlanks game) {
        return ((TextView) game.findViewById(R.id.fitb_reference)).getText().toString();
    }

    /** Fills every blank from the word buttons, each with its own word, and submits. */
    private static String fillAndSubmit(FillInTheBlanks game) {
        // A button is clicked only while the current blank is focused; that click fills it and
        // moves focus to the next blank, which the outer loop visits next, and the break stops one
        // blank taking two words.
        for (TextView blank : blanks(game))
            for (Button button : buttons(game))
                if (blank.isFocused() && button.getText().equals(blank.getTag(R.id.wordText))) {
                    button.performClick();
                    break;
                }
        return submit(game);
    }

    private static String submit(FillInTheBlanks game) {
        game.findViewById(R.id.fitb_submit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String title = shadowOf(dialog).getTitle().toString();
        // Dismissing through the positive button is what advances the game, and the idle runs the
        // resulting transition.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return title;
    }

    @Test
    public void eachDifficultyBlanksItsMarkedWords() throws Exception {
        // Indexed by difficulty ordinal, so each later difficulty blanks every tag letter of the
        // earlier ones plus one more.
        String[] tags = {"e", "em", "emh"};
        for (Constants.DIFFICULTY difficulty : Constants.DIFFICULTY.values()) {
            FillInTheBlanks game = start(difficulty, 1);
            List<String> expected = markedWords(reference(game), tags[difficulty.ordinal()]);
            assertEquals(expected, words(blanks(game), true));
            // Buttons are compared sorted because the bank's order need not follow verse order;
            // only the multiset of words must match.
            List<String> onButtons = words(buttons(game), false);
            Collections.sort(onButtons);
            Collections.sort(expected);
            assertEquals(expected, onButtons);
        }
    }

    @Test
    public void wordButtonFillsFocusedBlankAndMovesFocusOn() {
        FillInTheBlanks game = startLongVerse();
        List<TextView> blanks = blanks(game);
        Button button = buttons(game).get(0);
        assertTrue(blanks.get(0).isFocused());

        // The first button fills the focused first blank whatever its word, and focus moves on to
        // the second blank.
        button.performClick();
        assertEquals(button.getText(), blanks.get(0).getText());
        assertTrue(blanks.get(1).isFocused());

        TextView last = blanks.get(blanks.size() - 1);
        // Clicking a blank focuses it directly; filling the last blank wraps focus back to the
        // first.
        last.performClick();
        assertTrue(last.isFocused());
        button.performClick();
        assertEquals(button.getText(), last.getText());
        assertTrue(blanks.get(0).isFocused());
    }

    @Test
    public void submitMarksWrongBlanksScoresAndEndsOnScoreScreen() {
        FillInTheBlanks game = start(Constants.DIFFICULTY.EASY, 2);
        String first = reference(game);

        // Submitting with nothing filled is wrong, and every blank turns a translucent dark red.
        assertEquals("Incorrect", submit(game));
        for (TextView blank : blanks(game))
            assertEquals(Color.argb(150, 70, 0, 0), ((ColorDrawable) blank.getBackground()).getColor());
        // Five wrong submissions in all, so the correct answer that follows scores 0 of the 100
        // possible points.
        for (int i = 0; i < 4; i++)
            submit(game);

        assertEquals("Correct!", fillAndSubmit(game));
        assertEquals("Score: 0", ((TextView) game.findViewById(R.id.quiz_score)).getText().toString());
        assertEquals("Question 2/2", ((TextView) game.findViewById(R.id.quiz_progress)).getText().toString());
        String second = reference(game);

        // The second question is right first time and scores 100, so the total sent to SubmitScore
        // is 0 + 100 = 100, with per-verse scores in question order.
        assertEquals("Congrats!", fillAndSubmit(game));
        Intent submit = shadowOf(game).getNextStartedActivity();
        assertEquals(SubmitScore.class.getName(), submit.getComponent().getClassName());
        assertEquals(2, submit.getIntExtra("type", -1));
        assertEquals(100, submit.getIntExtra("score", -1));
        assertArrayEquals(new String[] {first, second}, submit.getStringArrayExtra("verseArray"));
        assertArrayEquals(new String[] {"0", "100"}, submit.getStringArrayExtra("scoreArray"));
    }

    @Test
    public void verseWrapsOntoLinesWithinTheWidth() {
        FillInTheBlanks game = startLongVerse();
        ViewGroup text = game.findViewById(R.id.text_flow_layout);
        // A new line is counted each time a word's top exceeds the highest top seen so far, which
        // relies on children being laid out top to bottom.
        int lines = 0, top = -1;
        for (int i = 0; i < text.getChildCount(); i++) {
            View word = text.getChildAt(i);
            assertTrue(word.getRight() <= text.getWidth());
            if (word.getTop() > top) {
                lines++;
                top = word.getTop();
            }
        }
        assertTrue(lines > 1);
    }
}
