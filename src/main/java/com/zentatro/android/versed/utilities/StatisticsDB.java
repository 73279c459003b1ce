package com.zentatro.android.versed.utilities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class StatisticsDB {

    public static void clearTable(Context context){
    /*
        This method clears the "statistics" table entirely
         */

        //Create dbHelper and db objects
        DatabaseHelper eventsData = new DatabaseHelper(context);
        SQLiteDatabase db = eventsData.getWritableDatabase();

        //Delete all rows in the table
        db.execSQL("DELETE FROM " + "STATISTICS");

        //Close the db and log
        eventsData.close();
        Log.d("StatisticsDB", "Table cleared");


    }

    /**
     * newValue is written straight into the SQL text, while the name is bound as a parameter. A
     * name with no matching row updates nothing and raises no error.
     */
    public static void updateStat(Context context, String statisticName, int newValue){
        /*
        This method updates the given statistic to a new value
         */

        //Create the db
        DatabaseHelper eventsData = new DatabaseHelper(context);
        SQLiteDatabase db = eventsData.getWritableDatabase();

        //Edit the given statistic to the new value in the database
        db.execSQL("UPDATE " + "STATISTICS" + " SET " + "Value" + " = " + newValue + " WHERE " + "StatisticName" + " = " + "?" + ";",
                new Object[]{statisticName});

        //Close the db and log
        eventsData.close();
        Log.d("StatisticsDB", "Stat " + statisticName + " set to " + newValue);
    }


}
