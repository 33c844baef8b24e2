// Stand-in for the Baidu navi SDK class com.baidu.navisdk.ui.widget.recyclerview.BaseCellData.
package com.baidu.navisdk.ui.widget.recyclerview;

public class BaseCellData {
}
