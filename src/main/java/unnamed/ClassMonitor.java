/*
 * A single class serves as many small adapters: each constructor stores a kind tag and one target
 * object, and each interface method casts target to the type it expects, then forwards to it or
 * works on it. Targets include a one-count latch released by ready, success and error callbacks, a
 * shared SHA1withRSA Signature for hex-encoded signatures, a main-looper Handler, a preferences
 * store checked against a no-backup marker file, an array of queue configs that snapshot,
 * serialize and restore item lists as JSON, menu and toolbar callbacks, and pass-throughs to an ad
 * activity's lifecycle. A call whose expected target type differs from what the constructor stored
 * fails at the cast, or on a null target. For the queue methods, saveBatches must precede
 * writeToJson and takeBatches for the same UUID, and readFromJson must precede flushBuffers.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.internal.api.AudienceNetworkActivityApi;
import com.opera.app.newslite.MainActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods that cast target work only on an instance whose constructor stored that type;
 * getSdkDependencies, getLimit, isActive and readRsaPublicKey do not touch target.
 */
public class ClassMonitor implements LifecycleEventListener, MenuHoverCallback, MenuCallback, SdkDependencyProvider, ClipContentSource, RemoteCallTask, AudienceNetworkActivityApi, ConfigurableSource, MetadataLoader, SuccessListener, DispatchTarget, EntryStateReader, CancelListener, ErrorCallback, WebViewInitCallback, BufferListener {
    /**
     * Set by the constructor; toString, onMenuItemClicked and dismissPopups branch on it (6 for
     * ContentInfo, 3 for ActionMenuView), while other methods ignore it and rely on target's type.
     */
    public int kind;
    /**
     * Its type depends on the constructor: SharedPreferences for kind 21, CountDownLatch for the
     * no-argument constructor, StatsEvent for kind 28, and whatever object is passed to the (int,
     * Object) constructor, such as a QueueConfig array.
     */
    public Object target;

    /**
     * Kind 21 opens the preferences file and checks the backup marker; any other kind keeps only
     * the application context, so the Context passed in is not the one stored.
     */
    public ClassMonitor(Context context, int kind) {
        this.kind = kind;
        if (kind != 21) {
            this.target = context.getApplicationContext();
            return;
        }
        // Mode 0 is MODE_PRIVATE.
        this.target = context.getSharedPreferences("com.google.android.gms.appid", 0);
        // Runs after target is set because ensureNoBackupMarker reads and may clear these
        // preferences.
        ensureNoBackupMarker(context);
    }

    /**
     * Creates a marker file in the no-backup directory whenever it is missing. Android backup
     * skips that directory, so after a restore the marker is absent while restored preferences
     * exist, and those preferences are then wiped. If createNewFile returns false because the file
     * appeared meanwhile, nothing is cleared; an IOException also leaves the preferences
     * untouched.
     */
    public final void ensureNoBackupMarker(Context context) {
        Object lock = ContextLocks.lock;
        File noBackupFilesDir = ContextDirs.noBackupFilesDir(context);
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        if (file.exists()) {
            return;
        }
        try {
            if (file.createNewFile()) {
                boolean isEmpty = false;
                // Reads under the same monitor that the synchronized clearPreferences uses.
                synchronized (this) {
                    isEmpty = ((SharedPreferences) this.target).getAll().isEmpty();
                }
                if (!isEmpty) {
                    clearPreferences();
                }
            }
        } catch (IOException e) {
            // Logging is switched off here.
            if (false) {
                Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
            }
        }
    }

    /**
     * commit writes synchronously, so the cleared state is on disk before the constructor returns.
     */
    public final synchronized void clearPreferences() {
        ((SharedPreferences) this.target).edit().clear().commit();
    }

    /**
     * Delegates to the (int, Object) constructor with kind 25, which applyMatrix relies on.
     */
    public ClassMonitor(MatrixHost matrixHost) {
        this(25, matrixHost);
    }

    public ClassMonitor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ClassMonitor(int eventType, PushNotification pushNotification) {
        // Maps the origin ordinal to an origin code: 0 gives 2, 1 gives 3, 2 gives 4, 3 gives 5,
        // and anything else gives 1. The two-int call resolves to the (int, int) constructor, so
        // kind is 28 and target is a new StatsEvent.
        this(eventType, pushNotification.origin.ordinal() != 0 ? pushNotification.origin.ordinal() != 1 ? pushNotification.origin.ordinal() != 2 ? pushNotification.origin.ordinal() != 3 ? 1 : 5 : 4 : 3 : 2);
        ((StatsEvent) this.target).trackingId = pushNotification.trackingId;
        pushNotification.getType();
        ((StatsEvent) this.target).getClass();
        ((StatsEvent) this.target).getClass();
        ((StatsEvent) this.target).getClass();
        ((StatsEvent) this.target).getClass();
        ((StatsEvent) this.target).ruleId = StringUtils2.normalize(pushNotification.ruleId);
        ((StatsEvent) this.target).popup = pushNotification.popup;
        // Passes this to the notification only after the StatsEvent fields are filled.
        pushNotification.onAttach(this);
    }

    /**
     * Fixes kind 28 whatever the arguments are; eventType and originCode go into a fresh
     * StatsEvent.
     */
    public ClassMonitor(int eventType, int originCode) {
        this.kind = 28;
        this.target = new StatsEvent();
        ((StatsEvent) this.target).eventType = eventType;
        ((StatsEvent) this.target).originCode = originCode;
    }

    /**
     * Kind 9 builds an asynchronous Handler on the main looper, 11 leaves target null, 29 holds a
     * SHA1withRSA Signature (null if no provider offers it), and every other kind gets an empty
     * ArrayDeque.
     */
    public ClassMonitor(int kind) throws NoSuchAlgorithmException {
        this.kind = kind;
        if (kind != 9) {
            if (kind == 11) {
                return;
            }
            if (kind != 29) {
                this.target = new ArrayDeque();
                return;
            }
            Signature signature = null;
            try {
                signature = Signature.getInstance("SHA1withRSA");
            } catch (NoSuchAlgorithmException ignored) {
            }
            this.target = signature;
            return;
        }
        Looper mainLooper = Looper.getMainLooper();
        // From API 28 the factory creates the async handler directly; earlier releases reach the
        // hidden Handler(Looper, Callback, boolean) constructor by reflection, with async set to
        // true.
        if (Build.VERSION.SDK_INT >= 28) {
            this.target = HandlerFactory.createAsync(mainLooper);
            return;
        }
        try {
            this.target = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(mainLooper, null, Boolean.TRUE);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
            // Falls back to an ordinary, synchronous main-looper Handler when reflection is
            // refused or the constructor is absent.
            this.target = new Handler(mainLooper);
        } catch (InvocationTargetException e) {
            // Unwraps the constructor's own failure: a RuntimeException or Error is rethrown as it
            // is, and a checked cause is wrapped in RuntimeException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw ((RuntimeException) cause);
            }
            if (cause instanceof Error) {
                throw ((Error) cause);
            }
            throw new RuntimeException(cause);
        }
    }

    /**
     * For each queue config in target, removes the snapshot stored under uuid, optionally drops
     * those items from the live list, and concatenates the snapshots in array order. Returns null,
     * not an empty list, when no config had a snapshot for uuid, so callers must check for null; a
     * second call with the same uuid also gets null unless saveBatches ran again.
     */
    public final ArrayList takeBatches(UUID uuid, boolean removeFromItems) {
        ArrayList batches = null;
        for (QueueConfig storedList : (QueueConfig[]) this.target) {
            storedList.getClass();
            Handler mainHandler = MainThread2.handler;
            List list = (List) storedList.snapshots.remove(uuid);
            // removeItems receives the list saved by saveBatches, not the current contents of
            // items.
            if (list != null && removeFromItems) {
                storedList.items.removeItems(list);
            }
            if (list != null) {
                if (batches == null) {
                    batches = new ArrayList();
                }
                batches.addAll(list);
            }
        }
        return batches;
    }

    /**
     * Stores each config's items.toArray() result under uuid; writeToJson and takeBatches read
     * these snapshots later.
     */
    public final void saveBatches(UUID uuid) {
        for (QueueConfig storedList : (QueueConfig[]) this.target) {
            storedList.getClass();
            Handler mainHandler = MainThread2.handler;
            ArrayList snapshot = storedList.items.toArray();
            storedList.snapshots.put(uuid, snapshot);
        }
    }

    /**
     * Merges state loaded by readFromJson into the live lists: restored items go first, followed
     * by the items present now. Setting restored to null afterwards makes a repeat call do nothing
     * for that config.
     */
    public final void flushBuffers() {
        for (QueueConfig storedList : (QueueConfig[]) this.target) {
            storedList.getClass();
            Handler mainHandler = MainThread2.handler;
            if (storedList.restored != null) {
                ItemList items = storedList.items;
                // The current items are captured before clear, which would otherwise discard them.
                ArrayList current = items.toArray();
                items.clear();
                items.appendAll(storedList.restored);
                items.appendAll(current);
                storedList.restored = null;
            }
        }
    }

    public final void reset() {
        ((StatsEvent) this.target).getClass();
    }

    /**
     * Returns the last element of startedOwners, or null when that list is empty.
     */
    public final BaseFragment getTopPage() {
        BaseFragment topPage;
        if (((MainActivity) this.target).startedOwners.isEmpty()) {
            topPage = null;
        } else {
            ArrayList startedOwners = ((MainActivity) this.target).startedOwners;
            topPage = (BaseFragment) startedOwners.get(startedOwners.size() - 1);
        }
        return topPage;
    }

    /**
     * Acts only when the top page is a BaseFragment2; the flag is stored before refreshTopBar
     * runs, so the refresh sees the new value.
     */
    public final void updateTopBarVisibility(boolean visible) {
        BaseFragment topPage = getTopPage();
        if (topPage == null) {
            return;
        }
        boolean hasTopBar = topPage instanceof BaseFragment2;
        if (!hasTopBar) {
            return;
        }
        if (hasTopBar) {
            BaseFragment2 baseFragment2 = (BaseFragment2) topPage;
            baseFragment2.topBarVisible = visible;
            baseFragment2.refreshTopBar();
        }
    }

    /**
     * Builds a fresh JsonBatchWriter from the shared config for each batch, writes the batch,
     * finishes it, and flushes the writer's output so text does not stay buffered.
     */
    public final void writeBatch(Batch batch, BufferedWriter bufferedWriter) throws IOException {
        JsonWriterConfig config = (JsonWriterConfig) this.target;
        JsonBatchWriter batchWriter = new JsonBatchWriter(bufferedWriter, config.typeWriters, config.valueWriters, config.defaultWriter, config.skipNulls);
        batchWriter.add(batch);
        batchWriter.finish();
        batchWriter.output.flush();
    }

    /**
     * Loads persisted items for each config whose minVersion is at or below the stored version;
     * the other configs keep their current restored value. A missing version or key throws
     * JSONException. flushBuffers must run afterwards to move the loaded items into the live
     * lists.
     */
    public final void readFromJson(JSONObject json) throws JSONException {
        for (QueueConfig storedList : (QueueConfig[]) this.target) {
            storedList.getClass();
            Handler mainHandler = MainThread2.handler;
            if (json.getInt("version") >= storedList.minVersion) {
                JSONArray jsonArray = json.getJSONArray(storedList.key);
                int length = jsonArray.length();
                int min = Math.min(length, storedList.maxSize);
                ArrayList restored = new ArrayList(min);
                // Only the last maxSize entries are read: with 10 entries and maxSize 4, min is 4
                // and i runs from 6 to 9. Entries the reader parses to null are skipped, so
                // restored may end up shorter than min.
                for (int i = length - min; i < length; i++) {
                    Object item = storedList.reader.parseEvent(jsonArray, i);
                    if (item != null) {
                        restored.add(item);
                    }
                }
                storedList.restored = restored;
            }
        }
    }

    /**
     * Writes each config's snapshot for uuid as a JSON array under its key. A config without a
     * snapshot gets an empty array, so every key is present. This must follow saveBatches and
     * precede takeBatches for the same uuid, or the arrays come out empty.
     */
    public final void writeToJson(JSONObject json, UUID uuid) throws JSONException {
        for (QueueConfig storedList : (QueueConfig[]) this.target) {
            storedList.getClass();
            Handler mainHandler = MainThread2.handler;
            List list = (List) storedList.snapshots.get(uuid);
            if (list == null) {
                list = Collections.emptyList();
            }
            JSONArray jsonArray = new JSONArray();
            // The array is put before it is filled; the JSONObject holds this same array object,
            // so the items added below still appear in the output.
            json.put(storedList.key, jsonArray);
            for (Object item : list) {
                storedList.writer.writeTo(item, jsonArray);
            }
        }
    }

    @Override
    public final String toString() {
        // Only kind 6 has a custom form that wraps the ContentInfo; other kinds use Object's
        // default.
        switch (this.kind) {
            case 6:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    public ClassMonitor(ContentInfo contentInfo) {
        this.kind = 6;
        // getClass throws NullPointerException for a null argument before anything is stored.
        contentInfo.getClass();
        this.target = (ContentInfo) contentInfo;
    }

    @Override
    public final ContentInfo getContentInfo() {
        return (ContentInfo) this.target;
    }

    @Override
    public final ClipData getClip2() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public final int getSource2() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public final int getFlags2() {
        return ((ContentInfo) this.target).getFlags();
    }

    public void applyMatrix(Matrix matrix) {
        // Uses the host stored by the kind-25 constructor.
        MatrixHost.applyMatrix((MatrixHost) this.target, matrix);
    }

    @Override
    public final Map getSdkDependencies() {
        // Returns a new map on each call, holding one entry keyed by a fully qualified ads SDK
        // class name.
        HashMap dependencies = new HashMap();
        dependencies.put("com.google.android.gms.ads.MobileAds", new SdkDependency(17, null));
        return dependencies;
    }

    public ClassMonitor(MainActivity mainActivity) {
        this.kind = 27;
        this.target = mainActivity;
    }

    /**
     * Each lifecycle method from here to onTouchEvent hands the call to a static access helper on
     * the AudienceNetworkActivity held in target and passes its arguments through.
     */
    @Override
    public final void onBackPressed() {
        AudienceNetworkActivity.access$801((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void finish(int reason) {
        // The reason argument is not passed on.
        AudienceNetworkActivity.access$601((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onWebViewInitFailed(Throwable error) {
        // Reports the failure, logs an sgf event with the error message (which may be null) under
        // sgf_reason, and writes an error log; nothing is rethrown.
        AdsRuntime.instance.errorReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", error);
        SignalGenerator generator = (SignalGenerator) this.target;
        SignalGenerator.logEvent(generator.eventSink, generator.eventConfig, "sgf", new Pair("sgf_reason", error.getMessage()));
        AdLog.error("Failed to initialize webview for loading SDKCore. ", error);
    }

    @Override
    public final void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        AudienceNetworkActivity.access$1201((AudienceNetworkActivity) this.target, prefix, fileDescriptor, printWriter, args);
    }

    @Override
    public final Object get() {
        // Builds a PriorityConfig with three entries: DEFAULT with a 30000 ms (30 s) delay,
        // HIGHEST with 1000 ms, and VERY_LOW with 86400000 ms (24 h) plus the DEVICE_IDLE flag;
        // each has a maxDelay of 86400000 ms. The clock comes from the value provider in target
        // and must not be null.
        TimeSource timeSource = (TimeSource) ((ValueProvider) this.target).getValue();
        HashMap priorities = new HashMap();
        CategoryMeta builder = new CategoryMeta(12);
        Set emptySet = Collections.emptySet();
        if (emptySet != null) {
            builder.flags = emptySet;
            builder.delay = 30000L;
            builder.maxDelay = 86400000L;
            priorities.put(EventPriority.DEFAULT, builder.build());
            CategoryMeta builder2 = new CategoryMeta(12);
            Set emptySet2 = Collections.emptySet();
            if (emptySet2 != null) {
                builder2.flags = emptySet2;
                builder2.delay = 1000L;
                builder2.maxDelay = 86400000L;
                priorities.put(EventPriority.HIGHEST, builder2.build());
                CategoryMeta builder3 = new CategoryMeta(12);
                Set emptySet3 = Collections.emptySet();
                if (emptySet3 != null) {
                    builder3.flags = emptySet3;
                    builder3.delay = 86400000L;
                    builder3.maxDelay = 86400000L;
                    // VERY_LOW replaces its empty flag set with an unmodifiable set holding
                    // DEVICE_IDLE alone.
                    Set unmodifiableSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(ScheduleFlag.DEVICE_IDLE)));
                    if (unmodifiableSet != null) {
                        builder3.flags = unmodifiableSet;
                        priorities.put(EventPriority.VERY_LOW, builder3.build());
                        if (timeSource == null) {
                            throw new NullPointerException("missing required property: clock");
                        }
                        // Requires at least as many entries as EventPriority has values; otherwise
                        // IllegalStateException is thrown.
                        if (priorities.keySet().size() >= EventPriority.values().length) {
                            new HashMap();
                            return new PriorityConfig(timeSource, priorities);
                        }
                        throw new IllegalStateException("Not all priorities have been configured");
                    }
                    throw new NullPointerException("Null flags");
                }
                throw new NullPointerException("Null flags");
            }
            throw new NullPointerException("Null flags");
        }
        throw new NullPointerException("Null flags");
    }

    /**
     * getLimit and isActive read fields of the LimitEntry passed in and ignore target.
     */
    @Override
    public final int getLimit(Object entry) {
        return ((LimitEntry) entry).limit;
    }

    @Override
    public final boolean isActive(Object entry) {
        return ((LimitEntry) entry).active;
    }

    /**
     * onException, onReady and signalDone each count down the latch made by the no-argument
     * constructor; with a count of 1 the first call releases the waiters, and later calls have no
     * effect.
     */
    @Override
    public final void onException(Exception exception) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void onReady() {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void onWebViewInitialized(Object result) {
        // Any result that is not a WebViewResult throws ClassCastException here, before the
        // success log.
        WebViewResult webViewResult = (WebViewResult) result;
        AdLog.info("Initialized webview successfully for SDKCore.");
    }

    /**
     * Kind 19: a latch with count 1, released by whichever of the three callbacks fires first.
     */
    public ClassMonitor() {
        this.kind = 19;
        this.target = new CountDownLatch(1);
    }

    public ClassMonitor(ActivityReporter activityReporter, int unused) {
        this(activityReporter);
    }

    public ClassMonitor(ActivityReporter activityReporter) {
        // Kind 24 keeps the reporter as target.
        this.kind = 24;
        this.target = activityReporter;
    }

    @Override
    public final void onBufferAvailable(int count) {
        // Submits the task to its dispatcher only when count is positive and the task's state
        // equals 1; any other combination does nothing.
        if (count > 0 && ((BufferedTask) this.target).state == 1) {
            BufferedTask task = (BufferedTask) this.target;
            task.dispatcher.submit(task);
        }
    }

    /**
     * Returns false for null input, for any GeneralSecurityException, when the hex text is not
     * 512 characters, or when the signature does not match. 512 hex characters decode to 256 bytes.
     */
    public final boolean verifySignature(String data, String signatureHex) {
        byte[] signatureBytes = null;
        if (data != null && signatureHex != null) {
            try {
                if (signatureHex.length() == 512) {
                    char[] chars = signatureHex.toCharArray();
                    int length = chars.length / 2;
                    byte[] decoded = new byte[length];
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            signatureBytes = decoded;
                            break;
                        }
                        // Each byte comes from two characters, high nibble first: "a3" gives 10
                        // and 3, so (10 << 4) | 3 is 163, stored as byte -93. Character.digit
                        // accepts both letter cases.
                        int index = i * 2;
                        int high = Character.digit(chars[index], 16);
                        int low = Character.digit(chars[index + 1], 16);
                        if (high != -1 && low != -1) {
                            decoded[i] = (byte) (low | (high << 4));
                            i++;
                        } else {
                            // A non-hex character stops decoding with signatureBytes still null,
                            // so the method returns false.
                            break;
                        }
                    }
                }
                // The shared Signature must already be in verify mode; if it was never
                // initialized, update throws SignatureException, which is caught and yields false.
                // getBytes uses the platform default charset.
                if (signatureBytes != null) {
                    // Fed only once verify follows, so no input stays buffered for the next call.
                    ((Signature) this.target).update(data.getBytes());
                    return ((Signature) this.target).verify(signatureBytes);
                }
            } catch (GeneralSecurityException ignored) {
            }
        }
        return false;
    }

    @Override
    public final void signalDone(Object result) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void initializeEmojiCompat(MetadataCallback callback) {
        // Core size 0 with an unbounded queue still makes execute start one worker when none is
        // running, and the pool never grows past one thread. With core timeout allowed, an idle
        // worker exits after 15 seconds. The executor itself is handed to the task along with this
        // and callback.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new NamedThreadFactory("EmojiCompatInitializer"));
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new BackgroundLoadTask(this, callback, threadPoolExecutor, 0));
    }

    @Override
    public final void removeMenuCallbacks(MenuBuilder menu, MenuItem menuItem) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public final void scheduleMenuItem(MenuBuilder menu, MenuItemImpl menuItem) {
        ShownMenu nextMenu;
        CascadingPopup popup = (CascadingPopup) this.target;
        popup.handler.removeCallbacksAndMessages(null);
        int size = popup.shownMenus.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            }
            ShownMenu shownMenu = (ShownMenu) popup.shownMenus.get(i);
            if (menu == shownMenu.menu) {
                break;
            }
            i++;
        }
        if (i == -1) {
            return;
        }
        int nextIndex = i + 1;
        if (nextIndex < popup.shownMenus.size()) {
            nextMenu = (ShownMenu) popup.shownMenus.get(nextIndex);
        } else {
            nextMenu = null;
        }
        HoverRunnable hoverRunnable = new HoverRunnable(this, nextMenu, menuItem, menu, 0);
        // postAtTime measures against uptimeMillis, so wall-clock changes do not shift the delay.
        long uptimeMillis = SystemClock.uptimeMillis() + 200;
        popup.handler.postAtTime(hoverRunnable, menu, uptimeMillis);
    }

    @Override
    public final boolean onMenuItemClicked(MenuBuilder menu, MenuItem menuItem) {
        boolean handled = false;
        switch (this.kind) {
            case 3: {
                ItemClickListener listener = ((ActionMenuView) this.target).onMenuItemClickListener;
                if (listener != null) {
                    ToolbarMenuListener toolbarListener = (ToolbarMenuListener) listener;
                    int selected;
                    if (((Toolbar) toolbarListener.toolbar).menuHostHelper.handleSelection()) {
                        selected = 1;
                    } else {
                        ((Toolbar) toolbarListener.toolbar).getClass();
                        selected = 0;
                    }
                    if (selected != 0) {
                        handled = true;
                    }
                }
                return handled;
            }
            default: {
                ((Toolbar) this.target).getClass();
                return false;
            }
        }
    }

    @Override
    public final void dismissPopups(MenuBuilder menu) {
        switch (this.kind) {
            case 3: {
                MenuCallback menuCallback = ((ActionMenuView) this.target).menuBuilderCallback;
                if (menuCallback != null) {
                    menuCallback.dismissPopups(menu);
                }
                return;
            }
            default: {
                OverflowPresenter presenter = ((Toolbar) this.target).menuView.presenter;
                boolean overflowShowing = false;
                if (presenter != null && presenter.isOverflowShowing()) {
                    overflowShowing = true;
                }
                if (!overflowShowing) {
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so providers added or
                    // removed during the loop do not disturb it.
                    for (MenuProviderEntry entry : (CopyOnWriteArrayList<MenuProviderEntry>) ((Toolbar) this.target).menuHostHelper.providers) {
                        entry.owner.invalidateMenu();
                    }
                }
                ((Toolbar) this.target).getClass();
                return;
            }
        }
    }

    @Override
    public final void onLifecycleEvent(LifecycleEvent event) {
        ((LifecycleEventDispatcher) this.target).onLifecycleEvent(event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AudienceNetworkActivity.access$1101((AudienceNetworkActivity) this.target, requestCode, resultCode, intent);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        AudienceNetworkActivity.access$901((AudienceNetworkActivity) this.target, configuration);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        AudienceNetworkActivity.access$001((AudienceNetworkActivity) this.target, bundle);
    }

    @Override
    public final void onDestroy() {
        AudienceNetworkActivity.access$701((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onPause() {
        AudienceNetworkActivity.access$201((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onResume() {
        AudienceNetworkActivity.access$301((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        AudienceNetworkActivity.access$501((AudienceNetworkActivity) this.target, bundle);
    }

    @Override
    public final void onStart() {
        AudienceNetworkActivity.access$101((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onStop() {
        AudienceNetworkActivity.access$401((AudienceNetworkActivity) this.target);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return AudienceNetworkActivity.access$1001((AudienceNetworkActivity) this.target, motionEvent);
    }

    @Override
    public final void requestAppSetId(AccountScopedClient client, Object result) {
        // Performs transaction 1 on the app-set service synchronously (flags 0), sending the
        // interface token, the request and the callback binder. resultSource goes only to the
        // callback; the reply is read only to surface a remote exception.
        try {
            ServiceClient serviceClient = (AppSetClient) client;
            TaskResultSource resultSource = (TaskResultSource) result;
            AppSetServiceProxy service = (AppSetServiceProxy) serviceClient.getService();
            AppSetRequest request = new AppSetRequest(null, null);
            AppSetIdCallback callback = new AppSetIdCallback(resultSource);
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            int marker = ParcelCodec.marker;
            // In the AIDL parcel layout, a 1 before a parcelable marks it as present, and its
            // fields follow.
            data.writeInt(1);
            request.writeToParcel(data, 0);
            data.writeStrongBinder(callback);
            Parcel reply = Parcel.obtain();
            try {
                service.remote.transact(1, data, reply, 0);
                // readException rethrows any exception that the remote side wrote into reply.
                reply.readException();
            } finally {
                // Both parcels return to the pool whether or not the transaction throws.
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // Any throwable, RemoteException included, leaves unwrapped through sneakyThrow, even
            // though this method declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    public ClassMonitor(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
        // Kind 7: from API 25 the three values go into InputContentInfoApi25, and earlier releases
        // keep them in a CategoryMeta holder.
        this.kind = 7;
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new InputContentInfoApi25(contentUri, clipDescription, linkUri);
        } else {
            this.target = new CategoryMeta(contentUri, clipDescription, linkUri, 0);
        }
    }

    public static RSAPublicKey readRsaPublicKey(InputStream inputStream) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
        // Reads two decimal lines: the first is the public exponent and the second the modulus,
        // matching RSAPublicKeySpec(modulus, exponent). A missing line makes BigInteger throw
        // NullPointerException, and non-decimal text throws NumberFormatException. The stream is
        // decoded with the default charset.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        BigInteger exponent = new BigInteger(bufferedReader.readLine());
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(new BigInteger(bufferedReader.readLine()), exponent));
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked, so checked-exception rules do not apply; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t) so the
        // statement ends the path.
        throw (T) thrown;
    }
}
