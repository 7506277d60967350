/*
 * Lays out the views of several hand controllers in one horizontal row, in the reverse order of
 * the vector it is given. When a hand is split, addHand first copies every visible card as an
 * image view placed at the card's current screen position over the table container. It then
 * inserts the new controller and rebuilds the row. moveCardsAside later slides those copies to the
 * new layout, so addHand must run before it, with the same indexes.
 */
package com.ralvidor.blackjackking.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.util.AnimationHelper;
import com.ralvidor.blackjackking.b.HandController;
import com.ralvidor.blackjackking.models.Card;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

import java.util.Iterator;
import java.util.Vector;

public class HandAdapter extends LinearLayout {


    /**
     * HandController objects in display order, left to right, which is the reverse of the order
     * they were given in.
     */
    Vector hands = new Vector();
    /**
     * Floating copies of each hand's cards, indexed by the hand order from before the latest
     * addHand.
     */
    ImageView[][] cardViews;
    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    int edgeMargin = 0;

    public HandAdapter(Context context, Vector hands) {
        super(context);

        layoutParams.setMargins(
                (int) getResources().getDimension(R.dimen.hands_spacing), 0, (int) getResources().getDimension(R.dimen.hands_spacing), 0
        );

        // Inserting at 0 reverses the given order.
        for (Iterator it = hands.iterator(); it.hasNext(); ) {
            HandController controller = (HandController) it.next();
            this.hands.add(0, controller);
        }

        rebuildViews();
    }

    void setHandsVisible(boolean visible) {
        for (Iterator it = this.hands.iterator(); it.hasNext(); ) {
            HandController h = (HandController) it.next();
            h.getView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Replaces all child views with the hands' views in list order and registers a new global
     * layout listener on each call.
     */
    private void rebuildViews()
    {
        removeAllViews();

        for (int i = 0; i < this.hands.size(); i++)
        {
            this.addView(((HandController) this.hands.get(i)).getView());
        }


        getViewTreeObserver().addOnGlobalLayoutListener(new HandAdapterGlobalLayoutListener(this));
    }



    public void clearHighlights() {
        for (Iterator it = hands.iterator(); it.hasNext(); ) {
            HandController h = (HandController) it.next();
            h.getView().setHighlighted(false);
        }
    }

    /**
     * cardViews is sized and filled before the new controller is inserted, so its indexes match
     * the hands' old positions.
     */
    public void addHand(int splitIndex, HandController controller) {
        cardViews = new ImageView[hands.size()][];

        int[] location = new int[2];

        for (int i = 0; i < hands.size(); i++) {
            cardViews[i] = new ImageView[((HandController) hands.get(i)).getView().getCardCount()];
            for (int j = 0; j < cardViews[i].length; j++) {
                cardViews[i][j] = new ImageView(getContext());

                ((HandController) hands.get(i)).getView().getCardView(j).getLocationOnScreen(location);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                // Screen coordinates are turned into margins inside the table container by
                // removing the height of the user bar above it.
                layoutParams.setMargins(location[0], location[1] - getRootView().findViewById(R.id.userbar_fragment).getMeasuredHeight(), 0, 0);
                cardViews[i][j].setLayoutParams(layoutParams);
                cardViews[i][j].setScaleType(ImageView.ScaleType.CENTER);

                Drawable d = null;
                // In the hand being split, the first copy shows the new controller's first card
                // and every other copy shows the existing hand's first card.
                if (i == splitIndex) {
                    if (j == 0)
                        d = ((Card) controller.getModel().getCards().get(0)).getDrawable();
                    else
                        d = ((Card) ((HandController) hands.get(i)).getModel().getCards().get(0)).getDrawable();
                } else {
                    d = ((Card) ((HandController) hands.get(i)).getModel().getCards().get(j)).getDrawable();
                }
                cardViews[i][j].setImageDrawable(d);

                ((RelativeLayout) getRootView().findViewById(R.id.table_chip_container)).addView(cardViews[i][j]);
            }
        }

        // The insert happens after the snapshot so the copies keep the layout from before the
        // split.
        this.hands.add(splitIndex, controller);

        rebuildViews();

        getViewTreeObserver().addOnGlobalLayoutListener(new HandAdapterLayoutRefresher(this));
    }


    /**
     * Moves the copies of hand index to their new places. xCorrection is how far the split hand's
     * first card moved horizontally. Example: a copy at x 400 whose real card now sits at 300
     * gives 100, so a hand to its left at x 200 slides to 100. Only the first animation reports to
     * the callback. The hand needs at least two card copies.
     */
    public void moveCardsAside(int index, AnimationCallback callback) {
        int[] fromLocation = new int[2];
        int[] toLocation = new int[2];

        cardViews[index][0].getLocationOnScreen(fromLocation);
        ((HandController) hands.get(index)).getView().getCardView(0).getLocationOnScreen(toLocation);

        int xCorrection = fromLocation[0] - toLocation[0];

        AnimationHelper.animateChip(fromLocation, toLocation, cardViews[index][0], new HandAnimationCallback(this, callback), 0);

        // the second card of the split hand goes where the first one was
        int[] firstCardLocation = fromLocation.clone();
        cardViews[index][1].getLocationOnScreen(fromLocation);

        AnimationHelper.animateChip(fromLocation, firstCardLocation, cardViews[index][1], null, 0);

        for (int i = 0; i < index; i++) {
            for (int j = 0; j < cardViews[i].length; j++) {
                cardViews[i][j].getLocationOnScreen(fromLocation);
                int[] endLocation = fromLocation.clone();
                endLocation[0] -= xCorrection;
                AnimationHelper.animateChip(fromLocation, endLocation, cardViews[i][j], null, 0);
            }
        }
    }

    /**
     * Rebuilds only when the number of hands changed, so a same-size list with different hands
     * leaves the row untouched. Duplicates within newHands are added once.
     */
    public void updateHands(Vector newHands) {
        if (newHands.size() != hands.size()) {
            hands.removeAllElements();
            for (Iterator it = newHands.iterator(); it.hasNext(); ) {
                HandController controller = (HandController) it.next();
                if (!hands.contains(controller))
                    hands.add(0, controller);
            }
            rebuildViews();
        }
    }
}
