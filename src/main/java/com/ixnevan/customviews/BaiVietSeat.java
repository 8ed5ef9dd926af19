package com.ixnevan.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixnevan.ui.R;

/**
 * Seat of the Bai Viet games (Tien Len, Phom, Xam, Mau Binh): a player seat that also shows
 * whether the player is the bank and, between rounds, whether the player is ready. Its layout is
 * game_baiviet_seat unless a subclass sets another one.
 */
public class BaiVietSeat extends SeatGeneral {
	protected ImageView readyView;
	protected boolean bank = false;
	protected boolean ready = false;
	protected boolean inGame = false;

	public BaiVietSeat(Context context) {
		super(context);
		init();
	}

	public BaiVietSeat(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BaiVietSeat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		this.layoutId = defaultLayoutId();
		rebuildView();
	}

	/**
	 * The layout the seat is built with when it is made; a game whose seats hold more views (a
	 * hand, face-down cards) gives its own, since findViews runs during construction.
	 */
	protected int defaultLayoutId() {
		return R.layout.game_baiviet_seat;
	}

	@Override
	protected void findViews() {
		super.findViews();
		this.readyView = (ImageView) findViewById(R.id.ready);
		updateMarks();
	}

	/**
	 * Fits the seat to the table size: on a two-seat table the seats are highlighted.
	 */
	public void applyConfig(int seatCount) {
		this.highlighted = seatCount == 2;
	}

	/**
	 * inGame tells whether the player takes part in the round being played (the ready mark is
	 * hidden then); local whether the seat is the user's own.
	 */
	public void refreshStatus(boolean inGame, boolean local) {
		this.inGame = inGame;
		this.local = local;
		updateMarks();
	}

	public void setBank(boolean bank) {
		this.bank = bank;
		if (this.dealerView != null) {
			setDealer(bank);
		}
		updateMarks();
	}

	public final boolean isBank() {
		return this.bank;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
		updateMarks();
	}

	public final boolean isReady() {
		return this.ready;
	}

	private void updateMarks() {
		if (this.readyView != null) {
			this.readyView.setVisibility(this.ready && !this.bank && !this.inGame ? View.VISIBLE : View.GONE);
		}
	}
}
