/*
 * Builds and drives one player's seat at a game table as a RelativeLayout. createSeat picks a
 * game-specific subclass from a type string. rebuildView inflates layoutId, then findViews looks
 * up the child views, bindClickListeners attaches the stored listeners, and onViewReady runs last.
 * bindPlayer stores a SyncRecord in playerInfo, and updatePlayerView fills in the VIP border,
 * avatar, name and cash from it. playerInfo.timestamp holds the cash amount that setCash, getCash
 * and animateCashChange read and write. The location getters return screen coordinates, which
 * getBubbleLocation and other callers use to place chat bubbles and overlays.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.customviews.base.ChatMessage;
import com.ixnevan.games.songbac.SongBacSeat;
import com.ixnevan.games.songbac.poker3cards.customviews.Poker3CardsSeat;
import com.ixnevan.games.songbac.sicbo.customviews.SicboSeat;
import com.ixnevan.games.songbai.bacayv2.customviews.BaCaySeat;
import com.ixnevan.games.songbai.baicao.customviews.BaiCaoSeat;
import com.ixnevan.games.songbai.chuong.customviews.ChuongSeat;
import com.ixnevan.games.songbai.lieng.customviews.LiengSeat;
import com.ixnevan.games.songbai.poker.customviews.PokerSeat;
import com.ixnevan.games.songbai.xito.customviews.XitoSeat;
import com.ixnevan.games.songbaibj.liengmau.customviews.LiengMauTaySeat;
import com.ixnevan.object.ImageCache;
import com.ixnevan.object.ShopItem;
import com.ixnevan.object.SyncRecord;
import com.ixnevan.ui.R;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.ViewUtils;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeatGeneral extends RelativeLayout
{
    /**
     * Last non-null item passed to setGiftItem; a null item leaves it unchanged.
     */
    public ShopItem giftItem;
    public AlphaAnimation fadeInAnimation;
    public AlphaAnimation fadeOutAnimation;
    public ChatMessage chatMessage;
    public ImageView avatarView;
    public ImageView vipView;
    protected TextView nameView;
    protected TextView cashView;
    /**
     * Optional: it is null when the inflated layout has no R.id.progressview, and findViews moves
     * its observable to each newly inflated instance.
     */
    protected ProgressView progressView;
    protected RelativeLayout.LayoutParams seatLayoutParams;

    /**
     * Maps a game type to a seat subclass. BACAY and BACAYGA share BaCaySeat, and LONGHO, XOCDIA,
     * BACCARAT and BAUCUA share SongBacSeat. MAUBINH3 gets Poker3CardsSeat, and any unlisted
     * string falls back to a plain SeatGeneral. Matching is exact and case-sensitive, and type
     * must not be null because equals is called on it.
     */
    public static SeatGeneral createSeat(String type, Context context)
    {
        return type.equals("LIENG") ? new LiengSeat(context) : type.equals("POKER") ? new PokerSeat(context) : type.equals("XITO") ? new XitoSeat(context) : type.equals("BAICAO") ? new BaiCaoSeat(context) : type.equals("CHUONG") ? new ChuongSeat(context) : type.equals("BACAY") ? new BaCaySeat(context) : type.equals("LIENGMAU") ? new LiengMauTaySeat(context) : type.equals("BACAYGA") ? new BaCaySeat(context) : (!type.equals("LONGHO") && !type.equals("XOCDIA") && !type.equals("BACCARAT") && !type.equals("BAUCUA") ? (type.equals("MAUBINH3") ? new Poker3CardsSeat(context) : type.equals("SICBO") ? new SicboSeat(context) : new SeatGeneral(context)) : new SongBacSeat(context));
    }

    Object lock = new Object();
    public boolean highlighted = false;
    protected ImageView giftView;
    protected ImageView dealerView;
    protected RelativeLayout backgroundLayout;
    protected RelativeLayout playerLayout;
    public ImageView winAlertView;
    protected View.OnClickListener avatarClickListener;
    protected View.OnClickListener backgroundClickListener;
    protected View.OnClickListener giftClickListener;
    protected boolean dealer = false;
    public int pendingValue = 0;
    public int seatIndex = 0;
    public boolean active = true;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that created
     * the seat; animateCashChange queues its steps here.
     */
    public Handler handler = new Handler();
    /**
     * Layout resource that rebuildView inflates; it stays 0 unless something assigns it before
     * rebuildView runs.
     */
    protected int layoutId = 0;

    /**
     * Always replaces the name text with WINNER, even when successful is false. On success the win
     * alert is shown and faded from full to zero opacity. The fade waits WinAlertDurationInMillis,
     * then lasts ActivityChangingDuration, and SeatFadeListener receives its callbacks.
     */
    public void showWinner(final boolean successful)
    {
        this.nameView.setText("WINNER");

        if (successful)
        {
            this.winAlertView.setVisibility(View.VISIBLE);
            AlphaAnimation scaleup = new AlphaAnimation(1f, 0f);
            scaleup.setDuration(getContext().getResources().getInteger(R.integer.ActivityChangingDuration));
            scaleup.setStartOffset(getContext().getResources().getInteger(R.integer.WinAlertDurationInMillis));
            scaleup.setAnimationListener(new SeatFadeListener(this));
            this.winAlertView.startAnimation(scaleup);
        }
    }

    /**
     * Alpha values use the 0 to 255 scale of ImageView.setAlpha(int) and Drawable.setAlpha. ACTIVE
     * only restores alpha, so it does not make views hidden by DELEGATING visible again, and any
     * other state value does nothing.
     */
    public void applyVisibilityState(int visibilityState)
    {
        switch (visibilityState)
        {
            case STATE_ACTIVE_GROUP:
            {
                this.avatarView.setAlpha(255);

                if (this.vipView != null)
                {
                    this.vipView.setAlpha(255);
                }

                // playerLayout must have a background drawable, since getBackground is
                // dereferenced without a check.
                this.playerLayout.getBackground().setAlpha(255);
                break;
            }

            case STATE_INACTIVE_GROUP:
            {
                // Inactive seats dim the avatar further (75) than the VIP frame and background
                // (128).
                this.avatarView.setAlpha(75);

                if (this.vipView != null)
                {
                    this.vipView.setAlpha(128);
                }

                this.playerLayout.getBackground().setAlpha(128);
                break;
            }

            case STATE_DELEGATING_GROUP:
            {
                // Delegating hides the identity, cash and gift views but keeps the background at
                // half alpha, so the seat area stays visible.
                this.avatarView.setVisibility(GONE);
                this.nameView.setVisibility(GONE);
                this.cashView.setVisibility(GONE);
                this.giftView.setVisibility(GONE);

                if (this.vipView != null)
                {
                    this.vipView.setVisibility(GONE);
                }

                this.playerLayout.getBackground().setAlpha(128);
                break;
            }
        }
    }

    /**
     * Clears old children first so repeated rebuilds do not stack layouts. findViews must run
     * before bindClickListeners, because the listeners attach to the views it has just found.
     * onViewReady comes last, so by then every view is found and wired.
     */
    protected void rebuildView()
    {
        this.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(this.layoutId, this);
        this.findViews();
        this.bindClickListeners();
        this.onViewReady();
    }

    /**
     * Empty hook called at the end of rebuildView.
     */
    public void onViewReady()
    {

    }

    public SeatGeneral(Context context)
    {
        super(context);
    }

    public SeatGeneral(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SeatGeneral(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * The base seat uses no chat offset for any index.
     */
    public int[] getChatOffset(int index)
    {
        return new int[]
        {
            0, 0
        };
    }

    /**
     * Reapplies whichever listeners are stored, including null ones, to the freshly found views;
     * giftView, avatarView and backgroundLayout must exist.
     */
    protected void bindClickListeners()
    {
        this.giftView.setOnClickListener(this.giftClickListener);
        this.avatarView.setOnClickListener(this.avatarClickListener);
        this.backgroundLayout.setOnClickListener(this.backgroundClickListener);

    }

    /**
     * Returns the bubble's top-left within this seat. The player layout's screen position is made
     * relative to the seat, and the bubble is centred on the player background width. Its bottom
     * sits on the background's bottom edge, moved down 2dp. Example: a player at screen (300,
     * 200), a seat at (100, 50), a background width of 120 and a bubble width of 102 give x = 200
     * + 60 - 51 = 209.
     */
    protected int[] getBubbleLocation(int width, int height)
    {
        int[] playerLocation = getPlayerLocation();
        int[] parentLocation = new int[]
        {
            0, 0
        };
        this.getLocationOnScreen(parentLocation);
        playerLocation[0] -= parentLocation[0];
        playerLocation[1] -= parentLocation[1];
        int[] location = new int[]
        {
            0, 0
        };
        location[0] = playerLocation[0] + this.getResources().getDimensionPixelOffset(R.dimen.player_background_width) / 2 - width / 2;

        // A negative x is clamped to 0 only when the player sits at the seat's left edge;
        // otherwise it stays negative.
        if (location[0] < 0)
        {
            if (playerLocation[0] == 0)
            {
                location[0] = 0;
            }
        }

        location[1] = playerLocation[1] + (int) (this.getResources().getDimensionPixelOffset(R.dimen.player_background_height)) - height;
        location[1] = (int) (location[1] + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, this.getResources().getDisplayMetrics()));
        return location;
    }

    /**
     * Builds a fixed-size bubble, dimen102 by dimen28, placed by margins from getBubbleLocation,
     * so the seat must already be laid out for the position to mean anything. The text is 12sp
     * scaled by ViewUtils.scaleFactor, on a semi-transparent black background.
     */
    protected TextView createBubbleView(String message)
    {
        TextView newBubble = new TextView(this.getContext());
        int bubbleWidth = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen102);
        int bubbleHeight = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen28);
        LayoutParams bubbleLayout = new RelativeLayout.LayoutParams(bubbleWidth, bubbleHeight);
        int[] bubbleLocation = this.getBubbleLocation(bubbleWidth, bubbleHeight);
        bubbleLayout.setMargins(bubbleLocation[0], bubbleLocation[1], 0, 0);
        newBubble.setLayoutParams(bubbleLayout);
        newBubble.setText(message);
        newBubble.setTextColor(Color.YELLOW);
        newBubble.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        newBubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F * ViewUtils.scaleFactor);
        newBubble.setGravity(Gravity.CENTER);
        newBubble.setBackgroundColor(Color.parseColor("#CC000000"));
        return newBubble;
    }

    /**
     * Null or empty messages show nothing. The bubble is added to this seat before its animations
     * start. The removal set slides it down by twice dimen34 and fades it over 500 ms after a 2500
     * ms offset, and ViewRemoveListener is given this seat and the bubble.
     */
    public void showChatBubble(String message)
    {
        if ((message != null) && !message.equals(""))
        {
            final TextView newBubble = this.createBubbleView(message);

            Resources r = getResources();
            AnimationSet bubbleShow = new AnimationSet(true);
            int animHeight = 0;
            // The show set starts twice dimen34 below the bubble's place and slides up while
            // fading in over 500 ms; animHeight adds nothing.
            bubbleShow.addAnimation(new TranslateAnimation(0, 0, r.getDimensionPixelOffset(R.dimen.dimen34) * 2 + animHeight, 0));
            bubbleShow.addAnimation(new AlphaAnimation(0, 1));
            bubbleShow.setDuration(500);

            AnimationSet bubbleRemove = new AnimationSet(true);
            r = getResources();
            bubbleRemove.addAnimation(new TranslateAnimation(0, 0, 0, 0 + r.getDimensionPixelOffset(R.dimen.dimen34) * 2));
            bubbleRemove.addAnimation(new AlphaAnimation(1, 0));
            bubbleRemove.setDuration(500);
            bubbleRemove.setStartOffset(2500);
            bubbleRemove.setAnimationListener(new ViewRemoveListener(this, newBubble));

            this.addView(newBubble);
            newBubble.startAnimation(bubbleShow);
            newBubble.startAnimation(bubbleRemove);
        }
    }

    /**
     * Empty in this class, as are onUpdate and removeObserver.
     */
    public void addObserver(Observer obs)
    {
    };

    public void onUpdate()
    {
    };

    public void removeObserver(Observer obs)
    {
    };

	/**
	 * Screen coordinates of the cash view's top-left corner, meaningful only once the view is laid
	 * out.
	 */
	public int[] getCashLocation() {
		int[] viewLocation = new int[] {
				0,
				0
		};
		this.cashView.getLocationOnScreen(viewLocation);
		return viewLocation;
	}
    
    /**
     * Always {0, 0} here.
     */
    public int[] getDefaultLocation() {
    	int[] o = new int[] {0,0};
    	return o;
    }
    
    /**
     * Screen coordinates of playerLayout's top-left corner; getBubbleLocation converts them to
     * seat-relative values.
     */
    public final int[] getPlayerLocation() {
    	int[] o = new int[] {
    		0,
    		0
    	};
    	this.playerLayout.getLocationOnScreen(o);
    	return o;
    }
    
    public int[] getBackgroundLocation()
    {
        int[] o = new int[]
        {
            0, 0
        };
        this.backgroundLayout.getLocationOnScreen(o);
        return o;
    }

    /**
     * Adds half the background's width and height to getBackgroundLocation, giving its screen
     * centre. For example, a top-left of (40, 80) with a size of 100 by 60 gives (90, 110).
     */
    public final int[] getCenterLocation()
    {
        int bL[] = this.getBackgroundLocation();
        bL[0] += this.backgroundLayout.getWidth() / 2;
        bL[1] += this.backgroundLayout.getHeight() / 2;
        return bL;
    }

    /**
     * Screen centre of the gift view, found the same way as getCenterLocation.
     */
    public final int[] getGiftLocation()
    {
        int[] viewLocation = new int[]
        {
            0, 0
        };
        this.giftView.getLocationOnScreen(viewLocation);
        int w = this.giftView.getWidth();
        int h = this.giftView.getHeight();
        viewLocation[0] = viewLocation[0] + w / 2;
        viewLocation[1] = viewLocation[1] + h / 2;
        return viewLocation;
    }

    /**
     * Values accepted by applyVisibilityState.
     */
    public static final int STATE_ACTIVE_GROUP = 0;
    public static final int STATE_INACTIVE_GROUP = 1;
    public static final int STATE_DELEGATING_GROUP = 2;
    public SyncRecord playerInfo;

    public boolean hidden = false;

    /**
     * avatar, name, cash, gift, background, player and win_alert are used without null checks,
     * while vip, dealer and progressview may be absent. Each call also resets the gift view to a
     * 24dp centre-cropped square and hides the win alert and the dealer marker.
     */
    protected void findViews()
    {
        this.avatarView = (ImageView) this.findViewById(R.id.avatar);
        this.vipView = (ImageView) this.findViewById(R.id.vip);
        this.nameView = (TextView) this.findViewById(R.id.name);
        this.cashView = (TextView) this.findViewById(R.id.cash);
        this.giftView = (ImageView) this.findViewById(R.id.gift);
        RelativeLayout.LayoutParams giftLayoutParams = (LayoutParams) this.giftView.getLayoutParams();
        giftLayoutParams.width = giftLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, this.getResources().getDisplayMetrics());
        this.giftView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.backgroundLayout = (RelativeLayout) this.findViewById(R.id.background);
        this.playerLayout = (RelativeLayout) this.findViewById(R.id.player);
        this.winAlertView = (ImageView) this.findViewById(R.id.win_alert);
        this.winAlertView.setVisibility(View.GONE);

        this.dealerView = (ImageView) this.findViewById(R.id.dealer);

        if (this.dealerView != null)
        {
            this.dealerView.setVisibility(View.GONE);
        }

        // A callback stored by setClickCallback before the views existed becomes the avatar's
        // listener, which bindClickListeners applies.
        if (this.clickCallback != null)
        {
            this.avatarClickListener = new SeatClickListener(this);
        }

        // Carry the observable of the previous progress view over to the newly inflated one
        Observable o = null;

        if (this.progressView != null)
        {
            o = this.progressView.observable;
        }

        this.progressView = (ProgressView) findViewById(R.id.progressview);

        if (this.progressView != null)
        {
            this.progressView.observable = o;
        }

        // With hideUserInfo set, the avatar starts as the default image, and updatePlayerView also
        // skips loading the real one.
        if (AppConfig.hideUserInfo)
        {
            this.avatarView.setImageResource(R.drawable.avatar2014_default);
        }
    }

    /**
     * Shows the masked name when hideUserInfo is set, otherwise playerInfo.name, so playerInfo
     * must already be bound.
     */
    public final void updateName()
    {
        if (AppConfig.hideUserInfo)
        {
            this.nameView.setText("*****");
        }
        else
        {
            this.nameView.setText(this.playerInfo.name);
        }

        this.nameView.setTextColor(Color.WHITE);
    }

    /**
     * A JSONException from the VIP border is printed and ignored, so the avatar, name and cash
     * still update. One source is an unset preference read as an empty string. The avatar comes
     * from ImageCache keyed by playerInfo.value, and SeatAvatarObserver is passed along with the
     * request. A null result leaves the current image in place.
     */
    protected void updatePlayerView()
    {
        try
        {
            this.loadVipBorder(this.playerInfo.value);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        this.avatarView.setVisibility(View.VISIBLE);

        if (!AppConfig.hideUserInfo && (this.playerInfo.value != null) && (this.playerInfo.value.length() > 0))
        {
            Bitmap image = ImageCache.getInstance().fetchBitmap(new SeatAvatarObserver(this), this.playerInfo.value);

            if (image != null)
            {
                this.avatarView.setImageBitmap(image);
            }
        }

        this.updateName();
        this.setCash(this.playerInfo.timestamp);
    }

    /**
     * Reads a JSON array of border entries from the default SharedPreferences under vip_boder and
     * uses the first entry whose filename occurs anywhere in key. For example, the key
     * avatar_vip3.png matches an entry with filename vip3. The VIP view is made visible before any
     * match, so when nothing matches it stays visible with its previous image.
     */
    protected final void loadVipBorder(String key) throws JSONException
    {
        if (this.vipView == null)
        {
            return;
        }

        this.vipView.setVisibility(View.VISIBLE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String data = prefs.getString("vip_boder", "");
        JSONArray borders = new JSONArray(data);
        // The log line reads element 0, so an empty array throws JSONException here, before the
        // loop.
        Logger.log("SeatGeneral", "vip_border = " + borders.getString(0));

        JSONObject border = null;
        String filename = null;

        for (int i = 0; i < borders.length(); i++)
        {
            border = borders.getJSONObject(i);
            filename = border.getString("filename");
            if (key.contains(filename))
            {
                this.vipView.setVisibility(View.VISIBLE);
                // A null bitmap from the cache leaves the view's image unchanged, and only the
                // first match is used.
                Bitmap bmp = ImageCache.getInstance().fetchBitmap(new SeatImageObserver(this), border.getString("url"), border.getString("filename"));

                if (bmp != null)
                {
                    this.vipView.setImageBitmap(bmp);
                }
                return;
            }
        }
    }

    /**
     * Stores the new amount in playerInfo.timestamp at once. It then posts three CountdownTextTask
     * steps 166 ms apart, each given its step number, the original amount and the per-step change.
     * The change is divided as a long before the cast to float, so a change of 1000 gives steps of
     * 333.0 posted at 0, 166 and 332 ms. When the amount is unchanged, nothing is posted.
     */
    public final void animateCashChange(long newCash)
    {
        final long originalCash = this.playerInfo.timestamp;
        final long cashChange = (newCash - this.playerInfo.timestamp);
        this.playerInfo.timestamp = newCash;
        int numSteps = 3;

        if (cashChange != 0)
        {
            final float stepValue = (float) (cashChange / numSteps);

            for (int i = 0; i < numSteps; ++i)
            {
                this.handler.postDelayed(new CountdownTextTask(this, i + 1, originalCash, stepValue), i * 166);
            }
        }
    }

    /**
     * Returns the same field as isActive.
     */
    public boolean isSeatActive()
    {
        return this.active;
    }

    public final boolean isLocal()
    {
        return this.local;
    }

    /**
     * Records the flag and applies the ACTIVE or INACTIVE visibility state, so the views from
     * findViews must exist.
     */
    public final void setActive(boolean active)
    {
        this.active = active;

        if (!active)
        {
            this.applyVisibilityState(STATE_INACTIVE_GROUP);
        }
        else
        {
            this.applyVisibilityState(STATE_ACTIVE_GROUP);
        }
    }

    public final ProgressView getProgressView()
    {
        return this.progressView;
    }

    protected boolean local = false;

    /**
     * player must be non-null, since updatePlayerView reads its fields straight away.
     */
    public void bindPlayer(SyncRecord player, boolean local2)
    {
        this.playerInfo = player;
        this.updatePlayerView();
        this.local = local2;
    }

    /**
     * Stored so bindClickListeners can reapply it after a rebuild, and applied at once when the
     * gift view already exists.
     */
    public final void setGiftClickListener(View.OnClickListener listener)
    {
        this.giftClickListener = listener;

        if (this.giftView != null)
        {
            this.giftView.setOnClickListener(this.giftClickListener);
        }
    }

    /**
     * Pending callback, kept only when setClickCallback runs before the avatar view exists.
     */
    public SeatActionListener clickCallback;

    /**
     * With views present, the avatar gets a SeatChooseClickListener at once and clickCallback
     * keeps its old value. Otherwise the callback is kept for findViews to turn into a
     * SeatClickListener.
     */
    public final void setClickCallback(SeatActionListener callback)
    {
        if (this.avatarView != null)
        {
            this.avatarView.setOnClickListener(new SeatChooseClickListener(this, callback));
        }
        else
        {
            this.clickCallback = callback;
        }
    }

    /**
     * A null item is ignored and the previous gift stays. A missing or empty URL, or an image not
     * yet in ImageCache, shows the built-in gamegift drawable. An OutOfMemoryError while setting a
     * cached bitmap is logged with the item id, URL and byte count, and the old image stays.
     */
    public final void setGiftItem(ShopItem item, WindowManager windowManager)
    {
        if (item != null)
        {
            this.giftItem = item;
            String urlGift = this.giftItem.getImageUrl(windowManager);

            if ((urlGift == null) || urlGift.equals(""))
            {
                this.giftView.setImageResource(R.drawable.gamegift);
            }
            else
            {
                Bitmap giftImage = ImageCache.getInstance().fetchBitmap(new SeatIconObserver(this), urlGift);

                if (giftImage != null)
                {
                    try
                    {
                        this.giftView.setImageBitmap(giftImage);
                    }
                    catch (OutOfMemoryError e)
                    {
                        Logger.log("SeatGeneral", "OUT OF MEMORY: " + item.getItemId() + " " + urlGift + " " + giftImage.getByteCount());
                        e.printStackTrace();
                    }
                }
                else
                {
                    this.giftView.setImageResource(R.drawable.gamegift);
                }
            }
        }
    }

    /**
     * Shows or hides the dealer marker, so the layout must contain R.id.dealer.
     */
    public void setDealer(boolean flag)
    {
        this.dealer = flag;

        if (this.dealer)
        {
            this.dealerView.setVisibility(View.VISIBLE);
        }
        else
        {
            this.dealerView.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the amount into playerInfo.timestamp and shows it formatted by MoneyFormat.
     */
    public final void setCash(long cash)
    {
        this.playerInfo.timestamp = cash;
        this.cashView.setText(MoneyFormat.formatAmount(cash));
    }

    public final SyncRecord getPlayer()
    {
        return this.playerInfo;
    }

    public final long getCash()
    {
        return this.playerInfo.timestamp;
    }

    /**
     * Empty in this class, as are onSeatUpdated, onReset and onClear.
     */
    protected void onSetup()
    {

    }

    public void onSeatUpdated(int index)
    {

    }

    public void onReset()
    {

    }

    /**
     * The name is refreshed only once both the views and the player exist, so the index can be set
     * before either.
     */
    public void setSeatIndex(int index)
    {
        this.seatIndex = index;

        if ((this.nameView != null) && (this.playerInfo != null))
        {
            this.updateName();
        }
    }

    public final boolean isActive()
    {
        return this.active;
    }

    public final int getSeatIndex()
    {
        return this.seatIndex;
    }

    public final boolean isDealer()
    {
        return this.dealer;
    }

    public void onClear()
    {
    }
}
