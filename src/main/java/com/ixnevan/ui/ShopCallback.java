package com.ixnevan.ui;

import android.content.Intent;

import com.ixnevan.us.profile.ProfileCallback;

/**
 * Profile callback for the lobby: reloads the profile or opens the shop.
 */
final class ShopCallback implements ProfileCallback {
    final BaseLobby lobby;

    ShopCallback(BaseLobby baseLobby) {
        this.lobby = baseLobby;
    }

    @Override
    public final void onMessage(String message) {
    }

    @Override
    public final void reloadProfile() {
        // Replaces any dialog reference previously held in lobby.loadingDialog.
        this.lobby.loadingDialog = this.lobby.createExtraDialog();
        this.lobby.loadingDialog.show();
        this.lobby.profilePanelNew.reset();
    }

    @Override
    public final void openShop() {
        Intent intent = new Intent(this.lobby.getApplicationContext(), ShopActivity.class);
        intent.putExtra("com.ixnevan.us.ShopActivity.EXTRA_PLAYER", this.lobby.app.getUserInfo().name);
        // The result comes back to the lobby with request code 700. The lobby has no other players:
        // the shop reads a String[] here, and none offers no "buy for all".
        intent.putExtra("com.ixnevan.us.ShopActivity.EXTRA_ALLPLAYERID", (String[]) null);
        this.lobby.startActivityForResult(intent, 700);
    }
}
