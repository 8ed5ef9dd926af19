/*
 * Deals Lieng cards and shows the shared center cards. Dealt cards are face-down ImageViews or
 * face-up CardViews sized by a type code from 0 to 3 and passed to the base sendCardTo, or small
 * face-down cards animated from the center deck position to a seat's hidden-card slot. Center
 * cards are kept in cardViews, keyed by rank and suit, and laid out left to right in
 * cardCenterLayout under lock. openCenterCards adds them, updateCardsVisibility dims the ones
 * missing from a given set, refreshCardViews undims them all, and clear and clearCenterCards
 * remove them. findCardViews must run before any of these, because it sets cardCenterLayout.
 */
package com.ixnevan.games.songbai.lieng.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.CardCallback;
import com.ixnevan.customviews.base.CenterCardCallback;
import com.ixnevan.customviews.base.GameCardController;
import com.ixnevan.customviews.game.CardResources;
import com.ixnevan.customviews.game.CardView;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;
import com.ixnevan.utils.sound.SoundManager;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Deals cards to the seats and shows the center cards of the Lieng game.
 */
public class GameCardControllerLieng extends GameCardController {

	final String logTag = "GameCardControllerLieng";

	private RelativeLayout cardCenterLayout;
	/**
	 * The number of entries decides where the next center card goes, and a card whose key is
	 * already present is never added a second time.
	 */
	private Hashtable<String, CardView> cardViews = new Hashtable<String, CardView>();

	/**
	 * Guards cardViews and the children of cardCenterLayout across every method that reads or
	 * changes them.
	 */
	private Object lock = new Object();

	public GameCardControllerLieng(Context context, AttributeSet attrs)
			throws GameException {
		super(context, attrs);
	}

	@Override
	protected final void findCardViews() throws GameException {
		super.findCardViews();
		cardCenterLayout = ((RelativeLayout) findViewById(R.id.showcardcenter));
		// The center layout is exactly five cards wide, at the scaled size showCardInCenter lays them
		// out in: card n at n card widths from the left, so with 60 px cards the layout is 300 px
		// and the fourth card starts at 180 px. It stands in the middle of the 480 dp board the
		// seats are placed on, between the ring's rows: the cards places 0 and 8 show below them
		// leave room for cards no taller than tiny medium ones.
		int width = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardtinymed_width) * 5;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The left margin is (board width − layout width) / 2, using >> 1: at density 2 the board
		// is 960 px, and a 300 px layout gives (960 − 300) >> 1 = 330.
		params.setMargins((ViewUtils.dpToPixels(getContext(), 480) - width) >> 1,
				ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen130), 0, 0);
		cardCenterLayout.setLayoutParams(params);
	}

	/**
	 * Left empty on purpose, so this controller attaches nothing to the window manager.
	 */
	@Override
	public final void attachToWindow(WindowManager wManager) {
	}

	/**
	 * Type 0 is large, 1 medium, 2 small and 3 tiny-medium, where type 3 reuses the medium back
	 * image. Any other type leaves the ImageView without params or image. A null seat only logs,
	 * and the callback is not called.
	 */
	@Override
	public final void sendHideCardTo(SeatGeneral seat, CardCallback callback,
			int type, int cardNo, boolean animate) throws GameException {
		if (seat == null) {
			Logger.log(logTag, "sendHideCardTo: seat is null");
			return;
		}

		ImageView imageView = new ImageView(getContext());
		switch (type) {
		case 0:
			imageView.setLayoutParams(CardResources
					.createLargeCardParams(getContext()));
			imageView.setImageResource(R.drawable.game_card_hide_l);
			break;
		case 1:
			imageView.setLayoutParams(CardResources
					.createMediumCardParams(getContext()));
			imageView.setImageResource(R.drawable.game_card_hide_m);
			break;
		case 2:
			imageView.setLayoutParams(CardResources
					.createSmallCardParams(getContext()));
			imageView.setImageResource(R.drawable.game_card_hide_s);
			break;
		case 3:
			imageView.setLayoutParams(CardResources
					.createTinyMediumCardParams(getContext()));
			imageView.setImageResource(R.drawable.game_card_hide_m);
			break;
		default:
			break;
		}
		applyCardSize(type);
		sendCardTo(imageView, seat, callback, cardNo, false, animate);
	}

	/**
	 * A null card or seat only logs and returns, and the callback is not called. The new CardView
	 * gets only its size here, using the same type mapping as sendHideCardTo.
	 */
	@Override
	public final void sendShowCardTo(Card card, SeatGeneral seat,
			CardCallback callback, int type, boolean shouldRefresh,
			boolean animate) {
		if (card == null) {
			Logger.log(logTag, "sendShowCardTo: card is null");
			return;
		}

		if (seat == null) {
			Logger.log(logTag, "sendShowCardTo: seat is null");
			return;
		}
		// show open now
		CardView cardView = new CardView(getContext());
		switch (type) {
		case 0:
			cardView.setLayoutParams(CardResources
					.createLargeCardParams(getContext()));
			break;
		case 1:
			cardView.setLayoutParams(CardResources
					.createMediumCardParams(getContext()));
			break;
		case 2:
			cardView.setLayoutParams(CardResources
					.createSmallCardParams(getContext()));
			break;
		case 3:
			cardView.setLayoutParams(CardResources
					.createTinyMediumCardParams(getContext()));
			break;
		default:
			break;
		}
		sendCardTo(cardView, seat, callback, shouldRefresh, animate);
	}

	/**
	 * Always deals a small face-down card. With route false it posts the view at once and calls
	 * the callback straight away, even when postView fails. With route true it builds the
	 * animation and adds the view to cardContainer.
	 */
	public final void sendCardTo(final SeatGeneral seat,
			final CardCallback callback, boolean route, int delay, int cardNo) {
		if (seat == null) {
			Logger.log(logTag, "sendHideCardTo: seat is null");
			return;
		}
		ImageView imageView = new ImageView(getContext());
		imageView.setLayoutParams(CardResources
				.createSmallCardParams(getContext()));
		imageView.setImageResource(R.drawable.game_card_hide_s);
		applyCardSize(2);

		// Played before the route check, so both paths make the sound.
		SoundManager.getInstance(getContext()).playSound(4);

		if (seat == null) {
			Logger.log(logTag, "sendCardTo: destination is null");
			return;
		}

		if (!route) {
			try {
				postView(imageView);
			} catch (GameException e) {
				Logger.error(getClass().getName(), "Error:" + e.getMessage(), e);
			}
			if (callback != null) {
				callback.onFinished();
			}
		} else {
			AnimationSet animation;
			if (seat == null) {
				Logger.log(logTag, "get Animation SendingCard To Seat is Null");
				animation = null;
			} else {
				// The seat must be a LiengSeat, or the cast throws. cardNo selects which
				// hidden-card slot the card flies to.
				int[] position = ((LiengSeat) seat).getHideCardPosition(cardNo);
				float positionX = position[0];
				float positionY = position[1];

				int[] centerPosition = getCenterCardPosition();
				float X = centerPosition[0];
				float Y = centerPosition[1];

				// The card ends centerOffsetX left of the slot: a slot at (100, 50) with an offset
				// of 20 ends at (80, 50).
				TranslateAnimation translateAnim = new TranslateAnimation(
						Animation.ABSOLUTE, X, Animation.ABSOLUTE, positionX
								- centerOffsetX, Animation.ABSOLUTE, Y,
						Animation.ABSOLUTE, positionY);
				translateAnim.setDuration(550);

				// The fade starts when the 550 ms move ends and lasts 200 ms, so the card is gone
				// 750 ms after the set starts.
				AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
				alphaAnimation.setDuration(200);
				alphaAnimation.setStartOffset(550);

				// false lets each child keep its own interpolator, so only the move decelerates.
				animation = new AnimationSet(false);
				translateAnim.setInterpolator(getContext(),
						android.R.anim.decelerate_interpolator);
				// delay holds back the whole set.
				animation.setStartOffset(delay);
				animation.addAnimation(alphaAnimation);
				animation.addAnimation(translateAnim);
			}
			if (animation != null) {
				animation
						.setAnimationListener(new SendCardAnimationListener(
								this, callback, seat, imageView));
				// The view stays in cardContainer after it fades. clear() is what removes these
				// views.
				cardContainer.addView(imageView);
				imageView.startAnimation(animation);
			}
		}
	}

	/**
	 * Equal rank and suit give equal keys; a rank of 12 and a suit of 3 give "12_3".
	 */
	private static String cardKey(Card card) {
		return card.getRank() + "_" + card.getSuit();
	}

	/**
	 * Only a card with a callback gets a CenterCardListener. A card whose key is already shown is
	 * skipped entirely.
	 */
	private void showCardInCenter(final Card card,
			final CenterCardCallback callback) {
		if (!cardViews.containsKey(cardKey(card))) {
			synchronized (lock) {
				CardView cardView = null;
				if (callback != null) {
					cardView = new CardView(this.getContext());
					cardView.setListener(new CenterCardListener(
							this, callback));
				} else {
					cardView = new CardView(this.getContext());
				}
				int size = cardViews.size();
				RelativeLayout.LayoutParams params = CardResources
						.createTinyMediumCardParams(getContext());
				// Each card starts one tiny-medium card width after the one before it, so the
				// third card, added at size 2, starts at 2 × width.
				params.setMargins(size
						* ViewUtils.getDimensionPixelSize(getContext(),
								R.dimen.cardtinymed_width), 0, 0, 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

				cardView.setLayoutParams(params);
				cardViews.put(cardKey(card), cardView);
				cardCenterLayout.addView(cardView);
				cardCenterLayout.setVisibility(View.VISIBLE);
				// show open
				cardView.setCardWithFlip(card, true);
			}
		}
	}

	/**
	 * A null array does nothing, and an empty array dims every center card. Cards in the array
	 * that are not shown in the center are ignored.
	 */
	public final void updateCardsVisibility(Card[] cardsShow) {
		if (cardsShow != null) {
			synchronized (lock) {
				Enumeration<String> cardViewKeys = cardViews.keys();
				while (cardViewKeys.hasMoreElements()) {
					String cardKey = cardViewKeys.nextElement();
					boolean isShow = false;
					for (int i = 0; i < cardsShow.length; i++) {
						if (cardKey.equals(cardKey(cardsShow[i]))) {
							isShow = true;
							break;
						}
					}
					CardView card = cardViews.get(cardKey);
					if (!isShow) {
						card.dim();
					} else {
						card.restoreAlpha();
					}
				}
			}
		}
	}

	/**
	 * Only the last card in the array gets the callback. This method calls onCardsOpened itself
	 * only when at least one of the cards was already on the table; an empty array triggers no
	 * callback.
	 */
	public final void openCenterCards(final Card[] cards, CenterCardCallback callback) {
		if (cards == null) {
			Logger.log(logTag, "openCenterCard: cards is null");
			return;
		}
		boolean isAlready = false;
		int length = cards.length;

		for (int i = 0; i < length; i++) {
			// Once one card is found already shown, the flag stays true for the rest of the loop.
			isAlready = isAlready ? true : cardViews
					.containsKey(cardKey(cards[i]));
			if (i == length - 1) {
				showCardInCenter(cards[i], callback);
			} else {
				showCardInCenter(cards[i], null);
			}
		}
		if (isAlready && callback != null) {
			callback.onCardsOpened();
		}
	}

	@Override
	public final void setupCardViews() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerCardView.getLayoutParams();
		// layoutType is used as a top margin in pixels, the same kind of value computeLayoutType
		// returns.
		params.setMargins(0, layoutType, 0, 0);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		centerCardView.setLayoutParams(params);
	}

	@Override
	protected final int computeLayoutType() {
		// getDimension returns float pixels, and the cast truncates them, so 56.7 becomes 56.
		return (int) getContext().getResources().getDimension(
				R.dimen.lieng_centercard_margintop);
	}

	@Override
	protected final int[] getCenterCardPosition() {
		int[] centerPosition = new int[2];
		centerCardView.getLocationOnScreen(centerPosition);

		// If either screen coordinate is 0, the view counts as not yet placed. The fallback
		// centers it on a 480 dp width, 112 dp down: at density 2 with a 100 px wide view, that
		// gives (960 − 100) >> 1 = 430 and 224. Only the measured path subtracts centerOffsetX.
		if (centerPosition[0] == 0 || centerPosition[1] == 0) {
			centerPosition[0] = (ViewUtils.dpToPixels(getContext(), 480) - centerCardView.getLayoutParams().width) >> 1;
			centerPosition[1] = ViewUtils.dpToPixels(getContext(),112);
		} else {
			centerPosition[0] -= centerOffsetX;
		}
		return centerPosition;
	}

	@Override
	protected final AnimationSet createMoveAnimation(SeatGeneral seat, int duration,
			boolean hasBorder) {
		// Returns null for a null seat, so callers must check the result.
		if (seat == null) {
			Logger.log(logTag, "get Animation SendingCard To Seat is Null");
			return null;
		}

		int[] position = seat.getDefaultLocation();
		float positionX = position[0];
		float positionY = position[1];

		int[] centerPosition = getCenterCardPosition();
		float X = centerPosition[0];
		float Y = centerPosition[1];

		TranslateAnimation translateAnim = new TranslateAnimation(
				Animation.ABSOLUTE, X, Animation.ABSOLUTE, positionX
						- centerOffsetX, Animation.ABSOLUTE, Y,
				Animation.ABSOLUTE, positionY);

		// A duration of 0 means the SendingPlayingCardDuration resource value. The fade is then
		// timed to start when that move ends.
		if (duration == 0) {
			duration = getResources()
					.getInteger(R.integer.SendingPlayingCardDuration);

		}
		translateAnim.setDuration(duration);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(200);
		alphaAnimation.setStartOffset(duration);

		AnimationSet animation = new AnimationSet(false);

		animation.addAnimation(alphaAnimation);
		animation.addAnimation(translateAnim);
		return animation;
	}

	/**
	 * Takes every card off the table: the shared cards and any card still on its way to a seat.
	 */
	public final void clear() throws GameException {
		// Center cards are cleared first. The loop then runs backwards so that removing a child
		// does not shift the ones still to be visited. centerCardView and cardCenterLayout are
		// kept, and any animation still running is stopped before its view is removed.
		if (cardContainer == null) {
			throw new GameException("GameCardControllerLieng: no card container");
		}
		clearCenterCards();
		for (int i = cardContainer.getChildCount() - 1; i >= 0; i--) {
			View child = cardContainer.getChildAt(i);
			if (child != centerCardView && child != cardCenterLayout) {
				child.clearAnimation();
				cardContainer.removeViewAt(i);
			}
		}
	}

	/**
	 * Emptying cardViews resets the position count, so the next center card starts again at the
	 * left edge.
	 */
	public final void clearCenterCards() {
		synchronized (lock) {
			cardCenterLayout.removeAllViews();
			cardCenterLayout.setVisibility(View.GONE);
			cardViews.clear();
		}
	}

	/**
	 * Undoes any dimming that updateCardsVisibility applied.
	 */
	public final void refreshCardViews() {
		if (cardViews != null && !cardViews.isEmpty()) {
			synchronized (lock) {
				Enumeration<CardView> cards = cardViews.elements();
				while (cards.hasMoreElements()) {
					cards.nextElement().restoreAlpha();
				}
			}
		}
	}
}
