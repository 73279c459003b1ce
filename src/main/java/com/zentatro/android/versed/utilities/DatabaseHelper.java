/*
 * Creates the SQLite file "VersedDatabase" at schema version 3 and upgrades older copies of it.
 * onCreate builds the SCORES, VERSES and STATISTICS tables on a fresh install, and onUpgrade runs
 * instead when an existing file has a lower version. ScoresDB, VersesDB and StatisticsDB open a
 * new helper on every call.
 */
package com.zentatro.android.versed.utilities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens "VersedDatabase", which holds the SCORES, VERSES and STATISTICS tables used by ScoresDB,
 * VersesDB and StatisticsDB.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Raising this version number makes SQLiteOpenHelper call onUpgrade on devices that hold
        // an older file.
        super(context, "VersedDatabase", null, 3);
    }


    /**
     * Runs only when no database file exists yet, so changes here never reach already installed
     * copies.
     */
    public void onCreate(SQLiteDatabase db){
        Log.d("onCreate", "THE SQLLITE DB IS NOW WORKING");
        String SQLScoreString = "CREATE TABLE " + "SCORES" + "( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "game_type INTEGER, " +
                "score INTEGER, " +
                "player_name TEXT" + ");";
        Log.d("DatabaseHelper", "Created: " + "SCORES" + " table");
        db.execSQL(SQLScoreString);

        // ref_number is the second column, and VersesDB.getVerses reads it by index 1 after SELECT
        // *, so inserting a column before it would shift that read.
        String SQLReferenceString = "CREATE TABLE " + "VERSES" + "( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "ref_number TEXT" + ");";
        Log.d("DATABASE UPDATE", "Created: " + "Verses table");
        db.execSQL(SQLReferenceString);

        String SQLStatisticsString = "CREATE TABLE " + "STATISTICS" + "( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "StatisticName TEXT, " +
                "Value INTEGER" + ");";
        Log.d("DATABASE UPDATE", "Created: " + "Statistics table");
        db.execSQL(SQLStatisticsString);
    }

    /**
     * Creates VERSES where it does not exist yet; SCORES, VERSES and their rows are left as they are.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // IF NOT EXISTS lets this run against a file that already has VERSES without failing and
        // without touching its rows.
        String SQLReferenceString = "CREATE TABLE IF NOT EXISTS " + "VERSES" + "( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "ref_number TEXT" + ");";
        Log.d("DATABASE UPDATE", "Created: " + "Verses table");
        db.execSQL(SQLReferenceString);

    }
}
