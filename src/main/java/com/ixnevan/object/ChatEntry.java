package com.ixnevan.object;

import java.io.Serializable;

/**
 * One line of a table's chat log. Type 0 is a player's chat (sender is the player's name), type 1
 * a message from the game itself. It travels to the chat screen inside an Intent, hence
 * Serializable.
 */
public class ChatEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	public String sender;
	public String message;
	public int type;
}
