package com.ixnevan.games.buychip.dialog;

/**
 * Told the amount of chips chosen on the dialog, with the item picked in its spinner ("" when the
 * dialog has no items).
 */
public interface BuyChipCallback
{
    void onChipsSelected(long chips, String item);
}
