/*
 * Forwards a tap on an emoticon grid cell to the listener set on the owning EmotionView. It passes
 * the adapter's emoticons entry at the tapped position and logs it.
 */
package com.ixnevan.games.customviews;

import android.view.View;
import android.widget.AdapterView;

import com.ixnevan.utils.Logger;

/**
 * emotion item click listener
 * 
 */
final class EmotionItemClickListener implements AdapterView.OnItemClickListener
{
    final EmotionPagerAdapter owner;

    EmotionItemClickListener(final EmotionPagerAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView,
                                  final View view,
                                  final int position,
                                  final long id)
    {
        // When no listener has been set, taps are ignored and nothing is logged.
        if (owner.emotionView.listener != null)
        {
            owner.emotionView.listener.onEmotionSelected(owner.emoticons.get(position));
            Logger.log("ItemCLick", owner.emoticons.get(position));
        }
    }
}
