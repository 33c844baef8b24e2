/*
 * Holds the login token, its refresh time, a withdrawal flag and an AlliancePayment.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class LoginResult {
    //登录
    public String employToken;
    public int refreshTokenTime;
    /**能否提现*/
    public int isOpenDraw;
    public AlliancePayment alliancePayment;
}
