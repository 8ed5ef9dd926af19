/*
 * Runs a xoc dia table on top of SongBacActivity: it finds the disk, four coins and bowl views,
 * builds six screen rectangles for the bet spots from display density, and animates the bowl
 * shake, drop, lift and a zoom on the coins. Server pushes and socket replies arrive on the
 * caller's thread; this class mostly wraps them in runnables that take the activity and posts them
 * to mainHandler or runOnUiThread. The finish-round push paces its steps with timed waits on
 * waitLock. The code shares roundActive, betPhaseEnded, dealerId, dealerSeat and slotRects;
 * onGameState rebuilds the whole table from a snapshot, and it calls initSlotRects before any slot
 * lookup.
 */
package com.ixnevan.games.songbac;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.RequestSender;
import com.ixnevan.games.Localizer;
import com.ixnevan.games.data.BetRecord;
import com.ixnevan.games.data.GamePlayerData;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.data.TableStateMessage;
import com.ixnevan.games.songbac.customviews.GameChipControllerSongBac;
import com.ixnevan.games.songbac.xocdia.customviews.GameActionControlsXocDia;
import com.ixnevan.ui.R;
import com.ixnevan.utils.AnimationHelper;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.ViewUtils;
import com.ixnevan.utils.sound.SoundManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Adds six bet spots ("EVEN", "ODD", "4-0", "0-4", "3-1", "1-3") to the base game. Many steps of a
 * round run in separate runnable and listener classes, each given this activity.
 */
public class XocDiaActivity extends SongBacActivity {
	
	/**
	 * Set in goToLogin; shaken and zoomed together with the bowl and the coin panel.
	 */
	ImageView diskView;
	ImageView bowlView;
	
	/**
	 * Null until initSlotRects first runs; after that they are never rebuilt, so later changes to
	 * display size do not move them.
	 */
	private Rect evenRect;
	private Rect oddRect;
	private Rect fourZeroRect;
	private Rect zeroFourRect;
	private Rect threeOneRect;
	private Rect oneThreeRect;
	
	/**
	 * Shows the user's money and is the start point of the user's own chips in onPlayerBets.
	 */
	TextView userMoneyView;
	
	/**
	 * Start point for chips of players who have no seat here, both in onPlayerBets and for others'
	 * bets in onGameState.
	 */
	ImageButton showOutPlayerButton;

	/** The line telling the round's step (the dealer's choices, the result). */
	TextView statusText;
	
	/**
	 * Together with historyRows, passed to initHistoryGrid, which gives an 8 by 4 grid of history
	 * cells.
	 */
	final int	historyColumns	= 8;
	final int	historyRows		= 4;
	
	/**
	 * Filled from coin_panel in goToLogin; index i matches row i of marginSides in
	 * randomizeCoinMargins.
	 */
	ImageView[]				coinViews		= new ImageView[4];
	/**
	 * Keyed by the slot short names that the table snapshot uses, so onGameState can find a spot's
	 * Rect by slot name.
	 */
	HashMap<String, Rect>	slotRects		= new HashMap<String, Rect>();
	/**
	 * Holds each slot's total from the snapshot, cast from its stored type to int.
	 */
	HashMap<String, Integer>	slotTotals	= new HashMap<String, Integer>();
	
	/**
	 * While a round is active, this flag makes updateControls give the dealer state 6 instead of
	 * 2; the finish-round push clears it.
	 */
	boolean betPhaseEnded = false;

	private final int MAX_VISIBLE_COINS = 5;

	@Override
	protected final int getLayoutId() {
		return R.layout.game_xocdia;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Looks up the views after the base setup. bindListeners dereferences showOutPlayerButton, so
	 * this lookup must have run first.
	 */
	@Override
	protected final void goToLogin() {
		super.goToLogin();

		// The disk, its coins and the bowl keep the board's unscaled size, as the bet spots round them do.
		final View coinPanel = findViewById(R.id.coin_panel);
		// The coins are looked up inside coin_panel rather than in the whole window.
		coinViews[0] = (ImageView) coinPanel.findViewById(R.id.coin0);
		coinViews[1] = (ImageView) coinPanel.findViewById(R.id.coin1);
		coinViews[2] = (ImageView) coinPanel.findViewById(R.id.coin2);
		coinViews[3] = (ImageView) coinPanel.findViewById(R.id.coin3);

		diskView = (ImageView) findViewById(R.id.disk);

		bowlView = (ImageView) findViewById(R.id.bowl);
		
		((GameActionControlsXocDia) actionControls).initHistoryGrid(historyColumns, historyRows,(int)ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.xocdia_history_cell_width), (int)ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.xocdia_history_cell_height),
				(int)ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.xocdia_history_cell_marginleft), (int)ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.xocdia_history_cell_margintop),
                (int)ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.xocdia_history_cell_img_size));

		// Unlike the disk and coins, the money text and its icon go through ViewUtils.scaleView.
		userMoneyView = (TextView) findViewById(R.id.user_money);
		ViewUtils.scaleView((View) userMoneyView);
		ViewUtils.scaleView((View) findViewById(R.id.ic_user_money));
		showOutPlayerButton = (ImageButton) findViewById(R.id.show_out_player);
		statusText = (TextView) findViewById(R.id.status_text);
	}
	
	@Override
	protected final void bindListeners() {
		super.bindListeners();
		// Control events go to a listener object that holds this activity.
		actionControls.setListener(new ActionControlsListener(this));
		
		showOutPlayerButton.setOnClickListener(new ShowOutPlayerClickListener(this));
	}
	

	/**
	 * Seeded with the current time. randomizeCoinMargins uses it, so coin positions differ between
	 * runs.
	 */
	Random random = new Random(System.currentTimeMillis());

	/**
	 * Builds every spot Rect when any one of them is still null, then maps them by name. Each
	 * spot's left edge is the half-frame offset plus a dp offset times density. The width and
	 * height are also dp times density. Example: with a viewFrameWidth of 200 and density 2, left
	 * is 100, and EVEN spans x 286 to 456 and y 238 to 318.
	 */
	final void initSlotRects() {
		if (evenRect == null || oddRect == null || fourZeroRect == null || zeroFourRect == null || threeOneRect == null
				|| oneThreeRect == null) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			int deviceWidth = metrics.widthPixels;
			// The device width less the default_width dimension; half of it centres the fixed-size
			// board horizontally.
			int viewFrameWidth = deviceWidth - getResources().getDimensionPixelSize(R.dimen.default_width);
			
			int left;
			int right;
			int top;
			int bottom;

			left = (viewFrameWidth >> 1) ;
			top = (int) (119 * metrics.density);
			right = left + (int) (93 * metrics.density) + (int) (85 * metrics.density);
			bottom = top + (int) (40 * metrics.density);
			// The local right already includes the dp offset, so the Rect starts at left plus that
			// offset and is 85dp wide.
			evenRect = new Rect(left + (int) (93 * metrics.density), top, right, bottom);
			
			left =  (viewFrameWidth >> 1) ;
			top = (int) (119 * metrics.density);
			right = left + (int) (301 * metrics.density) + (int) (85 * metrics.density);
			bottom = top + (int) (40 * metrics.density);
			oddRect = new Rect(left + (int) (301 * metrics.density), top, right, bottom);

			
			// The four count spots share one row at 193dp, each 29dp high and 69dp wide, at
			// offsets 94, 168, 243 and 318dp.
			left =  (viewFrameWidth >> 1) ;
			top = (int) (193 * metrics.density);
			right = left + (int) (94 * metrics.density) + (int) (69 * metrics.density);
			bottom = top + (int) (29 * metrics.density);
			fourZeroRect = new Rect(left + (int) (94 * metrics.density), top, right, bottom);
			
			left =  (viewFrameWidth >> 1) ;
			top = (int) (193 * metrics.density);
			right = left + (int) (168 * metrics.density) + (int) (69 * metrics.density);
			bottom = top + (int) (29 * metrics.density);
			zeroFourRect = new Rect(left + (int) (168 * metrics.density), top, right, bottom);

			left =  (viewFrameWidth >> 1) ;
			top = (int) (193 * metrics.density);
			right = left + (int) (243 * metrics.density) + (int) (69 * metrics.density);
			bottom = top + (int) (29 * metrics.density);
			threeOneRect = new Rect(left + (int) (243 * metrics.density), top, right, bottom);
			
			left =  (viewFrameWidth >> 1) ;
			top = (int) (193 * metrics.density);
			right = left + (int) (318 * metrics.density) + (int) (69 * metrics.density);
			bottom = top + (int) (29 * metrics.density);
			oneThreeRect = new Rect(left + (int) (318 * metrics.density), top, right, bottom);
			
			// These keys must match the slot names in TableStateMessage; an unknown name makes
			// slotRects.get return null in onGameState.
			slotRects.put("EVEN", evenRect);
			slotRects.put("ODD", oddRect);
			slotRects.put("4-0", fourZeroRect);
			slotRects.put("0-4", zeroFourRect);
			slotRects.put("3-1", threeOneRect);
			slotRects.put("1-3", oneThreeRect);
		}
	}

	// Gives each coin a random margin on the sides listed for it, so the coins never lie the same way twice
	void randomizeCoinMargins() {
		final int maxMargin = getResources().getDimensionPixelSize(R.dimen.dimen8);
		// A 1 in marginSides lets that side (left, top, right, bottom) take a random margin from 0
		// up to just under maxMargin; a 0 keeps that side at zero. Example: coin 2 uses {1,0,1,0};
		// with maxMargin 16 and a left factor of 0.5, its left margin is 8, and its top and bottom
		// stay 0.
		final int[][] marginSides = { { 1, 1, 0, 0 }, { 0, 1, 1, 0 }, { 1, 0, 1, 0 }, { 0, 0, 1, 1 } };
		for (int i = 0; i < coinViews.length; i++) {
			// The cast needs each coin's parent to be a RelativeLayout.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coinViews[i].getLayoutParams();
			float leftFactor = random.nextFloat();
			float topFactor = random.nextFloat();
			float rightFactor = random.nextFloat();
			float bottomFactor = random.nextFloat();
			params.setMargins((int) (leftFactor * (marginSides[i][0] * maxMargin)), (int) (topFactor * (marginSides[i][1] * maxMargin)),
					(int) (rightFactor * (marginSides[i][2] * maxMargin)), (int) (bottomFactor * (marginSides[i][3] * maxMargin)));
			coinViews[i].setLayoutParams(params);
		}
	}

	/**
	 * Reads the reply's "ok" array and handles it like a pushed slot result.
	 */
	void onSlotResultResponse(final ServerResponse response) throws JSONException {
		onSlotResult(response.getJSONArray("ok"));
	}

	/**
	 * Property-animator form of the bowl shake. It copies the disk values to an int array for
	 * BowlShakeAnimatorListener. When the activity is not resumed, it hides the bowl and starts no
	 * animation or listener.
	 */
	void shakeBowlAnimator(final JSONArray diskValues) throws JSONException {
		final int[] diskValuesInt = new int[diskValues.length()];
		for (int i = 0; i < diskValuesInt.length; i++) {
			diskValuesInt[i] = diskValues.getInt(i);
		}
		if (isResumed) {
			Random offsetRandom = new Random(System.currentTimeMillis());
			int maxOffset = getResources().getDimensionPixelOffset(R.dimen.dimen10);
			int minOffset = getResources().getDimensionPixelOffset(R.dimen.dimen7);
			// random offsets in [-maxOffset, maxOffset), pushed out to at least minOffset
			int offsetX = offsetRandom.nextInt(maxOffset << 1) - maxOffset;
			// Example: if maxOffset is 20 and minOffset is 14, nextInt(40) minus 20 gives -20 to
			// 19. A draw of 25 gives 5, which is pushed out to 14. A draw of 3 gives -17, which
			// stays. A result of exactly 0 becomes +minOffset.
			if (Math.abs(offsetX) < minOffset) {
				offsetX = offsetX < 0 ? -minOffset : minOffset;
			}
			int offsetY = offsetRandom.nextInt(maxOffset << 1) - maxOffset;
			if (Math.abs(offsetY) < minOffset) {
				offsetY = offsetY < 0 ? -minOffset : minOffset;
			}
			ObjectAnimator bowlShakeX = ObjectAnimator.ofFloat(bowlView, "translationX", -offsetX, 0f);
			// A repeat count of 14 gives 15 runs; at 120 ms each, the shake lasts 1800 ms, the
			// same length as the vibration below.
			bowlShakeX.setRepeatCount(14);
			ObjectAnimator bowlShakeY = ObjectAnimator.ofFloat(bowlView, "translationY", -offsetY, 0f);
			bowlShakeY.setRepeatCount(14);
			ObjectAnimator diskShakeX = ObjectAnimator.ofFloat(diskView, "translationX", -offsetX, 0f);
			diskShakeX.setRepeatCount(14);
			ObjectAnimator diskShakeY = ObjectAnimator.ofFloat(diskView, "translationY", -offsetY, 0f);
			diskShakeY.setRepeatCount(14);
			ObjectAnimator bowlResetX = ObjectAnimator.ofFloat(bowlView, "translationX", 0f, 0f);
			ObjectAnimator bowlResetY = ObjectAnimator.ofFloat(bowlView, "translationY", 0f, 0f);
			ObjectAnimator diskResetX = ObjectAnimator.ofFloat(diskView, "translationX", 0f, 0f);
			ObjectAnimator diskResetY = ObjectAnimator.ofFloat(diskView, "translationY", 0f, 0f);
			AnimatorSet shakeSet = new AnimatorSet();
			// The four shakes run together. The four zero-to-zero animators play after them, which
			// leaves both views at translation 0.
			shakeSet.play(bowlShakeX).with(bowlShakeY).with(diskShakeX).with(diskShakeY).before(bowlResetX).before(bowlResetY)
					.before(diskResetX).before(diskResetY);
			// On an AnimatorSet, this duration applies to every child, including the reset
			// animators.
			shakeSet.setDuration(120);
			shakeSet.setInterpolator(new CycleInterpolator(2f));
			shakeSet.addListener(new BowlShakeAnimatorListener(this, diskValuesInt));
			shakeSet.start();
			SoundManager.getInstance(getApplicationContext()).vibrate(1800);
		} else {
			bowlView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Picks the view that chips fly from: the money view for the user, the player's seat if
	 * seated, otherwise showOutPlayerButton. Each new bet entry gives its slot from element 0 and
	 * its amount from element 2; the other BetRecord fields are -1. The view work is posted to
	 * mainHandler.
	 */
	private void onPlayerBets(final String player, final long totalMoney, final JSONArray newBets) throws JSONException{
		View from = showOutPlayerButton;
		if(player.equals(app.getUserInfo().name)){
			from = userMoneyView;
		}else if(seats.containsKey(player)){
			// SongBacSeat is a View, so a seat can serve as a flight origin.
			from = (SongBacSeat) seats.get(player);
		}
		
		final BetRecord[] changedBets = new BetRecord[newBets.length()];
		for(int i =0;i<newBets.length();i++){
			JSONArray newBetRecord = newBets.getJSONArray(i);
			changedBets[i] = new BetRecord(newBetRecord.getString(0), -1, newBetRecord.getLong(2), -1);
		}
		
		mainHandler.post(new PlayerBetsRunnable(this,player,changedBets, from, totalMoney));
	}

	/**
	 * Drops the bowl from dimen192 above its place down to rest over 1000 ms. The bowl is made
	 * visible before start, so a bowl hidden by a skipped shake reappears for the drop.
	 */
	void lowerBowlAnimator() {
		ObjectAnimator animator = ObjectAnimator.ofFloat(bowlView, "translationY",
				-ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.dimen192), 0f);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.setDuration(1000);
		animator.addListener(new BowlDropAnimatorListener(this));
		bowlView.setVisibility(View.VISIBLE);
		animator.start();
	}

	/**
	 * View-animation lift from rest to dimen192 above. It leaves visibility alone;
	 * BowlLiftAnimationListener handles the end.
	 */
	void raiseBowl() {
		TranslateAnimation animation = AnimationHelper.translateY(0f,
				-ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.dimen192));
		animation.setDuration(1000);
		animation.setInterpolator(getApplicationContext(), android.R.anim.decelerate_interpolator);
		animation.setAnimationListener(new BowlLiftAnimationListener(this));
		bowlView.startAnimation(animation);
	}

	/**
	 * View-animation zoom: the coin panel scales to 1.4 and the disk to 1.3 in 200 ms, holds, then
	 * shrinks from 1000 ms, ending at 1200 ms. Passing false to AnimationSet lets each scale keep
	 * its own interpolator. Only the panel set carries the listener.
	 */
	void zoomCoinPanel() {
		final View coinPanel = findViewById(R.id.coin_panel);
		ScaleAnimation panelZoomIn = AnimationHelper.scale(1f, 1.4f, 1f, 1.4f);
		panelZoomIn.setDuration(200);
		panelZoomIn.setInterpolator(getApplicationContext(), android.R.anim.decelerate_interpolator);
		ScaleAnimation panelZoomOut = AnimationHelper.scale(1.4f, 1f, 1.4f, 1f);
		panelZoomOut.setDuration(200);
		panelZoomOut.setStartOffset(1000);
		panelZoomOut.setInterpolator(getApplicationContext(), android.R.anim.accelerate_interpolator);
		AnimationSet panelSet = new AnimationSet(false);
		panelSet.addAnimation(panelZoomIn);
		panelSet.addAnimation(panelZoomOut);
		panelSet.setAnimationListener(new CoinZoomAnimationListener(this));
		coinPanel.startAnimation(panelSet);
		ScaleAnimation diskZoomIn = AnimationHelper.scale(1f, 1.3f, 1f, 1.3f);
		diskZoomIn.setDuration(200);
		diskZoomIn.setInterpolator(getApplicationContext(), android.R.anim.decelerate_interpolator);
		ScaleAnimation diskZoomOut = AnimationHelper.scale(1.3f, 1f, 1.3f, 1f);
		diskZoomOut.setDuration(200);
		diskZoomOut.setStartOffset(1000);
		diskZoomOut.setInterpolator(getApplicationContext(), android.R.anim.accelerate_interpolator);
		AnimationSet diskSet = new AnimationSet(false);
		diskSet.addAnimation(diskZoomIn);
		diskSet.addAnimation(diskZoomOut);
		diskView.startAnimation(diskSet);
	}

	/**
	 * Property-animator form of the zoom. Both sets start at once, but the zoom-out is delayed
	 * 1000 ms. No duration is set, so each uses the ValueAnimator default.
	 * CoinZoomAnimatorListener is attached to the zoom-out set only.
	 */
	void zoomCoinPanelAnimator() {
		final View coinPanel = findViewById(R.id.coin_panel);
		ObjectAnimator panelInX = ObjectAnimator.ofFloat(coinPanel, "scaleX", 1f, 1.4f);
		ObjectAnimator panelInY = ObjectAnimator.ofFloat(coinPanel, "scaleY", 1f, 1.4f);
		ObjectAnimator diskInX = ObjectAnimator.ofFloat(diskView, "scaleX", 1f, 1.3f);
		ObjectAnimator diskInY = ObjectAnimator.ofFloat(diskView, "scaleY", 1f, 1.3f);
		AnimatorSet zoomInSet = new AnimatorSet();
		zoomInSet.setInterpolator(new DecelerateInterpolator());
		zoomInSet.playTogether(panelInX, panelInY, diskInX, diskInY);
		zoomInSet.start();
		ObjectAnimator panelOutX = ObjectAnimator.ofFloat(coinPanel, "scaleX", 1.4f, 1f);
		ObjectAnimator panelOutY = ObjectAnimator.ofFloat(coinPanel, "scaleY", 1.4f, 1f);
		ObjectAnimator diskOutX = ObjectAnimator.ofFloat(diskView, "scaleX", 1.3f, 1f);
		ObjectAnimator diskOutY = ObjectAnimator.ofFloat(diskView, "scaleY", 1.3f, 1f);
		AnimatorSet zoomOutSet = new AnimatorSet();
		zoomOutSet.setInterpolator(new DecelerateInterpolator());
		zoomOutSet.playTogether(panelOutX, panelOutY, diskOutX, diskOutY);
		zoomOutSet.setStartDelay(1000);
		zoomOutSet.addListener(new CoinZoomAnimatorListener(this));
		zoomOutSet.start();
	}

	/**
	 * View-animation form of the shake. A repeat count of 15 gives 16 runs of 120 ms (1920 ms).
	 * The listener sits on the bowl's animation only, so it fires only when isResumed lets the
	 * bowl animation start.
	 */
	void shakeBowl(final JSONArray diskValues) throws JSONException {
		final int[] diskValuesInt = new int[diskValues.length()];
		for (int i = 0; i < diskValuesInt.length; i++) {
			diskValuesInt[i] = diskValues.getInt(i);
		}
		Random offsetRandom = new Random(System.currentTimeMillis());
		int maxOffset = getResources().getDimensionPixelOffset(R.dimen.dimen10);
		int minOffset = getResources().getDimensionPixelOffset(R.dimen.dimen7);
		// random offsets in [-maxOffset, maxOffset), pushed out to at least minOffset
		int offsetX = offsetRandom.nextInt(maxOffset << 1) - maxOffset;
		if (Math.abs(offsetX) < minOffset) {
			offsetX = offsetX < 0 ? -minOffset : minOffset;
		}
		int offsetY = offsetRandom.nextInt(maxOffset << 1) - maxOffset;
		if (Math.abs(offsetY) < minOffset) {
			offsetY = offsetY < 0 ? -minOffset : minOffset;
		}
		TranslateAnimation bowlShake = AnimationHelper.translate(offsetX, offsetY);
		bowlShake.setDuration(120);
		bowlShake.setInterpolator(getApplicationContext(), R.anim.cycle_interpolator);
		bowlShake.setRepeatCount(15);
		bowlShake.setAnimationListener(new BowlShakeAnimationListener(this, diskValuesInt));
		if (isResumed) {
			bowlView.startAnimation(bowlShake);
			TranslateAnimation diskShake = AnimationHelper.translate(offsetX, offsetY);
			diskShake.setDuration(120);
			diskShake.setInterpolator(getApplicationContext(), R.anim.cycle_interpolator);
			diskShake.setRepeatCount(15);
			diskView.startAnimation(diskShake);
			SoundManager.getInstance(getApplicationContext()).vibrate(1800);
		} else {
			bowlView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Unpacks a slot result: the short name, the result parameters, the pot user count and the
	 * full name, in that element order. It then posts the display to mainHandler.
	 */
	private void onSlotResult(final JSONArray actionParams) throws JSONException{
		final String slotShortName = actionParams.getString(0);
		final JSONArray resultParams = actionParams.getJSONArray(1);
		final int potUsers = actionParams.getInt(2);
		final String slotFullName = actionParams.getString(3);
		mainHandler.post(new SlotResultRunnable(this,slotShortName,resultParams,potUsers,slotFullName));
	}

	/**
	 * Marks the round active and returns true in every case.
	 */
	boolean openBetting() {
		roundActive = true;
		return true;
	}

	/**
	 * Chooses the control state. With no active round, the dealer gets 6 and others 1. During a
	 * round, the dealer gets 2, or 6 once betPhaseEnded is set; others get 0. Non-dealers also get
	 * bet limits from their seat's cash, or from the user's timestamp field when unseated. Dealer
	 * mode is set even after a GameException.
	 */
	final void updateControls() {
		try {
			final boolean betable = seats.containsKey(getCurrentPlayer().name);
			// Compares seat objects by identity, so the current player counts as dealer only if
			// their seat is the one stored in dealerSeat.
			final boolean canDealerActions = dealerSeat != null && dealerSeat == seats.get(getCurrentPlayer().name);
			if (!roundActive) {
				((GameActionControlsXocDia) actionControls).setGameState(canDealerActions ? 6 : 1);
			} else {
				((GameActionControlsXocDia) actionControls).setGameState(canDealerActions ? betPhaseEnded ? 6 : 2 : 0);
				if (!canDealerActions) {
					actionControls.setBetLimits(true, betable ? seats.get(getCurrentPlayer().name).getCash() : getCurrentPlayer().timestamp, actionControls.getBetSum(), actionControls.getPreviousBetSum());
				}
			}
		} catch (GameException ge) {
			Logger.error("XocDiaActivity", ge.getMessage(), ge);
		}
		((GameActionControlsXocDia)actionControls).setDealerMode("cai_xocdia".equals(dealerId));
	}

	@Override
	public final void onServerPush(final BinaryMessage message) throws JSONException {
		super.onServerPush(message);
		switch (message.code) {
		case 0:
			mainHandler.post(new RoundStartRunnable(this,message));
			SoundManager.getInstance(getApplicationContext()).playSound(13);
			String publicMessage = message.getString(3);
			if (publicMessage != null && publicMessage.length() > 0) {
				showNetworkNotice(publicMessage);
			}
			break;
		case 1:
			mainHandler.post(new BetPhaseStartRunnable(this,message));
			String betPhaseMessage = message.getString(1);
			if (betPhaseMessage != null && betPhaseMessage.length() > 0) {
				showNetworkNotice(betPhaseMessage);
			}
			break;
		case 3:
			onSlotResult(message.data);
			break;
		case 4:
			mainHandler.post(new AnnounceCardsRunnable(this,message));
			break;
		// Action 5, marked finish round. This branch blocks the calling thread with waitLock.wait
		// between steps, so the posted runnables can only run meanwhile if that thread is not the
		// one the handler and runOnUiThread use. Each wait ends early when waitLock is notified.
		// With every timeout used it blocks 44.5 s in all, or 42.5 s when no slot opened.
		case 5: // finish round
			// Cleared first, so hasBets and canDoAction report false while the finish steps play.
			roundActive = false;
			// Only the client whose user is the dealer sends the finish request for this table.
			if (dealerId != null && app.getUserInfo().name.equals(dealerId)) {
				try {
					RequestSender.send(new FinishRoundRequestListener(this), gameId, 6, new Object[] { tableId });
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			mainHandler.post(new FinishRoundBeginRunnable(this));
			// Each pause happens only while resumed; when in the background, the steps are queued
			// back to back.
			if (isResumed) {
				synchronized (waitLock) {
					try {
						waitLock.wait(1000);
					} catch (InterruptedException e) {
						Logger.error("XocDiaActivity", "Error:" + e.getMessage(), e);
					}
				}
			}
			// Element 1 holds the cards shown by ShowResultRunnable.
			final JSONArray cardsArray = message.getJSONArray(1);
			runOnUiThread(new ShowResultRunnable(this,cardsArray));

			if (isResumed) {
				synchronized (waitLock) {
					try {
						waitLock.wait(5000);
					} catch (InterruptedException e) {
						Logger.error(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
					}
				}
			}
			// The opened slot names from element 2 are posted one by one and also kept for the
			// highlight, collect and pay steps.
			final ArrayList<String> openedSlots = new ArrayList<String>();
			final JSONArray openedSlotArray = message.getJSONArray(2);
			for (int i = 0; i < openedSlotArray.length(); i++) {
				final String openedSlot = openedSlotArray.getString(i);
				openedSlots.add(openedSlot);
				runOnUiThread(new OpenSlotRunnable(this,openedSlot));
			}

			if (isResumed) {
				synchronized (waitLock) {
					try {
						waitLock.wait(1500);
					} catch (InterruptedException e) {
						Logger.error(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
					}
				}
			}			
			// Element 3 holds the win totals used when winners are paid.
			final JSONArray winTotals = message.getJSONArray(3);
			mainHandler.post(new HighlightSlotsRunnable(this,openedSlots));

			if (isResumed) {
				synchronized (waitLock) {
					try {
						waitLock.wait(10000);
					} catch (InterruptedException e) {
						Logger.error(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
					}
				}
			}
			
			if (isResumed) {
				synchronized (waitLock) {
					try {
						waitLock.wait(2000);
					} catch (InterruptedException e) {
						Logger.error(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
					}
				}
			}
			mainHandler.post(new CollectChipsRunnable(this,openedSlots));

			if (isResumed) {
				if (!openedSlots.isEmpty()) {
					synchronized (waitLock) {
						try {
							waitLock.wait(2000);
						} catch (InterruptedException e) {
							Logger.error(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
						}
					}
				}
			}
			mainHandler.post(new PayWinnersRunnable(this,openedSlots,winTotals));

			if (isResumed) {
				synchronized (waitLock) {
					try {
						waitLock.wait(20000);
					} catch (InterruptedException e) {
						Logger.error(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
					}
				}
			}
			
			if (isResumed) {
				synchronized (waitLock) {
					try {
						waitLock.wait(2000);
					} catch (InterruptedException e) {
						Logger.error(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
					}
				}
			}

			// Element 4 is the history data, passed both to the history update and to the
			// end-of-round runnable.
			final JSONArray diskHistoryMapString = message.getJSONArray(4); 
			mainHandler.post(new UpdateHistoryRunnable(this,diskHistoryMapString));
			
			if (isResumed) {
				synchronized (waitLock) {
					try {
						waitLock.wait(1000);
					} catch (InterruptedException e) {
						Logger.error(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
					}
				}
			}

			// Element 5 holds the disk values, turned into ints before they reach
			// FinishRoundEndRunnable.
			final JSONArray diskValues =  message.getJSONArray(5);
			int[] diskValuesInt = new int[diskValues.length()];
			for(int i=0;i<diskValuesInt.length;i++){
				diskValuesInt[i] = diskValues.getInt(i);
			}
			mainHandler.post(new FinishRoundEndRunnable(this,diskHistoryMapString,diskValuesInt));
			// Posts the reset after FinishRoundEndRunnable on the same handler, so it runs after
			// it.
			onRoundReset();

			betPhaseEnded = false;
			break;
		case 9:
			onPlayerBets(message.getString(0), message.getLong(1), message.getJSONArray(2));
			break;
		default:
			break;
		}
		Logger.debug("XocDiaActivity", "Server push action game");
	}

	@Override
	protected final String getSlotName(final JSONArray actionParams) throws JSONException {
		String slotShortName = actionParams.getString(2);
		if (slotShortName.equals("EVEN")) {
			return getResources().getString(R.string.xocdia_slot_name_even);
		} else if (slotShortName.equals("ODD")) {
			return getResources().getString(R.string.xocdia_slot_name_odd);
		} else if (slotShortName.equals("4-0")) {
			return getResources().getString(R.string.xocdia_slot_name_4_0);
		} else if (slotShortName.equals("0-4")) {
			return getResources().getString(R.string.xocdia_slot_name_0_4);
		} else if (slotShortName.equals("3-1")) {
			return getResources().getString(R.string.xocdia_slot_name_3_1);
		}
		return getResources().getString(R.string.xocdia_slot_name_1_3);
	}
	
	@Override
	protected final boolean isDealerSeat(final SongBacSeat seat) {
		// True only for seat 0 held by cai_xocdia, which alone gets the dealer's avatar.
		boolean dealer = seat.getSeatIndex() == 0  && seat.playerInfo.name.equals("cai_xocdia");
		if (dealer) seat.setAvatar(R.drawable.avatar_xocdia_nhacai);
		return dealer;
	}
	

	@Override
	protected final boolean hasBets() {
		return roundActive && actionControls.getBetSum() > 0;
	}

	@Override
	public final void onSocketMessage(final ServerResponse response) throws JSONException {
		if (StringUtils.isEqual(response.command, Commands.SERVICE_GAME)) {
			switch (response.code) {
			case 1:
				onOpenSlotResponse(response);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public final void onBetsChanged(final JSONArray seatParams) throws JSONException {
		super.onBetsChanged(seatParams);
		mainHandler.post(new SeatChangedRunnable(this));
		
		if(roundActive){
			if(seatParams.getString(2).equals(app.getUserInfo().name)  && app.getUserInfo().name.equals(dealerId)){
				mainHandler.post(new DealerSeatChangedRunnable(this));
			}
		}
		
	}

	@Override
	public final void onGameState(final GameState gameState) {
		final TableStateMessage tableState = (TableStateMessage) gameState;
		Logger.info("XocDiaActivity","init table");
		((GameActionControlsXocDia) actionControls).setGameState(1);
		resetTable();
		((GameChipControllerSongBac) chipController).clearChips();

		roundActive = tableState.isActive;
		actionControls.setBetLevel(tableState.betLevel);

		for (int i = 0; i < gameState.players.length; i++) {
			if (gameState.players[i] != null) {
				GamePlayerData playerData = gameState.players[i];
				// Players with a negative position get no seat, but the user's cash is still
				// updated below.
				if (playerData.position >= 0) {
					SongBacSeat seat = (SongBacSeat) createSeat(playerData.id, 0, playerData.chips, playerData.position, playerData.nickname, "", true);
					// Seat index 0 is the dealer seat; dealerId keeps its earlier value when no
					// one sits there.
					if ((0 == seat.getSeatIndex()))
						dealerSeat = seat;
					dealerId = seat.getSeatIndex() == 0 ? seat.getPlayer().name : dealerId;
				}
				if (playerData.id.equals(app.getUserInfo().name)) {
					app.setUserCash(playerData.chips);
					// Displays the user's timestamp field, set just after setUserCash.
					userMoneyView.setText(MoneyFormat.formatAmount(app.getUserInfo().timestamp));
				}
			}
		}

		refreshSeats();
		if (tableState.chipValues != null)
			actionControls.setBetAmounts(tableState.chipValues, tableState.betLevel);

		boolean hasBet = false;
		if (tableState.slots != null) {
			// Must precede addSlot, which looks its Rect up in slotRects.
			initSlotRects();
			for (int i = 0; i < tableState.slots.length; i++) {
				// Chip area is 96dp, or 120dp for the wider EVEN and ODD spots.
				int resizedChipTotalSize  = ViewUtils.dpToPixels(getApplicationContext(), 96);
				if(tableState.slots[i].name.equals("EVEN") || tableState.slots[i].name.equals("ODD")){
					resizedChipTotalSize  = ViewUtils.dpToPixels(getApplicationContext(), 120);
				}
				chipController.addSlot(slotRects.get(tableState.slots[i].name), tableState.slots[i].name, resizedChipTotalSize );
				
				slotTotals.put(tableState.slots[i].name, (int) tableState.slots[i].total);
				((GameActionControlsXocDia) actionControls).updateBet(tableState.slots[i].name, (int) tableState.slots[i].total,
						tableState.slots[i].totalBet, tableState.slots[i].myBet);

				// render chips on slot
				ArrayList<Pair<Long, Long>> chips = actionControls.getChipPairs(tableState.slots[i].myBet);
				// Each pair gives a count (first) and a value (second), which is passed to
				// getBetView and getBetIndex. A pair (3, v) adds three chips of value v. hasBet
				// becomes true once the user's bet yields any pair.
				for (int j = 0; j < chips.size(); j++) {
					Pair<Long, Long> p = chips.get(j);
					for (int k = 0; k < p.first; k++) {
						((GameChipControllerSongBac) chipController).addChip(actionControls.getBetView(p.second), slotRects.get(tableState.slots[i].name), app.getUserInfo().name,
								tableState.slots[i].name, actionControls.getBetIndex(p.second), null, false);
					}
					hasBet = true;
				}

				// The other players' share, totalBet minus myBet, is drawn flying from
				// showOutPlayerButton under "unknown_player".
				chips = actionControls.getChipPairs(tableState.slots[i].totalBet - tableState.slots[i].myBet);
				for (int j = 0; j < chips.size(); j++) {
					Pair<Long, Long> p = chips.get(j);
					for (int k = 0; k < p.first; k++) {
						((GameChipControllerSongBac) chipController).addChip(showOutPlayerButton, slotRects.get(tableState.slots[i].name), "unknown_player",
								tableState.slots[i].name, actionControls.getBetIndex(p.second), null, false);
					}
				}
			}
		}

		if (tableState.history != null)
			actionControls.showDiceImages(tableState.history);

		// Runs after roundActive and dealerSeat are set from the snapshot, which decide the state
		// it picks.
		updateControls();
		((GameActionControlsXocDia) actionControls).setResetEnabled(hasBet);
		// A countdown starts only with time left. dealerId must be set by then, or equals
		// throws.
		if (roundActive && tableState.remainingTime > 0) {
			countdownView.start((int) tableState.remainingTime);
			// A non-dealer waits for the dealer on a separate thread; the dealer sees a prompt to
			// cancel a slot or accept all.
			if (!dealerId.equals(app.getUserInfo().name)) {
				new DealerWaitThread(this).start();
			} else {
				showStatusText(StringUtils.getString(this, R.string.xocdia_alert_dealer_cancel_slot_or_accept_all), true);
			}
		}
		
		// Shows the game name and the short form of the bet level when the view exists.
		if(tableInfoText != null){
			tableInfoText.setText(Localizer.getGameName(gameId, getApplicationContext())
					+ ": " + MoneyFormat.formatShort(tableState.betLevel));
		}
	}
	
	/**
	 * With fade true, shows the line and fades it in from 0 to 1 over 400 ms, keeping the old text
	 * if displayText is empty. With fade false, sets it GONE and runs a fade from 1 to 0.
	 */
	final void showStatusText(final String displayText, final boolean fade) {
		final float startAlpha = fade ? 0f : 1f;
		final float endAlpha = fade ? 1f : 0f;
		final AlphaAnimation animation = new AlphaAnimation(startAlpha, endAlpha);
		animation.setDuration(400);
		animation.setInterpolator(getApplicationContext(), android.R.anim.decelerate_interpolator);

		if (fade && displayText.length() > 0) {
			statusText.setText(displayText);
		}
		statusText.setVisibility(fade ? View.VISIBLE : View.GONE);
		statusText.startAnimation(animation);
	}

	// The round's end has been played: the board is cleared for the next round.
	final void onRoundReset() {
		mainHandler.post(new RoundResetRunnable(this));
	}

	/**
	 * Posts the display of the dealer reply, then shows element 6 of "ok" as a notice if it is not
	 * empty.
	 */
	final void onDealerResponse(final ServerResponse response) throws JSONException {
		mainHandler.post(new DealerResponseRunnable(this,response));
		String publicMessage = response.getJSONArray("ok").getString(6);
		if (publicMessage != null && publicMessage.length() > 0) {
			showNetworkNotice(publicMessage);
		}
	}

	/**
	 * Posts the open-slot display, then shows element 6 of "ok" as a notice if it is not empty.
	 */
	final void onOpenSlotResponse(final ServerResponse response) throws JSONException {
		mainHandler.post(new OpenSlotResponseRunnable(this,response));
		String publicMessage = response.getJSONArray("ok").getString(6);
		if (publicMessage != null && publicMessage.length() > 0) {
			showNetworkNotice(publicMessage);
		}
	}

	/**
	 * Treats the bet reply as the user's own bets: element 0 is the total money and element 1
	 * holds the new bet entries.
	 */
	final void onBetResponse(final ServerResponse response) throws JSONException {
		final JSONArray params = response.getJSONArray("ok");
		onPlayerBets(app.getUserInfo().name, params.getLong(0), params.getJSONArray(1));
	}
	
	@Override
	protected final boolean canDoAction() {
		return roundActive && actionControls.getBetSum() > 0;
	}

}
