/*
 * Maps card data to drawable resources and builds fixed-size layout params for the card sizes. The
 * rank-and-suit table is static, but only the constructor fills it, so getInstance() must run at
 * least once before getCardResId can return a face; until then every lookup falls back to the
 * hidden-card image. Each create*Params method reads a width and height through ViewUtils and
 * returns a new params object, so callers may add rules or margins without affecting other cards.
 */
package com.ixnevan.customviews.game;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

import java.util.Hashtable;

/*
 * This is a utility class to handle the card data object, largely based on the 
 * files and resource names
 */
public final class CardResources
{
    /**
     * Registers 52 keys, ranks 1 to 13 by suits 0 to 3, each named card_<rank>_<suit> after its
     * drawable. Running it again just replaces equal entries in the shared table.
     */
    public CardResources()
    {
        resourceIds.put("card_1_0", Integer.valueOf(R.drawable.card_1_0));
        resourceIds.put("card_1_1", Integer.valueOf(R.drawable.card_1_1));
        resourceIds.put("card_1_2", Integer.valueOf(R.drawable.card_1_2));
        resourceIds.put("card_1_3", Integer.valueOf(R.drawable.card_1_3));
        resourceIds.put("card_2_0", Integer.valueOf(R.drawable.card_2_0));
        resourceIds.put("card_2_1", Integer.valueOf(R.drawable.card_2_1));
        resourceIds.put("card_2_2", Integer.valueOf(R.drawable.card_2_2));
        resourceIds.put("card_2_3", Integer.valueOf(R.drawable.card_2_3));
        resourceIds.put("card_3_0", Integer.valueOf(R.drawable.card_3_0));
        resourceIds.put("card_3_1", Integer.valueOf(R.drawable.card_3_1));
        resourceIds.put("card_3_2", Integer.valueOf(R.drawable.card_3_2));
        resourceIds.put("card_3_3", Integer.valueOf(R.drawable.card_3_3));
        resourceIds.put("card_4_0", Integer.valueOf(R.drawable.card_4_0));
        resourceIds.put("card_4_1", Integer.valueOf(R.drawable.card_4_1));
        resourceIds.put("card_4_2", Integer.valueOf(R.drawable.card_4_2));
        resourceIds.put("card_4_3", Integer.valueOf(R.drawable.card_4_3));
        resourceIds.put("card_5_0", Integer.valueOf(R.drawable.card_5_0));
        resourceIds.put("card_5_1", Integer.valueOf(R.drawable.card_5_1));
        resourceIds.put("card_5_2", Integer.valueOf(R.drawable.card_5_2));
        resourceIds.put("card_5_3", Integer.valueOf(R.drawable.card_5_3));
        resourceIds.put("card_6_0", Integer.valueOf(R.drawable.card_6_0));
        resourceIds.put("card_6_1", Integer.valueOf(R.drawable.card_6_1));
        resourceIds.put("card_6_2", Integer.valueOf(R.drawable.card_6_2));
        resourceIds.put("card_6_3", Integer.valueOf(R.drawable.card_6_3));
        resourceIds.put("card_7_0", Integer.valueOf(R.drawable.card_7_0));
        resourceIds.put("card_7_1", Integer.valueOf(R.drawable.card_7_1));
        resourceIds.put("card_7_2", Integer.valueOf(R.drawable.card_7_2));
        resourceIds.put("card_7_3", Integer.valueOf(R.drawable.card_7_3));
        resourceIds.put("card_8_0", Integer.valueOf(R.drawable.card_8_0));
        resourceIds.put("card_8_1", Integer.valueOf(R.drawable.card_8_1));
        resourceIds.put("card_8_2", Integer.valueOf(R.drawable.card_8_2));
        resourceIds.put("card_8_3", Integer.valueOf(R.drawable.card_8_3));
        resourceIds.put("card_9_0", Integer.valueOf(R.drawable.card_9_0));
        resourceIds.put("card_9_1", Integer.valueOf(R.drawable.card_9_1));
        resourceIds.put("card_9_2", Integer.valueOf(R.drawable.card_9_2));
        resourceIds.put("card_9_3", Integer.valueOf(R.drawable.card_9_3));
        resourceIds.put("card_10_0", Integer.valueOf(R.drawable.card_10_0));
        resourceIds.put("card_10_1", Integer.valueOf(R.drawable.card_10_1));
        resourceIds.put("card_10_2", Integer.valueOf(R.drawable.card_10_2));
        resourceIds.put("card_10_3", Integer.valueOf(R.drawable.card_10_3));
        resourceIds.put("card_11_0", Integer.valueOf(R.drawable.card_11_0));
        resourceIds.put("card_11_1", Integer.valueOf(R.drawable.card_11_1));
        resourceIds.put("card_11_2", Integer.valueOf(R.drawable.card_11_2));
        resourceIds.put("card_11_3", Integer.valueOf(R.drawable.card_11_3));
        resourceIds.put("card_12_0", Integer.valueOf(R.drawable.card_12_0));
        resourceIds.put("card_12_1", Integer.valueOf(R.drawable.card_12_1));
        resourceIds.put("card_12_2", Integer.valueOf(R.drawable.card_12_2));
        resourceIds.put("card_12_3", Integer.valueOf(R.drawable.card_12_3));
        resourceIds.put("card_13_0", Integer.valueOf(R.drawable.card_13_0));
        resourceIds.put("card_13_1", Integer.valueOf(R.drawable.card_13_1));
        resourceIds.put("card_13_2", Integer.valueOf(R.drawable.card_13_2));
        resourceIds.put("card_13_3", Integer.valueOf(R.drawable.card_13_3));
    }

    /***
     * Get the resourceId corresponding to the given card object
     *
     * @param card Card object to lookup
     * @return Drawable resource ID, the hidden card resource if not found
     */
    public static int getCardResId(Card card)
    {
        int resId = R.drawable.game_card_hide_l;
        if (card != null)
        {
            // Builds the lookup key from rank and suit, e.g. rank 12 and suit 3 give card_12_3. A
            // rank or suit outside the table, or a null card, keeps the hidden image.
            String cardResFile = "card_" + card.getRank() + "_" + card.getSuit();
            if (resourceIds.containsKey(cardResFile))
            {
                // Unboxes the stored Integer; the containsKey check above means get does not
                // return null here.
                resId = resourceIds.get(cardResFile);
            }
        }
        return resId;
    }

    public final static LinearLayout.LayoutParams createLinearCardParams(Context ctx)
    {
        // Same large-card dimensions as createLargeCardParams, but typed for a LinearLayout
        // parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.getDimensionPixelSize(ctx, R.dimen.cardlarge_width),
                ViewUtils.getDimensionPixelSize(ctx, R.dimen.cardlarge_height));

        return params;
    }

    /**
     * Created lazily by getInstance; in this class its only effect is running the constructor that
     * fills resourceIds.
     */
    private static CardResources instance = null;

    /**
     * The first call constructs the instance and fills the table; later calls return the same
     * object without refilling it.
     */
    public final static CardResources getInstance()
    {
        if (instance == null)
        {
            instance = new CardResources();
        }

        return instance;
    }

    // Some utility constants to create card layout
    /***
     * Large card size
     */
    public final static int LARGE_CARD = 0;

    /***
     * Medium card size
     */
    public final static int MEDIUM_CARD = 1;

    /***
     * Convenient all-in-one method to create Layout params for small card
     */
    public final static RelativeLayout.LayoutParams createSmallCardParams(Context context)
    {
        // Small cards read the cardsmall width and height dimensions, converted to pixels by
        // ViewUtils.
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(ViewUtils.getDimensionPixelSize(context,
                R.dimen.cardsmall_width), ViewUtils.getDimensionPixelSize(context, R.dimen.cardsmall_height));

        return cardParams;
    }

    public final static RelativeLayout.LayoutParams createMediumCardParams(Context context)
    {
        // This is the size GameCardShowGroup uses for MEDIUM_CARD and for addCard.
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(ViewUtils.getDimensionPixelSize(context,
                R.dimen.cardmed_width), ViewUtils.getDimensionPixelSize(context, R.dimen.cardmed_height));

        return cardParams;
    }

    public final static RelativeLayout.LayoutParams createLargeCardParams(Context context)
    {
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(ViewUtils.getDimensionPixelSize(context,
                R.dimen.cardlarge_width), ViewUtils.getDimensionPixelSize(context, R.dimen.cardlarge_height));
        return cardParams;
    }

    public final static RelativeLayout.LayoutParams createGiftParams(Context context)
    {
        // The gift size is fixed at 28 by 37 dp, converted to pixels for the current density,
        // rather than read from dimension resources.
        RelativeLayout.LayoutParams giftParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPixels(context, 28),
                ViewUtils.dpToPixels(context, 37));

        return giftParams;
    }

    public final static RelativeLayout.LayoutParams createTinyMediumCardParams(Context context)
    {
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(ViewUtils.getDimensionPixelSize(context,
                R.dimen.cardtinymed_width), ViewUtils.getDimensionPixelSize(context, R.dimen.cardtinymed_height));
        return cardParams;
    }

    /**
     * Static and empty at class load, keyed by card_<rank>_<suit>; shared by every instance and
     * read by the static getCardResId.
     */
    private static Hashtable<String, Integer> resourceIds = new Hashtable<String, Integer>();
}
