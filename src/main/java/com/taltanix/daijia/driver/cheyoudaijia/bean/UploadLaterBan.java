package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * 质检图片上传结果，只用到外层的 code/message
 */
public class UploadLaterBan {
}
