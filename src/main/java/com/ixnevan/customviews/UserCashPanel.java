/*
 * Shows the player's chip count in an inflated panel that can also switch to a VIP background and
 * show a sale-off image. initView inflates user_cash_panel, scales it, stretches the inner layout
 * and the count text to full width, and installs a touch listener. The attribute constructor may
 * also set a background and post a layout task. Helpers in the package reach onSizeChanged through
 * notifySizeChanged.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.ui.R;
import com.ixnevan.ui.StyleableAttrs;
import com.ixnevan.object.SyncRecord;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.ViewUtils;

public class UserCashPanel extends RelativeLayout
{
    public static int NONE = -1;
    public static int ZERO = 0;
    public static int ONE = 1;
    public static int TWO = 2;

    public static int DISABLED = -1;

    protected TextView chipCountView;
    protected ImageView saleOffView;

    public UserCashPanel(Context context)
    {
        super(context);
        this.initView();
    }

    public UserCashPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
        // Attribute index 12 of imageBackgroundAttrs is an optional background resource. A resource id
        // of 0 is skipped. The layout task is posted, so it runs after this constructor returns.
        // The TypedArray must be recycled.
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, StyleableAttrs.imageBackgroundAttrs, 0, 0);

        if (a.hasValue(12))
        {
            int resId = a.getResourceId(12, -1);

            if (resId != 0)
            {
                this.setBackgroundResource(resId);
                post(new CashPanelLayoutTask(this));
            }
        }

        a.recycle();
    }

    private void initView()
    {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.user_cash_panel, this);
        ViewUtils.scaleView(this);

        View layout = this.findViewById(R.id.RelativeLayout1);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the inner layout and the count fill the
        // panel's width.
        layout.getLayoutParams().width = -1;
        this.chipCountView = (TextView) this.findViewById(R.id.chipcount);
        this.chipCountView.getLayoutParams().width = -1;
        this.saleOffView = (ImageView) this.findViewById(R.id.sale_off_img);
        this.setOnTouchListener(new CashPanelTouchListener(this));
    }

    // Lets helper classes of this package trigger onSizeChanged
    static void notifySizeChanged(UserCashPanel panel, int width, int height)
    {
        panel.onSizeChanged(width, height, 0, 0);
    }

    /**
     * The change runs in a CashVisibilityTask posted to the sale-off view, so it happens later on
     * the UI thread rather than during this call.
     */
    public final void setSaleOffVisible(boolean visible)
    {
        this.saleOffView.post(new CashVisibilityTask(this, visible));
    }

    /**
     * A null record leaves the current text; the amount shown is playerInfo.timestamp, the same
     * field the seats treat as cash.
     */
    public final void setPlayerCash(SyncRecord playerInfo)
    {
        if (playerInfo != null)
        {
            this.chipCountView.setText(MoneyFormat.formatAmount(playerInfo.timestamp));
        }
    }

    /**
     * Swaps only the inner layout's background between the VIP and normal drawables.
     */
    public final void setVipStyle(boolean isVip)
    {
        if (isVip)
        {
            this.findViewById(R.id.RelativeLayout1).setBackgroundResource(R.drawable.bg_user_cash_vip_btn);
        }
        else
        {
            this.findViewById(R.id.RelativeLayout1).setBackgroundResource(R.drawable.bg_user_cash_btn);
        }
    }
}
