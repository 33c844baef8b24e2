// Stand-in for the Baidu navi SDK class com.baidu.navisdk.framework.message.bean.CommuteGuideMessage.
package com.baidu.navisdk.framework.message.bean;

public class CommuteGuideMessage {
}
