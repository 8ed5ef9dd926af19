/*
 * Holds a named, timestamped value, built directly or from a JSON array laid out as name,
 * timestamp, value; when AppConfig.skipSyncValues is set the value stays null.
 */
package com.ixnevan.object;

import com.ixnevan.utils.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;

public class SyncRecord {
	public String name;
	public long timestamp;
	public String value;

	public boolean loadedFromArray;

	public SyncRecord() {

	}

	public SyncRecord(String name, long timestamp, String value) {
		super();
		this.name = name;
		this.timestamp = timestamp;
		if (!AppConfig.skipSyncValues) {
			this.value = value;
		}
	}

	public SyncRecord(JSONArray arrSync) {
		try {
			this.name = arrSync.getString(0);
			this.timestamp = arrSync.getInt(1);
			// Reached only if name and timestamp parsed.
			this.loadedFromArray = true;
			if (!AppConfig.skipSyncValues) {
				this.value = arrSync.getString(2);
			}
		} catch (JSONException e) {
		}

	}
}
