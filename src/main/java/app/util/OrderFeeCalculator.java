/*
 * Computes the fare of one stored order when constructed and writes the parts back to the order
 * record. The constructor loads the order and stops early for unpriced sub-statuses. It then
 * either keeps a fixed price or picks a time-of-day PriceInfo through matchPriceInfo, builds the
 * base, time, distance and waiting fees, and sums them into shouldCash. finalFee starts as
 * shouldCash, and applyCoupon may lower it. currentPriceInfo is static, so all instances share the
 * value set by the most recent non-fixed construction, which may be null; the public distanceCost
 * and travelTimeCost both read it.
 */
package app.util;

import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DistancePriceInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZXOrder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.config.AppManager;

import app.exception.BusinessException;

public class OrderFeeCalculator {
    public BusinessException priceException;
    public double baseFee;//基本费用
    public double distanceFee;//里程费用
    public double travelTimeFee;//时长费用
    public double waitFee;//等待时长费用
    public double finalFee;//最终费用
    public double estimatedFee;
    //计算订单价格的价格规则列表
    public List<PriceInfo> priceInfos;
    //满足计算规则的价格标准
    public static PriceInfo currentPriceInfo;
    public DynamicOrder order;
    public long travelTime;
    public boolean fixPrice = false;

    public OrderFeeCalculator(Long orderId, String orderType) {

        LogUtil2.debug("orderMsg", "orderId:" + orderId + "\norderType:" + orderType);

        order = DynamicOrder.findByIDAndType(orderId, orderType);

        // A missing order shows a toast and closes the order screens. The object is left with
        // order null and every fee at 0, so callers must check order before using it.
        if (order == null) {
            ToastUtils.show("当前订单不存在");
            AppManager.getInstance().finishOrderActivities();
            return;
        }

        //这些子状态下不计算费用
        if (order.subStatus == 1 || order.subStatus == -1 || order.subStatus == 0) {
            return;
        }

        // Each order type keeps its fixed-price flag in its own record, and each findByID result
        // is used directly, so that record must exist. A type not listed here leaves fixPrice
        // false and is priced by the rules.
        if (order.orderType.equals("daijia")) {
            fixPrice = DJOrder.findByID(orderId).fixPrice;
        } else if (order.orderType.equals("zhuanche")) {
            fixPrice = ZCOrder.findByID(orderId).fixPrice;
        } else if (order.orderType.equals("errand")) {
            //跑腿: errandValuationMethod 为 false 时为固定价格
            fixPrice = !PTOrder.findByID(orderId).errandValuationMethod;
        } else if (order.orderType.equals("freight")) {
            fixPrice = HYOrder.findByID(orderId).fixPrice;
        } else if (order.orderType.equals("zhuanxian")) {
            fixPrice = ZXOrder.findByID(orderId).fixPrice;
        }
        // A fixed price keeps shouldCash as the total and zeroes the other parts. A coupon of type
        // 1 or 2 still applies; a distance coupon (type 3) has no distance fee to cut and is
        // skipped.
        if (fixPrice) {
            order.qbFee = order.shouldCash;
            order.waitFee = 0;
            order.disFee = 0;
            order.travalTimeCost = 0;
            finalFee = order.shouldCash;
            order.updateFee();

            applyCoupon(orderId, orderType);
            return;
        }

        // A null rule list throws BusinessException. An empty list falls through instead:
        // matchPriceInfo finds nothing and every fee becomes 0.
        priceInfos = PriceInfo.findByOrderIdAndOrderType(orderId, orderType);
        if (priceInfos == null) {
            priceException = new BusinessException("收费信息不存在");
            throw priceException;
        }

        //获取当前订单使用的计价规则
        currentPriceInfo = matchPriceInfo();

        //匹配到计价规则时按规则计算各项费用
        if (currentPriceInfo != null) {

            if (order.isMakePrice == 1) {
                //议价订单直接使用订单已有的基础费用
                distanceFee = 0;
                travelTimeFee = 0;
                baseFee = order.qbFee;
            } else {
                //基础费用
                baseFee = baseCost();
                // Each part is rounded to one decimal before the sum, so shouldCash is the rounded
                // parts plus changedFee, rounded once more.
                baseFee=AppUtil.roundOneDecimal(baseFee);
                //时长费用
                travelTimeFee = travelTimeCost(order.travelTime);
                travelTimeFee=AppUtil.roundOneDecimal(travelTimeFee);
                //里程费用,单位公里
                distanceFee = distanceCost(order.mileage / 1000.0);
                distanceFee=AppUtil.roundOneDecimal(distanceFee);
            }
            //等待时间费用
            waitFee = waitingFee();
            waitFee=AppUtil.roundOneDecimal(waitFee);
            //拼车计价规则
            if (orderType.equals("zhuanxian")) {
                ZXOrder zxOrder = ZXOrder.findByID(orderId);
                // For zxOrderType 0, every part, including a negotiated base fee, is multiplied by
                // peopleNumber; other zhuanxian types are charged once. Example: base 10 and
                // distance 5 with 3 people give 30 and 15.
                if (zxOrder.zxOrderType == 0) {
                    baseFee = baseFee * zxOrder.peopleNumber;
                    waitFee = waitFee * zxOrder.peopleNumber;
                    travelTimeFee = travelTimeFee * zxOrder.peopleNumber;
                    distanceFee = distanceFee * zxOrder.peopleNumber;
                }
            }

        } else {
            //如果当前日期不在收费标准内，所有费用为 0
            baseFee = 0;
            waitFee = 0;
            travelTimeFee = 0;
            distanceFee = 0;
        }

        //保存结算数据
        order.qbFee = baseFee;
        order.disFee = distanceFee;
        order.travalTimeCost = travelTimeFee;
        order.waitFee = waitFee;
        order.shouldCash = AppUtil.roundOneDecimal(baseFee + waitFee + distanceFee + travelTimeFee + order.changedFee);
        order.updateFee();

        // Coupons change only finalFee. The stored order totals keep the undiscounted shouldCash.
        finalFee = order.shouldCash;
        applyCoupon(orderId, orderType);

    }

    /**
     * Only daijia orders with a non-zero discount are adjusted. Type 1 subtracts a fixed amount,
     * floored at 0 (50 − 8 = 42). Type 2 treats discount as tenths of the price (discount 8 on 50
     * gives 40.0). Type 3 treats discount as free kilometres: it cuts the distance fee by
     * distanceCost of those kilometres, floors that at 0, and rebuilds the total from the stored
     * parts without rounding.
     */
    private void applyCoupon(long orderId, String orderType) {

        //应用代驾优惠券
        if (orderType.equals("daijia")) {
            DJOrder djOrder = DJOrder.findByID(orderId);
            if (djOrder.discount != 0) {
                if (djOrder.couponType == 1) {
                    finalFee -= djOrder.discount;
                    if (finalFee < 0) {
                        finalFee = 0;
                    }
                } else if (djOrder.couponType == 2) {
                    finalFee = AppUtil.roundOneDecimal((order.shouldCash) * djOrder.discount * 0.1);
                    LogUtil2.debug("orderMsg", "discount:" + djOrder.discount);

                } else if (djOrder.couponType == 3 && !fixPrice) {
                    double tempDisFee;
                    tempDisFee = distanceCost(djOrder.discount);
                    tempDisFee = distanceFee - tempDisFee;
                    if (tempDisFee < 0) {
                        tempDisFee = 0;
                    }
                    finalFee = baseFee + tempDisFee + waitFee + travelTimeFee + order.changedFee;
                }
            }
        }

    }

    /**
     * Waiting beyond the free mfdhsj is charged per dhsjUnit, plus dhsjAtonceCost once the free
     * time is reached. A negative waitedTime costs nothing, and exactly mfdhsj costs only
     * dhsjAtonceCost.
     */
    private double waitingFee() {
        if (order.waitedTime < 0) {
            return 0;
        }
        if (order.waitedTime <= currentPriceInfo.mfdhsj) {
            if (order.waitedTime == currentPriceInfo.mfdhsj) {
                return currentPriceInfo.dhsjAtonceCost;
            } else {
                return 0;
            }
        }

        long dhsjUnit = currentPriceInfo.dhsjUnit;
        if (dhsjUnit == 0) {//当dhsjUnit=0的时候，价格设置成0
            return 0;
        }
        // Example: mfdhsj 10, dhsjUnit 5, dhsjThresholdt 3, dhsjCost 2, dhsjAtonceCost 1,
        // waitedTime 23. The 13 extra minutes give 2 units with remainder 3, which meets the
        // threshold, so 3 units cost 6, and adding 1 gives 7.
        long additionalMinutes = order.waitedTime - currentPriceInfo.mfdhsj;
        long units = additionalMinutes / dhsjUnit;                  //整单位数
        long remainMinutes = additionalMinutes % dhsjUnit;          //余数
        if (remainMinutes != 0l && remainMinutes >= currentPriceInfo.dhsjThresholdt) {// 不等于0的时候并且余数不小于设定阈值的时候
            units += 1;
        }

        double dhsj = units * currentPriceInfo.dhsjCost;
        if (order.waitedTime >= currentPriceInfo.mfdhsj) {
            dhsj += currentPriceInfo.dhsjAtonceCost;
        }
        return dhsj;
    }


    /**
     * 获取基本费用
     */
    private double baseCost() {
        if (priceInfos == null
                || priceInfos.size() == 0) {
            return 0;
        }
        return currentPriceInfo.cost;
    }

    /**
     * Returns the first rule whose hour:minute window contains the trip start. The start is
     * travelTimeStamp, or waitTimeStamp when that is 0. List order settles overlaps, and null
     * means no window fits. Both ends are inclusive. A start hour above the end hour wraps past
     * midnight: 23:00–07:00 matches 23:30 and 06:45 but not 07:30. Equal start and end times match
     * any time. Equal hours with a start minute above the end minute never match.
     */
    private PriceInfo matchPriceInfo() {
        Date nowDate;

        if (order.travelTimeStamp != 0) {
            nowDate = new Date(order.travelTimeStamp);
        } else {
            nowDate = new Date(order.waitTimeStamp);
        }

        Calendar c = Calendar.getInstance(Locale.CHINESE);
        c.setTime(nowDate);
        int nowHour = c.get(Calendar.HOUR_OF_DAY);
        int nowMinute = c.get(Calendar.MINUTE);

        for (PriceInfo priceInfo : priceInfos) {
            int startHour = priceInfo.startHour;
            int startMinute = priceInfo.startMinute;
            int endHour = priceInfo.endHour;
            int endMinute = priceInfo.endMinute;

            if (startHour > endHour) { // 23:00 -- 07:00的情况
                if (nowHour > startHour) {
                    return priceInfo;
                } else if (nowHour == startHour) {
                    if (nowMinute >= startMinute) {
                        return priceInfo;
                    }
                } else if (nowHour < startHour) {
                    if (nowHour < endHour) {
                        return priceInfo;
                    } else if (nowHour == endHour) {
                        if (nowMinute <= endMinute) {
                            return priceInfo;
                        }
                    }
                }
            } else if (startHour == endHour) {//起止小时相同
                if (startMinute == endMinute) {
                    return priceInfo;
                } else if (startMinute < endMinute) {
                    if (nowHour == startHour) {
                        if (nowMinute >= startMinute && nowMinute <= endMinute) {
                            return priceInfo;
                        }
                    }
                }
            } else {
                if (nowHour > startHour) {
                    if (nowHour < endHour) {
                        return priceInfo;
                    } else if (nowHour == endHour) {
                        if (nowMinute <= endMinute) {
                            return priceInfo;
                        }
                    }
                } else if (nowHour == startHour) {
                    if (nowMinute >= startMinute) {
                        if (nowHour < endHour) {
                            return priceInfo;
                        } else if (nowHour == endHour) {
                            if (nowMinute <= endMinute) {
                                return priceInfo;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 里程费用
     */
    public double distanceCost(double mileage) {
        if (currentPriceInfo == null) {
            return 0;
        }
        List<DistancePriceInfo> dpis = DistancePriceInfo.findByOrderIdAndPriceIdAndOrderType(order.orderId, currentPriceInfo.id, order.orderType);
        for (DistancePriceInfo dpi : dpis) {
            if (dpi.startdistance > 0) {
                if (mileage > dpi.startdistance && mileage <= dpi.distance) {
                    return dpi.money;
                }
            } else {
                if (mileage >= dpi.startdistance && mileage <= dpi.distance) {
                    return dpi.money;
                }
            }
        }

        if (mileage <= currentPriceInfo.qblc) {
            return 0;
        }
        double additionalMileage = mileage - currentPriceInfo.qblc;   //对于起步里程之后的里程进行计费
        double dimDjgl = currentPriceInfo.djglUnit;
        if (dimDjgl == 0) {//当djglUnit=0的时候，价格设置成0
            return 0;
        }
        long units = (long) (additionalMileage / dimDjgl);               //整单位数
        double remainMileage = additionalMileage % dimDjgl;         //余数
        remainMileage = AppUtil.roundOneDecimal(remainMileage);
        if (remainMileage != 0 && remainMileage >= currentPriceInfo.djglThresholdt) {// 不等于0的时候并且余数不小于设定阈值的时候
            units += 1;
        }

        double djglCost = currentPriceInfo.djglCost;                //单位费用
        double unitCost = 0;
        if (dpis.size() > 0) {//有路程阶段价格时加上最后一段的价格
            unitCost = dpis.get(dpis.size() - 1).money;
        }

        double totalDistanceCost = 0.0;                            //里程费用
        // Example: tiers ending at 3 km, 12.6 km, qblc 3, djglUnit 2, djglThresholdt 1, djglCost
        // 4, last tier money 20. The 9.6 extra km give 4 units with remainder 1.6, which meets the
        // threshold, so the fee is 5 × 4 + 20 = 40.
        totalDistanceCost = (double) units * djglCost + unitCost;         //本次里程费用

        return totalDistanceCost;
    }

    /**
     * 计算时长费用
     *
     * @param travelTime 服务时长
     */
    public double travelTimeCost(long travelTime) {
        // Records the argument in travelTime. It also writes the result into travelTimeFee as well
        // as returning it, except when no rule is matched.
        this.travelTime = travelTime;
        double djsjCost;// 单位时长价格

        if (currentPriceInfo == null) {
            return 0;
        }
        double qbsj = currentPriceInfo.qbsj;
        double djsjUnit = currentPriceInfo.djsjUnit;//代驾时间单位;
        double djsjThresholdt = currentPriceInfo.djsjThresholdt;//代驾时间阈值;
        djsjCost = currentPriceInfo.djsjCost;// 单位时长价格
        if (travelTime <= qbsj) {//当时间不超过起步时长时，没有计费
            travelTimeFee = 0;
        } else {
            if (djsjUnit > 0) {
                // qbsj is truncated to a whole number before subtracting. Example: qbsj 30,
                // djsjUnit 10, djsjThresholdt 5, djsjCost 3, travelTime 57. The 27 extra give 2
                // units with remainder 7, which meets 5, so 3 units cost 9.
                long temp = travelTime - (long) qbsj;//起步时长后的时间
                int units = (int) (temp / djsjUnit);
                int remain = (int) (temp % djsjUnit);
                if (remain != 0 && remain >= djsjThresholdt) {
                    units += 1;
                }
                travelTimeFee = units * djsjCost;
            } else {
                travelTimeFee = 0;
            }
        }
        return travelTimeFee;
    }
}
