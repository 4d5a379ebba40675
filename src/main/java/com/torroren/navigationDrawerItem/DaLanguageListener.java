/*
 * Click handler for the Danish row of SettingFragment. It hides all nine language checkmarks, then
 * shows only the Danish one, so exactly one stays visible. It then stores "DA" as the account tag.
 */
package com.torroren.navigationDrawerItem;

import android.view.View;

import com.torroren.session.AppPreferences;

final class DaLanguageListener implements View.OnClickListener {

    private final SettingFragment fragment;

    DaLanguageListener(final SettingFragment fragment) {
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
        fragment.daCheck.setVisibility(View.VISIBLE);
        // Compares before writing, so pendingRefresh is raised only on a real change; swapping the
        // two lines would mean the flag is never set.
        if(!AppPreferences.getInstance(fragment.getActivity()).getAccountTag().equals("DA")){TipsListActivity.pendingRefresh=true;}
        AppPreferences.getInstance(fragment.getActivity()).setAccountTag("DA");




    }


}
