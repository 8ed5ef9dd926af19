/*
 * A seat view for the Chuong table, built on BaiCaoSeat, that places itself by seat index.
 * applyLayoutParams gives each of the indices 0 to 8 fixed margins, and getChipPosition uses the
 * same index to give the matching point where chips land. findViews hides the dealer marker, moves
 * the gift view for seats below 5, and looks up the server image that setServerVisible shows
 * later. Cards arrive through addCardWithAnimation, which hands them to cardShowGroup at medium
 * size. applyVisibilityState dims or hides parts of the seat according to a state code of 0, 1 or
 * 2.
 */
package com.ixnevan.games.songbai.chuong.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnevan.games.songbai.baicao.customviews.BaiCaoSeat;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

/**
 * Seat on the Chuong table
 */
public class ChuongSeat extends BaiCaoSeat {

    /**
     * Shown only through setServerVisible(true); looked up in findViews.
     */
    private ImageView serverImage;

    public ChuongSeat(Context context) {
        super(context);
    }

    public ChuongSeat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final int[] getChipPosition() {

        // Starts from the player layout's position on screen and shifts it by a per-seat offset.
        // For example, seat 2 moves right by dimen67 and down by dimen77. An index outside 0 to 8
        // returns the position without any shift.
        final int[] pos = new int[2];
        playerLayout.getLocationOnScreen(pos);
        switch (seatIndex) {
            case 0:
                pos[1] += getResources().getDimensionPixelOffset(R.dimen.dimen89);
                break;
            case 1:
                pos[0] += getResources().getDimensionPixelOffset(R.dimen.dimen30);
                pos[1] += getResources().getDimensionPixelOffset(R.dimen.dimen89);
                break;
            case 2:
                pos[0] += getResources().getDimensionPixelOffset(R.dimen.dimen67);
                pos[1] += getResources().getDimensionPixelOffset(R.dimen.dimen77);
                break;
            case 3:
                pos[0] += getResources().getDimensionPixelOffset(R.dimen.dimen67);
                pos[1] -= getResources().getDimensionPixelOffset(R.dimen.dimen7);
                break;
            case 4:
                pos[0] += getResources().getDimensionPixelOffset(R.dimen.dimen5);
                pos[1] -= getResources().getDimensionPixelOffset(R.dimen.dimen19);
                break;
            // Seat 5 uses the same offset as seat 4.
            case 5:
                pos[0] += getResources().getDimensionPixelOffset(R.dimen.dimen5);
                pos[1] -= getResources().getDimensionPixelOffset(R.dimen.dimen19);
                break;
            case 6:
                pos[0] -= getResources().getDimensionPixelOffset(R.dimen.dimen56);
                pos[1] -= getResources().getDimensionPixelOffset(R.dimen.dimen7);
                break;
            case 7:
                pos[0] -= getResources().getDimensionPixelOffset(R.dimen.dimen56);
                pos[1] += getResources().getDimensionPixelOffset(R.dimen.dimen77);
                break;
            case 8:
                pos[0] -= getResources().getDimensionPixelOffset(R.dimen.dimen30);
                pos[1] += getResources().getDimensionPixelOffset(R.dimen.dimen89);
                break;
            default:
                break;
        }
        return pos;
    }

    @Override
    public final void applyVisibilityState(int state) {
        // State 0 restores full opacity, state 1 dims the seat, and state 2 hides the avatar,
        // name, cash and gift views. The win alert is changed only on the local seat. State 0 sets
        // alpha only, so it does not make the views hidden by state 2 visible again.
        switch (state) {
            case 0:
                avatarView.setAlpha(255);
                playerLayout.getBackground().setAlpha(255);
                if (local) {
                    winAlertView.setVisibility(VISIBLE);
                }
                break;
            case 1:
                avatarView.setAlpha(75);
                // Drawable alpha runs from 0 to 255, so 128 is about half opacity.
                playerLayout.getBackground().setAlpha(128);
                if (local) {
                    winAlertView.setVisibility(GONE);
                }
                break;
            case 2:
                avatarView.setVisibility(GONE);
                nameView.setVisibility(GONE);
                cashView.setVisibility(GONE);
                giftView.setVisibility(GONE);
                playerLayout.getBackground().setAlpha(128);
                if (local) {
                    winAlertView.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the seat's top level with the given layout, and the right flag picks the top margin.
     * With right false, the margin is the server margin as it is. With right true, it is the same
     * margin less dimen10 when the screen is exactly 768 px tall, and unchanged otherwise. The
     * left, right and bottom margins keep their values.
     */
    public final void alignToLayout(final RelativeLayout layout, final boolean right) {
        seatLayoutParams.addRule(RelativeLayout.ALIGN_TOP, layout.getId());
        final int serverTopMargin = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.chuong_nhacai_server_margintop);
        final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        Logger.debug("ChuongSeat", "Size Screen: " + metrics.widthPixels + ", " + metrics.heightPixels + ", "
                + metrics.xdpi + ", " + metrics.ydpi);
        final int topMargin =
            (metrics.heightPixels == 768 ? (serverTopMargin -
                    getResources().getDimensionPixelOffset(R.dimen.dimen10)) : serverTopMargin);
        seatLayoutParams.setMargins(seatLayoutParams.leftMargin, !right ?
            getResources().getDimensionPixelOffset(R.dimen.chuong_nhacai_server_margintop) :
                topMargin, seatLayoutParams.rightMargin, seatLayoutParams.bottomMargin);
        setLayoutParams(seatLayoutParams);
    }

    /**
     * Only true has an effect: it hides the background and gift view and shows the server image,
     * while false changes nothing. serverImage is set in findViews, so this must run after
     * findViews.
     */
    public final void setServerVisible(final boolean isShow) {
        if (isShow) {
            backgroundLayout.setVisibility(View.INVISIBLE);
            giftView.setVisibility(View.GONE);
            serverImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void setSeatIndex(final int position) {
        super.setSeatIndex(position);
    }

    @Override
    public final synchronized void addCardWithAnimation(final Card card, final boolean backSide, final boolean sort) {

        // A face-down card is skipped when it is marked hidden or is already held; this early
        // return also skips decrementPending.
        if (backSide && (card.isHidden() || hasCard(card))) {
            return;
        }

        // Size 1 asks the card group for a medium card; the callback given does nothing when the
        // card finishes.
        cardShowGroup.addCardInSize(card, backSide, new ChuongSeatCallback(this), 1);
        if (sort) {
            cards.add(card);
        }
        // Runs for every card that passes the early check, whether or not the card was added to
        // cards.
        decrementPending();
    }

    @Override
    public final void updateValueText(final boolean cleared) {

    }

    @Override
    public final void showWithFade(final boolean visible) {
        // Only true has an effect: the win alert is shown and faded from transparent to opaque
        // over the ActivityChangingDuration integer, in milliseconds.
        if (visible) {
            winAlertView.setVisibility(VISIBLE);
            final Animation animation = new AlphaAnimation(0.0f, 1.0f);
            final int animDuration = getContext().getResources().getInteger(R.integer.ActivityChangingDuration);
            animation.setDuration(animDuration);
            winAlertView.startAnimation(animation);
        }
    }

    /**
     * super.findViews() must run first because it looks up the dealer and gift views used below.
     */
    @Override
    protected final void findViews() {
        super.findViews();

        dealerView.setVisibility(View.GONE);
        // For seats 0 to 4, the gift view moves to the background's right side. Its ALIGN_LEFT
        // rule is cleared (rule value 0), its right edge is aligned with the background, and its
        // old left margin becomes the right margin, while the left and bottom margins drop to
        // zero.
        if (seatIndex < 5) {
            final RelativeLayout.LayoutParams dealerParams =
                    (RelativeLayout.LayoutParams) giftView.getLayoutParams();
            dealerParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
            dealerParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.background);
            dealerParams.setMargins(0, dealerParams.topMargin, dealerParams.leftMargin, 0);
            giftView.setLayoutParams(dealerParams);
        }
        serverImage = (ImageView) findViewById(R.id.server_chuong);
    }

    @Override
    protected final void applyLayoutParams() {
        // Seat 0 is centred horizontally with zero margins. Every other index is pinned to the
        // parent's top-left corner and placed by its margins; for example, seat 4 sits dimen89
        // from the left and dimen192 from the top.
        seatLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (seatIndex != 0) {
            seatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            seatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }
        layoutId = R.layout.game_chuong_seat;
        int marginTop = 0;
        int marginLeft = 0;
        Logger.debug("ChuongSeat", "setLayoutByPosition tablePosition: " + seatIndex);
        switch (seatIndex) {
            // Case 0 has no break and falls into default, which only breaks; any index outside 1
            // to 8 keeps zero margins.
            case 0:
                seatLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            default:
                break;
            case 1:
                marginLeft = getResources().getDimensionPixelOffset(R.dimen.dimen64);
                break;
            case 2:
                marginTop = getResources().getDimensionPixelOffset(R.dimen.dimen49);
                // A negative left margin puts seats 2 and 3 partly past the parent's left edge.
                marginLeft = -getResources().getDimensionPixelOffset(R.dimen.dimen24);
                break;
            case 3:
                marginTop = getResources().getDimensionPixelOffset(R.dimen.dimen155);
                marginLeft = -getResources().getDimensionPixelOffset(R.dimen.dimen24);
                break;
            case 4:
                marginTop = getResources().getDimensionPixelOffset(R.dimen.dimen192);
                marginLeft = getResources().getDimensionPixelOffset(R.dimen.dimen89);
                break;
            case 5:
                marginTop = getResources().getDimensionPixelOffset(R.dimen.dimen192);
                marginLeft = getResources().getDimensionPixelOffset(R.dimen.dimen247);
                break;
            case 6:
                marginTop = getResources().getDimensionPixelOffset(R.dimen.dimen155);
                marginLeft = getResources().getDimensionPixelOffset(R.dimen.dimen382);
                break;
            case 7:
                marginTop = getResources().getDimensionPixelOffset(R.dimen.dimen49);
                marginLeft = getResources().getDimensionPixelOffset(R.dimen.dimen382);
                break;
            case 8:
                marginLeft = getResources().getDimensionPixelOffset(R.dimen.dimen277);
                break;
        }
        // Only the left and top margins are set here; alignToLayout may later replace the top
        // margin.
        seatLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
    }
}
