/*
 * Tracks each gesture in trackSwipe from both onInterceptTouchEvent and onTouchEvent. Once a
 * mostly horizontal move passes the touch slop, the list claims the gesture from its rows. On
 * release, the row under the first touch opens for a leftward swipe or closes otherwise, and
 * openRow animates only that row's front view. Without initSwipeMode nothing swipes, and without
 * initSwipeActions and initSwipeAnimation the slop and duration stay 0.
 */
package com.torroren.others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows open sideways. A row is a frame whose last child is the front view: a swipe to
 * the left (or a long press) slides the front aside, leaving swipeOffset pixels of it in view,
 * and shows the view behind it. A swipe to the right closes the row again.
 */
public class SwipeListView extends ListView {

	private boolean swipeEnabled;
	private int touchSlop;
	private long animationTime;
	/**
	 * At 0, an open row slides its front view fully out of sight.
	 */
	private int swipeOffset;

	/**
	 * Where the current gesture began, in the list's coordinates.
	 */
	private float downX;
	private float downY;
	private View swipedRow;
	private boolean swiping;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Rows can be swiped from now on. */
	public void initSwipeMode() {
		swipeEnabled = true;
	}

	/** A move wider than the touch slop counts as a swipe. */
	public void initSwipeActions() {
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void initSwipeAnimation() {
		animationTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
	}

	/** Width of the front view left in view when a row is open. */
	public void setSwipeOffset(int offset) {
		swipeOffset = offset;
	}

	/** Rows are opened, not checked. */
	public void initChoiceMode() {
		setChoiceMode(CHOICE_MODE_NONE);
	}

	/** A long press opens the pressed row. */
	public void initLongPress() {
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
				// Returning true consumes the long press, so no click follows it.
				openRow(row, true);
				return true;
			}
		});
	}

	/** Closes every row that is open. */
	public void closeOpenedItems() {
		// getChildCount covers only the rows currently in view.
		for (int i = 0; i < getChildCount(); i++) {
			openRow(getChildAt(i), false);
		}
	}

	/** Closes the open rows and drops a swipe in progress. */
	public void resetState() {
		swipedRow = null;
		swiping = false;
		closeOpenedItems();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (swipeEnabled) {
			trackSwipe(event);
			if (swiping) {
				// Returning true takes the rest of the gesture away from the row, which then
				// receives a cancel, so a swipe does not also click the row.
				return true;
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (swipeEnabled) {
			trackSwipe(event);
			if (swiping) {
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	private void trackSwipe(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			int position = pointToPosition((int) downX, (int) downY);
			// Positions are adapter positions; subtracting the first visible one gives the child
			// index. For example, position 12 with first visible 10 is child 2.
			swipedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			swiping = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			// The move must pass the slop and be more horizontal than vertical, so a vertical
			// scroll never starts a swipe. Once set, swiping stays true until up or cancel.
			if (swipedRow != null && Math.abs(dx) > touchSlop
					&& Math.abs(dx) > Math.abs(event.getY() - downY)) {
				swiping = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (swiping) {
				// The release is compared with the down point, not the last move, so a swipe that
				// ends left of its start opens the row and any other swipe closes it.
				openRow(swipedRow, event.getX() < downX);
			}
			swiping = false;
			swipedRow = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			swiping = false;
			swipedRow = null;
			break;
		}
	}

	private void openRow(View row, boolean open) {
		// Rows that are not frames with at least two children are left as they are.
		if (!(row instanceof ViewGroup) || ((ViewGroup) row).getChildCount() < 2) {
			return;
		}
		ViewGroup frame = (ViewGroup) row;
		View front = frame.getChildAt(frame.getChildCount() - 1);
		// Example: for a frame 400 px wide and an offset of 80, x is -320, which leaves the
		// front's right 80 px in view. Closing moves it back to 0.
		float x = open ? swipeOffset - frame.getWidth() : 0;
		// No end listener is set, so the row's open state is nothing more than this translation.
		front.animate().translationX(x).setDuration(animationTime);
	}
}
