/*
 * Immutable holder of one notification id as a plain int.
 */
package com.opera.app.notification;

public class NotificationRemovedEvent
{
    public final int notificationId;

    public NotificationRemovedEvent(int notificationId)
    {
        this.notificationId = notificationId;
    }
}
