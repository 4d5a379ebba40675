/*
 * Filter button handler that narrows the search results adapter to home outcomes, refreshes the
 * counts in Search and shows the cross image used to clear the filter.
 */
package com.torroren.activities;

import android.view.View;

import com.torroren.adapters.SearchAdapter;

final class SearchHomeClickListener implements View.OnClickListener
{

	final Search	search;

	SearchHomeClickListener( Search searchAct )
	{
		search = searchAct;
	}

	@Override
	public final void onClick( View v )
	{
		SearchAdapter adapter = (SearchAdapter) search.resultsList.getAdapter();
		adapter.filterByOutcome("home");
		search.updateCounts();
		search.crossImage.setVisibility(View.VISIBLE);
	}
}
