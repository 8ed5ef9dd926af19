package com.ixnevan.games.songbai;

import android.view.View;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.game.SelectCardListener;
import com.ixnevan.customviews.game.XitoSelectCardBoard;
import com.ixnevan.games.data.BaseGameData;
import com.ixnevan.games.data.GamePlayerData;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.songbai.xito.customviews.XitoSeat;
import com.ixnevan.net.api.TableApi;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * Xito (Xì tố) table: the betting rounds of BaiToActivity at a table of five, each player with one
 * hidden card and open ones that the others see (XitoTableData's rows). At the deal the player
 * chooses on the select-card board which of the first two cards to open (PLAY_COMMAND 4, the
 * card's place, 0 or 1).
 */
public class XitoActivity extends SnapshotTableActivity implements SelectCardListener {
	final String logTag = "XitoActivity";
	XitoSelectCardBoard selectBoard;
	/** The two cards on the board, in the order they were dealt. */
	Card[] offered;

	@Override
	protected int getLayoutId() {
		return R.layout.game_xito;
	}

	@Override
	protected void initViews() {
		// the player's own seat is the centre one at the bottom
		otherSeatPos = 2;
	}

	/**
	 * The others' seats get their hidden card (two before the cards are opened) and their open
	 * ones; the own cards are turned up, the hidden one marked. While the cards to open are chosen
	 * (a round, two own cards, no turn and nothing open) the board offers the own two.
	 */
	@Override
	public void onGameState(GameState state) {
		super.onGameState(state);
		boolean opened = false;
		for (GamePlayerData player : state.players) {
			SeatGeneral seat = player == null ? null : seats.get(player.id);
			if (!(seat instanceof XitoSeat) || !player.isActive) {
				continue;
			}
			int open = player.cards == null ? 0 : player.cards.length;
			opened |= open > 0;
			for (int i = open > 0 ? 1 : 2; i > 0; i--) {
				((XitoSeat) seat).incrementPending();
			}
			for (int i = 0; i < open; i++) {
				((XitoSeat) seat).addCard(player.cards[i], true, true);
			}
		}
		BaseGameData own = state.header;
		SeatGeneral mine = seats.get(app.getUserInfo().name);
		boolean choosing = false;
		if (mine instanceof XitoSeat && own != null && own.hasData && own.cards != null && own.cards.length > 0) {
			((XitoSeat) mine).addCardIfAbsent(own.cards[own.cards.length - 1]);
			choosing = state.isActive && own.cards.length == 2 && state.message.length() == 0 && !opened;
		}
		if (choosing) {
			offered = own.cards;
			selectBoard.setCards(own.cards[0], own.cards[1]);
		}
		selectBoard.setShown(choosing);
		selectBoard.setVisibility(choosing ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onCardSelected(Card card) {
		selectBoard.setShown(false);
		selectBoard.setVisibility(View.GONE);
		int index = offered != null && offered.length > 1 && card.isSameCard(offered[1]) ? 1 : 0;
		try {
			TableApi.sendAction(serverListener, gameType, 4, index);
		} catch (JSONException e) {
			Logger.error(logTag, "Error@onCardSelected:" + e.getMessage(), e);
		}
	}

	@Override
	protected void goToLogin() {
		super.goToLogin();
		seatHolderView.setGameType("XITO");
		selectBoard = new XitoSelectCardBoard(this, this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		rootLayout.addView(selectBoard, params);
		selectBoard.setVisibility(View.GONE);
	}
}
