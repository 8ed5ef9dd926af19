/*
 * Lets Android rebuild LeaderBoardCategory objects from a Parcel and allocate arrays of them for
 * parcelled collections.
 */
package com.ixnevan.object;

import android.os.Parcel;
import android.os.Parcelable;

final class LeaderBoardCategoryCreator implements Parcelable.Creator<LeaderBoardCategory> {
	public final LeaderBoardCategory createFromParcel(Parcel in) {
		return new LeaderBoardCategory(in);
	}

	public final LeaderBoardCategory[] newArray(int size) {
		return new LeaderBoardCategory[size];
	}
}
