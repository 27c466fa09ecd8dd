// Stand-in for Picasso's OkHttp3Downloader: fetches image bytes through the app's HTTP client.
package unnamed;

import java.io.IOException;

public final class ImageDownloader {
    public final HttpClient client;

    public ImageDownloader(HttpClient client) {
        this.client = client;
    }

    public byte[] load(String url) throws IOException {
        HttpResponse response = client.execute(HttpRequest.get(url));
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code + " for " + url);
        }
        return response.body;
    }
}
