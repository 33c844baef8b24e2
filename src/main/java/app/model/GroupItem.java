package app.model;

/**
 * 叠加层数据项（渲染层只用到类型）
 */
public class GroupItem {
}
