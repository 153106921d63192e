package com.solteno.service;

import android.service.notification.NotificationListenerService;

public class NotificationListener extends NotificationListenerService {
}
