/*
 * Over-outcome button handler: narrows the search results to tips with outcome "over", recounts
 * the tallies and shows the cross that clears the filter.
 */
package com.torroren.activities;

import android.view.View;
import android.view.View.OnClickListener;

import com.torroren.adapters.SearchAdapter;

final class OverFilterClickListener implements OnClickListener {
	final Search search;

	OverFilterClickListener(Search searchAct) {
		search = searchAct;
	}

	public final void onClick(View v) {
		((SearchAdapter) search.resultsList.getAdapter())
				.filterByOutcome("over");
		search.updateCounts();
		search.crossImage.setVisibility(View.VISIBLE);
	}
}
