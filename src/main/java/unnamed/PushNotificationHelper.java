/*
 * Turns push-notification intents into shown, queued, refreshed or removed notifications. Intents
 * are queued through dispatchIntent and then routed by action in handleAction. New pushes go
 * through showNow, then deliver, then postNotification: stats and receive time first, then skip
 * rules, then the lock-screen and recent-activity gate, then posting. Notifications refused by the
 * gate wait in the pending queue until SHOW_PENDING_NOTIFICATIONS drains it. Below Android M, a
 * legacy dispatcher also stores each posted non-popup notification so BUMP_ACTIVE_NOTIFICATIONS
 * can re-deliver it; the static prefs hold the push and activity times the checks read.
 */
package unnamed;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.opera.app.notification.NotificationRemovedEvent;
import com.opera.app.notification.PushNotificationInternalReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class PushNotificationHelper {
	/**
	 * Ten seconds, which is 10000 ms. canShowNotification treats an activity started within this
	 * window as recent.
	 */
	public static final int TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(10);
	/**
	 * Lazily created preferences that every use casts to SharedPreferences. They are shared by all
	 * instances and static methods.
	 */
	public static final LazyCache prefs;

	public final Context context;
	public final LegacyDispatcher legacyDispatcher;
	public final NotificationQueue queue;
	public final PendingNotificationStore pendingStore;

	static {
		ServiceFactory factory = new ServiceFactory(20);
		Object empty = DefaultsHolder.SENTINEL;
		prefs = new LazyCache(factory);
	}

	/**
	 * Keeps the application context rather than the one passed in. The legacy dispatcher exists
	 * only below Android M (API 23) and is null otherwise, and each legacy branch checks for that
	 * before use.
	 */
	public PushNotificationHelper(Context context) {
		this.context = context.getApplicationContext();
		this.pendingStore = new PendingNotificationStore(this.context, 12);
		this.queue = new NotificationQueue(this.context, pendingStore);
		this.legacyDispatcher = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				? new LegacyDispatcher(this.queue) : null;
	}

	/**
	 * With a null target the intent carries only the action. Extras are copied only from a
	 * non-empty bundle.
	 */
	public static Intent createIntent(Context context, String action,
			Class<?> target, Bundle args) {
		Intent intent = new Intent(action);
		if (target != null) {
			intent.setClass(context, target);
		}
		if (args != null && !args.isEmpty()) {
			intent.putExtras(args);
		}
		return intent;
	}

	public static void dispatchIntent(Context context, Intent intent) {
		// Handled in order on a background thread (icon loads block): TaskRunnable kind 18 hands
		// the intent to PushIntentHandler, which reaches handleAction.
		AppServices.serialExecutor.execute(new TaskRunnable(context, 18, intent));
	}

	/**
	 * Returns whether the last recorded push lies within timeoutMs of now. A stored time in the
	 * future is clamped to now and written back, so the difference is never negative.
	 */
	public static boolean isPushRecent(long timeoutMs) {
		long now = System.currentTimeMillis();
		long lastPushReceivedTime = ((SharedPreferences) prefs.get())
				.getLong("NOTIFICATION_PUSH_RECEIVED_TIME", -1);
		// With no stored time, this falls back to last_mini_upgrade_time from the new prefs, then
		// from the legacy prefs. A result below 1 counts as now and is not stored, so any
		// timeoutMs of 0 or more returns true.
		if (lastPushReceivedTime < 0) {
			var instance = AppServices.getInstance();
			long legacyTime = instance.legacyPrefs.getLong("last_mini_upgrade_time", 0);
			lastPushReceivedTime = instance.prefs.getLong("last_mini_upgrade_time", legacyTime);
			if (lastPushReceivedTime < 1) {
				lastPushReceivedTime = now;
			} else {
				((SharedPreferences) prefs.get()).edit().putLong("NOTIFICATION_PUSH_RECEIVED_TIME",
						lastPushReceivedTime).apply();
			}
		} else if (lastPushReceivedTime > now) {
			((SharedPreferences) prefs.get()).edit().putLong("NOTIFICATION_PUSH_RECEIVED_TIME",
					now).apply();
			lastPushReceivedTime = now;
		}
		// The bound is inclusive. For example, a push stored 4000 ms ago with timeoutMs 10000
		// gives 4000 <= 10000, so the result is true.
		return now - lastPushReceivedTime <= timeoutMs;
	}

	/**
	 * Only an UNLOCKED showState is gated; any other state returns true. Such a notification is
	 * refused while the keyguard is locked, or when an activity started less than TIMEOUT_MS ago.
	 * For example, a start 3000 ms ago gives 3000 < 10000 and returns false. A missing start time
	 * reads as 0 and never counts as recent.
	 */
	public static boolean canShowNotification(Context context,
			PushNotification notification) {
		boolean lockedOrRecent = false;
		if (notification.showState == ShowState.UNLOCKED) {
			KeyguardManager keyguard = (KeyguardManager) context.getSystemService(
					Context.KEYGUARD_SERVICE);
			// API 28 and later use isKeyguardLocked; older versions use
			// inKeyguardRestrictedInputMode.
			lockedOrRecent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
					? keyguard.isKeyguardLocked() : keyguard.inKeyguardRestrictedInputMode();
			lockedOrRecent = lockedOrRecent || (System.currentTimeMillis()
					- ((SharedPreferences) prefs.get()).getLong("last_activity_start_time", 0)) < TIMEOUT_MS;
		}
		return !lockedOrRecent;
	}

	public void handleAction(Intent intent) {
		Handler handler = MainThread2.handler;
		Random random = IntentOrigin.random;
		String action = intent != null ? intent.getAction() : null;
		// A null intent or action does nothing, and so does any action not listed below. NEW,
		// REFRESH and REMOVE also return early when the intent has no extras.
		if (action == null) return;
		Bundle args = intent.getExtras();
		switch (action) {
			case "com.opera.app.notification.BUMP_ACTIVE_NOTIFICATIONS": {
				// Stored active notifications exist only below Android M. They are loaded while
				// holding the storage lock and delivered after the lock is released, with
				// ignoreShowState true so postNotification posts no code-5 event.
				if (legacyDispatcher != null) {
					NotificationQueue dispatcherQueue = legacyDispatcher.queue;
					ArrayList<PushNotification> active;
					synchronized (dispatcherQueue.storage) {
						active = ((NotificationStorage) dispatcherQueue.storage.get())
								.load(dispatcherQueue.context, dispatcherQueue.store);
					}
					for (PushNotification notification : active) {
						deliver(context, notification, true);
					}
				}
				break;
			}
			case "com.opera.app.notification.SHOW_PENDING_NOTIFICATIONS": {
				ArrayList<PushNotification> pending = queue.getPending();
				if (pending.isEmpty()) return;
				boolean dropCheckRequired = false;
				// Drops notifications that shouldSkip rejects and stops after the first successful
				// delivery. One action therefore shows at most one pending notification, and the
				// rest wait for the next SHOW_PENDING_NOTIFICATIONS.
				for (Iterator<PushNotification> it = pending.iterator(); it.hasNext(); ) {
					PushNotification notification = it.next();
					if (notification.shouldSkip(true)) {
						it.remove();
						dropCheckRequired = true;
						continue;
					}
					if (deliver(context, notification, false)) {
						it.remove();
						dropCheckRequired = true;
						break;
					}
				}
				// The queue is written back only when an entry was removed, not after failed
				// deliveries alone.
				if (dropCheckRequired) {
					queue.saveAll(pending);
				}
				break;
			}
			case "com.opera.app.notification.NEW_PUSH_NOTIFICATION": {
				if (args == null) return;
				try {
					showNow(context, pendingStore.parse(context, args, true));
				} catch (IllegalArgumentException e) {
					// parse throws IllegalArgumentException for extras it cannot use. Unless
					// "report_stats" is false (it defaults to true), two stats events with codes 3
					// and then 2 are posted, carrying the origin code chosen below.
					if (args.getBoolean("report_stats", true)) {
						PushOrigin pushOrigin = PushOrigin.fromValue(args.getInt("origin", -1));
						int origin;
						// FIREBASE maps to 2, MIPUSH to 4 and OPUSH to 5; any other origin,
						// including a missing one read as -1, maps to 1.
						if (pushOrigin == PushOrigin.FIREBASE) {
							origin = 2;
						} else if (pushOrigin == PushOrigin.MIPUSH) {
							origin = 4;
						} else if (pushOrigin == PushOrigin.OPUSH) {
							origin = 5;
						} else {
							origin = 1;
						}
						StatsEvent event = new StatsEvent();
						event.eventType = 3;
						event.originCode = origin;
						EventDispatcher.postSafely(event);
						event = new StatsEvent();
						event.eventType = 2;
						event.originCode = origin;
						EventDispatcher.postSafely(event);
					}
				}
				break;
			}
			case "com.opera.app.notification.REFRESH_PUSH_NOTIFICATION": {
				if (args == null) return;
				PushNotification notification;
				try {
					notification = pendingStore.parse(context, args, true);
				} catch (IllegalArgumentException e) {
					return;
				}
				// A refresh passes ignoreShowState true, so postNotification skips its code-5
				// event. A code-4 event is posted only after a successful post with stats enabled.
				if (postNotification(context, notification, true) && notification.reportStats) {
					ClassMonitor builder = new ClassMonitor(4, notification);
					builder.reset();
					EventDispatcher.postSafely((StatsEvent) builder.target);
				}
				break;
			}
			case "com.opera.app.notification.REMOVE_NOTIFICATION": {
				if (args == null) return;
				// A missing "id" reads as 0.
				int id = args.getInt("id");
				if (legacyDispatcher != null) {
					legacyDispatcher.cancelNotification(id);
				}
				String groupId = args.getString("group_id");
				cancelGroup:
				if (!TextUtils.isEmpty(groupId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					NotificationManager manager = (NotificationManager)
							context.getSystemService(Context.NOTIFICATION_SERVICE);
					try {
						StatusBarNotification[] active = manager.getActiveNotifications();
						if (active != null && active.length > 0) {
							StatusBarNotification groupNotification = null;
							for (StatusBarNotification n : active) {
								Notification notification = n.getNotification();
								if (TextUtils.equals(groupId, notification.getGroup())) {
									// A non-summary member of the group is still shown
									if ((notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0) {
										break cancelGroup;
									}
									groupNotification = n;
								}
							}
							if (groupNotification != null) {
								manager.cancel(groupNotification.getTag(), groupNotification.getId());
							}
						}
					} catch (Exception ignored) {}
				}
				// Posted whenever extras are present, whether or not anything was cancelled.
				EventDispatcher.postSafely(new NotificationRemovedEvent(id));
				break;
			}
		}
	}

	/**
	 * Posts a code-3 stats event first. For non-news notifications it then stamps
	 * NOTIFICATION_PUSH_RECEIVED_TIME, which isPushRecent reads, before shouldSkip(false) can
	 * reject the notification. Returns whether the notification was posted.
	 */
	public boolean showNow(Context context, PushNotification notification) {
		if (notification.reportStats) {
			ClassMonitor builder = new ClassMonitor(3, notification);
			canShowNotification(context, notification);
			builder.reset();
			EventDispatcher.postSafely((StatsEvent) builder.target);
		}
		if (!(notification instanceof NewsPushNotification)) {
			((SharedPreferences) prefs.get()).edit().putLong("NOTIFICATION_PUSH_RECEIVED_TIME",
					System.currentTimeMillis()).apply();
		}
		if (notification.shouldSkip(false)) {
			return false;
		}
		return deliver(context, notification, false);
	}

	/**
	 * A refused non-news notification moves to the end of the pending queue: removing an equal
	 * entry before adding keeps it from being stored twice, and onDismiss is called. A refused
	 * news notification is dropped. ignoreShowState is passed on unchanged.
	 */
	public boolean deliver(Context context, PushNotification notification,
			boolean ignoreShowState) {
		if (!canShowNotification(context, notification)) {
			if (!(notification instanceof NewsPushNotification)) {
				ArrayList<PushNotification> pending = queue.getPending();
				pending.remove(notification);
				pending.add(notification);
				queue.saveAll(pending);
				notification.onDismiss();
			}
			return false;
		}
		return postNotification(context, notification, ignoreShowState);
	}

	public boolean postNotification(Context context, PushNotification notification,
			boolean ignoreShowState) {
		// If updateLauncherBadge returns false, this posts a code-2 stats event when stats are
		// enabled and returns false without posting.
		boolean result = notification.updateLauncherBadge();
		boolean needStats = notification.reportStats;
		if (!result) {
			if (needStats) {
				ClassMonitor builder = new ClassMonitor(2, notification);
				canShowNotification(context, notification);
				builder.reset();
				EventDispatcher.postSafely((StatsEvent) builder.target);
			}
			return false;
		}
		LegacyDispatcher dispatcher = legacyDispatcher;
		String group = notification.groupId;
		// The delete intent sends a dismissal to REMOVE_NOTIFICATION with the id and group, so the
		// legacy record and an orphaned group summary can be cleared. A random request code keeps
		// each PendingIntent distinct instead of reusing an earlier one with the same action and
		// target.
		if (dispatcher != null || notification.timeout > 0 || !TextUtils.isEmpty(group)) {
			Bundle args = new Bundle();
			args.putInt("id", notification.id);
			if (!TextUtils.isEmpty(group)) {
				args.putString("group_id", group);
			}
			Intent intent = createIntent(context, "com.opera.app.notification.REMOVE_NOTIFICATION",
					PushNotificationInternalReceiver.class, args);
			notification.deleteIntent = PendingIntent.getBroadcast(context,
					IntentOrigin.random.nextInt(), intent, PendingIntent.FLAG_IMMUTABLE);
		}
		if (!ignoreShowState && needStats) {
			ClassMonitor builder = new ClassMonitor(5, notification);
			builder.reset();
			EventDispatcher.postSafely((StatsEvent) builder.target);
		}
		notification.notifyGroup(context);
		if (dispatcher != null && !notification.popup) {
			NotificationQueue dispatcherQueue = dispatcher.queue;
			List<PushNotification> list = Collections.singletonList(notification);
			// Written under the same storage lock that BUMP_ACTIVE_NOTIFICATIONS reads under.
			synchronized (dispatcherQueue.storage) {
				((NotificationStorage) dispatcherQueue.storage.get()).write(list);
			}
		}
		return true;
	}
}
