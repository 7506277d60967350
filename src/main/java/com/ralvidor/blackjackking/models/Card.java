/*
 * Models a playing card as a suit and a rank. Each is an enum that carries a number and a
 * lowercase name. The numbers let callers rebuild enums from plain integers through fromValue, and
 * the Card turns its rank into blackjack points. The two names are joined to find the face image
 * among the app's drawable resources, and that lookup is repeated on every call.
 */
package com.ralvidor.blackjackking.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ralvidor.AndroidCore;

import java.io.Serializable;

/**
 * One playing card. Only the suit and value are stored, so the card stays serializable with the
 * Shoe and HandModel that hold it; the face image is looked up by name when asked for.
 */
public class Card implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Numbered 0 to 3 from CLUBS to SPADES, so Shoe can loop from the first to the last.
	 */
	public enum Suit
	{
		CLUBS(0, "clubs"),
		DIAMONDS(1, "diamonds"),
		HEARTS(2, "hearts"),
		SPADES(3, "spades");

		private final int m_Value;
		/**
		 * Lowercase name that becomes the first half of the drawable name built in getDrawable.
		 */
		private final String m_Name;

		private Suit(int value, String name)
		{
			m_Value = value;
			m_Name = name;
		}

		public int getValue()
		{
			return m_Value;
		}

		public static Suit fromValue(int value)
		{
			for (Suit s : values())
				if (s.m_Value == value)
					return s;
			// Any number outside 0 to 3 gives null, so callers must check the result before using
			// it.
			return null;
		}
	}

	/**
	 * getValue numbers the ranks 1 (ACE) to 13 (KING) for Shoe's loop; it is not the blackjack
	 * points, which Card.getValue gives. getRank counts from 0 (ACE) to 12 (KING).
	 */
	public enum Value
	{
		ACE(1, "ace"),
		TWO(2, "2"),
		THREE(3, "3"),
		FOUR(4, "4"),
		FIVE(5, "5"),
		SIX(6, "6"),
		SEVEN(7, "7"),
		EIGHT(8, "8"),
		NINE(9, "9"),
		TEN(10, "10"),
		JACK(11, "jack"),
		QUEEN(12, "queen"),
		KING(13, "king");

		private final int m_Value;
		/**
		 * Second half of the drawable name: "ace", "2" through "10", "jack", "queen" or "king".
		 */
		private final String m_Name;

		private Value(int value, String name)
		{
			m_Value = value;
			m_Name = name;
		}

		public int getValue()
		{
			return m_Value;
		}

		public int getRank()
		{
			return m_Value - 1;
		}

		public static Value fromValue(int value)
		{
			for (Value v : values())
				if (v.m_Value == value)
					return v;
			// Numbers outside 1 to 13, including 0, give null.
			return null;
		}
	}

	private final Suit m_Suit;
	private final Value m_Value;

	public Card(Suit suit, Value value)
	{
		m_Suit = suit;
		m_Value = value;
	}

	/**
	 * Blackjack points: 2 to 10 at face value, jack, queen and king 10, ace 11. HandModel takes 10
	 * off per ace while a hand is over 21.
	 */
	public int getValue()
	{
		if (isAce())
			return 11;
		// A KING (13) becomes min(13, 10) = 10 and a SEVEN stays 7; aces never reach this line.
		return Math.min(m_Value.getValue(), 10);
	}

	public boolean isAce()
	{
		return m_Value == Value.ACE;
	}

	/**
	 * The face number from 1 (ACE) to 13 (KING), one more than Value.getRank.
	 */
	public int getRank()
	{
		return m_Value.getValue();
	}

	/**
	 * The face image, the drawable named suit_value such as clubs_ace or hearts_10.
	 */
	public Drawable getDrawable()
	{
		// The application context is fetched on each call, so nothing is cached between calls.
		Context context = AndroidCore.getAppContext();
		// DIAMONDS with QUEEN looks up "diamonds_queen"; getIdentifier returns 0 when the app's
		// package has no drawable of that name.
		int id = context.getResources().getIdentifier(m_Suit.m_Name + "_" + m_Value.m_Name, "drawable", context.getPackageName());
		return context.getResources().getDrawable(id);
	}

	public Drawable getFaceDrawable()
	{
		// Same image as getDrawable, with the resource lookup repeated.
		return getDrawable();
	}
}
