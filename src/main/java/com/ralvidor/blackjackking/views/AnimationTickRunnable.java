/*
 * A task that, each time it runs, asks the sprite animation view to load its dealer animation; it
 * holds no state of its own.
 */
package com.ralvidor.blackjackking.views;

class AnimationTickRunnable implements Runnable {
    final SpriteAnimationView view;

    AnimationTickRunnable(SpriteAnimationView spriteanimationview) {
        super();
        view = spriteanimationview;
    }

    @Override
    public void run() {
        view.loadDealerAnimation();
    }
}
