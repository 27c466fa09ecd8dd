package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.opera.app.newslite.MainActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The click action of a push notification: it travels as a bundle (in intents) and as a stream
 * (in the notification file), and opens the main activity with its own intent action.
 */
public abstract class StreamUtil {
    public Bundle extras;
    public final long createdAt;

    public StreamUtil(Bundle bundle) {
        this.createdAt = bundle.getLong("action_created", System.currentTimeMillis());
    }

    /** Reads a format version and throws when it is not the expected one. */
    public static void checkVersion(DataInputStream input, int expected) throws IOException {
        int version = input.readInt();
        if (version != expected) {
            throw new IOException("Bad notification action version " + version);
        }
    }

    public static void readVersion(DataInputStream input, int expected) throws IOException {
        checkVersion(input, expected);
    }

    public static void skip(DataInputStream input, int expected) throws IOException {
        checkVersion(input, expected);
    }

    public abstract Intent createIntent(Context context);

    public abstract ActionType getType();

    /**
     * An explicit intent to the main activity carrying the action, the extras (the bundle of the
     * notification that carries this action, whose click is reported from it) and this action's
     * bundle.
     */
    public Intent buildIntent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtras(toBundle());
        return intent;
    }

    /** A one-shot activity intent; the random request code keeps each notification's own. */
    public PendingIntent createPendingIntent(Context context) {
        return PendingIntent.getActivity(context, IntentOrigin.random.nextInt(), createIntent(context),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("action_created", createdAt);
        return bundle;
    }

    /** Runs in the app when the click arrives; false when the action has nothing to do itself. */
    public boolean performAction() {
        return false;
    }

    public void write(DataOutputStream output) throws IOException {
        output.writeInt(1);
        output.writeLong(createdAt);
    }

    /** The click stats (kind 1) of the notification that carried this action. */
    public ClassMonitor decorate(PushNotification notification) {
        return new ClassMonitor(1, notification);
    }
}
