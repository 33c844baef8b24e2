package com.baidu.navisdk.commute.ui.component;

/**
 * Description : 通勤组件基类。
 * Remark : 通勤界面上需要显示的UI控件
 */
public abstract class CommuteUiComponent {
}
