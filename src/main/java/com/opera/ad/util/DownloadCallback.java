/*
 * Receives the fetch events for one image download and records them on the request's load entry. A
 * start stores the start time, a status report or null data records an error and raises the
 * failure count, and data stores the bytes and elapsed time. Both the status and data paths end in
 * DownloadRequest.finish, which decides whether to decode, retry or deliver.
 */
package com.opera.ad.util;

import android.os.SystemClock;

import com.opera.ad.fetch.listener.Listener;

class DownloadCallback implements Listener {

  public final ImageLoader.DownloadRequest request;

  public DownloadCallback(ImageLoader.DownloadRequest request) {
    this.request = request;
  }

  @Override
  public final void onStart() {
    ImageLoader.DownloadRequest request = this.request;
    request.startedAt = SystemClock.elapsedRealtime();
  }

  @Override
  public final void onStatus(int code) {
    // Any status reported here counts as a failed response, whatever the code.
    ImageLoader.DownloadRequest request = this.request;
    ImageLoader.LoadEntry entry = request.entry;
    entry.error = ImageLoader.LoadError.RESPONSE_ERROR;
    String url = entry.key.url;
    entry.failureCount = (entry.failureCount + 1);
    ImageLoader.DownloadRequest.finish(request);
  }

  @Override
  public final void onData(byte[] data) {
    ImageLoader.DownloadRequest request = this.request;
    ImageLoader.LoadEntry entry = request.entry;
    String url = entry.key.url;
    entry.data = data;
    if (data == null) {
      entry.error = ImageLoader.LoadError.RESPONSE_EMPTY;
      entry.failureCount = (entry.failureCount + 1);
    } else {
      entry.error = ImageLoader.LoadError.UNKNOWN;
      // elapsedRealtime is monotonic, so wall-clock changes during the download do not distort the
      // duration.
      final long duration = SystemClock.elapsedRealtime() - request.startedAt;
      entry.loadDurationMs = duration;
      ImageLoader.LoadEntry it = request.entry;
      int size = it.data.length;
      long timeMs = it.loadDurationMs;
      String url2 = it.key.url;
    }
    ImageLoader.DownloadRequest.finish(request);
  }
}
