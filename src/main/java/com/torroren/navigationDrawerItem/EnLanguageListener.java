/*
 * Click handler for the English row of SettingFragment. It hides every language checkmark, then
 * shows only the English one, keeping a single checkmark visible. It then saves "EN" as the
 * account tag.
 */
package com.torroren.navigationDrawerItem;

import android.view.View;

import com.torroren.session.AppPreferences;

final class EnLanguageListener implements View.OnClickListener {

    private final SettingFragment fragment;

    EnLanguageListener(final SettingFragment fragment) {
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
        fragment.enCheck.setVisibility(View.VISIBLE);
        // This check must stay ahead of setAccountTag; the tag is compared with "EN" first so the
        // refresh flag is raised only on a real switch.
        if(!AppPreferences.getInstance(fragment.getActivity()).getAccountTag().equals("EN")){TipsListActivity.pendingRefresh=true;}
        AppPreferences.getInstance(fragment.getActivity()).setAccountTag("EN");


    }

}
