package com.ixnevan.games.songbac.longho.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixnevan.games.songbac.customviews.GameChipControllerSongBac;

import java.util.ArrayList;

/**
 * The chips on the Long Ho board: the dealer games' chips, and the zone that won the round, whose
 * chips are paid while the others go to the house.
 */
public class GameChipControllerLongHo extends GameChipControllerSongBac {

	private final ArrayList<String> winners = new ArrayList<String>();
	private View winningArea;

	public GameChipControllerLongHo(Context context) {
		super(context);
	}

	public GameChipControllerLongHo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The winning zone's place on the board. */
	public final void markWinningArea(View area, String zone) {
		winningArea = area;
	}

	/** The zone that won this round. */
	public final void markWinner(String zone) {
		winners.clear();
		winners.add(zone);
	}

	/** The zones that won this round: none before the result. */
	public final ArrayList<String> getWinners() {
		return winners;
	}

	public final View getWinningArea() {
		return winningArea;
	}

	/** A new round: no zone has won. */
	public final void clearWinners() {
		winners.clear();
		winningArea = null;
	}
}
