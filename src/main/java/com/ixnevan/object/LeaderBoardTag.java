/*
 * Holds a leaderboard tag's title and url, read from JSON, where both keys are required, or from a
 * Parcel.
 */
package com.ixnevan.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardTag implements Parcelable{
	String title;
	String url;
	

	public LeaderBoardTag(JSONObject json) throws JSONException{
		title = json.getString("title");
		url = json.getString("url");
	}

	public final String getTitle() {
		return title;
	}

	public final String getUrl() {
		return url;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes title before url, the order in which the Parcel constructor reads them back.
	 */
	@Override
	public void writeToParcel(Parcel destination, int flags) {
		destination.writeString(title);
		destination.writeString(url);
	}
	
	public static final Parcelable.Creator<LeaderBoardTag> CREATOR = new LeaderBoardTagCreator();
	
	public LeaderBoardTag(Parcel in){
		this.title = in.readString();
		this.url = in.readString();
	}
}
