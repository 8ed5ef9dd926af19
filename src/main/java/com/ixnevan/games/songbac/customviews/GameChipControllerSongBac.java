package com.ixnevan.games.songbac.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.ChipCallback;
import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Random;

/**
 * The chips on the board of a dealer game, drawn over the whole table: each chip belongs to a
 * player and lies on a slot. Chips fly from a player to a slot when they bet, from the losing
 * slots to the house, from the house to the winning slots and from there to their owners. Places
 * are given in screen coordinates (Rect of a slot, or a view's centre). With animate false, every
 * move is made at once and its callback is called at once.
 */
public class GameChipControllerSongBac extends RelativeLayout {

	/** One chip on the board. */
	static final class Chip {
		final View view;
		final String owner;
		final String slot;
		final int code;

		Chip(View view, String owner, String slot, int code) {
			this.view = view;
			this.owner = owner;
			this.slot = slot;
			this.code = code;
		}
	}

	private static final long MOVE_DURATION = 400L;

	private final ArrayList<Chip> chips = new ArrayList<Chip>();
	/** How wide each slot's chips spread, by slot key; a slot not in it uses its bounds' width. */
	private final HashMap<String, Integer> slotSpreads = new HashMap<String, Integer>();
	private final Random random = new Random();

	public GameChipControllerSongBac(Context context) {
		super(context);
	}

	public GameChipControllerSongBac(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The chip picture of a chip level code (105, 101, 104, 103). */
	public static int getChipDrawable(int code) {
		switch (code) {
			case 101:
				return R.drawable.songbac_chip_101;
			case 104:
				return R.drawable.songbac_chip_104;
			case 103:
				return R.drawable.songbac_chip_103;
			default:
				return R.drawable.songbac_chip_105;
		}
	}

	/** Chips on this slot spread over at most the given width round its centre. */
	public final void addSlot(Rect bounds, String slotKey, int spread) {
		slotSpreads.put(slotKey, spread);
	}

	/** Puts a chip of a player on a slot, flying from a view when animate is true. */
	public final void addChip(View from, Rect to, String owner, String slotKey, int code, ChipCallback callback,
			boolean animate) {
		Chip chip = placeChip(to, owner, slotKey, code);
		if (animate && from != null) {
			int[] remaining = {1};
			moveIn(chip.view, from, new ChipMoveListener(this, chip.view, false, remaining, callback));
		} else if (callback != null) {
			callback.onComplete();
		}
	}

	/** A player takes the chips back from a slot (the bets reset): they fly to the view. */
	public final void takeBackChips(String owner, String slotKey, View to, boolean animate) {
		ArrayList<Chip> taken = new ArrayList<Chip>();
		for (Chip chip : chips) {
			if (chip.owner.equals(owner) && chip.slot.equals(slotKey)) {
				taken.add(chip);
			}
		}
		moveOut(taken, to, null, animate);
	}

	/** The chips of every slot not in winners go to the house (to); the callback follows the last. */
	public final void collectChips(View to, ArrayList<?> winners, ChipCallback callback, boolean animate) {
		ArrayList<Chip> lost = new ArrayList<Chip>();
		for (Chip chip : chips) {
			if (!winners.contains(chip.slot)) {
				lost.add(chip);
			}
		}
		moveOut(lost, to, callback, animate);
	}

	/**
	 * The house pays a winning slot: each chip on it gets ratio chips of the same owner and value
	 * beside it, flying from the house.
	 */
	public final void dropChips(View from, Rect to, String slotKey, int ratio, ChipCallback callback, boolean animate) {
		ArrayList<Chip> onSlot = new ArrayList<Chip>();
		for (Chip chip : chips) {
			if (chip.slot.equals(slotKey)) {
				onSlot.add(chip);
			}
		}
		int[] remaining = {onSlot.size() * Math.max(ratio, 0)};
		if (remaining[0] == 0 || !animate || from == null) {
			for (Chip chip : onSlot) {
				for (int i = 0; i < ratio; i++) {
					placeChip(to, chip.owner, slotKey, chip.code);
				}
			}
			if (callback != null) {
				callback.onComplete();
			}
			return;
		}
		for (Chip chip : onSlot) {
			for (int i = 0; i < ratio; i++) {
				Chip paid = placeChip(to, chip.owner, slotKey, chip.code);
				moveIn(paid.view, from, new ChipMoveListener(this, paid.view, false, remaining, callback));
			}
		}
	}

	/**
	 * The chips of the winning slots go to their owners: a seated player's seat, the user's money
	 * (myView) or, for players without a seat, othersView.
	 */
	public final void payoutChips(Hashtable<String, SeatGeneral> seats, String myId, View myView, View othersView,
			ArrayList<?> winners, ChipCallback callback, boolean animate) {
		ArrayList<Chip> won = new ArrayList<Chip>();
		for (Chip chip : chips) {
			if (winners.contains(chip.slot)) {
				won.add(chip);
			}
		}
		if (won.isEmpty() || !animate) {
			moveOut(won, null, callback, false);
			return;
		}
		int[] remaining = {won.size()};
		for (Chip chip : won) {
			View to = chip.owner.equals(myId) ? myView : seats.containsKey(chip.owner) ? seats.get(chip.owner) : othersView;
			chips.remove(chip);
			chip.view.startAnimation(moveTo(chip.view, to, new ChipMoveListener(this, chip.view, true, remaining, callback)));
		}
	}

	/** Takes every chip off the board. */
	public final void clearChips() {
		for (Chip chip : chips) {
			chip.view.clearAnimation();
			removeView(chip.view);
		}
		chips.clear();
	}

	/** Shows a won or lost amount over a view, rising and fading. */
	public final void showAmount(long amount, View target) {
		TextView text = new TextView(getContext());
		text.setText((amount > 0 ? "+" : "") + MoneyFormat.formatAmount(amount));
		text.setTextColor(amount >= 0 ? Color.YELLOW : Color.RED);
		text.setShadowLayer(2.0F, 1.0F, 1.0F, Color.BLACK);
		text.setTextSize(16.0F);
		int[] center = centerOf(target);
		int[] origin = new int[2];
		getLocationOnScreen(origin);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(center[0] - origin[0] - ViewUtils.dpToPixels(getContext(), 24), center[1] - origin[1], 0, 0);
		addView(text, params);
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation rise = new TranslateAnimation(0, 0, 0, -ViewUtils.dpToPixels(getContext(), 40));
		AlphaAnimation fade = new AlphaAnimation(1.0F, 0.0F);
		fade.setStartOffset(1500L);
		set.addAnimation(rise);
		set.addAnimation(fade);
		set.setDuration(2000L);
		set.setAnimationListener(new ChipMoveListener(this, text, true, new int[] {1}, null));
		text.startAnimation(set);
	}

	/** A chip view at a random place of the slot's area (screen coordinates). */
	private Chip placeChip(Rect to, String owner, String slotKey, int code) {
		int size = getResources().getDimensionPixelSize(R.dimen.dimen20);
		int[] origin = new int[2];
		getLocationOnScreen(origin);
		int spread = slotSpreads.containsKey(slotKey) ? Math.min(slotSpreads.get(slotKey), to.width()) : to.width();
		int x = to.centerX() - spread / 2 + random.nextInt(Math.max(spread - size, 1));
		int y = to.top + random.nextInt(Math.max(to.height() - size, 1));
		ImageView view = new ImageView(getContext());
		view.setImageResource(getChipDrawable(code));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
		params.setMargins(x - origin[0], y - origin[1], 0, 0);
		addView(view, params);
		Chip chip = new Chip(view, owner, slotKey, code);
		chips.add(chip);
		return chip;
	}

	/** Takes chips off the board, flying to a view when animated; the callback follows the last. */
	private void moveOut(ArrayList<Chip> moving, View to, ChipCallback callback, boolean animate) {
		chips.removeAll(moving);
		if (moving.isEmpty() || !animate || to == null) {
			for (Chip chip : moving) {
				chip.view.clearAnimation();
				removeView(chip.view);
			}
			if (callback != null) {
				callback.onComplete();
			}
			return;
		}
		int[] remaining = {moving.size()};
		for (Chip chip : moving) {
			chip.view.startAnimation(moveTo(chip.view, to, new ChipMoveListener(this, chip.view, true, remaining, callback)));
		}
	}

	private void moveIn(View chip, View from, ChipMoveListener listener) {
		int[] start = centerOf(from);
		int[] end = centerOf(chip);
		TranslateAnimation move = new TranslateAnimation(start[0] - end[0], 0, start[1] - end[1], 0);
		move.setDuration(MOVE_DURATION);
		move.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
		move.setAnimationListener(listener);
		chip.startAnimation(move);
	}

	private TranslateAnimation moveTo(View chip, View to, ChipMoveListener listener) {
		int[] start = centerOf(chip);
		int[] end = centerOf(to);
		TranslateAnimation move = new TranslateAnimation(0, end[0] - start[0], 0, end[1] - start[1]);
		move.setDuration(MOVE_DURATION);
		move.setFillAfter(true);
		move.setInterpolator(getContext(), android.R.anim.accelerate_interpolator);
		move.setAnimationListener(listener);
		return move;
	}

	/** The screen centre of a view; a chip not laid out yet uses its margins. */
	private int[] centerOf(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		if (view.getWidth() == 0 && view.getLayoutParams() instanceof RelativeLayout.LayoutParams && view.getParent() == this) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
			int[] origin = new int[2];
			getLocationOnScreen(origin);
			location[0] = origin[0] + params.leftMargin;
			location[1] = origin[1] + params.topMargin;
			return new int[] {location[0] + params.width / 2, location[1] + params.height / 2};
		}
		return new int[] {location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2};
	}
}
