/*
 * Runnable that shows the first string of a JSON array in the activity's simple dialog.
 */
package com.ixnevan.ui;

import org.json.JSONArray;
import org.json.JSONException;

final class ShowArrayMessageRunnable implements Runnable {
    final SearchResponseCallback parent;
    final JSONArray array;

   ShowArrayMessageRunnable(final SearchResponseCallback parent, final JSONArray array) {
        this.parent = parent;
        this.array = array;
    }

    @Override
    public final void run() {
        try {
            // Only element 0 is shown. An empty array makes getString throw JSONException, which
            // is printed, and no dialog appears.
            this.parent.parent.activity.showSimpleDummyDialog(this.array.getString(0)).show();
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
