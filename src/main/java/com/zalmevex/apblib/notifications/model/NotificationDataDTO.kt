package com.zalmevex.apblib.notifications.model

/**
 * One notice of the retailer's notice inbox, as the notice list shows it.
 */
class NotificationDataDTO
