/*
 * Player bar fragment showing the name, bankroll, level, XP and avatar. Tapping the name,
 * bankroll, XP frame or settings toggles a matching menu fragment in the usermenu_fragment
 * container. Between onStart and onStop, it listens to PlayerProfile, and each change posts an
 * updater runnable through the inherited handler. Menus open by replacing the container's fragment
 * with a back stack entry. dismissMenu pops that entry after registering
 * ActivityBackStackListener, and isReady reports whether any back stack entry exists.
 */
package com.ralvidor.blackjackking.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvidor.BlackjackKingGame;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.PlayerListener;
import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.views.callbacks.Checkable;
import com.ralvidor.view.MyFragment;

public class UserBarView extends MyFragment implements View.OnClickListener, PlayerListener, Checkable {
    private void bindClickListeners() {
        getActivity().findViewById(R.id.userbar_avatar_frame).setOnClickListener(this);
        getActivity().findViewById(R.id.userbar_name_textview).setOnClickListener(this);
        getActivity().findViewById(R.id.userbar_bankroll_textview).setOnClickListener(this);
        getActivity().findViewById(R.id.userbar_xp_frame).setOnClickListener(this);
        getActivity().findViewById(R.id.userbar_settings).setOnClickListener(this);
    }

    /**
     * A new fragment instance is created for each click, so the comparison has to be by class, not
     * by instance.
     */
    private void toggleMenuFragment(Fragment menu) {
        // Close the menu if we're reselecting that menu tab.
        Fragment possibleMenu = getActivity().getSupportFragmentManager().findFragmentById(R.id.usermenu_fragment);
        // Compares exact classes: tapping the XP frame while a StatsFragment is open dismisses it.
        // Tapping settings at that point replaces it with OptionsFragment.
        if (possibleMenu != null && possibleMenu.getClass() == menu.getClass()) {
            UserBarView.dismissMenu(getActivity());
        } else {
            showMenuFragment(menu);
        }
    }

    public static void dismissMenu(FragmentActivity context) {
        // When the container is empty, nothing happens, not even the sound.
        if (context.getSupportFragmentManager().findFragmentById(R.id.usermenu_fragment) != null) {
            SoundManager.getInstance().playSound(12);
            // The listener is registered before popBackStack() is called.
            context.getSupportFragmentManager().addOnBackStackChangedListener(new ActivityBackStackListener(context));
            // popBackStack is carried out asynchronously; registering the listener first ensures
            // it sees the resulting change.
            context.getSupportFragmentManager().popBackStack();
        }
    }

    private void showMenuFragment(Fragment fragment) {
        SoundManager.getInstance().playSound(12);

        // Table interaction is turned off before the menu appears, just as TabFragment does when
        // it attaches.
        if (getActivity() instanceof IngameActivity) {
            ((IngameActivity) getActivity()).setTableInteractive(false);
        }

        try {
            // Pops the current top entry before adding the new one, so switching menus replaces
            // the entry instead of piling them up.
            getActivity().getSupportFragmentManager().popBackStack();
            FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
            trans.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom, R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            trans.replace(R.id.usermenu_fragment, fragment);
            trans.addToBackStack(null);
            trans.commit();
        } catch (IllegalStateException e) {
            Log.e("UserBarView", "Illegal State Exception");
        }
    }

    @Override
    public boolean isReady() {
        // Uses the activity-wide back stack, so an entry added by any fragment counts, not only
        // menus opened here.
        return getActivity().getSupportFragmentManager().getBackStackEntryCount() != 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_bar, container, false);
    }

    @Override
    public void onNameChanged() {
        // Each listener callback posts its update through the handler rather than touching views
        // directly, so the views update on the handler's thread.
        this.handler.post(new UserBarNameUpdater(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAvatarChanged() {
        this.handler.post(new UserBarAvatarUpdater(this));
    }

    @Override
    public void onChipsChanged() {
        this.handler.post(new UserBarBankrollUpdater(this));
    }

    @Override
    public void onXpChanged() {
        this.handler.post(new UserBarXpUpdater(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) getActivity().findViewById(R.id.userbar_name_textview)).setTypeface(BlackjackKingGame.typeface);
        ((TextView) getActivity().findViewById(R.id.userbar_bankroll_textview)).setTypeface(BlackjackKingGame.typeface);
        ((TextView) getActivity().findViewById(R.id.userbar_level_textview)).setTypeface(BlackjackKingGame.typeface);
        ((TextView) getActivity().findViewById(R.id.userbar_xp_textview)).setTypeface(BlackjackKingGame.typeface);

        this.bindClickListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop(); this pair must stay balanced. The calls below push
        // the current values so the bar does not wait for the next change.
        PlayerProfile.getInstance().addListener(this);

        // Pushes all four current values, so a bar that was stopped catches up on changes it
        // missed while unregistered.
        this.onAvatarChanged();
        this.onChipsChanged();
        this.onNameChanged();
        this.onXpChanged();
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop(), so no callbacks arrive after it.
        PlayerProfile.getInstance().removeListener(this);
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.userbar_name_textview:
            this.toggleMenuFragment(new AchievementsFragment());
            break;
        case R.id.userbar_bankroll_textview:
            this.toggleMenuFragment(new BankrollHistoryFragment());
            break;
        case R.id.userbar_xp_frame:
            // The XP frame opens the statistics and leaderboard menu.
            this.toggleMenuFragment(new StatsFragment());
            break;
        case R.id.userbar_settings:
            this.toggleMenuFragment(new OptionsFragment());
            break;
        }
    }
}
