/*
 * Runnable that resets and refills the add-card form from a server reply. It hides the loading and
 * message views, lists four card types with ids 0 to 3 and selects the first, and adds a
 * placeholder voucher entry. It then reads the reply's "ok" array, whose indices hold a flag that
 * enables the done button, the voucher options, the total money text and an optional detail URL.
 */
package com.ixnevan.ui;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixnevan.customviews.spinner.ChipOption;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;

// Fills the card type and voucher value lists from the server response
final class CardProviderListUpdater implements Runnable {
    CardProviderListUpdater(CardProviderListCallback parent, final ServerResponse response) {
        this.outer = parent;
        this.response = response;
    }

    @Override
    public void run() {
        outer.activity.progressBar.setVisibility(View.GONE);
        outer.activity.messageView.setVisibility(View.GONE);
        // Both spinners are reset before anything is inserted, so running this again does not
        // duplicate entries.
        outer.activity.valueSpinner.reset();
        
        outer.activity.cardTypeSpinner.reset();
        outer.activity.cardTypeSpinner.insertSpinnerItem(new ChipOption(0, "Viettel"), outer.activity.cardTypeSpinner.getWidth());
        outer.activity.cardTypeSpinner.insertSpinnerItem(new ChipOption(1, "Vinaphone"), outer.activity.cardTypeSpinner.getWidth());
        outer.activity.cardTypeSpinner.insertSpinnerItem(new ChipOption(2, "Mobifone"), outer.activity.cardTypeSpinner.getWidth());
        outer.activity.cardTypeSpinner.insertSpinnerItem(new ChipOption(3, "FPT"), outer.activity.cardTypeSpinner.getWidth());
        outer.activity.cardTypeSpinner.setSelectedIndex(0);
        
        // The placeholder takes index 0 with value -1, which moves every server option down one
        // place.
        outer.activity.valueSpinner.insertSpinnerItem(new ChipOption(-1, outer.activity.getString(R.string.buychip_addcard_select_voucher)), -1);
        outer.activity.valueSpinner.setSelectedIndex(0);

        try {
            JSONArray jsonAr = response.getJSONArray("ok");

            final String url = jsonAr.getString(3);
            // An empty URL leaves the hint's text and click handler as they are.
            if (url.length() > 0) {
                TextView hintView = (TextView) outer.activity.addCardView.findViewById(R.id.add_card_hint);
                hintView.setText(Html.fromHtml(
                                StringUtils.getString(outer.activity, R.string.buychip_addcard_hint) +
                                " <font color=\"#0058e9\" text-shadow=\"1px 2px 2px #000\" size=\"12\">[" +
                                outer.activity.getResources().getString(R.string.detail) + "]</font>"));
                hintView.setOnClickListener(new HintDetailClickListener(this, url));
            }

            outer.activity.totalMoneyRow.setValue(jsonAr.getString(2));

            JSONArray options = jsonAr.getJSONArray(1);
            for (int i = 0; i < options.length(); i++) {
                // Each option is a two-element array holding an integer value and a label.
                JSONArray jsonEl = options.getJSONArray(i);
                ChipOption el = new ChipOption(jsonEl.getInt(0), jsonEl.getString(1));
                outer.activity.valueSpinner.insertSpinnerItem(el, outer.activity.valueSpinner.getWidth());

                // Preselects the option whose value equals the activity's cardValue. A match at i
                // = 2 selects index 3 because of the placeholder. If several options match, the
                // last one wins; if none match, the placeholder stays selected.
                if (outer.activity.cardValue == el.getValue()) {
                    outer.activity.valueSpinner.setSelectedIndex(i + 1);
                }
            }

            // Any positive first element enables done; zero or a negative value disables it.
            boolean addedSuccess = jsonAr.getInt(0) > 0;
            Button done = (Button) outer.activity.addCardView.findViewById(R.id.done);

            done.setEnabled(addedSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final CardProviderListCallback outer;
    final ServerResponse response;
}
