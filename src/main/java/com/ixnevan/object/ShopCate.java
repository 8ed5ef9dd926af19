package com.ixnevan.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shop category from the "cates" array of /apis/shopping/listcates: its id, the name shown
 * on its tag and the API path that lists its items.
 */
public class ShopCate implements Parcelable {
	int cateId;
	String name;
	String apiPath;

	/**
	 * "name" and "path" are required, and a missing one throws JSONException; "cate_id" is
	 * optional.
	 */
	public ShopCate(JSONObject json) throws JSONException {
		cateId = json.optInt("cate_id");
		name = json.getString("name");
		apiPath = json.getString("path");
	}

	public final String getName() {
		return name;
	}

	public final String getApiPath() {
		return apiPath;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel destination, int flags) {
		destination.writeInt(cateId);
		destination.writeString(name);
		destination.writeString(apiPath);
	}

	public static final Parcelable.Creator<ShopCate> CREATOR = new ShopCateCreator();

	/**
	 * Reads the fields in the order writeToParcel wrote them.
	 */
	public ShopCate(Parcel in) {
		this.cateId = in.readInt();
		this.name = in.readString();
		this.apiPath = in.readString();
	}
}
