/*
 * A shop product with a fixed display name and an optional extra string; its label and price text
 * are always empty and its rank is always 0, whatever the inherited rank field holds.
 */
package com.ixnevan.object;

import android.content.Context;

public final class SimpleProduct extends ShopProduct {

    /**
     * Not set by either constructor, so getCount returns 0 unless it is assigned directly.
     */
    public int count;
    public String displayName;
    public String extra;

    public SimpleProduct(String title, int amount, String displayName) {
        this.title = title;
        this.amount = amount;
        this.displayName = displayName;
    }

    public SimpleProduct(String title, int amount, String displayName, String extra) {
        this.title = title;
        this.amount = amount;
        this.displayName = displayName;
        this.extra = extra;
    }

    @Override
    public final String getLabel() {
        return "";
    }

    @Override
    public final String getDisplayName(Context context) {
        return displayName;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final String getPriceText() {
        return "";
    }

    @Override
    public final int getRank() {
        return 0;
    }

}
