/*
 * Shows an array of verse strings as list rows inflated from R.layout.row, giving a different text
 * colour to each row whose position was recorded through itemClicked. getView checks the shared
 * clickedItems list every time a row is drawn, so a recorded position changes colour on its next
 * redraw.
 */
package com.zentatro.android.versed.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zentatro.android.versed.R;

import java.util.ArrayList;

public class CustomArrayAdapter extends ArrayAdapter<String> {

    LayoutInflater customInflater;
    String[] verses;
    /**
     * Positions are appended without a duplicate check, so a row clicked twice appears twice;
     * contains still matches either way.
     */
    public ArrayList<Integer> clickedItems = new ArrayList<Integer>();

    public CustomArrayAdapter(Context context, String[] objects, LayoutInflater inflater) {

        super(context, R.layout.row, objects);

        customInflater = inflater;

        this.verses = objects;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = customInflater.inflate(R.layout.row, parent, false);

        TextView text = (TextView) row.findViewById(R.id.rowText);

        text.setText(verses[position]); //We set the text to the appropriate verse

        // The int position is boxed to Integer, so contains compares by value against the stored
        // positions.
        if (clickedItems.contains(position)){// If the user clicked this
            text.setTextColor(getContext().getResources().getColor(R.color.rowClicked)); //change the scheme of the view
            text.setTextSize(18.0F);

        }else{ //otherwise default it
            text.setTextColor(getContext().getResources().getColor(R.color.rowDefault));
            text.setTextSize(18.0F);
        }


        return row;
    }

    public void itemClicked(int position) {
        // Nothing here asks the list to redraw, so the colour updates only when getView next runs
        // for that row.
        clickedItems.add(position);
    }
}
