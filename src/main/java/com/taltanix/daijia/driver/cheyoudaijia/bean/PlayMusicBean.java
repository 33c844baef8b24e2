package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * Every field is a String, so distance must arrive as ready text.
 */
public class PlayMusicBean {
	
	public String orderType;//拼车或者是默认的优享的半预约　或者点预约的片刻代驾　代驾接单　区分
	public String intentType;//普通单，无微信订单的区分
	public String distance;//就不写单位了，播报时加个km
	public String fromPlace;
	public String toPlace;
	public String detailType;//表明播报哪一种信息,take 是接单时播报　arriv 是到达用户的时候播报
}
