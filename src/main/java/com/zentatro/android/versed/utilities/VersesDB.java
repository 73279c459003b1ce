package com.zentatro.android.versed.utilities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Holds the references already shown, so Reference can skip them until the table is cleared.
 */
public class VersesDB {
    public static void clearTable(Context context){

    /*
    This method clears the verses table
     */

        //Create dbHelper and db objects
        DatabaseHelper eventsData = new DatabaseHelper(context);
        SQLiteDatabase db = eventsData.getWritableDatabase();

        //Delete all rows in the table
        db.execSQL("DELETE FROM " + "VERSES");

        //Close the db and log
        db.close();
        eventsData.close();
        Log.d("VersesDB", "VERSES table cleared");
    }

    /**
     * '-' is stored as "\-", e.g. "John 3:16-17" becomes "John 3:16\-17"; Reference removes
     * backslashes before comparing. The value is bound as a parameter, not joined into the SQL.
     */
    public static void addVerse(Context context, String referenceNumber){
    /*
        This method adds a reference to the verses table
         */

        //Create dbHelper and db objects
        DatabaseHelper eventsData = new DatabaseHelper(context);
        SQLiteDatabase db = eventsData.getWritableDatabase();

        //Escape the dashes in the string
        String strippedString = referenceNumber.replace("-","\\-");

        //Add in the new verse
        db.execSQL("INSERT INTO " + "VERSES" + " (ref_number) VALUES (" +
                "?" + ");", new Object[]{strippedString});

        //close db
        db.close();
        eventsData.close();

        //Log the change
        Log.d("VersesDB", "New verse added: " + referenceNumber);
    }

    /**
     * Returns every stored ref_number. The query has no ORDER BY, so the order is whatever SQLite
     * returns; the result is empty when the table has no rows.
     */
    public static String[] getVerses(Context context){
        /*
        This method is to be used to retrieve all the references stored in the verses table

        ARGUMENTS:
        - Context context = context where this code is being accessed from (eg. "getBaseContext()" in a launcher activity )
         */

        //Create dbHelper and db objects
        DatabaseHelper eventsData = new DatabaseHelper(context);
        SQLiteDatabase db = eventsData.getWritableDatabase();

        //Extract the stored references
        Cursor c = db.rawQuery("SELECT * FROM VERSES;", null);

        //Case for when c is null
        String[] verseArray = new String[0];

        if (c != null) {
            //c is NOT null, copy the references into the array
            verseArray = new String[c.getCount()];
            c.moveToFirst();

            for (int i = 0; i < c.getCount(); i++) {
                // Column 1 is ref_number, because SELECT * follows the table's declared order
                // (_id, ref_number).
                verseArray[i] = c.getString(1);
                c.moveToNext();
            }


        }
        //Close the cursor
        c.close();

        //Close the db
        db.close();
        eventsData.close();

        return verseArray;
    }

    /**
     * Reads every row and returns the cursor's row count.
     */
    public static int totalVersesInTable(Context context) {
        /*
        This method is to be used to find how many references are stored in the verses table.
        Done via SQL Querying

        ARGUMENTS:
        - Context context = context where this code is being accessed from (eg. "getBaseContext()" in a launcher activity )
         */

        //Create dbHelper and db objects
        DatabaseHelper eventsData = new DatabaseHelper(context);
        SQLiteDatabase db = eventsData.getWritableDatabase();

        //Create the cursor over the verses table
        Cursor c = db.rawQuery("SELECT * FROM VERSES;", null);

        //Move to the first cursor if it exists
        if(c.getCount()>0){
            c.moveToFirst();
        }

        int numberOfVerses;
        //=============================================================================handling for cursor c null=============================================================================
        if (c != null) {
            numberOfVerses = c.getCount();
        } else {
            numberOfVerses = 0;
        }


        //Close the cursor
        c.close();

        //Close the db
        db.close();
        eventsData.close();

        return numberOfVerses;
    }

}
