/*
 * Static helpers for the ad SDK: cache folders and files, file names from URLs, timestamped
 * tracking URLs, video frames, walking a context to its activity, and a private "ad_config"
 * SharedPreferences store. Most helpers read OperaAdSdk.getInstance().context, so the SDK must
 * hold a context before they run. retryPendingCreativeTypes drains the retry list stored under
 * "NewCreativeTypeRetryData" and re-reports each entry. RetryCallback writes failed entries back
 * under that key with one fewer retry, so both must agree on the entry format.
 */
package com.opera.ad.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.opera.ad.EventReporter;
import com.opera.ad.OperaAdSdk;
import com.opera.ad.PairConsumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.BaseContextWrapper;

/**
 * Helpful utils.
 */
public class AdUtils {

  /**
   * Checks for the OMID library by loading its class by name; a ClassNotFoundException means it is
   * absent.
   */
  public static final Lazy<Boolean> omidAvailable = new Lazy<Boolean>() {
    @Override
    public final Boolean compute() {
      try {
        Class.forName("com.iab.omid.library.opera.Omid");
      } catch (ClassNotFoundException e) {
        return false;
      }
      return true;
    }
  };

  @Nullable
  public static Bitmap getVideoFrame(@Nullable String filePath, long frameTime) {
    // A null or empty path returns null before any retriever is created.
    if (TextUtils.isEmpty(filePath)) {
      return null;
    }

    MediaMetadataRetriever mmr = null;
    try {
      mmr = new MediaMetadataRetriever();
      mmr.setDataSource(filePath);
      // MediaMetadataRetriever takes frameTime in microseconds, and OPTION_CLOSEST returns the
      // frame nearest that time rather than the nearest sync frame.
      return mmr.getFrameAtTime(frameTime, MediaMetadataRetriever.OPTION_CLOSEST);
    } catch (Exception e) {
      return null;
    } finally {
      // Release runs on success and on failure; its own errors are swallowed so they cannot
      // replace the value being returned.
      if (mmr != null) {
        try {
          mmr.release();
        } catch (Exception ignored) {
        }
      }
    }
  }

  /**
   * Picks the subfolder: OMID_JS maps to "adxlib" and every other value to "adxads".
   */
  public enum CacheType {
    OMID_JS,
    Ads
  }

  @Nullable
  public static File getCacheFolder(CacheType cacheType) {
    File cacheDir = null;
    // Prefer the external cache dir when external storage is usable
    if ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
      cacheDir = OperaAdSdk.getInstance().context.getExternalCacheDir();
      if (cacheDir != null) {
        try {
          if (!cacheDir.exists()) {
            cacheDir.mkdirs();
          }
        } catch (Exception e) {
          cacheDir = null;
        }
      }
    }

    // Falls back to the internal cache dir when external storage was unusable, gave no dir, or
    // threw while creating it.
    if (cacheDir == null) {
      cacheDir = OperaAdSdk.getInstance().context.getCacheDir();
      try {
        if (!cacheDir.exists()) {
          cacheDir.mkdirs();
        }
      } catch (Exception e) {
        return null;
      }
    }

    File adDir = new File(cacheDir, cacheType == CacheType.OMID_JS
        ? "adxlib"
        : "adxads");
    if (!adDir.exists()) {
      adDir.mkdir();
    }
    return adDir;
  }

  @Nullable
  public static File getCacheFile(String fileName, CacheType cacheType) {
    File cacheFolder = getCacheFolder(cacheType);
    if (cacheFolder == null) {
      return null;
    }
    // Returns null only when no cache folder could be found; the file itself need not exist.
    return new File(cacheFolder.getAbsolutePath() + File.separator + fileName);
  }

  @Nullable
  public static String getFileNameFromUrl(String url) {
    if (url == null) {
      return null;
    }

    url = Uri.decode(url);
    if (url == null) {
      return null;
    }

    int queryParamIndex = url.indexOf('?');
    // Only a '?' after index 0 cuts the query, so a string starting with '?' is kept whole.
    if (queryParamIndex > 0) {
      url = url.substring(0, queryParamIndex);
    }

    // A trailing slash gives null, and so does a string with no slash, where lastIndexOf returns
    // -1 and the start index becomes 0.
    if (!url.endsWith("/")) {
      int filePathStartIndex = url.lastIndexOf('/') + 1;
      if (filePathStartIndex > 0) {
        return url.substring(filePathStartIndex);
      }
    }

    return null;
  }

  @NonNull
  public static ArrayList<String> appendTimestampParams(String paramName, List<String> trackingUrls) {
    // Order is kept; only URLs OperaUrlChecker accepts get the parameter, the rest are copied
    // unchanged, and the time is read per URL.
    ArrayList<String> result = new ArrayList<>(trackingUrls.size());
    for (String url : trackingUrls) {
      if (OperaUrlChecker.isOperaUrl(url)) {
        url = Uri.parse(url).buildUpon()
                .appendQueryParameter(paramName, String.valueOf(System.currentTimeMillis()))
                .build().toString();
      }
      result.add(url);
    }

    return result;
  }

  public static void deleteRecursively(File file) {
    // A plain delete already works for files and empty directories; only when it fails are the
    // children deleted before trying again.
    if (file.delete()) {
      return;
    }

    File[] files = file.listFiles();
    // listFiles returns null for a non-directory or an I/O error, in which case nothing more is
    // attempted.
    if (files == null) {
      return;
    }
    for (File f : files) {
      deleteRecursively(f);
    }

    file.delete();
  }

  public static final AtomicLong idCounter = new AtomicLong(1);

  public static final BoundedList registry = new BoundedList<>();

  @Nullable
  public static AppCompatActivity getAppCompatActivity(@Nullable Context context) {
    if (context == null) {
      return null;
    } else if (context instanceof AppCompatActivity) {
      return (AppCompatActivity) context;
    } else if (context instanceof BaseContextWrapper) {
      return getAppCompatActivity(((BaseContextWrapper) context).getBaseContext());
    }

    return null;
  }

  /**
   * apply() writes in the background; a null value removes the key, which
   * retryPendingCreativeTypes uses to clear its list.
   */
  public static void putConfigString(String key, String value) {
    Context context = OperaAdSdk.getInstance().context;
    SharedPreferences sAdConfig = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    sAdConfig.edit().putString(key, value).apply();
  }

  @Nullable
  public static String getConfigString(@Nullable Context context, String key) {
    // A null context falls back to the SDK's stored context.
    Context sContext = context != null ? context : OperaAdSdk.getInstance().context;
    SharedPreferences sAdConfig = sContext.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    return sAdConfig.getString(key, null);
  }

  /**
   * getPackageInfo throws NameNotFoundException for a package that is not installed, which becomes
   * false.
   */
  public static boolean isPackageInstalled(Context context, String pkg) {
    PackageInfo info = null;
    try {
      PackageManager pm = context.getPackageManager();
      info = pm.getPackageInfo(pkg, 0);
    } catch (PackageManager.NameNotFoundException ignored) {
    }
    return info != null;
  }

  /**
   * Looks up the calling app's own package; any exception leaves the empty string.
   */
  public static String getPackageNameOf(Context context) {
    String packageName = "";
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
      packageName = packageInfo.packageName;

    } catch (Exception e) {
    }

    return packageName;
  }

  /**
   * The caller must apply or commit the returned editor for changes to persist.
   */
  public static SharedPreferences.Editor getConfigEditor() {
    Context context = OperaAdSdk.getInstance().context;
    SharedPreferences sAdConfig = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    return sAdConfig.edit();
  }

  public static boolean isOmidAvailable() {
    return omidAvailable.get();
  }

  /**
   * Follows getBaseContext through any ContextWrapper chain; a context that never reaches an
   * Activity, such as an application context, returns null.
   */
  public static Activity getActivity(@Nullable Context context) {
    if (context == null) {
      return null;
    } else if (context instanceof Activity) {
      return (Activity) context;
    } else if (context instanceof ContextWrapper) {
      return getActivity(((ContextWrapper) context).getBaseContext());
    }

    return null;
  }

  public static void retryPendingCreativeTypes() {
    try {
      Context context = OperaAdSdk.getInstance().context;
      String retryNewCreativeTypes = getConfigString(context, "NewCreativeTypeRetryData");
      if (TextUtils.isEmpty(retryNewCreativeTypes)) {
        return;
      }

      // The stored list is cleared before reporting, so entries that RetryCallback re-queues on
      // failure start a fresh list.
      putConfigString("NewCreativeTypeRetryData", null);

      // Entries are joined by "PlaceHolder"; each holds id, creative type and retries left
      String[] retryNewCreativeTypeArr = retryNewCreativeTypes.split("PlaceHolder");
      if (retryNewCreativeTypeArr.length <= 0) {
        return;
      }

      new EventReporter();
      for (String retryNewCreativeType : retryNewCreativeTypeArr) {
        // Each entry is id, type and count joined by "NewCreativeType", e.g.
        // "abcNewCreativeTypevideoNewCreativeType3" gives ["abc", "video", "3"]; other shapes are
        // skipped.
        String[] retryNewCreativeTypeSplit = retryNewCreativeType.split("NewCreativeType");
        if (retryNewCreativeTypeSplit.length != 3) {
          continue;
        }

        String learningId = retryNewCreativeTypeSplit[0];
        String creativeType = retryNewCreativeTypeSplit[1];
        // A non-numeric count throws into the outer catch, which ends the loop for the remaining
        // entries.
        int retryCount = Integer.parseInt(retryNewCreativeTypeSplit[2]);
        if (retryCount > 0) {
          List<String> ids = Collections.singletonList(learningId);
          RetryCallback callback = new RetryCallback(learningId, creativeType, retryNewCreativeTypeSplit);
          // The callback receives the split entry so a failed report can be stored again with its
          // count lowered.
          EventReporter.report(ids, new PairConsumer(creativeType, 2, callback));
        }
      }
    } catch (Exception e) {
      return;
    }
  }
}
