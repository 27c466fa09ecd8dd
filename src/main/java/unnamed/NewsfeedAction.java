/*
 * A news article action extended with five feed strings: hot topic, category, recommend type, feed
 * type and infra feedback. The constructor reads them from a bundle, toBundle writes them under
 * the same keys after the parent's, and write appends them to the stream after the parent's
 * fields, so each format round-trips. createIntent and getType give it its own action string and
 * type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.DataOutputStream;
import java.io.IOException;

/** Opens a news feed article; it also carries the feed's category, hot topic and feedback. */
public class NewsfeedAction extends NewsArticleShowAction {
    public final String hotTopic;
    public final String category;
    public final String recommendType;
    public final String feedType;
    public final String infraFeedback;

    public NewsfeedAction(Context context, Bundle bundle) {
        super(context, bundle);
        this.hotTopic = bundle.getString("newsfeed_hot_topic", "");
        this.category = bundle.getString("newsfeed_category", "");
        this.recommendType = bundle.getString("newsfeed_recommend_type", "");
        this.feedType = bundle.getString("newsfeed_type", "");
        // Absent or null keys become empty strings, which write depends on because writeUTF cannot
        // take null.
        this.infraFeedback = bundle.getString("newsfeed_infra_feedback", "");
    }

    @Override
    public Intent createIntent(Context context) {
        return buildIntent(context, "com.opera.android.action.SHOW_NEWSFEED_ARTICLE");
    }

    @Override
    public ActionType getType() {
        return ActionType.SHOW_NEWSFEED_ARTICLE;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("newsfeed_hot_topic", hotTopic);
        bundle.putString("newsfeed_category", category);
        bundle.putString("newsfeed_recommend_type", recommendType);
        bundle.putString("newsfeed_type", feedType);
        bundle.putString("newsfeed_infra_feedback", infraFeedback);
        return bundle;
    }

    /** FileBackedNotificationStore reads the same order after the article fields. */
    @Override
    public void write(DataOutputStream output) throws IOException {
        super.write(output);
        // The 1 marks that feed fields follow; the five strings are then written in constructor
        // order, and changing that order would make stored records read back into the wrong
        // fields.
        output.writeInt(1);
        output.writeUTF(hotTopic);
        output.writeUTF(category);
        output.writeUTF(recommendType);
        output.writeUTF(feedType);
        output.writeUTF(infraFeedback);
    }
}
