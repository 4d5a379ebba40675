/*
 * Clear button handler that restores the adapter's full result list, refreshes the counts, resets
 * Search's static filters and hides the cross image, undoing a home, draw or away filter.
 */
package com.torroren.activities;

import android.view.View;

import com.torroren.adapters.SearchAdapter;

final class SearchClearClickListener implements View.OnClickListener
{

	final Search	search;

	SearchClearClickListener( Search searchAct )
	{
		search = searchAct;
	}

	@Override
	public final void onClick( View v )
	{
		SearchAdapter adapter = (SearchAdapter) search.resultsList.getAdapter();
		adapter.restoreItems();
		search.updateCounts();
		Search.resetFilters();
		search.crossImage.setVisibility(View.GONE);
	}
}
