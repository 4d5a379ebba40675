/*
 * Click listener that closes its IndividualProfile activity by calling finish on any click.
 */
package com.torroren.navigationDrawerItem;

import android.view.View;

final class ProfileBackClickListener implements View.OnClickListener {
	
	final IndividualProfile activity;
	
	ProfileBackClickListener(IndividualProfile profileActivity) {
		activity = profileActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
