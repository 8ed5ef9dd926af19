/*
 * Runs the BaCayGa table on top of the BaCay v2 activity. It decodes binary pushes by code into
 * player-state, deal, turn, bet and round-finish steps, and it handles the join fee offered after
 * a state update. The fields baseBet and tableFee carry the bet level and the fee between
 * onGameStateUpdate, processRoundFinish and requestRoundResult. Each handler reads the packet on
 * the calling thread and hands UI changes to small Runnable and listener classes through
 * mainHandler or runOnUiThread. checkServerTimer is cancelled while a push is handled and
 * restarted afterwards.
 */
package com.ixnevan.games.songbaibj;

import com.ixnevan.customviews.DefaultDialogBuilder;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.data.BaCayGaTableData;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.songbai.BaCayv2Activity;
import com.ixnevan.games.songbai.bacayv2.customviews.BaCaySeat;
import com.ixnevan.games.songbai.bacayv2.customviews.GameActionControlsBaCay;
import com.ixnevan.games.songbai.baicao.customviews.TimeCounterMessage;
import com.ixnevan.games.songbaibj.bacayga.customviews.GameActionControlsBaCayGa;
import com.ixnevan.games.songbaibj.bacayga.customviews.GameChipControllerBaCayGa;
import com.ixnevan.net.ApiManager;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push handlers post UI work to handler, then pace the next step with sleeps and, when isResumed
 * is set, bounded waits on lock.
 */
public class BaCayGaActivity extends BaCayv2Activity {

	protected long baseBet = 0;
	protected long tableFee = 0;
	protected boolean roundPending = false;
	protected boolean cardsRevealed = false;

	// Accessors used by the helper classes of this package
	static boolean access$2600(BaCayGaActivity activity) {
		activity.isPlaying = false;
		return false;
	}

	static boolean access$3600(BaCayGaActivity activity) {
		activity.isPlaying = false;
		return false;
	}

	/**
	 * Shows the message with a second argument of 0.
	 */
	static void access$6900(BaCayGaActivity activity, String message) {
		activity.showMessage(message, 0);
	}

	@Override
	protected void requestRoundResult() {
		// Clears the join flag before any request is sent.
		GameActionControlsBaCayGa actionControls = (GameActionControlsBaCayGa) this.actionControls2;
		actionControls.joinPending = false;
		// Nếu chấp nhận vào bàn
		if (tableFee > 0) {
			// When a fee is set, a bet request with arguments 1 and 0 goes out before the action
			// request. Each request has its own catch, so a failure in one does not stop the
			// other.
			try {
				ApiManager.betService.request(new BetRequestCallback(this),
						tableId, 1, 0L);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			ApiManager.actionService.request(new ActionRequestCallback(this), tableId,
					0, new Object[] { 0 });
		} catch (JSONException e1) {
			Logger.error("BCActivity", "Error:" + e1.getMessage(), e1);
		}
	}

	@Override
	public void onServerPush(BinaryMessage packet) throws JSONException {
		if (checkServerTimer != null) {
			checkServerTimer.cancel();
		}
		// Codes 0, 1, 2, 3 and 5 are handled; any other code only restarts the timer.
		switch (packet.code) {
		case 0:
			String playerId;
            SeatGeneral seat;
			playerId = packet.getString(0);
			int mPlayerState = packet.getInt(1);
			// Index 2 is read and discarded.
			packet.getString(2);
			onPlayerStateChanged(playerId, mPlayerState);
			break;
		case 1:
			processDealCards(packet);
			break;
		case 2:
			processPlayerTurn(packet);
			break;
		case 3:
			Logger.debug("BCActivity", "Push BAG 3");
			try {
				playerId = packet.getString(0);
				long bet1 = packet.getLong(1);
				long bet2 = packet.getLong(2);
				long nextBigBet = packet.getLong(3);
				// Players without a seat are skipped entirely, including both pauses.
				seat = (SeatGeneral) (seats.get(playerId));
				if (seat != null) {
					// bet1 goes to the bet runnable, and nextBigBet and bet2 go to the result
					// runnable, in that argument order.
					mainHandler.post(new PlayerBetRunnable(this, bet1, playerId));					
					try {
						// Bet, then result: fixed sleeps add 1100 ms, and isResumed adds up to
						// 1200 ms more, so at most 2300 ms per push.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (isResumed) {
						synchronized (lock) {
							try {
								lock.wait(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					mainHandler.post(new PlayerResultRunnable(this, playerId, nextBigBet, bet2));										
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (isResumed) {
						synchronized (lock) {
							try {
								lock.wait(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 5:
			processRoundFinish(packet);
			break;
		}
		if (checkServerTimer != null) {
			checkServerTimer.start();
		}
	}

	@Override
	public void onGameStateUpdate(GameState lastState) {
		super.onGameStateUpdate(lastState);
		GameChipControllerBaCayGa chipController = ((GameChipControllerBaCayGa) this.chipController);
		// The bonus is updated for every state, and again inside the header branch.
		chipController.updateBonus(((BaCayGaTableData) lastState).bonusTime, ((BaCayGaTableData) lastState).bonusCount);
		// Only a state with a header resets the round fields. For example, bonusTime 5000 sets
		// tableFee to 5000. If the player is playing or at least two seats are present, the fee is
		// shown in mode 509; otherwise mode 510 is set and a dialog opens.
		if (lastState.header != null) {			
			((GameActionControlsBaCayGa) actionControls2).joinPending = false;
			tableFee = 0;
			baseBet = lastState.betLevel;
			cardsRevealed = false;
			roundPending = false;
			((GameChipControllerBaCayGa) this.chipController).updateBonus(((BaCayGaTableData) lastState).bonusTime,
					((BaCayGaTableData) lastState).bonusCount);
			if (((BaCayGaTableData) lastState).bonusTime > 0) {
				tableFee = ((BaCayGaTableData) lastState).bonusTime;
				if (isPlaying || seats.size() >= 2) {
					((GameActionControlsBaCayGa) actionControls2).setJoinFee(tableFee);
					((GameActionControlsBaCayGa) actionControls2).joinPending = true;
					((GameActionControlsBaCayGa) actionControls2).setMode(509);
				} else {
					((GameActionControlsBaCayGa) actionControls2).setMode(510);
					DefaultDialogBuilder dialog = new DefaultDialogBuilder(this);
					String message = String.format(getString(R.string.gamemessage_bacayga_join_table),
							MoneyFormat.formatAmount(tableFee));
					dialog.setMessage(message);
					dialog.setTitle("Thông báo");
					// Accepting calls requestRoundResult through JoinDialogClickListener.
					dialog.setPositiveButton(R.string.general_accept, new JoinDialogClickListener(this));
					dialog.setOnDismissListener(new JoinDialogDismissListener(this));
					dialog.create().show();					
				}
			}
		}
	}

	@Override
	protected void processSendGift(JSONObject body) throws JSONException {
		Logger.debug("BCActivity", body.toString());
		// A missing "to", "from", "url" or "url_large" key throws JSONException to the caller.
		JSONArray to = body.getJSONArray("to");
		JSONObject from = body.getJSONObject("from");
		String url = body.getString("url");
		String url_large = body.getString("url_large");
		final SeatGeneral from_seat = seats.get(from.getString("userid"));
		Logger.info("BCActivity", "processServerPushSendGift: from = " + from_seat);
		// A missing sender fails at once only in DEBUG builds; otherwise a null from_seat is
		// passed on to both runnables.
		if (AppConfig.DEBUG) {
			if (from_seat == null) {
				throw new NullPointerException(
						"GameActivity.processServerPushSendGift.from is null-------------");
			}
		}
		mainHandler.post(new GiftSenderRunnable(this, from_seat, from));
		// The sender and receiver posts are spaced by 100 ms, plus up to 100 ms more when
		// isResumed is set.
		try {
			Thread.sleep(100);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		if (isResumed) {
			synchronized (lock) {
				try {
					lock.wait(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		mainHandler.post(new GiftReceiverRunnable(this, from_seat, from, to, url, url_large));
	}

	public void resetSeats() {
		BaCaySeat currentSeat;
		// Clears every seat's cards, state and chips, then the pending cards; each seat is cast to
		// BaCaySeat.
		Enumeration<SeatGeneral> elements = seats.elements();
		while (elements.hasMoreElements()) {
			currentSeat = (BaCaySeat) elements.nextElement();
			currentSeat.clearCards();
			currentSeat.resetState();
			currentSeat.setChips(0);
		}
		pendingCards.clear();
	}

	@Override
	protected void processDealCards(BinaryMessage packet)
			throws JSONException {
		// Pending cards are cleared and isPlaying is set before any UI work is posted.
		pendingCards.clear();
		isPlaying = true;
		mainHandler.post(new DealStartRunnable(this));
		ArrayList<String> listPlayer = new ArrayList<String>();
		Hashtable<String, ArrayList<Card>> mapCards = new Hashtable<String, ArrayList<Card>>();
		Hashtable<String, Long> mapRings = new Hashtable<String, Long>();
		Hashtable<String, Long> mapCashs = new Hashtable<String, Long>();
		// bien mang danh sach người choi khi start game
		long bankerCash = packet.getLong(0);
		long change = packet.getLong(2);
		int bank = packet.getInt(3);
		JSONArray array = packet.getJSONArray(1);
		for (int i = 0; i < array.length(); i++) {
			JSONArray jsonPlayer = array.getJSONArray(i);
			String userId = jsonPlayer
					.getString(0);
			// A repeated userId overwrites its map entries but is added to listPlayer twice.
			mapCashs.put(userId, jsonPlayer.getLong(1));
			mapRings.put(userId, jsonPlayer.getLong(2));
			ArrayList<Card> cards = new ArrayList<Card>();
			JSONArray jsonCards = jsonPlayer.getJSONArray(3);
			for (int j = 0; j < jsonCards.length(); j++) {
				cards.add(new Card(jsonCards.getJSONArray(j)));
			}
			mapCards.put(userId, cards);
			listPlayer.add(userId);
		}
		// List order matters. listPlayer.get(0) is passed to dealCards as the first player, so an
		// empty player array makes that call throw IndexOutOfBoundsException.
		mainHandler.post(new DealSeatsRunnable(this, bank, listPlayer, mapCashs, mapRings));		
		mainHandler.post(new BankerUpdateRunnable(this, listPlayer, bankerCash, bank));		
		// Bets are posted last. The fixed sleeps total 1400 ms, and isResumed adds up to 1400 ms
		// more.
		if (isResumed) {
			synchronized (lock) {
				try {
					lock.wait(1000);
				} catch (InterruptedException e) {
					Logger.error("BCActivity", "Error:" + e.getMessage(), e);
				}
			}
		}		
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Only the local user's cards are passed, and this is null when the user is absent from
		// the push.
		dealCards(listPlayer, listPlayer.get(0),
				(ArrayList<Card>) mapCards.get(app.getUserInfo().name),
				new DealCardsCallback(this));
		if (isResumed) {
			synchronized (lock) {
				try {
					lock.wait(400);
				} catch (InterruptedException e) {
					Logger.error("BCActivity", "Error:" + e.getMessage(),
							e);
				}
			}
		}
		try {
			Thread.sleep(400);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mainHandler.post(new DealBetRunnable(this, listPlayer, change));
	}

	@Override
	protected void onPlayerStateChanged(final String player, final int state) {
		Logger.debug("BCActivity", "@Hoai: Player change state 2");
		// The state change is applied on the UI thread.
		runOnUiThread(new PlayerStateRunnable(this, player, state));		
		
	}
	
	@Override
	protected void processRoundFinish(BinaryMessage packet) {
		// Order: start, fee, finish, results, settle. The fixed sleeps total 3000 ms, and
		// isResumed adds up to 3000 ms more.
		this.mainHandler.post(new RoundFinishStartRunnable(this));
		try {
			// Looks up the local user's multiplier in entry 3; for example, multiply 3 with
			// baseBet 1000 sets tableFee to 3000. If the user is absent, tableFee keeps its
			// previous value.
			JSONArray array = packet.getJSONArray(3);
			for (int i = 0; i < array.length(); i++) {
				JSONArray jsonPlayer = array.getJSONArray(i);
				if (app.getUserInfo().name.equals(jsonPlayer.getString(0))) {
					int multiply = jsonPlayer.getInt(1);
					tableFee = multiply * baseBet;
					break;
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Logger.debug("BAG 5", packet.toString());
		mainHandler.post(new RoundFinishRunnable(this));
		if (isResumed) {
			synchronized (lock) {
				try {
					lock.wait(500);
				} catch (InterruptedException e) {
					Logger.error("BCActivity", "Error:" + e.getMessage(),
							e);
				}
			}
		}
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		runOnUiThread(new PushUpdateRunnable(this, packet));
		if (isResumed) {
			synchronized (lock) {
				try {
					lock.wait(2000);
				} catch (InterruptedException e) {
					Logger.error(getClass().getName(),
							"Erorr@serverPushFinishRound:" + e.getMessage(), e);
				}
			}
		}
		
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		try {
			// Index 4 is read and discarded, and a failure is only logged.
			packet.getInt(4);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The settle step receives the whole packet.
		runOnUiThread(new RoundSettleRunnable(this, packet));
		if (isResumed) {
			synchronized (lock) {
				try {
					lock.wait(500);
				} catch (InterruptedException e) {
					Logger.error(getClass().getName(),
							"Erorr@serverPushFinishRound:" + e.getMessage(), e);
				}
			}
		}
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	protected void onPlayerLeft(final String player) {
		Logger.debug("BCActivity", app.getUserInfo().name);
		// Any leaving player's seat is cleared. When the player is the local user, the controls
		// also return to mode 510, autoplay turns off, and the buttons are reset and hidden.
		if (seats.containsKey(player)) {			
			((BaCaySeat) seats.get(player)).clearSeat();
		}
		if (player.equals(app.getUserInfo().name)) {
			((GameActionControlsBaCay) actionControls2).setMode(510);
			Logger.debug("BCActivity","Set lai autoplay khi player roi ban");
			isAutoPlay = false;
			((GameActionControlsBaCay) actionControls2).resetButtons();
			((GameActionControlsBaCay) actionControls2).hideButtons();
			if (seats.containsKey(player)) {
				((BaCaySeat) seats.get(player)).clearSeat();
			}
		}
	}
	
	@Override
	protected void setupClickListeners() {
		super.setupClickListeners();
		// Runs after super, so this listener replaces the one set by the parent.
		actionButton.setOnClickListener(new ActionButtonClickListener(this));
	}
	
	@Override
	protected void prepareRound() {
		// roundPending is set before the parent's preparation runs.
		roundPending = true;
		super.prepareRound();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.game_bacay_ga;
	}

	@Override
	protected String getGameCode() {
		return "BACAYGA";
	}

	@Override
	protected void initTimerView() {
		timerMessage = (TimeCounterMessage) findViewById(R.id.timer);
		// The timer is given no listener here and a yellow message color, with stroke and padding
		// taken from dimensions.
		timerMessage.setListener(null);
		timerMessage.setMessageColor("#FFFF00");
		ViewUtils.scaleView(timerMessage);
		timerMessage.getProgressView().strokeWidth = ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.dimen3);
		timerMessage.getProgressView().padding = ViewUtils.getDimensionPixelSize(getApplicationContext(), R.dimen.dimen7);
		// The action listener is attached here, so it is only in place once initTimerView has run.
		actionControls2.setListener(new BaCayGaActionListener(this));		
	}
}
