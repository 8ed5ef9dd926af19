package com.ixnevan.ui.adapter;

/**
 * The second listener a screen hands to FriendListAdapter. The adapter keeps it but routes every
 * row action (join, invite, contact tap) through its GameEventListener, so nothing is asked of it.
 */
public interface FriendClickListener {
}
