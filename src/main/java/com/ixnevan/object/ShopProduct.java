package com.ixnevan.object;

import android.content.Context;

import java.io.Serializable;

/**
 * Base for shop entries. Subclasses supply count, label, display name, price text and rank.
 */
public abstract class ShopProduct implements Serializable {
    
    public String title;
    public String subtitle = "";
    public int amount;
    public boolean enabled = true;
    /**
     * Subclasses decide whether getRank returns this field.
     */
    public int rank = 0;
    
    public abstract int getCount();
    
    public abstract String getLabel();
    
    /**
     * Name of the product shown to the user.
     */
    public abstract String getDisplayName(Context context);
    
    /**
     * Only for chips product.
     */
    public abstract String getPriceText();
    
    public abstract int getRank();
    
}
