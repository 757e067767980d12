/*
 * Keeps the activity's content view sized to the part of the window left visible when the soft
 * keyboard opens. install builds an instance whose global layout listener runs on every layout
 * pass and re-measures the visible display frame. It must be called after the content view is set,
 * because it reads the first child of android.R.id.content. The instance is kept alive through the
 * listener it registers.
 */
package com.dorvetec.ohbike.ohbikewebview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardResizer {
    public static void install(final Activity activity) {
        new KeyboardResizer(activity);
    }

    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int lastVisibleHeight;

    private KeyboardResizer(Activity activity) {
        contentView = ((FrameLayout)activity.findViewById(android.R.id.content)).getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustHeightForKeyboard();
            }
        });

        contentLayoutParams = (FrameLayout.LayoutParams)contentView.getLayoutParams();
    }

    private void adjustHeightForKeyboard() {
        // Work is skipped when the visible height has not changed since the last pass. Otherwise
        // the requestLayout below would trigger endless layout passes.
        int visibleHeight = getVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            int screenHeight = contentView.getRootView().getHeight();
            int hiddenHeight = screenHeight - visibleHeight;
            // More than a quarter of the root height hidden is taken as the keyboard being open.
            // For example, with root 2000 and visible 1200, 800 exceeds 500, so the height becomes
            // 1200; with visible 1900 only 100 is hidden, so the height stays 2000.
            if (hiddenHeight > screenHeight / 4)
                contentLayoutParams.height = screenHeight - hiddenHeight;
            else
                contentLayoutParams.height = screenHeight;
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return (rect.bottom - rect.top);

    }
}
