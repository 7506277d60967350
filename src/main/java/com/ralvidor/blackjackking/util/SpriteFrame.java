/*
 * A plain value holder: the constructor copies six numbers into package-private final fields,
 * which never change afterwards. It does not check the sizes or offsets against each other.
 */
package com.ralvidor.blackjackking.util;

/**
 * One frame of a SpriteAnimation: the source rectangle in the atlas bitmap, and the offset of the
 * trimmed frame inside the untrimmed sprite.
 */
class SpriteFrame
{
    final int x;
    final int y;
    final int width;
    final int height;
    final int offsetX;
    final int offsetY;

    SpriteFrame(SpriteAnimation owner, int x, int y, int w, int h, int offsetX, int offsetY)
    {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
