/*
 * Keeps named rectangles in a map. putRect updates the RectF already stored under a name in place,
 * so any holder of that object sees the new edges, and getRects hands out the map itself rather
 * than a copy.
 */
package com.dorvetec.ohbike.ohbikewebview;

import android.graphics.RectF;

import java.util.HashMap;
import java.util.Map;

public class RectRegistry {

    private Map<String, RectF> rects = new HashMap<String, RectF>();

    public void putRect(String rectName, float left, float top,
                        float right, float bottom) {
        RectF rect = null;
        if (rects.containsKey(rectName)) {
            rect = rects.get(rectName);
        } else {
            rect = new RectF();
        }

        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;
        rects.put(rectName, rect);
    }

    public void removeRect(String rectName) {
        rects.remove(rectName);
    }


    public Map<String, RectF> getRects() {
        return rects;
    }
}
