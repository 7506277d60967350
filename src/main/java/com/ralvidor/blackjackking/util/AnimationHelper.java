/*
 * Starts chip and card animations on Android views. The chip methods turn a source and destination
 * screen point into a translation relative to the chip's starting place, and add it to an
 * animation set that is either loaded from resources or built empty. Each chip method attaches a
 * listener that, when the animation ends, removes the chip from its parent and calls the callback
 * on the main thread. flipCard plays card_flip and lets CardFlipListener swap the card image when
 * the animation repeats.
 */
package com.ralvidor.blackjackking.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.Card;
import com.ralvidor.blackjackking.views.callbacks.AnimationCallback;

public class AnimationHelper
{
    /**
     * Maps chip slot 0 to 3, lowest to highest, to its view id; any other index yields -1.
     */
    public static int chipIdForIndex(int index)
    {
        switch (index)
        {
            case 0:
                return R.id.chip_lowest;
            case 1:
                return R.id.chip_midlow;
            case 2:
                return R.id.chip_midhigh;
            case 3:
                return R.id.chip_highest;
            default:
                return -1;
        }
    }

    public static void animateChipAdd(View source, View destination, View chip, AnimationCallback callback)
    {
        int[] sourcePosition = new int[2];
        // Both points are absolute screen coordinates from getLocationOnScreen.
        source.getLocationOnScreen(sourcePosition);

        int[] destinationPosition = new int[2];
        destination.getLocationOnScreen(destinationPosition);
        // Aims at a point a quarter of the way into the destination, then subtracts the source to
        // get the move; a destination at (400, 600) sized 80 by 40 gives (420, 610), and a source
        // at (100, 100) makes the chip travel (320, 510).
        destinationPosition[0] += (destination.getWidth() / 4);
        destinationPosition[1] += (destination.getHeight() / 4);
        destinationPosition[0] -= sourcePosition[0];
        destinationPosition[1] -= sourcePosition[1];
        
        AnimationSet animSet = (AnimationSet) AnimationUtils.loadAnimation(AndroidCore.getAppContext(),
            R.anim.add_chip);

        // X and Y start at 0 relative to the chip and end at the computed pixel offset, so the
        // chip travels exactly the difference found above.
        final TranslateAnimation translateRatio = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, destinationPosition[0],
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, destinationPosition[1]);
        translateRatio.setDuration(500);
        
        animSet.addAnimation(translateRatio);
        // At the end ChipAddEndListener detaches the chip from its parent and then fires
        // callback.onSecondary.
        animSet.setAnimationListener(new ChipAddEndListener(chip, callback));
        chip.startAnimation(animSet);
    }

    public static void flipCard(ImageView view, Card card, AnimationCallback callback)
    {
        Animation animation = AnimationUtils.loadAnimation(AndroidCore.getAppContext(),
            R.anim.card_flip);
        // The image swap happens in the listener's onAnimationRepeat, so card_flip must repeat for
        // the picture to change.
        animation.setAnimationListener(new CardFlipListener(view, card, callback));
        view.startAnimation(animation);
    }

    public static void animateChipRemove(int[] sourcePosition, int[] destinationPosition, View chip, AnimationCallback callback)
    {
        // destinationPosition is overwritten with the difference, so the caller's array holds the
        // offset afterwards; a source at (100, 200) and a destination at (300, 250) leave it as
        // (200, 50).
        destinationPosition[0] -= sourcePosition[0];
        destinationPosition[1] -= sourcePosition[1];
        
        AnimationSet animSet = (AnimationSet) AnimationUtils.loadAnimation(AndroidCore.getAppContext(),
            R.anim.remove_chip);

        final TranslateAnimation translateRatio = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, destinationPosition[0],
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, destinationPosition[1]);
        translateRatio.setDuration(500);
        
        animSet.addAnimation(translateRatio);
        animSet.setAnimationListener(new ChipRemoveEndListener(chip, callback));
        chip.startAnimation(animSet);
    }
    
    /**
     * style must be 0 (plain 200 ms move), 1 (add_chip, 500 ms) or 2 (remove_chip, 500
     * ms); any other value leaves animSet null.
     */
    public static void animateChip(
        int[] sourcePosition, int[] destinationPosition, View chip, AnimationCallback callback, int style)
    {
        // Same in-place subtraction as animateChipRemove, changing the caller's array.
        destinationPosition[0] -= sourcePosition[0];
        destinationPosition[1] -= sourcePosition[1];
        
        long animTime = 0;
        
        AnimationSet animSet = null;
        switch(style)
        {
            case 0:
                animSet = new AnimationSet(false);
                animTime = 200;
                break;
            case 1:
                animSet = (AnimationSet) AnimationUtils.loadAnimation(AndroidCore.getAppContext(), R.anim.add_chip);
                animTime = 500;
                break;
            case 2:
                animSet = (AnimationSet) AnimationUtils.loadAnimation(AndroidCore.getAppContext(), R.anim.remove_chip);
                animTime = 500;
                break;
        }
        
        final TranslateAnimation translateRatio = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, destinationPosition[0],
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, destinationPosition[1]);
        // Style 0 puts only this translation in an empty set; styles 1 and 2 add it to the loaded
        // add_chip or remove_chip set.
        translateRatio.setDuration(animTime);
        
        animSet.addAnimation(translateRatio);
        animSet.setAnimationListener(new ChipMoveEndListener(chip, callback));
        chip.startAnimation(animSet);
    }
      
}
