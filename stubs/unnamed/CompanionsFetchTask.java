// Stand-in for Google IMA's ad request task: fetches the VAST tag (or takes the inline response), picks the media file, size and click-through, and reports to the loader on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CompanionsFetchTask {
    static final Pattern MEDIA_FILE = Pattern.compile(
            "<MediaFile([^>]*)>\\s*(?:<!\\[CDATA\\[)?\\s*([^<\\]\\s]+)\\s*(?:\\]\\]>)?\\s*</MediaFile>",
            Pattern.CASE_INSENSITIVE);
    static final Pattern CLICK_THROUGH = Pattern.compile(
            "<ClickThrough[^>]*>\\s*(?:<!\\[CDATA\\[)?\\s*([^<\\]\\s]+)", Pattern.CASE_INSENSITIVE);
    static final Pattern WRAPPER_URI = Pattern.compile(
            "<VASTAdTagURI[^>]*>\\s*(?:<!\\[CDATA\\[)?\\s*([^<\\]\\s]+)", Pattern.CASE_INSENSITIVE);
    static final int MAX_WRAPPERS = 5;

    public final CuePointsHolder loader;
    public final CompanionsData request;
    public final String token;

    public CompanionsFetchTask(CuePointsHolder loader, CompanionsData request, String token) {
        this.loader = loader;
        this.request = request;
        this.token = token;
    }

    public void execute(final String[] urls) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    String url = urls != null && urls.length > 0 ? urls[0] : null;
                    String xml = TextUtils.isEmpty(url) ? request.response : fetch(url);
                    for (int i = 0; xml != null && i <= MAX_WRAPPERS; i++) {
                        if (parse(xml)) {
                            break;
                        }
                        Matcher wrapper = WRAPPER_URI.matcher(xml);
                        xml = wrapper.find() ? fetch(unescape(wrapper.group(1))) : null;
                    }
                    if (request.mediaUrl == null) {
                        error = "No media file in the VAST response.";
                    }
                } catch (IOException e) {
                    error = "VAST request failed: " + e.getMessage();
                }
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(message);
                    }
                });
            }
        }).start();
    }

    void finish(String error) {
        if (loader.requests.remove(token) == null) {
            return;
        }
        loader.sessionManager.handles.remove(token);
        loader.sessionManager.displayContainers.remove(token);
        if (error == null) {
            loader.dispatchLoaded(request);
        } else {
            // Every failure, including a fetch timeout or an HTTP error, is reported here as a
            // LOAD error with VAST_EMPTY_RESPONSE, whereas the IMA SDK reports a VAST timeout as
            // VAST_LOAD_TIMEOUT.
            loader.errorDispatcher.dispatch(new AdMessage(
                    new AdErrorData(ErrorType.LOAD, ErrorCode.VAST_EMPTY_RESPONSE, error)));
        }
    }

    /** Fills the request from a VAST document; false when it holds no media file. */
    boolean parse(String xml) {
        // The first MP4 file, else the first media file of any type.
        Matcher media = MEDIA_FILE.matcher(xml);
        String attributes = null;
        String url = null;
        while (media.find()) {
            if (url == null || media.group(1).toLowerCase().contains("mp4")) {
                attributes = media.group(1);
                url = media.group(2);
                if (attributes.toLowerCase().contains("mp4")) {
                    break;
                }
            }
        }
        if (url == null) {
            return false;
        }
        request.mediaUrl = unescape(url);
        request.width = attribute(attributes, "width");
        request.height = attribute(attributes, "height");
        Matcher click = CLICK_THROUGH.matcher(xml);
        if (click.find()) {
            request.clickThroughUrl = unescape(click.group(1));
        }
        return true;
    }

    static int attribute(String attributes, String name) {
        Matcher m = Pattern.compile(name + "\\s*=\\s*\"(\\d+)\"").matcher(attributes);
        return m.find() ? Integer.parseInt(m.group(1)) : -1;
    }

    static String unescape(String s) {
        return s.replace("&amp;", "&");
    }

    String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        int timeout = request.loadTimeout > 0 ? (int) request.loadTimeout : 8000;
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
