package unnamed;

import android.app.Notification;

/**
 * Holds the notification id, the foreground service type and the notification shown while work
 * runs in the foreground.
 */
public final class ForegroundInfo {

  public final int mNotificationId;

  public final Notification mNotification;

  public final int mForegroundServiceType;

  /**
   * @param notificationId The id of the notification.
   * @param foregroundServiceType The type of the foreground service.
   * @param notification The notification to show.
   */
  public ForegroundInfo(int notificationId, int foregroundServiceType,
          Notification notification) {
    mNotificationId = notificationId;
    mNotification = notification;
    mForegroundServiceType = foregroundServiceType;
  }

  /**
   * Two infos are equal only when the id, the service type and the notification all match.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ForegroundInfo that = (ForegroundInfo) o;

    if (mNotificationId != that.mNotificationId) return false;
    if (mForegroundServiceType != that.mForegroundServiceType) return false;
    // mNotification must be non-null: both equals and hashCode dereference it.
    return mNotification.equals(that.mNotification);
  }

  @Override
  public int hashCode() {
    // Combines the same three fields that equals compares, so equal infos hash alike.
    int result = mNotificationId;
    result = 31 * result + mForegroundServiceType;
    result = 31 * result + mNotification.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "ForegroundInfo{"
        + "mNotificationId="
        + mNotificationId
        + ", mForegroundServiceType="
        + mForegroundServiceType
        + ", mNotification="
        + mNotification
        + '}';
  }
}
