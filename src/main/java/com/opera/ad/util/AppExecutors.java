/*
 * Process-wide singleton that holds a fixed thread pool for general work and a single-thread
 * executor for ordered work, plus a main-looper Handler for posting to the UI thread.
 */
package com.opera.ad.util;

import android.os.Handler;
import android.os.Looper;

import com.opera.ad.webview.DelayedTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Utils related to executing tasks.
 */
public class AppExecutors {

  public static final AppExecutors INSTANCE = new AppExecutors();

  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public final ExecutorService fixedPool;

  public final ExecutorService serialExecutor;

  private AppExecutors() {
    int processors = Runtime.getRuntime().availableProcessors();
    // Pool size is the processor count, except 10 when one or fewer are reported: 8 cores give 8
    // threads, 1 core gives 10.
    int size = (processors <= 1) ? 10 : processors;
    fixedPool = Executors.newFixedThreadPool(size);
    serialExecutor = Executors.newSingleThreadExecutor();
  }

  public static void postDelayed(DelayedTask node, long delayMs) {
    // The task runs on the main thread once delayMs has passed.
    mainHandler.postDelayed(node, delayMs);

  }

  @SuppressWarnings("unused")
  public static void post(Runnable runnable) {
    mainHandler.post(runnable);
  }

  public final void execute(Runnable command) {
    fixedPool.execute(command);
  }

}
