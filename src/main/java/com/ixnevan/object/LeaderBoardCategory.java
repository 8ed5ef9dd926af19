/*
 * Holds a leaderboard category parsed from server JSON, with its tags as LeaderBoardTag objects,
 * and can be passed through a Parcel. JSON parsing throws on a missing cid, catename or tags key,
 * while best_player is optional.
 */
package com.ixnevan.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardCategory implements Parcelable{
	//{"cid":"1","catename":"Danh sách đại gia","tags":[{"title":"Đại gia sòng phẳng","url":"..."},{"title":"Đại gia sòng phéng","url":"..."}]}
	String categoryId;
	private String cateName;
	List<LeaderBoardTag> tags;
	private String bestPlayer = "";
	public LeaderBoardCategory(JSONObject json) throws JSONException{
		categoryId = json.getString("cid");
		cateName = json.getString("catename");
		
		
		JSONArray jsonTags = (JSONArray) json.getJSONArray("tags");
		int len = jsonTags.length();
		
		tags = new ArrayList<LeaderBoardTag>();
		for(int i=0;i<len;i++){
			tags.add(new LeaderBoardTag(jsonTags.getJSONObject(i)));
		}
		
		if(!json.isNull("best_player")){
			this.bestPlayer = json.getString("best_player");
		}
	}

	public final String getCateName() {
		return cateName;
	}

	public final List<LeaderBoardTag> getTags() {
		return tags;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes id, name and tag list in the order the Parcel constructor reads them; bestPlayer is
	 * not written, so a rebuilt copy has an empty string.
	 */
	@Override
	public void writeToParcel(Parcel destination, int flags) {
		destination.writeString(categoryId);
		destination.writeString(cateName);
		destination.writeList(tags);
	}
	
	public static final Parcelable.Creator<LeaderBoardCategory> CREATOR = new LeaderBoardCategoryCreator();
	
	public LeaderBoardCategory(Parcel in){
		this.categoryId = in.readString();
		this.cateName = in.readString();
		this.tags = new ArrayList<LeaderBoardTag>();
		// The class loader lets readList rebuild each LeaderBoardTag through its CREATOR.
		in.readList(tags, this.getClass().getClassLoader());
	}
}
