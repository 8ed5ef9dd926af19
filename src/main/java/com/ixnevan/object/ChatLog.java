package com.ixnevan.object;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A table's chat log as a whole, handed to the chat screen inside an Intent (hence Serializable):
 * its lines in the order they were said.
 */
public class ChatLog implements Serializable {
	private static final long serialVersionUID = 1L;

	public ArrayList<ChatEntry> messages;

	public ChatLog(ArrayList<ChatEntry> messages) {
		this.messages = messages;
	}
}
