/*
 * Builds the rows of the navigation drawer from an array of CodeMessage items, using each item's
 * message as the title and its code as the icon resource. Row 0 becomes a profile header with
 * yield, profit and the profile picture read from AppPreferences. Row 2 can show a badge, and the
 * row whose index equals MainActivity.currentItem gets the selected background. The array is kept
 * in a static field that getView reads instead of the ArrayAdapter's own storage.
 */
package com.torroren.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torroren.activities.MainActivity;
import com.torroren.bettingexpert.R;
import com.torroren.core.CodeMessage;
import com.torroren.session.AppPreferences;
import com.torroren.session.ImageLoader;

public final class DrawerAdapter extends ArrayAdapter<CodeMessage> {
    Context context;
    int itemLayout = R.layout.drawer_list_item;
    /**
     * Static, so each new DrawerAdapter replaces it for every instance; getView indexes this array
     * directly, so positions must stay below its length.
     */
    public static CodeMessage[] drawerItems = null;
    ImageLoader imageLoader;

    public DrawerAdapter(Context context, CodeMessage[] objects) {
        super(context, R.layout.drawer_list_item, objects);
        this.context = context;
        imageLoader = new ImageLoader(context);
        drawerItems = objects;

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated on every call and convertView is ignored, so no state from an
        // earlier row can carry into this one.
        View vi = inflater.inflate(itemLayout, parent, false);

        ListItemHolder holder = new ListItemHolder(this);

        holder.icon = (ImageView) vi.findViewById(R.id.imgIcon);
        holder.arrowIcon = (ImageView) vi.findViewById(R.id.arrowIcon);
        holder.yieldIcon = (ImageView) vi.findViewById(R.id.profile_yield);
        holder.profitIcon = (ImageView) vi.findViewById(R.id.profile_profit);
        holder.titleView = (TextView) vi.findViewById(R.id.text1);

        holder.notifyLayer = (RelativeLayout) vi.findViewById(R.id.notifyTextLayer);
        holder.notifyText = (TextView) vi.findViewById(R.id.notifyText);
        holder.yieldView = (TextView) vi.findViewById(R.id.yieldOfProfile);
        holder.profitView = (TextView) vi.findViewById(R.id.profitOfProfile);
        holder.rowLayout = (RelativeLayout) vi.findViewById(R.id.drawerL);

        CodeMessage item = drawerItems[position];

        holder.titleView.setText(item.message);
        // Only row 2 has a badge, and its text is the item's detail; a detail of exactly "0" hides
        // it, so "3" shows and "0" hides.
        if (position == 2) {
            if (!item.detail.equals("0")) {

                holder.notifyLayer.setVisibility(View.VISIBLE);
                holder.notifyText.setText(item.detail);

            } else {

                holder.notifyLayer.setVisibility(View.GONE);
                holder.notifyText.setText("");
            }
        } else {
            holder.notifyLayer.setVisibility(View.GONE);
        }

        // item.code is used as a drawable resource id.
        holder.icon.setImageResource(item.code);

        // Row 0 is the profile header: dark background, and yield and profit read from
        // AppPreferences, where the stored text "null" is shown as "0".
        if (position == 0) {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#1d1d1d"));
            holder.yieldView.setVisibility(View.VISIBLE);
            if (AppPreferences.getInstance(context).getYield().equals("null"))
                holder.yieldView.setText("0");
            else
                holder.yieldView.setText(AppPreferences.getInstance(context).getYield());

            if (AppPreferences.getInstance(context).getProfit().equals("null"))
                holder.profitView.setText("0");
            else
                holder.profitView.setText(AppPreferences.getInstance(context).getProfit());

            holder.profitView.setVisibility(View.VISIBLE);
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.yieldIcon.setVisibility(View.VISIBLE);
            holder.yieldIcon.setImageBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.profile_yield));
            holder.profitIcon.setVisibility(View.VISIBLE);
            holder.profitIcon.setImageBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.profile_profit));

            // The same icon view that received item.code above is passed to the loader together
            // with the profile image URL.
            imageLoader.displayCircular(
                    AppPreferences.getInstance(context).getProfileImageUrl(), holder.icon);

        }
        // The current drawer selection gets the selected background, which for row 0 replaces the
        // dark colour set above; margins are in pixels, so other selected rows stop 10 px short of
        // the right edge.
        if (MainActivity.currentItem == position) {
            RelativeLayout.LayoutParams lpView = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            if (position != 0)
                lpView.setMargins(0, 0, 10, 0);

            holder.rowLayout.setLayoutParams(lpView);

            holder.rowLayout.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.drawer_item_selected));
        }
        return vi;
    }
}
