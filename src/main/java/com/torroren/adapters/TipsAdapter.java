/*
 * Shows a paged list of tips. The constructor copies all tips into a static master list and
 * exposes only the first 20; loadMore grows the visible list by 20 at a time and returns whether
 * more remain. getView fills a recycled row from one visible tip: it turns bet codes into short
 * labels, hides the odds when the text is too long for the screen density, picks the rating,
 * scope, star, sport and bookmaker images, and attaches profile, analysis and bookmaker click
 * listeners. Date headers are precomputed per visible position and must be rebuilt whenever the
 * visible list changes.
 */
package com.torroren.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.torroren.bettingexpert.R;
import com.torroren.core.Tip;
import com.torroren.navigationDrawerItem.TipsListActivity;
import com.torroren.others.AppConstants;
import com.torroren.session.ImageLoader;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public final class TipsAdapter extends ArrayAdapter<Tip> {

    /**
     * Both lists are static, so every TipsAdapter shares them; constructing a new adapter clears
     * them, replacing what any earlier instance shows.
     */
    public static ArrayList<Tip> visibleTips = new ArrayList<Tip>();
    public static ArrayList<Tip> allTips = new ArrayList<Tip>();
    Context context;
    LayoutInflater inflater;
    /**
     * Scratch copy used by loadMore and appendTips to build the next visible list.
     */
    ArrayList<Tip> pendingTips;
    /**
     * One flag per visible position: true where that tip's formatted time differs from the tip
     * before it, so getView shows a date header only there.
     */
    ArrayList<Boolean> dateHeaderFlags = new ArrayList<Boolean>();
    ImageLoader imageLoader;
    String selectedFilter;
    /**
     * Package-visible so the bookmaker and read-analysis listeners can send Google Analytics
     * events through it.
     */
    Tracker tracker;

    public TipsAdapter(Context context, ArrayList<Tip> objects) {
        super(context, R.layout.listview_item, objects);
        this.context = context;

        tracker = GoogleAnalytics.getInstance(context).getDefaultTracker();
        visibleTips.clear();
        allTips.clear();
        allTips.addAll(objects);
        // At most 20 tips are shown at first, so 45 tips give 20 visible and 7 tips give 7.
        int loopLength = allTips.size() < 20 ? allTips.size() : 20;
        for (int i = 0; i < loopLength; i++) {
            visibleTips.add(allTips.get(i));
        }

        buildDateHeaders();
        imageLoader = new ImageLoader(context);
        // The image cache is cleared on every new adapter and again on every appended page.
        imageLoader.clearCache();
        selectedFilter = null;
    }

    @Override
    public final int getCount() {
        // The row count follows visibleTips, not the list given to super, so tips beyond the
        // current page are not shown.
        return visibleTips.size();
    }

    @SuppressLint("SimpleDateFormat")
    private void buildDateHeaders() {
        // The pattern stops at minutes, so tips in the same minute share one header: two
        // consecutive tips in the same minute produce true, false, and a third one a minute later
        // produces true.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM HH.mm ");
        dateHeaderFlags.clear();
        // Starting from an empty string gives position 0 a header every time, since the formatted
        // date always ends with a space and is never empty.
        String previousDate = "";
        for (int index = 0; index < visibleTips.size(); index++) {
            Tip tip = visibleTips.get(index);
            // timestamp holds seconds in base 10; multiplying by 1000 gives the milliseconds Date
            // expects, and non-numeric text throws NumberFormatException.
            Date date = new Date(
                    Long.parseLong(tip.timestamp, 10) * 1000);
            String transformedDate = dateFormat.format(date);
            // now if previous date and current date don't match, we put true to the dateHeaderFlags
            if (!transformedDate.equals(previousDate)) {
                // The list was just cleared, so index always equals its size and add(index, ...)
                // appends.
                dateHeaderFlags.add(index, true);
            } else {
                dateHeaderFlags.add(index, false);
            }

            previousDate = transformedDate;
        }

    }

    @Override
    @SuppressLint("NewApi")
    public final View getView(int position, View convertView, ViewGroup parent) {

        TipItemViewHolder holder;
        // Views are looked up once when a row is inflated and kept in its tag. A reused row keeps
        // every value set for its earlier tip, so each field below has to be set again on every
        // call.
        if (convertView == null) {
            holder = new TipItemViewHolder(this);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_item, parent, false);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.leagueView = (TextView) convertView.findViewById(R.id.league);
            holder.usernameView = (TextView) convertView.findViewById(R.id.username);
            holder.yieldView = (TextView) convertView.findViewById(R.id.yield);
            holder.homeTeamView = (TextView) convertView.findViewById(R.id.hometeam);
            holder.awayTeamView = (TextView) convertView.findViewById(R.id.awayteam);
            holder.handicapView = (TextView) convertView.findViewById(R.id.handicap);
            holder.bookmakerNameView = (TextView) convertView.findViewById(R.id.bookmakername);
            holder.oddsView = (TextView) convertView.findViewById(R.id.odds);
            holder.sportIcon = (ImageView) convertView.findViewById(R.id.sportsicon);
            holder.flagIcon = (ImageView) convertView.findViewById(R.id.flag);
            holder.ratingIcon = (ImageView) convertView.findViewById(R.id.rating);
            holder.trialTipIcon = (ImageView) convertView.findViewById(R.id.tipslist_trialtip);
            holder.bookmakerLinkIcon = (ImageView) convertView.findViewById(R.id.bookamkerlink);
            holder.bookmakerNameBackView = (TextView) convertView.findViewById(R.id.bookmakernameback);
            holder.depositCodeView = (TextView) convertView.findViewById(R.id.depositcodeValue);
            holder.bonusCodeView = (TextView) convertView.findViewById(R.id.bonuscodeValue);
            holder.ratingStarIcon = (ImageView) convertView.findViewById(R.id.ratingStar);
            holder.scopeIcon = (ImageView) convertView.findViewById(R.id.scope);
            holder.selectionView = (TextView) convertView.findViewById(R.id.selection);
            holder.clickView = convertView.findViewById(R.id.clickView);
            convertView.setTag(holder);

        } else {
            holder = (TipItemViewHolder) convertView.getTag();
        }

        Tip tip = visibleTips.get(position);

        TipsListActivity.tipsListView.getFirstVisiblePosition();

        // Any trialTip text other than "false" shows the trial icon.
        if (tip.trialTip.equals("false")) {
            holder.trialTipIcon.setVisibility(View.GONE);

        } else {
            holder.trialTipIcon.setVisibility(View.VISIBLE);
            holder.trialTipIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.verified));
        }

        holder.leagueView.setText(tip.leagueCountry + " -" + tip.leagueName);

        holder.usernameView.setText(tip.username);

        // #.00 always gives two decimals but drops a zero integer part, so 1.5 becomes "1.50" and
        // 0.75 becomes ".75".
        DecimalFormat df = new DecimalFormat("#.00");
        // A yield without a leading minus gets a plus sign, so "4.2" shows "+4.2 %" and "-3.1"
        // shows "-3.1 %"; the text "null" shows "0.00 %".
        if (!tip.yieldValue.equals("null")) {
            if (tip.yieldValue.startsWith("-")) {
                holder.yieldView.setText(tip.yieldValue + " %");
            } else
                holder.yieldView.setText("+" + tip.yieldValue + " %");

        } else {
            holder.yieldView.setText("0.00 %");
        }
        holder.homeTeamView.setText(tip.homeTeam + " -");
        holder.awayTeamView.setText(tip.awayTeam);

        Date date = new Date(
                Long.parseLong(tip.timestamp, 10) * 1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM HH.mm ", Locale.getDefault());
        // Only the first tip of a run with the same formatted minute shows the date; the others
        // hide the date view.
        if (dateHeaderFlags.get(position) == true) {
            holder.dateView.setText(dateFormat.format(date).toString());
            holder.dateView.setVisibility(View.VISIBLE);
        } else {
            holder.dateView.setVisibility(View.GONE);
        }

        // Order matters: a betType containing "dnb" anywhere is caught before the prefix tests,
        // and "1x2" is matched by equality after the "12" prefix test, which it does not satisfy.
        if (tip.betType.contains("dnb")) {
            holder.selectionView.setText(tip.selection + " | DNB ");
            holder.handicapView.setText("");
        } else if (tip.betType.startsWith("ah")) {

            // Here and in the "12" branch, selection "2" is the draw: "1" shows 1, "2" shows X and
            // "3" shows 2.
            if (tip.selection.equals("1")) {
                holder.selectionView.setText("1 | AH");
            } else if (tip.selection.equals("2")) {
                holder.selectionView.setText("X | AH");
            } else if (tip.selection.equals("3")) {
                holder.selectionView.setText("2 | AH");
            }

            holder.handicapView.setText(tip.handicap);

        } else if (tip.betType.startsWith("12")) {

            if (tip.selection.equals("1")) {
                holder.selectionView.setText("1");
            } else if (tip.selection.equals("2")) {
                holder.selectionView.setText("X");
            } else if (tip.selection.equals("3")) {
                holder.selectionView.setText("2");
            }

            holder.handicapView.setText("");

        } else if (tip.betType.startsWith("ou")) {

            // Over/under shows an up arrow when outcome starts with "over" and a down arrow
            // otherwise, with the line beside it.
            if (tip.outcome.startsWith("over")) {
                holder.selectionView.setText("▲");
            } else {
                holder.selectionView.setText("▼");
            }
            holder.handicapView.setText(tip.line);

        } else if (tip.betType.equals("1x2")) {
            // For 1x2 and 1x2_hc the codes differ from the ah and 12 branches: "3" is the draw,
            // while "1" and "2" stay as they are.
            if (tip.selection.equals("3")) {
                holder.selectionView.setText("X");
            } else if (tip.selection.equals("1")) {
                holder.selectionView.setText("1");
            } else if (tip.selection.equals("2")) {
                holder.selectionView.setText("2");
            }
            holder.handicapView.setText("");
        } else if (tip.betType.equals("1x2_hc")) {

            if (tip.selection.equals("3")) {
                holder.selectionView.setText("X");
            } else if (tip.selection.equals("1")) {
                holder.selectionView.setText("1");

            } else if (tip.selection.equals("2")) {
                holder.selectionView.setText("2");
            }
            // The European handicap text joins line and handicap with no separator between them.
            holder.handicapView.setText("| EH " + tip.line + tip.handicap);
        } else if (tip.betType.equals("bts")) {// Both to score
            holder.selectionView.setText("Both to score:");
            holder.handicapView.setText(tip.outcome);
        } else if (tip.betType.equals("ht_ft")) {// half time / full time

            holder.selectionView.setText("HT,FT |");
            // The outcome is two results joined by an underscore, half time first, with home shown
            // as 1, draw as X and away as 2.
            if (tip.outcome.equals("home_home")) {
                holder.handicapView.setText("1, 1");
            } else if (tip.outcome.equals("home_draw")) {
                holder.handicapView.setText("1, X");
            } else if (tip.outcome.equals("away_draw")) {
                holder.handicapView.setText("2, X");
            } else if (tip.outcome.equals("away_away")) {
                holder.handicapView.setText("2, 2");
            } else if (tip.outcome.equals("draw_draw")) {
                holder.handicapView.setText("X, X");
            } else if (tip.outcome.equals("draw_home")) {
                holder.handicapView.setText("X, 1");
            } else if (tip.outcome.equals("draw_away")) {
                holder.handicapView.setText("X, 2");
            } else if (tip.outcome.equals("home_away")) {
                holder.handicapView.setText("1, 2");
            } else if (tip.outcome.equals("away_home")) {
                holder.handicapView.setText("2, 1");
            }
        } else if (tip.betType.equals("wtn")) {// win to nil
            holder.selectionView.setText(tip.selection + " | Win to nil");
            holder.handicapView.setText("");

        } else if (tip.betType.equals("gs")) {
            holder.selectionView.setText("");
            holder.handicapView.setText("");
        } else if (tip.betType.equals("cs")) {

            // Correct-score tips split the score across the two views, so line "2" and handicap
            // "1" show "2" and "-1".
            holder.selectionView.setText(tip.line);
            holder.handicapView.setText("-" + tip.handicap);
        }

        holder.bookmakerNameView.setText(tip.bookmakerName);
        // The label length is the sum of selection, handicap and bookmaker name, so "1 | AH" (6)
        // plus "-0.5" (4) plus a 12-letter name gives 22.
        int tipLength = holder.selectionView.getText().toString().length();
        tipLength += holder.handicapView.getText().toString().length();
        tipLength += holder.bookmakerNameView.getText().toString().length();

        // Density 1 always hides the odds, 1.5 hides them from 20 characters, 2 from 30, and any
        // other density always shows them; 22 characters hide at 1.5 and show at 2. INVISIBLE
        // keeps the odds' space in the layout.
        if (AppConstants.screenDensity == 1 || (AppConstants.screenDensity == 1.5 && tipLength >= 20)) {
            holder.oddsView.setVisibility(View.INVISIBLE);
        } else if (AppConstants.screenDensity == 2 && tipLength >= 30) {
            holder.oddsView.setVisibility(View.INVISIBLE);
        }

        else {
            holder.oddsView.setVisibility(View.VISIBLE);
            // tip.odds must parse as a double, or NumberFormatException is thrown.
            holder.oddsView.setText(df.format(Double.parseDouble(tip.odds)).toString());
        }

        imageLoader.displayImage(tip.flagUrl, holder.flagIcon);
        holder.bookmakerNameBackView.setText(tip.bookmakerName);

        // Codes stored as the text "null" show "0".
        if (tip.depositCode.equals("null"))
            holder.depositCodeView.setText("0");
        else
            holder.depositCodeView.setText(tip.depositCode);

        if (tip.bonusCode.equals("null"))
            holder.bonusCodeView.setText("0");
        else
            holder.bonusCodeView.setText(tip.bonusCode);

        // rating must be an integer after trimming; 1 to 4 pick circle1 to circle4, 5 picks
        // circle5f and anything else circleb.
        int rating = Integer.parseInt(tip.rating.trim());

        switch (rating) {

            case 1:

                holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.circle1));
                break;

            case 2:

                holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.circle2));
                break;

            case 3:

                holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.circle3));
                break;

            case 4:

                holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.circle4));
                break;

            case 5:

                holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.circle5f));
                break;

            default:
                holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.circleb));
                break;

        }

        // Scope and star images are found by name at run time, so a scope of " 3 " trims to
        // "scope3"; getIdentifier returns 0 when no drawable has that name.
        String scope = "scope" + tip.scope.trim();
        int imageResource = context.getResources().getIdentifier(scope, "drawable", context.getPackageName());
        holder.scopeIcon.setImageResource(imageResource);

        String star = "star" + tip.stars.trim();
        int starResource = context.getResources().getIdentifier(star, "drawable", context.getPackageName());
        holder.ratingStarIcon.setImageResource(starResource);
        String sportId = tip.sportId.trim();
        // Sport ids 15, 20 and 26, values below 1 and values above 29 fall to the default and show
        // s21, the same image as sport 21.
        int sportId1 = Integer.parseInt(sportId);
        switch (sportId1) {

            case 1:
                holder.sportIcon.setBackgroundResource(R.drawable.s1);
                break;

            case 2:

                holder.sportIcon.setBackgroundResource(R.drawable.s2);
                break;

            case 3:

                holder.sportIcon.setBackgroundResource(R.drawable.s3);
                break;

            case 4:

                holder.sportIcon.setBackgroundResource(R.drawable.s4);
                break;

            case 5:

                holder.sportIcon.setBackgroundResource(R.drawable.s5);
                break;

            case 6:

                holder.sportIcon.setBackgroundResource(R.drawable.s6);
                break;

            case 7:

                holder.sportIcon.setBackgroundResource(R.drawable.s7);
                break;

            case 8:

                holder.sportIcon.setBackgroundResource(R.drawable.s8);
                break;

            case 9:

                holder.sportIcon.setBackgroundResource(R.drawable.s9);
                break;

            case 10:

                holder.sportIcon.setBackgroundResource(R.drawable.s10);
                break;

            case 11:

                holder.sportIcon.setBackgroundResource(R.drawable.s11);
                break;

            case 12:

                holder.sportIcon.setBackgroundResource(R.drawable.s12);
                break;

            case 13:

                holder.sportIcon.setBackgroundResource(R.drawable.s13);
                break;

            case 14:

                holder.sportIcon.setBackgroundResource(R.drawable.s14);
                break;

            case 16:

                holder.sportIcon.setBackgroundResource(R.drawable.s16);
                break;

            case 17:

                holder.sportIcon.setBackgroundResource(R.drawable.s17);
                break;

            case 18:

                holder.sportIcon.setBackgroundResource(R.drawable.s18);
                break;

            case 19:

                holder.sportIcon.setBackgroundResource(R.drawable.s19);
                break;

            case 21:

                holder.sportIcon.setBackgroundResource(R.drawable.s21);
                break;

            case 22:

                holder.sportIcon.setBackgroundResource(R.drawable.s22);
                break;

            case 23:

                holder.sportIcon.setBackgroundResource(R.drawable.s23);
                break;

            case 24:

                holder.sportIcon.setBackgroundResource(R.drawable.s24);
                break;
            case 25:

                holder.sportIcon.setBackgroundResource(R.drawable.s25);
                break;
            case 27:

                holder.sportIcon.setBackgroundResource(R.drawable.s27);
                break;

            case 28:

                holder.sportIcon.setBackgroundResource(R.drawable.s28);
                break;

            case 29:

                holder.sportIcon.setBackgroundResource(R.drawable.s29);
                break;

            default:
                holder.sportIcon.setBackgroundResource(R.drawable.s21);
                break;
        }

        // The bookmaker image is looked up as "bookmaker_" plus bookmakerId, which, unlike scope
        // and star, is not trimmed.
        String tipsliststr = tip.bookmakerId;
        int tipslistimage = context.getResources().getIdentifier("bookmaker_" + tipsliststr, "drawable",
                context.getPackageName());
        holder.bookmakerLinkIcon.setImageResource(tipslistimage);

        // New listeners are set on every bind so they carry this position's tip rather than the
        // tip a recycled row showed before.
        holder.flagIcon.setOnClickListener(new TipProfileClickListener(this, tip));
        holder.clickView.setOnClickListener(new TipAnalysisClickListener(this, tip));
        holder.bookmakerLinkIcon.setOnClickListener(new TipPartnerClickListener(this, tip));

        return convertView;
    }

    /**
     * Grows the visible list by up to 20 tips and returns whether more remain. With 45 tips: 20
     * visible appends tips 20 to 39 and returns true, 40 visible appends 40 to 44 and returns
     * false, and 45 visible changes nothing and returns false.
     */
    public final boolean loadMore() {
        boolean moreElementsPresent = true;
        // copying elements in memory, before they are appended to the ArrayAdapter
        pendingTips = (ArrayList<Tip>) visibleTips.clone();
        int elementCount = pendingTips.size();
        int offset = 20;
        int maximumElementIndex = elementCount + offset;
        // When everything is already visible, nothing is appended and the list is not refreshed.
        if (elementCount == allTips.size()) {
            moreElementsPresent = false;
        } else if (maximumElementIndex < allTips.size()) {
            appendTips(elementCount, maximumElementIndex);
            moreElementsPresent = true;

        } else if (maximumElementIndex >= allTips.size()) {
            // Subtracting the overshoot clamps the end to allTips.size(), so 60 - (60 - 45) = 45.
            int mod = maximumElementIndex - allTips.size();
            maximumElementIndex -= mod;
            appendTips(elementCount, maximumElementIndex);
            moreElementsPresent = false;
        }

        return moreElementsPresent;

    }

    /**
     * Appends allTips from start up to but excluding end to the copy, then swaps the copy's
     * contents into visibleTips, which stays the same statically shared list object.
     */
    private void appendTips(int start, int end) {
        for (int i = start; i < end; i++)
            pendingTips.add(allTips.get(i));
        visibleTips.clear();
        imageLoader.clearCache();
        visibleTips.addAll(pendingTips);
        // Headers are rebuilt before notifyDataSetChanged because getView reads dateHeaderFlags by
        // position; with stale flags, the new positions would have no entry.
        buildDateHeaders();
        this.notifyDataSetChanged();

    }
}
