/*
 * Listens on the "NETWORK_NOTIFICATION" channel and acts only when notification 5 arrives. It then
 * marks the connection as connected under a shared lock and tries to restore the user's session.
 * With a stored session, it sends the user name, the session and the platform string through
 * AccountApi and hands the reply to AuthCallback. Without a session it posts notification 0, and
 * with no application at all it flags the session as lost and posts 4.
 */
package com.ixnevan.net;

import com.ixnevan.api.service.AccountApi;
import com.ixnevan.api.service.NetworkListener;
import com.ixnevan.api.service.NotificationCenter;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;

final class NetworkNotifyListener implements NetworkListener {
    final ServerConnection connection;

    NetworkNotifyListener(final ServerConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void onNotification(final String key, final int notification, String result) {
        if (key.equals("NETWORK_NOTIFICATION")) {
            Logger.log(ServerConnection.logTags[connection.tagIndex],
                     "receiveNotification " + NotificationCenter.getName(notification));
            // Any other notification number is only logged.
            if (notification == 5) {
                // Locks on the same string literal that SwitchResultCallback uses. Java interns
                // literals, so both classes write connectState under one monitor.
                synchronized ("Y3IjJTk7Z1UVeic+bjhmICJ7bH4jJgtUFBsBGRUXAQEWVhBTDExTCApHWBQaGV5GRWh1QR8ZSRtLFEwNG14JJ2BhYn5nMTFwcDBkPT9ueXgiOmk1JCY6IDlzFwtuMy08OyYteG0sfH12XUFaBgVBTE8REVUPTxdeSAtaWBJMCA4VUlAFaisRSQwHUkgQEAZYHRktbHZjKWwwMHY3fyNiYCtqKS85bHM5aG0rM3hUSH45ISs/ZDpuMjkkLx1dHQoXUllNFBRSWQYFVAsLUEoAQgkRXRpTGy9ySAkQQENbDREDDRAOWXRpcmZkIS40dC5wemdvJGJgbnA9InJ1Mig+cxxbPmAkLzIpcHJ9PTcofRIEBQgIGBMOE1ITElIFS1ZOHx4OShkBRlhAFCF+GgZJWFFQUlpST0tKJWRxYyI8YGN/JHs5JH8ubndvJzYjc3N1Z3ksQx4tMSksKm5jKC1mIDItc0UCHxMRXwlCHkUZTQ1TWQUaQV8bQFFRHBlbCSR7FFFPVFxPH0UMUE5SaCk1Y2N6LDB4PCF7bCwnYWB4O3NG") {
                    connection.connectState = 1;
                }

				// The listener removes itself only in the branch where an application exists. With
				// a null application it stays registered and reacts to the next notification 5 as
				// well.
				if (connection.application == null) {
					connection.sessionLost = true;
					NotificationCenter.getInstance().post("NETWORK_NOTIFICATION", 4, "");
				} else {
					// An empty session leaves nothing to restore, so notification 0 is posted
					// instead of a login request.
					if (connection.application.getSession().length() > 0) {
						final String platform = connection.context.getString(R.string.platform);
						AuthCallback callback = new AuthCallback(this);
						try {
							AccountApi.sendThreeStrings(callback, connection.application.getUserInfo().name,
								connection.application.getSession(), platform);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						NotificationCenter.getInstance().post("NETWORK_NOTIFICATION", 0, "");
					}
					// remove the listener
					NotificationCenter.getInstance().removeListener("NETWORK_NOTIFICATION", this);
				}
            }
        }
    }
}
