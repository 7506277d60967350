/*
 * Shows one blackjack hand from a HandModel: card images in a row, a total label and, for player
 * hands only, bet and insurance chip views. cardIndex counts the card slots in use. resetCards
 * leaves two invisible placeholder slots, and dealCard fills those before it appends new ones.
 * Chip and card animations create overlay views in the table container or post runnables, and the
 * completion callback is passed to just one of them, marked last. Dealer hands lose their chips
 * layout, so the bet and insurance methods apply only to player hands.
 */
package com.ralvidor.blackjackking.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvidor.AndroidCore;
import com.ralvidor.BlackjackKingGame;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.util.AnimationHelper;
import com.ralvidor.blackjackking.models.Card;
import com.ralvidor.blackjackking.models.HandModel;
import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;

public class HandView extends RelativeLayout {
    /**
     * Matches the two invisible card backs that resetCards puts in the card row.
     */
    private static int placeholderSlots = 2;
    // The standard constructors (a layout inflating the view) get an empty player hand.
    HandModel model = new HandModel();
    /**
     * Index of the next card slot, which is also the number of slots dealt or shown.
     */
    private int cardIndex = 0;

    public HandView(Context context) {
        super(context);
        this.inflateLayout(context);
    }

    public HandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflateLayout(context);
    }

    public HandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.inflateLayout(context);
    }

    /**
     * For a busted hand every card slot becomes a disabled card back; revealCards later turns
     * disabled slots face up again.
     */
    public HandView(Context context, HandModel model) {
        super(context);
        this.model = model;
        this.inflateLayout(context);

        if (this.model.isBusted()) {
            for (int i = 0; i < ((LinearLayout) this.findViewById(R.id.hand_card_layout)).getChildCount(); i++) {
                ImageView card = (ImageView) ((LinearLayout) this.findViewById(R.id.hand_card_layout)).getChildAt(i);
                card.setImageDrawable(AndroidCore.getAppContext().getResources().getDrawable(R.drawable.card_back));
                card.setEnabled(false);
            }
        }
    }

    private ImageView createCardImage(Drawable drawable) {
        ImageView cardview = new ImageView(getContext());
        cardview.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cardview.setImageDrawable(drawable);

        return cardview;
    }

    /**
     * Splits value into chip counts and starts each chip overlay at the x position of the matching
     * chip in the bet bar, aligned to the bar's bottom. The chips then fly to the given chips
     * view.
     */
    private void animateChipsFromBetBar(int chipsViewId, long value, final AnimationCallback callback) {
        Hashtable counts = ChipsView.countChips(value);

        int chipCount = 0;
        for (Iterator it = counts.keySet().iterator(); it.hasNext(); ) {
            Integer chipValue = (Integer) it.next();
            chipCount++;

            int chipID = AnimationHelper.chipIdForIndex(chipValue.intValue());
            int[] location = new int[2];
            getRootView().findViewById(R.id.ingame_bet_bar).findViewById(chipID).getLocationOnScreen(location);

            int n = (Integer) counts.get(chipValue);

            for (int i = 0; i < n; i++) {
                final FrameLayout chipOverlay = new FrameLayout(getContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ingame_bet_bar);
                layoutParams.leftMargin = location[0];
                chipOverlay.setLayoutParams(layoutParams);
                chipOverlay.setBackgroundDrawable(IngameView.getChipDrawable(chipID));
                IngameView.addChipValueLabel(chipOverlay, chipID);

                // True only for the final chip of the final denomination, so the callback is
                // handed to one runnable.
                final boolean last = (chipCount == counts.size()) && (i == n - 1);

                // Each chip gets its own delay derived from a random number, so the chips set off
                // at different times.
                long delay = new Random().nextInt(500) * Integer.MAX_VALUE % ((500 >> chipCount * 1) + 500);

                getHandler().postDelayed(new HandChipAddRunnable(this, chipOverlay, chipID, chipsViewId, last, callback), delay);
            }
        }
    }

    /**
     * Sends the chips of a hand's chips view either to the top centre of the table, when
     * resetValue is set, or back to the matching chip in the bet bar. The amount is the bet for
     * the bet view and half the bet for the insurance view; for example, a bet of 25 gives 12.
     */
    private void animateChipsTo(int chipsViewId, boolean resetValue, final AnimationCallback callback) {
        Hashtable counts = ChipsView.countChips(chipsViewId == R.id.hand_chips_bet ?
                this.model.getBet() : (this.model.getBet() >> 1));
        int chipCount = 0;

        for (Iterator it = counts.keySet().iterator(); it.hasNext(); ) {
            Integer chipValue = (Integer) it.next();

            chipCount++;
            int chipID = AnimationHelper.chipIdForIndex(chipValue.intValue());

            int[] location = new int[2];
            ((ChipsView) this.findViewById(chipsViewId)).getStackById(chipID).getLocationOnScreen(location);

            int n = (Integer) counts.get(chipValue);
            for (int i = 0; i < n; i++) {
                final FrameLayout chipOverlay = new FrameLayout(getContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = location[0];
                // Screen y is moved into the container's coordinates by removing the main user bar
                // height.
                layoutParams.topMargin = location[1] - getRootView().findViewById(R.id.userbar_main).getHeight();
                chipOverlay.setLayoutParams(layoutParams);
                chipOverlay.setBackgroundDrawable(IngameView.getChipDrawable(chipID));
                IngameView.addChipValueLabel(chipOverlay, chipID);

                int[] endLocation = new int[2];

                if (resetValue) {
                    endLocation[0] = (getRootView().getWidth() - chipOverlay.getBackground().getIntrinsicWidth()) / 2;
                    endLocation[1] = (int) getResources().getDimension(R.dimen.dealt_card_top_margin);
                } else {
                    getRootView().findViewById(R.id.ingame_bet_bar).findViewById(chipID).getLocationOnScreen(endLocation);
                }

                final boolean last = (chipCount == counts.size()) && (i == n - 1);

                long delay = new Random().nextInt(500) * Integer.MAX_VALUE % ((500 >> chipCount * 1) + 500);

                getHandler().postDelayed(new HandOverlayAddRunnable(this, chipOverlay, location, endLocation, last, callback), delay);
            }
        }

        ((ChipsView) findViewById(chipsViewId)).setChipValue(0L);
    }

    /**
     * Every constructor runs this. The standard ones use the empty default model, and the model
     * constructor assigns its model first so the dealer and bet checks see it.
     */
    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.ingame_hand, this);

        TextView total = (TextView) this.findViewById(R.id.hand_total_textview);
        total.setTypeface(BlackjackKingGame.typeface);

        if (this.model.isDealer()) {
            this.setId(R.id.dealer_cards);
            this.findViewById(R.id.hand_card_layout).setPadding((int) getResources().getDimension(R.dimen.dealer_hand_centering), 0, 0, 0);

            // The dealer hand has no chips layout, so chip lookups on it would find nothing.
            this.removeView(this.findViewById(R.id.hand_chips_layout));
        } else {
            this.setBackgroundDrawable(getResources().getDrawable(R.drawable.current_hand));
            // Clears the highlight background that was set on the line above, so a new player hand
            // starts unhighlighted.
            setHighlighted(false);
            setBet(this.model.getBet());
            if (this.model.isInsured()) {
                setInsurance((this.model.getBet() >> 1));
            }
        }

        updateCards();
    }

    private ImageView createCardBack() {
        return createCardImage(getResources().getDrawable(R.drawable.card_back));
    }

    public View getCardView(int index) {
        return ((LinearLayout) this.findViewById(R.id.hand_card_layout)).getChildAt(index);
    }

    /**
     * Does nothing for an empty hand. Otherwise resetCards restores the two placeholders, the
     * first two cards reuse them and any further cards are appended. The total hides the dealer's
     * hole card value while the result is 0.
     */
    public void updateCards() {
        if (!this.model.getCards().isEmpty()) {
            LinearLayout cardLayout = (LinearLayout) this.findViewById(R.id.hand_card_layout);
            resetCards();

            int i = 0;
            ImageView card;

            for (Iterator it = this.model.getCards().iterator(); it.hasNext(); ) {
                Card c = (Card) it.next();

                if (this.cardIndex >= cardLayout.getChildCount()) {
                    card = createCardImage(c.getDrawable());
                    cardLayout.addView(card);
                } else {
                    card = (ImageView) cardLayout.getChildAt(this.cardIndex);
                    // the dealer's hole card stays face down until the result is known
                    if ((i == 0 || !this.model.isDealer()) || this.model.getResult() != 0) {
                        card.setImageDrawable(c.getDrawable());
                    } else {
                        card.setImageDrawable(getResources().getDrawable(R.drawable.card_back));
                    }
                    card.setVisibility(VISIBLE);
                }

                this.cardIndex++;
                i++;
            }
            updateTotal(this.model.isDealer() && this.model.getResult() == 0);
        }
    }


    public void setBet(final long value) {
        ((ChipsView) findViewById(R.id.hand_chips_bet)).setChipValue(value);
    }

    /**
     * Picks the slot the card lands in: a placeholder while fewer than two are used, otherwise a
     * new invisible back. The count is raised before the animation, so a quick second deal targets
     * the next slot. The flying card back starts centred at the top of the table, and
     * HandCardLayoutListener takes over after the next layout pass.
     */
    public void dealCard(final Card card, final AnimationCallback callback) {
        ImageView topCard;

        if (this.cardIndex >= placeholderSlots) {
            topCard = createCardBack();
            ((LinearLayout) this.findViewById(R.id.hand_card_layout)).addView(topCard);
            topCard.setVisibility(INVISIBLE);
        } else {
            topCard = (ImageView) ((LinearLayout) this.findViewById(R.id.hand_card_layout)).getChildAt(this.cardIndex);
        }

        incrementCardCount();

        final ImageView newCard = createCardBack();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.dealt_card_top_margin), 0, 0);
        newCard.setLayoutParams(layoutParams);

        ((RelativeLayout) getRootView().findViewById(R.id.table_chip_container)).addView(newCard);

        getViewTreeObserver().addOnGlobalLayoutListener(new HandCardLayoutListener(this, this, newCard, topCard, callback, card));
    }


    /**
     * Bust chips go to the top centre of the table, not back to the bet bar.
     */
    public void animateBust(final AnimationCallback callback) {
        SoundManager.getInstance().playSound(18);
        this.animateChipsTo(R.id.hand_chips_bet, true, callback);
    }

    /**
     * The label is hidden while the hand value is 0. With hideValue only the first card's value is
     * shown; for example, a dealer with a 10 up shows "10".
     */
    public void updateTotal(boolean hideValue) {
        if (this.model.getValue() == 0) {
            ((TextView) findViewById(R.id.hand_total_textview)).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) findViewById(R.id.hand_total_textview)).setVisibility(View.VISIBLE);
        }
        if (!this.model.getCards().isEmpty()) {
            if (hideValue) {
                int val = ((Card) this.model.getCards().get(0)).getValue();
                ((TextView) findViewById(R.id.hand_total_textview)).setText(String.valueOf(val));
            } else {
                ((TextView) findViewById(R.id.hand_total_textview)).setText(String.valueOf(this.model.getValue()));
            }
        }
    }

    public void animateInsurance(boolean resetValue, final AnimationCallback callback) {
        this.animateChipsTo(R.id.hand_chips_insurance, resetValue, callback);
    }

    /**
     * Leaves exactly two invisible card backs, clears the insurance of a player hand and sets
     * cardIndex to 0 so the next deal fills the first placeholder.
     */
    public void resetCards() {
        final LinearLayout cardLayout = (LinearLayout) this.findViewById(R.id.hand_card_layout);
        cardLayout.removeAllViews();

        ImageView card = createCardBack();
        card.setVisibility(INVISIBLE);
        cardLayout.addView(card);

        card = createCardBack();
        card.setVisibility(INVISIBLE);
        cardLayout.addView(card);

        if (!this.model.isDealer()) {
            this.setInsurance(0);
        }

        this.updateTotal(false);

        this.cardIndex = 0;
    }

    public void setInsurance(final long insurance) {
        ((ChipsView) findViewById(R.id.hand_chips_insurance)).setChipValue(insurance);
        // GONE, not INVISIBLE, so a hand with no insurance takes up no space for it.
        this.findViewById(R.id.hand_chips_insurance).setVisibility(insurance != 0 ? View.VISIBLE : View.GONE);
    }

    public void repeatBet(final AnimationCallback callback) {
        this.animateChipsFromBetBar(R.id.hand_chips_bet, model.getBet(), callback);
    }

    public void setHighlighted(boolean enable) {
        this.setBackgroundDrawable(enable ? getResources().getDrawable(R.drawable.current_hand) : null);
    }

    /**
     * Turns face up only the slots that were disabled by the busted constructor or by hideCards.
     * It assumes the row has a child for each card in the model.
     */
    public void revealCards() {
        for (int i = 0; i < this.model.getCards().size(); i++) {
            ImageView card = (ImageView) ((LinearLayout) this.findViewById(R.id.hand_card_layout)).getChildAt(i);
            if (!card.isEnabled()) {
                card.setImageDrawable(((Card) this.model.getCards().get(i)).getDrawable());
                card.setEnabled(true);
            }
        }
    }

    public void placeInsurance(final AnimationCallback callback) {
        this.animateChipsFromBetBar(R.id.hand_chips_insurance, this.model.getBet() >> 1, callback);
    }

    /**
     * Flips each card view through AnimationHelper with no card given and disables it, which marks
     * it for revealCards.
     */
    public void hideCards() {
        for (int i = 0; i < this.model.getCards().size(); i++) {
            ImageView card = (ImageView) ((LinearLayout) this.findViewById(R.id.hand_card_layout)).getChildAt(i);
            AnimationHelper.flipCard(card, null, null);
            card.setEnabled(false);
        }
    }

    /**
     * With exactly two cards the second slot flips to its card and the callback goes to the flip.
     * Otherwise it is set face up at once and onSecondary is called directly. Either way the full
     * total is shown immediately.
     */
    public void revealSecondCard(final AnimationCallback callback) {
        if (this.model.getCards().size() == 2) {
            AnimationHelper.flipCard((ImageView) ((LinearLayout) this.findViewById(R.id.hand_card_layout)).getChildAt(1),
                    (Card) this.model.getCards().get(1), callback);
        } else {
            ImageView card = (ImageView) ((LinearLayout) this.findViewById(R.id.hand_card_layout)).getChildAt(1);
            card.setImageDrawable(((Card) this.model.getCards().get(1)).getDrawable());
            card.setEnabled(true);
            callback.onSecondary();
        }
        this.updateTotal(false);
    }

    /**
     * Counts slots in use, not model cards, so a card whose deal animation is still running is
     * already counted; HandAdapter sizes its card copies from this.
     */
    public int getCardCount() {
        return this.cardIndex;
    }

    public void incrementCardCount() {
        this.cardIndex++;
    }
}
