package com.calmeto.mobile;

/**
 * Names the notification side of the push client in its log tag (see ShowNotificationImpl);
 * showing notifications is left to the app, which receives them as broadcasts.
 */
public class Notifier {
}
