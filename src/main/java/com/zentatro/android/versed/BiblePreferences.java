/*
 * Shows a preference screen built from the preferences XML resource; each preference writes its
 * value to the default shared preferences as it changes.
 */
package com.zentatro.android.versed;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The preferences screen every options menu opens: the Bible version the games read and the name
 * the score screen offers.
 */
public class BiblePreferences extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
