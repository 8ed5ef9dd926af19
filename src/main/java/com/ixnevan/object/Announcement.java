/*
 * Builds an announcement from a server JSON object and exposes its fields, of which only content
 * can be replaced later. The id, title, content and type keys are required, while image, url and
 * is_question are optional, and null or absent ones keep their defaults.
 */
package com.ixnevan.object;

import com.ixnevan.utils.Logger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class Announcement implements Serializable {

	private int id;
	private String title;
	private String content;
	private String image = "";
	public String url = "";
	public boolean isQuestion = false;
	
	private int type = 0;

	public Announcement(JSONObject json)  {
		try {
			this.id = json.getInt("id");
			this.title = json.getString("title");
			this.content = json.getString("content");

			// If type or any earlier required key is missing, the exception also skips the
			// optional keys, so image and url stay empty.
			this.type = json.getInt("type");

			if (!json.isNull("image")) {
				this.image = json.getString("image");
			}
			
			if (!json.isNull("url")) {
				this.url = json.getString("url");
			}
			
			if (!json.isNull("is_question")) {
				this.isQuestion =  json.getInt("is_question") == 1;

				Logger.error("Announcement", "isQuestion =" + String.valueOf(isQuestion));
			}
		} catch (JSONException e) {
			Logger.error("Announcement_ALICE", "Error in Announcement");
		}
	}

	public final CharSequence getTitle() {
		return title;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getContent() {
		return content;
	}

	public final int getId() {
		return id;
	}
	
	public final boolean isSpecialType() {
		return (type == 1);
	}

	public final String getImage() {
		return image;
	}
}
