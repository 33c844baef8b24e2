package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * Plain data holder with public fields and no behaviour. Many amounts and times are Strings while
 * others are doubles, so callers must parse the String ones before doing arithmetic.
 */
public class NeedInfoBean {
	public long id;
	public long orderNumber;// '订单号',
	public String createOrderName;// '下单流水号',
	public String company;// '客户名称',
	public String companyId;// '客状id',
	public String userPhone;// '客户电话',
	public String fromPlace;// '上车地点，起始地点名称',
	public String fromPlaceDetail;// '上车地点详细地址',
	public String toPlace;// '目的地点，目的地名称',
	public String toPlaceDetail;// '目的地点详细地址',
	public String memo;// '备注',
	public long driverId;// '司机id',
	public long clientId;// '乘客id',
	public String clientName;
	public String clientPhone;
	public String driverName;// '司机名称',
	public String driverRealName;// '司机真实名称',
	public String driverPhone;// '司机电话',
	public String driverPhoto;// '司机照片',
	public String driverStarLevel;
	public int status;//状态 1,创建，2，允许抢单，5，订单结束，6，取消
	public String area;// '区域',
	public String memberType;
	public String orderType;
	public String orderCarType;// '订单车辆类型',
	public String ocarTypeDetail;// '订单车辆类型明细',
	public String prePayTypeDetail;// '下单 支付方式  （第一段） 支付明细',
	public String afterPayTypeDetail;// '订单结束    支付方式（第二段） 支付明细',
	public String preAndAfterPayType;// '支付方式汇总',
	public String carNumber;// '车牌号',
	public String travelPrice;// '总费用',
	public String mileagePrice;// '超公里数费用',
	public String waitedPrice;// '等待时间总费用',
	public String justMoney;// '基础路程费',
	/**
	 * mileage is a double, but justKilometres is a String, so comparing the two needs a parse
	 * first.
	 */
	public double mileage;// '行程总公里数 , 已支付里程 ',
	public String justKilometres;// '基础公里数',
	public String waitedTime;// '等待时间总长度(分)',
	public String waitedZtTime;
	public String travelTime;// '行程总时间',
	public String finishTime;// '反馈结束时间，12:30',
	public String finishTimeHI;// '反馈结束时间，12小时制',
	public String startDriveDate;// '开车日期，9月16日',
	public String arrivePlaceDate;// '到达目的地时间： 反馈结束时间',
	public String treatmentDate;// '服务时间',
	public String serverTimeMDHI;// '下单时间(单位:月日12小时制)',
	public String serverTimeHI;// '下单时间(12小时制)',
	public String fromSource;// '订单来源（两种:web,手机端,数据为Y或者N）
	public String lasturge;// '催单提示，例如：超过5分钟的',
	public String driverWorkno;//司机工号
	public boolean hasHandelWarm;
	public boolean baoxiao;//是否开通报销
	public boolean hasbeenRate;//是否已经评论
	public boolean refused;//是否已被拒绝订单
	public boolean fixPrice;
	public String wxid;
	public String baoxiaoMemo;
	public String baoxiaoCash;
	public boolean hasVisited;//已经送到
	public boolean hasToPlace;

	public long created;
	public long updated;
	public long serverTime;
	public double toPlaceLongitude;///目标经纬度（高德坐标系）
	public double toPlaceLatitude;///目标经纬度（高德坐标系）

	public double clientLongitude;///下单点经纬度（高德坐标系）
	public double clientLatitude;///下单点经纬度（高德坐标系）
	public double shouldCash;///'应收费用',
	public double balanceMoney;///'余额',收到的费用
	public double weixinMoney;///'微信支付金额',
	public double alipayMoney;///'支付宝支付金额',
	public double cashMoney;///'现金支付金额',
	public double unionpayMoney;///'银联支付金额',
	public double couponMoney;///'优惠券',实收中
	public double guoluMoney;///'过路费',
	public double signMoney;///'签单金额',
	public double ywxFee;
	public double djxFee;
	public double bestpayMoney;///'翼支付金额',
	public double otherMoney;///'其他金额',
	public double realCash;///'实收费用',
	public double startPrice;///'起步价',
	public double preAndAfterPayMoney;// '下单时的支付金额，包括授权支付金额',


	public double yuanchengMoney;///'远程收费';
	public String customerWaitedTime;//顾客等待时间,分钟
	/**
	 * The driver position is kept as Strings in a different coordinate system from the double
	 * coordinates above. It has to be parsed and converted before it can be compared with them.
	 */
	public String driverLongitude;//司机经纬度（百度坐标系）
	public String driverLatitude;//司机经纬度（百度坐标系）
	public boolean treatment;
}
