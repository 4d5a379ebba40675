package com.torroren.navigationDrawerItem;

import android.view.View;

import com.torroren.adapters.TipsAdapter;

/*Loads more tips into the list and hides the footer when none are left*/
final class TipsListRefreshClickListener implements View.OnClickListener {
	
	final TipsListActivity tipsActivity;
	
	TipsListRefreshClickListener(TipsListActivity tipsActivity) {
		this.tipsActivity = tipsActivity;
	}
	
	@Override
	public void onClick(View view) {
		// loadMore reports whether more tips remain. Once it is false the footer is hidden, and
		// nothing here shows it again.
		tipsActivity.hasMore = ((TipsAdapter)TipsListActivity.tipsListView.getAdapter()).loadMore();
		if (!tipsActivity.hasMore) {
			tipsActivity.footerButton.setVisibility(View.GONE);
		}
	}
}
