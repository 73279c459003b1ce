/*
 * Tracks one drag per touch gesture. The down event records the touched row and x position and
 * snapshots the row into a bitmap. Move events only update the y at which dispatchDraw paints that
 * bitmap. The up or cancel event first ends the drag, then calls the remove or drop listener,
 * which changes the data; this view never touches its adapter.
 */
package com.zentatro.android.versed.dragndrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows a finger drags. A touch on a row starts the drag and a copy of the row
 * follows the finger. A row dragged sideways, either way, by more than a third of the list's width is
 * removed when released; any other release drops it on the row under the finger.
 */
public class DragNDropListView extends ListView {

	private int mStartPosition;
	private int mStartX;
	private View mDragView;
	private Bitmap mDragBitmap;
	private int mDragY;
	private int mDragPointOffset;

	private DropListener mDropListener;
	private RemoveListener mRemoveListener;
	private DragListener mDragListener;

	public DragNDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener l) {
		mDropListener = l;
	}

	public void setRemoveListener(RemoveListener l) {
		mRemoveListener = l;
	}

	public void setDragListener(DragListener l) {
		mDragListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int x = (int) ev.getX();
		final int y = (int) ev.getY();

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mStartPosition = pointToPosition(x, y);
				mStartX = x;
				if (mStartPosition == INVALID_POSITION)
					break;
				// getChildAt counts only the attached rows, so the adapter position is shifted by
				// the first visible position.
				startDrag(getChildAt(mStartPosition - getFirstVisiblePosition()), y);
				return true;
			case MotionEvent.ACTION_MOVE:
				if (mDragView == null)
					break;
				mDragY = y;
				invalidate();
				if (mDragListener != null)
					mDragListener.onDrag(x, y, this);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mDragView == null)
					break;
				stopDrag();
				// Only horizontal travel decides removal, and width / 3 is integer division. In a
				// 320-wide list a release 20 px to the side drops the row, while a release 275 px
				// away removes it, wherever the finger ends vertically.
				if (Math.abs(x - mStartX) > getWidth() / 3) {
					if (mRemoveListener != null)
						mRemoveListener.onRemove(mStartPosition);
				} else {
					// The target is the row under the release point; a release outside every row
					// changes nothing.
					int endPosition = pointToPosition(x, y);
					if (mDropListener != null && endPosition != INVALID_POSITION)
						mDropListener.onDrop(mStartPosition, endPosition);
				}
				return true;
		}
		return super.onTouchEvent(ev);
	}

	private void startDrag(View item, int y) {
		mDragView = item;
		// This is the finger's offset inside the row, so the copy is drawn where the row was
		// grabbed instead of jumping its top to the finger.
		mDragPointOffset = y - item.getTop();
		mDragY = y;
		if (mDragListener != null)
			mDragListener.onStartDrag(item);
		// the copy that follows the finger, drawn in the colours the drag listener gave the row
		mDragBitmap = Bitmap.createBitmap(Math.max(item.getWidth(), 1), Math.max(item.getHeight(), 1), Bitmap.Config.ARGB_8888);
		item.draw(new Canvas(mDragBitmap));
		invalidate();
	}

	private void stopDrag() {
		if (mDragListener != null)
			mDragListener.onStopDrag(mDragView);
		mDragView = null;
		mDragBitmap = null;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The copy is painted after the children so it stays on top. It is pinned to the left edge
		// and follows the finger only vertically.
		if (mDragBitmap != null)
			canvas.drawBitmap(mDragBitmap, 0, mDragY - mDragPointOffset, null);
	}
}
