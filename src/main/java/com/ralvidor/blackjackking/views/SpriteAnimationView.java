/*
 * Draws a dealer sprite animation on a translucent SurfaceView kept above other windows, using a
 * background thread that, while running is true, advances the frame and redraws on each pass. The
 * surface callbacks start that thread when the surface is created and stop and join it when it is
 * destroyed. updateFrame measures the milliseconds since the last pass and moves a horizontal
 * slide offset while a slide is under way. It then hands both values to the current
 * SpriteAnimation. playAnimation swaps in a one-off animation, while loadSavedDealer and
 * loadDealerAnimation build the main dealer animation for the dealer type read from shared
 * preferences.
 */
package com.ralvidor.blackjackking.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralvidor.blackjackking.R;

public class SpriteAnimationView extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
	SurfaceHolder holder;
	
	/**
	 * True after playAnimation loads a one-off animation; while it stays true, unforced
	 * playAnimation calls do nothing. loadDealerAnimation, slideDealer(false) and stopThread set
	 * it back to false.
	 */
	boolean animationLoaded = false;
	
	int actionBarHeight = 0;
	int offsetX = 0;
	/**
	 * Stays -1 until loadSavedDealer reads a saved value; 0 selects R.raw.m_dealer_main_anim and
	 * any other value selects R.raw.f_dealer_main_anim.
	 */
	int dealerType = -1;
	/**
	 * 1 while sliding in, -1 while sliding out, 0 when no slide is under way; updateFrame resets
	 * it to 0 when the offset reaches its limit.
	 */
	int slideDirection = 0;
	long lastFrameTime = 0;
	long frameDelta = 0;

	com.ralvidor.blackjackking.util.SpriteAnimation dealerAnimation;

	Thread thread = null;
	/**
	 * Written by the UI thread in startThread and stopThread and read by the drawing thread in
	 * run, hence volatile.
	 */
	volatile boolean running = false;

	public SpriteAnimationView(Context context)
	{
		super(context);
		init();
	}

	public SpriteAnimationView(Context context, AttributeSet attributes)
	{
		super(context, attributes);
		init();
	}

	public SpriteAnimationView(Context context, AttributeSet attributes, int defaultStyle)
	{
		super(context, attributes, defaultStyle);
		init();
	}

	public void init()
	{
		holder = this.getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.TRANSLUCENT);
		this.getViewTreeObserver().addOnGlobalLayoutListener(new ActionBarHeightListener(this));
		setZOrderOnTop(true);

		lastFrameTime = System.currentTimeMillis();

	}

	public void playAnimation(int res, boolean shouldForce)
	{
		// With shouldForce false, a one-off animation already loaded is left playing.
		if(!animationLoaded || shouldForce)
		{
			try
			{
				dealerAnimation = new com.ralvidor.blackjackking.util.SpriteAnimation(this.getContext(), res, actionBarHeight, offsetX, new AnimationTickRunnable(this));
				animationLoaded = true;
			}
			catch (OutOfMemoryError e)
			{
				/*
				 * Request a garbage collection and fall back to the default dealer animation.
				 */
				System.gc();
				Log.e("SpriteAnimationView", "OutOfMemoryError has occurred.");
				// The fallback leaves animationLoaded false, so the next unforced playAnimation
				// call tries again.
				loadDealerAnimation();
			}
		}
	}

	public void postSlideState(final boolean isEnter)
	{
		((Activity) this.getContext()).runOnUiThread(new HintBubbleRunnable(this, isEnter));
	}

	public void loadDealerAnimation()
	{
		dealerAnimation = new com.ralvidor.blackjackking.util.SpriteAnimation(this.getContext(), (dealerType == 0) ? R.raw.m_dealer_main_anim : R.raw.f_dealer_main_anim, actionBarHeight,
				offsetX);
		animationLoaded = false;
	}

	public void slideDealer(boolean isEnter)
	{
		// Sliding out posts its state at once, but sliding in posts it only when updateFrame
		// brings the offset back to 0.
		slideDirection = (isEnter) ? 1 : -1;
		if(!isEnter)
		{
			postSlideState(isEnter);
			animationLoaded = false;
		}
	}

	public void updateFrame()
	{
		long currentTime = System.currentTimeMillis();
		frameDelta = currentTime - lastFrameTime;
		lastFrameTime = currentTime;

		if(slideDirection != 0 && frameDelta != 0)
		{
			// The step is half the width divided by the frame time in integer math, so faster
			// frames take larger steps. With width 800 and frameDelta 16, the step is 400 / 16 =
			// 25 pixels; with frameDelta above 400, it is 0.
			int offsetDelta = (int) ((this.getWidth() / 2 / frameDelta) * ((slideDirection == -1) ? -1 : 1));
			offsetX += offsetDelta;

			Log.i("SpriteAnimationView", "dealer offset " + offsetX + " slideamount " + offsetDelta);

			// On the way out, the offset is clamped at minus half the view width and the slide
			// ends.
			if(offsetX < -(this.getWidth() / 2) && slideDirection == -1)
			{
				offsetX = -(this.getWidth() / 2);
				slideDirection = 0;
			}
			else if(offsetX > 0 && slideDirection == 1)
			{
				offsetX = 0;
				postSlideState(true);
				slideDirection = 0;
			}
		}

		if(dealerAnimation != null)
		{
			dealerAnimation.update(frameDelta);
			dealerAnimation.setSlideOffset(offsetX);
		}
	}

	public void stopThread()
	{
		running = false;
		animationLoaded = false;

		// Retries the join whenever it is interrupted, so stopThread returns only after the
		// drawing thread has ended or when no thread was ever started.
		while (true)
		{
			try
			{
				if(thread == null)
				{
					Log.e("SpriteAnimationView", "Draw Thread null.");
				}
				else
				{
					thread.join();
				}
				break;
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void startThread()
	{
		// Prevents a second drawing thread while one is already running.
		if(!running)
		{
			running = true;
			thread = new Thread(this);
			thread.start();
		}
	}

	public void loadSavedDealer()
	{
		dealerType = this.getContext().getSharedPreferences("DEALER_DATA", Context.MODE_PRIVATE).getInt("dealer_type", -1);
		// With no saved type, no animation is built and run draws only the cleared surface.
		if(dealerType != -1)
		{
			dealerAnimation = new com.ralvidor.blackjackking.util.SpriteAnimation(this.getContext(), (dealerType == 0) ? R.raw.m_dealer_main_anim : R.raw.f_dealer_main_anim, actionBarHeight,
					offsetX);
		}
	}

    @Override
    public boolean onTouchEvent(MotionEvent event)
	{
		if(dealerAnimation == null)
			return false;
		// Returns false without an animation, so the touch is not consumed.
		return dealerAnimation.containsTouch(event);
	}

	@Override
	public void run()
	{
		while (running)
		{
			// Frames are updated only while the surface is valid, so slide timing pauses
			// otherwise.
			if(holder.getSurface().isValid())
			{
				updateFrame();
				Canvas c = holder.lockCanvas();
				if(c != null)
				{
					// The surface is translucent, so each frame is cleared to transparent first;
					// otherwise earlier frames would remain visible under the new one.
					c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					if(dealerAnimation != null)
						dealerAnimation.draw(c);
					holder.unlockCanvasAndPost(c);
				}
			}
		}

	}

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{

	}

    @Override
    public void surfaceCreated(SurfaceHolder holder)
	{
		if(!running)
		{
			startThread();
		}
	}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Blocks until the drawing thread exits, so nothing locks the canvas after the surface is
		// gone.
		stopThread();

	}

}
