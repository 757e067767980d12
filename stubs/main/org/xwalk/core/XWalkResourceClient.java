// Stand-in for Crosswalk's resource callbacks: XWalkView asks it whether a link leaves the page.
package org.xwalk.core;

public class XWalkResourceClient {
    public XWalkResourceClient(XWalkView view) {
    }

    /** Returning false lets the web view load url itself. */
    public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
        return false;
    }
}
