/*
 * Binds Follower items to followers_listview_item rows. The constructor copies the given items
 * into the static followers list. getView, the follow and unfollow tasks and the row listeners all
 * index that list by position. getView reuses inflated rows through a FollowersViewHolder stored
 * as the view tag. It shows a verified badge and, under the "following" feed filter only, a follow
 * icon. Tapping that icon starts a follow or unfollow task, which writes enabled back into the
 * list and refreshes the adapter.
 */
package com.torroren.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torroren.bettingexpert.R;
import com.torroren.core.Follower;
import com.torroren.others.AppConstants;
import com.torroren.session.AppPreferences;
import com.torroren.session.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class FollowersAdapter extends ArrayAdapter<Follower> {

	/**
	 * Static, so its contents persist across adapter instances; the constructor replaces them.
	 */
	public static ArrayList<Follower> followers = new ArrayList<Follower>();
	ImageLoader imageLoader;
	Context context;
	/**
	 * Shared by every row; both tasks set it from the reply.
	 */
	static boolean isFollowing=true;
	/**
	 * Last JSON reply stored by a follow or unfollow task before its status is read.
	 */
	JSONObject responseJson;
	LayoutInflater inflater;
	/**
	 * Set on every getView call, so it refers to the holder of the most recently bound row.
	 */
	FollowersViewHolder holder;
	
	/**
	 * Written by the tasks on their background thread and read in onPostExecute. The value "1"
	 * means the request succeeded.
	 */
	String updateStatus = "";
	
	public FollowersAdapter(Context context,List<Follower> followers)
	{
		   // The list given to super supplies the row count, while getView reads the static copy;
		   // both hold the same items right after construction.
		   super(context,R.layout.followers_listview_item,followers);   
		   this.context = context;
		   // Clearing first keeps items from a previous adapter out of the shared list.
		   this.followers.clear();
		   this.followers.addAll(followers);
		   AppConstants.ADAPTER_STATE=1;
		   imageLoader = new ImageLoader(context);	
		   imageLoader.clearCache();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when no recycled view is offered. The tagged holder then spares
		// later binds the findViewById lookups.
		if (convertView == null) {
			holder = new FollowersViewHolder(this);
			inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.followers_listview_item, parent, false);

			holder.layout = (RelativeLayout) convertView.findViewById(R.id.followersLinearL);
			holder.usernameText = (TextView) convertView.findViewById(R.id.followersUsername);

			holder.thumbnail = (ImageView) convertView.findViewById(R.id.followersThumbnail);
			holder.verifiedIcon = (ImageView) convertView.findViewById(R.id.followersVerified);
			holder.resultIcon = (ImageView) convertView.findViewById(R.id.followersResultUpdate);

			convertView.setTag(holder);
		} 
		else {
			holder= (FollowersViewHolder) convertView.getTag();
		}
		final Follower f = FollowersAdapter.followers.get(position);
		// Setting followers image.
		imageLoader.displayImage(f.thumbnail, holder.thumbnail);

		holder.usernameText.setText(f.username);

		// Only the exact string "true" shows the badge. INVISIBLE keeps the icon's space, so the
		// row layout does not shift.
		if (f.verified.equals("true")) {
			holder.verifiedIcon.setVisibility(ImageView.VISIBLE);
		} else {
			holder.verifiedIcon.setVisibility(ImageView.INVISIBLE);
		}
		// Outside the "following" feed filter the follow icon is hidden. Inside it, the icon shows
		// following or follower from the row's enabled string.
		if( !AppPreferences.getInstance(context).getFeedFilter().equals("following")){
			
			holder.resultIcon.setVisibility(ImageView.INVISIBLE);
		}else{
			if(f.enabled.equals("true")){
			holder.resultIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.following));
			}else{
				holder.resultIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.follower));
			}
		}
		
		// Listeners are created on each bind so that a recycled row acts on its current Follower
		// and position, not on the item it showed before.
		holder.layout.setOnClickListener(new FollowerProfileListener(this, f));
		holder.resultIcon.setOnClickListener(new FollowToggleListener(this, f, position));

		return convertView;
	}

}
