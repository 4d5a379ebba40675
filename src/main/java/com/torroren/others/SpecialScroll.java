/*
 * A horizontal scroller that recomputes its arrow state from scrollX, its own width and the width
 * of the host's tab strip. It does nothing until setTabArrowHost is called.
 */
package com.torroren.others;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller of the tab strip. After every layout and scroll it tells its host whether
 * tabs lie hidden to the left (left arrow) or to the right (right arrow).
 */
public class SpecialScroll extends HorizontalScrollView {

	private TabArrowHost host;

	public SpecialScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTabArrowHost(TabArrowHost host) {
		this.host = host;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateArrows();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateArrows();
	}

	private void updateArrows() {
		if (host == null) {
			return;
		}
		host.setLeftArrowVisible(getScrollX() > 0);
		// Example: with a width of 300 and tabs 800 wide, a scrollX of 500 gives 800, which is not
		// below 800, so the right arrow hides. At scrollX 0 the left arrow hides.
		host.setRightArrowVisible(getScrollX() + getWidth() < host.getTabs().getWidth());
	}
}
