/*
 * Click handler for the add-card hint text. It opens the detail URL taken from the server reply
 * through ForumOpener, reaching the activity through the updater that created it.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.utils.ForumOpener;

final class HintDetailClickListener implements View.OnClickListener {
    HintDetailClickListener(CardProviderListUpdater parent, String url) {
        this.owner = parent;
        this.url = url;
    }
    
    @Override
    public void onClick(View view) {
        new ForumOpener(owner.outer.activity).open(url);
    }

    final CardProviderListUpdater owner;
    final String url;
}
