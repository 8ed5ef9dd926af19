/*
 * Holds the views of one friend list row so that getView looks them up once for each inflated row.
 * The constructor that takes a byte forwards to the private one.
 */
package com.ixnevan.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevan.customviews.v2.ProfileLevelView;

final class FriendViewHolder {

	private FriendViewHolder(FriendListAdapter adapter1){
		adapter = adapter1;
	}

	FriendViewHolder(FriendListAdapter adapter1, byte unused){
		this(adapter1);
	}
	
	final FriendListAdapter adapter;
	ImageView avatar;
	ProfileLevelView rankView;
	Button joinButton;
	TextView status;
	TextView name;
	TextView cash;

}
