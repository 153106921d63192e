package com.solteno.service;

import android.service.notification.NotificationListenerService;

/**
 * The app's notification listener. Once the user enables it, MediaSessionManager hands this app
 * the active media sessions (getActiveSessions with this component).
 */
public class NotificationListener extends NotificationListenerService {
}
