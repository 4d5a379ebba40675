/*
 * Opens the profile screen of a tip's user, passing username and userId as extras and the fixed
 * title "Tips"; TipsAdapter attaches it to each row's flag icon. NEW_TASK lets the start succeed
 * from a non-Activity context.
 */
package com.torroren.adapters;

import android.content.Intent;
import android.view.View;

import com.torroren.core.Tip;
import com.torroren.navigationDrawerItem.IndividualProfile;

final class TipProfileClickListener implements View.OnClickListener {
    final TipsAdapter adapter;
    private final Tip tip;

    TipProfileClickListener(TipsAdapter adapter, Tip tip) {
        this.adapter = adapter;
        this.tip = tip;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, IndividualProfile.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("username", tip.username);
        intent.putExtra("actionBarTitle", "Tips");
        intent.putExtra("userId", tip.userId);
        adapter.context.startActivity(intent);
    }
}
