package com.ixnevan.customviews.v2;

/**
 * Told when the lobby's filter panel closes, so the lobby can read the filters and reload its
 * tables.
 */
public interface LobbyPanelListener {

	void onApply();
}
