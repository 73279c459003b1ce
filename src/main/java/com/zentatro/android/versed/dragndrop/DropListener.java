/*
 * Callback told the from and to positions of a dropped list item.
 */
package com.zentatro.android.versed.dragndrop;

public interface DropListener {
	void onDrop(int from, int to);
}
