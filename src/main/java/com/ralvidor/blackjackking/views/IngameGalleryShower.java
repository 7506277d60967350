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
        // There is no null check on getActivity(), so this must only run while getActivity() is non-null.
        view.getActivity().findViewById(R.id.ingame_player_cards_gallery).setVisibility(View.VISIBLE);
    }

}
