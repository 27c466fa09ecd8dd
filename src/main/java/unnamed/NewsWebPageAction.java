/*
 * A news push action that carries one page URL. It is rebuilt from a bundle, turned back into a
 * bundle or a stream record, builds the intent that routes back to it, and when performed posts an
 * OpenUrlEvent for that URL. toBundle writes the same key the constructor reads, so a round trip
 * through a bundle keeps the URL.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.DataOutputStream;
import java.io.IOException;

/** Opens a web page named by a news push. */
public final class NewsWebPageAction extends NewsNotificationAction {
    public final String url;

    public NewsWebPageAction(Bundle bundle) {
        super(bundle);
        // A missing or null value gives an empty URL instead of null, so writeUTF in write never
        // receives null.
        this.url = bundle.getString("news_web_page_url", "");
    }

    @Override
    public Intent createIntent(Context context) {
        return buildIntent(context, "com.opera.android.action.OPEN_NEWS_WEB_PAGE");
    }

    @Override
    public ActionType getType() {
        return ActionType.SHOW_NEWS_WEB_PAGE;
    }

    /** Opens the page as an article notification opens its article. */
    @Override
    public boolean performAction() {
        // openInNew false reuses an article page already shown, and no article id is passed.
        EventDispatcher.post(new OpenUrlEvent(ArticleSource.ArticleNotification, url, false, null));
        return true;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("news_web_page_url", url);
        return bundle;
    }

    @Override
    public void write(DataOutputStream output) throws IOException {
        super.write(output);
        // A 0 marker sits between the base fields and the URL; NewsfeedAction writes 1 in the same
        // place.
        output.writeInt(0);
        output.writeUTF(url);
    }
}
