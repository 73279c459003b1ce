/*
 * Adapts a list of BibleBook objects to a drag-and-drop list. As the list view's remove and drop
 * listener, it edits that same list in place, so the list always holds the order shown on screen.
 */
package com.zentatro.android.versed.dragndrop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentatro.android.versed.utilities.BibleBook;

import java.util.ArrayList;

/**
 * Shows each book's name in the TextView ids[0] of the row layout layouts[0], and reorders or
 * removes books as rows are dropped or dragged away.
 */
public class DragNDropAdapter extends BaseAdapter implements RemoveListener, DropListener {

	private int[] mIds;
	private int[] mLayouts;
	private LayoutInflater mInflater;
	private ArrayList<BibleBook> mContent;

	/**
	 * Keeps the given list itself rather than a copy, and uses only the first entry of each array.
	 */
	public DragNDropAdapter(Context context, int[] itemLayouts, int[] itemIDs, ArrayList<BibleBook> content) {
		mInflater = LayoutInflater.from(context);
		mIds = itemIDs;
		mLayouts = itemLayouts;
		mContent = content;
	}

	public int getCount() {
		return mContent.size();
	}

	public BibleBook getItem(int position) {
		return mContent.get(position);
	}

	/**
	 * The id is the position, so a row's id changes whenever books move.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = mInflater.inflate(mLayouts[0], parent, false);
		((TextView) convertView.findViewById(mIds[0])).setText(mContent.get(position).getName());
		return convertView;
	}

	public void onRemove(int which) {
		mContent.remove(which);
	}

	public void onDrop(int from, int to) {
		// The target index counts in the list after the removal: from 2 to 0 turns [A, B, C, D]
		// into [C, A, B, D], and from 0 to 3 turns it into [B, C, D, A].
		mContent.add(to, mContent.remove(from));
	}

	/**
	 * True when the books stand in the order they have in the Bible.
	 */
	public boolean checkAnswers() {
		return BibleBook.sort(mContent).equals(mContent);
	}
}
