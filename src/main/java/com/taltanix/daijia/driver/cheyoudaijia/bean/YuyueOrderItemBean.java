/*
 * A plain data holder with no behaviour of its own. The outer class carries a list of RowsBean
 * rows, an int total and a boolean isNext that starts as true. Each row carries many public
 * fields, each with a matching getter and setter, plus two lists of small status records. No
 * method computes, validates or copies anything: every accessor reads or writes exactly one field.
 * So the public fields and the accessors are two routes to the same state, and no call order is
 * required.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import java.util.List;

/**
 * A new instance has rows null, total 0 and isNext true. Nothing here ties total to rows.size(),
 * so a bean with total 25 may hold a list of 10 rows, an empty list, or no list at all.
 */
public class YuyueOrderItemBean {
    /**
     * Initialised to true, so an instance built with new reports true until something writes false
     * directly into the field. It has no getter or setter, so code that goes only through
     * accessors never reads or changes it.
     */
    public boolean isNext = true;
    /**
     * Null until assigned, so readers must check for null before iterating. The element type is
     * the static nested RowsBean, so rows can be built on their own with new
     * YuyueOrderItemBean.RowsBean().
     */
    public List<RowsBean> rows;
    /**
     * Plain int defaulting to 0, so a zero here cannot be told apart from a value that was never
     * set.
     */
    public int total;

    /**
     * Hands back the stored list itself, not a copy, so adding or removing elements through the
     * result changes this bean's rows.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Keeps the caller's list reference as it is. Null is accepted, and later changes the caller
     * makes to that same list show up here as well.
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Stores the value unchecked; negative numbers are accepted, and rows is left untouched.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested, so it needs no enclosing YuyueOrderItemBean instance. Fields typed Object can
     * hold null or any value type, so callers must test with instanceof before casting. The
     * primitive fields instead always hold a value, defaulting to 0, 0.0 or false on a new
     * instance.
     */
    public static class RowsBean {
        public Object afterPayTypeDetail;
        public Object alipayMoney;
        public String appkey;
        public int areaId;
        public Object balanceMoney;
        public Object baoxiao;
        public Object baoxiaoMemo;
        /**
         * Unlike baoxiao and baoxiaoMemo just above it, this is a primitive double, so it reads
         * 0.0 rather than null when nothing has been stored.
         */
        public double baoxiaoMoney;
        public int bookStatus;
        public double budgetPay;
        public Object cancelCause;
        public Object carId;
        public Object carName;
        public Object carNumber;
        public int carTypeId;
        public String carTypeName;
        public Object cashMoney;
        public Object channelId;
        public String channelName;
        public int companyId;
        public String companyName;
        public Object companyProfit;
        public int couponId;
        public Object couponMoney;
        public Object createOrderName;
        /**
         * Kept as a String with no parsing in this class, while updated further down is typed
         * Object. The nested status records hold both created and updated as String.
         */
        public String created;
        public Object ddMileage;
        public String description;
        public Object employCompanyId;
        public Object employId;
        public Object employMemo;
        public Object employName;
        public Object employNo;
        public Object employPhone;
        public Object employPhoto;
        public Object employProfit;
        public Object employScore;
        public String endAddress;
        public Object endAddressDetail;
        /**
         * The end and start coordinates are primitive doubles, so a row whose coordinates were
         * never set reads as the point (0.0, 0.0) rather than null. Callers that need to detect
         * missing coordinates cannot rely on these fields alone. realStartLat and realStartLng, by
         * contrast, are Object and can be null.
         */
        public double endLat;
        public double endLng;
        public Object finishTime;
        public Object firstOrderFree;
        public Object flightNo;
        public Object groupId;
        public Object guoluMoney;
        /**
         * A long, while orderId in the nested status records is an int. An id of 3,000,000,000
         * fits here but exceeds the int maximum of 2,147,483,647, so it could not be stored in
         * those records' orderId without loss.
         */
        public long id;
        public Object ifTaxi;
        /**
         * Typed Object despite the is prefix, with accessors named getIsClosed and setIsClosed. A
         * caller must check its actual runtime type before treating it as a flag.
         */
        public Object isClosed;
        /**
         * An int rather than a boolean, and its accessors are getIsMakePrice and setIsMakePrice.
         * The related makePrice field is Object, and nothing here keeps the two consistent.
         */
        public int isMakePrice;
        public Object justKilometres;
        public Object justMoney;
        public Object ksMileage;
        public Object lasturge;
        public Object makePrice;
        public Object memo;
        public Object midwayWait;
        public Object mileage;
        public Object mileagePrice;
        public Object operating;
        /**
         * Declared with a wildcard, so through this reference elements can be read only as Object,
         * and nothing but null can be added. The matching setter accepts a list of any element
         * type.
         */
        public List<?> orderMemos;
        public String orderNo;
        public Object orderReview;
        /**
         * Holds OrderStatuslistBean records, while statusList below holds StatusListBean records.
         * The two classes have the same fields but are distinct types, so a list of one cannot be
         * assigned to the other field.
         */
        public List<OrderStatuslistBean> orderStatuslist;
        public Object otherMoney;
        public int passengerId;
        public String passengerName;
        public String passengerPhone;
        public Object payType;
        public Object prePayTypeDetail;
        /**
         * The pre-prefixed price, mileage and time fields are primitives, so they always read as a
         * number (0 or 0.0 by default). By contrast, startPrice, mileagePrice, runTimePrice,
         * mileage and runTime are Object and may be null.
         */
        public double preStartPrice;
        public double premileage;
        public double premileagePrice;
        public double prerunTimePrice;
        public int pretravelTime;
        public Object realPay;
        public Object realStartAddress;
        public Object realStartLat;
        public Object realStartLng;
        public Object rentalCompanyId;
        public Object rentalCompanyName;
        /**
         * Primitive boolean, default false. Its getter follows the isX form (isReview) rather than
         * getReview.
         */
        public boolean review;
        public Object reviewContent;
        public Object runTime;
        public Object runTimePrice;
        public String serverTime;
        public String serviceType;
        public int serviceTypeId;
        public String showPhone;
        public Object signMoney;
        public String startAddress;
        public Object startAddressDetail;
        public double startLat;
        public double startLng;
        public String startPlaceToDriverDistanceStr;
        public Object startPrice;
        public Object startWait;
        /**
         * Plain int with no range check in this class, and the codes it may hold are not defined
         * here. Each record in orderStatuslist and statusList has its own status int, and nothing
         * here keeps this value equal to any of them.
         */
        public int status;
        public List<StatusListBean> statusList;
        public Object trainNo;
        public boolean treatment;
        public Object treatmentDate;
        public Object unionpayMoney;
        public Object updated;
        public Object useType;
        /**
         * Written and read only through the field or its accessors. This class does nothing else
         * with it, such as comparing or incrementing it.
         */
        public int version;
        public Object voiceHttpPath;
        public Object voiceId;
        public Object waitPrice;
        public Object weixinMoney;
        public Object yuanchengMoney;
        public Object zhuanchePrePay;

        public Object getAfterPayTypeDetail() {
            return afterPayTypeDetail;
        }

        public void setAfterPayTypeDetail(Object afterPayTypeDetail) {
            this.afterPayTypeDetail = afterPayTypeDetail;
        }

        public Object getAlipayMoney() {
            return alipayMoney;
        }

        public void setAlipayMoney(Object alipayMoney) {
            this.alipayMoney = alipayMoney;
        }

        public String getAppkey() {
            return appkey;
        }

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public Object getBalanceMoney() {
            return balanceMoney;
        }

        public void setBalanceMoney(Object balanceMoney) {
            this.balanceMoney = balanceMoney;
        }

        public Object getBaoxiao() {
            return baoxiao;
        }

        public void setBaoxiao(Object baoxiao) {
            this.baoxiao = baoxiao;
        }

        public Object getBaoxiaoMemo() {
            return baoxiaoMemo;
        }

        public void setBaoxiaoMemo(Object baoxiaoMemo) {
            this.baoxiaoMemo = baoxiaoMemo;
        }

        public double getBaoxiaoMoney() {
            return baoxiaoMoney;
        }

        public void setBaoxiaoMoney(double baoxiaoMoney) {
            this.baoxiaoMoney = baoxiaoMoney;
        }

        public int getBookStatus() {
            return bookStatus;
        }

        public void setBookStatus(int bookStatus) {
            this.bookStatus = bookStatus;
        }

        public double getBudgetPay() {
            return budgetPay;
        }

        public void setBudgetPay(double budgetPay) {
            this.budgetPay = budgetPay;
        }

        public Object getCancelCause() {
            return cancelCause;
        }

        public void setCancelCause(Object cancelCause) {
            this.cancelCause = cancelCause;
        }

        public Object getCarId() {
            return carId;
        }

        public void setCarId(Object carId) {
            this.carId = carId;
        }

        public Object getCarName() {
            return carName;
        }

        public void setCarName(Object carName) {
            this.carName = carName;
        }

        public Object getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(Object carNumber) {
            this.carNumber = carNumber;
        }

        public int getCarTypeId() {
            return carTypeId;
        }

        public void setCarTypeId(int carTypeId) {
            this.carTypeId = carTypeId;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        public void setCarTypeName(String carTypeName) {
            this.carTypeName = carTypeName;
        }

        public Object getCashMoney() {
            return cashMoney;
        }

        public void setCashMoney(Object cashMoney) {
            this.cashMoney = cashMoney;
        }

        public Object getChannelId() {
            return channelId;
        }

        public void setChannelId(Object channelId) {
            this.channelId = channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public Object getCompanyProfit() {
            return companyProfit;
        }

        public void setCompanyProfit(Object companyProfit) {
            this.companyProfit = companyProfit;
        }

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public Object getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(Object couponMoney) {
            this.couponMoney = couponMoney;
        }

        public Object getCreateOrderName() {
            return createOrderName;
        }

        public void setCreateOrderName(Object createOrderName) {
            this.createOrderName = createOrderName;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public Object getDdMileage() {
            return ddMileage;
        }

        public void setDdMileage(Object ddMileage) {
            this.ddMileage = ddMileage;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Object getEmployCompanyId() {
            return employCompanyId;
        }

        public void setEmployCompanyId(Object employCompanyId) {
            this.employCompanyId = employCompanyId;
        }

        public Object getEmployId() {
            return employId;
        }

        public void setEmployId(Object employId) {
            this.employId = employId;
        }

        public Object getEmployMemo() {
            return employMemo;
        }

        public void setEmployMemo(Object employMemo) {
            this.employMemo = employMemo;
        }

        public Object getEmployName() {
            return employName;
        }

        public void setEmployName(Object employName) {
            this.employName = employName;
        }

        public Object getEmployNo() {
            return employNo;
        }

        public void setEmployNo(Object employNo) {
            this.employNo = employNo;
        }

        public Object getEmployPhone() {
            return employPhone;
        }

        public void setEmployPhone(Object employPhone) {
            this.employPhone = employPhone;
        }

        public Object getEmployPhoto() {
            return employPhoto;
        }

        public void setEmployPhoto(Object employPhoto) {
            this.employPhoto = employPhoto;
        }

        public Object getEmployProfit() {
            return employProfit;
        }

        public void setEmployProfit(Object employProfit) {
            this.employProfit = employProfit;
        }

        public Object getEmployScore() {
            return employScore;
        }

        public void setEmployScore(Object employScore) {
            this.employScore = employScore;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public Object getEndAddressDetail() {
            return endAddressDetail;
        }

        public void setEndAddressDetail(Object endAddressDetail) {
            this.endAddressDetail = endAddressDetail;
        }

        public double getEndLat() {
            return endLat;
        }

        public void setEndLat(double endLat) {
            this.endLat = endLat;
        }

        public double getEndLng() {
            return endLng;
        }

        public void setEndLng(double endLng) {
            this.endLng = endLng;
        }

        public Object getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(Object finishTime) {
            this.finishTime = finishTime;
        }

        public Object getFirstOrderFree() {
            return firstOrderFree;
        }

        public void setFirstOrderFree(Object firstOrderFree) {
            this.firstOrderFree = firstOrderFree;
        }

        public Object getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(Object flightNo) {
            this.flightNo = flightNo;
        }

        public Object getGroupId() {
            return groupId;
        }

        public void setGroupId(Object groupId) {
            this.groupId = groupId;
        }

        public Object getGuoluMoney() {
            return guoluMoney;
        }

        public void setGuoluMoney(Object guoluMoney) {
            this.guoluMoney = guoluMoney;
        }

        /**
         * Returns the full long. Narrowing it to int when passing it on would wrap values above
         * 2,147,483,647 around to negative numbers.
         */
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public Object getIfTaxi() {
            return ifTaxi;
        }

        public void setIfTaxi(Object ifTaxi) {
            this.ifTaxi = ifTaxi;
        }

        /**
         * Returns whatever object was stored, possibly null, so a direct cast to Boolean can throw
         * if another type was put there.
         */
        public Object getIsClosed() {
            return isClosed;
        }

        public void setIsClosed(Object isClosed) {
            this.isClosed = isClosed;
        }

        public int getIsMakePrice() {
            return isMakePrice;
        }

        public void setIsMakePrice(int isMakePrice) {
            this.isMakePrice = isMakePrice;
        }

        public Object getJustKilometres() {
            return justKilometres;
        }

        public void setJustKilometres(Object justKilometres) {
            this.justKilometres = justKilometres;
        }

        public Object getJustMoney() {
            return justMoney;
        }

        public void setJustMoney(Object justMoney) {
            this.justMoney = justMoney;
        }

        public Object getKsMileage() {
            return ksMileage;
        }

        public void setKsMileage(Object ksMileage) {
            this.ksMileage = ksMileage;
        }

        public Object getLasturge() {
            return lasturge;
        }

        public void setLasturge(Object lasturge) {
            this.lasturge = lasturge;
        }

        public Object getMakePrice() {
            return makePrice;
        }

        public void setMakePrice(Object makePrice) {
            this.makePrice = makePrice;
        }

        public Object getMemo() {
            return memo;
        }

        public void setMemo(Object memo) {
            this.memo = memo;
        }

        public Object getMidwayWait() {
            return midwayWait;
        }

        public void setMidwayWait(Object midwayWait) {
            this.midwayWait = midwayWait;
        }

        public Object getMileage() {
            return mileage;
        }

        public void setMileage(Object mileage) {
            this.mileage = mileage;
        }

        public Object getMileagePrice() {
            return mileagePrice;
        }

        public void setMileagePrice(Object mileagePrice) {
            this.mileagePrice = mileagePrice;
        }

        public Object getOperating() {
            return operating;
        }

        public void setOperating(Object operating) {
            this.operating = operating;
        }

        /**
         * Returns the stored reference unchanged; it may be null and is not copied.
         */
        public List<?> getOrderMemos() {
            return orderMemos;
        }

        public void setOrderMemos(List<?> orderMemos) {
            this.orderMemos = orderMemos;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public Object getOrderReview() {
            return orderReview;
        }

        public void setOrderReview(Object orderReview) {
            this.orderReview = orderReview;
        }

        /**
         * Returns the live list, so sorting or editing it in place changes the row's own data. It
         * is null if it was never set.
         */
        public List<OrderStatuslistBean> getOrderStatuslist() {
            return orderStatuslist;
        }

        public void setOrderStatuslist(List<OrderStatuslistBean> orderStatuslist) {
            this.orderStatuslist = orderStatuslist;
        }

        public Object getOtherMoney() {
            return otherMoney;
        }

        public void setOtherMoney(Object otherMoney) {
            this.otherMoney = otherMoney;
        }

        public int getPassengerId() {
            return passengerId;
        }

        public void setPassengerId(int passengerId) {
            this.passengerId = passengerId;
        }

        public String getPassengerName() {
            return passengerName;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
        }

        public String getPassengerPhone() {
            return passengerPhone;
        }

        public void setPassengerPhone(String passengerPhone) {
            this.passengerPhone = passengerPhone;
        }

        public Object getPayType() {
            return payType;
        }

        public void setPayType(Object payType) {
            this.payType = payType;
        }

        public Object getPrePayTypeDetail() {
            return prePayTypeDetail;
        }

        public void setPrePayTypeDetail(Object prePayTypeDetail) {
            this.prePayTypeDetail = prePayTypeDetail;
        }

        /**
         * Always yields a number; 0.0 means either an actual zero or that nothing was stored.
         */
        public double getPreStartPrice() {
            return preStartPrice;
        }

        public void setPreStartPrice(double preStartPrice) {
            this.preStartPrice = preStartPrice;
        }

        public double getPremileage() {
            return premileage;
        }

        public void setPremileage(double premileage) {
            this.premileage = premileage;
        }

        public double getPremileagePrice() {
            return premileagePrice;
        }

        public void setPremileagePrice(double premileagePrice) {
            this.premileagePrice = premileagePrice;
        }

        public double getPrerunTimePrice() {
            return prerunTimePrice;
        }

        public void setPrerunTimePrice(double prerunTimePrice) {
            this.prerunTimePrice = prerunTimePrice;
        }

        public int getPretravelTime() {
            return pretravelTime;
        }

        public void setPretravelTime(int pretravelTime) {
            this.pretravelTime = pretravelTime;
        }

        public Object getRealPay() {
            return realPay;
        }

        public void setRealPay(Object realPay) {
            this.realPay = realPay;
        }

        public Object getRealStartAddress() {
            return realStartAddress;
        }

        public void setRealStartAddress(Object realStartAddress) {
            this.realStartAddress = realStartAddress;
        }

        public Object getRealStartLat() {
            return realStartLat;
        }

        public void setRealStartLat(Object realStartLat) {
            this.realStartLat = realStartLat;
        }

        public Object getRealStartLng() {
            return realStartLng;
        }

        public void setRealStartLng(Object realStartLng) {
            this.realStartLng = realStartLng;
        }

        public Object getRentalCompanyId() {
            return rentalCompanyId;
        }

        public void setRentalCompanyId(Object rentalCompanyId) {
            this.rentalCompanyId = rentalCompanyId;
        }

        public Object getRentalCompanyName() {
            return rentalCompanyName;
        }

        public void setRentalCompanyName(Object rentalCompanyName) {
            this.rentalCompanyName = rentalCompanyName;
        }

        public boolean isReview() {
            return review;
        }

        public void setReview(boolean review) {
            this.review = review;
        }

        public Object getReviewContent() {
            return reviewContent;
        }

        public void setReviewContent(Object reviewContent) {
            this.reviewContent = reviewContent;
        }

        public Object getRunTime() {
            return runTime;
        }

        public void setRunTime(Object runTime) {
            this.runTime = runTime;
        }

        public Object getRunTimePrice() {
            return runTimePrice;
        }

        public void setRunTimePrice(Object runTimePrice) {
            this.runTimePrice = runTimePrice;
        }

        /**
         * The raw String is returned unparsed, so any date or time handling is left to the caller.
         */
        public String getServerTime() {
            return serverTime;
        }

        public void setServerTime(String serverTime) {
            this.serverTime = serverTime;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public int getServiceTypeId() {
            return serviceTypeId;
        }

        public void setServiceTypeId(int serviceTypeId) {
            this.serviceTypeId = serviceTypeId;
        }

        public String getShowPhone() {
            return showPhone;
        }

        public void setShowPhone(String showPhone) {
            this.showPhone = showPhone;
        }

        public Object getSignMoney() {
            return signMoney;
        }

        public void setSignMoney(Object signMoney) {
            this.signMoney = signMoney;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public Object getStartAddressDetail() {
            return startAddressDetail;
        }

        public void setStartAddressDetail(Object startAddressDetail) {
            this.startAddressDetail = startAddressDetail;
        }

        public double getStartLat() {
            return startLat;
        }

        public void setStartLat(double startLat) {
            this.startLat = startLat;
        }

        public double getStartLng() {
            return startLng;
        }

        public void setStartLng(double startLng) {
            this.startLng = startLng;
        }

        public String getStartPlaceToDriverDistanceStr() {
            return startPlaceToDriverDistanceStr;
        }

        public void setStartPlaceToDriverDistanceStr(String startPlaceToDriverDistanceStr) {
            this.startPlaceToDriverDistanceStr = startPlaceToDriverDistanceStr;
        }

        public Object getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(Object startPrice) {
            this.startPrice = startPrice;
        }

        public Object getStartWait() {
            return startWait;
        }

        public void setStartWait(Object startWait) {
            this.startWait = startWait;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Like getOrderStatuslist, this returns the live list or null. The element type differs,
         * so results from the two getters cannot be merged into one typed list without conversion.
         */
        public List<StatusListBean> getStatusList() {
            return statusList;
        }

        public void setStatusList(List<StatusListBean> statusList) {
            this.statusList = statusList;
        }

        public Object getTrainNo() {
            return trainNo;
        }

        public void setTrainNo(Object trainNo) {
            this.trainNo = trainNo;
        }

        /**
         * Like isReview, a boolean getter in isX form. treatmentDate beside it is an Object, and
         * the two are not checked against each other here.
         */
        public boolean isTreatment() {
            return treatment;
        }

        public void setTreatment(boolean treatment) {
            this.treatment = treatment;
        }

        public Object getTreatmentDate() {
            return treatmentDate;
        }

        public void setTreatmentDate(Object treatmentDate) {
            this.treatmentDate = treatmentDate;
        }

        public Object getUnionpayMoney() {
            return unionpayMoney;
        }

        public void setUnionpayMoney(Object unionpayMoney) {
            this.unionpayMoney = unionpayMoney;
        }

        /**
         * Returns Object here, whereas the nested status records return their updated value as
         * String, so code handling both must treat them differently.
         */
        public Object getUpdated() {
            return updated;
        }

        public void setUpdated(Object updated) {
            this.updated = updated;
        }

        public Object getUseType() {
            return useType;
        }

        public void setUseType(Object useType) {
            this.useType = useType;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public Object getVoiceHttpPath() {
            return voiceHttpPath;
        }

        public void setVoiceHttpPath(Object voiceHttpPath) {
            this.voiceHttpPath = voiceHttpPath;
        }

        public Object getVoiceId() {
            return voiceId;
        }

        public void setVoiceId(Object voiceId) {
            this.voiceId = voiceId;
        }

        public Object getWaitPrice() {
            return waitPrice;
        }

        public void setWaitPrice(Object waitPrice) {
            this.waitPrice = waitPrice;
        }

        public Object getWeixinMoney() {
            return weixinMoney;
        }

        public void setWeixinMoney(Object weixinMoney) {
            this.weixinMoney = weixinMoney;
        }

        public Object getYuanchengMoney() {
            return yuanchengMoney;
        }

        public void setYuanchengMoney(Object yuanchengMoney) {
            this.yuanchengMoney = yuanchengMoney;
        }

        public Object getZhuanchePrePay() {
            return zhuanchePrePay;
        }

        public void setZhuanchePrePay(Object zhuanchePrePay) {
            this.zhuanchePrePay = zhuanchePrePay;
        }

        /**
         * Static nested inside RowsBean, so it is referred to as
         * YuyueOrderItemBean.RowsBean.OrderStatuslistBean. Every field is a String or an int, so a
         * new instance reads null or 0 for each.
         */
        public static class OrderStatuslistBean {
            public String created;
            public int id;
            public String memo;
            public String operator;
            /**
             * An int, not the long used for RowsBean.id, so it spans only up to 2,147,483,647.
             */
            public int orderId;
            public String orderNo;
            /**
             * Independent of the enclosing row's status. A row may list several records with
             * differing values here, and no ordering among them is enforced.
             */
            public int status;
            public String updated;

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getOperator() {
                return operator;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getUpdated() {
                return updated;
            }

            public void setUpdated(String updated) {
                this.updated = updated;
            }
        }

        /**
         * Field-for-field the same as OrderStatuslistBean but a separate class. Converting between
         * the two means copying each of the eight fields, and changing one class does not change
         * the other.
         */
        public static class StatusListBean {
            public String created;
            public int id;
            public String memo;
            public String operator;
            /**
             * Also an int, so the same range limit applies as for OrderStatuslistBean.orderId.
             */
            public int orderId;
            public String orderNo;
            public int status;
            public String updated;

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getOperator() {
                return operator;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Returns a String here, whereas RowsBean.getUpdated returns Object.
             */
            public String getUpdated() {
                return updated;
            }

            public void setUpdated(String updated) {
                this.updated = updated;
            }
        }
    }
}
