/*
 * Click handler for the German row of SettingFragment. It clears all nine language checkmarks and
 * then shows only the German one, so exactly one is visible. It then saves "DE" as the account
 * tag.
 */
package com.torroren.navigationDrawerItem;

import android.view.View;

import com.torroren.session.AppPreferences;

final class DeLanguageListener implements View.OnClickListener {

    private final SettingFragment fragment;

    DeLanguageListener(final SettingFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public final void onClick(final View v) {
        fragment.daCheck.setVisibility(View.GONE);
        fragment.deCheck.setVisibility(View.GONE);
        fragment.esCheck.setVisibility(View.GONE);
        fragment.enCheck.setVisibility(View.GONE);
        fragment.frCheck.setVisibility(View.GONE);
        fragment.itCheck.setVisibility(View.GONE);
        fragment.ruCheck.setVisibility(View.GONE);
        fragment.srCheck.setVisibility(View.GONE);
        fragment.svCheck.setVisibility(View.GONE);
        fragment.deCheck.setVisibility(View.VISIBLE);
        // The old tag is read before "DE" is written, so TipsListActivity.pendingRefresh is set
        // only when the language actually changes.
        if(!AppPreferences.getInstance(fragment.getActivity()).getAccountTag().equals("DE")){TipsListActivity.pendingRefresh=true;}
        AppPreferences.getInstance(fragment.getActivity()).setAccountTag("DE");

    }


}
