/*
 * Callbacks for dragging a list row: position updates, plus start and stop with the row view.
 */
package com.zentatro.android.versed.dragndrop;

import android.view.View;
import android.widget.ListView;

public interface DragListener {
	void onDrag(int x, int y, ListView listview);
	void onStartDrag(View itemview);
	void onStopDrag(View itemview);
}
