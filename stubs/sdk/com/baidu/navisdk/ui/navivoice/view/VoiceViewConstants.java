// Stand-in for the Baidu navi SDK's voice page sizes, in pixels.
package com.baidu.navisdk.ui.navivoice.view;

public class VoiceViewConstants {
    public static final float PAGER_HEIGHT = 1200f;
    public static final float PAGER_BOTTOM_PADDING = 60f;
}
