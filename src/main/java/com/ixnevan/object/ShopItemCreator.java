/*
 * Rebuilds ShopItem objects from a Parcel through their Parcel constructor and allocates ShopItem
 * arrays.
 */
package com.ixnevan.object;

import android.os.Parcel;
import android.os.Parcelable;

final class ShopItemCreator implements Parcelable.Creator<ShopItem> {
	public final ShopItem createFromParcel(Parcel in) {
		return new ShopItem(in);
	}

	public final ShopItem[] newArray(int size) {
		return new ShopItem[size];
	}
}
