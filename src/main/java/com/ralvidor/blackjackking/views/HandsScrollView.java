/*
 * Pages horizontally between hand views held in a single HandAdapter child, snapping the chosen
 * hand into place after a fling or after a drag released past a tenth of the hand's width.
 * setItems must run first: it creates the adapter, the gesture detector and the touch listener,
 * and every page method reads the adapter. onTouch gives each event to the GestureDetector, whose
 * onFling changes the page; events it leaves unhandled go to onTouch's own drag tracking. Both
 * paths end in setCurrentPage, which scrolls and refreshes the Refreshable listener. A separate
 * Scroller shadows the view's own scrolling, so isScrollFinished can tell whether motion is still
 * under way.
 */
package com.ralvidor.blackjackking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.ralvidor.blackjackking.views.callbacks.Refreshable;

import java.util.Vector;

public class HandsScrollView extends HorizontalScrollView implements GestureDetector.OnGestureListener, View.OnTouchListener{
	private GestureDetector gestureDetector;
	private HandAdapter adapter = null;	
	private Refreshable listener = null;
	/**
	 * Index of the shown hand in the adapter; the fling and drag paths keep it between 0 and the
	 * child count minus one.
	 */
	private int currentPage = 0;
	private float touchStartX = 0, currentX;
	/**
	 * touchStartPending stays true between gestures, so the first ACTION_MOVE records where the
	 * drag began; touchEnabled false makes onTouch swallow every event.
	 */
	private boolean touchStartPending = true, gestureBlocked = false, touchEnabled = true;	
	private Scroller scroller;
	/**
	 * Animation clock time of the last scrollByAnimated call, compared against the 250 ms window.
	 */
	private long lastScrollTime;
	

	
	public HandsScrollView(Context context) {
		super(context);
		scroller = new Scroller(context);
	}	

	public HandsScrollView(Context context, AttributeSet attr){
		super(context, attr);
		scroller = new Scroller(context);
	}

	public HandsScrollView(Context context, AttributeSet attr, int defStyle){
		super(context,attr,defStyle);
		scroller = new Scroller(context);
	}

	public ViewGroup getAdapter(){
		return this.adapter;
	}
	/**
	 * With fewer than three hands, index 1 selects the last hand and any other index the first;
	 * otherwise the second hand is selected.
	 * @param handIndex
	 */
	public void setInitialPage(int handIndex){
		// Example: two hands with handIndex 1 give page 1, two hands with handIndex 0 give page 0,
		// and four hands always give page 1.
		if(adapter.getChildCount() < 3){
			if(handIndex == 1){				
				this.currentPage = adapter.getChildCount() - 1;
			}else{
				this.currentPage = 0;
			}			
		}else{
			this.currentPage = 1;						
		}
		// Child positions are unknown until layout has run, so the scroll waits for a
		// global-layout listener.
		scrollToPageOnLayout(currentPage);
	}	

	 public void scrollToPosition(int newX, int newY){		
		 scrollByAnimated(newX - getScrollX(), newY - getScrollY());		
     }

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {		
		// The offset comes from the child's laid-out position, so this only works after layout.
		int startXPosition = getPageOffset(currentPage);				
		scrollToPosition(startXPosition,0);		
		this.currentPage = currentPage;
		if(listener!=null)
			listener.refresh();
	}
	/**
	 * Scrolls smoothly; calls within 250 ms of the previous one jump straight to the target.
	 */
	public void scrollByAnimated(int dx, int dy) {
		smoothScrollBy(dx, dy);		 
		if (AnimationUtils.currentAnimationTimeMillis() - lastScrollTime > 250) {
			// Outside the window the shadow scroller restarts over the same distance, keeping
			// isScrollFinished in step with the animation.
			scroller.startScroll(getScrollX(), getScrollY(), dx, dy);
		} else {			
			// smoothScrollBy has already jumped by the distance.
			if (!scroller.isFinished())
				scroller.abortAnimation();
		}
		// Stamped on every call, so a rapid series of calls keeps jumping instead of animating.
		lastScrollTime = AnimationUtils.currentAnimationTimeMillis();
	}
	
	public void scrollToPageOnLayout(int page){
		this.currentPage = page;
		final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new HandsScrollToPositionListener(this, page));		
	}
	
	public void scrollToWithAnimation(int newX, int newY) {
		this.scrollTo(newX, newY);
		scroller.startScroll(getScrollX(), getScrollY(), newX
				- getScrollX(), newY - getScrollY());
	}

	public boolean isScrollFinished(){		
		return scroller.isFinished() || !scroller.computeScrollOffset();
	}

	/**
	 * Example: a child with left 600 and measured width 400, in a view whose getMaxScrollAmount is
	 * 240, gives 600 + 200 - 240 = 560; for a HorizontalScrollView that amount is half its width,
	 * so the child's centre meets the view's centre.
	 */
	public int getPageOffset(int currentPage){
		//Add to the left part of the view width the half of its width starting from the left border of the view 
		return adapter.getChildAt(currentPage).getLeft() + adapter.getChildAt(currentPage).getMeasuredWidth()/2 - this.getMaxScrollAmount();
	}
	/**
	 * Mirrors the platform fling in the shadow scroller, bounding X to the content width minus the
	 * visible width; a 2000 px child in an 800 px view with no padding gives a bound of 1200.
	 */
	@Override
	public void fling(int velocityX) {
		super.fling(velocityX);

		int width = getWidth() - getPaddingRight() - getPaddingLeft();
		int right = getChildAt(0).getWidth();

		scroller.fling(getScrollX(), getScrollY(), velocityX, 0, 0, right
				- width, 0, 0);		
	}	
	/**
	 * Returning false leaves ACTION_DOWN to onTouch's own branch, while the detector still tracks
	 * the gesture for flings.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean fling = false;
		// Needs more than 5 px of travel and more than 50 px/s; a swipe from x 300 to 200 at -900
		// px/s shows the next hand, clamped at the last one.
		if (!gestureBlocked && this.touchEnabled && e1 != null && e2 != null) {			
				float start = e1.getX();
				float end = e2.getX();
				if (start - end > 5 && Math.abs(velocityX) > 50) {					
					if(currentPage < getAdapter().getChildCount() - 1)						
						currentPage++;
					fling = true;
				} else if (end - start > 5 && Math.abs(velocityX) > 50) {					
					if(currentPage > 0)						
						currentPage--;
					fling = true;
				}
			// Runs even without a fling, so the view re-snaps to the current page.
			setCurrentPage(currentPage);
		}
		// A true result makes onTouch return before its ACTION_UP branch, so one release never
		// changes the page twice.
		return fling;
	}			
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
	
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(gestureDetector.onTouchEvent(event) || !this.touchEnabled){
			return true;
		}else{
			boolean handled = false;
			int posX = (int)event.getRawX();
			switch(event.getAction()){			
				case MotionEvent.ACTION_DOWN:
					if (!scroller.isFinished())
						scroller.abortAnimation();
					// A touch with no move ends where it began.
					touchStartX = posX;
					break;
				case MotionEvent.ACTION_MOVE:				
					if(touchStartPending){
						touchStartX = posX;
						touchStartPending = false;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					this.currentX = posX;
					// Example: a 400 px hand gives a threshold of 40, so a start at 500 and a
					// release at 450 shows the next hand, while a 30 px drag snaps back.
					int thresh = adapter.getChildAt(this.currentPage).getMeasuredWidth() / 10;
					if(touchStartX - currentX > thresh){
						if(currentPage < getAdapter().getChildCount() - 1)						
							currentPage++;
					}else if(currentX - touchStartX > thresh){
						if(currentPage > 0)						
							currentPage--;
					}										
					setCurrentPage(currentPage);
					touchStartPending = true;
					handled = true;
					break;
			}
			return handled;
		}		
	}

	public void setItems(Vector data){
		// The first call adds the adapter as this view's only child; later calls update its hands
		// in place.
		if(adapter==null){
			adapter = new HandAdapter(this.getContext(), data);
			adapter.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
			adapter.setOrientation(LinearLayout.HORIZONTAL);		
			adapter.setGravity(Gravity.CENTER_HORIZONTAL);
			addView(adapter);						
		}else{			
			adapter.updateHands(data);
		}
		gestureDetector = new GestureDetector(this);
		setOnTouchListener(this);				
	}
	public void setListener(Refreshable listener){
		this.listener = listener;
	}
	public void setTouchEnabled(boolean enabled){
		this.touchEnabled = enabled;
	}
}
