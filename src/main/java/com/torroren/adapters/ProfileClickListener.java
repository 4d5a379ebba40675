/*
 * Opens the IndividualProfile screen for the tipster of the tapped row and passes the tip's
 * username and userId as extras.
 */
package com.torroren.adapters;

import android.content.Intent;
import android.view.View;

import com.torroren.core.Tip;
import com.torroren.navigationDrawerItem.IndividualProfile;

final class ProfileClickListener implements View.OnClickListener {
    final SearchAdapter adapter;
    private final Tip tip;

    ProfileClickListener(SearchAdapter adapter, Tip tip) {
        this.adapter = adapter;
        this.tip = tip;

    }

    @Override
    public final void onClick(View v) {

        Intent i = new Intent(adapter.context.getApplicationContext(), IndividualProfile.class);
        // Android requires this flag because the activity is started from the application context
        // rather than from an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("username", tip.username);
        i.putExtra("userId", tip.userId);
        adapter.context.getApplicationContext().startActivity(i);


    }
}
