/*
 * Frame layout that, after each layout pass, checks every DorvetecXWalkView child. When a child's
 * layout-params height differs from the screen height that NotchUtil reports, it sets that height,
 * requests a redraw and notifies the listener given to setonLayoutKeyChange. Other children are
 * left alone, and once the heights agree, later passes do nothing further.
 */
package com.dorvetec.ohbike.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvetec.ohbike.util.NotchUtil;
import com.dorvetec.ohbike.ohbikewebview.DorvetecXWalkView;
import com.dorvetec.ohbike.ohbikewebview.LayoutChangeListener;

/**
 * 自定义帧布局：让 DorvetecXWalkView 的高度与屏幕高度保持一致
 */
public class AutoFrameLayout extends FrameLayout {
    private Context mContext;
    /**
     * Optional and null until setonLayoutKeyChange is called; without it, resizes still happen but
     * nobody is notified.
     */
    private LayoutChangeListener layoutKeyListener;

    public AutoFrameLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public void setonLayoutKeyChange(LayoutChangeListener layoutListener) {
         layoutKeyListener = layoutListener;
    }

    /**
     * After every layout, a DorvetecXWalkView child is forced to exactly the screen height that
     * NotchUtil reports.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        for (int i = 0, childCount = this.getChildCount(); i < childCount; i++) {
            View childView = this.getChildAt(i);

            if (childView instanceof DorvetecXWalkView) {
                ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();

                // Children of this layout must carry FrameLayout.LayoutParams, or this cast throws
                // ClassCastException.
                FrameLayout.LayoutParams frameParams = (LayoutParams) layoutParams;
                // The height comes from the params, not the measured size. A child declared
                // MATCH_PARENT holds -1, which never equals a pixel count, so the first pass
                // replaces it (e.g. -1 becomes 2340) and later passes find 2340 and skip.
                int childHeight = frameParams.height;

                // 高度与屏幕高度不一致时重新设置
                if (NotchUtil.getScreenHeight(mContext) != childHeight) {
                    frameParams.height = NotchUtil.getScreenHeight(mContext);

                    childView.setLayoutParams(layoutParams);
                    setLayoutParams(frameParams);

                    this.invalidate();
                    if (layoutKeyListener != null) {
                        // Fires only on a pass that changed the height, passing this layout's
                        // bottom edge and that pass's changed flag.
                        layoutKeyListener.onLayoutChanged(bottom, changed);
                    }
                }
            }
        }
    }

}
