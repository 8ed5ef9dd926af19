/*
 * Places a seat around the xam table and shows the cards it holds. setSeatIndex drives the layout:
 * setLayoutRules maps seatIndex 0 to 4 to a layout resource and anchor rules, those params are
 * applied, the card row gets a layout mode, and the view is scaled; a highlighted seat 1 borrows
 * seat 2's bottom layout. setTienlenLayout and refreshStatus position the background panel inside
 * the seat. Hidden cards are only counted, while shown cards past the fifth go in a second
 * addCards call except on seats 1 and 3.
 */
package com.ixnevan.games.songbai.xam.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixnevan.games.songbai.tienlen.customviews.TienlenSeat;
import com.ixnevan.object.Card;
import com.ixnevan.object.SyncRecord;
import com.ixnevan.ui.R;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

public class XamSeat extends TienlenSeat {

    public XamSeat(Context context) {
        super(context);
    }

    public XamSeat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XamSeat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int defaultLayoutId() {
        return R.layout.game_xam_seat_0;
    }

    @Override
    protected final void setTienlenLayout() {
        int leftMargin = 0;
        int topMargin = 0;
        int rightMargin = 0;
        int bottomMargin = 0;
        // The background's current params are edited in place, so rules added by an earlier call,
        // such as centering for a highlighted seat, stay in force; only the margins are
        // overwritten at the end.
        RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) this.backgroundLayout.getLayoutParams();
        // The cases follow the layoutId set by setLayoutRules, so a highlighted seat 1 lands on
        // game_xam_seat_2; an unknown layoutId ends with all four margins at zero.
        switch (this.layoutId) {
            case R.layout.game_xam_seat_3:
                backgroundParams.addRule(11, -1);
                topMargin = getResources().getDimensionPixelSize(R.dimen.xam_playing_margin_player_3);
                leftMargin = 0;
                rightMargin = getResources().getDimensionPixelOffset(R.dimen.xam_player_margin_leftright_1_3);
                bottomMargin = 0;
                break;
            case R.layout.game_xam_seat_4:
                backgroundParams.addRule(11, -1);
                rightMargin = getResources().getDimensionPixelOffset(R.dimen.xam_player_margin_leftright_0_4);
                leftMargin = 0;
                topMargin = 0;
                bottomMargin = 0;
                break;
            case R.layout.game_xam_seat_0:
                leftMargin = getResources().getDimensionPixelOffset(R.dimen.xam_player_margin_leftright_0_4);
                // A highlighted seat 0 is also pinned to the top and centered horizontally (rules
                // 10 and 14); both paths keep the left margin set above.
                if (this.highlighted) {
                    backgroundParams.addRule(10, -1);
                    backgroundParams.addRule(14, -1);
                    topMargin = 0;
                    bottomMargin = 0;
                    break;
                }
                topMargin = 0;
                bottomMargin = 0;
                break;
            case R.layout.game_xam_seat_1:
                backgroundParams.addRule(10, -1);
                topMargin = getResources().getDimensionPixelSize(R.dimen.xam_playing_margin_player_1);
                leftMargin = getResources().getDimensionPixelOffset(R.dimen.xam_player_margin_leftright_1_3);
                if (this.highlighted) {
                    backgroundParams.addRule(12, -1);
                    backgroundParams.addRule(14, -1);
                    bottomMargin = getResources().getDimensionPixelSize(R.dimen.xam_player_margin_bottom_2);
                    break;
                }
                bottomMargin = 0;
                break;
            case R.layout.game_xam_seat_2:
                backgroundParams.addRule(12, -1);
                backgroundParams.addRule(14, -1);
                bottomMargin = getResources().getDimensionPixelSize(R.dimen.xam_player_margin_bottom_2);
                leftMargin = 0;
                topMargin = 0;
                break;
            default:
                bottomMargin = 0;
                break;
        }
        backgroundParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        this.backgroundLayout.setLayoutParams(backgroundParams);
    }

    /**
     * Only the count changes: no view is made for the card, which this method ignores. The
     * increment and setCardCount run under the seat's lock, so they pair up against other
     * synchronized calls such as addCards.
     */
    @Override
    public void addHiddenCard(Card card) {
        synchronized (this) {
            cardCount++;
            this.cardHideGroup.setCardCount(cardCount);
        }
    }

    @Override
    public final void refreshStatus(boolean isCurrentPlayer, boolean isTablet) {
        Logger.log("XamSeat", "Set Xam seat " + this.playerInfo.name + " table position = " + this.seatIndex + " playing = " + isCurrentPlayer);
        this.active = isCurrentPlayer;

        // Only the current player's name is rewritten, shown as asterisks when AppConfig.maskNames
        // is set; the active flag is updated either way.
        if (isCurrentPlayer) {
            if (AppConfig.maskNames) {
                SyncRecord localSyncRecord = this.playerInfo;
                this.nameView.setText("*****");
            } else {
                this.nameView.setText(this.playerInfo.name);
            }
        }

        int leftMargin = 0;
        int topMargin = 0;
        int rightMargin = 0;
        int bottomMargin = 0;
        // The background moves only for seats 0 and 2 and a highlighted seat 1; other seats keep
        // the placement from setTienlenLayout.
        if ((this.seatIndex == 2) || this.seatIndex == 0 || (this.highlighted && this.seatIndex == 1)) {

            RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) this.backgroundLayout.getLayoutParams();

            // Seat 2 and a highlighted seat 1 anchor bottom-left (rules 12 and 9): a current
            // player on a tablet sits dimen5 from the left and dimen37 from the bottom, while
            // every other case uses dimen209 and xam_player_margin_bottom_2.
            if (this.seatIndex == 2 || (this.highlighted && this.seatIndex == 1)) {
                backgroundParams.addRule(12, -1);

                if (isCurrentPlayer) {
                    if (isTablet) {
                        backgroundParams.addRule(9, -1);
                        leftMargin = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen5);
                        bottomMargin = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen37);
                    } else {
                        backgroundParams.addRule(9, -1);
                        leftMargin = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen209);
                        bottomMargin = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.xam_player_margin_bottom_2);
                    }
                } else {
                    Logger.log("XamSeat", "relocation user Seat");
                    backgroundParams.addRule(9, -1);
                    leftMargin = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen209);
                    bottomMargin = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.xam_player_margin_bottom_2);
                }

                // The hidden-card group gets new params each call, aligned with the background's
                // bottom edge and placed to its right, raised by dimen10.
                RelativeLayout.LayoutParams cardLayout = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                cardLayout.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.background);
                cardLayout.addRule(RelativeLayout.RIGHT_OF, R.id.background);
                cardLayout.setMargins(cardLayout.leftMargin, cardLayout.topMargin,
                        cardLayout.rightMargin, getResources().getDimensionPixelSize(R.dimen.dimen10));
                this.cardHideGroup.setLayoutParams(cardLayout);
            } else if (this.seatIndex == 0) {
                leftMargin = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.xam_player_margin_leftright_0_4);
            }
            // topMargin and rightMargin are never assigned in this method, so this call sets both
            // to zero.
            backgroundParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            this.backgroundLayout.setLayoutParams(backgroundParams);
        }
    }

    /**
     * Seats 1 and 3, or any hand of five cards or fewer, go to the card row in one call with last
     * argument 0. Otherwise the first five go in that call and the rest in a second with last
     * argument 1: 8 cards give indexes 0 to 4, then 5 to 7.
     */
    @Override
    public void addCards(Card[] cards) {
        synchronized (this) {
            if ((this.seatIndex == 1) || (this.seatIndex == 3) || cards.length <= 5) {
                this.cardRow.addCards(cards, 1, 0);
            } else {
                Card[] arrayCards = new Card[5];
                for (int i = 0; i < arrayCards.length; i++) {
                    arrayCards[i] = cards[i];
                }
                this.cardRow.addCards(arrayCards, 1, 0);
                arrayCards = new Card[cards.length - arrayCards.length];
                for (int i = 0; i < arrayCards.length; i++) {
                    arrayCards[i] = cards[(i + 5)];
                }
                this.cardRow.addCards(arrayCards, 1, 1);
            }
        }
    }

    /**
     * setLayoutRules reads seatIndex and fills seatLayoutParams, so it runs after
     * super.setSeatIndex and before setLayoutParams applies the params.
     */
    @Override
    public final void setSeatIndex(int position) {
        super.setSeatIndex(position);
        setLayoutRules();
        setupLayout();
        setLayoutParams(this.seatLayoutParams);
        // Seats 0, 2, 4 and a highlighted seat 1 use card-row mode 0, plain seats 1 and 3 mode 1;
        // any other index leaves the mode unchanged.
        if ((this.seatIndex == 0) || (this.seatIndex == 2) || this.seatIndex == 4 || (this.highlighted && this.seatIndex == 1)) {
            this.cardRow.setLayoutMode(0);
        } else if ((this.seatIndex == 1) || (this.seatIndex == 3)) {
            this.cardRow.setLayoutMode(1);
        }
        ViewUtils.scaleView(this);
    }

    /**
     * Null falls back to updateName; any other name is shown as given, in yellow (#FFFF00).
     */
    public final void setPlayerName(String name) {
        if (name == null) {
            updateName();
        } else {
            this.nameView.setText(name);
            this.nameView.setTextColor(Color.parseColor("#FFFF00"));
        }
    }

    /**
     * Builds fresh wrap-content params on each call, so anchors from a previous index don't carry
     * over. Seat 0 sits dimen99 from the left and is centered when highlighted, seat 4 sits
     * dimen99 from the right; seat 2 and a highlighted seat 1 are bottom-centered (rules 12 and
     * 14), seats 3 and 4 right-aligned (11). An index outside 0 to 4 keeps the previous layoutId
     * and adds no rules.
     */
    @Override
    protected final void setLayoutRules() {
        int rightMargin = 0;
        int leftMargin = 0;
        this.seatLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        switch (this.seatIndex) {
            case 0:
                layoutId = R.layout.game_xam_seat_0;
                leftMargin = getResources().getDimensionPixelOffset(R.dimen.dimen99);
                if (highlighted) {
                    seatLayoutParams.addRule(14, -1);
                }
                break;
            case 1:
                layoutId = R.layout.game_xam_seat_1;
                if (highlighted) {
                    // Seat 1 takes the bottom layout of seat 2
                    layoutId = R.layout.game_xam_seat_2;
                    seatLayoutParams.addRule(14, -1);
                    seatLayoutParams.addRule(12, -1);
                }
                break;
            case 2:
                layoutId = R.layout.game_xam_seat_2;
                seatLayoutParams.addRule(14, -1);
                seatLayoutParams.addRule(12, -1);
                break;
            case 3:
                layoutId = R.layout.game_xam_seat_3;
                seatLayoutParams.addRule(11, -1);
                break;
            case 4:
                layoutId = R.layout.game_xam_seat_4;
                seatLayoutParams.addRule(11, -1);
                rightMargin = getResources().getDimensionPixelOffset(R.dimen.dimen99);
                break;
        }
        seatLayoutParams.setMargins(leftMargin, 0, rightMargin, 0);
    }

}
