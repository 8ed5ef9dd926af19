/*
 * Rebuilds ShopCate objects from a Parcel through their Parcel constructor and allocates ShopCate
 * arrays.
 */
package com.ixnevan.object;

import android.os.Parcel;
import android.os.Parcelable;

final class ShopCateCreator implements Parcelable.Creator<ShopCate> {
	public final ShopCate createFromParcel(Parcel in) {
		return new ShopCate(in);
	}

	public final ShopCate[] newArray(int size) {
		return new ShopCate[size];
	}
}
