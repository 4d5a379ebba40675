/*
 * Finishes the search activity when its SearchView is closed, returning true so the view's own
 * close handling is skipped.
 */
package com.torroren.activities;

import android.widget.SearchView.OnCloseListener;

final class SearchCloseListener implements OnCloseListener
{
	final Search search;

            SearchCloseListener(Search searchAct)
            {
                search = searchAct;
            }

            public final boolean onClose()
            {
                search.finish();
                return true;
            }
}
