/*
 * Binds tip rows in a search list and keeps the list's filter state in static fields that every
 * instance shares. The constructor points visibleItems at the list given to ArrayAdapter and keeps
 * a shallow copy in originalItems. filterByOutcome and restoreItems then clear and refill
 * visibleItems in place and call notifyDataSetChanged so the list redraws. getView maps each Tip's
 * string fields to labels and drawables, and attaches fresh listeners for the profile, the
 * analysis dialog and a PartnerClickListener on the bookmaker image. Text filtering is handed to
 * BookmakerFilter.
 */
package com.torroren.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.torroren.bettingexpert.R;
import com.torroren.core.Tip;
import com.torroren.session.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

@TargetApi(16)
public final class SearchAdapter extends ArrayAdapter<Tip> {
    /**
     * getView indexes this list by position, while ArrayAdapter counts the list passed to super.
     * The two are the same object, so this list is edited with clear and addAll rather than
     * reassigned.
     */
    public static ArrayList<Tip> visibleItems = new ArrayList<>();
    /**
     * A shallow clone of the constructor's list: the list is separate, but the Tip objects are
     * shared.
     */
    static ArrayList<Tip> originalItems = new ArrayList<>();
    /**
     * savedItems holds the list as it stood before the first filterByOutcome since the last
     * restoreItems or text filter, on any instance. Only one level is kept.
     */
    static ArrayList<Tip> savedItems = new ArrayList<>();
    /** Set while an outcome filter shows; another outcome then picks from savedItems again. */
    static boolean outcomeFiltered = false;
    /**
     * Package-visible so the click listeners can start activities and read resources through it.
     */
    Context context;
    /**
     * Default analytics tracker, used by ReadTipClickListener to send the read event.
     */
    Tracker tracker;
    /**
     * Fetched again each time a new row view is inflated.
     */
    LayoutInflater inflater;
    ImageLoader imageLoader;

    public SearchAdapter(Context context, ArrayList<Tip> tips) {
        super(context, R.layout.search_listview_item, tips);
        this.context = context;
        // These lists are static, so building a new adapter resets the filter state for every
        // instance. outcomeFiltered is cleared so that the next filterByOutcome takes a fresh
        // snapshot.
        visibleItems.clear();
        originalItems.clear();
        outcomeFiltered = false;
        tracker = GoogleAnalytics.getInstance(context).getDefaultTracker();
        // visibleItems becomes the same list object passed to super, so the later in-place edits
        // change what the adapter shows.
        visibleItems = tips;
        originalItems = (ArrayList) tips.clone();
        imageLoader = new ImageLoader(context);
    }

    // Keeps only the tips with the given outcome; the previous list is saved for restoreItems().
    public final void filterByOutcome(String outcome) {

        // The snapshot is taken by the first outcome filter only. A second one picks from that
        // same list, and restoreItems() goes back to it.
        if (!outcomeFiltered) {
            savedItems.clear();
            savedItems.addAll(visibleItems);
            outcomeFiltered = true;
        }
        // Candidates come from savedItems rather than visibleItems. Filtering by one outcome and
        // then another therefore gives the second outcome's tips from the full snapshot, not an
        // empty list.
        int visibleTipsSize = savedItems.size();
        ArrayList<Tip> filteredTips = new ArrayList<Tip>();
        for (int i = 0; i < visibleTipsSize; i++) {

            Tip tip = savedItems.get(i);

            // The match is exact and case-sensitive, and a null argument matches no tip.
            if (tip.outcome.equals(outcome)) {

                filteredTips.add(tip);
            }
        }

        // When nothing matches, the shown list stays as it was. outcomeFiltered stays set and the
        // snapshot stays taken, so restoreItems still returns to that snapshot.
        if (filteredTips.size() > 0) {


            visibleItems.clear();
            visibleItems.addAll(filteredTips);
            notifyDataSetChanged();

        }

    }



    /**
     * Puts the snapshot back and ends outcome filtering. If no outcome filter is in effect, it
     * copies whatever savedItems last held, which stays empty until filterByOutcome first runs in
     * the process.
     */
    public final void restoreItems() {

        visibleItems.clear();
        visibleItems.addAll(savedItems);
        outcomeFiltered = false;
        notifyDataSetChanged();

    }

    @Override
    public final View getView(final int position, View convertView,
                        final ViewGroup parent) {

        final ItemViewHolder holder;
        // Recycled rows reuse the ItemViewHolder stored in their tag and skip the findViewById
        // lookups. Every setter below must therefore overwrite whatever the previous tip left in
        // that view.
        if (convertView == null) {
            holder = new ItemViewHolder(this);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.search_listview_item,
                    parent, false);
            holder.competitionLayout = (TextView) convertView.findViewById(R.id.league);
            holder.username = (TextView) convertView.findViewById(R.id.username);
            holder.yieldText = (TextView) convertView.findViewById(R.id.yield);
            holder.userRanking = (TextView) convertView.findViewById(R.id.hometeam);
            holder.prizeUpdate = (TextView) convertView.findViewById(R.id.awayteam);
            holder.resultUpdate = (TextView) convertView.findViewById(R.id.handicap);
            holder.thumbnail = (TextView) convertView.findViewById(R.id.bookmakername);
            holder.prizeLabel = (TextView) convertView.findViewById(R.id.odds);
            holder.rating = (ImageView) convertView.findViewById(R.id.sportsicon);
            holder.verified = (ImageView) convertView.findViewById(R.id.flag);
            holder.thumbnailBorder = (ImageView) convertView.findViewById(R.id.rating);
            holder.ratingBorder = (ImageView) convertView.findViewById(R.id.search_tipslist_trialtip);
            holder.category = (ImageView) convertView.findViewById(R.id.bookamkerlink);
            holder.status = (TextView) convertView.findViewById(R.id.bookmakernameback);
            holder.countLabel = (TextView) convertView.findViewById(R.id.depositcodeValue);
            holder.countValue = (TextView) convertView.findViewById(R.id.bonuscodeValue);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.ratingStar);
            holder.categoryIcon = (ImageView) convertView.findViewById(R.id.scope);
            holder.footerLabel = (TextView) convertView.findViewById(R.id.selection);
            holder.divider = convertView.findViewById(R.id.searchClickView);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Rows are read from visibleItems, so position must be within its current size.
        final Tip tip = visibleItems.get(position);

        // Only the exact string "false" hides the badge, and any other value, including "False",
        // shows it. INVISIBLE keeps the badge's space, so the row layout does not shift.
        if (tip.trialTip.equals("false")) {
            holder.ratingBorder.setVisibility(View.INVISIBLE);
        } else {
            holder.ratingBorder.setVisibility(View.VISIBLE);
            holder.ratingBorder.setImageBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.verified));
        }



        holder.competitionLayout.setText(tip.leagueName + " -" + tip.leagueCountry);
        holder.username.setText(tip.username);
        // Negative yields already carry their sign and others get a "+": "12.5" shows as "+12.5 %"
        // and "-3" as "-3 %".
        if (tip.yieldValue.startsWith("-")) {
            holder.yieldText.setText(tip.yieldValue + " %");

        } else {
            holder.yieldText.setText(("+" + tip.yieldValue + " %"));
        }


        holder.userRanking.setText(tip.homeTeam + " -");
        holder.prizeUpdate.setText(tip.awayTeam);

        // The branches are tried in order and the first match wins. A betType containing "dnb"
        // anywhere takes this branch even if it also starts with "ah". An unlisted betType matches
        // no branch and leaves both labels as the recycled view last showed them.
        if (tip.betType.contains("dnb")) {

            holder.footerLabel.setText(tip.selection + " | DNB ");
            holder.resultUpdate.setText("");

        } else if (tip.betType.startsWith("ah")) {

            // Selections 1, 2 and 3 become 1, X and 2. Any other selection leaves footerLabel
            // unchanged.
            if (tip.selection.equals("1")) {

                holder.footerLabel.setText("1 | AH");
            } else if (tip.selection.equals("2")) {

                holder.footerLabel.setText("X | AH");
            } else if (tip.selection.equals("3")) {

                holder.footerLabel.setText("2 | AH");
            }
            holder.resultUpdate.setText(tip.handicap);

        } else if (tip.betType.startsWith("12")) {

            if (tip.selection.equals("1")) {

                holder.footerLabel.setText("1");
            } else if (tip.selection.equals("2")) {

                holder.footerLabel.setText("X");
            } else if (tip.selection.equals("3")) {

                holder.footerLabel.setText("2");
            }

            holder.resultUpdate.setText("");
        } else if (tip.betType.startsWith("ou")) {


            // Any outcome that does not start with "over" shows the down arrow, including an empty
            // one.
            if (tip.outcome.startsWith("over")) {
                holder.footerLabel.setText("▲");
            } else {
                holder.footerLabel.setText("▼");
            }

            holder.resultUpdate.setText(tip.line);

        } else if (tip.betType.equals("1x2")) {

            // Unlike the ah and 12 branches, this maps "1" to "1", "2" to "2" and "3" to "X".
            if (tip.selection.equals("3")) {

                holder.footerLabel.setText("X");
            } else if (tip.selection.equals("1")) {

                holder.footerLabel.setText("1");
            } else if (tip.selection.equals("2")) {

                holder.footerLabel.setText("2");
            }
            holder.resultUpdate.setText("");

        } else if (tip.betType.equals("1x2_hc")) {

            if (tip.selection.equals("3")) {

                holder.footerLabel.setText("X");
            } else if (tip.selection.equals("1")) {

                holder.footerLabel.setText("1");
            } else if (tip.selection.equals("2")) {

                holder.footerLabel.setText("2");
            }
            // line and handicap are joined with no separator between them.
            holder.resultUpdate.setText("| EH "+tip.line+tip.handicap);

        } else if (tip.betType.equals("bts")) {

            holder.footerLabel.setText("Both to score:");
            holder.resultUpdate.setText(tip.outcome);

        } else if (tip.betType.equals("ht_ft")) {
            holder.footerLabel.setText("HT,FT |");

            // Each outcome is a half-time and a full-time result joined by an underscore, mapped
            // as home to 1, draw to X and away to 2; for example, "draw_home" shows "X, 1".
            if (tip.outcome.equals("home_home")) {

                holder.resultUpdate.setText("1, 1");
            } else if (tip.outcome.equals("home_draw")) {

                holder.resultUpdate.setText("1, X");
            } else if (tip.outcome.equals("away_draw")) {

                holder.resultUpdate.setText("2, X");
            } else if (tip.outcome.equals("away_away")) {

                holder.resultUpdate.setText("2, 2");
            } else if (tip.outcome.equals("draw_draw")) {

                holder.resultUpdate.setText("X, X");
            } else if (tip.outcome.equals("draw_home")) {

                holder.resultUpdate.setText("X, 1");
            } else if (tip.outcome.equals("draw_away")) {

                holder.resultUpdate.setText("X, 2");
            } else if (tip.outcome.equals("home_away")) {

                holder.resultUpdate.setText("1, 2");
            } else if (tip.outcome.equals("away_home")) {

                holder.resultUpdate.setText("2, 1");
            }

        } else if (tip.betType.equals("wtn")) {


            holder.footerLabel.setText( tip.selection + " | Win to nil");
            holder.resultUpdate.setText("");

        } else if (tip.betType.equals("gs")) {


            holder.footerLabel.setText("");
            holder.resultUpdate.setText("");

        } else if (tip.betType.equals("cs")) {


            holder.footerLabel.setText(tip.line);

            holder.resultUpdate.setText("-" + tip.handicap);

        }

        holder.thumbnail.setText(tip.bookmakerName);

        // The pattern forces two decimals and makes the integer digit optional, so "1.9" becomes
        // "1.90" and "0.5" becomes ".50". The separator follows the default locale, and a
        // non-numeric odds string throws NumberFormatException.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        holder.prizeLabel.setText(decimalFormat.format(Double.parseDouble(tip.odds)).toString());
        imageLoader.displayImage(tip.flagUrl, holder.verified);
        holder.status.setText(tip.bookmakerName);
        holder.countLabel.setText(tip.depositCode);
        holder.countValue.setText(tip.bonusCode);
        String image;

        // A rating from 1 to 5 picks the matching circle, and anything else, such as 0 or 6, gets
        // circleb. A blank or non-integer rating throws NumberFormatException before the rating
        // image is set.
        int num = Integer.parseInt(tip.rating.trim());

        switch (num) {
            case 1:
                holder.thumbnailBorder.setImageBitmap(BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.circle1));
                break;
            case 2:
                holder.thumbnailBorder.setImageBitmap(BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.circle2));
                break;
            case 3:
                holder.thumbnailBorder.setImageBitmap(BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.circle3));
                break;
            case 4:
                holder.thumbnailBorder.setImageBitmap(BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.circle4));
                break;
            case 5:
                holder.thumbnailBorder.setImageBitmap(BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.circle5f));
                break;
            default:
                holder.thumbnailBorder.setImageBitmap(BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.circleb));
                break;
        }
        // Drawable names are built from data, here "scope" plus the trimmed scope. getIdentifier
        // returns 0 when no drawable has that name.
        image = "scope" + tip.scope.trim();
        int resID = context.getResources().getIdentifier(image, "drawable",
                context.getPackageName());
        holder.categoryIcon.setImageResource(resID);
        String starImage = "star" + tip.stars.trim();
        resID = context.getResources().getIdentifier(starImage, "drawable",
                context.getPackageName());
        holder.statusIcon.setImageResource(resID);

        // Ids 15, 20 and 26, and any id not listed, including values above 29, fall to the default
        // and share the s21 icon with id 21.
        switch (Integer.parseInt(tip.sportId.trim())) {
            case 1:
                holder.rating.setBackgroundResource(R.drawable.s1);
                break;

            case 2:
                holder.rating.setBackgroundResource(R.drawable.s2);
                break;

            case 3:
                holder.rating.setBackgroundResource(R.drawable.s3);
                break;

            case 4:
                holder.rating.setBackgroundResource(R.drawable.s4);
                break;

            case 5:
                holder.rating.setBackgroundResource(R.drawable.s5);
                break;

            case 6:
                holder.rating.setBackgroundResource(R.drawable.s6);
                break;

            case 7:
                holder.rating.setBackgroundResource(R.drawable.s7);
                break;

            case 8:
                holder.rating.setBackgroundResource(R.drawable.s8);
                break;

            case 9:
                holder.rating.setBackgroundResource(R.drawable.s9);
                break;

            case 10:
                holder.rating.setBackgroundResource(R.drawable.s10);
                break;

            case 11:
                holder.rating.setBackgroundResource(R.drawable.s11);
                break;

            case 12:
                holder.rating.setBackgroundResource(R.drawable.s12);
                break;

            case 13:
                holder.rating.setBackgroundResource(R.drawable.s13);
                break;

            case 14:
                holder.rating.setBackgroundResource(R.drawable.s14);
                break;

            case 16:
                holder.rating.setBackgroundResource(R.drawable.s16);
                break;

            case 17:
                holder.rating.setBackgroundResource(R.drawable.s17);
                break;

            case 18:
                holder.rating.setBackgroundResource(R.drawable.s18);
                break;

            case 19:
                holder.rating.setBackgroundResource(R.drawable.s19);
                break;

            case 21:
                holder.rating.setBackgroundResource(R.drawable.s21);
                break;

            case 22:
                holder.rating.setBackgroundResource(R.drawable.s22);
                break;

            case 23:
                holder.rating.setBackgroundResource(R.drawable.s23);
                break;

            case 24:
                holder.rating.setBackgroundResource(R.drawable.s24);
                break;

            case 25:
                holder.rating.setBackgroundResource(R.drawable.s25);
                break;

            case 27:
                holder.rating.setBackgroundResource(R.drawable.s27);
                break;

            case 28:
                holder.rating.setBackgroundResource(R.drawable.s28);
                break;

            case 29:
                holder.rating.setBackgroundResource(R.drawable.s29);
                break;

            default:
                holder.rating.setBackgroundResource(R.drawable.s21);
                break;
        }

        // Unlike scope and stars, bookmakerId is not trimmed before it is used to build the
        // resource name.
        String bookmakerImgName = "bookmaker_" + tip.bookmakerId;
        int bookmakerImageResId = context.getResources().getIdentifier(bookmakerImgName, "drawable", context.getPackageName());
        holder.category.setImageResource(bookmakerImageResId);


        // New listeners are created on every bind so each one holds the tip the row now shows.
        // Reusing a listener from a recycled view would act on the earlier tip.
        holder.verified.setOnClickListener(new ProfileClickListener(this, tip));
        holder.divider.setOnClickListener(new AnalysisClickListener(this, tip));
        holder.category.setOnClickListener(new PartnerClickListener(this, tip));
        return convertView;
    }

    @Override
    public final Filter getFilter() {
        // Returns a new BookmakerFilter bound to this adapter on every call.
        return new BookmakerFilter(this);
    }

}
