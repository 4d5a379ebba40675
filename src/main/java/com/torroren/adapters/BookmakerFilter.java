/*
 * Filters SearchAdapter's static tip lists by a search string. performFiltering matches against
 * SearchAdapter.originalItems, and publishResults rewrites SearchAdapter.visibleItems in place and
 * refreshes the adapter. Android runs performFiltering on a worker thread and publishResults on
 * the UI thread, so only publishResults changes the shown list.
 */
package com.torroren.adapters;

import android.widget.Filter;

import com.torroren.core.Tip;

import java.util.ArrayList;
import java.util.Iterator;

final class BookmakerFilter extends Filter {
    final SearchAdapter adapter;

    BookmakerFilter(SearchAdapter adapterVal) {
        super();
        this.adapter = adapterVal;
    }

    @Override
   
    protected final Filter.FilterResults performFiltering(CharSequence constraint) {
    	
        // Both the text and the fields are lowercased in the default locale, so "ARS" finds
        // "Arsenal". A null or empty constraint returns originalItems itself, not a copy.
        CharSequence filterString = constraint == null ? null : constraint.toString().toLowerCase();
        Filter.FilterResults results = new Filter.FilterResults();
        if (filterString == null || filterString.toString().length() == 0) {
            results.values = SearchAdapter.originalItems;
            results.count = SearchAdapter.originalItems.size();
            return results;
        }

        ArrayList<Tip> list = new ArrayList<Tip>();
        Iterator<Tip> it = SearchAdapter.originalItems.iterator();
        while (it.hasNext()) {
            Tip bItem = it.next();
            // All six fields must be non-null or toLowerCase throws; a tip is kept if any one of
            // them contains the text.
            if (bItem.homeTeam.toLowerCase().toString().contains(filterString) || bItem.leagueName.toLowerCase().toString().contains(filterString) || bItem.awayTeam.toLowerCase().toString().contains(filterString) || bItem.username.toLowerCase().toString().contains(filterString) || bItem.leagueCountry.toLowerCase().toString().contains(filterString) || bItem.bookmakerName.toLowerCase().toString().contains(filterString)) {
                list.add(bItem);
            }
        }
        results.values = list;
        results.count = list.size();
        return results;
    }

    @Override
    
    protected final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        ArrayList filteredItems = (ArrayList) results.values;
        SearchAdapter.visibleItems.clear();
        SearchAdapter.outcomeFiltered = false;
        int count = filteredItems.size();
        for (int i = 0; i < count; i++) {
            SearchAdapter.visibleItems.add((Tip) filteredItems.get(i));
        }
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetInvalidated();
    }
}
