/*
 * BaiCao seat built on LiengSeat that keeps its cards in two view groups, cardShowGroup and
 * cardHideGroup, plus the cards list. Clearing, counting and the hide position all work against
 * these groups. The overrides change how the name and the star show, and turn the fade animation
 * into a no-op.
 */
package com.ixnevan.games.songbai.baicao.customviews;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import com.ixnevan.games.songbai.lieng.customviews.LiengSeat;
import com.ixnevan.ui.R;
import com.ixnevan.utils.AppConfig;

public class BaiCaoSeat extends LiengSeat {
    public BaiCaoSeat(Context context) {
        super(context);
    }

    public BaiCaoSeat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empties cardShowGroup only; cardHideGroup and the cards list are kept.
     */
    public final void clearPending() {
        cardShowGroup.clearCards();
    }

    /**
     * Unlike clearPending, this also hides cardHideGroup and empties the cards list.
     */
    public final void clearAll() {
        cardHideGroup.hideAll();
        cardShowGroup.clearCards();
        cards.clear();
    }

    /**
     * Counts child views in both groups, not entries in cards.
     */
    public final int countChildren() {
        return cardHideGroup.getChildCount() + cardShowGroup.getChildCount();
    }

    @Override
    public void updateValueText(boolean active) {
        super.updateValueText(active);
        if (active) {
            if (AppConfig.hideUserName) {
                // the player's name is masked completely
                nameView.setText(Html.fromHtml("<font color=\"#ffffff\">" + "*****" + "</font>"));
            } else {
                nameView.setText(Html.fromHtml("<font color=\"#ffffff\">" + playerInfo.name + "</font>"));
            }
        }
    }

    @Override
    protected void findViews() {
        super.findViews();
        starView.setImageResource(R.drawable.star);
    }

    /**
     * Empty override, so a call does nothing for this seat.
     */
    @Override
    public final void startFadeAnimation() {
    }

    @Override
    public final int[] getCardHidePosition() {
        // The hide position follows the last card in cardShowGroup, so it moves as cards are
        // added.
        return cardShowGroup.getLastCardLocation();
    }
}
