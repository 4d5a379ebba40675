/*
 * Opens the profile screen for one competition entry when its row is tapped. It passes the entry's
 * name and id, plus the localized competitions title, as extras, using the adapter's context both
 * to read that string and to start the activity.
 */
package com.torroren.adapters;

import android.content.Intent;
import android.view.View;

import com.torroren.bettingexpert.R;
import com.torroren.core.UserInfo;
import com.torroren.navigationDrawerItem.IndividualProfile;

final class CompetitionClickListener implements View.OnClickListener {

    final CompetitionAdapter adapter;
    private final UserInfo competition;

    CompetitionClickListener(CompetitionAdapter adapter, UserInfo competition) {
        this.adapter = adapter;
        this.competition = competition;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, IndividualProfile.class);
        // NEW_TASK lets startActivity succeed even if the adapter's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("username", competition.name);
        intent.putExtra("actionBarTitle", adapter.context.getResources().getString(R.string.NAVIGATIONCONTROLLER_TITLE_COMPETITIONS));
        intent.putExtra("userId", competition.id);
        adapter.context.startActivity(intent);
    }

}
