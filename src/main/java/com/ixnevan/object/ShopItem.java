/*
 * Holds a shop item's prices, image urls, name, ids and message, built from server JSON, from two
 * image urls alone, or from a Parcel. Every JSON key is optional and a null object leaves all
 * defaults, while getImageUrl chooses between the normal and large image by screen density.
 */
package com.ixnevan.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopItem implements Parcelable{

	private int gcoin;
	private String itemUrl;
	private String itemUrlLarge;
	private int levelRequest;
	private String itemName;
	private int permanent;
	private int cateId;
	private int itemId;
	private int ncoin;
	private String message;
	
	/**
	 * Sets only the two image urls; all other fields keep 0 or null.
	 */
	public ShopItem(String itemUrl, String itemUrlLarge){
		this.itemUrl = itemUrl;
		this.itemUrlLarge = itemUrlLarge;
	}
	
	/**
	 * Keys are read only when present, so absent ones leave ints at 0 and strings at null.
	 */
	public ShopItem(JSONObject json) throws JSONException{
		if(json != null){
			if(json.has("gcoin")){
				gcoin = json.getInt("gcoin");
			}
			if(json.has("item_url")){
				itemUrl = json.getString("item_url");
			}
			
			if(json.has("item_url_large")){
				itemUrlLarge = json.getString("item_url_large");
			}
			if(json.has("level_request")){
				levelRequest = json.getInt("level_request");
			}
			
			if(json.has("item_name")){
				itemName = json.getString("item_name");
			}
			if(json.has("permanent")){
				permanent = json.getInt("permanent");
			}
			
			if(json.has("cate_id")){
				cateId = json.getInt("cate_id");
			}
			
			if(json.has("item_id")){
				itemId = json.getInt("item_id");
			}
			
			if(json.has("ncoin")){
				ncoin = json.getInt("ncoin");
			}
			// Read after item_url, so url wins when both are given; url_large likewise overrides
			// item_url_large.
			if(json.has("url")){
				itemUrl = json.getString("url");
			}
			if(json.has("url_large")){
				itemUrlLarge = json.getString("url_large");
			}
			if(json.has("message")){
				message = json.getString("message");
			}
		}
	}

	public final String getItemName() {
		return itemName;
	}
	
	/**
	 * Reads the current display's density: high and extra-high get the large url, and every other
	 * density, including higher ones not listed, gets the normal url.
	 */
	public final String getImageUrl(WindowManager wm) {
		DisplayMetrics display;
		display = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(display);
		if (display.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			return itemUrl;
		} else if (display.densityDpi == DisplayMetrics.DENSITY_HIGH) {
			return itemUrlLarge;
		} else if (display.densityDpi == DisplayMetrics.DENSITY_LOW) {
			return itemUrl;
		} else if (display.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			return itemUrl;
		} else if (display.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			return itemUrlLarge;
		} else
			return itemUrl;
	}

	
	public final int getGcoin() {
		return gcoin;
	}

	public final String getItemUrl() {
		return itemUrl;
	}


	public final int getItemId() {
		return itemId;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public final int getNcoin() {
		return ncoin;
	}

	/**
	 * Writes ten fields in a fixed order that the Parcel constructor reads back exactly, so the
	 * two must change together.
	 */
	@Override
	public void writeToParcel(Parcel destination, int flags) {
		destination.writeInt(gcoin);
		destination.writeString(itemUrl);
		destination.writeString(itemUrlLarge);
		destination.writeInt(levelRequest);
		destination.writeString(itemName);
		destination.writeInt(permanent);
		destination.writeInt(cateId);
		destination.writeInt(itemId);
		destination.writeInt(ncoin);
		destination.writeString(message);
	}
	
	/**
	 * Used by the Parcelable framework to rebuild items through the Parcel constructor.
	 */
	public static final Parcelable.Creator<ShopItem> CREATOR = new ShopItemCreator();
	
	public ShopItem(Parcel in){
		this.gcoin = in.readInt();
		this.itemUrl = in.readString();
		this.itemUrlLarge = in.readString();
		this.levelRequest = in.readInt();
		this.itemName = in.readString();
		this.permanent = in.readInt();
		this.cateId = in.readInt();
		this.itemId = in.readInt();
		this.ncoin = in.readInt();
		this.message = in.readString();
	}

	public final String getItemUrlLarge() {
		return itemUrlLarge;
	}

	public final String getMessage() {
		return message;
	}

}
