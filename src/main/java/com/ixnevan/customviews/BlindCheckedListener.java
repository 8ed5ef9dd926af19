/*
 * Turns a blind toggle button into a seek bar position. The button recorded before is unchecked
 * first. A newly checked button is then recorded on the owner and moves the owner's seek bar by
 * its index, while unchecking only clears the record.
 */
package com.ixnevan.customviews;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;

/**
 * Blind selection listener
 */
final class BlindCheckedListener implements
        CompoundButton.OnCheckedChangeListener {
    /** The owner. */
    final LiengMauVerticalSeekBarWithTips owner;
    /** The index. */
    final int index;
    /**
     * Instantiates a new blind checked listener.
     *
     * @param where the owner
     * @param index the index
     */
    BlindCheckedListener(LiengMauVerticalSeekBarWithTips where, int index) {
        this.owner = where;
        this.index = index;
    }

    /* (non-Javadoc)
     * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (owner.toggleButton != null) {
            owner.toggleButton.setChecked(false);
        }
        if (isChecked) {
            owner.toggleButton = (ToggleButton) button;
            //set progress
            int progress = 0;
            if (index == 0) {//max
                progress = owner.seekBar.getMax();
            } else if (index == 1){//min
                // Counts chip steps from one step up to the pot, scaled by progressPerStep. For
                // example, pot 1000, step 100 and 10 units a step give 900 / 100 * 10 = 90.
                progress = (int) ((owner.potAmount - owner.chipStep)  / owner.chipStep * owner.progressPerStep );
            } else {
                // A button whose id is raise_bar_min_btn keeps progress 0. Others get (4 - index)
                // steps, so index 2 with step 100 and 10 units a step gives 200 / 100 * 10 = 20.
                if (owner.raiseButtonIds[index] != R.id.raise_bar_min_btn) {
                    progress = (int) (( (5 - index) * owner.chipStep - owner.chipStep)  / owner.chipStep * owner.progressPerStep );
                }
            }

            Logger.verbose("VerticalSeekBar", "Set progress: progress: " + progress + ", blind: " + owner.chipStep + ", smooth: " + owner.progressPerStep);
            owner.seekBar.setProgress(progress);
        } else {
            owner.toggleButton = null;
        }
    }
}
