/*
 * Declares an empty final class with no members, state or behavior.
 */
package com.ralvidor.social;

public final class SocialHelper 
{
}
