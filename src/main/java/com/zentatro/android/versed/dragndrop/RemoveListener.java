/*
 * Callback given the position of a list item to remove.
 */
package com.zentatro.android.versed.dragndrop;

public interface RemoveListener {
	void onRemove(int which);
}
