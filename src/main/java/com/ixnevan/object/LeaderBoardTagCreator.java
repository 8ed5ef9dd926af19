/*
 * Lets Android rebuild LeaderBoardTag objects from a Parcel and allocate arrays of them.
 */
package com.ixnevan.object;

import android.os.Parcel;
import android.os.Parcelable;

final class LeaderBoardTagCreator implements Parcelable.Creator<LeaderBoardTag> {
	public final LeaderBoardTag createFromParcel(Parcel in) {
		return new LeaderBoardTag(in);
	}

	public final LeaderBoardTag[] newArray(int size) {
		return new LeaderBoardTag[size];
	}
}
