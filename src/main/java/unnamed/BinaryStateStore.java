/*
 * Keeps key-value state in two maps and persists it to a binary file in the app's files directory,
 * handing load and save work to an executor as LoadTask and SaveTask. The constructor starts a
 * load at once. ensureLoaded blocks on that load's latch and then merges edits into committed
 * through commitEdits. save copies committed into edits and schedules a write, except in the
 * states that EnumOrdinals.ordinalOf maps to 0 to 2, where it only marks the save pending for
 * commitEdits to replay. writeToFile serializes edits to a temporary file with an Adler-32 trailer
 * and moves it over the main file, keeping the previous file as a backup.
 */
package unnamed;

import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;

public final class BinaryStateStore {
    public static final CharsetDecoder DEFAULT_DECODER;
    public final String fileName;
    public final JsonBuilder lock;
    /**
     * These are the current values. When commitEdits merges while writes are pending, keys already
     * here keep their values over those in edits.
     */
    public final HashMap<String, Object> committed = new HashMap<>();
    /**
     * Receives values for the merge in commitEdits and is cleared after it. save fills it from
     * committed as the snapshot that writeToFile serializes, and clears it again when the save
     * cannot be scheduled.
     */
    public final HashMap<String, Object> edits = new HashMap<>();

    public final int maxAttempts;
    public final Executor executor;
    public final TimeoutTimer timeoutTask;
    /**
     * Holds one of the STATE_ constants below. Their numbers are not in lifecycle order: SAVING is
     * 3 and LOADED is 4.
     */
    public int state = STATE_UNLOADED;
    public CountDownLatch loadLatch;

    public boolean pendingSave;
    /**
     * This class only ever resets it to 0. A nonzero count together with a non-empty committed map
     * makes commitEdits keep the committed values when keys clash.
     */
    public int pendingWrites;

    public CountDownLatch saveLatch;
    /**
     * Incremented before each scheduled save and passed to that SaveTask, so the first save gets
     * version 1.
     */
    public int writeVersion;

    static {
        TimeUnit.SECONDS.toMillis(10L);
        DEFAULT_DECODER = Charset.defaultCharset().newDecoder();
        new HashSet<>();
    }

    /**
     * @param executor  Executor where I/O will be scheduled.
     */
    public BinaryStateStore(
            long timeout, ExecutorService executor) {
        JsonBuilder lock = new JsonBuilder(null);
        Handler handler = MainThread2.handler;

        this.lock = lock;
        this.executor = executor;
        this.fileName = "BinaryOSP";
        this.maxAttempts = 5;
        this.timeoutTask = new TimeoutTimer(this, timeout);
        this.startLoad();
    }

    /**
     * If no load was ever scheduled, it tries once more; if the executor refuses again, the store
     * is declared loaded with no merge. A load that did start is awaited even through interrupts,
     * and the interrupt flag is restored afterwards so callers still see it. Any other state
     * returns at once.
     */
    public final void ensureLoaded() {
        switch (state) {
            case STATE_UNLOADED:
                startLoad();
                if (state == STATE_UNLOADED) {
                    state = STATE_LOADED;
                    return;
                }
                break;
            case STATE_LOADING:
                break;
            default:
                return;
        }
        boolean interrupted = false;
        while (true) {
            try {
                loadLatch.await();
                break;
            } catch (InterruptedException ignore) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        commitEdits();
    }

    /**
     * Example with pending writes: committed {a=1} and edits {a=2, b=3} merge to {a=1, b=3}. With
     * pendingWrites at 0 they merge to {a=2, b=3}.
     */
    public final void commitEdits() {
        if (pendingWrites == 0 || committed.isEmpty()) {
            committed.putAll(edits);
        } else {
            for (Map.Entry<String, Object> entry : edits.entrySet()) {
                if (!committed.containsKey(entry.getKey())) {
                    committed.put(entry.getKey(), entry.getValue());
                }
            }
        }
        edits.clear();
        state = STATE_LOADED;
        if (pendingSave) {
            save();
        }
    }

    public final File getBackupFile() {
        // The backup sits next to the main file with a trailing tilde, for example BinaryOSP~.
        return new File(AppContextHolder.context.getFilesDir(), fileName + '~');
    }

    public final void startLoad() {
        // Each attempt gets a fresh latch. If the executor refuses the task, the latch is dropped
        // and state stays unchanged, which ensureLoaded then checks.
        loadLatch = new CountDownLatch(1);
        LoadTask task = new LoadTask(this);
        if (TaskExecutor.tryExecute(executor, task, new Void[0])) {
            state = STATE_LOADING;
        } else {
            loadLatch = null;
        }
    }

    public final void save() {
        ensureLoaded();

        TimeoutTimer timeoutTask = this.timeoutTask;
        if (timeoutTask.scheduled) {
            MainThread2.cancel(timeoutTask);
            timeoutTask.scheduled = false;
        }

        switch (EnumOrdinals.ordinalOf(state)) {
            case 0:
            case 1:
            case 2:
                pendingSave = true;
                pendingWrites = 0;
                return;
            default:
                break;
        }

        edits.putAll(committed);
        saveLatch = new CountDownLatch(1);
        SaveTask task = new SaveTask(this, ++writeVersion);
        // Only a task that is actually scheduled moves the state to SAVING and clears the pending
        // flags. On refusal the latch and the snapshot are discarded, and pendingSave keeps its
        // value.
        if (TaskExecutor.tryExecute(executor, task, new Void[0])) {
            state = STATE_SAVING;
            pendingSave = false;
            pendingWrites = 0;
        } else {
            saveLatch = null;
            edits.clear();
        }
    }

    public final boolean writeToFile() {
        // Data goes to the temporary file .#BinaryOSP first, so the main file is replaced only
        // after a complete write.
        File tempFile = new File(AppContextHolder.context.getFilesDir(), ".#" + fileName);
        lock.getClass();
        BufferedOutputStream fileOut = null;
        try {
            fileOut = new BufferedOutputStream(new FileOutputStream(tempFile));
        } catch (IOException e) {
        }
        if (fileOut == null) {
            tempFile.delete();
            return false;
        }
        CheckedOutputStream toBuffer = new CheckedOutputStream(fileOut, new Adler32());
        DataOutputStream buffer = new DataOutputStream(toBuffer);
        try {
            // Layout: a short 0, an int entry count, then for each entry a short key length, the
            // key bytes in the platform default charset and the tagged value. Example: key a with
            // Integer 7 takes 2+1+2+4 = 9 bytes.
            buffer.writeShort(0);
            HashMap<String, Object> entries = edits;
            buffer.writeInt(entries.size());
            for (Map.Entry<String, Object> entry : entries.entrySet()) {
                byte[] keyBytes = entry.getKey().getBytes();
                buffer.writeShort(keyBytes.length);
                buffer.write(keyBytes);
                // A value of any other type writes nothing after its key, yet it is still included
                // in the entry count written above.
                Object obj = entry.getValue();
                // Non-negative lengths mark strings, negative values tag the other types.
                if (obj instanceof String) {
                    byte[] valueBytes = ((String) obj).getBytes();
                    buffer.writeShort(valueBytes.length);
                    buffer.write(valueBytes);
                } else if (obj instanceof Integer) {
                    buffer.writeShort(-1);
                    buffer.writeInt((Integer) obj);
                } else if (obj instanceof Long) {
                    buffer.writeShort(-2);
                    buffer.writeLong((Long) obj);
                } else if (obj instanceof Boolean) {
                    buffer.writeShort(((Boolean) obj) ? -3 : -4);
                } else if (obj instanceof byte[]) {
                    byte[] b = (byte[]) obj;
                    buffer.writeShort(-5);
                    buffer.writeInt(b.length);
                    buffer.write(b);
                }
            }
            buffer.flush();
            // The Adler-32 value covers every byte written so far and is appended as a long. The
            // trailer bytes also pass through the checksum stream, but they are not part of the
            // stored value.
            buffer.writeLong(toBuffer.getChecksum().getValue());
            buffer.flush();
        } catch (IOException ignore) {
            tempFile.delete();
            return false;
        } finally {
            PrefsManager.closeQuietly(fileOut);
        }

        File bak = getBackupFile();
        File file = new File(AppContextHolder.context.getFilesDir(), fileName);
        // The old main file becomes the backup. The result is not checked, so when there is no
        // previous file this step does nothing.
        file.renameTo(bak);
        if (!tempFile.renameTo(file)) {
            // Renaming failed, so copy the temporary file over instead.
            boolean copied = false;
            InputStream in = null;
            try {
                in = new BufferedInputStream(new FileInputStream(tempFile));
            } catch (FileNotFoundException fnfe) {
            }
            if (in != null) {
                OutputStream out = null;
                try {
                    out = new BufferedOutputStream(new FileOutputStream(file));
                } catch (IOException e) {
                }
                if (out == null) {
                    PrefsManager.closeQuietly(in);
                } else {
                    // The copy counts as done only if the temporary file was read to its end and
                    // the output closed without error; a failure on close marks it as failed.
                    boolean readAll = false;
                    try {
                        byte[] chunk = new byte[32768];
                        for (int read; (read = in.read(chunk)) != -1; ) {
                            out.write(chunk, 0, read);
                        }
                        readAll = true;
                    } catch (IOException readOutputWriterError) {
                    } finally {
                        PrefsManager.closeQuietly(in);
                        try {
                            out.close();
                        } catch (IOException e) {
                            readAll = false;
                        }
                    }
                    copied = readAll;
                }
            }
            if (!copied) {
                tempFile.delete();
                return false;
            }
            // On this path and on the plain rename path the backup file is kept; only the
            // temporary file is removed.
            tempFile.delete();
        }
        return true;
    }

    /**
     * The initial state, before any load was started.
     */
    private static final int STATE_UNLOADED = 1;
    /**
     * Loading from the file is in progress.
     */
    private static final int STATE_LOADING = 2;
    /**
     * Loading finished or could not be started.
     */
    private static final int STATE_LOADED = 4;
    /**
     * State is being persisted on disk.
     */
    private static final int STATE_SAVING = 3;
}
