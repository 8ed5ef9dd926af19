/*
 * Places seat buttons on the tables of the betting games this holder serves. addSeat makes one
 * ImageButton per seat and picks a sit-here or invite icon from seatType. It positions the button
 * by game type, stores it under its index in seatViews and adds it to seatContainer. LONGHO,
 * BACCARAT, XOCDIA and BAUCUA share the nine-slot layout of layoutTienLenParams, MAUBINH3 uses its
 * own six-slot layout, and SICBO gets no buttons.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

public class SongBacSeatHolderView extends GameSeatHolderView
{
    public SongBacSeatHolderView(Context context)
    {
        super(context);
    }

    public SongBacSeatHolderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SongBacSeatHolderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Passes the type to GameSeatHolderView first, then applies ViewUtils.scaleView to this
     * holder.
     */
    @Override
    public final void setGameType(String gameType)
    {
        super.setGameType(gameType);
        ViewUtils.scaleView(this);
    }

    // Seat positions shared by the LONGHO, BACCARAT, XOCDIA and BAUCUA tables
    public final RelativeLayout.LayoutParams layoutTienLenParams(int seatIndex, RelativeLayout.LayoutParams seat)
    {
        // Slot 0 is centred at the top; every other index is pinned to the parent's top-left and
        // placed by margins. The -1 passed to addRule is RelativeLayout.TRUE.
        int left = 0, top = 0;
        if (seatIndex != 0)
        {
            seat.addRule(ALIGN_PARENT_LEFT, -1);
            seat.addRule(ALIGN_PARENT_TOP, -1);
        }

        // marleft is an extra 8dp. It is added to the left margin of slots 1 to 8 and to the top
        // margin of slots 0, 1, 2, 7 and 8, but not to the tops of slots 3 to 6.
        int marleft = ViewUtils.dpToPixels(this.getContext(), 8);
        switch (seatIndex)
        {
            case 0:
            {
                seat.addRule(CENTER_HORIZONTAL, -1);
                seat.addRule(ALIGN_PARENT_TOP, -1);
                top = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.seat_song_bac_01287_margin_top) + marleft;
                break;
            }
            case 1:
            {
                left = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.seat_song_bac_1_margin_left) + marleft;
                top = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.seat_song_bac_01287_margin_top) + marleft;
                break;
            }
            case 2:
            {
                left = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.seat_song_bac_2_margin_left) + marleft;
                top = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.seat_song_bac_01287_margin_top) + marleft;
                break;
            }
            case 3:
            {
                // Slots 3 and 4 share a left margin and slots 5 and 6 share another; vertically,
                // slot 3 pairs with 6 and slot 4 with 5. For example, slot 4 gets left =
                // seat_song_bac_34_margin_left + 8dp and top = seat_song_bac_45_margin_top.
                left = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.seat_song_bac_34_margin_left) + marleft;
                top = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.seat_song_bac_36_margin_top);
                break;
            }
            case 4:
            {
                left = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.seat_song_bac_34_margin_left) + marleft;
                top = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.seat_song_bac_45_margin_top);
                break;
            }
            case 5:
            {
                left = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.seat_song_bac_56_margin_left) + marleft;
                top = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.seat_song_bac_45_margin_top);
                break;
            }
            case 6:
            {
                left = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.seat_song_bac_56_margin_left) + marleft;
                top = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.seat_song_bac_36_margin_top);
                break;
            }
            case 7:
            {
                left = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.seat_song_bac_7_margin_left) + marleft;
                top = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.seat_song_bac_01287_margin_top) + marleft;
                break;
            }
            case 8:
            {
                left = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.seat_song_bac_8_margin_left) + marleft;
                top = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.seat_song_bac_01287_margin_top) + marleft;
                break;
            }
            default:
            {
                // Unknown indices keep the top-left rules and get zero margins, so they sit in the
                // parent's corner.
                left = 0;
                top = 0;
            }
        }
        seat.setMargins(left, top, 0, 0);
        return seat;
    }

    /**
     * SICBO tables get no seat buttons, and gameType must be non-null when this runs. A seatType
     * other than 0 or 1 leaves the button without an image.
     */
    @Override
    public final void addSeat(int seatIndex, int seatType, View.OnClickListener clickListener)
    {
        if (!this.gameType.equals("SICBO"))
        {
            ImageButton button = new ImageButton(this.getContext());
            button.setBackgroundResource(R.drawable.seatholder_background);
            RelativeLayout.LayoutParams seat = new RelativeLayout.LayoutParams(ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.player_song_bai_seat_width), ViewUtils.getDimensionPixelSize(this.getContext(),
                    R.dimen.player_song_bai_seat_height));

            switch (seatType)
            {
                case 0:
                {
                    button.setImageResource(R.drawable.game_avatar_sithere);
                    break;
                }

                case 1:
                {
                    button.setImageResource(R.drawable.game_invite2);
                    break;
                }
            }
            // Game types not named below keep the seat size but get no rules or margins, so
            // RelativeLayout places them at the top-left.
            if (this.gameType.equals("LONGHO") || this.gameType.equals("BACCARAT"))
            {
                seat = layoutTienLenParams(seatIndex, seat);
            }
            else if (this.gameType.equals("XOCDIA"))
            {

                seat = layoutTienLenParams(seatIndex, seat);
            }
            else if (this.gameType.equals("MAUBINH3"))
            {
                // MAUBINH3 slot 0 is centred at the top, and the other slots go top-left with
                // margins. Here marleft is added to left margins only. Slots 1 and 5 share a top,
                // as do slots 2 and 4, and indices above 5 keep zero margins.
                if (seatIndex != 0)
                {
                    seat.addRule(ALIGN_PARENT_LEFT, -1);
                    seat.addRule(ALIGN_PARENT_TOP, -1);
                }

                int marleft = ViewUtils.dpToPixels(this.getContext(), 8);
                int left = 0, top = 0;
                switch (seatIndex)
                {
                    case 0:
                    {
                        seat.addRule(CENTER_HORIZONTAL, -1);
                        seat.addRule(ALIGN_PARENT_TOP, -1);
                        top = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.pk3_player_0_margintop);
                        break;
                    }
                    case 1:
                    {
                        top = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.pk3_player_15_margintop);
                        left = marleft
                                + ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.pk3_player_1_marginleft);
                        break;
                    }
                    case 2:
                    {
                        top = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.pk3_player_24_margintop);
                        left = marleft
                                + ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.pk3_player_2_marginleft);
                        break;
                    }
                    case 3:
                    {
                        top = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.pk3_player_3_margintop);
                        left = marleft
                                + ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.pk3_player_3_marginleft);
                        break;
                    }
                    case 4:
                    {
                        top = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.pk3_player_24_margintop);
                        left = marleft
                                + ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.pk3_player_4_marginleft);
                        break;
                    }
                    case 5:
                    {
                        top = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.pk3_player_15_margintop);
                        left = marleft
                                + ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.pk3_player_5_marginleft);
                        break;
                    }
                }

                seat.setMargins(left, top, 0, 0);
            }
            else if (this.gameType.equals("BAUCUA"))
            {
                seat = layoutTienLenParams(seatIndex, seat);
            }

            button.setLayoutParams(seat);
            button.setOnClickListener(clickListener);
            // seatViews and seatContainer come from GameSeatHolderView.
            this.seatViews.put(seatIndex, button);
            this.seatContainer.addView(button);
        }
    }
}
