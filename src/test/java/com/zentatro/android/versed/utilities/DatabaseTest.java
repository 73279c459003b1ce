/*
 * Checks the score, verse and statistics tables through ScoresDB, VersesDB, StatisticsDB and
 * DatabaseHelper, each test starting from a fresh Robolectric database. The tests cover the
 * per-game cap on scores, the sample data, opening a version-2 database file left on disk, and
 * updating statistics by name.
 */
package com.zentatro.android.versed.utilities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void scoresKeepTheTenBestPerGameWithCleanNames() {
        // Ten scores, 100 to 1000, fill game 1; the 50 added later still appears last while 100 is
        // gone, and the game 2 score is unaffected.
        for (int score = 100; score < 1100; score += 100)
            ScoresDB.addScore(context, 1, score, "P");
        ScoresDB.addScore(context, 2, 7, "Other game");
        ScoresDB.addScore(context, 1, 50, "New, low!");

        String[][] scores = ScoresDB.getScores(context, 1);
        assertEquals(10, scores.length);
        assertEquals("1000", scores[0][0]);
        assertEquals("50", scores[9][0]);
        // Punctuation is removed from the stored name: "New, low!" reads back as "New low".
        assertEquals("New low", scores[9][1]);
        assertEquals("200", scores[8][0]);
        assertEquals(1, ScoresDB.getScores(context, 2).length);

        ScoresDB.clearTable(context);
        assertEquals(0, ScoresDB.getScores(context, 1).length);
        assertEquals(0, ScoresDB.getScores(context, 2).length);
    }

    @Test
    public void prepopulatedTableHoldsTheTenSampleScores() {
        // Prepopulating removes rows of other game types too, leaving only the ten samples under
        // type 0.
        ScoresDB.addScore(context, 3, 1, "Gone");
        ScoresDB.prepopulateReferenceTable(context);
        String[][] scores = ScoresDB.getScores(context, 0);
        assertEquals(10, scores.length);
        assertEquals("120", scores[0][0]);
        assertEquals("10", scores[9][0]);
        assertEquals("Test Joe", scores[0][1]);
        assertEquals(0, ScoresDB.getScores(context, 3).length);
    }

    @Test
    public void upgradeKeepsAnInstalledVersionTwoDatabase() {
        // Builds the file by hand at version 2, so the helper's next open treats it as an existing
        // install and its rows must survive.
        SQLiteDatabase old = context.openOrCreateDatabase("VersedDatabase", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE SCORES(_id INTEGER PRIMARY KEY AUTOINCREMENT, game_type INTEGER, score INTEGER, player_name TEXT);");
        old.execSQL("CREATE TABLE VERSES(_id INTEGER PRIMARY KEY AUTOINCREMENT, ref_number TEXT);");
        old.execSQL("INSERT INTO SCORES (game_type, score, player_name) VALUES (?, ?, ?)", new Object[] {1, 90, "Kept"});
        old.execSQL("INSERT INTO VERSES (ref_number) VALUES (?)", new Object[] {"John 3:16"});
        old.setVersion(2);
        old.close();

        assertEquals(1, VersesDB.totalVersesInTable(context));
        assertEquals("Kept", ScoresDB.getScores(context, 1)[0][1]);
    }

    /**
     * Returns -1 when no row has the name, which is how a cleared table shows up.
     */
    private int statistic(String name) {
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT Value FROM STATISTICS WHERE StatisticName = ?", new String[] {name});
        int value = c.moveToFirst() ? c.getInt(0) : -1;
        c.close();
        db.close();
        return value;
    }

    @Test
    public void statisticsUpdateByNameAndClear() {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        // Rows are inserted directly because updateStat only changes rows whose name matches.
        db.execSQL("INSERT INTO STATISTICS (StatisticName, Value) VALUES (?, ?), (?, ?)", new Object[] {"crowns", 1, "games", 4});
        db.close();

        StatisticsDB.updateStat(context, "crowns", 9);
        assertEquals(9, statistic("crowns"));
        assertEquals(4, statistic("games"));

        StatisticsDB.clearTable(context);
        assertEquals(-1, statistic("games"));
    }
}
