/*
 * A callback contract only: the implementer decides which view getTabs returns and how each flag
 * maps onto its own arrow views.
 */
package com.torroren.others;

import android.view.View;

/**
 * The screen holding a SpecialScroll: it gives the scroller its tab strip and shows or hides the
 * left and right arrows when told.
 */
public interface TabArrowHost {

	void setLeftArrowVisible(boolean isVisible);

	void setRightArrowVisible(boolean isVisible);

	View getTabs();
}
