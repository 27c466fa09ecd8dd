/*
 * Persists a list of push notifications to one file and rebuilds them, capping how many are kept.
 * save writes a version int 0, the record count and then each notification through
 * writeNotification. load checks the version, reads up to maxCount records through
 * readNotification and returns them in file order. Each record is an action type value (-1 for
 * none) with its action data, followed by a notification type value with its notification data, so
 * the two static methods must stay in step. A file with a bad version, a truncated stream or an
 * unknown type is deleted and reads as an empty list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads and stores push notifications in a file, keeping at most a configured number of them.
 */
public final class FileBackedNotificationStore {

    public final File file;
    /**
     * The cap applies on both sides. save keeps only the last maxCount notifications, and load
     * reads at most maxCount records even if the file declares more.
     */
    public final int maxCount;

    public FileBackedNotificationStore(String filePath, int maxCount) {
        file = new File(filePath);
        this.maxCount = maxCount;
    }

    /**
     * Reads one record in the layout that writeNotification produces. The action is rebuilt with
     * the context argument, while the notification itself is built with the context held by
     * notificationStore. Unknown action or notification types throw IllegalArgumentException,
     * which load handles by deleting the file.
     */
    public static PushNotification readNotification(Context context, PendingNotificationStore notificationStore, DataInputStream input) throws IOException {
        StreamUtil notificationLoader = null;
        int imageType = input.readInt();
        // A value of -1 marks a notification with no action, so notificationLoader stays null and
        // reading moves straight on to the notification type.
        if (imageType != -1) {
            ActionType imageType2 = null;
            // The stored int is matched against each constant's ActionType.value, not against its
            // ordinal.
            for (ActionType action : ActionType.values()) {
                if (action.value == imageType) {
                    imageType2 = action;
                    break;
                }
            }
            if (imageType2 == null) {
                throw new IllegalArgumentException(StringUtils.concat("Invalid notification action type ", imageType));
            }
            // SHOW_UI data is a version check for 1, the creation time as a long, a version check
            // for 0 and the UI id as an int, read in exactly that order.
            if (imageType2 == ActionType.SHOW_UI) {
                StreamUtil.checkVersion(input, 1);
                long action = input.readLong();
                Bundle bundle = new Bundle();
                bundle.putLong("action_created", action);
                StreamUtil.checkVersion(input, 0);
                bundle.putInt("com.opera.android.extra.SHOW_UI_ID", input.readInt());
                notificationLoader = new ShowUiAction(bundle);
            } else {
                // This switch uses the ordinal, while the file stores ActionType.value. Reordering
                // the ActionType constants therefore changes which branch a stored value reaches.
                // Ordinals other than 3, 6, 9 and 11 leave notificationLoader null and end in the
                // exception below.
                switch (imageType2.ordinal()) {
                    case 3:
                        NewsArticleShowAction action = new NewsArticleShowAction(
                            context, NewsArticleShowAction.readFromStream(input));
                        notificationLoader = action;
                        break;
                    case 6:
                        Bundle bundle = NewsArticleShowAction.readFromStream(input);
                        StreamUtil.checkVersion(input, 1);
                        bundle.putString("newsfeed_hot_topic", input.readUTF());
                        bundle.putString("newsfeed_category", input.readUTF());
                        bundle.putString("newsfeed_recommend_type", input.readUTF());
                        bundle.putString("newsfeed_type", input.readUTF());
                        bundle.putString("newsfeed_infra_feedback", input.readUTF());
                        notificationLoader = new NewsfeedAction(context, bundle);
                        break;
                    case 9:
                        notificationLoader = new SimpleNotificationAction(SimpleNotificationAction.readFromStream(input));
                        break;
                    case 11:
                        Bundle bundle1 = NewsNotificationAction.readFromStream(input);
                        StreamUtil.checkVersion(input, 0);
                        bundle1.putString("news_web_page_url", input.readUTF());
                        notificationLoader = new NewsWebPageAction(bundle1);
                        break;
                }
                if (notificationLoader == null) {
                    throw new IllegalArgumentException(
                        "Could not find notification action for type " + imageType2.toString());
                }
            }
        }
        // The notification type follows the action data. If NotificationType.fromValue returns
        // null for an unknown value, the method throws IllegalArgumentException.
        int typeNumber = input.readInt();
        NotificationType type = NotificationType.fromValue(typeNumber);
        if (type == null) {
            throw new IllegalArgumentException(StringUtils.concat("Invalid notification type ", typeNumber));
        } else if (type == NotificationType.DEFAULT) {
            Context storeContext = (Context) notificationStore.context;
            return new DefaultPushNotification(storeContext, PushNotification.readBundle(input), notificationLoader);
        } else {
            PushNotificationFactory factory = (PushNotificationFactory) notificationStore.notificationFactory;
            Context storeContext = (Context) notificationStore.context;
            Object environment = factory.environment;
            NewsPushNotification notification = null;
            // This switch is also keyed by ordinal. Ordinals 1 to 4 are handled, and any other
            // non-default type throws below.
            switch (type.ordinal()) {
                case 1:
                    notification = new NewsArticleNotification(storeContext, input, notificationLoader,
                        (NotificationEnvironment) environment);
                    break;
                case 2:
                    NotificationEnvironment collapsibleEnvironment = (NotificationEnvironment) environment;
                    Bundle bundle = NewsPushNotification.readBundle(input);
                    // The big-picture layout carries two version ints after the common bundle, and
                    // each must be 0. Either mismatch throws IOException before any later field is
                    // read.
                    if (input.readInt() != 0) {
                        throw new IOException("Bad collapsable push notification version");
                    }
                    bundle.putString("news_header_title", input.readUTF());
                    bundle.putString("news_digest_articles", input.readUTF());
                    if (input.readInt() != 0) {
                        throw new IOException("Bad big pic push notification version");
                    }
                    bundle.putString("news_icon_url", input.readUTF());
                    bundle.putString("news_domain", input.readUTF());
                    notification = new NewsBigPicNotification(storeContext, bundle, notificationLoader,
                        collapsibleEnvironment);
                    break;
                case 3:
                    notification = new NewsBarNotification(storeContext, input, notificationLoader,
                        (NotificationEnvironment) environment);
                    break;
                case 4:
                    notification = new SocialMessageNotification(storeContext, input, notificationLoader,
                        (NotificationEnvironment) environment);
                    break;
            }
            if (notification == null) {
                throw new IllegalArgumentException(
                    "Could not find notification for type " + type.toString());
            }
            return notification;
        }
    }

    /**
     * Writes in the order readNotification reads: the action type value or -1, the action's own
     * data, then the notification type value and the notification's data.
     */
    public static void writeNotification(DataOutputStream output, PushNotification notification) throws IOException {
        StreamUtil notificationLoader = notification.largeIconLoader;
        if (notificationLoader == null) {
            output.writeInt(-1);
        } else {
            output.writeInt(notificationLoader.getType().value);
            notificationLoader.write(output);
        }
        output.writeInt(notification.getNotificationType().value);
        notification.writeTo(output);
    }

    // File layout: format version (0), notification count, then the notifications.
    public ArrayList load(Context context, PendingNotificationStore notificationStore) {
        Closeable input = null;
        try {
            final DataInputStream dataInputStream =
                new DataInputStream(new FileInputStream(file));
            try {
                int version = dataInputStream.readInt();
                // A version other than 0 deletes the file and returns an empty list rather than
                // reading an unknown layout.
                if (version != 0) {
                    file.delete();
                    ArrayList<PushNotification> arrayList = new ArrayList<>();
                    IoUtils.closeQuietly(dataInputStream);
                    return arrayList;
                } else {
                    int size = dataInputStream.readInt();
                    // With this clamp, a file declaring 12 records with maxCount 10 yields the
                    // first 10 and leaves the last 2 unread.
                    size = size > maxCount ? maxCount : size;
                    ArrayList<PushNotification> notifications = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        notifications.add(readNotification(context, notificationStore, dataInputStream));
                    }
                    IoUtils.closeQuietly(dataInputStream);
                    return notifications;
                }
            } catch (FileNotFoundException ignored) {
                input = dataInputStream;
                IoUtils.closeQuietly(input);
            } catch (IOException e) {
                input = dataInputStream;
                // An IOException, such as reaching the end of a truncated file, or an
                // IllegalArgumentException for an unknown type discards the whole file. One bad
                // record therefore loses every stored notification.
                file.delete();
                IoUtils.closeQuietly(input);
            } catch (IllegalArgumentException e) {
                input = dataInputStream;
                file.delete();
                IoUtils.closeQuietly(input);
            } catch (Throwable th) {
                input = dataInputStream;
                IoUtils.closeQuietly(input);
                // Any other throwable still closes the stream before it propagates.
                throw th;
            }
        } catch (FileNotFoundException ignored) {
            // A missing file is not treated as an error: nothing is deleted and an empty list is
            // returned.
            IoUtils.closeQuietly(input);
        } catch (IOException e) {
            file.delete();
            IoUtils.closeQuietly(input);
        } catch (IllegalArgumentException e) {
            file.delete();
            IoUtils.closeQuietly(input);
        } catch (Throwable th) {
            IoUtils.closeQuietly(input);
            throw th;
        }
        return new ArrayList<>();
    }

    public void save(List<PushNotification> notifications) {
        if (notifications.size() > maxCount) {
            // Keeps the tail of the list, so with 15 notifications and maxCount 10 this writes
            // items 5 through 14. subList returns a view backed by the caller's list rather than a
            // copy.
            notifications = notifications.subList(notifications.size() - maxCount, notifications.size());
        }
        Closeable out = null;
        try {
            // Opening the FileOutputStream truncates any existing file, so an IOException partway
            // through leaves a partial file, which the handlers below delete.
            final DataOutputStream dataOutputStream =
                new DataOutputStream(new FileOutputStream(file));
            try {
                // Writes the header load expects: version 0, then the count after trimming, so the
                // declared count equals the number of records written.
                dataOutputStream.writeInt(0);
                dataOutputStream.writeInt(notifications.size());
                for (PushNotification notification : notifications) {
                    writeNotification(dataOutputStream, notification);
                }
                IoUtils.closeQuietly(dataOutputStream);
            } catch (FileNotFoundException ignored) {
                out = dataOutputStream;
                IoUtils.closeQuietly(out);
            } catch (IOException e) {
                out = dataOutputStream;
                file.delete();
                IoUtils.closeQuietly(out);
            } catch (Throwable th) {
                out = dataOutputStream;
                IoUtils.closeQuietly(out);
                throw th;
            }
        } catch (FileNotFoundException ignored) {
            IoUtils.closeQuietly(out);
        } catch (IOException e) {
            file.delete();
            IoUtils.closeQuietly(out);
        } catch (Throwable th) {
            IoUtils.closeQuietly(out);
            throw th;
        }
    }
}
