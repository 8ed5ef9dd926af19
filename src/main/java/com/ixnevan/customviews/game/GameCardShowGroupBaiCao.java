/*
 * Show group variant whose addCardInSize places cards side by side instead of overlapping them.
 */
package com.ixnevan.customviews.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.base.CardCallback;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

public class GameCardShowGroupBaiCao extends GameCardShowGroup{

	public GameCardShowGroupBaiCao(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
   public final void addCardInSize(Card newCard, boolean showFace,
                              CardCallback cardCallback, int size) {
       CardView cardView = new CardView(getContext());
       RelativeLayout.LayoutParams cardParams = null;
       // Spacing is one full card width, e.g. the third card, with 100-pixel-wide medium cards,
       // gets a left margin of 200.
       int cardSpacing = 0;

       switch (size) {
           case CardResources.LARGE_CARD:
               cardParams = CardResources.createLargeCardParams(getContext());
               cardSpacing = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardlarge_width);
               break;
           case CardResources.MEDIUM_CARD:
              cardParams = CardResources.createMediumCardParams(getContext());
               cardSpacing = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardmed_width);
               break;

           // Any other size leaves cardParams null, so nothing is added and the callback is never
           // called.
           default:
               break;
       }

       if (null != cardParams) {
           cardView.setListener(cardCallback);
           cardView.setOnClickListener(new CardClickListener2(this, cardView, newCard));

           // Unlike the base class, no ALIGN_PARENT_LEFT rule is added; the margin alone positions
           // the card.
           cardParams.setMargins(cardSpacing * cards.size(), 0, 0, 0);
           cardView.setLayoutParams(cardParams);
           Logger.log("GameCardShowGroup", "receiveCard baicao");
           container.addView(cardView);
           cards.add(cardView);

           // showFace true shows the back and then flips; false shows the back and notifies the
           // callback at once.
           cardView.setCardAnimated(newCard, true, showFace);
       }
   }

}
