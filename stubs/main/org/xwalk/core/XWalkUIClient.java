// Stand-in for Crosswalk's page UI callbacks: the app overrides none of them.
package org.xwalk.core;

public class XWalkUIClient {
    public XWalkUIClient(XWalkView view) {
    }
}
