/*
 * doInBackground fills store.edits from the main file or, failing that, from the backup. It counts
 * the latch down in finally, so a waiter is released even if reading throws. onPostExecute then
 * commits the edits itself, but only under the condition it checks there.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;

/**
 * Reads a BinaryStateStore's file in the background into its edits, falling back to the "~"
 * backup when the file is missing or fails its checksum, then releases the store's load latch.
 * The format is the one BinaryStateStore.writeToFile writes.
 */
public final class LoadTask extends AsyncTaskBase {
    public final BinaryStateStore store;
    public final CountDownLatch latch;

    public LoadTask(BinaryStateStore store) {
        this.store = store;
        this.latch = store.loadLatch;
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            File file = new File(AppContextHolder.context.getFilesDir(), store.fileName);
            HashMap<String, Object> values = read(file);
            // A null result covers a missing, truncated or corrupt file alike, so any of these
            // sends the read to the backup.
            if (values == null) {
                values = read(store.getBackupFile());
            }
            if (values != null) {
                store.edits.putAll(values);
            }
        } finally {
            latch.countDown();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        // Nobody waited for the load, so what was read is merged in here.
        if (store.loadLatch == latch && store.state == 2) {
            store.commitEdits();
        }
    }

    /** The entries of a well-formed file, or null when it is missing, short or corrupt. */
    public static HashMap<String, Object> read(File file) {
        if (!file.isFile()) {
            return null;
        }
        DataInputStream in = null;
        try {
            CheckedInputStream checked = new CheckedInputStream(
                    new BufferedInputStream(new FileInputStream(file)), new Adler32());
            in = new DataInputStream(checked);
            if (in.readShort() != 0) {
                return null;
            }
            int count = in.readInt();
            HashMap<String, Object> values = new HashMap<>();
            for (int i = 0; i < count; i++) {
                // Each record is a key (an unsigned short length, then its bytes) and a short tag
                // that picks the value's type.
                byte[] key = new byte[in.readUnsignedShort()];
                in.readFully(key);
                short tag = in.readShort();
                Object value;
                // A tag of 0 or more is the byte length of a string, so tag 5 reads five bytes. -1
                // is an int, -2 a long, -3 true, -4 false, and -5 a byte array with an int length.
                if (tag >= 0) {
                    byte[] text = new byte[tag];
                    in.readFully(text);
                    value = new String(text);
                } else if (tag == -1) {
                    value = in.readInt();
                } else if (tag == -2) {
                    value = in.readLong();
                } else if (tag == -3 || tag == -4) {
                    value = tag == -3;
                } else if (tag == -5) {
                    int length = in.readInt();
                    // A length larger than the whole file cannot be genuine, so the file is
                    // rejected before the array is allocated.
                    if (length < 0 || length > file.length()) {
                        return null;
                    }
                    byte[] bytes = new byte[length];
                    in.readFully(bytes);
                    value = bytes;
                } else {
                    // An unknown tag leaves the rest unreadable, so the whole file is rejected.
                    return null;
                }
                values.put(new String(key), value);
            }
            // The Adler-32 sum is taken before the trailing long is read, so it covers every byte
            // up to that long but not the stored sum itself.
            long sum = checked.getChecksum().getValue();
            return in.readLong() == sum ? values : null;
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            PrefsManager.closeQuietly(in);
        }
    }
}
