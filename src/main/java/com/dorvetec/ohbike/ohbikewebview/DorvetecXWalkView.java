/*
 * A Crosswalk web view that filters touches by registered on-page rectangles and follows a
 * lifecycle owner. When htmlNodes is set and isOpenCheckElements is true, dispatchTouchEvent
 * scales the touch point and passes the event to the page only if some rectangle contains it.
 * Otherwise it reports the touch as unhandled, so the parent can offer it to views beneath. The
 * lifecycle callbacks call onShow on resume and onDestroy on destroy, but only once this view has
 * been added as an observer.
 */
package com.dorvetec.ohbike.ohbikewebview;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorvetec.ohbike.config.Globals;
import com.dorvetec.ohbike.util.LogBuffer;

import java.util.Iterator;
import java.util.Map;

import org.xwalk.core.XWalkView;

public class DorvetecXWalkView extends XWalkView implements LifecycleObserver {

    private Context mContext;

    float regionTopHeight = 140;
    float regionBottomHeight = 1050;
    public boolean isOpenCheckElements=true;
    /**
     * Rectangles keyed by string and compared against the scaled touch point. While this is null,
     * touch filtering is off.
     */
    public RectRegistry htmlNodes;

    public DorvetecXWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean sourceConsumed =false;

        if(htmlNodes!=null&&isOpenCheckElements){

            Iterator<Map.Entry<String, RectF>> it = htmlNodes.getRects().entrySet().iterator();

            // Raw view coordinates are multiplied by the global scale factors to reach the
            // rectangles' coordinate space. For example, x = 540 with widthScale 0.5 is tested as
            // 270.
            float x = ev.getX()* Globals.appInfo.widthScale;
            float y = ev.getY()* Globals.appInfo.heightScale;
            boolean isContained = false;
            // An exception during iteration is only printed, and the touch is then judged on
            // whatever matches were found before it.
            try {
                while (it.hasNext()) {
                    RectF rectF = it.next().getValue();

                    if (rectF.contains(x, y)) {
                        if(!isContained){
                            isContained = true;
                        }
                    }

                }
            }catch (Exception e){e.printStackTrace();}
            LogBuffer.logDebug("dewfregt4hty4hy",""+isContained);
            if(isContained){
                sourceConsumed = super.dispatchTouchEvent(ev);
            }else {
                // Returning false tells the parent this view did not take the gesture, so a
                // sibling under the touch point may receive it.
                sourceConsumed = false;
            }
        }else {
            // With no regions to check, every touch goes to the page.
            sourceConsumed = super.dispatchTouchEvent(ev);
        }

        return sourceConsumed;
    }



    public void updateHeightRegion(int topHeight,int bottomHeight){
        regionTopHeight = topHeight;
        regionBottomHeight = bottomHeight;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        onShow();
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onWebDestroy() {
        onDestroy();
    }
}
