package com.ixnevan.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

/**
 * Seat of the betting card games played on BaiToActivity (Lieng, Xito, Poker, Bai Cao, Chuong,
 * Ba Cay): the seat picks its layout and place from its seat index, and shows the turn countdown
 * round the player.
 */
public class BaiToSeat extends SeatGeneral
{
    protected ImageView starView;

    public BaiToSeat(Context context)
    {
        super(context);
    }

    public BaiToSeat(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BaiToSeat(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * The star is optional in seat layouts.
     */
    @Override
    protected void findViews()
    {
        super.findViews();
        this.starView = (ImageView) this.findViewById(R.id.star);
    }

    /**
     * Picks layoutId and seatLayoutParams for the seat index. The default keeps layoutId and puts
     * the seat at the parent's top-left corner.
     */
    protected void applyLayoutParams()
    {
        this.seatLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Inflates layoutId and sizes the countdown to it. layoutId must be set.
     */
    protected void applyDimensions()
    {
        this.rebuildView();

        if (this.progressView != null)
        {
            this.progressView.strokeWidth = ViewUtils.dpToPixels(this.getContext(), 3);
        }
    }

    /**
     * Shows the player's name and cash. An inactive seat keeps the texts it has.
     */
    public void updateValueText(boolean active)
    {
        if (active && (this.playerInfo != null) && (this.nameView != null))
        {
            this.updateName();
            this.setCash(this.playerInfo.timestamp);
        }
    }

    /**
     * The player's turn begins: the countdown runs.
     */
    public void startFadeAnimation()
    {
        if (this.progressView != null)
        {
            this.progressView.startProgress();
        }
    }

    /**
     * The player's turn begins (GameActivity.onTurnChanged).
     */
    @Override
    public void onSeatUpdated(int time)
    {
        if (this.progressView != null)
        {
            this.progressView.startProgress();
        }
    }

    /**
     * The player's turn ended with the given status.
     */
    public void onStatusChanged(int status)
    {
        if (this.progressView != null)
        {
            this.progressView.finishProgress(status);
        }

        this.hidden = true;
    }

    /**
     * The player acted; the countdown stops.
     */
    public void onHidden()
    {
        if (this.progressView != null)
        {
            this.progressView.stopProgress();
        }

        this.hidden = true;
    }

    /**
     * The player's action is being shown; the countdown is cleared.
     */
    public void onShowing()
    {
        if (this.progressView != null)
        {
            this.progressView.resetProgress();
        }

        this.hidden = true;
    }

    /**
     * Shows or hides the win alert.
     */
    public void showWithFade(boolean visible)
    {
        this.winAlertView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Where a card dealt face down to this seat lands, on screen.
     */
    public int[] getCardHidePosition()
    {
        return this.getCenterLocation();
    }

    /**
     * Where the face-down card at cardIndex lies, on screen.
     */
    public int[] getHideCardPosition(int cardIndex)
    {
        return this.getCenterLocation();
    }
}
