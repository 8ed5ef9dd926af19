/*
 * Runnable that shows an error text from SearchResponseCallback in the activity's simple dialog.
 */
package com.ixnevan.ui;

final class ShowErrorRunnable implements Runnable {
    final SearchResponseCallback parent;
    final String message;

    ShowErrorRunnable(final SearchResponseCallback parent, final String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public final void run() {
        this.parent.parent.activity.showSimpleDummyDialog(this.message).show();
    }
}
