/*
 * Supplies the shared send path used by AccountApi and ProfileApi. Payload strings are escaped by
 * encodeUnicode and turned into bytes. sendRequestWithContext then either enqueues a Packet on the
 * ServerConnection singleton or, when offline, registers a ReconnectListener on
 * NETWORK_NOTIFICATION that sends once the link is up. The listener is added before any connect is
 * started. Path requests wrap a path, a query and an optional protocol into one JSON object, sent
 * with command PATH_REQUEST.
 */
package com.ixnevan.api.service;

import android.content.Context;

import com.ixnevan.net.Packet;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.utils.AppConfig2;
import com.ixnevan.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSender4 {

	// Replaces every character from '~' upward with its Unicode escape sequence.
	private static String encodeUnicode(String strJson) {
		try {
			for (int i = 0; i < strJson.length(); i++) {
				try {
					if ((int) strJson.charAt(i) >= 126) {
						String before = strJson.substring(0, i);
						String after = strJson.substring(i + 1);
						String hex = "000" + Integer.toHexString(strJson.charAt(i));
						hex = hex.toUpperCase();
						hex = hex.substring(hex.length() - 4);
						hex = "\\u" + hex;
						strJson = before + hex + after;
						// The escape adds five extra characters, so skipping five here plus the
						// loop's own increment resumes scanning just after the inserted sequence.
						i = i + 5;
					}
				} catch (Exception ex) {
					System.out.println(" Exception -strJson.charAt(i)= " + strJson.charAt(i)  );
				}
			}
		} catch (Exception ex) {
			Logger.log("Encode", "" + ex.toString());
		}
		return strJson;
	}

	protected static String sendRequest(final byte[] data, final byte[] command, final int type, final ResponseCallback callback) {
		return sendRequestWithContext(data, command, type, callback, null);
	}

    // Sends at once when connected; otherwise queues the request until the connection is back.
    protected static String sendRequestWithContext(final byte[] data, final byte[] command, final int type, final ResponseCallback callback, final Context context) {
        byte[] finalData = data;
        // A null payload is replaced by "[]", so the server always receives a JSON body.
        if (finalData == null) {
            finalData = encodeUnicode("[]").getBytes();
        }

        if (ServerConnection.getInstance().isConnected()) {
            // The callback's hashCode is used as the packet identifier, so callback must be
            // non-null. The type is masked to one byte, so values above 255 wrap.
            Packet packet = new Packet((byte) 0, (byte) 1, command, (byte) (type & 0xFF), callback.hashCode(), finalData);
            ServerConnection.getInstance().enqueueRequest(packet, callback);
        } else {
            // The listener keeps the already-encoded bytes, so a queued request is sent later
            // exactly as built now.
            ReconnectListener listener = new ReconnectListener(type, command, callback, finalData);
            NotificationCenter.getInstance().addListener("NETWORK_NOTIFICATION", listener);

            if (context != null) {
                ServerConnection.getInstance().setContext(context);
            }

            Logger.log("Service", "prepareAndSend@Session reconnect " + new String(command) + " " + type + " " + new String(finalData));
            // Only the first caller starts a connection. Later callers only register their
            // listener, and they return "" in place of the usual key.
            if (!ServerConnection.getInstance().connecting) {
                ServerConnection.getInstance().openConnection2(true);
            } else {
                return "";
            }
        }
        // command is a byte array, so this concatenates its default Object string (not its
        // content) with the type.
        return "" + command + type;
    }
	
	public static void sendPathRequest(String path, JSONObject query, String protocol, ResponseCallback callback) throws JSONException {
		if (query == null) {
			query = new JSONObject();
		}
		// The query always gains the current AppConfig2.language, which replaces any "language"
		// entry the caller had set. A null query becomes an object holding only that entry.
		query.put("language", AppConfig2.language);
		
		JSONObject json = new JSONObject();
		json.put("path", path);
		if (query != null) {
			json.put("query", query);
		}
		
		// protocol is written only when non-null and non-empty, so callers pass null or "" to
		// leave it out.
		if (protocol != null && !protocol.equals("")) {
			json.put("protocol", protocol);
		}
		
		final byte[] data = encodeUnicode(json.toString()).getBytes();
		
		// The resulting body, for example
		// {"path":"/p","query":{"language":"vi"},"protocol":"GET"}, is sent as type 88.
		sendRequest(data, Commands.PATH_REQUEST, 88, callback);
	}
	
	public static void sendPathRequestLegacy(String path, JSONObject query, String protocol, ResponseCallback callback) throws JSONException {
		if (query == null) {
			query = new JSONObject();
		}
		query.put("language", AppConfig2.language);
		
		JSONObject json = new JSONObject();
		json.put("path", path);
		if (query != null) {
			json.put("query", query);
		}
		
		if (protocol != null && !protocol.equals("")) {
			json.put("protocol", protocol);
		}
		
		final byte[] data = encodeUnicode(json.toString()).getBytes();
		
		// Builds the same body as sendPathRequest, but sends it as type 86.
		sendRequest(data, Commands.PATH_REQUEST, 86, callback);
	}
	
	public static byte[] toEncodedBytes(String s) {
		// Escapes characters from '~' upward via encodeUnicode, then encodes the result with the
		// platform default charset.
		return encodeUnicode(s).getBytes();
	}
}
