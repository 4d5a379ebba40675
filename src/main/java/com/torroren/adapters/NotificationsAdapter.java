/*
 * Binds Notification items to notification_listview_item rows. The constructor copies the items
 * into the static notifications list, which getView indexes by position. It also obtains a Google
 * Analytics tracker that ReadTipListener later uses. Each bind sets the username and the formatted
 * time. It picks a background and rating icon from the status, shows the verified badge and team
 * and league texts, and loads the flag image. A sport icon is chosen from sportId. Tapping the
 * flag opens the sender's profile, and tapping the row opens the read-tip dialog.
 */
package com.torroren.adapters;

import android.annotation.SuppressLint;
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

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.torroren.bettingexpert.R;
import com.torroren.core.Notification;
import com.torroren.session.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint({ "SimpleDateFormat", "NewApi" })
public final class NotificationsAdapter extends ArrayAdapter<Notification> {
	// Static, so it outlives an adapter instance. Each new adapter replaces its contents.
	public static ArrayList<Notification> notifications = new ArrayList<Notification>(); 
	Context context;
	LayoutInflater inflater;
	// Default tracker, read by ReadTipListener to send the "Read a tip" event.
	Tracker tracker;
	ImageLoader imageLoader;


	public NotificationsAdapter(Context context,ArrayList<Notification> notifications) {
		// The list passed to super determines the row count. getView reads the static copy.
		super(context, R.layout.notification_listview_item,notifications);
		this.context = context;
		// communicate with Google Analytics
		this.tracker = GoogleAnalytics.getInstance(context).getDefaultTracker();
		
		// Clearing first stops notifications from an earlier adapter from remaining in the shared
		// list.
		this.notifications.clear();
		this.notifications.addAll(notifications);
		imageLoader = new ImageLoader(context);
		imageLoader.clearCache();
		
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// This fresh holder is used only on the inflate path. For a recycled view it is replaced
		// by the holder stored in the tag.
		NotificationViewHolder holder = new NotificationViewHolder(this);

		if (convertView == null) {
			inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.notification_listview_item, parent, false);

			holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.notification_list_item);


			holder.usernameText = (TextView) convertView.findViewById(R.id.username);
			holder.dateText = (TextView) convertView.findViewById(R.id.date);
			holder.messageText = (TextView) convertView.findViewById(R.id.notification);
			holder.homeTeamText = (TextView) convertView.findViewById(R.id.hometeam);
			holder.awayTeamText = (TextView) convertView.findViewById(R.id.awayteam);
			holder.leagueText = (TextView) convertView.findViewById(R.id.league);


			holder.flagIcon = (ImageView) convertView.findViewById(R.id.flag);
			holder.ratingIcon = (ImageView) convertView.findViewById(R.id.rating);
			holder.verifiedIcon = (ImageView) convertView.findViewById(R.id.verified);
			holder.sportIcon = (ImageView) convertView.findViewById(R.id.notification_sports_icon);

			convertView.setTag(holder);
		} 
		else {
			holder= (NotificationViewHolder) convertView.getTag();
		}
		// For a null entry, all field binding below is skipped.
		Notification n = notifications.get(position);

		if(n != null){

			holder.usernameText.setText(n.username);

			// The timestamp is a decimal string of seconds. For example, "1400000000" becomes
			// 1400000000000 milliseconds for Date. Text that is not a number throws
			// NumberFormatException.
			long value = Long.parseLong(n.timestamp, 10);
			long dateInMillis = value * 1000;

			Date date = new Date(dateInMillis);
			// The pattern gives a two-digit day, a short month name and 24-hour time, followed by
			// a trailing space. It uses the default locale and time zone.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"dd MMM HH:mm ");
			int rating;

			// Status "0" gets the notification_color background and the drawables whose names end
			// in p. Any other status gets white and the other set.
			if (n.status.equals("0")) {
				holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.notification_color));

				// Rating icon by tip rating.

				rating=Integer.parseInt(n.rating.trim());
				switch(rating){
				case 1:
					holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.circle1p));
					break;
				case 2:					
					holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.circle2p));
					break;
				case 3:				
					holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.circle3p));                   
					break; 
				case 4:              				
					holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.circle4p));
					break;
				case 5:
					holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.circle5p));
					break;
				default:
					holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.circlebp));
					break;
				}
			} else {
				// White is set explicitly because a recycled row may still carry the status "0"
				// color.
				holder.rowLayout.setBackgroundColor(Color.WHITE);

				rating=Integer.parseInt(n.rating.trim());
				switch(rating){
				case 1:
					holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.circle1));
					break;
				case 2:
					holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.circle2));
					break;
				case 3:
					holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.circle3));                   
					break; 
				case 4:              				
					holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.circle4));
					break;
				case 5:
					holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.circle5f));
					break;
				default:
					holder.ratingIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.circleb));
					break;
				}
			}

			/* setting of verified badge with notification username */
			if(n.verified.equals("false")){
				holder.verifiedIcon.setVisibility(ImageView.INVISIBLE);
			}else{
				holder.verifiedIcon.setVisibility(ImageView.VISIBLE);
			}

			/*
			 * setting of date time and also country flag image in the imageView
			 */
			holder.dateText.setText(dateFormat.format(date).toString());
			holder.messageText.setText(n.message);
			// The " -" suffix makes the two team views read as "Home - Away".
			holder.homeTeamText.setText(n.homeTeam+" -");
			holder.awayTeamText.setText(n.awayTeam);
			// League name and round are joined with one space, so "Premier League" and "12" show
			// as "Premier League 12".
			holder.leagueText.setText(n.league+" "+n.leagueRound);			
			imageLoader.displayImage(n.flagUrl, holder.flagIcon); 

			// setting sports type in the ImageView
			switch(Integer.parseInt(n.sportId.trim())){
			case 1:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s1));
				break;
			case 2:					
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s2));
				break;
			case 3:				
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s3));                   
				break; 
			case 4:              				
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s4));
				break;
			case 5:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s5));
				break; 
			case 6:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s6));
				break;
			case 7:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s7));
				break;
			case 8:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s8));                   
				break; 
			case 9:              				
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s9));
				break;
			case 10:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s10));
				break;
			case 11:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s11));
				break;
			case 12:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s12));
				break; 
			case 13:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s13));
				break;
			case 14:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s14));
				break;
			case 16:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s16));                   
				break; 
			case 17:              				
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s17));
				break;
			case 18:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s18));
				break;
			case 19:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s19));
				break; 
			case 21:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s21));                   
				break; 
			case 22:              				
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s22));
				break;
			case 23:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s23));
				break;
			case 24:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s24));
				break; 
			case 25:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s25));				
				break;
			case 27:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s27));				
				break;
			case 28:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s28));				
				break;
			case 29:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s29));
				break; 

			// The fallback reuses the s21 image.
			default:
				holder.sportIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.s21));                   
				break; 			
			}
		}

		// Both listeners are rebuilt on each bind so that recycled rows act on the current
		// notification.
		holder.flagIcon.setOnClickListener(new NotificationProfileListener(this, n));
		holder.rowLayout.setOnClickListener(new NotificationClickListener(this, n));
		return convertView; 
	}
}
