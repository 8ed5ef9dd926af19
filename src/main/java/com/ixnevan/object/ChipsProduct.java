/*
 * Describes a chip top-up product for the shop, built from chip amounts, from store listing
 * strings or from a server JSON object. The kind field picks which display name is shown. getLabel
 * and getPriceText format the chip and bonus amounts and return empty strings when those amounts
 * are zero.
 */
package com.ixnevan.object;

import android.content.Context;

import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChipsProduct extends ShopProduct {
    
    // selects the display name: 0 label, 1 formatted base chips, 2 money
    public int kind;
    
    public long baseChips;
    
    public String productId;
    public long chips;
    public String money;
    public String currency;
    public String label;
    
    public String price;
    public long bonusChips;
    
    public int count;
    
    public ChipsProduct(long baseChips, long chips) {
        this.baseChips = baseChips;
        this.chips = chips;
    }
    
    public ChipsProduct(long baseChips, long chips, long bonusChips) {
        this.baseChips = baseChips;
        
        this.chips = chips;
        
        // The bonus is stored only when it differs from chips, so (1000, 1200, 1200) leaves
        // bonusChips at 0 and getPriceText returns an empty string.
        if (bonusChips != chips) {
            this.bonusChips = bonusChips;
        }
    }
    
    public ChipsProduct(String productId, String label, String price, String currency) {
        this.productId = productId;
        this.label = label;
        this.price = price;
        this.currency = currency;
    }
    
    public ChipsProduct(JSONObject json) {
        try {
            // Set before parsing, so a failed parse still yields kind 2 with whatever fields were
            // read before the failure.
            kind = 2;
            productId = json.getString("productId");
            money = json.getString("money");
            chips = json.getLong("chips");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public final String getLabel() {
        return chips == 0 ? "" : (MoneyFormat.formatAmount(chips));
    }
    
    @Override
    public final String getDisplayName(Context context) {
        switch (kind) {
            case 1:
                return String.format(context.getString(R.string.dialog_top_up_name),
                        MoneyFormat.formatAmount(baseChips));
            case 2:
                return money;
            case 0:
                return label;
            // Any other kind joins both amounts, e.g. baseChips 100 and chips 120 give "100_120".
            default:
                return baseChips + "_" + chips;
        }
    }
    
    public final void setRank(int rank) {
        this.rank = rank;
    }
    
    @Override
    public final int getCount() {
        return count;
    }
    
    @Override
    public final String getPriceText() {
        return bonusChips == 0 ? "" : (MoneyFormat.formatAmount(bonusChips));
    }

    @Override
    public final int getRank() {
        return rank;
    }
    
}
