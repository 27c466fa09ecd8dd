package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Writes a BinaryStateStore's edits to its file in the background and releases its save latch;
 * back on the main thread the store is loaded again, and a save asked for meanwhile runs.
 */
public final class SaveTask extends AsyncTaskBase {
    public final BinaryStateStore store;
    public final int version;
    public final CountDownLatch latch;

    public SaveTask(BinaryStateStore store, int version) {
        this.store = store;
        this.version = version;
        this.latch = store.saveLatch;
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            return store.writeToFile();
        } finally {
            latch.countDown();
        }
    }

    @Override
    public void onPostExecute(Object written) {
        if (version != store.writeVersion) {
            return;
        }
        store.edits.clear();
        // 4: loaded.
        store.state = 4;
        if (store.pendingSave) {
            store.save();
        }
    }
}
