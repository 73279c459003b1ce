package com.zentatro.android.versed.utilities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Static helpers for SCORES. Each call opens its own DatabaseHelper and closes it before
 * returning.
 */
public class ScoresDB {

    public static void clearTable(Context context) {
        /*
        This method clears the "scores" table entirely
         */

        //Create dbHelper and db objects
        DatabaseHelper eventsData = new DatabaseHelper(context);
        SQLiteDatabase db = eventsData.getWritableDatabase();

        //Delete all rows in the table
        db.execSQL("DELETE FROM " + "SCORES");

        //Close the db and log
        db.close();
        eventsData.close();
        Log.d("ScoresDB", "SCORES table cleared");


    }

    /**
     * Keeps at most 10 rows per game type. Once 10 exist, the lowest score is deleted before the
     * new one is inserted, even when the new score is lower still. gameMode and gameScore are
     * written straight into the SQL text.
     */
    public static void addScore(Context context, int gameMode, int gameScore, String playerName) {
        /*
        This method adds a score to the existing scores table in the "Versed" SQL database.
        ARGUMENTS:
        - Context context = context where this code is being accessed from (eg. "getBaseContext()" in a launcher activity )
        - int gameMode = the gameMode integer (check documentation for mapped integers of each game mode )
        - int gameScore = score achieved by the player in the specific game mode
        - String playerName = name of the player (WARNING: WEIRD CHARACTERS NOT RECOMMENDED & REMOVED inc. punctuations & non-english lang )
         */

        //Test for whether there are already 10 scores in the given game mode
        if (numberScoresForGame(context, gameMode) >= 10) {

            //Create dbHelper and db objects for reading of scores

            DatabaseHelper eventsData = new DatabaseHelper(context);
            SQLiteDatabase db = eventsData.getWritableDatabase();

            //Find the SMALLEST (WORST) score for the given gameMode
            //Extract scores and record _id into a 2D array

            Cursor c = db.rawQuery("SELECT score, _id FROM SCORES WHERE game_type = " + gameMode + ";", null);

            //Case for when c is null
            int[][] scoreArray = new int[0][];

            if (c != null) {
                //c is NOT null, input in the entries in the 2D array
                scoreArray = new int[c.getCount()][2];
                c.moveToFirst();

                for (int i = 0; i < c.getCount(); i++) {
                    scoreArray[i][0] = c.getInt(0);
                    scoreArray[i][1] = c.getInt(1);
                    c.moveToNext();
                }

            }
            //Close the cursor
            c.close();

            //finding the smallest score in the game_mode
            //array holding the smallest score details = one with the worst score + something to store the data location [index, score, _id]
            int smallestScore[] = new int[3];
            // Index -1 means "nothing chosen yet", so the first row is taken whatever its score. A
            // start of 0 alone would find nothing when every score is positive.
            smallestScore[0] = -1;
            smallestScore[1] = 0;

            for (int i = 0; i < scoreArray.length; i++) {
                // The comparison is strict, so among equal lowest scores the first row read is the
                // one deleted.
                if (scoreArray[i][0] < smallestScore[1]) {
                    smallestScore[0] = i;
                    smallestScore[1] = scoreArray[i][0];
                    smallestScore[2] = scoreArray[i][1];
                } else if (smallestScore[0] < 0) {
                    smallestScore[0] = i;
                    smallestScore[1] = scoreArray[i][0];
                    smallestScore[2] = scoreArray[i][1];
                }
            }

            //locate the item to delete and delete it
            //needs to delete the database item with _id = _id of smallest entry
            db.execSQL("DELETE FROM SCORES WHERE _id=" + smallestScore[2]);
            Log.d("ScoresDB", "Smallest score of " + smallestScore[1] + " deleted from table");

            // remove non alphanumeric characters
            if (playerName != null) {
                // Keeps only ASCII letters, digits and spaces, so "O'Neil!" becomes "ONeil" and no
                // quote can end the quoted SQL literal. A null name stays null and is inserted as
                // the text null.
                playerName = playerName.replaceAll("[^a-zA-Z 0-9]+","");
            }

            //Add the new high score to the scoreboard
            //add string
            db.execSQL("INSERT INTO " + "SCORES" + " (game_type, score, player_name) VALUES (" +
                    gameMode + ", " + gameScore + ", " + "'" + playerName + "'" + ");");

            //close db
            db.close();
            eventsData.close();

            //Create Log statement indicating the insertion
            Log.d("ScoresDB", "New score added: " + gameMode + ", " + gameScore + ", " + playerName);

        } else {
            //If there are not yet 10 entries in the chosen gameMode category create the dbHelper and db objects now
            DatabaseHelper eventsData = new DatabaseHelper(context);
            // This branch calls replaceAll without a null check, so a null playerName throws
            // NullPointerException here.
            SQLiteDatabase db = eventsData.getWritableDatabase();

            // remove non alphanumeric characters
            playerName = playerName.replaceAll("[^a-zA-Z 0-9]+","");

            //add first score to new category
            db.execSQL("INSERT INTO " + "SCORES" + " (game_type, score, player_name) VALUES (" +
                    gameMode + ", " + gameScore + ", " + "'" + playerName + "'" + ");");

            //close db
            db.close();
            eventsData.close();

            //Create Log statement indicating the insertion
            Log.d("ScoresDB", "New score added: " + gameMode + ", " + gameScore + ", " + playerName);
        }
    }

    /**
     * Returns {score, name} rows with the highest score first; the order of equal scores is not
     * fixed. Returns an empty array when the mode has no rows.
     */
    public static String[][] getScores(Context context, int gameMode) {
        /*
        This method is to be used to retrieve all the scores for a given game mode, in descending order & returned as a string 2d array with format:
        [index][score, player_name] where index = i'th highest score

        ARGUMENTS:
        - Context context = context where this code is being accessed from (eg. "getBaseContext()" in a launcher activity )
        - int gameMode = the gameMode integer (check documentation for mapped integers of each game mode )
         */

        //Create dbHelper and db objects
        DatabaseHelper eventsData = new DatabaseHelper(context);
        SQLiteDatabase db = eventsData.getWritableDatabase();

        //Extract scores and name into a 2D array
        Cursor c = db.rawQuery("SELECT score, player_name FROM SCORES WHERE game_type = " + gameMode + " ORDER BY score DESC;", null);

        //Case for when c is null
        String[][] scoreArray = new String[0][];

        if (c != null) {
            //c is NOT null, handling for outputting the scoreboard
            scoreArray = new String[c.getCount()][2];
            c.moveToFirst();

            for (int i = 0; i < c.getCount(); i++) {
                scoreArray[i][0] = Integer.toString(c.getInt(0));
                scoreArray[i][1] = c.getString(1);
                c.moveToNext();
            }


        }
        //Close the cursor
        c.close();



        //Close the db
        db.close();
        eventsData.close();

        return scoreArray;
    }

    /**
     * COUNT(*) always yields exactly one row, so getInt(0) reads the count, which is 0 for a mode
     * with no scores.
     */
    private static int numberScoresForGame(Context context, int gameMode) {
        /*
        This method is to be used to find how many entries there are for the given game mode.
        This allows decisions on whether to replace outdated scores with higher scores etc.
        Done via SQL Querying

        ARGUMENTS:
        - Context context = context where this code is being accessed from (eg. "getBaseContext()" in a launcher activity )
        - int gameMode = the gameMode integer (check documentation for mapped integers of each game mode )
         */

        //Create dbHelper and db objects
        DatabaseHelper eventsData = new DatabaseHelper(context);
        SQLiteDatabase db = eventsData.getWritableDatabase();

        //Create the cursor to iterate through the game_type in the database
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM SCORES WHERE game_type = " + gameMode + ";", null);

        //Move to the first cursor
        c.moveToFirst();
        int numberOfScores = c.getInt(0);

        //Close the cursor
        c.close();

        //Close the db
        db.close();
        eventsData.close();

        return numberOfScores;
    }

    /**
     * Clears every mode, then adds ten mode-0 rows. Each of these inserts finds fewer than 10
     * rows, so none is deleted.
     */
    public static void prepopulateReferenceTable(Context context){
        /*
        This method pre-populates the "SCORES" table with some default values for use scoreboard.
         */

        //Before populating the scores clear the scores database
        clearTable(context);

        //Populate with a few sets of 10 scores.  USAGE: addscore(context, gamemode, gamescore, playername)
        addScore(context, 0, 100, "Test Joe");
        addScore(context, 0, 105, "Test Joe");
        addScore(context, 0, 10, "Test Joe");
        addScore(context, 0, 20, "Test Joe");
        addScore(context, 0, 80, "Test Joe");
        addScore(context, 0, 52, "Test Joe");
        addScore(context, 0, 89, "Test Joe");
        addScore(context, 0, 50, "Test Joe");
        addScore(context, 0, 120, "Test Joe");
        addScore(context, 0, 120, "Test Joe");

    }
}
