package com.ralvidor.blackjackking.views;

import android.view.View;
import android.widget.AdapterView;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.c.SoundManager;

class OptionsSpinnerItemListener implements AdapterView.OnItemSelectedListener {

    final GeneralOptionsFragment fragment;
    private final int spinnerId;
    private boolean initialized = true;

    OptionsSpinnerItemListener(GeneralOptionsFragment fragment, int optionsSpinnerId) {
        this.fragment = fragment;
        spinnerId = optionsSpinnerId;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The spinner's first selection (its initial one, reported when it is laid out) only
        // clears this listener's flag, and nothing is saved.
        if (initialized) {
            initialized = false;
        } else {
            // Selections from spinner ids other than these two are ignored.
            switch (spinnerId) {
                case R.id.options_menu_music_spinner:
                    fragment.saveMenuMusic(position);
                    SoundManager.getInstance().playMenuMusic();
                    break;
                case R.id.options_dealer_spinner:
                    GeneralOptionsFragment.saveDealerType(position);
                    // The dealer advisor is reloaded only inside IngameActivity.
                    if (fragment.getActivity() instanceof IngameActivity) {
                        ((IngameActivity) fragment.getActivity()).reloadDealer();
                    }
                    break;
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

}
