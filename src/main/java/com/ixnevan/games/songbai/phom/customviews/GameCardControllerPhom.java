/*
 * Moves cards around the Phom table with animations: from one seat's hand into another seat's row,
 * and between a seat and the center card. initLayout inflates the layout and computes
 * centerOffsetX, which the animations here subtract from screen x coordinates to get this view's
 * x. sendCard takes the card out of the source seat first. It then either adds the card to the
 * target row at once, or flies a temporary CardView and adds the card when the flight ends,
 * calling the callback in both cases. Taps on the center indicator go to the CardListener set with
 * setListener.
 */
package com.ixnevan.games.songbai.phom.customviews;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.CardCallback;
import com.ixnevan.customviews.base.GameCardController;
import com.ixnevan.customviews.game.CardResources;
import com.ixnevan.customviews.game.CardView;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;
import com.ixnevan.utils.sound.SoundManager;

public class GameCardControllerPhom extends GameCardController {

	/**
	 * Receives taps on the center indicator; it may be null, so it is checked before each call.
	 */
	protected CardListener listener;
	/**
	 * Shows the remaining deck count; it starts hidden and setCardCount toggles it.
	 */
	protected TextView cardCountView;
	protected ImageView centerIndicator;

	public GameCardControllerPhom(Context c, AttributeSet attrs) throws GameException {
		super(c, attrs);
	}
	@Override
	protected final void initLayout() {
		LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.gamecard_controller_cangkulan, this);
		cardCountView = (TextView) findViewById(R.id.card_count_center);
		cardCountView.setVisibility(GONE);
		centerIndicator = (ImageView) findViewById(R.id.card_center_indicator);
		cardContainer = (RelativeLayout) findViewById(R.id.gamecardcontroller);
		centerCardView = (ImageView) findViewById(R.id.card_center);
		
		// horizontal offset of the 480dp wide board on the screen
		int width = getResources().getDisplayMetrics().widthPixels - ViewUtils.dpToPixels(getContext(), 480);
		// A right shift by one halves the free width. For example, if 480dp is 960px on a 1280px
		// screen, the offset is (1280 - 960) >> 1 = 160. On a narrower screen it goes negative (-3
		// >> 1 = -2).
		centerOffsetX = width >> 1;
	}
	@Override
	public final void attachToWindow(WindowManager wm) {

		// The indicator stays hidden until setIndicatorVisible(true) is called.
		centerIndicator.setVisibility(INVISIBLE);
		centerIndicator.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onSelectDownCard();
				}
			}
		});
		centerIndicator.setImageResource(R.drawable.blank);
		// setIndicatorVisible casts this background to AnimationDrawable, so this must run before
		// the indicator is shown.
		centerIndicator.setBackgroundResource(R.anim.card_select_indicator_medium);
	}
	/**
	 * Here i goes to from.removeCard, toLocation is the target row index, and animation chooses
	 * between an instant move and a flight. A null seat or card is only logged, and the callback
	 * is not called.
	 */
	private void sendCard(final PhomSeat from, int i,
			 final PhomSeat to,Card card,
			 final int toLocation, final CardCallback callback,
			boolean animation) {
		
		if (from == null || to == null) {
			Logger.log("GameCardControllerPhom_JSMITH", "return at sendCard because "
					+ (from == null ? "from == null"
							: (" " + (to == null ? "to == null" : ""))));
		} 
		else if(card == null) {
			Logger.log("GameCardControllerPhom_JSMITH", "sendCard: card is null");
		}
		else {
			SoundManager.getInstance(getContext()).playSound(4);
			// Both locations are read before removeCard, while the card is still in the source
			// hand.
			int[] startLocation = from.getCardLocation(card);
			int[] endLocation = to.getRowLocation(toLocation);
			try {
				// A failed removal is logged and the move goes on.
				from.removeCard(card,i);
			} catch (GameException e2) {
				Logger.log("GameCardControllerPhom_JSMITH",
						"Error:" + e2.getMessage(), e2);
			}
			// animation							
			if (!animation) {
				try {
					to.addCardToRow(card, toLocation,3);
				} catch (RuntimeException e1) {
					Logger.log("GameCardControllerPhom_JSMITH",
							"Error@sendCard:" + e1.getMessage(), e1);
				}
				if (callback != null)
					callback.onFinished();
			} else {
				// This temporary view only exists for the flight. It is added to cardContainer
				// before the animation starts and removed in the end runnable, before the real
				// card is added to the row.
				final CardView cardView = new CardView(getContext());
				cardView.setLayoutParams(CardResources.createTinyMediumCardParams(getContext()));
				cardView.setCard(card);
				// If the card itself has no location, the flight starts from the hand's screen
				// location.
				if (startLocation == null)
					startLocation = from.getHandCardScreenLocation();
				if (endLocation == null || startLocation == null) {
					Logger.log("GameCardControllerPhom_JSMITH",
							"return at sendCard because "
									+ (endLocation == null ? "endLocs"
											: "startLocs"));
					return;
				}
				// This converts screen x into container x. For example, screen x 500 with offset
				// 160 gives 340. The start x is converted the same way on the next line.
				endLocation[0] = endLocation[0] - centerOffsetX;
				TranslateAnimation tAnim = new TranslateAnimation(
						startLocation[0] - centerOffsetX, endLocation[0], startLocation[1],
						endLocation[1]);
				tAnim.setAnimationListener(new AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}
					public void onAnimationRepeat(Animation animation) {
					}
					public void onAnimationEnd(Animation animation) {
						// This runs 10 ms later on the UI thread, outside the animation's end
						// callback. The flying copy is taken off first so the card never shows
						// twice.
						postDelayed(new Runnable() {
							public void run() {
								cardContainer.removeView(cardView);
								try {
									to.addCardToRow(card,toLocation,3);
								} catch (RuntimeException e1) {
									Logger.log("GameCardControllerPhom_JSMITH",
											"Error@sendCard:" + e1.getMessage(),
											e1);
								}
								if (callback != null)
									callback.onFinished();
							}
						}, 10);

					}
				});
				tAnim.setDuration(getResources().getInteger(R.integer.phom_thoi_gian_danh_bai));
				cardContainer.addView(cardView);
				cardView.startAnimation(tAnim);
			}
		}

	}
	public final void setListener(CardListener cardListener) {
		listener = cardListener;
	}
	/** Shows how many cards are left in the deck, beside it; 0 or less hides the number. */
	public final void setCardCount(long count) {
		cardCountView.setText(String.valueOf(count));
		cardCountView.setVisibility(count > 0 ? VISIBLE : GONE);
	}
	/**
	 * Each show restarts the frame animation. Hiding only changes visibility.
	 */
	public final void setIndicatorVisible(boolean visible) {
		if (visible) {
			centerIndicator.setVisibility(VISIBLE);
			AnimationDrawable aD = (AnimationDrawable) centerIndicator
					.getBackground();
			aD.start();
		} else {
			centerIndicator.setVisibility(INVISIBLE);
		}
	}

	@Override
	protected final AnimationSet createMoveAnimation(SeatGeneral seat, int durationP, boolean downScale) {
		AnimationSet result = null;
		if (!(seat instanceof PhomSeat)) {
			Logger.log("GameCardControllerPhom_JSMITH", "seat is not instance of PhomSeat");
		} else {
			PhomSeat phomSeat = (PhomSeat) seat;
			int[] srcPos = new int[2];
			int[] desPos = null;
			if (phomSeat instanceof PlayerSeat && phomSeat.isLocal()) {
				// card played
				try {
					srcPos = ((PlayerSeat) phomSeat).getRowLocation(-1);
				} catch (RuntimeException ignored) {
				}
			} else {
				// card hide
				srcPos = phomSeat.getBackgroundLocation();
				srcPos = new int[] {
		(srcPos[0] + (getResources().getDimensionPixelOffset(R.dimen.player_background_width) - getResources().getDimensionPixelOffset(R.dimen.cardsmall_width)) / 2),
	(srcPos[1] + (getResources().getDimensionPixelOffset(R.dimen.player_background_height)
	- getResources().getDimensionPixelOffset(R.dimen.cardsmall_height)) / 2) };
			}
			// Only the seat x is shifted by centerOffsetX; the center position is used as it
			// comes.
			float fromX = srcPos[0] - centerOffsetX, fromY = srcPos[1];
			desPos = getCenterCardPosition();
			float toX = desPos[0], toY = desPos[1];
			// These are the medium-to-large card size ratios, used as the starting scale.
			float sX = this.getResources().getDimension(
					R.dimen.cardmed_width)
					/ this.getResources().getDimension(
							R.dimen.cardlarge_width), sY = this.getResources().getDimension(
					R.dimen.cardmed_height)
					/ this.getResources().getDimension(
							R.dimen.cardlarge_height);
			if (downScale) {
				// For example, toX 200 with sX 0.8 becomes 250.
				toX = toX / sX;
				toY = toY / sY;
			}
			// By the constructor's order, the card starts at the center position and ends at the
			// seat position.
			TranslateAnimation tAnim = new TranslateAnimation(Animation.ABSOLUTE,
					toX, Animation.ABSOLUTE, fromX , Animation.ABSOLUTE, toY,
					Animation.ABSOLUTE, fromY);
			int delay = durationP;
			// A duration of 0 means the SendingPlayingCardDuration resource is used instead.
			if (delay == 0) {
				delay = this.getResources().getInteger(R.integer.SendingPlayingCardDuration);
			}
			tAnim.setDuration(delay);

			ScaleAnimation sAnim = new ScaleAnimation(sX, 1, sY, 1);
			sAnim.setDuration(delay);

			// With true, the translate and the scale share one interpolator.
			result = new AnimationSet(true);

			result.addAnimation(tAnim);
			// The growth from the sX/sY ratio up to full size is added only for the local seat
			// with downScale.
			if (seat.isLocal() && downScale) {
				result.addAnimation(sAnim);
			}
		}
		return result;

	}

	@Override
	protected final void findCardViews() {
		cardContainer = (RelativeLayout) this
				.findViewById(R.id.gamecardcontroller);
		centerCardView = (ImageView) this.findViewById(R.id.card_center);

		centerIndicator.setVisibility(INVISIBLE);
		centerIndicator.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (listener != null)
					listener.onSelectDownCard();
			}
		});

		centerCardView.setImageResource(R.drawable.game_card_hide_m);
		centerCardView.setVisibility(View.INVISIBLE);

		setupCardViews();

		centerIndicator
				.setImageResource(R.drawable.game_card_select_indicator_med_1);

	}

	@Override
	protected final void setupCardViews() {
		// layoutType is used as a top margin in pixels, and the center card is also centered
		// horizontally.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) centerCardView.getLayoutParams();
		lp.setMargins(0, layoutType, 0, 0);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		centerCardView.setLayoutParams(lp);
	}

	
	@Override
	protected final int computeLayoutType() {
		return getResources().getDimensionPixelOffset(R.dimen.phom_centercard_margintop);
	}

	@Override
	public final void sendShowCardTo(Card card,SeatGeneral seat,CardCallback callback, int thoiGianDanhBai, boolean flip, boolean downScale) {

		if (card == null) {
			Logger.log("GameCardControllerPhom_JSMITH",
					"sendShowCardTo: card is null");
		} else {
			if (seat == null) {
				Logger.log("GameCardControllerPhom_JSMITH",
						"sendShowCardTo: seat is null");
			} else {
				CardView cardView = new CardView(getContext());
				switch (thoiGianDanhBai) {
				case 0:
					cardView.setLayoutParams(CardResources
							.createLargeCardParams(getContext()));
					break;
				case 1:
					cardView.setLayoutParams(CardResources
							.createMediumCardParams(getContext()));
					break;
				case 3:
					cardView.setLayoutParams(CardResources
							.createTinyMediumCardParams(getContext()));
					break;
				default:
					break;
				}
				applyCardSize(thoiGianDanhBai);
				sendCardTo(cardView, seat, callback, flip, downScale);
			}
		}
	}
	@Override
	public final void sendShowCardTo(Card card,SeatGeneral seat,CardCallback callback, int thoiGianDanhBai, int animationPosition, boolean flip, boolean downScale) {
		if (card == null) {
			Logger.log("GameCardControllerPhom_JSMITH",
					"sendShowCardTo: card is null");
		} else {
			if (seat == null) {
				Logger.log("GameCardControllerPhom_JSMITH",
						"sendShowCardTo: seat is null");
			} else {
				CardView cardView = new CardView(getContext());
				switch (thoiGianDanhBai) {
				case 0:
					cardView.setLayoutParams(CardResources.createLargeCardParams(getContext()));
					break;
				case 1:
					cardView.setLayoutParams(CardResources.createMediumCardParams(getContext()));
					break;
				case 2:
					cardView.setLayoutParams(CardResources.createSmallCardParams(getContext()));
					break;
				case 3:
					cardView.setLayoutParams(CardResources.createTinyMediumCardParams(getContext()));
					break;
				default:
					break;
				}
				sendCardTo(cardView, seat, callback, animationPosition, flip,
						downScale);
			}
		}
	}
	@Override
	public final void sendHideCardTo(SeatGeneral seat, CardCallback callback,
			int thoiGianDanhBai,int theo, boolean downScale) {
		if (seat == null) {
			Logger.log("GameCardControllerPhom_JSMITH", "sendHideCardTo: seat is null");
		} else {
			ImageView cardHide = new ImageView(getContext());
			cardHide.setLayoutParams(CardResources.createMediumCardParams(getContext()));
			switch (thoiGianDanhBai) {

			case 0:
				cardHide.setImageResource(R.drawable.game_card_hide_l);
				break;
			case 1:
				cardHide.setImageResource(R.drawable.game_card_hide_m);
				break;
			case 2:
				cardHide.setImageResource(R.drawable.game_card_hide_s);
				break;
			default:
				break;
			}
			applyCardSize(thoiGianDanhBai);
			sendCardTo(cardHide, seat, callback, theo, false, downScale);
		}
	}
	public final void dealCardSimple(PhomSeat from, PhomSeat to,Card card, CardCallback callback) {
		// The card is always animated, into row 1, with removal index -1.
		sendCard(from, -1, to, card, 1, callback, true);
	}
	public final void dealCard(PhomSeat from, int i, final PhomSeat to,Card card, final int toLocation,
			final CardCallback callback, boolean animation) {
		sendCard(from, i, to, card, toLocation, callback, animation);
	}
}
