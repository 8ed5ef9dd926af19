/*
 * Shows the current server host, port and channel for editing, and hands the views and preferences
 * to ServerDialogClickListener for the confirm button. Host and port are read from the default
 * shared preferences under "PREF_HOST" and "PREF_PORT", falling back to resource defaults. The
 * channel is the static BaseActivity.channel, which is read from a raw resource only while it is
 * empty.
 */
package com.ixnevan.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.InputStream;

public class SelectingServerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ip);
        final TextView port = (TextView) findViewById(R.id.dialog_ip_port_txt);
        final TextView ip = (TextView) findViewById(R.id.dialog_ip_txt);
        final TextView channelTxt = (TextView) findViewById(R.id.dialog_channel_txt);
        Button positiveBtn = (Button) findViewById(R.id.dialog_default_positivebutton);
        final SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        String address = appPrefs.getString("PREF_HOST", getString(R.string.default_host));

        int portInt = appPrefs.getInt("PREF_PORT", getResources().getInteger(R.integer.default_port));
        // Turned into text first, because setText with an int would be read as a string resource
        // id.
        port.setText("" + portInt);
        ip.setText(address);

        // read the channel from the raw resource, falling back to the string resource
        if (BaseActivity.channel.length() == 0) {
            InputStream is = null;
            try {
                is = getResources().openRawResource(R.raw.channel);
                // The buffer is sized from available(), and the bytes are decoded with the
                // platform default charset.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                BaseActivity.channel = new String(buffer);
            } catch (Exception e) {
                BaseActivity.channel = getString(R.string.channel);
            } finally {
                BaseActivity.closeStream(is);
                // Runs after both the success and the error path, so a raw resource that is empty
                // or only whitespace also falls back to the string resource.
                if (BaseActivity.channel.trim().length() == 0)
                    BaseActivity.channel = getString(R.string.channel);
            }
        }

        channelTxt.setText(BaseActivity.channel);

        // The listener receives the views and preferences so it can read the edited values when
        // the button is pressed.
        positiveBtn.setOnClickListener(new ServerDialogClickListener(this, ip, port, appPrefs, channelTxt));
    }
}
