/*
 * Single-method callback that receives a long amount and a boolean flag.
 */
package com.ixnevan.customviews;

public abstract interface BuyChipListener
{
  public abstract void onBuy(long amount, boolean checked);
}
