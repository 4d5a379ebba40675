/*
 * Under-outcome button handler: narrows the search results to tips with outcome "under", recounts
 * the tallies and shows the clear cross.
 */
package com.torroren.activities;

import android.view.View;
import android.view.View.OnClickListener;

import com.torroren.adapters.SearchAdapter;

final class UnderFilterClickListener implements OnClickListener {
	final Search search;

	UnderFilterClickListener(Search searchAct) {
		search = searchAct;
	}

	public final void onClick(View v) {
		((SearchAdapter) search.resultsList.getAdapter())
				.filterByOutcome("under");
		search.updateCounts();
		search.crossImage.setVisibility(View.VISIBLE);
	}
}
