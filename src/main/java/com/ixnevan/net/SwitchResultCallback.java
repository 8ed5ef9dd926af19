/*
 * Acts on the server's answer to the SWITCH_HOST request sent by TokenNotifyListener, reading the
 * first element of the "ok" array. Code 0 promotes the backup ServerConnection to the active
 * instance and closes the one it replaces. Code 1 keeps the active instance and closes any backup;
 * other codes change nothing. Both branches set connectState to 1 for the active link and -1 for
 * the other, under the string-literal lock NetworkNotifyListener also uses. In debug builds, a
 * toast is posted to the UI thread.
 */
package com.ixnevan.net;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;

final class SwitchResultCallback implements ResponseCallback {
    final TokenNotifyListener parent;

    SwitchResultCallback(final TokenNotifyListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(ServerResponse result) throws JSONException {
        final JSONArray jsonArray = result.getJSONArray("ok");
        final int code = jsonArray.getInt(0);
        switch (code) {
            case 0: {
                synchronized ("Y3IjJTk7Z1UVeic+bjhmICJ7bH4jJgtUFBsBGRUXAQEWVhBTDExTCApHWBQaGV5GRWh1QR8ZSRtLFEwNG14JJ2BhYn5nMTFwcDBkPT9ueXgiOmk1JCY6IDlzFwtuMy08OyYteG0sfH12XUFaBgVBTE8REVUPTxdeSAtaWBJMCA4VUlAFaisRSQwHUkgQEAZYHRktbHZjKWwwMHY3fyNiYCtqKS85bHM5aG0rM3hUSH45ISs/ZDpuMjkkLx1dHQoXUllNFBRSWQYFVAsLUEoAQgkRXRpTGy9ySAkQQENbDREDDRAOWXRpcmZkIS40dC5wemdvJGJgbnA9InJ1Mig+cxxbPmAkLzIpcHJ9PTcofRIEBQgIGBMOE1ITElIFS1ZOHx4OShkBRlhAFCF+GgZJWFFQUlpST0tKJWRxYyI8YGN/JHs5JH8ubndvJzYjc3N1Z3ksQx4tMSksKm5jKC1mIDItc0UCHxMRXwlCHkUZTQ1TWQUaQV8bQFFRHBlbCSR7FFFPVFxPH0UMUE5SaCk1Y2N6LDB4PCF7bCwnYWB4O3NG") {
                    // use old instance, and close it
                    ServerConnection oldInstance = ServerConnection.instance;

                    // Swap: the backup becomes instance in state 1, and the old instance becomes
                    // backupInstance in state -1, ready to be closed below.
                    ServerConnection.instance = ServerConnection.backupInstance;
                    ServerConnection.instance.connectState = 1;

                    ServerConnection.backupInstance = oldInstance;
                    ServerConnection.backupInstance.connectState = -1;
                }
                // Closing happens after the swap, so the transport closed here is the one that
                // instance no longer references.
                ServerConnection.backupInstance.closeTransport();
                ServerConnection.backupInstance = null;

                if (AppConfig.DEBUG && ServerConnection.instance.activity != null) {
                    (ServerConnection.instance.activity).runOnUiThread(new ToastDeniedRunnable(this));
                }
            }
            break;

            case 1:
                synchronized ("Y3IjJTk7Z1UVeic+bjhmICJ7bH4jJgtUFBsBGRUXAQEWVhBTDExTCApHWBQaGV5GRWh1QR8ZSRtLFEwNG14JJ2BhYn5nMTFwcDBkPT9ueXgiOmk1JCY6IDlzFwtuMy08OyYteG0sfH12XUFaBgVBTE8REVUPTxdeSAtaWBJMCA4VUlAFaisRSQwHUkgQEAZYHRktbHZjKWwwMHY3fyNiYCtqKS85bHM5aG0rM3hUSH45ISs/ZDpuMjkkLx1dHQoXUllNFBRSWQYFVAsLUEoAQgkRXRpTGy9ySAkQQENbDREDDRAOWXRpcmZkIS40dC5wemdvJGJgbnA9InJ1Mig+cxxbPmAkLzIpcHJ9PTcofRIEBQgIGBMOE1ITElIFS1ZOHx4OShkBRlhAFCF+GgZJWFFQUlpST0tKJWRxYyI8YGN/JHs5JH8ubndvJzYjc3N1Z3ksQx4tMSksKm5jKC1mIDItc0UCHxMRXwlCHkUZTQ1TWQUaQV8bQFFRHBlbCSR7FFFPVFxPH0UMUE5SaCk1Y2N6LDB4PCF7bCwnYWB4O3NG") {
                    ServerConnection.instance.connectState = 1;
                    // Code 1 allows a missing backup: the backup is marked and closed only when
                    // present.
                    if (ServerConnection.backupInstance != null)
                        ServerConnection.backupInstance.connectState = -1;
                }

                if (ServerConnection.backupInstance != null) {
                    ServerConnection.backupInstance.closeTransport();
                    ServerConnection.backupInstance = null;
                }

                if (AppConfig.DEBUG && ServerConnection.instance.activity != null) {
                    (ServerConnection.instance.activity).runOnUiThread(new ToastSuccessRunnable(this));
                }
                break;
        }

    }

    /**
     * Errors and game errors are ignored, leaving both instances and their states unchanged.
     */
    @Override
    public final void onError(final String message, final int code) {

    }

	@Override
	public final void onGameError(String messageType, int error, String result) {

	}
}
