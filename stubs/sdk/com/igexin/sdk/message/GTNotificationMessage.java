// Stand-in for the Getui push SDK's GTNotificationMessage: a notification that arrived or was clicked.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
