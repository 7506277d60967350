/*
 * Empty holder class with no fields or methods.
 */
package com.ralvidor;

public final class AttrIds {
}
