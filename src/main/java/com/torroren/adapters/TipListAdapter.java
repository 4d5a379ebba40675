/*
 * Binds each tip to a reusable row view showing league, tipster, yield, teams, market pick,
 * bookmaker, odds, flag, rating, result, scope and sport, and makes each row open a read-analysis
 * dialog. The constructor points the shared static tips list at the caller's list and keeps a
 * shallow snapshot of it in unfilteredTips. getView reads rows from that static list and uses
 * IndividualProfile.tipCount to place two section headers. Clicks go from the row to
 * TipClickListener, whose dialog buttons reach back through this adapter for its context and
 * analytics tracker.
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
import com.torroren.core.SessionStore;
import com.torroren.navigationDrawerItem.IndividualProfile;
import com.torroren.session.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public final class TipListAdapter extends ArrayAdapter<SessionStore> 
{
        /**
         * Static, so one list is shared by every instance and by any other code that reads it. The
         * constructor points it at the list it is given, which is also the list the ArrayAdapter
         * base holds.
         */
        public static ArrayList<SessionStore> tips=new ArrayList<SessionStore>();
        /**
         * Shallow copy of tips taken at construction: it holds the same SessionStore objects, but
         * later adds or removes on tips do not reach it.
         */
        public static ArrayList<SessionStore> unfilteredTips;

        /**
         * Read by the click listeners to build dialogs, fetch strings and start activities.
         */
        Context context;
        /**
         * Looked up again each time a row is inflated.
         */
        LayoutInflater inflater;
        /**
         * Created once per adapter and used to load each row's flag image from its URL.
         */
        ImageLoader imageLoader;
        /**
         * Default Google Analytics tracker; TipReadClickListener sends its read event through it.
         */
        Tracker tracker;
        String filter;

        /**
         * The base class gets the same list as the static field. Building another instance points
         * the static field at a new list, and this instance's getView then reads that new list.
         */
        public TipListAdapter(Context context, ArrayList<SessionStore> tips)
        {
        	super(context, R.layout.profile_list_item, tips);
            this.context		=context;
            // Empties whatever list the static field points to before the swap: either the initial
            // empty list or the list handed to the previously built instance.
            this.tips.clear();
            this.tips			=tips;
            tracker 			= GoogleAnalytics.getInstance(context).getDefaultTracker();
            // Must come after the reassignment, so the snapshot is of the new list and not the
            // emptied old one.
            unfilteredTips		=(ArrayList<SessionStore>) this.tips.clone();
            imageLoader 		=new ImageLoader(context); 
            filter 				=null;
        }

        /**
         * Called for each visible position and reuses child when one is given. Every view set here
         * must be set on every call, or it keeps the value from the tip that row showed before.
         */
        @Override
        public View getView(final int pos, View child, ViewGroup parent)
        {	
           final ViewHolder holder;
            // New row: inflate the layout once and cache all its subviews in a holder, so recycled
            // rows skip findViewById.
            if(child==null)
            {
                holder = new ViewHolder();

                inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                // attachToRoot false means the parent's layout params apply, but the ListView adds
                // the row itself.
                child = inflater.inflate(R.layout.profile_list_item, parent, false);
                
                holder.dateView = (TextView)child.findViewById(R.id.date);
         	  	holder.leagueView = (TextView)child.findViewById(R.id.league);
               
             	holder.usernameView = (TextView) child.findViewById(R.id.username);
                
             	holder.resultView = (ImageView)child.findViewById(R.id.tipresult);
                
                holder.yieldView = (TextView)child.findViewById(R.id.yield);
               
                holder.homeView = (TextView)child.findViewById(R.id.hometeam);
               
                holder.awayView = (TextView)child.findViewById(R.id.awayteam);
            
              	holder.handicapView = (TextView)child.findViewById(R.id.handicap);
               
               	holder.bookmakerView = (TextView)child.findViewById(R.id.bookmakername);
               
                holder.oddsView = (TextView)child.findViewById(R.id.odds);
                             
                holder.sportIcon = (ImageView)child.findViewById(R.id.sportsicon);
                
                holder.flagIcon = (ImageView)child.findViewById(R.id.flag);
                
                holder.ratingIcon=(ImageView)child.findViewById(R.id.rating);
                
                holder.trialIcon=(ImageView)child.findViewById(R.id.individual_tipslist_trialtip);
                
                holder.scopeView=(ImageView)child.findViewById(R.id.scope);
                
                holder.selectionView=(TextView)child.findViewById(R.id.selection);
               
                
                // The holder travels with the view as its tag, which the else branch reads back.
                child.setTag(holder);
             }
            else
            {
	            holder=(ViewHolder)child.getTag();
            }

            // Reads the static list, not the base adapter's; pos is in range only while both refer
            // to the same list.
            SessionStore tip=tips.get(pos);
            IndividualProfile.profileList.getFirstVisiblePosition();
            
            // Section headers: active tips come first, closed tips start at tipCount
            if(pos==0 && IndividualProfile.tipCount!=0)
            {
            	  // Example with tipCount 3: row 0 gets Active Tips, row 3 gets Latest Closed
            	  // Tips, and rows 1, 2 and 4 onward get no header.
            	  holder.dateView.setVisibility(View.VISIBLE);
                  holder.dateView.setText("Active Tips");
            }
            else if(pos==IndividualProfile.tipCount )
            {
            	  // With tipCount 0 the first branch is skipped and row 0 lands here, so a list
            	  // without active tips opens with this header.
            	  holder.dateView.setVisibility(View.VISIBLE);	
                  holder.dateView.setText("Latest Closed Tips");
            }
            else 
            {
                // Hidden explicitly because a recycled row may still show a header from its former
                // position.
                holder.dateView.setVisibility(View.GONE);
            }

            if(tip.trial.equals("false"))
            {
            	// Only the exact string false hides the badge, and INVISIBLE keeps its space so
            	// the layout does not shift. Any other value shows the verified icon.
            	holder.trialIcon.setVisibility(View.INVISIBLE);
            }
            else
            {
            	holder.trialIcon.setVisibility(View.VISIBLE);
            	holder.trialIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.verified));
            }
            
            holder.leagueView.setText(tip.leagueName+" -"+tip.leagueRegion);

            holder.usernameView.setText(tip.username);
            
            // Yield arrives as text, and the literal string null stands for no value, shown as
            // 0.00 %.
            if(tip.yield.equals("null"))
            {
                holder.yieldView.setText("0.00 %");
            }
            else if(tip.yield.startsWith("-"))
            {
                // The minus sign comes from the number itself. The #.00 pattern forces two
                // decimals but no leading zero, so -0.5 prints as -.50 %.
                holder.yieldView.setText(new DecimalFormat("#.00").format(Double.parseDouble(tip.yield))+" %");
            }
            else
            {
                // Non-negative yields get an explicit plus, e.g. 7 gives +7.00 %.
                holder.yieldView.setText("+"+new DecimalFormat("#.00").format(Double.parseDouble(tip.yield))+" %");
            }
            
            holder.homeView.setText(tip.homeTeam+" -");
            
            holder.awayView.setText(tip.awayTeam);
            
            // Branch order matters: contains dnb is tested before the prefix checks, and 1x2_hc
            // does not start with 12, so it reaches its own exact match. A market matching none of
            // the branches sets neither selection nor handicap.
            if(tip.market.contains("dnb"))
            {
                holder.selectionView.setText(tip.selection+" | "+"DNB ");
                holder.handicapView.setText("");
            }
            else if(tip.market.startsWith("ah"))
            {
                // In the ah and 12 branches, selection codes 1, 2, 3 show as 1, X, 2. In the 1x2
                // branches below, 1 and 2 show as themselves and 3 shows as X. Any other code
                // leaves selectionView unset.
                if(tip.selection.equals("1"))
                {
                    holder.selectionView.setText("1"+" | "+"AH");
                }
                else if(tip.selection.equals("2"))
                {
                    holder.selectionView.setText("X"+" | "+"AH");
                }
                else if(tip.selection.equals("3"))
                {
                    holder.selectionView.setText("2"+" | "+"AH");
                }
                holder.handicapView.setText(tip.handicap);
            }
            else if(tip.market.startsWith("12"))
            {
                if(tip.selection.equals("1"))
                {
                    holder.selectionView.setText("1");
                }
                else
                if(tip.selection.equals("2"))
                {
                    holder.selectionView.setText("X");
                }
                else
                if(tip.selection.equals("3"))
                {
                    holder.selectionView.setText("2");
                }
                holder.handicapView.setText("");
            }
            else if(tip.market.startsWith("ou"))
            {
                // Any pick not starting with over gets the down arrow.
                if(tip.pick.startsWith("over"))
                {
                    holder.selectionView.setText("\u25B2");
                }
                else
                {
                    holder.selectionView.setText("\u25BC");
                }

                holder.handicapView.setText(tip.line);
            }
            else if(tip.market.equals("1x2"))
            {
                if(tip.selection.equals("3"))
                {
                    holder.selectionView.setText("X");
                }
                else if(tip.selection.equals("1"))
                {
                    holder.selectionView.setText("1");
                }
                else if(tip.selection.equals("2"))
                {
                    holder.selectionView.setText("2");
                }
                holder.handicapView.setText("");
            }
            else if(tip.market.equals("1x2_hc"))
            {
                if(tip.selection.equals("3"))
                {
                    holder.selectionView.setText("X");
                }
                else if(tip.selection.equals("1"))
                {
                    holder.selectionView.setText("1");
                }
                else if(tip.selection.equals("2"))
                {
                    holder.selectionView.setText("2");
                }
                // Line and handicap are joined with no separator after the EH label.
                holder.handicapView.setText("| EH "+tip.line+tip.handicap);
            }
            else if(tip.market.equals("bts"))
            {
                holder.selectionView.setText("Both to score:");
                holder.handicapView.setText(tip.pick);
            }
            else if(tip.market.equals("ht_ft"))
            {
                holder.selectionView.setText("HT,FT |");

                // Pick codes are two parts joined by an underscore, with home shown as 1, draw as
                // X and away as 2, e.g. home_draw gives 1, X. Codes not listed leave handicapView
                // unset.
                if(tip.pick.equals("home_home"))
                {
                    holder.handicapView.setText("1, 1");
                }
                else if(tip.pick.equals("home_draw"))
                {
                    holder.handicapView.setText("1, X");
                }
                else if(tip.pick.equals("away_draw"))
                {
                    holder.handicapView.setText("2, X");

                }
                else if(tip.pick.equals("away_away"))
                {
                    holder.handicapView.setText("2, 2");

                }
                else if(tip.pick.equals("draw_draw"))
                {
                    holder.handicapView.setText("X, X");
                }
                else if(tip.pick.equals("draw_home"))
                {
                    holder.handicapView.setText("X, 1");
                }
                else if(tip.pick.equals("draw_away"))
                {
                    holder.handicapView.setText("X, 2");
                }
                else if(tip.pick.equals("home_away"))
                {
                    holder.handicapView.setText("1, 2");
                }
                else if(tip.pick.equals("away_home"))
                {
                    holder.handicapView.setText("2, 1");
                }
            }
            else if(tip.market.equals("wtn"))
            {
                holder.selectionView.setText(tip.selection+" | "+"Win to nil");
                holder.handicapView.setText("");
            }
            else if(tip.market.equals("gs"))
            {
                holder.selectionView.setText("");
                holder.handicapView.setText("");
            }
            else if(tip.market.equals("cs"))
            {
                holder.selectionView.setText(tip.line);
                holder.handicapView.setText("-"+tip.handicap);
            }
            holder.bookmakerView.setText(tip.bookmaker);
            // Odds always show two decimals, e.g. 1.9 shows 1.90. Non-numeric odds make
            // parseDouble throw NumberFormatException.
            holder.oddsView.setText(new DecimalFormat("#.00").format(Double.parseDouble(tip.odds)));
            imageLoader.displayImage(tip.flagUrl, holder.flagIcon);

            // Integer.parseInt throws NumberFormatException on a non-numeric rating, so each tip
            // must carry an integer here. Values 1 to 5 pick a circle, and any other value, such
            // as 0, gets circleb.
            switch(Integer.parseInt(tip.rating.trim()))
            {
                case 1:holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle1));
                break;

                case 2:holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle2));
                break;
                case 3:holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle3));
                break;
                case 4:holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle4));
                break;
                case 5:holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle5f));
                break;
                default:
                    holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circleb)); 
            }

            
            // Results 1, 2 and 3 show an icon. Any other integer still sets an image, but GONE
            // hides the view so it takes no space.
            switch(Integer.parseInt(tip.result.trim())){
            case 1:holder.resultView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.tipwon));
            holder.resultView.setVisibility(View.VISIBLE);
            break;
            
            case 2:holder.resultView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.tipslost));
            holder.resultView.setVisibility(View.VISIBLE);
            break;
            
            case 3:holder.resultView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.tipvoid));
            holder.resultView.setVisibility(View.VISIBLE);
            break;
            
            default:holder.resultView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.tipreturned));
            holder.resultView.setVisibility(View.GONE);
            }

            // Scopes 1 to 24 each have a drawable; any other value falls back to scope1 and looks
            // the same as 1.
            switch(Integer.parseInt(tip.scope.trim())){
            case 1:holder.scopeView.setBackgroundResource(R.drawable.scope1);
            break;
            case 2:holder.scopeView.setBackgroundResource(R.drawable.scope2);
            break;
            case 3:holder.scopeView.setBackgroundResource(R.drawable.scope3);
            break;
            case 4:holder.scopeView.setBackgroundResource(R.drawable.scope4);
            break;
            case 5:holder.scopeView.setBackgroundResource(R.drawable.scope5);
            break;
            case 6:holder.scopeView.setBackgroundResource(R.drawable.scope6);
            break;
            case 7:holder.scopeView.setBackgroundResource(R.drawable.scope7);
            break;
            case 8:holder.scopeView.setBackgroundResource(R.drawable.scope8);
            break;
            case 9:holder.scopeView.setBackgroundResource(R.drawable.scope9);
            break;
            case 10:holder.scopeView.setBackgroundResource(R.drawable.scope10);
            break;
            case 11:holder.scopeView.setBackgroundResource(R.drawable.scope11);
            break;
            case 12:holder.scopeView.setBackgroundResource(R.drawable.scope12);
            break;
            case 13:holder.scopeView.setBackgroundResource(R.drawable.scope13);
            break;
            case 14:holder.scopeView.setBackgroundResource(R.drawable.scope14);
            break;
            case 15:holder.scopeView.setBackgroundResource(R.drawable.scope15);
            break;
            case 16:holder.scopeView.setBackgroundResource(R.drawable.scope16);
            break;
            case 17:holder.scopeView.setBackgroundResource(R.drawable.scope17);
            break;
            case 18:holder.scopeView.setBackgroundResource(R.drawable.scope18);
            break;
            case 19:holder.scopeView.setBackgroundResource(R.drawable.scope19);
            break;
            case 20:holder.scopeView.setBackgroundResource(R.drawable.scope20);
            break;
            case 21:holder.scopeView.setBackgroundResource(R.drawable.scope21);
            break;
            case 22:holder.scopeView.setBackgroundResource(R.drawable.scope22);
            break;
            case 23:holder.scopeView.setBackgroundResource(R.drawable.scope23);
            break;
            case 24:holder.scopeView.setBackgroundResource(R.drawable.scope24);
            break;
            default : holder.scopeView.setBackgroundResource(R.drawable.scope1);
            }

            // Sports 15, 20 and 26, and values outside 1 to 29, have no case and show s21, the
            // same as sport 21.
            switch(Integer.parseInt(tip.sport.trim())){
            case 1:holder.sportIcon.setBackgroundResource(R.drawable.s1);
            break;
            case 2:holder.sportIcon.setBackgroundResource(R.drawable.s2);
            break;
            case 3:holder.sportIcon.setBackgroundResource(R.drawable.s3);
            break;
            case 4:holder.sportIcon.setBackgroundResource(R.drawable.s4);
            break;
            case 5:holder.sportIcon.setBackgroundResource(R.drawable.s5);
            break;
            case 6:holder.sportIcon.setBackgroundResource(R.drawable.s6);
            break;
            case 7:holder.sportIcon.setBackgroundResource(R.drawable.s7);
            break;
            case 8:holder.sportIcon.setBackgroundResource(R.drawable.s8);
            break;
            case 9:holder.sportIcon.setBackgroundResource(R.drawable.s9);
            break;
            case 10:holder.sportIcon.setBackgroundResource(R.drawable.s10);
            break;
            case 11:holder.sportIcon.setBackgroundResource(R.drawable.s11);
            break;
            case 12:holder.sportIcon.setBackgroundResource(R.drawable.s12);
            break;
            case 13:holder.sportIcon.setBackgroundResource(R.drawable.s13);
            break;
            case 14:holder.sportIcon.setBackgroundResource(R.drawable.s14);
            break;
            case 16:holder.sportIcon.setBackgroundResource(R.drawable.s16);
            break;
            case 17:holder.sportIcon.setBackgroundResource(R.drawable.s17);
            break;
            case 18:holder.sportIcon.setBackgroundResource(R.drawable.s18);
            break;
            case 19:holder.sportIcon.setBackgroundResource(R.drawable.s19);
            break;
            case 21:holder.sportIcon.setBackgroundResource(R.drawable.s21);
            break;
            case 22:holder.sportIcon.setBackgroundResource(R.drawable.s22);
            break;
            case 23:holder.sportIcon.setBackgroundResource(R.drawable.s23);
            break;
            case 24:holder.sportIcon.setBackgroundResource(R.drawable.s24);
            break;
            case 25:holder.sportIcon.setBackgroundResource(R.drawable.s25);
            break;
            case 27:holder.sportIcon.setBackgroundResource(R.drawable.s27);
            break;
            case 28:holder.sportIcon.setBackgroundResource(R.drawable.s28);
            break;
            case 29:holder.sportIcon.setBackgroundResource(R.drawable.s29);
            break;
            default : holder.sportIcon.setBackgroundResource(R.drawable.s21);
            }
            
            // Each bind sets a new listener that replaces the one from the row's previous tip, so
            // the dialog names the tip now shown.
            child.setOnClickListener(new TipClickListener(this, tip));
            return child;
        }
      
    }
