/*
 * Loads images by URL at a requested size and shares one in-flight load among all callers whose
 * request keys are equal. A memory-cache hit answers at once. Otherwise a LoadEntry is created or
 * joined, and a DecodeTask tries the disk cache. A disk miss queues the key, and drainQueue starts
 * downloads up to a network-based limit. DownloadRequest.finish then sends fresh bytes through a
 * new DecodeTask, requeues a failure once, or delivers the error. State lives in static maps,
 * lists and counters, and only the disk-cache map is accessed under a lock.
 */
package com.opera.ad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.URLUtil;

import com.opera.ad.OperaAdSdk;
import com.opera.ad.fetch.Fetcher;
import com.opera.ad.fetch.LoadRequest;
import com.opera.ad.request.RequestQueue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.AdInitTask;
import unnamed.TagRunnable;

public class ImageLoader {

  /**
   * Collapses the three listener events into one: onBitmapLoaded gets the bitmap on success and
   * null on any failure, and start events are ignored.
   */
  public abstract static class BitmapCallback implements LoadListener {

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFailed(ImageLoader.LoadError loadError) {
      onBitmapLoaded(null);
    }

    @Override
    public final void onLoaded(Bitmap bitmap, boolean fromMemory) {
      onBitmapLoaded(bitmap);
    }

    public abstract void onBitmapLoaded(Bitmap bitmap);
  }

  public interface LoadListener {
    void onStart();

    void onFailed(LoadError loadError);

    void onLoaded(Bitmap bitmap, boolean fromMemory);
  }

  /**
   * Loads in progress, keyed by request. An entry stays here from its first load call until
   * deliver removes it, so later callers with an equal key join it.
   */
  public static final HashMap entries =
      new HashMap<ImageLoader.RequestKey, ImageLoader.LoadEntry>();

  /**
   * Keys whose URL is not http or https. startRequest parks them here, and load passes one to
   * startRequest again when another caller asks for it.
   */
  public static final ArrayList localQueue = new ArrayList<ImageLoader.RequestKey>();

  /**
   * Downloads counted against limits.maxConcurrent. drainQueue raises it, and
   * DownloadRequest.finish lowers it once per request.
   */
  public static int activeCount = 0;

  public static final ImageLoader.ConcurrencyLimits limits =
      new ImageLoader.ConcurrencyLimits();

  private static final long DOWNLOAD_TIMEOUT_MS =
      TimeUnit.SECONDS.toMillis(15L);

  public enum LoadError {
    UNKNOWN,
    REJECTED_EXECUTION,
    DOWNLOAD_CANCELLED,
    CONNECT_FAILED,
    COMMUNICATION_ERROR,
    RESPONSE_EMPTY,
    RESPONSE_ERROR,
    DECODE_OOM,
    DECODE_ERROR,
    DECODE_CANCELLED,
    DECODE_ON_EXECUTOR_ERROR,
    TIMEOUT,
  }

  public interface SizeSource {

    int size();
  }

  public static final RequestOrder priorityComparator =
      new RequestOrder();

  /**
   * Keys waiting for a download slot, added by deliver after a disk miss and by finish for a
   * retry.
   */
  public static final ArrayList queuedKeys = new ArrayList<ImageLoader.RequestKey>();

  public static final AdInitTask drainRunnable =
      new AdInitTask(1);

  public static boolean drainScheduled = false;

  /**
   * Precondition: context and callback are non-null. A null or empty url fails at once with
   * UNKNOWN. A memory-cache hit calls onLoaded synchronously with fromMemory true and without
   * onStart. Otherwise the callback joins the entry for an equal key, or a new entry is registered
   * and started.
   */
  public static void load(Context context, final String url,
      int width, int height, ImageLoader.CacheType cacheType, LoadListener callback) {

    if (TextUtils.isEmpty(url)) {
      callback.onFailed(ImageLoader.LoadError.UNKNOWN);
      return;
    }

    ImageLoader.RequestKey key = new ImageLoader.RequestKey(url, width, height, cacheType);

    ImageLoader.CachedBitmap cached =
        (ImageLoader.CachedBitmap) ImageCache.Holder.INSTANCE.get(key);

    if (cached != null) {
      Bitmap bitmap = cached.bitmap;
      int bmpWidth = bitmap.getWidth();
      int bmpHeight = bitmap.getHeight();
      callback.onLoaded(bitmap, true);
      return;
    }

    key.retryCount = 0;
    key.sizeSource = null;

    context = context.getApplicationContext();

    AppExecutors executors = AppExecutors.INSTANCE;

    ImageLoader.LoadEntry entry =
        (ImageLoader.LoadEntry) entries.get(key);
    String keyUrl;

    if (entry != null) {
      callback.onStart();

      entry.callbacks.add(callback);
      int callbackCount = entry.callbacks.size();
      key = entry.key;
      keyUrl = key.url;

      // a pending request is only restarted when it was parked in the local queue
      if (localQueue.remove(key)) {
        startRequest(key);
      }
    } else {
      entry = new ImageLoader.LoadEntry(context, key);

      callback.onStart();

      entry.callbacks.add(callback);
      int callbackCount = entry.callbacks.size();
      keyUrl = entry.key.url;

      entries.put(key, entry);
      startRequest(key);
    }
  }

  /**
   * Requests a square image whose side is the longer screen dimension, for example 2340 on a 1080
   * by 2340 display. The side is computed on the first call and reused afterwards.
   */
  public static void loadForScreen(Context context, String url,
      ImageLoader.LoadListener callback) {

    if (screenSize == 0) {
      int[] metrics = new int[3];
      DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
      metrics[0] = (int) displayMetrics.density;
      metrics[1] = displayMetrics.heightPixels;
      metrics[2] = displayMetrics.widthPixels;
      screenSize = Math.max(metrics[1], metrics[2]);
    }
    int size = screenSize;

    load(context, url, size, size,
        ImageLoader.CacheType.ADS, callback);
  }

  /**
   * Starts a 32 by 32 load through a CallbackAdapter, so the outcome reaches its sink only as true
   * or false.
   */
  public static void loadSmallIcon(final String url,
      ImageLoader.CacheType cacheType) {
    CallbackAdapter callback = new CallbackAdapter();
    Context context = OperaAdSdk.getInstance().context;
    int iconSize = 32;
    ImageLoader.load(context, url, iconSize, iconSize, cacheType, callback);
  }

  public static final EnumMap diskCaches =
      new EnumMap(ImageLoader.CacheType.class);

  /**
   * Opens each cache type's disk cache once, in a subfolder of the ads cache folder, limited to
   * the type's byte budget. Synchronizing on the map keeps two threads from opening the same
   * directory. A null return means there is no disk cache, and callers then skip reading or
   * writing it.
   */
  public static DiskCache getDiskCache(ImageLoader.CacheType cacheType) {
    synchronized (diskCaches) {
      DiskCache cache = (DiskCache) diskCaches.get(cacheType);
      // a stored null means opening the cache already failed
      if (cache == null && !diskCaches.containsKey(cacheType)) {
        AppExecutors executors = AppExecutors.INSTANCE;
        File cacheDir = AdUtils.getCacheFolder(AdUtils.CacheType.Ads);
        String dir = cacheDir != null ? cacheDir.getPath() : null;
        if (dir != null) {
          try {
            File file = new File(dir, ImageLoader.CacheType.getDirectoryName(cacheType));
            boolean fileExists = file.exists();
            if (!fileExists) {
              file.mkdirs();
            }
            cache = DiskCache.open(file,
                ImageLoader.CacheType.getMaxBytes(cacheType));
          } catch (IOException e) {
            Objects.toString(cacheType);
          }
        }
        diskCaches.put(cacheType, cache);
      }
      return cache;
    }
  }

  /**
   * Starts decoding for a registered http or https key; other keys are parked in localQueue. A
   * DecodeTask is created only when the entry has none, so a call made while decoding does
   * nothing. If submitting the task throws, the entry is delivered at once with
   * DECODE_ON_EXECUTOR_ERROR.
   */
  public static void startRequest(ImageLoader.RequestKey key) {
    boolean http = URLUtil.isHttpUrl(key.url) || URLUtil.isHttpsUrl(key.url);
    if (!http) {
      localQueue.add(key);
      return;
    }
    ImageLoader.LoadEntry entry =
        (ImageLoader.LoadEntry) entries.get(key);
    if (entry == null) {
      return;
    }
    AppExecutors executors = AppExecutors.INSTANCE;
    String url = entry.key.url;

    if (entry.task == null) {
      ImageLoader.DecodeTask task =
          new ImageLoader.DecodeTask(entry);
      entry.task = task;

      entry.notifyStarted();
      try {
        task.executeOnExecutor(AppExecutors.INSTANCE.fixedPool);
      } catch (Exception e) {
        entry.error = ImageLoader.LoadError.DECODE_ON_EXECUTOR_ERROR;
        entry.deliver();
      }
    }
  }

  /**
   * Moves queued keys into downloads, first sorted by priorityComparator, until activeCount
   * reaches limits.maxConcurrent or the queue is empty.
   */
  public static void drainQueue() {

    ArrayList queue = queuedKeys;

    int queueSize = queue.size();

    int maxConcurrent = limits.maxConcurrent;

    if (queue.isEmpty()) {
      return;
    }

    if (activeCount >= limits.maxConcurrent) {
      return;
    }
    Collections.sort(queue, priorityComparator);

    // i is never increased, so each pass removes the head of the sorted list. A key whose entry is
    // gone is simply dropped.
    for (int i = 0; activeCount < limits.maxConcurrent && i < queue.size(); ) {
      ImageLoader.RequestKey key = (ImageLoader.RequestKey)
          queuedKeys.remove(i);
      ImageLoader.LoadEntry entry =
          (ImageLoader.LoadEntry) entries.get(key);
      if (entry == null) {
        continue;
      }
      String url = key.url;
      ++activeCount;
      AppExecutors executors = AppExecutors.INSTANCE;

      String url2 = entry.key.url;

      // A DownloadRequest is made only when the entry has none; its DownloadCallback later calls
      // DownloadRequest.finish.
      if (entry.request == null) {
        entry.request = new ImageLoader.DownloadRequest(entry);
        entry.notifyStarted();

        ImageLoader.DownloadRequest request = entry.request;

        Fetcher.getInstance();
        String requestUrl = request.entry.key.url;
        DownloadCallback downloadCallback = new DownloadCallback(request);
        LoadRequest loadRequest = new LoadRequest(requestUrl, downloadCallback);
        RequestQueue requestQueue = RequestQueue.getInstance();
        LinkedBlockingDeque<LoadRequest> pending = requestQueue.deferred;
        // push adds at the head and poll takes from the head. When the queue is running, the
        // newest request goes to the executor first and every deferred one follows; otherwise the
        // request waits in deferred.
        pending.push(loadRequest);
        if (requestQueue.running) {
          while (!pending.isEmpty()) {
            LoadRequest next = pending.poll();
            AppExecutors.INSTANCE.execute(new TagRunnable(24, next));
            requestQueue.running = false;
          }
          requestQueue.running = true;
        }
      }
    }
  }

  public static final class Marker {

  }

  /**
   * Allows four parallel downloads on a connected Wi-Fi network. It allows two on anything else,
   * including no connection or no ConnectivityManager.
   */
  public static class ConcurrencyLimits {
    public int maxConcurrent;

    public ConcurrencyLimits() {
      ConnectivityManager manager = (ConnectivityManager)
          OperaAdSdk.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo;
      boolean wifiAvailable = false;
      if (manager != null) {
        networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
          wifiAvailable = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
      }
      if (wifiAvailable) {
        maxConcurrent = 4;
      } else {
        this.maxConcurrent = 2;
        TimeUnit.SECONDS.toMillis(30L);
      }
    }
  }

  public static int screenSize;

  /**
   * Shared state of one load: the listeners waiting on it, the downloaded bytes, the decoded
   * bitmap, the running task or download, and the outcome.
   */
  public static class LoadEntry {

    public final Context context;

    public final ImageLoader.RequestKey key;

    public final ArrayList<ImageLoader.LoadListener> callbacks =
        new ArrayList<ImageLoader.LoadListener>();

    public Bitmap bitmap;

    public byte[] data;

    public ImageLoader.DecodeTask task;

    public ImageLoader.DownloadRequest request;

    /**
     * Download failures so far. finish retries while this is below 2, so a download is tried at
     * most twice.
     */
    public int failureCount;

    /**
     * Set when no disk copy could be decoded; deliver then queues the key for download instead of
     * reporting a result.
     */
    public boolean retryPending;

    /**
     * Stays UNKNOWN unless a step records a cause. A decoded bitmap is delivered through onLoaded
     * whatever this holds.
     */
    public ImageLoader.LoadError error =
        ImageLoader.LoadError.UNKNOWN;

    /**
     * Milliseconds from onStart to onData for a successful download; -1 until then.
     */
    public long loadDurationMs = -1;

    public LoadEntry(Context context, ImageLoader.RequestKey key) {
      this.context = context;
      this.key = key;
    }

    /**
     * Looks up the MD5 hex of the URL, or its hashCode as text when the digest is null, which is
     * the same name decodeAndCache writes under. Read and cast errors are swallowed and treated
     * like a miss.
     */
    public final Bitmap decodeFromDiskCache(String url, int reqWidth, int reqHeight) {

      DiskCache diskCache = ImageLoader.getDiskCache(key.cacheType);
      if (diskCache == null) {
        retryPending = true;
        return null;
      }

      DiskCache.Snapshot snapshot = null;
      Bitmap result = null;

      try {

        String key = null;

        key = DigestUtils.digestHex(url, "MD5", false);

        if (key == null) {
          key = String.valueOf(url.hashCode());
        }

        snapshot = diskCache.get(key);

        if (snapshot != null) {

          // Only the first stream is read, and it is decoded through its file descriptor. A stream
          // of another type throws ClassCastException and counts as a miss.
          FileInputStream sourceStream = (FileInputStream) snapshot.streams[0];

          result = BitmapDecoder.decodeFileDescriptor(sourceStream.getFD(),
              reqWidth, reqHeight);
        }

      } catch (IOException e) {
        e.getMessage();
      } catch (ClassCastException e) {
      } finally {
        StreamUtil.closeQuietly(snapshot);
      }

      // nothing on disk: the image has to be downloaded
      if (result == null) {
        retryPending = true;
      }

      return result;
    }

    /**
     * Precondition: data holds the downloaded bytes. When a cache exists, writes them to the disk
     * cache under the URL's digest, then decodes them to the requested size. Disk errors are
     * swallowed and do not stop decoding.
     */
    public final Bitmap decodeAndCache(String url, int reqWidth, int reqHeight) {
      DiskCache diskCache = ImageLoader.getDiskCache(key.cacheType);
      Bitmap.Config config = null;
      if (diskCache != null) {
        String key = null;
        DiskCache.Editor editor = null;

        try {

          key = DigestUtils.digestHex(url, "MD5", false);

          if (key == null) {
            key = String.valueOf(url.hashCode());
          }

          editor = diskCache.edit(key);

          if (editor != null) {
            OutputStream os = editor.newOutputStream();
            try {
              os.write(data);
            } finally {
              os.close();
            }
            DiskCache.Editor written = editor;
            // a failed commit is not aborted
            editor = null;
            written.commit();
          }

        } catch (IllegalStateException e) {
          e.getMessage();
        } catch (IOException e) {
          e.getMessage();
        } finally {
          if (editor != null) {
            try {
              editor.abort();
            } catch (IOException e) {
              e.getMessage();
            }
          }
        }
      }

      byte[] bytes = data;
      ReentrantLock lock = BitmapDecoder.lock;
      Bitmap result;
      // the shared options and temp buffer are used only while nobody else holds them
      if (lock.tryLock()) {
        try {
          BitmapFactory.Options options = BitmapDecoder.options;
          options.inTempStorage = BitmapDecoder.tempStorage;
          // The shared options are reset before each use, so bounds-only or sampling settings left
          // by an earlier decode do not carry over.
          options.inJustDecodeBounds = false;
          options.inSampleSize = 1;
          if (Build.VERSION.SDK_INT >= 28 && Bitmap.Config.RGB_565 == null) {
            config = Bitmap.Config.ARGB_8888;
          }
          options.inPreferredConfig = config;
          result = BitmapDecoder.decodeBytes(bytes, reqWidth, reqHeight, options);
        } finally {
          lock.unlock();
        }
      } else {
        // Another thread holds the shared options, so this decode uses fresh default options
        // instead of waiting.
        result = BitmapDecoder.decodeBytes(bytes, reqWidth, reqHeight,
            new BitmapFactory.Options());
      }
      return result;
    }

    /**
     * Calls onStart on every attached listener. Starting a decode, a queue wait or a download each
     * calls it, so one listener can hear onStart several times.
     */
    public final void notifyStarted() {
      ArrayList<ImageLoader.LoadListener> callbacks =
          this.callbacks;
      if (callbacks.isEmpty()) {
        return;
      }
      for (ImageLoader.LoadListener callback : callbacks) {
        callback.onStart();
      }
    }

    /**
     * Ends one phase of the load. Clearing task and request lets startRequest or drainQueue create
     * new ones. A disk miss with listeners requeues the key and keeps the entry. Otherwise the
     * entry leaves entries, each listener gets the bitmap or the recorded error, and the list is
     * emptied.
     */
    public final void deliver() {

      AppExecutors executors = AppExecutors.INSTANCE;
      ImageLoader.RequestKey requestKey = this.key;
      String url = requestKey.url;
      this.task = null;
      this.request = null;

      if (this.retryPending) {
        this.retryPending = false;
        if (!callbacks.isEmpty()) {
          String url2 = requestKey.url;
          queuedKeys.add(requestKey);
          notifyStarted();
          if (!drainScheduled) {
            drainScheduled = true;
            AppExecutors.post(drainRunnable);
          }
          return;
        }
      }

      // Removed before notifying, so a listener that calls load again for this key gets a new
      // entry rather than joining this finished one.
      entries.remove(requestKey);
      Bitmap bitmap = this.bitmap;

      if (bitmap != null) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int reqWidth = requestKey.width;
        int reqHeight = requestKey.height;
        int widthPercent = width * 100;
        int reqWidthPercent = reqWidth * reqHeight;
        // decoded area as a percentage of the requested area
        int scale = height * widthPercent / Math.max(1, reqWidthPercent);
      }

      ArrayList<ImageLoader.LoadListener> callbacks =
          this.callbacks;
      callbacks.size();
      if (!callbacks.isEmpty()) {
        Bitmap result = this.bitmap;
        for (ImageLoader.LoadListener callback : callbacks) {
          if (result != null) {
            callback.onLoaded(result, false);
          } else {
            callback.onFailed(error);
          }
        }
        callbacks.clear();
      }
    }
  }

  /**
   * Identifies a load by URL, size, flags and cache type. equals and hashCode use exactly these
   * fields, so id, sizeSource and retryCount do not affect matching. equals also demands the exact
   * RequestKey class.
   */
  public static class RequestKey implements ImageCache.Key {

    public static int idCounter = 1;

    public final int id = idCounter++;

    public final String url;

    public final int width;

    public final int height;

    // bit flags: 4 crop, 0x10 scale, 0x20 track source file, 0x1000 skip memory cache
    public final int maxBytes;

    public ImageLoader.SizeSource sizeSource;

    public int retryCount;

    public final ImageLoader.CacheType cacheType;

    public RequestKey(final String url, final int width, final int height,
        ImageLoader.CacheType cacheType) {
      this.url = url;
      this.width = width;
      this.height = height;
      // Every key carries only the skip-memory-cache flag, so DecodeTask neither crops nor scales,
      // and never stores these keys in the memory cache.
      this.maxBytes = 0x1000;
      this.cacheType = cacheType;
    }

    @Override
    public final boolean equals(final Object object) {
      if (this == object) {
        return true;
      }
      if (object == null) {
        return false;
      }
      final Class sourceClass = object.getClass();
      if (ImageLoader.RequestKey.class == sourceClass) {
        final ImageLoader.RequestKey other = (ImageLoader.RequestKey) object;
        if (width != other.width) {
          return false;
        }
        if (height != other.height) {
          return false;
        }
        if (maxBytes != other.maxBytes) {
          return false;
        }
        if (cacheType != other.cacheType) {
          return false;
        }
        return url.equals(other.url);
      }
      return false;
    }

    @Override
    public final int hashCode() {
      int result = url.hashCode();
      result = (result * 31) + width;
      result = (result * 31) + height;
      result = (result * 31) + maxBytes;
      result = (result * 31) + cacheType.hashCode();
      return result;
    }
  }

  /**
   * Memory-cache value holding a decoded bitmap and, when given, the file it came from along with
   * that file's modification time at construction.
   */
  public static class CachedBitmap implements ImageCache.Entry {
    public final Bitmap bitmap;
    public final File sourceFile;
    public final long sourceModified;

    public CachedBitmap(Bitmap bitmap, File sourceFile) {
      this.bitmap = bitmap;
      this.sourceFile = sourceFile;
      this.sourceModified = sourceFile != null ? sourceFile.lastModified() : 0L;
    }

    @Override
    public final boolean isStale() {
      File sourceFile = this.sourceFile;
      return sourceFile != null && sourceFile.lastModified() != sourceModified;
    }

    @Override
    public final int byteSize() {
      byte[] tempStorage = BitmapDecoder.tempStorage;
      Bitmap bitmap = this.bitmap;
      int size;
      if (bitmap == null) {
        size = 0;
      } else {
        Bitmap.Config config = bitmap.getConfig();
        if (config != null) {
          int bytesPerPixel = 1;
          switch (config) {
            case ALPHA_8:
              break;
            case ARGB_8888:
              bytesPerPixel = 4;
              break;
            case RGB_565:
              bytesPerPixel = 2;
              break;
            default:
              bytesPerPixel = -1;
              break;
          }
          if (bytesPerPixel > 0) {
            int width = bitmap.getWidth();
            return bitmap.getHeight() * width * bytesPerPixel;
          }
        }
        // unknown pixel format: count one byte per pixel
        int width = bitmap.getWidth();
        size = bitmap.getHeight() * width;
      }
      return size;
    }
  }

  /**
   * Decodes on AppExecutors' fixedPool. AsyncTask then runs onPostExecute or onCancelled on the
   * main thread, and both hand the entry to deliver.
   */
  public static class DecodeTask extends AsyncTask<Void, Void, Void> {

    public final ImageLoader.LoadEntry entry;

    public DecodeTask(ImageLoader.LoadEntry entry) {
      this.entry = entry;
    }

    @Override
    public final void onPreExecute() {
      super.onPreExecute();
    }

    /**
     * Picks a source from the entry: downloaded bytes, else the disk cache for http or https URLs,
     * else the content resolver for content and file URLs. The bitmap is then cropped or scaled by
     * the key's flags and reconciled with the memory cache. Out-of-memory becomes DECODE_OOM.
     */
    @Override
    public final Void doInBackground(Void... voids) {
      ImageLoader.LoadEntry entry = this.entry;

      ImageLoader.RequestKey requestKey = entry.key;

      AppExecutors executors = AppExecutors.INSTANCE;

      try {
        int reqWidth = requestKey.width;
        int reqHeight = requestKey.height;
        int maxBytes = requestKey.maxBytes;
        boolean crop = (maxBytes & 4) != 0;
        String url = requestKey.url;

        boolean http = URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);

        if (http) {

          if (entry.data != null) {
            try {

              byte[] bytes = entry.data;
              int numBytes = bytes.length;
              entry.bitmap = entry.decodeAndCache(url, reqWidth, reqHeight);
            } finally {

              // Clearing the bytes frees them after decoding, and a later DecodeTask for this
              // entry reads the disk cache instead.
              entry.data = null;
            }
          } else {
            entry.bitmap = entry.decodeFromDiskCache(url, reqWidth, reqHeight);

            // A disk miss leaves error at its non-null default, so this returns before
            // DECODE_ERROR is set and deliver acts on the retryPending flag set by the miss.
            if (entry.bitmap == null && entry.error != null) {
              return null;
            }
          }
        } else if (URLUtil.isContentUrl(url) || URLUtil.isFileUrl(url)) {
          ParcelFileDescriptor fd = null;
          try {
            fd = entry.context.getContentResolver().openFileDescriptor(Uri.parse(url), "r");
            if (fd == null) {
              return null;
            }
            entry.bitmap = BitmapDecoder.decodeFileDescriptor(fd.getFileDescriptor(), reqWidth,
                reqHeight);
          } catch (FileNotFoundException e) {
          } catch (IllegalArgumentException e) {
          } finally {
            StreamUtil.closeQuietly(fd);
          }
        }

        Bitmap bitmap = entry.bitmap;

        // Crop wins when both the crop and scale flags are set.
        if (bitmap != null && crop) {
          bitmap = BitmapDecoder.cropCenter(bitmap, reqWidth, reqHeight);
          entry.bitmap = bitmap;
        } else if ((maxBytes & 0x10) != 0 && bitmap != null) {
          bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
          entry.bitmap = bitmap;
        }

        if (entry.bitmap != null) {
          ImageCache cache = ImageCache.Holder.INSTANCE;
          ImageLoader.CachedBitmap cached = (ImageLoader.CachedBitmap) cache.get(requestKey);

          // If another load already cached a bitmap for this key, that instance is used instead of
          // this decode's result.
          if (cached != null) {
            entry.bitmap = cached.bitmap;
          } else if ((maxBytes & 0x1000) == 0) {
            bitmap = entry.bitmap;
            // With the source-file flag the URL is taken as a file path, so the cache entry goes
            // stale when that file changes.
            if ((maxBytes & 0x20) != 0) {
              cached = new ImageLoader.CachedBitmap(bitmap, new File(url));
            } else {
              cached = new ImageLoader.CachedBitmap(bitmap, null);
            }

            cache.lru.put(requestKey, cached);
          }
        } else {
          entry.error = ImageLoader.LoadError.DECODE_ERROR;
        }
      } catch (OutOfMemoryError e) {
        e.getMessage();
        entry.error = ImageLoader.LoadError.DECODE_OOM;
      }

      return null;
    }

    @Override
    public final void onCancelled(Void avoid) {
      entry.deliver();
    }

    @Override
    public final void onPostExecute(Void avoid) {
      entry.deliver();
    }
  }

  /**
   * Tracks one network download for an entry: when it started and whether finish has already run.
   */
  public static class DownloadRequest {

    public final ImageLoader.LoadEntry entry;
    public long startedAt;
    public boolean finished;

    public DownloadRequest(ImageLoader.LoadEntry entry) {
      this.entry = entry;
    }

    /**
     * Runs once per request, guarded by finished, and frees a download slot. Fresh bytes go back
     * through startRequest to be decoded and written to disk. A failure with listeners is requeued
     * while failureCount is below 2: requeued at 1, delivered as an error at 2. drainQueue then
     * fills the freed slot.
     */
    public static void finish(ImageLoader.DownloadRequest request) {
      if (request.finished) {
        return;
      }
      request.finished = true;

      --activeCount;
      ImageLoader.LoadEntry entry = request.entry;
      entry.notifyStarted();
      ImageLoader.RequestKey key = entry.key;
      String url = key.url;
      ArrayList<ImageLoader.LoadListener> callbacks =
          entry.callbacks;
      callbacks.size();
      boolean hasListeners = !callbacks.isEmpty();
      ImageLoader.LoadEntry deliverable = null;

      if (entry.data != null) {

        entry.request = null;
        startRequest(key);
      } else if (entry.failureCount < 2 && hasListeners) {
        // failed downloads are retried through the queue
        entry.request = null;
        url = key.url;
        queuedKeys.add(key);
        entry.notifyStarted();
        if (!drainScheduled) {
          drainScheduled = true;
          AppExecutors.post(drainRunnable);
        }
      } else {
        deliverable = entry;
      }

      if (deliverable != null) {
        deliverable.deliver();
      }

      ImageLoader.drainQueue();
    }
  }

  /**
   * Each type names its disk-cache subfolder and its byte budget; ADS allows 2L << 20, which is
   * 2,097,152 bytes.
   */
  public static enum CacheType {

    ADS("http.axx", 2L << 20);

    private final String directoryName;

    private final long maxBytes;

    CacheType(String directoryName, long maxBytes) {
      this.directoryName = directoryName;
      this.maxBytes = maxBytes;
    }

    public static String getDirectoryName(ImageLoader.CacheType cacheType) {
      return cacheType.directoryName;
    }

    public static long getMaxBytes(ImageLoader.CacheType cacheType) {
      return cacheType.maxBytes;
    }
  }
}
