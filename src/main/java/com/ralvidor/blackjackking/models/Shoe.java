package com.ralvidor.blackjackking.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

/**
 * The shoe holds eight decks of cards. Cards are dealt from a draw pile, and the
 * yellow card counter tells when the shoe needs a reshuffle.
 *
 */
public class Shoe implements Serializable
{
	//MARK: variable declarations
	private static final long serialVersionUID = -4026056703988611874L;
	/**
	 * Eight decks of this size make a 416-card shoe.
	 */
	private static int deckSize = 52;
	private int m_YellowCard;
	
	private ArrayList m_Cards;
	private Vector m_DrawPile;

	
	

	public Shoe()
	{
		m_Cards = new ArrayList();
		m_DrawPile = new Vector();
		
		for(int i = Card.Suit.CLUBS.getValue(); i <= Card.Suit.SPADES.getValue(); i++)
		{
			for(int k = Card.Value.ACE.getValue(); k <= Card.Value.KING.getValue(); k++)
			{
				// Each suit and value pair is added eight times, once per deck. Order does not
				// matter since the shoe is shuffled right after.
				for(int l=0; l < 8; l++)
					m_Cards.add(new Card(Card.Suit.fromValue(i), Card.Value.fromValue(k)));
			}
		}
		this.shuffle();
	}
	
	public void shuffle()
	{
		Collections.shuffle(m_Cards);
	}
	
	public void refill()
	{
		Random r = new Random();
		shuffle();
		m_DrawPile.clear();
		m_DrawPile.addAll(m_Cards);
		int min = deckSize * 4;
		// The yellow card falls after 208 to 311 draws: nextInt(104) gives 0 to 103, plus 208.
		m_YellowCard = r.nextInt(2 * deckSize) + min;
	}
	
	public Card draw()
	{
		Card c = null;
		// Returns null when the pile is empty, including before the first refill; the yellow
		// counter only drops on a real draw.
		if(m_DrawPile.isEmpty())
			return c;
		m_YellowCard--;
		return (Card) m_DrawPile.remove(0);
	}
	
	public boolean needsReshuffle()
	{
		return m_YellowCard <= 0;
	}

}
