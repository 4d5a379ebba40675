/*
 * Settings screen with two groups of rows: nine language choices and a push notification on/off
 * pair. Each row pairs a RelativeLayout with an ImageView checkmark. onCreateView looks up every
 * view, shows the checkmarks that match the values stored in AppPreferences, and then attaches one
 * listener object per row. The listeners reach straight into this fragment's package-private
 * checkmark fields, hiding and showing them and writing the new choice back to AppPreferences. The
 * fields are therefore valid only after onCreateView has run, and the listeners are attached only
 * after all of them are assigned.
 */
package com.torroren.navigationDrawerItem;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torroren.bettingexpert.R;
import com.torroren.core.BettingExpertMainApplication;
import com.torroren.others.LanguageCode;
import com.torroren.session.AppPreferences;

public final class SettingFragment extends Fragment {
    View rootView;
    /**
     * Clickable rows, one per language code and one each for push on and off; each gets its own
     * listener in onCreateView.
     */
    RelativeLayout daLayout,deLayout,esLayout,enLayout,frLayout,itLayout,ruLayout,srLayout,svLayout,onLayout,offLayout;
    /**
     * Checkmarks left package-private because the listener classes toggle them directly; among the
     * nine language ones, only the current choice should be visible.
     */
    ImageView daCheck,deCheck,esCheck,enCheck,frCheck,itCheck,ruCheck,srCheck,svCheck,onCheck,offCheck;


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main, menu);

    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Assumes R.menu.main has at least one item; getItem(0) throws on an empty menu.
        MenuItem item = menu.getItem(0);
        item.setIcon(R.drawable.menu_transparent);

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Marks the app as in the foreground while this screen is visible; onPause clears the
        // mark.
        BettingExpertMainApplication.setInForeground();
    }

    @Override
    public final void onPause() {
        super.onPause();
        BettingExpertMainApplication.clearInForeground();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setting_fragment, container, false);

        daLayout=(RelativeLayout)rootView.findViewById(R.id.DA);
        deLayout=(RelativeLayout)rootView.findViewById(R.id.DE);
        esLayout=(RelativeLayout)rootView.findViewById(R.id.ES);
        enLayout=(RelativeLayout)rootView.findViewById(R.id.EN);
        frLayout=(RelativeLayout)rootView.findViewById(R.id.FR);
        itLayout=(RelativeLayout)rootView.findViewById(R.id.IT);
        ruLayout=(RelativeLayout)rootView.findViewById(R.id.RU);
        srLayout=(RelativeLayout)rootView.findViewById(R.id.SR);
        svLayout=(RelativeLayout)rootView.findViewById(R.id.SV);
        onLayout=(RelativeLayout)rootView.findViewById(R.id.ON);
        offLayout=(RelativeLayout)rootView.findViewById(R.id.OFF);

        daCheck=(ImageView)rootView.findViewById(R.id.checkBoxDa);
        deCheck=(ImageView)rootView.findViewById(R.id.checkBoxDe);
        enCheck=(ImageView)rootView.findViewById(R.id.checkBoxEn);
        esCheck=(ImageView)rootView.findViewById(R.id.checkBoxEs);
        frCheck=(ImageView)rootView.findViewById(R.id.checkBoxFr);
        itCheck=(ImageView)rootView.findViewById(R.id.checkBoxIt);
        ruCheck=(ImageView)rootView.findViewById(R.id.checkBoxRu);
        srCheck=(ImageView)rootView.findViewById(R.id.checkBoxSr);
        svCheck=(ImageView)rootView.findViewById(R.id.checkBoxSv);
        onCheck=(ImageView)rootView.findViewById(R.id.checkBoxOn);
        offCheck=(ImageView)rootView.findViewById(R.id.checkBoxOff);

        // Reapplies the stored push choice to the Urban Airship PushManager each time the view is
        // built, not just the checkmarks. A stored value other than "ON" or "OFF" leaves both
        // checkmarks as the layout defines them and does not touch push.
        if (AppPreferences.getInstance(getActivity()).getNotificationToggle().equals("ON")){
            onCheck.setVisibility(View.VISIBLE);
            offCheck.setVisibility(View.GONE);
            com.urbanairship.push.PushManager.enablePush();}
        else if (AppPreferences.getInstance(getActivity()).getNotificationToggle().equals("OFF")){
            offCheck.setVisibility(View.VISIBLE);
            onCheck.setVisibility(View.GONE);
            com.urbanairship.push.PushManager.disablePush();}

        // valueOf needs the stored tag to match a LanguageCode constant name exactly; a tag such
        // as "en" in lower case throws IllegalArgumentException here. The default branch catches
        // any other constant of the enum and falls back to showing the English checkmark.
        switch (LanguageCode.valueOf(AppPreferences.getInstance(getActivity()).getAccountTag())) {
            case DA:
                daCheck.setVisibility(View.VISIBLE);
                break;

            case DE:
                deCheck.setVisibility(View.VISIBLE);
                break;

            case ES:
                esCheck.setVisibility(View.VISIBLE);
                break;
            case EN:
                enCheck.setVisibility(View.VISIBLE);
                break;
            case FR:
                frCheck.setVisibility(View.VISIBLE);
                break;
            case IT:
                itCheck.setVisibility(View.VISIBLE);
                break;
            case RU:
                ruCheck.setVisibility(View.VISIBLE);
                break;
            case SR:
                srCheck.setVisibility(View.VISIBLE);
                break;
            case SV:
                svCheck.setVisibility(View.VISIBLE);
                break;

            default:
                enCheck.setVisibility(View.VISIBLE);
                break;
        }

        // Listeners are attached last because their onClick reads the checkmark fields assigned
        // above; the same fragment instance is passed to every listener.
        daLayout.setOnClickListener(new DaLanguageListener(this));
        deLayout.setOnClickListener(new DeLanguageListener(this));
        esLayout.setOnClickListener(new EsLanguageListener(this));
        enLayout.setOnClickListener(new EnLanguageListener(this));
        frLayout.setOnClickListener(new FrLanguageListener(this));
        itLayout.setOnClickListener(new ItLanguageListener(this));
        ruLayout.setOnClickListener(new RuLanguageListener(this));
        srLayout.setOnClickListener(new SrLanguageListener(this));
        svLayout.setOnClickListener(new SvLanguageListener(this));
        onLayout.setOnClickListener(new PushOnListener(this));
        offLayout.setOnClickListener(new PushOffListener(this));

        return rootView;
    }

}
