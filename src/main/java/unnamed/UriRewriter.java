/*
 * BitmapTransform that adds a "nas" query parameter to URIs. Mode 0 rewrites the single Uri held
 * in value; other modes treat value as a list of URIs and rewrite only those that match owner's
 * host and path lists.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class UriRewriter implements BitmapTransform {

    public final UrlBuilder owner;
    public final Object value;
    public final int mode;

    public UriRewriter(UrlBuilder urlBuilder, Object value, int i) {
        this.mode = i;
        this.owner = urlBuilder;
        this.value = value;
    }

    @Override
    public final Object transform(Object obj) {
        switch (mode) {
            case 0:
                Uri uri = (Uri) value;
                String str = (String) obj;
                // A null or empty string leaves the Uri unchanged.
                return !TextUtils.isEmpty(str) ? UrlBuilder.appendQueryParam(uri, "nas", str) : uri;
            default:
                List list = (List) value;
                String nas = (String) obj;
                ArrayList result = new ArrayList<>();
                for (Uri item : (List<Uri>) list) {
                    // Items that do not match, or every item when nas is empty, are copied
                    // unchanged, so the result keeps the input's size and order.
                    if (UrlBuilder.matchesUri(item, owner.hostList, owner.pathList) && !TextUtils.isEmpty(nas)) {
                        result.add(UrlBuilder.appendQueryParam(item, "nas", nas));
                        continue;
                    }
                    result.add(item);
                }
                return result;
        }
    }
}
