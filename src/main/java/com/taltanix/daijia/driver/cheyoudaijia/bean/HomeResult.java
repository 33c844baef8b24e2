/*
 * Carries five lists of tasks, one for each order class.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import java.util.List;

public class HomeResult {
     public List<DJOrder> daijiaTasks;
     public List<ZXOrder> zhuanxianTasks;
     public List<PTOrder> errandTasks;
     public List<ZCOrder> zhuanTasks;
     public List<HYOrder> freightTasks;
}
