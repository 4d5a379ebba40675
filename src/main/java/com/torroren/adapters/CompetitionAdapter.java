/*
 * Shows one list row for each competition user: name, signed yield, prize or status note, ranking,
 * thumbnail, rating circle and verified badge. The constructor copies the given list into the
 * static items, which getView reads by position. Rows are reused through a TipViewHolder stored as
 * the view tag. Every bind must therefore set each changing view, visibility included, so that a
 * recycled row shows the right state.
 */
package com.torroren.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torroren.bettingexpert.R;
import com.torroren.core.UserInfo;
import com.torroren.others.AppConstants;
import com.torroren.session.ImageLoader;

import java.util.ArrayList;

public final class CompetitionAdapter extends ArrayAdapter<UserInfo> {
    /**
     * All instances share this list, and each constructor clears and refills it, so the newest
     * adapter's data replaces any earlier data.
     */
    public static ArrayList<UserInfo> items = new ArrayList<>();
    Context context;
    @SuppressWarnings("deprecation")
	ImageLoader imageLoader;

    @SuppressWarnings("deprecation")

	public CompetitionAdapter(final Context context, ArrayList<UserInfo> cItems) {
        // super keeps cItems for the row count, while getView reads the static items copy by
        // position.
        super(context, R.layout.competition_listview_item, cItems);
        this.context = context;
        items.clear();
        items.addAll(cItems);
        AppConstants.listMode = 1;
        imageLoader = new ImageLoader(context);
        imageLoader.clearCache();
    }

    /**
     * This is fetched again each time a new row is inflated.
     */
    LayoutInflater inflater;

    @SuppressWarnings("deprecation")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TipViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are cached in the holder; later binds skip findViewById.
        if (convertView == null) {
            holder = new TipViewHolder(this);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.competition_listview_item, parent, false);
            holder.competitionLayout = (LinearLayout) convertView.findViewById(R.id.competitionLinearL);
            holder.username = (TextView) convertView.findViewById(R.id.username);
            holder.yieldText = (TextView) convertView.findViewById(R.id.yield);
            holder.userRanking = (TextView) convertView.findViewById(R.id.userranking);
            holder.prizeUpdate = (TextView) convertView.findViewById(R.id.prizeUpdate);
            holder.resultUpdate = (TextView) convertView.findViewById(R.id.resultUpdate);
            holder.prizeLabel = (TextView) convertView.findViewById(R.id.prizeLabel);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.rating = (ImageView) convertView.findViewById(R.id.rating);
            holder.verified = (ImageView) convertView.findViewById(R.id.verified);
            convertView.setTag(holder);
        } else {
            holder = (TipViewHolder) convertView.getTag();
        }
        // totalYield, prize, missingUpdate, ranking, rating and verified must be non-null, or the
        // calls below throw.
        UserInfo info = items.get(position);
        holder.username.setText(info.name);
        // The yield (totalYield): a leading "-" shows it as is; otherwise "+" is added, so "12.5"
        // shows "+12.5 %".
        if (info.totalYield.startsWith("-")) {
            holder.yieldText.setText(new StringBuilder(String.valueOf(info.totalYield)).append(" %").toString());
        } else {
            holder.yieldText.setText("+" + info.totalYield + " %");
        }
        if (info.prize.equals("nu")) {
            holder.prizeUpdate.setText("");
            holder.prizeLabel.setText("");
            if (info.missingUpdate.equals("true")) {
                // Both branches set VISIBLE because a recycled row may still be GONE from an
                // earlier prize bind.
                holder.resultUpdate.setVisibility(View.VISIBLE);
                holder.resultUpdate.setText(context.getResources().getString(R.string.RESULT_UPDATE));
            } else {
                holder.resultUpdate.setVisibility(View.VISIBLE);
                holder.resultUpdate.setText(context.getResources().getString(R.string.FEW_TIPS));
            }
        } else {
            // GONE, not just empty text, so the view takes no space while a prize is shown.
            holder.resultUpdate.setVisibility(View.GONE);
            // currency and prize are joined with nothing between, so "$" and "100" give "$100".
            holder.prizeUpdate.setText(new StringBuilder(String.valueOf(info.currency)).append(info.prize).toString());
            holder.prizeLabel.setText("Prize");
        }
        // Any ranking containing "null", not only one equal to it, shows blank.
        if (info.ranking.contains("null")) {
            holder.userRanking.setText("");
        } else {
            holder.userRanking.setText(info.ranking);
        }
        // The thumbnail is loaded through imageLoader, whose cache the constructor cleared.
        imageLoader.displayImage(info.thumbnail, holder.thumbnail);
        // rating must parse as an int after trimming, or parseInt throws NumberFormatException;
        // values outside 1 to 5 get the default image.
        switch (Integer.parseInt(info.rating.trim())) {
            case 1:
                holder.rating.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle1));
                break;
            case 2:
                holder.rating.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle2));
                break;
            case 3:
                holder.rating.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle3));
                break;
            case 4:
                holder.rating.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle4));
                break;
            case 5:
                // Rating 5 uses circle5f, unlike the plain circleN images for 1 to 4.
                holder.rating.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle5f));
                break;
            default:
                holder.rating.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circleb));
                break;
        }
        // Only the exact string "false" hides the badge; INVISIBLE still keeps its layout space.
        if (info.verified.equals("false")) {
            holder.verified.setVisibility(View.INVISIBLE);
        } else {
            holder.verified.setVisibility(View.VISIBLE);
        }
        // A new listener replaces whichever one the recycled row held, so a click acts on the user
        // shown now.
        holder.competitionLayout.setOnClickListener(new CompetitionClickListener(this, info));
        return convertView;
    }




}
