/*
 * Moves a social message's click action between a Bundle, read by the constructor and rebuilt by
 * toBundle, and a binary stream, written by write and turned back into a Bundle by readFromStream.
 * All three paths share the same keys, so renaming a key in one means renaming it in the others.
 * Six strings default to empty; only the avatar may be null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Opens a social message (its type and id come from the push URI). */
public final class SimpleNotificationAction extends StreamUtil {
    public final String messageId;
    public final String messageType;
    public final String filter;
    public final String targetUrl;
    public final String title;
    public final String text;
    public final String imageUrl;

    public SimpleNotificationAction(Bundle bundle) {
        super(bundle);
        // A missing key gives "", so write never passes null to writeUTF.
        this.messageId = bundle.getString("social_message_id", "");
        this.messageType = bundle.getString("social_message_type", "");
        this.filter = bundle.getString("social_filter", "");
        this.targetUrl = bundle.getString("social_target_url", "");
        this.title = bundle.getString("social_title", "");
        this.text = bundle.getString("social_text", "");
        // The sender's avatar; without one the social notification is not shown.
        this.imageUrl = bundle.getString("social_avatar");
    }

    /** Mirrors write: version 1, creation time, version 0, then the strings ("" for no avatar). */
    public static Bundle readFromStream(DataInputStream input) throws IOException {
        // A version mismatch throws IOException before any bundle is built.
        StreamUtil.checkVersion(input, 1);
        Bundle bundle = new Bundle();
        // Stored under "action_created" so the superclass constructor reads it back instead of
        // taking the current time.
        bundle.putLong("action_created", input.readLong());
        // This marks the fields write emits after super.write.
        StreamUtil.checkVersion(input, 0);
        // The order must match write exactly; since every value is a UTF string, a swap would go
        // unnoticed.
        bundle.putString("social_message_id", input.readUTF());
        bundle.putString("social_message_type", input.readUTF());
        bundle.putString("social_filter", input.readUTF());
        bundle.putString("social_target_url", input.readUTF());
        bundle.putString("social_title", input.readUTF());
        bundle.putString("social_text", input.readUTF());
        // An empty string means no avatar, so an avatar that really was "" comes back as absent.
        String avatar = input.readUTF();
        if (!avatar.isEmpty()) {
            bundle.putString("social_avatar", avatar);
        }
        return bundle;
    }

    @Override
    public Intent createIntent(Context context) {
        return buildIntent(context, "com.opera.android.action.OPEN_SOCIAL_MESSAGE");
    }

    @Override
    public ActionType getType() {
        return ActionType.SHOW_SOCIAL_MESSAGE;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("social_message_id", messageId);
        bundle.putString("social_message_type", messageType);
        bundle.putString("social_filter", filter);
        bundle.putString("social_target_url", targetUrl);
        bundle.putString("social_title", title);
        bundle.putString("social_text", text);
        // Leaving the key out keeps a null avatar null when the constructor reads this bundle
        // again.
        if (imageUrl != null) {
            bundle.putString("social_avatar", imageUrl);
        }
        return bundle;
    }

    @Override
    public void write(DataOutputStream output) throws IOException {
        super.write(output);
        // readFromStream checks this marker with its second version check.
        output.writeInt(0);
        output.writeUTF(messageId);
        output.writeUTF(messageType);
        output.writeUTF(filter);
        output.writeUTF(targetUrl);
        output.writeUTF(title);
        output.writeUTF(text);
        // writeUTF rejects null, so a missing avatar is written as "". writeUTF also throws when a
        // string's encoding exceeds 65535 bytes.
        output.writeUTF(imageUrl != null ? imageUrl : "");
    }
}
