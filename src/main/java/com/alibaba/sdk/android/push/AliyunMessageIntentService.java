/*
 * A base IntentService that turns push-channel intents into calls on abstract callbacks that a
 * subclass implements. onHandleIntent dispatches by action string to one of three handlers: a
 * received message, an opened notification or a removed notification. Other or empty actions are
 * only logged. A received message carries a JSON body whose type field picks the path: type 1 is
 * built into a notification that is shown or passed to onForegroundMessage, and type 2 is parsed
 * as a custom message and handed to onMessage. Each handler catches Throwable, so a bad intent is
 * logged and does not fail the service.
 */
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import logging.SdkLogger;

import config.AppConfig;

import app.device.JsonUtils;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import manager.PushManager;

import notify.AppStateUtils;
import notify.NotificationBuilder;
import notify.NotifyMessage;

public abstract class AliyunMessageIntentService extends IntentService {
	public static final String TAG = "MPS:AliyunMessageIntentService";
	public static SdkLogger logger = SdkLogger.getLogger(TAG);

	/**
	 * Created once per service instance in the constructor and used to display type-1
	 * notifications.
	 */
	public NotificationBuilder notificationBuilder;

	public AliyunMessageIntentService() {
		super(TAG);
		notificationBuilder = new NotificationBuilder();
	}

  /**
   * 消息回调
   */
	public abstract void onMessage(Context context, CPushMessage message);

  /**
   * 通知打开回调
   */
	public abstract void onNotificationOpened(Context context, String title, String summary,String extraMap);

  /**
   * 通知删除回调
   */
	public abstract void onNotificationRemoved(Context context,String messageId);

	/**
	 * 通知点击回调
	 * */
	public abstract void onNotificationClicked(Context context,String title,String summary,String extraMap);

	public abstract void onNotification(Context context, String title, String summary,
			Map<String, String> map);

	public abstract void onForegroundMessage(Context context, String title, String summary,
												Map<String, String> map,int id,String taskId,String msgId);

	@Override
	public void onHandleIntent(Intent intent) {
		// IntentService calls this on its worker thread, one intent at a time, so callbacks may do
		// blocking work.
		String action = intent.getAction();
		if (TextUtils.isEmpty(action)) {
			logger.warn("Action is null, return.");
			return;
		}
		if ("com.alibaba.sdk.android.push.RECEIVE".equals(action)) {
			handleReceive(intent);
		} else if ("com.alibaba.push2.action.NOTIFICATION_OPENED".equals(action)) {
			handleNotificationOpen(intent);
		} else if ("com.alibaba.push2.action.NOTIFICATION_REMOVED".equals(action)) {
			handleNotificationRemove(intent);
		} else {
			logger.warn("Invalid action");
		}

	}

	/**
	 * 处理推送消息
	 */
	private void handleReceive(Intent intent) {
		try {
			logger.info("handle message");
			String messageId = intent
					.getStringExtra("id");
			logger.info("messageId:" + messageId);
			if (TextUtils.isEmpty(messageId)) {
				logger.warn("Null messageId!");
				return;
			}

			String body = intent.getStringExtra("body");
            String task_id = intent.getStringExtra("task_id");
            String extData = intent.getStringExtra("extData");
			logger.debug("[AMS]msg receive:" + body);
			if (TextUtils.isEmpty(body)) {
				logger.warn("json body is Empty!");
				return;
			}

			// If the body is not valid JSON, map stays null. The map.get below then throws, which
			// the catch treats like a bad type and returns.
			Map<String, String> map = null;
			try {
				JSONObject jsonObject = new JSONObject(body);
				map = JsonUtils.toStringMap(jsonObject);
			} catch (JSONException e) {
				logger.error("Parse json error:", e);
			}

			int type = 1;
			try {
				type = Integer.parseInt(map.get("type"));
			} catch (Throwable e) {
				logger.error("Wrong message Type Define!", e);
				return;
			}

			// The do-not-disturb check comes after the type is parsed, so messages of any type are
			// dropped while it is on.
			if (PushManager.getInstance().isDoNotDisturb()) {
				logger.info("[AMS]Push received in DoNotDisturb time window, ignored.");
				return;
			}

            // The raw task_id and extData extras are added to the map, possibly as null values,
            // before it is handed to the builders.
            map.put("task_id", task_id);
            map.put("extData", extData);

            final AppConfig config = AppConfig.getConfig();
			if (type == 1) {
				NotifyMessage message = null;
				try {
					String appId = config.getAppId();
                    message = NotificationBuilder.buildNotification(getApplicationContext(), map, appId,messageId);
                    if (message == null) {
                        logger.warn("Notify title is null or server push data Error appId =  "+appId);
                        return;
                    }
					// When the message does not allow foreground display and the app is in the
					// foreground, no notification is shown. The subclass gets onForegroundMessage
					// instead, and onNotification is not called.
					if (!message.isAllowForeground() && AppStateUtils.isForeground(getApplicationContext())) {
						logger.debug("do not build notification when app in foreground");
						onForegroundMessage(getApplicationContext(),
								message.getTitle(),
								message.getContent(), message.getExtraMap(), message.getId(), message.getTaskId(), message.getMessageId());
                        return;
                    }

                    // The notification is shown before onNotification runs; a RuntimeException in
                    // either is logged and ends handling.
                    notificationBuilder.showNotification(getApplicationContext(), message);
					onNotification(getApplicationContext(), message.getTitle(), message.getContent(), message.getExtraMap());
				} catch (RuntimeException e) {
					logger.error("Notify message error:", e);
					return;
				}

			} else if (type == 2) {
				// 自定义消息, 无 notify 操作
				String appId = config.getAppId();
                CPushMessage message = null;
				try {
                    message = NotificationBuilder.parseMessage(map, appId, messageId);
                    if (message == null) {
						return;
					}
                    // UT上报
                    try {
                        String deviceId = config.getDeviceId();
                        logger.utLog("messageId=" + message.getMessageId()
                                + ";appId=" + message.getAppId()
                                + ";deviceId=" + deviceId
                                + ";messageType=msg", null, 1);
                    } catch (Throwable e) {
                        logger.error("ut log error", e);
                    }

                    onMessage(getApplicationContext(), message);
                } catch (Throwable e) {
					logger.error("Custom message parse error:", e);
				}
			} else {
				logger.warn("Wrong message Type Define!");
			}

		} catch (Throwable e) {
			logger.error("handleReceiveActionException", e);
		}
	}

	/**
	 * 处理通知打开事件
	 */
	private void handleNotificationOpen(Intent intent) {
		try {
			String title = intent
					.getStringExtra("title");
			String summary = intent
					.getStringExtra("summary");
            final String extMap = intent
					.getStringExtra("extraMap");

			// Open type 4 is reported as a click through onNotificationClicked. Every other value,
			// including the default 1 when the extra is missing, goes to onNotificationOpened.
			int openType = intent.getIntExtra("notificationOpenType", 1);
			if(4 == openType){
				logger.info("notification opened without action");
				onNotificationClicked(getApplicationContext(), title, summary, extMap);
			} else {
				logger.info("notification opened");
				onNotificationOpened(getApplicationContext(), title, summary, extMap);
			}
        } catch (Throwable e) {
			logger.error("Handle notification open action failed.", e);
		}
	}

	private void handleNotificationRemove(Intent res) {
			
		try {
			String messageId = res.getStringExtra("messageId");
			// Throwing sends an empty messageId to the catch below, so onNotificationRemoved is
			// skipped and an error is logged.
			if (TextUtils.isEmpty(messageId)) {
				throw new Exception("msgId null");
			}
			onNotificationRemoved(getApplicationContext(), messageId);
	
			logger.info("Delete message! --" + messageId);
		} catch (Throwable e) {
			logger.error("Handle notification Remove action failed.", e);
		}
	}

}
