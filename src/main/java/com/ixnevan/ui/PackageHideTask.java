/*
 * Main-thread step run after a package reply. It hides the progress bar, then shows the load-error
 * string in messageView when the reply has an 'error' key, and hides that view otherwise.
 */
package com.ixnevan.ui;

import android.view.View;
import com.ixnevan.net.message.ServerResponse;

final class PackageHideTask implements Runnable {
    final PackageJsonCallback owner;
    final ServerResponse response;

    PackageHideTask(final PackageJsonCallback owner, final ServerResponse response) {
        super();
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void run() {
        this.owner.activity.progressBar.setVisibility(View.GONE);
        // Only the presence of the key counts; its value is not read here.
        if (this.response.has("error") ) {
            this.owner.activity.messageView.setVisibility(View.VISIBLE);
            this.owner.activity.messageView.setText(this.owner.activity.getString(R.string.buychip_loaderror));
        } else {
            this.owner.activity.messageView.setVisibility(View.GONE);
        }
    }
}
