/*
 * Tracks one blackjack hand: its cards, its bet, flags for the actions taken, and the payout and
 * XP worked out from a result code. getValue totals the cards and, as a side effect, refreshes the
 * soft-ace flag that addCard and hasSoftAce read. A hand made by split shares one SplitCount with
 * the hand it came from, so split limits span all those hands until reset swaps in a fresh
 * counter. Callers set the bet, add cards, act through stand, doubleDown, split or insure, then
 * call setResult before calculatePayout.
 */
package com.ralvidor.blackjackking.models;

import java.io.Serializable;
import java.util.ArrayList;

public class HandModel implements Serializable {
  private ArrayList m_Cards = null;
  private long m_Bet;
  private int m_Result;
  private boolean m_IsFirstAction, m_HasSoftAce, m_IsInsured, m_IsDealer, m_IsDoubleDown, m_IsSplit, m_HasStood;
  private long m_Winnings;
  private int m_XPAward;
  private SplitCount m_SplitObject;
  private boolean m_HitOn18, m_HitOn19, m_HitOn20, m_ResultSoundPlayed;
  private static final long serialVersionUID = -7505536372094798207L;

  /**
   * Done at 21 or more, after doubling or standing, or for a split hand whose first card is an
   * ace, whatever its total.
   */
  public boolean isDone() {
    return getValue() >= 21 ||
    (m_IsSplit && ((Card) m_Cards.get(0)).isAce()) ||
    m_IsDoubleDown || m_HasStood;
  }

  public boolean isHitOn18() {
    return m_HitOn18;
  }

  public boolean isHitOn19() {
    return m_HitOn19;
  }

  public boolean isHitOn20() {
    return m_HitOn20;
  }

  public HandModel() {
    this(new SplitCount(), false);
  }

  public HandModel(SplitCount splitObject, boolean isDealer) {
    m_Cards = new ArrayList();
    m_IsFirstAction = true;
    m_HasSoftAce = false;
    m_IsInsured = false;
    m_IsDealer = isDealer;
    m_IsDoubleDown = false; 
    m_IsSplit = splitObject.hasSplits();
    m_HasStood = false;
    m_SplitObject = splitObject;
    m_HitOn18 = false;
    m_HitOn19 = false;
    m_HitOn20 = false;
    m_ResultSoundPlayed = false;
  }

  /**
   * Keeps the bet and the dealer flag; the card list is cleared in place, so a list taken earlier
   * from getCards empties too.
   */
  public void reset() {
    m_IsFirstAction = true;
    m_HasSoftAce = false;
    m_IsInsured = false;
    m_IsDoubleDown = false;
    m_IsSplit = false;
    m_HasStood = false;
    m_Winnings = 0;
    m_XPAward = 0;
    m_SplitObject = new SplitCount();
    m_Result = 0;
    m_Cards.clear();
    m_HitOn18 = false;
    m_HitOn19 = false;
    m_HitOn20 = false;
    m_ResultSoundPlayed = false;
  }

  public void setResult(int result) {
    m_Result = result;
  }

  public void setBet(long bet) {
    m_Bet = bet;
  }

  public void addCard(Card card) {
    // Measured before the card is added, so the checks see the old hand: a hard 18 hit with a 2
    // sets m_HitOn18 though the total becomes 20.
    int oldVal = getValue();

    if (oldVal == 18 && !m_HasSoftAce) {
      m_HitOn18 = true;
    }
    else if (oldVal == 19 && !m_HasSoftAce) {
      m_HitOn19 = true;
    }
    else if (oldVal == 20 && !m_HasSoftAce) {
      m_HitOn20 = true;
    }

    m_Cards.add(card);
  }

  public void doubleDown() {
    m_Bet += m_Bet;
    m_IsFirstAction = false;
    m_IsDoubleDown = true;
  }

  public boolean isDoubleDown() {
    return m_IsDoubleDown;
  }

  public HandModel split() { 
    m_SplitObject.increment();

    HandModel ret = new HandModel(m_SplitObject, false);

    // The new hand takes the first card and starts with no bet; this hand keeps the second card.
    ret.addCard((Card) m_Cards.remove(0));

    m_IsSplit = true;

    return ret;
  }

  public boolean isSplit() {
    return m_IsSplit;
  }

  public void stand() {
    m_HasStood = true;
  }

  public int getSplitCount() {
    return m_SplitObject.getSplitCount();
  }

  public void insure() {
    m_IsInsured = true;
  }

  public boolean isBusted() {
    return getValue() > 21;
  }

  /**
   * With an ace valued 11, A+K+5 sums to 26 and drops by 10 to 16 with no high ace left, so it is
   * hard; A+6 stays a soft 17.
   */
  public int getValue() {
    int value = 0;
    int aceCount = 0;

    if (!m_Cards.isEmpty()) {
      for (Card c: (ArrayList<Card>) m_Cards) {
        value += c.getValue();
        if (c.isAce()) {
          aceCount++;
        }
      }

      // count aces as 1 instead of 11 while the hand is over 21
      if (value > 21 && aceCount != 0) {
        for (; aceCount > 0 && value > 21; aceCount--) {
          value -= 10;
        }
      }

      // Not refreshed on an empty hand, where the previous flag remains.
      m_HasSoftAce = aceCount > 0;
    }

    return value;
  }

  public boolean hasSoftAce() {
    return m_HasSoftAce;
  }

  public long getBet() {
    return m_Bet;
  }

  public int getResult() {
    return m_Result;
  }

  public boolean isResultSoundPlayed() {
    return m_ResultSoundPlayed;
  }

  public void markResultSoundPlayed() {
    m_ResultSoundPlayed = true;
  }

  /**
   * Codes not handled leave m_Winnings as it was. The XP base of 1 or 2 is multiplied by the
   * number of whole 5000s in the bet, at least 1, then capped at maxXP.
   */
  public void calculatePayout() {
    m_XPAward = 1;
    int maxXP = 300;

    switch (m_Result) {
      case 1:
        // Half the bet is taken by a shift that rounds down: a bet of 25 wins 25 + 12 = 37.
        m_Winnings = m_Bet + (m_Bet >> 1);
        maxXP = 500;
        m_XPAward++;
        break;

      case 2:
        m_Winnings = m_Bet;
        maxXP = 400;
        m_XPAward++;
        break;

      case 3:
      case 5:
      case 9:
        m_Winnings = -m_Bet;
        break;

      case 4:
        m_Winnings = 0;
        break;

      case 6:
        m_Winnings = m_Bet;
        break;

      case 7:
        m_Bet += m_Bet >> 1;
        m_Winnings = 0;
        break;
    }

    // Code 2 with a bet of 20000 gives 2 * 4 = 8 XP.
    m_XPAward *= Math.max(1, m_Bet / 5000);

    m_XPAward = m_XPAward > maxXP ? maxXP : m_XPAward;
  }

  public long getWinnings() {
    return m_Winnings;
  }
  
  public int getXPAward() {
    return m_XPAward;
  }

  public ArrayList getCards() {
    return m_Cards;
  }

  public boolean isFirstAction() {
    return m_IsFirstAction;
  }

  public void endFirstAction() {
    m_IsFirstAction = false;
  }

  /**
   * Because only values are compared, any two cards worth 10 can split; the chips must cover a
   * second bet equal to this one.
   */
  public boolean canSplit() {
    return PlayerProfile.getInstance().getChips() - m_Bet >= 0 && m_IsFirstAction &&
    m_Cards.size() == 2 && ((Card) m_Cards.get(0)).getValue() == ((Card) m_Cards.get(1)).getValue() && m_SplitObject.canSplit();
  }

  public boolean canDoubleDown() {
    return m_Cards.size() <= 2 && m_Bet <= PlayerProfile.getInstance().getChips();
  }

  public boolean isBlackjack() {
    return getValue() == 21 && isFirstAction() && m_Cards.size() == 2 && !m_IsSplit;
  }

  public boolean isDealer() {
    return m_IsDealer;
  }

  public boolean isInsured() {
    return m_IsInsured;
  }
}
