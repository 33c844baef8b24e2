// Stand-in for the Baidu navi SDK's download button: a text button whose text VoiceItemStyler sets.
package com.baidu.navisdk.ui.navivoice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BNDownloadProgressButton extends TextView {

    public BNDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
