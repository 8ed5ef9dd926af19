/*
 * Runs one three-cube betting table on top of the SongBacActivity base: goToLogin finds the disk,
 * bowl, small disk, cube and money views, initSlotBounds lays out six slot rectangles keyed "1" to
 * "6", and onServerPush reacts to table events. Pushes with codes 0, 1, 3, 4 and 9 hand their work
 * to mainHandler. Code 5 runs the round's finish on the calling thread instead, posting one UI
 * task after another and waiting on waitLock between them. The static helpers each take the
 * activity and build one step of the cube animation: disk in, shake, bowl out, pulse, disk out,
 * win multiplier. The fields they share are filled lazily by computeCenters and initSlotBounds,
 * isResumed decides whether each step animates or jumps straight to its end state, and
 * serverFinishing blocks the back key while a finish is running.
 */
package com.ixnevan.games.songbac;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.games.Localizer;
import com.ixnevan.games.data.BetRecord;
import com.ixnevan.games.data.GamePlayerData;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.data.TableStateMessage;
import com.ixnevan.games.songbac.baucua.customviews.GameActionControlsBauCua;
import com.ixnevan.games.songbac.customviews.GameChipControllerSongBac;
import com.ixnevan.games.songbac.customviews.ViewHelp;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.RequestSender;
import com.ixnevan.ui.R;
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

public class BauCuaActivity extends SongBacActivity {
	
	/**
	 * Read by updateActionControls to pick the dealer's state (2 while false, 6 while true); the
	 * finish push sets it back to false.
	 */
	boolean isDealerRolling;
	/**
	 * Slot rectangles in screen pixels, built once by initSlotBounds; any null rectangle makes it
	 * rebuild all six.
	 */
	private Rect cell1Bounds, cell2Bounds, cell3Bounds, cell4Bounds, cell5Bounds, cell6Bounds;
	/**
	 * Screen-space centers cached by computeCenters; the animations use differences between them
	 * as translation deltas.
	 */
	Point diskCenter, smallDiskCenter;
	private Point bowlCenter;
	Point cubePanelCenter;
	final int shakeRepeatCount;
	final int slotCount;
	/**
	 * Maps slot id "1" to "6" to its rectangle; showWinMultiplier and the chip placement in
	 * onGameState both look slots up here.
	 */
	HashMap<String, Rect> slotBoundsById;
	/**
	 * Total amount per slot name as last set by onGameState.
	 */
	HashMap<String, Integer> slotBets;
	private final int fixedBetLimit;
	/**
	 * help view
	 */
	private ViewHelp helpView;
	/**
	 * onPause clears the diskCubes animation only while this is true, then sets it back to false.
	 */
	boolean diskAnimating;
	private Point smallBowlCenter;
	/**
	 * The group holding the cubes; the shake, pulse and disk-out animations move it as one piece.
	 */
	RelativeLayout diskCubes;	
	com.ixnevan.games.songbac.customviews.TextView multiplierText;
	// cube images
	ImageView[] cubeViews;
	ImageView disk, bowl, smallDisk;
	RelativeLayout cubePanel;
	
    TextView userMoneyText;
    ImageButton showOutButton;
    
    /**
     * The random generator is seeded from the clock, so cube layouts differ from one run to the
     * next.
     */
    public BauCuaActivity() {
    	shakeRepeatCount = 12;
    	slotCount = 6;
    	slotBoundsById = new HashMap<String, Rect>();
    	slotBets = new HashMap<String, Integer>();
    	isDealerRolling = false;
    	fixedBetLimit = 5;
    	cubeViews = new ImageView[3];
    	diskAnimating = false;
    	serverFinishing = false;
		random = new Random(System.currentTimeMillis());
    }
    
    /**
     * Each center is the view's top-left from getLocationOnScreen plus half its size. For example,
     * a view at (100, 200) that is 80 by 60 px gives (140, 230). All five are recomputed if any
     * one is null, and never again after that. The views must be laid out before the first call,
     * or zero sizes would leave the top-left corners cached.
     */
    final void computeCenters() {
    	if(diskCenter == null || smallDiskCenter == null || bowlCenter == null || smallBowlCenter == null || cubePanelCenter == null) {
    		int[] loc = new int[2];
    		// small disk
    		smallDisk.getLocationOnScreen(loc);
    		loc[0] += smallDisk.getWidth()/2;
    		loc[1] += smallDisk.getHeight()/2;
    		smallDiskCenter = new Point(loc[0], loc[1]);
    		
    		// disk
    		loc = new int[2];
    		disk.getLocationOnScreen(loc);
    		loc[0] += disk.getWidth()/2;
    		loc[1] += disk.getHeight()/2;
    		diskCenter = new Point(loc[0], loc[1]);
    		
    		// big bowl
    		loc = new int[2];
    		bowl.getLocationOnScreen(loc);
    		loc[0] += bowl.getWidth()/2;
    		loc[1] += bowl.getHeight()/2;
    		bowlCenter = new Point(loc[0], loc[1]);
    		
    		// cube panel
    		loc = new int[2];
    		cubePanel.getLocationOnScreen(loc);
    		loc[0] += cubePanel.getWidth()/2;
    		loc[1] += cubePanel.getHeight()/2;
    		cubePanelCenter = new Point(loc[0], loc[1]);
    		
    		// small bowl
    		loc = new int[2];
    		View smallBowl = findViewById(R.id.bowl_small);
    		smallBowl.getLocationOnScreen(loc);
    		loc[0] += smallBowl.getWidth()/2;
    		loc[1] += smallBowl.getHeight()/2;
    		smallBowlCenter = new Point(loc[0], loc[1]);
    	}
    }
    
    /**
     * Builds six 100 by 40 dp cells in two rows, with tops at 94 and 160 dp and lefts at 90, 190
     * and 290 dp past startOffset. The top row from left to right is 4, 5, 6 and the bottom row is
     * 3, 1, 2. For example, with a 1280 px screen, a default_width of 960 px and density 2,
     * startOffset is 160, so cell 4 spans (340, 188) to (540, 268).
     */
    final void initSlotBounds() {
    	if(cell1Bounds == null || cell2Bounds == null || cell3Bounds == null || cell5Bounds == null || cell6Bounds == null || cell4Bounds == null) {
    		DisplayMetrics dm = new DisplayMetrics();
        	getWindowManager().getDefaultDisplay().getMetrics(dm);
    		int width = dm.widthPixels;
    		// Half the spare width, which centers a board of default_width on the screen; the
    		// shift is arithmetic, so a narrower screen gives a negative offset.
    		int startOffset = (width - getResources().getDimensionPixelSize(R.dimen.default_width)) >> 1;

    		int slotTop = (int) (94 * dm.density);
    		int slotLeft = startOffset + (int) (90 * dm.density);
    		int slotRight = slotLeft + (int) (100 * dm.density);
    		int slotBottom = slotTop + (int) (40 * dm.density);
    		cell4Bounds = new Rect(slotLeft, slotTop, slotRight, slotBottom);
    		
    		slotLeft = startOffset + (int) (190 * dm.density);
    		slotRight = slotLeft + (int) (100 * dm.density);
    		cell5Bounds = new Rect(slotLeft, slotTop, slotRight, slotBottom);
    		
    		slotLeft = startOffset + (int) (290 * dm.density);
    		slotRight = slotLeft + (int) (100 * dm.density);
    		cell6Bounds = new Rect(slotLeft, slotTop, slotRight, slotBottom);
    		
    		slotTop = (int) (160 * dm.density);
    		slotLeft = startOffset + (int) (90 * dm.density);
    		slotRight = slotLeft + (int) (100 * dm.density);
    		slotBottom = slotTop + (int) (40 * dm.density);
    		cell3Bounds = new Rect(slotLeft, slotTop, slotRight, slotBottom);
    		
    		slotLeft = startOffset + (int) (190 * dm.density);
    		slotRight = slotLeft + (int) (100 * dm.density);
    		cell1Bounds = new Rect(slotLeft, slotTop, slotRight, slotBottom);
    		
    		slotLeft = startOffset + (int) (290 * dm.density);
    		slotRight = slotLeft + (int) (100 * dm.density);
    		cell2Bounds = new Rect(slotLeft, slotTop, slotRight, slotBottom);
    		
    		// These string keys are the slot names that onGameState passes to
    		// chipController.addSlot and the slot ids that showWinMultiplier looks up.
    		slotBoundsById.put("5", cell5Bounds);
    		slotBoundsById.put("2", cell2Bounds);
    		slotBoundsById.put("3", cell3Bounds);
    		slotBoundsById.put("1", cell1Bounds);
    		slotBoundsById.put("4", cell4Bounds);
    		slotBoundsById.put("6", cell6Bounds);
    	}
    }

    /**
     * Clears the base class's roundActive flag; always returns false, the mirror of startRound.
     */
    static boolean endRound(BauCuaActivity activity) {
    	activity.roundActive = false;
    	return false;
    }

    // moves the small disk onto the big disk position
    static void animateDiskIn(BauCuaActivity activity) {
    	// The small disk scales by the width ratio of the big and small disks (300 and 100 px give
    	// 3) and moves by the difference of the two centers, both over 300 ms. The set is built
    	// with false, so each child keeps its own decelerate interpolator, and
    	// HideCubesAnimationListener gets the set's events.
    	activity.computeCenters();
    	AnimationSet set = new AnimationSet(false);
    	TranslateAnimation translate = new TranslateAnimation(0.0F, activity.diskCenter.x - activity.smallDiskCenter.x, 0.0F,
    			activity.diskCenter.y - activity.smallDiskCenter.y);
    	translate.setDuration(300L);
    	translate.setInterpolator(activity.getApplicationContext(), android.R.anim.decelerate_interpolator);
    	set.setAnimationListener(new HideCubesAnimationListener(activity));
    	activity.smallDisk.setVisibility(View.VISIBLE);
    	float scale = (float) activity.disk.getWidth() / activity.smallDisk.getWidth();
    	Logger.log("BauCuaActivity", "scale: " + scale);
    	ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, scale, 1.0F, scale, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    	scaleAnimation.setDuration(300L);
    	scaleAnimation.setInterpolator(activity.getApplicationContext(), android.R.anim.decelerate_interpolator);
    	set.addAnimation(scaleAnimation);
    	set.addAnimation(translate);
    	// While paused nothing animates; the views are set straight to the state the animation
    	// would end in.
    	if(activity.isResumed) {
    		activity.smallDisk.startAnimation(set);
    	} else {
    		activity.smallDisk.setVisibility(View.INVISIBLE);
    		activity.disk.setVisibility(View.VISIBLE);
    		activity.bowl.setVisibility(View.VISIBLE);
    	}
    }

    // places the cubes in one of four random layouts with a small jitter
    static void scatterCubes(BauCuaActivity activity) {
    	// The jitter is 3 dp. Each offset is the difference of two uniform floats in [0, 1), so it
    	// lies in (-jitter, jitter) and clusters around zero.
    	int jitter = ViewUtils.dpToPixels(activity.getApplicationContext(), 3);
    	float offsetX = jitter * (activity.random.nextFloat() - activity.random.nextFloat());
    	float offsetY = (activity.random.nextFloat() - activity.random.nextFloat()) * jitter;
    	// Four layouts of three cubes each. Every row gives left, top, right and bottom margins in
    	// cube widths.
    	float[][][] layouts = {{{0.5F, 0.1F, 0.5F, 1.0F}, {0.1F, 1.0F, 1.0F, 0.0F}, {1.0F, 1.0F, 0.0F, 0.0F}},
    			{{0.1F, 0.5F, 1.0F, 0.5F}, {1.0F, 1.0F, 0.0F, 0.0F}, {1.0F, 0.1F, 0.0F, 1.0F}},
    			{{0.5F, 1.0F, 0.5F, 0.0F}, {1.0F, 0.1F, 0.0F, 1.0F}, {0.1F, 0.1F, 1.0F, 1.0F}},
    			{{1.1F, 0.5F, 0.0F, 0.5F}, {0.1F, 0.1F, 1.0F, 1.0F}, {0.1F, 1.0F, 1.0F, 0.1F}}};
    	int layout = activity.random.nextInt(4);
    	// The middle cube's width is the unit for every cube, so all three cubes are taken to be
    	// the same size.
    	int cubeWidth = activity.cubeViews[1].getWidth();
    	for(int i = 0; i < activity.cubeViews.length; ++ i) {
    		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.cubeViews[i].getLayoutParams();
    		// The offset is added to left and top and taken from right and bottom, which shifts
    		// the cube without changing its span. Example: layout 0, cube 0, width 40 and offsetX
    		// 1.5 give a left margin of (int)21.5 = 21 and a right margin of (int)18.5 = 18.
    		params.setMargins((int) (layouts[layout][i][0] * cubeWidth + offsetX), (int) (layouts[layout][i][1] * cubeWidth + offsetY),
    				(int) (layouts[layout][i][2] * cubeWidth - offsetX), (int) (layouts[layout][i][3] * cubeWidth - offsetY));
    		activity.cubeViews[i].setLayoutParams(params);
    	}
    }

    // moves the disk with the cubes back to the small disk position
    static void animateDiskOut(BauCuaActivity activity) {
    	// The group moves from the cube panel's center to the small disk's center and shrinks by
    	// the small-to-big width ratio.
    	activity.computeCenters();
    	AnimationSet set = new AnimationSet(true);
    	float scale = (float) activity.smallDisk.getWidth() / activity.disk.getWidth();
    	TranslateAnimation translate = new TranslateAnimation(0.0F, activity.smallDiskCenter.x - activity.cubePanelCenter.x, 0.0F,
    			activity.smallDiskCenter.y - activity.cubePanelCenter.y);
    	// Both parts wait 400 ms and then run for 500 ms, so the cubes stay in view for a moment
    	// before they leave.
    	translate.setStartOffset(400L);
    	translate.setDuration(500L);
    	translate.setInterpolator(activity.getApplicationContext(), android.R.anim.decelerate_interpolator);
    	ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, scale, 1.0F, scale, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    	scaleAnimation.setStartOffset(400L);
    	scaleAnimation.setDuration(500L);
    	scaleAnimation.setInterpolator(activity.getApplicationContext(), android.R.anim.decelerate_interpolator);
    	set.addAnimation(scaleAnimation);
    	set.addAnimation(translate);
    	// Keeps diskCubes drawn at the end position after the animation, until that animation is
    	// cleared.
    	set.setFillAfter(true);
    	set.setAnimationListener(new NoOpAnimationListener(activity));
    	activity.diskCubes.startAnimation(set);
    }
    
    /**
     * Enables target and, recursively, every descendant. dealerPanel is enabled itself, but its
     * children are left unchanged.
     */
    private void enableControls(ViewGroup target) {
    	target.setEnabled(true);
    	for(int i = 0; i < target.getChildCount(); ++ i) {
    		View child = target.getChildAt(i);
    		if(child instanceof ViewGroup) {
    			if(!child.equals(dealerPanel)) {
    				enableControls((ViewGroup)child);
    			} else {
        			child.setEnabled(true);
    			}
    		} else {
    			child.setEnabled(true);
    		}
    	}
    }

    /**
     * Static access to disableControls for helper classes.
     */
    static void disableAll(BauCuaActivity activity, ViewGroup target) {
    	activity.disableControls(target);
    }

    // shows the win multiplier over the given slot
    static void showWinMultiplier(BauCuaActivity activity, String slotId, int multiplier) {
    	// An unknown slot id matches no rectangle, and the method then does nothing.
    	activity.initSlotBounds();
    	Rect rect = activity.slotBoundsById.get(slotId);
    	if(rect != null) {
    		Logger.log("setWinMulTi",
    				"rect.left" + rect.left + "rect.top" + rect.top + "rect.right" + rect.right + "rect.bottom"
    				+ rect.bottom);
    		// For example, a multiplier of 3 shows "x3".
    		String text = "x" + String.valueOf(multiplier);
    		activity.multiplierText.setText(text);
    		activity.multiplierText.setVisibility(View.VISIBLE);
    		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    		// The text sits 14 dp right of the slot's left edge, level with its top; the right and
    		// bottom margins use the text view's current measured size.
    		int left = rect.left + ViewUtils.dpToPixels(activity.getBaseContext(), 14);
    		params.setMargins(left, rect.top, activity.multiplierText.getWidth() + left, rect.top + activity.multiplierText.getHeight());
    		activity.multiplierText.setLayoutParams(params);
    		AnimationSet set = new AnimationSet(false);
    		// The scale to 3.5x starts at 1.2 s and runs 4.2 s. The fade starts at 2.8 s and ends
    		// at 4.2 s, so the text is fully transparent well before the scaling ends at 5.4 s.
    		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 3.5F, 1.0F, 3.5F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    		scaleAnimation.setDuration(4200L);
    		scaleAnimation.setStartOffset(1200L);
    		AlphaAnimation fade = new AlphaAnimation(1.0F, 0.0F);
    		fade.setDuration(1400L);
    		fade.setStartOffset(2800L);
    		set.addAnimation(scaleAnimation);
    		set.addAnimation(fade);
    		set.setAnimationListener(new HideBoardAnimationListener(activity));
    		activity.multiplierText.startAnimation(set);
    	}
    }

    // shakes the bowl, then shows the given cube faces
    static void shakeBowl(BauCuaActivity activity, JSONArray facesArray) throws JSONException {
    	// Copies the pushed faces into an int array, which ShowCubesAnimationListener receives
    	// when the shake ends.
    	int[] faces = new int[facesArray.length()];
    	for(int i = 0; i < faces.length; ++ i) {
    		faces[i] = facesArray.getInt(i);
    	}
    	Random random = new Random(System.currentTimeMillis());
    	int maxOffset = activity.getResources().getDimensionPixelOffset(R.dimen.dimen10);
    	int minOffset = activity.getResources().getDimensionPixelOffset(R.dimen.dimen7);
    	// Draws from [-max, max) and then pushes any value below min out to ±min, so each axis
    	// moves between min and max px. For example, with max 20 and min 14, nextInt(40) = 25
    	// gives 5, which becomes 14, and 0 becomes +14.
    	int offsetX = random.nextInt(maxOffset << 1) - maxOffset;
    	if(Math.abs(offsetX) < minOffset) {
    		offsetX = offsetX < 0 ? -minOffset : minOffset;
    	}
    	int offsetY = random.nextInt(maxOffset << 1) - maxOffset;
    	if(Math.abs(offsetY) < minOffset) {
    		offsetY = offsetY < 0 ? -minOffset : minOffset;
    	}
    	TranslateAnimation shake = new TranslateAnimation(0.0F, offsetX, 0.0F, offsetY);
    	shake.setDuration(150L);
    	shake.setInterpolator(activity.getApplicationContext(), R.anim.cycle_interpolator);
    	// With 12 repeats the cube group makes 13 passes of 150 ms (1950 ms). The bowl below makes
    	// 16 passes (2400 ms), so it goes on shaking after the cubes stop.
    	shake.setRepeatCount(12);
    	shake.setAnimationListener(new ShowCubesAnimationListener(activity, faces));
    	// The shake runs only while resumed; otherwise the faces are shown at once without the
    	// listener. faces must have at least as many entries as cubeViews.
    	if(activity.isResumed) {
    		activity.diskCubes.startAnimation(shake);
    		TranslateAnimation bowlShake = new TranslateAnimation(0.0F, offsetX, 0.0F, offsetY);
    		bowlShake.setDuration(150L);
    		bowlShake.setInterpolator(activity.getApplicationContext(), R.anim.cycle_interpolator);
    		bowlShake.setRepeatCount(15);
    		activity.bowl.startAnimation(bowlShake);
    		SoundManager.getInstance(activity.getApplicationContext()).vibrate(3000);
    	} else {
    		// With the bowl hidden, each cube shows its final face straight away.
    		activity.bowl.setVisibility(View.INVISIBLE);
    		for(int i = 0; i < activity.cubeViews.length; ++ i) {
    			activity.cubeViews[i].setImageResource(getCubeDrawable(faces[i]));
    			activity.cubeViews[i].setVisibility(View.VISIBLE);
    			Logger.log("BauCuaActivity", "visible mCUBE");
    		}
    	}
    }
    
	/**
	 * Chips fly from the current user's money text, from the player's seat, or, for a player
	 * without a seat, from showOutButton.
	 */
	private void showBetsForPlayer(String playerId, long moneyLeft, JSONArray betsArray) throws JSONException {
		View target;
	
		// find target view
		if(playerId.equals(app.getUserInfo().name)) {
			// current player
			target = userMoneyText;
		} else if(seats.containsKey(playerId)) {
			target = seats.get(playerId);
		} else {
			// unknown player place chips over show out button
			target = showOutButton;
		}
		
		// construct bets data
		BetRecord[] betsData = new BetRecord[betsArray.length()];
		// Each bet entry has the slot id at index 0 and the amount at index 2; the two other
		// BetRecord values are -1.
		for(int i = 0; i < betsArray.length(); ++ i) {
			JSONArray bet = betsArray.getJSONArray(i);
			betsData[i] = new BetRecord(bet.getString(0), -1, bet.getLong(2), -1);
		}
		
		// start bets animation
		mainHandler.post(new ShowPlayerBetsRunnable(this, playerId, betsData, target, moneyLeft));
	}

	// moves the bowl away from the disk
	static void animateBowlOut(BauCuaActivity activity) {
		// x moves by the small-minus-big center difference; y starts dimen192 up and ends at the
		// small disk's y offset. Scale shrinks by the width ratio, all over 500 ms, and
		// ResetAnimationListener is attached to the translation only.
		activity.computeCenters();
		TranslateAnimation translate = new TranslateAnimation(0.0F, -activity.diskCenter.x + activity.smallDiskCenter.x,
				-ViewUtils.getDimensionPixelSize(activity.getApplicationContext(), R.dimen.dimen192), activity.smallDiskCenter.y - activity.diskCenter.y);
		translate.setDuration(500L);
		translate.setInterpolator(activity.getApplicationContext(), android.R.anim.decelerate_interpolator);
		translate.setAnimationListener(new ResetAnimationListener(activity));
		float scale = (float) activity.smallDisk.getWidth() / activity.disk.getWidth();
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, scale, 1.0F, scale, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setDuration(500L);
		scaleAnimation.setInterpolator(activity.getApplicationContext(), android.R.anim.decelerate_interpolator);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(scaleAnimation);
		set.addAnimation(translate);
		// While paused, the table is put straight into its idle state: any cube animation is
		// cleared, the disk and bowl are hidden, the small disk is shown and the cubes are hidden.
		if(activity.isResumed) {
			activity.bowl.startAnimation(set);
		} else {
			activity.diskCubes.clearAnimation();
			activity.disk.setVisibility(View.INVISIBLE);
			activity.bowl.setVisibility(View.INVISIBLE);
			activity.smallDisk.setVisibility(View.VISIBLE);
			for(int i = 0; i < activity.cubeViews.length; ++ i) {
				activity.cubeViews[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	// briefly enlarges the disk and the cube panel
	static void pulseCubes(BauCuaActivity activity) {
		// Each pulse grows over 200 ms, holds, and shrinks from 1800 ms to 2000 ms. The disk grows
		// to 1.4x and the panel to 1.1x.
		ScaleAnimation growDisk = new ScaleAnimation(1.0F, 1.4F, 1.0F, 1.4F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		growDisk.setDuration(200L);
		growDisk.setInterpolator(activity.getApplicationContext(), android.R.anim.decelerate_interpolator);
		ScaleAnimation shrinkDisk = new ScaleAnimation(1.4F, 1.0F, 1.4F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		shrinkDisk.setDuration(200L);
		shrinkDisk.setStartOffset(1800L);
		shrinkDisk.setInterpolator(activity.getApplicationContext(), android.R.anim.accelerate_interpolator);
		AnimationSet diskSet = new AnimationSet(false);
		diskSet.addAnimation(growDisk);
		diskSet.addAnimation(shrinkDisk);
		// Only the disk set carries the end listener, so the notification fires once per pulse.
		diskSet.setAnimationListener(new NotifyOnAnimationEndListener(activity));
		ScaleAnimation growPanel = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		growPanel.setDuration(200L);
		growPanel.setInterpolator(activity.getApplicationContext(), android.R.anim.decelerate_interpolator);
		ScaleAnimation shrinkPanel = new ScaleAnimation(1.1F, 1.0F, 1.1F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		shrinkPanel.setDuration(200L);
		shrinkPanel.setStartOffset(1800L);
		shrinkPanel.setInterpolator(activity.getApplicationContext(), android.R.anim.accelerate_interpolator);
		AnimationSet panelSet = new AnimationSet(false);
		panelSet.addAnimation(growPanel);
		panelSet.addAnimation(shrinkPanel);
		// While paused neither animation starts, so NotifyOnAnimationEndListener is not invoked
		// for this pulse.
		if(activity.isResumed) {
			activity.diskCubes.startAnimation(diskSet);
			activity.cubePanel.startAnimation(panelSet);
		}
	}
	
	/**
	 * Disables target and its descendants, with some exceptions. dealerPanel is disabled itself
	 * but not walked into, helpView is left untouched, and the back, show-out, chat, option and
	 * screenshot buttons stay enabled.
	 */
	private void disableControls(ViewGroup target) {
		target.setEnabled(false);
		for(int i = 0; i < target.getChildCount(); ++ i) {
			View child = target.getChildAt(i);
			if(child instanceof ViewGroup) {
				if(child.equals(dealerPanel)) {
					child.setEnabled(false);
				} else if(!child.equals(helpView)){
					disableControls((ViewGroup)child);
				} 
			} else {
				// left is back and user control
				if(!child.equals(btnBack) && !child.equals(showOutButton) 
						&& !child.equals(btnChat) && !child.equals(btnOption) 
								&& !child.equals(btnScreenshot)) {
					child.setEnabled(false);
				}
			}
		}
	}

	// The bowl is off the cubes: they are pulsed, and the pulse's end lets the round's end go on.
	final void onCubesRevealed() {
		pulseCubes(this);
	}

	/**
	 * Static access to enableControls for helper classes.
	 */
	static void enableAll(BauCuaActivity activity, ViewGroup target) {
		activity.enableControls(target);
	}

	/**
	 * Package-level wrapper around getCubeDrawable for helper classes.
	 */
	static int cubeDrawable(int faceId) {
		return getCubeDrawable(faceId);
	}
	
	static void emptyHook() {
		
	}
	
	/**
	 * Maps faces 1 to 6 to crab, crawfish, fish, giraffe, calabash and chicken. This is the same
	 * mapping getSlotName uses. Any other id, such as 0 or 7, falls back to calabash, like 5.
	 */
	private static int getCubeDrawable(int faceId) {
		int resourceId = R.drawable.cube_calabash;
		switch(faceId) {
		case 1:
			resourceId = R.drawable.cube_crab;
			break;
		case 2:
			resourceId = R.drawable.cube_crawfish;
			break;
		case 3:
			resourceId = R.drawable.cube_fish;
			break;
		case 4:
			resourceId = R.drawable.cube_giraffe;
			break;
		case 5:
			resourceId = R.drawable.cube_calabash;
			break;
		case 6:
			resourceId = R.drawable.cube_chicken;
			break;
		}
		return resourceId;
	}

	/**
	 * Sets roundActive; always returns true.
	 */
	static boolean startRound(BauCuaActivity activity) {
		activity.roundActive = true;
		return true;
	}

    /**
     * The base class handles the push first, then the code picks the table action. Only code 5
     * blocks the calling thread, since it waits between steps. The other codes queue their work on
     * mainHandler, except code 9, which parses and queues through showBetsForPlayer.
     */
    @Override
    public final void onServerPush(BinaryMessage _msg) throws JSONException {
    	super.onServerPush(_msg);
    	switch (_msg.code) {
		case 0: {
			mainHandler.post(new PushStatusRunnable(BauCuaActivity.this, _msg));
			
			SoundManager.getInstance(getApplicationContext()).playSound(13);
			
            // Code 0 carries an optional status notice at index 3 and code 1 carries one at index
            // 1; an empty or null string shows nothing.
            String status = _msg.getString(3);
            if(status != null && status.length() > 0) {
            	showNetworkNotice(status);
            }
			
			break;
		}
		case 1: {
			mainHandler.post(new ServerPushRunnable(BauCuaActivity.this, _msg));
            
            String status = _msg.getString(1);
            if(status != null && status.length() > 0) {
            	showNetworkNotice(status);
            }
            
			break;
		}
		case 4: {
			mainHandler.post(new BauCuaRoundStart(BauCuaActivity.this, _msg));
			break;
		}
		// The payload is the player id, that player's bets, their money left and the bet area, in
		// that order.
		case 3: {
			JSONArray data = _msg.data;
			// bet made, show chips splash
			String playerId = data.getString(0);	// player id
			JSONArray bets = data.getJSONArray(1);	// bets
			long moneyLeft = data.getLong(2);
			String area = data.getString(3);
			mainHandler.post(new PushBetsRunnable(BauCuaActivity.this, playerId, bets, moneyLeft, area));
			break;
		}
		// Round finish. Each wait ends at its timeout, or earlier if waitLock is notified. While
		// resumed, the waits add up to at most 47 s; once paused, only the first four (8.5 s)
		// apply. isResumed is checked before each later wait, so pausing partway through shortens
		// what remains.
		case 5: {
			serverFinishing = true;
			
			mainHandler.post(new BauCuaRefreshTask(this));
			
			// Only the current user, when dealer, sends command 6 with the table id.
			if(dealerId != null && app.getUserInfo().name.equals(dealerId)) {
				try {
					RequestSender.send(new BauCuaEmptyListener(this), gameId, 6, new Object[] {tableId});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			mainHandler.post(new BauCuaResetTask(this));
							
			// Holding waitLock is required for wait; without the synchronized block the call
			// throws IllegalMonitorStateException.
			synchronized(waitLock) {
				try {
					waitLock.wait(1000);
				} catch (InterruptedException e) {
					Logger.log("BauCuaActivity", "Error:" + e.getMessage(), e);
				}
			}
			
			mainHandler.post(new BauCuaUpdateTask(this));
			synchronized(waitLock) {
				try {
					waitLock.wait(500);
				} catch (InterruptedException e) {
					Logger.log(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
				}
			}
			
			// cube faces of this round
			JSONArray faces = _msg.getJSONArray(1);
			// Index 1 of the push is the cube faces; BauCuaJsonTask gets them on the UI thread and
			// then gets 6 s to play.
			runOnUiThread(new BauCuaJsonTask(this, faces));
			
			synchronized(waitLock) {
				try {
					waitLock.wait(6000);
				} catch (InterruptedException e) {
					Logger.log(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
				}
			}
			
			runOnUiThread(new BauCuaReloadTask(BauCuaActivity.this));
			
			synchronized(waitLock) {
				try {
					waitLock.wait(1000);
				} catch (InterruptedException e) {
					Logger.log(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
				}
			}
			
			// show same count result
			String sameFaceId = null;
			// Counts repeats of one face. For [2, 2, 5], face "2" is counted twice; for [3, 3, 3]
			// the count is 3; for [1, 2, 3] the id stays null and no status task is posted.
			int sameFaceCount = 1;
			ArrayList<Integer> faceSet = new ArrayList<Integer>();
			for(int i = 0; i < faces.length(); ++ i) {
				int faceId = faces.getInt(i);
				if(!faceSet.contains(faceId)) {
					faceSet.add(faceId);
				} else {
					++ sameFaceCount;
					sameFaceId = String.valueOf(faceId);
				}
			}
			
			if(sameFaceId != null) {
				mainHandler.post(new BauCuaStatusTask(BauCuaActivity.this, sameFaceId, sameFaceCount));
			}
			
			// Index 2 holds the winning slot ids; one BauCuaBetTask runs per id, and the same list
			// drives the chip animation, the payout and the result.
			ArrayList<String> bettedSlots = new ArrayList<String>();
			JSONArray slotIds = _msg.getJSONArray(2);
			for(int i = 0; i < slotIds.length(); ++ i) {
				String value = slotIds.getString(i);
				bettedSlots.add(value);
				runOnUiThread(new BauCuaBetTask(this, value));
			}
			
			if(isResumed) {
				synchronized(waitLock) {
					try {
						waitLock.wait(1500);
					} catch (InterruptedException e) {
						Logger.log(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
					}
				}
			}
			
			// Index 3 is the player data, which ApplyResultRunnable uses.
			JSONArray players = _msg.getJSONArray(3);
			
			// show animation
			mainHandler.post(new AnimateChipsRunnable(this, bettedSlots));
			
			if(isResumed) {
				synchronized(waitLock) {
					try {
						waitLock.wait(10000);
					} catch (InterruptedException e) {
						Logger.log(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
					}
				}
			}
			
			if(isResumed) {
				synchronized(waitLock) {
					try {
						waitLock.wait(2000);
					} catch (InterruptedException e) {
						Logger.log(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
					}
				}
			}
			
			mainHandler.post(new SendChipsRunnable(this, bettedSlots, sameFaceId, sameFaceCount));
			
			// The extra 2 s after sending chips is waited only when at least one slot won.
			if(isResumed && !bettedSlots.isEmpty()) {
				synchronized(waitLock) {
					try {
						waitLock.wait(2000);
					} catch (InterruptedException e) {
						Logger.log(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
					}
				}
			}
			
			mainHandler.post(new ApplyResultRunnable(this, bettedSlots, players));
			
			if(isResumed) {
				synchronized(waitLock) {
					try {
						waitLock.wait(20000);
					} catch (InterruptedException e) {
						Logger.log(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
					}
				}
			}
			
			if(isResumed) {
				synchronized(waitLock) {
					try {
						waitLock.wait(2000);
					} catch (InterruptedException e) {
						Logger.log(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
					}
				}
			}
			
			// Index 4 holds the seat updates, posted now and again with the flattened bets below.
			JSONArray seatUpdates = _msg.getJSONArray(4);
			mainHandler.post(new UpdateSeatsRunnable(this, seatUpdates));
			
			if(isResumed) {
				synchronized(waitLock) {
					try {
						waitLock.wait(1000);
					} catch (InterruptedException e) {
						Logger.log(getClass().getName(), "Erorr@serverPushFinishRound:" + e.getMessage(), e);
					}
				}
			}
			
    		// flatten triples of values into one array
    		JSONArray renewedBets = _msg.getJSONArray(5);
    		// Index 5 holds triples. For example, [[a, b, c], [d, e, f]] flattens to [a, b, c, d,
    		// e, f], so the array length is three times the entry count.
    		int[] betsArray = new int[renewedBets.length() * 3];
    		ArrayList<Integer> betValues = new ArrayList<Integer>();
    		for(int i = 0; i < renewedBets.length(); ++ i) {
    			JSONArray bets = renewedBets.getJSONArray(i);
    			betValues.add(bets.getInt(0));
    			betValues.add(bets.getInt(1));
    			betValues.add(bets.getInt(2));
    		}
    		for(int i = 0; i < betValues.size(); ++ i) {
    			betsArray[i] = betValues.get(i);
    		}
    		betValues.clear();
			mainHandler.post(new UpdateSeatsAndBetsRunnable(this, seatUpdates, betsArray));
			
			mainHandler.post(new RefreshPlayersRunnable(this));
			
			// These flags are cleared once the last tasks are posted, which can be before those
			// tasks have run on the main thread.
			serverFinishing = false;
			isDealerRolling = false;
			break;
		}
		case 9: {
			// Code 9 carries the player id, that player's money left and their bets.
			showBetsForPlayer(_msg.getString(0), _msg.getLong(1), _msg.getJSONArray(2));
			break;
		}
		default:
			break;
		}
		
		Logger.debug("BauCuaActivity", "Server push action game");
    }

    /**
     * Rebuilds the whole table from a snapshot: seats, the user's cash, chips on every slot, dice
     * history, controls and the countdown. _state must be a TableStateMessage.
     */
    @Override
    public final void onGameState(GameState _state) {
    	tableState = 9;
        TableStateMessage state = (TableStateMessage)_state;
        Logger.log("BauCuaActivity", "init table");
        
        ((GameActionControlsBauCua) actionControls).setGameState(1);
        
        // reset table data
        resetTable();
        ((GameChipControllerSongBac) chipController).clearChips();
        
        // check round mode
        roundActive = state.isActive;

        actionControls.setBetLevel(state.betLevel);
        
        // add seats and users
        for(int i = 0; i < _state.players.length; ++ i) {
        	// The seat with index 0 becomes dealerSeat and supplies dealerId. Seats with other
        	// indexes keep the earlier values, and players whose position is negative get no seat.
        	if(_state.players[i] != null) {
        		GamePlayerData playerData = _state.players[i];
        		if(playerData.position >= 0) {
        			SongBacSeat seat = (SongBacSeat)createSeat(playerData.id, 0, playerData.chips, playerData.position, playerData.nickname, "", true);
        		
        			// found dealer
        			dealerSeat = seat.getSeatIndex() == 0 ? seat : dealerSeat;
        			dealerId = seat.getSeatIndex() == 0 ? seat.getPlayer().name : dealerId;
        		}
            	
            	if(playerData.id.equals(app.getUserInfo().name)) {
            		app.setUserCash(playerData.chips);
            		// show money
            		userMoneyText.setText(MoneyFormat.formatAmount(app.getUserInfo().timestamp));
            	}
        	}
        }
        
        // layout seats
        refreshSeats();
        
        boolean hasBets = false;
        if(state.chipValues != null) {
        	actionControls.setBetAmounts(state.chipValues, state.betLevel);
        }
        
        // show bets, each slot
        if(state.slots != null) {
        	initSlotBounds();
	        for(int i = 0; i < state.slots.length; ++ i) {
	        	// Own chips come from the bet button for each chip value; other players' chips
	        	// come from showOutButton under "unknown_player". Each pair is (count, value), so
	        	// (3, 500) adds three 500 chips.
	        	int chipSize = ViewUtils.dpToPixels(getApplicationContext(), 120);
	        	
	        	// add current chips
	        	chipController.addSlot(slotBoundsById.get(state.slots[i].name), state.slots[i].name, chipSize);
				slotBets.put(state.slots[i].name, (int)state.slots[i].total);
	        	((GameActionControlsBauCua) actionControls).updateBetAmounts(state.slots[i].name, (int)state.slots[i].total, state.slots[i].totalBet, state.slots[i].myBet);
	        	
	        	// current user has bet
	        	ArrayList<Pair<Long, Long>> myChippies = actionControls.getChipPairs(state.slots[i].myBet);
	        	for(int j = 0; j < myChippies.size(); ++ j) {
	        		Pair<Long, Long> pair = myChippies.get(j);
	        		for(int k = 0; k < (long)pair.first; ++ k) {
	        			((GameChipControllerSongBac) chipController).addChip(actionControls.getBetView((long)pair.second), slotBoundsById.get(state.slots[i].name), 
	        					app.getUserInfo().name, state.slots[i].name, actionControls.getBetIndex((long)pair.second), 
	        					null, false);
	        		}
					
					// Set whenever the current user's amount splits into at least one chip pair;
					// it later enables the reset button.
					hasBets = true;
	        	}

	        	// other players' bet
	        	ArrayList<Pair<Long, Long>> others = actionControls.getChipPairs(state.slots[i].totalBet - state.slots[i].myBet);
	        	for(int j = 0; j < others.size(); ++ j) {
	        		Pair<Long, Long> pair = others.get(j);
	        		for(int k = 0; k < (long)pair.first; ++ k) {
	        			
	        			((GameChipControllerSongBac) chipController).addChip(showOutButton, slotBoundsById.get(state.slots[i].name), 
	        					"unknown_player", state.slots[i].name, actionControls.getBetIndex((long)pair.second), 
	        					null, false);
	        		}
	        	}
	        }
        }
        
        if(state.history != null) {
        	((GameActionControlsBauCua) actionControls).showDiceImages(state.history);
        }
        
        updateActionControls();
        // reset current bets
    	((GameActionControlsBauCua) actionControls).setResetEnabled(hasBets);
        
        // The countdown starts only for an active round with time left. Non-dealers get the wait
        // thread and the dealer gets a toast instead.
        if(roundActive && state.remainingTime > 0) {
	        countdownView.start((int) state.remainingTime);
			// show wait action
        	if(!dealerId.equals(app.getUserInfo().name)) {
        		new BauCuaWaitThread(BauCuaActivity.this).start();
        	} else {
        		StringUtils.showToast(BauCuaActivity.this, R.string.baucua_alert_dealer_cancel_slot_or_accept_all);
        	}
        }
        
        if(tableInfoText != null) {
        	tableInfoText.setText(Localizer.getGameName(gameType, getApplicationContext()) + ": " + MoneyFormat.formatShort(state.betLevel));
        }
    }

	/**
	 * A seat counts as dealer only when it has index 0 and its player is named "cai_baucua"; that
	 * seat also gets the house avatar.
	 */
	@Override
	protected final boolean isDealerSeat(SongBacSeat _seat) {
        // dealer's seat
        boolean dealer = _seat.getSeatIndex() == 0 && _seat.playerInfo.name.equals("cai_baucua");
		if(dealer) _seat.setAvatar(R.drawable.avatar_xocdia_nhacai);
        return dealer;
	}

	/**
	 * Only BAU_CUA responses with code 1 are handled, as win results; all others are ignored.
	 */
	@Override
	public final void onSocketMessage(ServerResponse _response) throws JSONException {
		if(StringUtils.isEqual(_response.command, Commands.BAU_CUA)) {
			switch(_response.code) {
			case 1:
				handleWinMessage(_response);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Game states: with no round, dealer 6 and others 1. During a round, dealer 2, or 6 while
	 * rolling, and others 0. A non-dealer's bet limit uses their seat cash when seated, otherwise
	 * the user info's timestamp value. A GameException skips the rest of the try block but not the
	 * dealer mode below.
	 */
	final void updateActionControls() {
		try {
			boolean isPlayer = seats.containsKey(getCurrentPlayer().name);
			boolean isDealer = (dealerSeat != null && dealerSeat == seats.get(getCurrentPlayer().name));
	        // update action buttons
	        if(!roundActive) {
	        	((GameActionControlsBauCua) actionControls).setGameState(isDealer ? 6 : 1);
	        } else {
	            // update play/cancel state
	        	((GameActionControlsBauCua) actionControls).setGameState(
	        			isDealer ? (!isDealerRolling ? 2 : 6) : 0);
	        	// limits
	        	if(!isDealer) {
	        		actionControls.setBetLimits(
	        				true, 
	        				isPlayer ? seats.get(getCurrentPlayer().name).getCash() : getCurrentPlayer().timestamp, 
	        						actionControls.getBetSum(), actionControls.getPreviousBetSum());
	        	}
	        }
		} catch(GameException e) {
			Logger.log("BauCuaActivity", e.getMessage(), e);
		}
        
        // check dealer button
        ((GameActionControlsBauCua) actionControls).setDealerMode("cai_baucua".equals(dealerId));
        if(!roundActive) {
        	((GameActionControlsBauCua) actionControls).setControlsEnabled(roundActive);
        }
	}

	/**
	 * _args index 2 is the player whose bets changed. A reset is queued only during a round when
	 * that player is the current user and the dealer.
	 */
	@Override
	public final void onBetsChanged(JSONArray _args) throws JSONException {
		super.onBetsChanged (_args);
		mainHandler.post(new RefreshBetsRunnable(BauCuaActivity.this));
		if(roundActive && _args.getString(2).equals(app.getUserInfo().name) && app.getUserInfo().name.equals(dealerId)) {
			mainHandler.post(new ResetGameRunnable(BauCuaActivity.this));
		}
	}
	
	/**
	 * Posts the same win handling as handleWinMessage, then shows any notice at index 6 of the
	 * "ok" array.
	 */
	final void handlePayoutMessage(ServerResponse _response) throws JSONException {
		mainHandler.post(new HandleWinRunnable(BauCuaActivity.this, _response));
		JSONArray playerData = _response.getJSONArray("ok");
		
        String status = playerData.getString(6);
        if(status != null && status.length() > 0) {
        	showNetworkNotice(status);
        }		
	}
	
	/**
	 * Index 2 of the bet names the slot, using the same numbering as getCubeDrawable; any id other
	 * than 1, 2, 3, 5 or 6 is named giraffe.
	 */
	@Override
	protected final String getSlotName(JSONArray bet) throws JSONException {
		// Get bet slot name from bet array
		String betArea = bet.getString(2);
		return betArea.equals("5") ? getResources().getString(R.string.baucua_slot_name_calabash) 
					: (betArea.equals("6") ? getResources().getString(R.string.baucua_slot_name_Chicken) 
							: (betArea.equals("1") ? getResources().getString(R.string.baucua_slot_name_Crab) 
									: (betArea.equals("2") ? getResources().getString(R.string.baucua_slot_name_Crawfish) 
											: (betArea.equals("3") ? getResources().getString(R.string.baucua_slot_name_Fish) 
													: getResources().getString(R.string.baucua_slot_name_Giraffe)))));	
	}
	
	final void handleWinMessage(ServerResponse _response) throws JSONException {
		mainHandler.post(new HandleWinRunnable(BauCuaActivity.this, _response));
		JSONArray playerData = _response.getJSONArray("ok");
        
        String status = playerData.getString(6);
        if(status != null && status.length() > 0) {
        	showNetworkNotice(status);
        }
	}
	
	/**
	 * The "ok" array holds the current user's money left at index 0 and their bets at index 1.
	 */
	final void handleBetsUpdate(ServerResponse _response) throws JSONException {
		JSONArray playerData = _response.getJSONArray("ok");
		String playerId = app.getUserInfo().name;

		showBetsForPlayer(playerId, playerData.getLong(0), playerData.getJSONArray(1));
	}
	
	/**
	 * True only during a round in which the bet sum is positive; canDoAction uses the same rule.
	 */
	@Override
	protected final boolean hasBets() {
		return (roundActive ? actionControls.getBetSum() > 0 : false);
	}
	
	/**
	 * All cube, disk and bowl fields are set here. The animation helpers and computeCenters need
	 * them first, and bindListeners needs showOutButton. The start state is the small disk shown
	 * and the big disk, bowl and multiplier hidden.
	 */
	@Override
	protected final void goToLogin() {
		super.goToLogin();
		
		 // find widgets
        diskCubes = (RelativeLayout)findViewById(R.id.disk_cubes);
        cubePanel = (RelativeLayout)findViewById(R.id.cubepanel);
        helpView = (ViewHelp)findViewById(R.id.help);
        ViewUtils.scaleView(diskCubes);
        
        // find cubes
        cubeViews[0] = (ImageView)cubePanel.findViewById(R.id.cube0);
        cubeViews[1] = (ImageView)cubePanel.findViewById(R.id.cube1);
        cubeViews[2] = (ImageView)cubePanel.findViewById(R.id.cube2);
        
        disk = (ImageView)findViewById(R.id.disk);
        
        smallDisk = (ImageView)findViewById(R.id.disk_small);
        smallDisk.setVisibility(View.VISIBLE);
        multiplierText = (com.ixnevan.games.songbac.customviews.TextView)findViewById(R.id.txt_multi);
        multiplierText.setVisibility(View.INVISIBLE);
        ViewUtils.scaleView((View)multiplierText);
        
        ViewUtils.scaleView(smallDisk);
        
        bowl = (ImageView)findViewById(R.id.bowl);
        // initial position
        disk.setVisibility(View.INVISIBLE);
        bowl.setVisibility(View.INVISIBLE);
        ViewUtils.scaleView(bowl);
      
        // history view
        // set geometry
        ((GameActionControlsBauCua) actionControls).layoutBetSlots(
    		(int)ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.baucua_history_cell_width_m), 
        	(int)ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.baucua_history_cell_width), 
        	(int)ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.baucua_history_cell_height) + (int)(ViewUtils.dpToPixels(getApplicationContext(), 1) * 0.5F), 
        	(int)ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.baucua_history_cell_marginleft), 
        	(int)ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.baucua_history_cell_margintop), 
        	(int)ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.baucua_history_cell_img_size));
        
        // user money
        userMoneyText = (TextView)findViewById(R.id.user_money);
        ViewUtils.scaleView((View)userMoneyText);

    	ViewUtils.scaleView((View)findViewById(R.id.ic_user_money));

        // show out button
        showOutButton = (ImageButton)findViewById(R.id.show_out_player);
    }

	/**
	 * showOutButton must already be assigned by goToLogin, or attaching its click listener fails.
	 */
	@Override
	protected final void bindListeners() {
		super.bindListeners();
		actionControls.setListener(new BauCuaEventListener(BauCuaActivity.this));
		
		showOutButton.setOnClickListener(new BauCuaClickListener(BauCuaActivity.this));
	}

	@Override
	protected final boolean canDoAction() {
        return (roundActive ? actionControls.getBetSum() > 0 : false);
	}

    /**
     * True from the start of a code 5 push until its sequence ends; onBackPressed ignores the key
     * while it is set.
     */
    public boolean serverFinishing;
    @Override
	public void onBackPressed() {
		if(!serverFinishing) {
			super.onBackPressed();
		} else {
			return;
		}
	}
    
    @Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
	}
	
	/**
	 * isResumed becomes false, so later animation steps jump to their end states.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
		
		// remove animation
    	if(diskAnimating) {
    		diskCubes.clearAnimation();
    		diskAnimating = false;
    	}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		isResumed = true;
	}

	/**
	 * Shared by scatterCubes; shakeBowl seeds its own generator instead.
	 */
	Random random;

	@Override
	protected final int getLayoutId() {
		return R.layout.game_baucua;
	}
	
	@Override
	public final void onCountdownEnd() {
		super.onCountdownEnd();
        
		// Posted so it runs after the countdown's own update has finished.
		mainHandler.post(new BauCuaShowResultTask(this));
	}
}
