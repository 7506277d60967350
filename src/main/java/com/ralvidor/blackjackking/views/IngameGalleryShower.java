package com.ralvidor.blackjackking.views;

import android.view.View;

import com.ralvidor.blackjackking.R;

class IngameGalleryShower implements Runnable {

    final IngameView view;

    IngameGalleryShower(IngameView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // There is no null check on l(), so this must only run while l() is non-null.
        view.l().findViewById(R.id.ingame_player_cards_gallery).setVisibility(View.VISIBLE);
    }

}
