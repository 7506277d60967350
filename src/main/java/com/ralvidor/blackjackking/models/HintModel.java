/*
 * Suggests a basic-strategy action for a player's hand against the dealer's up card by looking it
 * up in one of four fixed tables. In every table the column is the dealer card value minus 2, so
 * values 2 through 11 map to columns 0 through 9. getHint uses the pair table for two equal-valued
 * cards, a soft table when the hand's soft-ace flag is set, and the hard table otherwise. It
 * returns null whenever a computed row or column falls outside its table. Action labels are
 * localized strings read from the app's resources.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.R;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class HintModel {
  /**
   * Each constant's toString returns a localized label, so printing one needs the app context from
   * AndroidCore.
   */
  public enum Action {
    HIT(0) {
      @Override
      public String toString() {
        return AndroidCore.getAppContext().getResources().getString(R.string.string_hit);
      }
    } ,
    DOUBLE(1) {
      @Override
      public String toString() {
        return AndroidCore.getAppContext().getResources().getString(R.string.string_double);
      }
    } ,
    SPLIT(2) {
      @Override
      public String toString() {
        return AndroidCore.getAppContext().getResources().getString(R.string.string_split);
      }
    } ,
    STAND(3) {
      @Override
      public String toString() {
        return AndroidCore.getAppContext().getResources().getString(R.string.string_stand);
      }
    };

    private int m_Code;
    /**
     * Filled once when the enum loads, keyed by each constant's code.
     */
    private static final Map actionsByCode = new HashMap();

    static {
      for(Action action: EnumSet.allOf(Action.class)) {
        actionsByCode.put(action.getCode(), action);
      }
    }

    private Action(int mCode) {
      m_Code = mCode;
    }

    public int getCode() {
      return m_Code;
    }
  }

  /**
   * Rows are hard totals 8 through 17; getHint clamps the total, so row 0 stands for 8 or less and
   * row 9 for 17 or more.
   */
  private static final Action[][] hardStrategy = {
    {Action.HIT,    Action.HIT,  Action.HIT,  Action.HIT,    Action.HIT,  Action.HIT,   Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.HIT,    Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.HIT,   Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.HIT, Action.HIT},
    {Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.HIT },
    {Action.HIT,    Action.HIT,  Action.STAND,  Action.STAND,  Action.STAND,  Action.HIT,   Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.HIT,   Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.HIT,   Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.HIT,   Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.HIT,   Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND}
  };

  /**
   * Rows are soft totals 13 through 20 (row = total - 13) for two-card hands; a soft 21 would give
   * row 8 and so no hint.
   */
  private static final Action[][] softStrategy = {
    {Action.HIT,    Action.HIT,  Action.HIT,  Action.DOUBLE, Action.DOUBLE, Action.HIT,   Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.HIT,    Action.HIT,  Action.HIT,  Action.DOUBLE, Action.DOUBLE, Action.HIT,   Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.HIT,    Action.HIT,  Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.HIT,   Action.HIT, Action.HIT, Action.HIT, Action.HIT},           
    {Action.HIT,    Action.HIT,  Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.HIT,   Action.HIT, Action.HIT, Action.HIT, Action.HIT},           
    {Action.HIT,    Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.HIT,   Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.STAND,  Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.STAND, Action.STAND, Action.HIT, Action.HIT, Action.HIT},
    {Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND, Action.STAND, Action.STAND, Action.STAND, Action.STAND},
    {Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND, Action.STAND, Action.STAND, Action.STAND, Action.STAND}
  };

  /**
   * Same rows as softStrategy, used once a soft hand has more than two cards; it never suggests
   * DOUBLE.
   */
  private static final Action[][] softMultiCardStrategy = {
    {Action.HIT,  Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.HIT,  Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.HIT,  Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.HIT,  Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.HIT,  Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.STAND,Action.STAND, Action.STAND, Action.STAND, Action.STAND, Action.STAND, Action.STAND, Action.HIT, Action.HIT, Action.HIT},
    {Action.STAND,Action.STAND, Action.STAND, Action.STAND, Action.STAND, Action.STAND, Action.STAND, Action.STAND, Action.STAND, Action.STAND},
    {Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND, Action.STAND, Action.STAND, Action.STAND, Action.STAND}
  };

  /**
   * The row is the value of one card of the pair minus 2, so a pair of 2s is row 0 and a pair of
   * value-11 cards is row 9.
   */
  private static final Action[][] pairStrategy = {
    {Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT, Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.HIT,    Action.HIT,  Action.HIT,  Action.SPLIT,  Action.SPLIT,  Action.HIT,   Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.DOUBLE, Action.HIT, Action.HIT },
    {Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.HIT,   Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.HIT, Action.HIT, Action.HIT, Action.HIT},
    {Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT, Action.SPLIT, Action.SPLIT, Action.SPLIT},
    {Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.STAND,  Action.SPLIT, Action.SPLIT, Action.STAND, Action.STAND},
    {Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND,  Action.STAND, Action.STAND, Action.STAND, Action.STAND},
    {Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT,  Action.SPLIT, Action.SPLIT, Action.SPLIT, Action.SPLIT}
  };

  /**
   * Only index errors are caught, so hand and card must be non-null.
   */
  public static Action getHint(HandModel hand, Card card) {
    Action ret = null;

    try {
      int dealerCardValue = card.getValue();
      // A dealer 6 gives column 4; a value below 2 or above 11 falls outside every table and
      // yields null.
      int dealerCardIndex = dealerCardValue - 2;
      Action[][] strategy;
      int i, j;

      // The pair test comes first, so two equal cards use the pair table even when the hand would
      // also count as soft.
      if (hand.getCards().size() == 2 && ((Card) hand.getCards().get(0)).getValue() == ((Card) hand.getCards().get(1)).getValue()) {
        strategy = pairStrategy;
        i = ((Card) hand.getCards().get(0)).getValue() - 2;
        j = dealerCardIndex;

        ret = strategy[i][j];
      }
      else if (hand.hasSoftAce()) {
        strategy = (hand.getCards().size() == 2) ? softStrategy : softMultiCardStrategy;
        // A soft 17 gives row 4: with two cards against a dealer 3 that reads DOUBLE, while
        // softMultiCardStrategy gives HIT. Unlike the hard branch, a DOUBLE from the soft or pair
        // tables is returned without checking canDoubleDown.
        i = hand.getValue() - 11 - 2;
        j = dealerCardIndex;

        ret = strategy[i][j];
      }
      else {
        int val = hand.getValue();
        // Clamping keeps the hard row between 0 and 9 for any total, so only the dealer column can
        // go out of range here.
        if (val <= 8) {
          val = 8;
        }
        else if (val >= 17) {
          val = 17;
        }

        i = val - 8;

        ret = hardStrategy[i][dealerCardIndex];
        // A hard 11 against a dealer 10 reads DOUBLE from row 3, column 8, and becomes HIT when
        // the player cannot double.
        ret = (ret == Action.DOUBLE && !hand.canDoubleDown()) ? Action.HIT : ret;
      }
    }
    catch (IndexOutOfBoundsException e) {
      // no hint for hands outside the strategy tables
      ret = null;
    }

    return ret;
  }
}
