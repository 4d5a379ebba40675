/*
 * Handles the push-on row: it shows the on checkmark and hides the off one, stores "ON" as the
 * notification preference, and enables Urban Airship push delivery.
 */
package com.torroren.navigationDrawerItem;

import android.view.View;

import com.torroren.session.AppPreferences;

final class PushOnListener implements View.OnClickListener {

    private final SettingFragment fragment;

    PushOnListener(final SettingFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public final void onClick(final View v) {
        fragment.offCheck.setVisibility(View.GONE);
        fragment.onCheck.setVisibility(View.VISIBLE);
        AppPreferences.getInstance(fragment.getActivity()).setNotificationToggle("ON");
        com.urbanairship.push.PushManager.enablePush();

    }


}
