/*
 * Plays both books-of-the-Bible games through to the score screen. It reads each question from the
 * screen, works out the right answer from Constants.BIBLE_BOOKS, and answers the first question
 * wrong once. It then checks the dialog titles, the running score and the intent sent to
 * SubmitScore. A third test drives DragNDropListView with synthetic touch events to check the drop
 * rule and the sideways-removal rule.
 */
package com.zentatro.android.versed.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentatro.android.versed.R;
import com.zentatro.android.versed.SubmitScore;
import com.zentatro.android.versed.dragndrop.DragNDropListView;
import com.zentatro.android.versed.utilities.Constants;
import com.zentatro.android.versed.utilities.CustomArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BibleBooksTest {

    private static final List<String> BOOKS = Arrays.asList(Constants.BIBLE_BOOKS);

    private static void idle() {
        // Runs everything queued on the main looper, which Robolectric keeps paused, so posted
        // work has finished before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the dialog the last action showed and returns its title. */
    private static String confirm() {
        // Expects the last action to have shown a dialog. Idling after the positive click lets the
        // next question or screen appear.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String title = shadowOf(dialog).getTitle().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return title;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void beforeAfterAsksForTheNeighbourAndEndsOnScoreScreen() {
        BibleBooksBeforeAfter game = Robolectric.buildActivity(BibleBooksBeforeAfter.class).setup().get();
        idle();
        ListView list = game.findViewById(R.id.bible_books_beforeafter_list);
        String[] answers = new String[10];

        for (int question = 0; question < 10; question++) {
            // The header's first line is the question, and its second is the book name followed by
            // one character, which the substring drops.
            String[] header = text(game, R.id.bible_books_beforeafter_header).split("\n");
            String named = header[1].substring(0, header[1].length() - 1);
            boolean after = header[0].equals("What book comes immediately after");
            assertTrue(after || header[0].equals("What book comes immediately before"));
            // The answer is the book one index after or before the named book in canonical order.
            answers[question] = BOOKS.get(BOOKS.indexOf(named) + (after ? 1 : -1));

            assertEquals(5, list.getAdapter().getCount());
            int right = -1;
            for (int i = 0; i < 5; i++)
                if (list.getAdapter().getItem(i).equals(answers[question])) right = i;
            assertTrue(right >= 0);

            if (question == 0) {
                // Any index other than the right one is wrong, and the wrong row stays recorded in
                // the adapter's clickedItems.
                int wrong = (right + 1) % 5;
                shadowOf(list).performItemClick(wrong);
                assertEquals("Incorrect", confirm());
                assertTrue(((CustomArrayAdapter) list.getAdapter()).clickedItems.contains(wrong));
            }
            shadowOf(list).performItemClick(right);
            assertEquals(question < 9 ? "Correct" : "Congrats!", confirm());
            if (question == 0) {
                // One wrong pick leaves 80 of the question's 100 points.
                assertEquals("Score: 80", text(game, R.id.bible_books_beforeafter_score));
                assertEquals("Question 2/10", text(game, R.id.bible_books_beforeafter_progress));
            }
        }

        Intent submit = shadowOf(game).getNextStartedActivity();
        assertEquals(SubmitScore.class.getName(), submit.getComponent().getClassName());
        assertEquals(3, submit.getIntExtra("type", -1));
        // Nine clean answers at 100 each plus the first question's 80. Type 3 is the books games'
        // score type, and verseArray carries each question's correct book in order.
        assertEquals(80 + 9 * 100, submit.getIntExtra("score", -1));
        assertEquals(Arrays.asList(answers), Arrays.asList(submit.getStringArrayExtra("verseArray")));
    }

    private static BibleBooksOrder startOrder() {
        BibleBooksOrder game = Robolectric.buildActivity(BibleBooksOrder.class).setup().get();
        idle();
        return game;
    }

    /** The books as the rows on screen show them. */
    private static List<String> shown(DragNDropListView list) {
        idle();
        List<String> books = new ArrayList<String>();
        // Reads only attached rows, which covers all four books because the test also checks there
        // are four.
        for (int i = 0; i < list.getChildCount(); i++)
            books.add(((TextView) list.getChildAt(i).findViewById(R.id.TextView01)).getText().toString());
        return books;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are relative to the list, and the event is recycled once it has been
        // delivered.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags row from by a finger touched at startX and lets go at releaseX over row to. */
    private static void drag(DragNDropListView list, int from, int to, float startX, float releaseX) {
        View start = list.getChildAt(from);
        View end = list.getChildAt(to);
        // Each touch lands at a row's vertical centre. With the list unscrolled, child indexes
        // equal adapter positions.
        touch(list, MotionEvent.ACTION_DOWN, startX, (start.getTop() + start.getBottom()) / 2f);
        touch(list, MotionEvent.ACTION_MOVE, releaseX, (end.getTop() + end.getBottom()) / 2f);
        touch(list, MotionEvent.ACTION_UP, releaseX, (end.getTop() + end.getBottom()) / 2f);
    }

    private static boolean inBibleOrder(List<String> books) {
        for (int i = 1; i < books.size(); i++)
            if (BOOKS.indexOf(books.get(i - 1)) > BOOKS.indexOf(books.get(i))) return false;
        return true;
    }

    /** Drags the rows into Bible order, the earliest remaining book up each time. */
    private static void sortByDragging(DragNDropListView list) {
        // A selection sort over the four rows. Each pass drags the earliest remaining book up to
        // the target slot with no sideways movement, so every drag is a drop and never a removal.
        for (int target = 0; target < 4; target++) {
            List<String> books = shown(list);
            int earliest = target;
            for (int i = target; i < 4; i++)
                if (BOOKS.indexOf(books.get(i)) < BOOKS.indexOf(books.get(earliest))) earliest = i;
            if (earliest != target) {
                drag(list, earliest, target, list.getWidth() / 2f, list.getWidth() / 2f);
                // Builds the expected order with the same remove-then-insert step the adapter's
                // onDrop uses.
                List<String> moved = new ArrayList<String>(books);
                moved.add(target, moved.remove(earliest));
                assertEquals(moved, shown(list));
            }
        }
    }

    @Test
    public void orderGameJudgesTheDraggedOrderAndEndsOnScoreScreen() {
        BibleBooksOrder game = startOrder();
        DragNDropListView list = game.findViewById(R.id.bible_books_order_list);

        for (int question = 0; question < 10; question++) {
            assertEquals(4, shown(list).size());
            if (question == 0) {
                // If the dealt rows already happen to be in order, moving the earliest book to the
                // bottom breaks the order for the wrong submission.
                if (inBibleOrder(shown(list)))
                    drag(list, 0, 3, list.getWidth() / 2f, list.getWidth() / 2f);
                assertFalse(inBibleOrder(shown(list)));
                game.findViewById(R.id.submit_bible_books_order).performClick();
                assertEquals("Incorrect", confirm());
            }
            sortByDragging(list);
            assertTrue(inBibleOrder(shown(list)));
            game.findViewById(R.id.submit_bible_books_order).performClick();
            assertEquals(question < 9 ? "Correct" : "Congrats!", confirm());
            // A wrong submission leaves 100 of the question's 125 points.
            if (question == 0)
                assertEquals("Score: 100", text(game, R.id.bible_books_order_score));
        }

        Intent submit = shadowOf(game).getNextStartedActivity();
        assertEquals(SubmitScore.class.getName(), submit.getComponent().getClassName());
        assertEquals(3, submit.getIntExtra("type", -1));
        // The first question's 100 plus nine clean answers at 125.
        assertEquals(100 + 9 * 125, submit.getIntExtra("score", -1));
    }

    @Test
    public void rowDraggedSidewaysLeavesTheListAndDriftOnlyMovesIt() {
        DragNDropListView list = startOrder().findViewById(R.id.bible_books_order_list);
        // The test relies on a 320-pixel-wide list, which makes the removal threshold 320 / 3 =
        // 106.
        assertEquals(320, list.getWidth());
        List<String> books = shown(list);
        // Moves 20 px sideways, under the threshold, so row 2 is dropped onto row 0.
        drag(list, 2, 0, 140, 160);
        books.add(0, books.remove(2));
        assertEquals(books, shown(list));

        // Moves 275 px sideways, over the threshold, so the row is removed wherever it is
        // released.
        drag(list, 1, 1, 40, 315);
        books.remove(1);
        assertEquals(books, shown(list));
        assertEquals(3, books.size());
    }
}
