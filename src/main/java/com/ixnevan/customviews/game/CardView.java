/*
 * ImageView that draws a playing card as its background and uses its image layer for the mark
 * overlay. A card change either swaps the background at once or starts the first stage of a 3D
 * flip. startFlip sets the animating flag, which GameCardShowGroup.flipAllCards checks so it can
 * skip cards already in motion. The attached CardCallback is notified when a change finishes
 * without a flip. depth, rowIndex and columnIndex are public slots that CardLayoutTask reads and
 * updates.
 */
package com.ixnevan.customviews.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.ixnevan.customviews.base.CardCallback;
import com.ixnevan.customviews.game.anim.Flip3DAnimation;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;

public class CardView extends ImageView
{
    public int depth;
    private boolean selected;
    CardCallback listener;
    public int rowIndex;
    public int columnIndex;
    /**
     * startFlip sets this true; setCardAnimated resets it to false when withAnimation is false or
     * the card is null or hidden.
     */
    private boolean animating;

    protected Card card;

    public CardView(Context context)
    {
        super(context);
        animating = false;
        setCard(null);
    }

    /**
     * Rotates about the view centre with rotation arguments 0 to 90 over 350 ms and keeps the end
     * state; FlipEndListener receives this view when the rotation ends.
     */
    private void startFlip()
    {
        animating = true;
        CardView view = this;
        float centerX = view.getLayoutParams().width / 2.0f;
        float centerY = view.getLayoutParams().height / 2.0f;
        float depthZ = (float) 310;
        Flip3DAnimation rotation = new Flip3DAnimation(0f, 90f, centerX, centerY, depthZ, true);
        rotation.setDuration(350);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new FlipEndListener(this));

        this.startAnimation(rotation);
    }

    public final void setListener(CardCallback callback)
    {
        listener = callback;
    }

    public final void setCard(Card newCard)
    {
        card = newCard;

        CardResources.getInstance();
        setBackgroundResource(CardResources.getCardResId(card));
    }

    public final void setCardWithFlip(Card newCard, boolean animate)
    {
        this.setCardAnimated(newCard, animate, true);
    }

    public final void setCardAnimated(Card newCard, boolean animate, boolean withAnimation)
    {
        card = newCard;
        // For example, a visible card with withAnimation true sets this true. animate true then
        // shows the back and starts the flip, while animate false shows the face and calls
        // onFinished at once.
        animating = (withAnimation && card != null && (!card.isHidden()));
        if (withAnimation)
        {
            if (animate)
            {
                setBackgroundResource(R.drawable.game_card_hide_l);
                startFlip();
            } else
            {
                CardResources.getInstance();
                setBackgroundResource(CardResources.getCardResId(card));
                if (listener != null)
                {
                    listener.onFinished();
                }
            }
        } else
        {
            // Without animation the back is shown whatever the card, and the callback still fires.
            setBackgroundResource(R.drawable.game_card_hide_l);
            if (listener != null) listener.onFinished();
        }
    }

    public void setMarked(boolean marked)
    {
        if (marked)
        {
            this.setImageResource(R.drawable.game_card_mark_large);
        } else
        {
            this.setImageResource(R.drawable.blank);
        }
    }

    public final void flipToFace()
    {
        if (card != null)
        {
            startFlip();
        }
    }

    public final void setFaceResource(int resourceId)
    {
        setBackgroundResource(resourceId);
    }

    public final Card getCard()
    {
        return card;
    }

    public final void dim()
    {
        AlphaAnimation animation = new AlphaAnimation(1.f, .4f);
        animation.setDuration(500L);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);

        // for android 2
        if (android.os.Build.VERSION.SDK_INT < 11)
        {
            float comparevalue = 0.4f;
            // Older platforms use the int alpha overload on a 0 to 255 scale, so 0.4 becomes 102.
            int alphavalue = (int) (255 * comparevalue);
            this.setAlpha(alphavalue);
        } else
        {
            // The filled animation alpha supplies the dim; view alpha stays full so the two don't
            // multiply.
            setAlpha(1.f);
        }

        this.startAnimation(animation);
    }

    public final void restoreAlpha()
    {
        // Clearing the animation removes the filled dim left by dim() before the alpha is reset.
        clearAnimation();

        // for android 2
        if (android.os.Build.VERSION.SDK_INT < 11)
        {
            this.setAlpha(255);
        } else
        {
            setAlpha(1.f);
        }
    }

    public final boolean isCardSelected()
    {
        return selected;
    }

    public final void refreshFace()
    {
        if (card != null)
        {
            CardResources.getInstance();
            setBackgroundResource(CardResources.getCardResId(card));
        }
    }

    public final boolean isAnimating()
    {
        return animating;
    }

    public CardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        animating = false;
        setCard(null);
    }

    public CardView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        animating = false;
        setCard(null);
    }
}
