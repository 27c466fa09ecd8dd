/*
 * Bundles several unrelated helpers that share two untyped slots, primary and secondary, whose
 * contents depend on the constructor used. Each method casts the slots back to the types its
 * matching constructor stored, so calling a method on an instance built for another role fails at
 * those casts whenever the stored object has a different type. The roles cover window insets
 * across a ViewPager's children, an installation record saved as a JSON file, and work-dependency
 * database queries. They also cover theme-tinted drawables, emoji-aware EditText input, schedule
 * and cancel broadcasts to Google Play services, and reacting to load errors and messenger task
 * results.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.LruCache;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.gcm.OneoffTask;
import com.opera.app.newslite.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskHelper implements InsetsListener, LoadErrorListener, ResultContinuation, TaskCallback, TaskScheduler {
    /**
     * Holds what the chosen constructor put first, such as a Context, Rect, Database, EditText,
     * URL string or color array, or the File that getPersistedInstallationFile fills in later.
     */
    public Object primary;
    /**
     * Holds the companion of primary, such as a PendingIntent, ViewPager, offset array,
     * DatabaseAdapter, EmojiInputHelper or FirebaseInitHelper; each method casts it to the type it
     * expects.
     */
    public Object secondary;

    public TaskHelper(Context context) {
        this.primary = context;

        // The PendingIntent wraps an intent for the package named here and is what
        // createScheduleIntent later attaches as the "app" extra.
        Intent intent = new Intent().setPackage("com.google.example.invalidpackage");

        this.secondary = PendingIntent.getBroadcast(context, 0, intent, 0);


    }

    /**
     * Generic pairing: onTaskResult reads the two values as a MessengerRpc and a Bundle, and
     * loadTintedDrawable reads them as a Context and a TypedArray.
     */
    public TaskHelper(Object challengeResponse, Object destination) {


        this.primary = challengeResponse;
        this.secondary = destination;
    }

    public TaskHelper(String url, SettableResult destination) {
        this.primary = url;

        this.secondary = destination;
    }

    /**
     * Colors and offsets are paired by index into parallel int and float arrays. If offsets holds
     * fewer entries than colors, an IndexOutOfBoundsException is thrown, and a null element fails
     * on unboxing. For colors [c1, c2] and offsets [0.0, 1.0], primary becomes {c1, c2} and
     * secondary becomes {0f, 1f}.
     */
    public TaskHelper(ArrayList colors, ArrayList offsets) {
        int size = colors.size();

        this.primary = new int[size];
        this.secondary = new float[size];

        for (int i = 0; i < size; i++) {
            ((int[]) this.primary)[i] = ((Integer) colors.get(i)).intValue();
            ((float[]) this.secondary)[i] = ((Float) offsets.get(i)).floatValue();
        }
    }

    public TaskHelper(ViewPager viewPager) {
        this.secondary = viewPager;
        // Scratch rectangle reused by every onApplyWindowInsets call to collect the per-side
        // minimum.
        this.primary = new Rect();
    }

    public TaskHelper(int startColor, int endColor) {
        // Two stops, at the start and end of the range: the same arrays that the list constructor
        // builds from two colors with offsets 0 and 1.
        this.primary = new int[]{startColor, endColor};
        this.secondary = new float[]{0f, 1f};
    }

    public TaskHelper(Database appContext) {
        this.primary = appContext;
        this.secondary = new DatabaseAdapter(this, appContext, 0);
    }

    public TaskHelper(OpenOverflowRunnable runnable, AlertDialog dialog) {
        this.secondary = runnable;
        this.primary = dialog;
    }

    public TaskHelper(int firstColor, int middleColor, int lastColor) {
        this.primary = new int[]{firstColor, middleColor, lastColor};
        // Three evenly spaced stops: the first color at 0, the middle one at 0.5 and the last at
        // 1.
        this.secondary = new float[]{0f, 0.5f, 1f};
    }

    public TaskHelper(FirebaseInitHelper dependency) {
        // primary stays null here; getPersistedInstallationFile fills it on first use.
        this.secondary = dependency;
    }

    public TaskHelper(EditText onFirstTouchListener) {
        this.primary = onFirstTouchListener;
        // The EmojiInputHelper built around the same EditText backs wrapKeyListener,
        // createInputConnection and readAttributes.
        this.secondary = new EmojiInputHelper(onFirstTouchListener);
    }

    /**
     * Applies the pager's own insets first and returns at once if they were consumed. Otherwise
     * each child receives the pager's insets, and the result keeps, per side, the smallest value
     * from the pager and its children. Example: a pager with top 48 whose children return top 48
     * and 0 gives top 0.
     */
    @Override
    public final InsetsWrapper onApplyWindowInsets(View v, InsetsWrapper insets) {
        InsetsWrapper wrappedInsets = ViewHelper.onApplyInsets(v, insets);
        if (wrappedInsets.impl.isConsumed()) {
            return wrappedInsets;
        }
        // Seeding the rect with the pager's values means a pager with no children returns its own
        // insets unchanged.
        Rect rect = (Rect) this.primary;

        rect.left = wrappedInsets.getLeft();
        rect.top = wrappedInsets.getTop();
        rect.right = wrappedInsets.getRight();
        rect.bottom = wrappedInsets.getBottom();

        int childCount = ((ViewPager) this.secondary).getChildCount();

        for (int i = 0; i < childCount; i++) {
            InsetsWrapper childInsets = ViewHelper.dispatchInsets(((ViewPager) this.secondary).getChildAt(i), wrappedInsets);

            rect.left = Math.min(childInsets.getLeft(), rect.left);
            rect.top = Math.min(childInsets.getTop(), rect.top);
            rect.right = Math.min(childInsets.getRight(), rect.right);
            rect.bottom = Math.min(childInsets.getBottom(), rect.bottom);
        }

        return wrappedInsets.replace(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Resolves "PersistedInstallation.<persistence key>.json" in the app's files directory once
     * per helper. The second null check inside the lock keeps a thread that waited on the lock
     * from building the path again.
     */
    public final File getPersistedInstallationFile() {
        if ((File) this.primary == null) {
            synchronized (this) {
                if ((File) this.primary == null) {
                    FirebaseInitHelper firebaseInitHelper = (FirebaseInitHelper) this.secondary;
                    firebaseInitHelper.checkNotDeleted();
                    File filesDir = firebaseInitHelper.context.getFilesDir();
                    String descendantFilePath = "PersistedInstallation." + ((FirebaseInitHelper) this.secondary).getPersistenceKey() + ".json";
                    this.primary = new File(filesDir, descendantFilePath);
                }
            }
        }

        return (File) this.primary;
    }

    /**
     * Returns the work_spec_id of every dependency row whose prerequisite_id equals the given id,
     * keeping NULL column values as null entries. A null id is bound as SQL NULL, and because "=
     * NULL" matches no row, the list is then empty.
     */
    public final ArrayList getDependentWorkSpecIds(String workSpecId) {
        SqlQuery c = SqlQuery.obtain(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        if (workSpecId == null) {
            c.bindNull(1);
        } else {
            c.bindString(1, workSpecId);
        }
        ((Database) this.primary).assertNotSuspending();
        Cursor query = DbUtils.query((Database) this.primary, c, false);
        // The finally block closes the cursor and releases the query even when reading throws.
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.isNull(0) ? null : query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            c.release();
        }
    }

    /**
     * Reads attribute attr from the TypedArray in secondary. A non-zero resource id is loaded and
     * tinted for the Context in primary; a missing value or id 0 falls through to
     * TypedArray.getDrawable.
     */
    public final Drawable loadTintedDrawable(int attr) {
        if (((TypedArray) this.secondary).hasValue(attr)) {
            TypedArray typedArray = (TypedArray) this.secondary;

            int resourceId = typedArray.getResourceId(attr, 0);
            if (resourceId != 0) {
                // The tint manager is created on first use and then shared through
                // DrawableTinter.instance.
                if (DrawableTinter.instance == null) {
                    DrawableTinter.instance = new DrawableTinter();
                }
                DrawableTinter tintManager = DrawableTinter.instance;
                Context context = (Context) this.primary;

                tintManager.getClass();
                Object lock = ResourceLock.LOCK;
                Drawable drawable = DrawableUtils.getDrawable(context, resourceId);
                if (drawable != null) {
                    // mutate() gives this drawable its own state, so the tint or filter set below
                    // does not carry over to other drawables loaded from the same resource.
                    drawable = drawable.mutate();
                    WeakHashMap weakHashMap = tintManager.tintLists;
                    SparseArray sparseArray;
                    ColorStateList tintList;
                    // Tint lists are cached per weakly held Context and per resource id; a hit
                    // skips building the list below.
                    if (weakHashMap != null && (sparseArray = (SparseArray) weakHashMap.get(context)) != null) {
                        tintList = (ColorStateList) sparseArray.get(resourceId);
                    } else {
                        tintList = null;
                    }
                    // The first matching branch builds the list. The two switch resources get
                    // dedicated lists, and the resource groups get a theme color or a state list
                    // built from colorControlNormal and colorControlActivated. Any other resource
                    // keeps null.
                    if (tintList == null) {
                        if (resourceId == R.drawable.abc_switch_track_mtrl_alpha) {
                            tintList = DrawableTinter.createSwitchTrackColors(context, R.attr.colorControlActivated);
                        } else if (resourceId == R.drawable.abc_switch_thumb_material) {
                            tintList = DrawableTinter.createSwitchThumbColors(context, R.attr.colorControlActivated);
                        } else if (DrawableTinter.contains(DrawableTinter.EMPTY_STATE_2, resourceId)) {
                            tintList = ThemeColors.getColorStateList(context, R.attr.colorControlNormal);
                        } else if (DrawableTinter.contains(DrawableTinter.THUMB_DRAWABLES, resourceId)) {
                            int normalColor = ThemeColors.getColor(context, R.attr.colorControlNormal);
                            int activatedColor = ThemeColors.getColor(context, R.attr.colorControlActivated);
                            // ColorStateList uses the first state set that matches, so the
                            // disabled set comes before the active ones and the empty set, listed
                            // last, supplies the normal color.
                            tintList = new ColorStateList(new int[][] {
                                    ThemeColors.DISABLED_STATE_SET,
                                    ThemeColors.FOCUSED_STATE_SET,
                                    ThemeColors.ACTIVATED_STATE_SET,
                                    ThemeColors.PRESSED_STATE_SET,
                                    ThemeColors.CHECKED_STATE_SET,
                                    ThemeColors.SELECTED_STATE_SET,
                                    ThemeColors.EMPTY_STATE_SET
                            }, new int[] {
                                    ThemeColors.getDisabledColor(context, R.attr.colorControlNormal),
                                    activatedColor,
                                    activatedColor,
                                    activatedColor,
                                    activatedColor,
                                    activatedColor,
                                    normalColor
                            });
                        } else if (DrawableTinter.contains(DrawableTinter.EMPTY_STATE_5, resourceId)) {
                            int[][] states = new int[][] {
                                    ThemeColors.DISABLED_STATE_SET,
                                    ThemeColors.CHECKED_STATE_SET,
                                    ThemeColors.EMPTY_STATE_SET
                            };
                            int[] colors = new int[] {
                                    ThemeColors.getDisabledColor(context, R.attr.colorControlNormal),
                                    ThemeColors.getColor(context, R.attr.colorControlActivated),
                                    ThemeColors.getColor(context, R.attr.colorControlNormal)
                            };
                            tintList = new ColorStateList(states, colors);
                        }
                        // Only non-null lists are cached; a resource without a list takes the
                        // color-filter path below on every call.
                        if (tintList != null) {
                            if (tintManager.tintLists == null) {
                                tintManager.tintLists = new WeakHashMap<>();
                            }
                            SparseArray<ColorStateList> localCsl = (SparseArray) tintManager.tintLists.get(context);
                            if (localCsl == null) {
                                localCsl = new SparseArray<>();
                                tintManager.tintLists.put(context, localCsl);
                            }
                            localCsl.append(resourceId, tintList);
                        }
                    }
                    if (tintList != null) {
                        drawable = ParcelWriter.wrapDrawable(drawable);
                        TintCompat.setTintList(drawable, tintList);
                        PorterDuff.Mode tintMode = null;
                        // Of the resources that get a tint list, only the switch thumb also has
                        // its tint mode set, to MULTIPLY.
                        if (resourceId == R.drawable.abc_switch_thumb_material) {
                            tintMode = PorterDuff.Mode.MULTIPLY;
                        }
                        if (tintMode != null) {
                            TintCompat.setTintMode(drawable, tintMode);
                        }
                    } else {
                        // Without a tint list, three resource groups get a PorterDuff color filter
                        // from a theme color. Two use colorControlNormal or colorControlActivated
                        // with TINT_MODE, and the third uses colorBackground with MULTIPLY. Any
                        // other resource stays untinted.
                        int tintAttr = 0;
                        boolean hasFilter = false;
                        PorterDuff.Mode tintFilterMode = DrawableTinter.TINT_MODE;
                        if (DrawableTinter.contains(DrawableTinter.EMPTY_STATE_1, resourceId)) {
                            tintAttr = R.attr.colorControlNormal;
                            hasFilter = true;
                        } else if (DrawableTinter.contains(DrawableTinter.EMPTY_STATE_3, resourceId)) {
                            tintAttr = R.attr.colorControlActivated;
                            hasFilter = true;
                        } else if (DrawableTinter.contains(DrawableTinter.EMPTY_STATE_4, resourceId)) {
                            tintFilterMode = PorterDuff.Mode.MULTIPLY;
                            tintAttr = android.R.attr.colorBackground;
                            hasFilter = true;
                        }
                        if (hasFilter) {
                            int colorAttrVal = ThemeColors.getColor(context, tintAttr);
                            LruCache filterCache = DrawableTinter.TINT_HELPER;
                            filterCache.getClass();
                            // Cache key combines the color and the blend mode.
                            int colorFilter = (colorAttrVal + 31) * 31;
                            // For a color value of 1 the term is (1 + 31) * 31 = 992, and the key
                            // is the mode's hashCode() plus 992.
                            PorterDuffColorFilter filter = (PorterDuffColorFilter) filterCache.get(tintFilterMode.hashCode() + colorFilter);
                            // On a miss, a new filter is created and stored, so later drawables
                            // with the same color and mode reuse one filter object.
                            if (filter == null) {
                                filter = new PorterDuffColorFilter(colorAttrVal, tintFilterMode);
                                PorterDuffColorFilter previous = (PorterDuffColorFilter) filterCache.put(tintFilterMode.hashCode() + colorFilter, filter);
                            }
                            drawable.setColorFilter(filter);
                        }
                    }
                }
                return drawable;
            }
        }
        // Reached when the attribute is missing or its resource id is 0; the TypedArray then
        // resolves the drawable itself.
        return ((TypedArray) this.secondary).getDrawable(attr);
    }

    /**
     * NumberKeyListener instances are returned as they are; any other listener is wrapped by the
     * emoji implementation.
     */
    public final KeyListener wrapKeyListener(KeyListener keyListener) {
        if (!(keyListener instanceof NumberKeyListener)) {
            keyListener = ((EmojiInputImpl) ((EmojiInputHelper) this.secondary).impl).wrapKeyListener(keyListener);
        }
        return keyListener;
    }

    /**
     * The query yields 1 when no prerequisite of this work spec has a workspec state other than 2,
     * and 0 otherwise. The method returns true only for a first row holding a non-zero value, and
     * false for an empty cursor. Example: one prerequisite in state 2 and one in state 1 give a
     * count of 1, so the value is 0 and the result is false.
     */
    public final boolean hasNoUnfinishedPrerequisites(String id) {
        boolean z = true;
        SqlQuery c = SqlQuery.obtain(1, "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
        // A null id binds SQL NULL, which matches no dependency row, so the count is 0 and the
        // result is true.
        if (id == null) {
            c.bindNull(1);
        } else {
            c.bindString(1, id);
        }
        ((Database) this.primary).assertNotSuspending();
        Cursor query = DbUtils.query((Database) this.primary, c, false);
        try {
            if (query.moveToFirst()) {
                if (query.getInt(0) == 0) {
                    z = false;
                }
            } else {
                z = false;
            }
            return z;
        } finally {
            query.close();
            c.release();
        }
    }

    /**
     * Logs the URL and the error, then completes the destination with null, so it gets a result
     * even when loading fails.
     */
    @Override
    public final void onError(LoadError error) {
        AdLog.error("Failed to load URL: " + (String) this.primary + "\n" + error.toString());
        ((SettableResult) this.secondary).set(null);
    }

    /**
     * Returns failed tasks, and successful results without a "google.messenger" key, unchanged.
     * When that key is present, the stored bundle is sent again through the MessengerRpc. The
     * returned task is then that send, chained with AdSettings.CONTINUATION on the direct
     * executor.
     */
    @Override
    public final Object onTaskResult(TaskResult task) {
        MessengerRpc rpc = (MessengerRpc) this.primary;
        Bundle bundle = (Bundle) this.secondary;

        rpc.getClass();
        if (task.isSuccessful()) {
            Bundle result = (Bundle) task.getResult();
            if (result != null && result.containsKey("google.messenger")) {
                task = rpc.send(bundle).continueWith(TaskExecutors.DIRECT, AdSettings.CONTINUATION);
            }
        }

        return task;
    }

    /**
     * A null connection gives null without any wrapping; otherwise the emoji implementation wraps
     * it together with editorInfo.
     */
    public final InputConnection createInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        EmojiInputHelper helper = (EmojiInputHelper) this.secondary;
        if (inputConnection == null) {
            helper.getClass();
            return null;
        }
        return ((EmojiInputImpl) helper.impl).wrapInputConnection(inputConnection, editorInfo);
    }

    /**
     * Writes the entry as JSON to a temp file in the files directory, then renames it onto the
     * persisted path. The target is therefore only touched by a rename after the data has been
     * fully written.
     */
    public final void persistInstallation(InstallationEntry entry) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", entry.fid);
            // Status is stored as its ordinal and read back with values()[...], so reordering
            // RegistrationStatus changes the meaning of files already saved.
            json.put("Status", entry.status.ordinal());
            json.put("AuthToken", entry.authToken);
            json.put("RefreshToken", entry.refreshToken);
            json.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", entry.expiresInSecs);
            json.put("FisError", entry.fisError);
            FirebaseInitHelper firebaseInitHelper = (FirebaseInitHelper) this.secondary;
            firebaseInitHelper.checkNotDeleted();
            File file = File.createTempFile("PersistedInstallation", "tmp", firebaseInitHelper.context.getFilesDir());
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(json.toString().getBytes("UTF-8"));
            } catch (IOException e) {
                // A failed write deletes the temp file before the exception is rethrown to the
                // outer catch.
                file.delete();
                throw e;
            }
            // This call may be the first to resolve the persisted path.
            if (!file.renameTo(getPersistedInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException ignored) {
            // Failures to persist are ignored.
        }
    }

    /**
     * Reads the whole persisted file in 16384-byte chunks and parses it. A missing, unreadable or
     * malformed file yields an empty JSON object, so every field takes its default: null strings,
     * status ordinal 0 and zero times.
     */
    public final InstallationEntry readInstallation() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        JSONObject json;
        try (FileInputStream file = new FileInputStream(getPersistedInstallationFile())) {
            while (true) {
                int read = file.read(buffer, 0, buffer.length);
                if (read < 0) {
                    json = new JSONObject(stream.toString());
                    break;
                }
                stream.write(buffer, 0, read);
            }
        } catch (IOException | JSONException ignored) {
            json = new JSONObject();
        }
        String defaultVal = json.optString("Fid", null);
        int defaultVal2 = json.optInt("Status", 0);
        String defaultVal3 = json.optString("AuthToken", null);
        String defaultVal4 = json.optString("RefreshToken", null);
        long defaultVal5 = json.optLong("TokenCreationEpochInSecs", 0);
        long defaultVal6 = json.optLong("ExpiresInSecs", 0);
        String defaultVal7 = json.optString("FisError", null);
        int i = InstallationEntry.MARKER;
        EntryBuilder builder = new EntryBuilder(9);
        builder.tokenCreationEpochInSecs = 0L;
        // The later setStatus with the stored ordinal replaces this ATTEMPT_MIGRATION default, and
        // the zero times set here are overwritten in the same way.
        builder.setStatus(RegistrationStatus.ATTEMPT_MIGRATION);
        builder.expiresInSecs = 0L;
        builder.fid = defaultVal;
        // An ordinal outside the range of RegistrationStatus throws
        // ArrayIndexOutOfBoundsException, which nothing here catches.
        builder.setStatus(RegistrationStatus.values()[defaultVal2]);
        builder.authToken = defaultVal3;
        builder.refreshToken = defaultVal4;
        builder.tokenCreationEpochInSecs = defaultVal5;
        builder.expiresInSecs = defaultVal6;
        builder.fisError = defaultVal7;
        return builder.build();
    }

    public final void throwNotSupported() {
        // Always fails with a NullPointerException.
        ((OverflowTarget) ((OpenOverflowRunnable) this.secondary).target).getClass();
        throw null;
    }

    /**
     * Builds the broadcast addressed to the Google Play services package. It carries this helper's
     * PendingIntent as "app", fixed source values and the requested scheduler action.
     */
    public final Intent createScheduleIntent(String intentAction) {
        Intent intent = new Intent("com.google.android.gms.gcm.ACTION_SCHEDULE");
        intent.setPackage("com.google.android.gms");
        intent.putExtra("app", (PendingIntent) this.secondary);
        int source = 4;
        intent.putExtra("source", source);
        int sourceVersion = 12451000;
        intent.putExtra("source_version", sourceVersion);
        String str = "scheduler_action";
        intent.putExtra(str, intentAction);
        return intent;
    }

    /**
     * Copies the one-off task into the extras: b as "tag", c as "update_current", d as
     * "persisted", a as "service", e as "requiredNetwork", h as "requiresCharging", w as "extras",
     * and x and y as the window bounds. It returns true once the broadcast is sent, since
     * sendBroadcast reports nothing back.
     */
    @Override
    public final boolean scheduleTask(OneoffTask inputData) {
        Intent intent = createScheduleIntent("SCHEDULE_TASK");
        String tagKey = "tag";
        Bundle output = new Bundle();
        output.putString(tagKey, inputData.b);
        String str = "update_current";
        output.putBoolean(str, inputData.c);
        output.putBoolean("persisted", inputData.d);
        output.putString("service", inputData.a);
        output.putInt("requiredNetwork", inputData.e);
        Set<Uri> reachabilityUris = inputData.g;
        // Reachability URIs are added as strings only when the set is non-empty; an empty set
        // leaves the key out.
        if (!reachabilityUris.isEmpty()) {
            Iterator<Uri> iterate = reachabilityUris.iterator();

            ArrayList<String> list = new ArrayList<String>();

            while (iterate.hasNext()) {
                Uri uri = iterate.next();

                list.add(uri.toString());
            }

            output.putStringArrayList("reachabilityUris", list);
        }
        boolean requiresCharging = inputData.h;
        output.putBoolean("requiresCharging", requiresCharging);
        // requiresIdle is always false, and the retry strategy is fixed: policy 0 with a 30 s
        // initial and 3600 s maximum backoff.
        output.putBoolean("requiresIdle", false);
        Bundle retryStrategy = new Bundle();
        // Throws NullPointerException when inputData.v is null, before anything is sent.
        inputData.v.getClass();
        retryStrategy.putInt("retry_policy", 0);
        retryStrategy.putInt("initial_backoff_seconds", 30);
        retryStrategy.putInt("maximum_backoff_seconds", 3600);
        output.putBundle("retryStrategy", retryStrategy);
        output.putBundle("extras", inputData.w);
        output.putLong("window_start", inputData.x);
        output.putLong("window_end", inputData.y);
        intent.putExtras(output);
        ((Context) this.primary).sendBroadcast(intent);
        return true;
    }

    /**
     * Sends a CANCEL_TASK broadcast naming the component and tag and, like scheduleTask, returns
     * true without any confirmation.
     */
    @Override
    public final boolean cancelTask(ComponentName componentName, String tag) {
        Intent intent = createScheduleIntent("CANCEL_TASK");
        String str = "component";
        intent.putExtra(str, componentName);
        String str2 = "tag";
        intent.putExtra(str2, tag);
        ((Context) this.primary).sendBroadcast(intent);
        return true;
    }

    /**
     * Reads index 15 of the TEXT_VIEW styleable as a boolean, defaulting to true when it is
     * absent. The TypedArray is recycled in the finally block, and only then is the value applied
     * to the emoji implementation.
     */
    public final void readAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TypedArray typedArray = ((EditText) this.primary).getContext().obtainStyledAttributes(attributeSet, Styleables.TEXT_VIEW, defStyleAttr, 0);

        boolean enabled = true;
        try {
            if (typedArray.hasValue(15)) {
                enabled = typedArray.getBoolean(15, true);
            }
        } finally {
            typedArray.recycle();
        }

        ((EmojiInputImpl) ((EmojiInputHelper) this.secondary).impl).setEnabled(enabled);
    }

}
