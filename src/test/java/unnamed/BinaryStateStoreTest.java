/*
 * Tests a store that loads its committed map from a file on an executor and saves the map back
 * through the same executor. HeldExecutor queues the tasks, so each test decides when loading and
 * saving run. Its runAll also runs the main-looper work those tasks post. Stores share the
 * application's files directory, so a store built later reads what an earlier one saved. The tests
 * cover string, int, long, boolean and byte array values, an interrupted wait, a corrupted file,
 * writes made during loading, and a save asked for while another is queued.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BinaryStateStoreTest {

    /** Runs what it is given only when asked, on the calling thread. */
    static final class HeldExecutor extends AbstractExecutorService {
        /**
         * Tasks wait here in the order they were submitted until runAll takes them. Tests read its
         * size to see how many tasks a call queued.
         */
        final ArrayDeque<Runnable> held = new ArrayDeque<>();

        @Override
        public void execute(Runnable command) {
            held.add(command);
        }

        /** Runs the held tasks and what their results post to the main thread, until none is left. */
        void runAll() {
            // The outer loop repeats because idling the main looper can submit new tasks, such as
            // a save asked for meanwhile. Those tasks must also run before runAll returns.
            do {
                while (!held.isEmpty()) {
                    held.poll().run();
                }
                shadowOf(Looper.getMainLooper()).idle();
            } while (!held.isEmpty());
        }

        /**
         * The lifecycle methods do nothing, so the executor keeps accepting tasks and one instance
         * serves every store in a test.
         */
        @Override
        public void shutdown() {
        }

        @Override
        public List<Runnable> shutdownNow() {
            return List.of();
        }

        @Override
        public boolean isShutdown() {
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) {
            return true;
        }
    }

    private final HeldExecutor executor = new HeldExecutor();

    @Before
    public void setUp() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
    }

    /**
     * The constructor queues the load, and runAll runs it, so callers get a store whose committed
     * map already holds the file's contents.
     */
    private BinaryStateStore loadedStore() {
        BinaryStateStore store = new BinaryStateStore(6000L, executor);
        executor.runAll();
        return store;
    }

    private void save(BinaryStateStore store) {
        store.save();
        executor.runAll();
    }

    @Test
    public void savedValuesOfEveryTypeAreLoadedByTheNextStore() {
        BinaryStateStore first = loadedStore();
        first.committed.put("text", "héllo");
        first.committed.put("int", 42);
        first.committed.put("long", 1L << 40);
        first.committed.put("yes", true);
        first.committed.put("no", false);
        first.committed.put("bytes", new byte[] {1, 2, 3});
        save(first);

        // As the app does: loading runs on a background thread and ensureLoaded waits for it.
        BinaryStateStore second = new BinaryStateStore(6000L, Executors.newSingleThreadExecutor());
        second.ensureLoaded();
        assertEquals("héllo", second.committed.get("text"));
        assertEquals(42, second.committed.get("int"));
        assertEquals(1L << 40, second.committed.get("long"));
        assertEquals(true, second.committed.get("yes"));
        assertEquals(false, second.committed.get("no"));
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) second.committed.get("bytes"));
        // Six keys were written, so a size of six shows the load added no other entries.
        assertEquals(6, second.committed.size());
    }

    @Test
    public void anInterruptedWaitStillGetsTheLoadedValues() {
        BinaryStateStore first = loadedStore();
        first.committed.put("a", 1);
        save(first);

        // The load waits behind another task, so it is still running when the wait is interrupted.
        ExecutorService slow = Executors.newSingleThreadExecutor();
        slow.execute(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException ignore) {
            }
        });
        BinaryStateStore second = new BinaryStateStore(6000L, slow);
        // The interrupt flag is set before the wait, so ensureLoaded meets an interrupt while the
        // sleeping task still holds back the load. The asserts need both the loaded value and the
        // flag to survive.
        Thread.currentThread().interrupt();
        second.ensureLoaded();
        assertEquals(1, second.committed.get("a"));
        // Thread.interrupted also clears the flag, so the runner thread does not carry it into
        // later tests.
        assertTrue(Thread.interrupted());
    }

    @Test
    public void aCorruptFileGivesWayToTheBackupOfTheSaveBefore() throws Exception {
        BinaryStateStore store = loadedStore();
        store.committed.put("OspLastActiveTime", 1L);
        save(store);
        store.committed.put("OspLastActiveTime", 2L);
        save(store);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "BinaryOSP");
        try (RandomAccessFile raw = new RandomAccessFile(file, "rw")) {
            // Every bit of the byte at offset 8 of the latest save is flipped. The next store then
            // loads the backup written by the save before, so it sees 1L rather than 2L.
            raw.seek(8);
            raw.write(raw.read() ^ 0xff);
        }

        assertEquals(1L, loadedStore().committed.get("OspLastActiveTime"));
    }

    @Test
    public void valuesWrittenWhileLoadingWinOverTheLoadedOnes() {
        BinaryStateStore first = loadedStore();
        first.committed.put("a", 1);
        first.committed.put("b", 2);
        save(first);

        BinaryStateStore second = new BinaryStateStore(6000L, executor);
        second.committed.put("a", 10);
        // One pending write is marked before the queued load runs. The load then keeps the 10 put
        // meanwhile for key a, while key b, not touched here, still comes from the file.
        second.pendingWrites = 1;
        executor.runAll();

        assertEquals(10, second.committed.get("a"));
        assertEquals(2, second.committed.get("b"));
    }

    @Test
    public void aSaveAskedForDuringAnotherRunsWhenThatOneEnds() {
        BinaryStateStore store = loadedStore();
        store.committed.put("a", 1);
        store.save();
        store.committed.put("a", 2);
        store.save();
        // The second save adds no task: with one save already held it only sets pendingSave.
        // runAll's repeat loop runs that save after the first ends, so the next store loads 2.
        assertEquals(1, executor.held.size());
        assertTrue(store.pendingSave);

        executor.runAll();
        assertEquals(2, loadedStore().committed.get("a"));
    }
}
