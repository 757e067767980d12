/*
 * Scroll view that remembers the Y of the last touch. After each layout, if that point is at or
 * below the bottom of the visible window frame, as when a soft keyboard shrinks the frame, it
 * scrolls so the point sits 100 px above that bottom.
 */
package com.dorvetec.ohbike.activity;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 处理键盘全屏时候 遮挡问题
 */

public class KeyBoardScrollView extends ScrollView{


	public KeyBoardScrollView(Context context) {
		this(context,null);
	}

	public KeyBoardScrollView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public KeyBoardScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * View-relative Y of the most recent dispatched event; 0 until the first touch.
	 */
	private float touchY;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		touchY = ev.getY();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Rect rect = new Rect();
		getWindowVisibleDisplayFrame(rect);
		if(touchY>=rect.bottom){
			// For example, touchY 1500 with a visible bottom of 1200 gives scrollTo(0, 400).
			scrollTo(0, (int) (touchY-rect.bottom+100));
		}
	}
}
