package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's small JSON state files (the saved feedback and request queues) under the files
 * directory, and emptying of cache directories.
 */
public final class FileCleaner {
    private FileCleaner() {
    }

    private static File fileFor(String name) {
        return new File(AppContextHolder.context.getFilesDir(), name + ".json");
    }

    /** The stored JSON of name, or null when nothing (readable) is stored. */
    public static JSONObject readJson(String name) {
        File file = fileFor(name);
        if (!file.exists()) {
            return null;
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /** Replaces the stored JSON of name; written to a temporary file first, then renamed. */
    public static synchronized void submit(String name, JSONObject json) {
        File file = fileFor(name);
        File temp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            temp.delete();
            return;
        }
        if (!temp.renameTo(file)) {
            temp.delete();
        }
    }

    /** Deletes everything inside dir, keeping dir itself. */
    public static void clean(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clean(child);
            }
            child.delete();
        }
    }
}
