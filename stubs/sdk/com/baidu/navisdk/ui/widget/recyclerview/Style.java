// Stand-in for the Baidu navi SDK class com.baidu.navisdk.ui.widget.recyclerview.Style.
package com.baidu.navisdk.ui.widget.recyclerview;

public class Style {
}
