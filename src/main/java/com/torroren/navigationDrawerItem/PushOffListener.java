/*
 * Handles the push-off row: it shows the off checkmark and hides the on checkmark, stores "OFF" as
 * the notification preference, and disables Urban Airship push delivery.
 */
package com.torroren.navigationDrawerItem;

import android.view.View;

import com.torroren.session.AppPreferences;

final class PushOffListener implements View.OnClickListener {

    private final SettingFragment fragment;

    PushOffListener(final SettingFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public final void onClick(final View v) {
        fragment.offCheck.setVisibility(View.VISIBLE);
        fragment.onCheck.setVisibility(View.GONE);
        AppPreferences.getInstance(fragment.getActivity()).setNotificationToggle("OFF");
        com.urbanairship.push.PushManager.disablePush();


    }


}
