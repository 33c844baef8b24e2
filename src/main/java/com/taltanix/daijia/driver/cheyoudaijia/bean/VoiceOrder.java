/*
 * Serializable record of one audio item and its related order data. Gson fills voiceSec from the
 * JSON key timeLength through @SerializedName, while every other field binds by its own name.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoiceOrder implements Serializable {

    public Long id;// 音频唯一ID
    public long companyId;//公司id
    public String companyName;//公司名称
    // 抢单状态
    public long state;
    public String passengerPhone;// 乘客电话
    public long time;// 时间
    public String times;// 时间格式化
    @SerializedName("timeLength")
    public int voiceSec;// 音频时长
    public long voicestate;// 音频收听状态
    public String path;// 音频存放相对路径
    public String httppath;
    public String type;// 对象类型标识
}
