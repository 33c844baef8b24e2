/*
 * Keeps the running wait and drive totals of a DynamicOrder as whole minutes plus a
 * leftover-seconds field. updateDriveTiming and updateWaitTiming are called when a segment starts
 * (stop false) and ends (stop true). When a start stamp is set and subStatus matches, they fold
 * the time since that stamp into the totals, then set or clear the stamp and call the order's
 * update methods. updateOrderTimes instead rebuilds both totals from stored alternating pause and
 * out timestamp arrays, and updateAllOrderTimes applies it to every order in a list.
 */
package app.util;

import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;

import java.util.List;

public class OrderTimeKeeper {


    /**
     * @param dynamicOrder
     * @return
     * @废弃
     */
    @Deprecated
    public static DynamicOrder updateOrderTimes(DynamicOrder dynamicOrder) {
        // Only pauses recorded: the whole time since the first pause counts as waiting; for
        // example, 150 s since it gives waitedTime 2 and adjustRemainingWait 30.
        if (StringUtils2.notBlank(dynamicOrder.pauseTimeArrayStr) && StringUtils2.isBlank(dynamicOrder
                .outTimeArrayStr)) {
            long[] pauseTimeArray = AppUtil.parseLongArray(dynamicOrder.pauseTimeArrayStr);
            // 有过一次暂停
            long nowTime = System.currentTimeMillis();
            dynamicOrder.waitedTime = (int) ((nowTime - pauseTimeArray[0]) / 1000 / 60);
            dynamicOrder.updateWaitMin();
            dynamicOrder.adjustRemainingWait = (int)((nowTime - pauseTimeArray[0]) / 1000 % 60);
            dynamicOrder.updateRemainWait();
            LogUtil2.debug("timeKeeping", "no outTime and current waitedTime:" + dynamicOrder
                    .waitedTime);
        }

        // 有输出，有等待
        if (StringUtils2.notBlank(dynamicOrder.pauseTimeArrayStr) && StringUtils2.notBlank
                (dynamicOrder.outTimeArrayStr)) {
            // Timestamps are merged alternately, pause at even indexes and out at odd ones. An
            // interval ending at an odd index (pause to out) adds to waiting, and one ending at an
            // even index (out to pause) adds to travel.
            long[] pauseTimeArray = AppUtil.parseLongArray(dynamicOrder.pauseTimeArrayStr);
            long[] outTimeArray = AppUtil.parseLongArray(dynamicOrder.outTimeArrayStr);
            // 总的输出时间
            long outTime = 0;
            // 总的等待时间
            long waitedTime = 0;
            long[] timesArray;
            // 状态不为4时，末尾补上当前时间
            if (dynamicOrder.subStatus != 4) {
                timesArray = new long[pauseTimeArray.length + outTimeArray.length + 1];
            } else {
                timesArray = new long[pauseTimeArray.length + outTimeArray.length];
            }

            for (int index = 0; index < timesArray.length; index++) {
                // 最后一个位置填入当前时间，计算结束
                if (index == timesArray.length - 1 && dynamicOrder.subStatus != 4) {
                    timesArray[index] = System.currentTimeMillis();
                    if (index % 2 == 0) {
                        outTime += timesArray[index] - timesArray[index - 1];
                    } else {
                        // waitedTime
                        waitedTime += timesArray[index] - timesArray[index - 1];
                    }
                    break;
                } else {
                    // 偶数，使用计次pause
                    if (index % 2 == 0) {
                        // The bounds checks leave a slot at zero when one array is shorter than
                        // the alternation needs.
                        if (index / 2 < pauseTimeArray.length) {
                            timesArray[index] = pauseTimeArray[index / 2];
                            if (index != 0) {
                                outTime += timesArray[index] - timesArray[index - 1];
                            }
                        }
                    } else {
                        if (index / 2 < outTimeArray.length) {
                            timesArray[index] = outTimeArray[index / 2];
                            if (index != 0) {
                                // waitedTime
                                waitedTime += timesArray[index] - timesArray[index - 1];
                            }
                        }
                    }
                    LogUtil2.debug("timeStamp", AppUtil.DateFormatter.formatDate(timesArray[index],
                            "yyyy-MM-dd HH:mm:ss"));
                }
            }
            // 最终得到了所需要的时间
            dynamicOrder.waitedTime = (int) (waitedTime / 60 / 1000);
            dynamicOrder.travelTime = (int) (outTime / 60 / 1000);
            dynamicOrder.adjustRemainingWait = (int)(waitedTime / 1000 % 60);
            dynamicOrder.adjustRemainingTravel = (int)(outTime / 1000 % 60);
            dynamicOrder.updateWaitMin();
            dynamicOrder.updateTravelMin();
            dynamicOrder.updateRemainWait();
            dynamicOrder.updateRemainTravel();
            LogUtil2.debug("timeKeeping", " outTime:" + dynamicOrder.travelTime + ",  and " +
                    "waitedTime:" + dynamicOrder.waitedTime);
        }


        return dynamicOrder;
    }


    /**
     * 留着，有备无患。
     *
     * @param orders
     * @废弃
     */
    @Deprecated
    public static void updateAllOrderTimes(List<DynamicOrder> orders) {
        // Each order is updated in place; the returned reference is ignored.
        for (DynamicOrder dynamicOrder : orders) {
            updateOrderTimes(dynamicOrder);
        }
    }

    /**
     * 记录行驶时间
     *
     * @param order
     * @param stop
     * @return
     */
    public static DynamicOrder updateDriveTiming(DynamicOrder order, boolean stop) {
        long nowTime = System.currentTimeMillis();
        // Only accumulates while a drive start stamp exists and subStatus is 3.
        if (order.lastStartDriveTime != 0 && order.subStatus == 3) {
            int remainValue = order.adjustRemainingTravel;

            // The start is moved back by the carried seconds so they merge with the new span. For
            // example, 40 carried seconds and a start 100 s ago give 140 s, adding 2 minutes and
            // leaving 20 s.
            long remainTime = order.lastStartDriveTime - remainValue * 1000;
            long passTime = nowTime - remainTime;
            int adjustRemainingTravel = (int) (passTime / 1000 / 60);
            int remainSec = (int) (passTime / 1000 % 60);
            order.travelTime += adjustRemainingTravel;
            order.adjustRemainingTravel = remainSec;
            order.updateRemainTravel();
            order.updateTravelMin();
        }
        // Clearing the stamp on stop keeps the next call from counting the same span again;
        // otherwise the segment restarts from now, whatever subStatus is.
        if (stop) {
            order.lastStartDriveTime = 0;
        } else {
            order.lastStartDriveTime = nowTime;
        }
        order.updateStartDriveTime();
        return order;
    }

    /**
     * 记录等待或服务时间
     *
     * @param order
     * @param stop
     * @return
     */
    public static DynamicOrder updateWaitTiming(DynamicOrder order, boolean stop) {
        long nowTime = System.currentTimeMillis();
        // Same arithmetic as the drive case, but for waiting, which counts only in subStatus 2 or
        // 5.
        if (order.lastStartWaitTime != 0 && (order.subStatus == 2 || order.subStatus == 5)) {
            // 变更计时时间
            int remainValue = order.adjustRemainingWait;
            long remainTime = order.lastStartWaitTime - remainValue * 1000;
            long passTime = nowTime - remainTime;
            int adjustRemainingWait = (int) (passTime / 1000 / 60);
            int remainSec = (int) (passTime / 1000 % 60);
            order.waitedTime += adjustRemainingWait;
            order.adjustRemainingWait = remainSec;
            order.updateRemainWait();
            order.updateWaitMin();
        }  // 不等待的时候开始等待，则记录起始等待开始时间，否则结束本轮等待记录
        // Stop ends the current wait round; otherwise a new round is stamped from now.
        if (stop) {
            order.lastStartWaitTime = 0;
        } else {
            order.lastStartWaitTime = nowTime;
        }
        order.updateStartWaitTime();
        return order;
    }


}
