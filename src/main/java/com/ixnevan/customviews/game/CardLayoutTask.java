/*
 * Moves the listener's card view one depth level back. ArrayCard recomputes its layout params for
 * depth - 1 first, then the stored depth is lowered to match.
 */
package com.ixnevan.customviews.game;

final class CardLayoutTask implements Runnable
{
    final CardAnimationListener slot;

    CardLayoutTask(CardAnimationListener listener)
    {
        slot = listener;
    }

    public final void run()
    {
        slot.cardView.setLayoutParams(ArrayCard.layoutParamsFor(slot.arrayCard, slot.cardView.rowIndex, slot.cardView.depth - 1, slot.cardView.columnIndex));
        slot.cardView.depth = slot.cardView.depth - 1;
    }
}
