package com.garbetra.common.utils

/**
 * Holds the ids that the tips notification channel and its notifications share.
 */
object TipsNotificationConstants {

    const val CHANNEL_ID = "oceg_tips_notification_channel_1986"

    const val NOTIFICATION_ID = 1
}
