package com.opera.ad.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A disk cache of one file per key in a directory, bounded by maxBytes: after each commit the
 * least recently used files are deleted until the total fits. An entry is written to a ".tmp" file
 * and renamed on commit, so readers never see a partial entry.
 */
public final class DiskCache {

  public final File directory;
  public final long maxBytes;

  private DiskCache(File directory, long maxBytes) {
    this.directory = directory;
    this.maxBytes = maxBytes;
  }

  public static DiskCache open(File directory, long maxBytes) throws IOException {
    if (!directory.isDirectory() && !directory.mkdirs()) {
      throw new IOException("cannot create " + directory);
    }
    DiskCache cache = new DiskCache(directory, maxBytes);
    cache.trim();
    return cache;
  }

  /**
   * The committed entry for key, or null. Reading marks it as recently used.
   */
  public synchronized Snapshot get(String key) throws IOException {
    File file = new File(directory, key);
    if (!file.isFile()) {
      return null;
    }
    file.setLastModified(System.currentTimeMillis());
    try {
      return new Snapshot(new InputStream[] {new FileInputStream(file)});
    } catch (FileNotFoundException e) {
      return null;
    }
  }

  public synchronized Editor edit(String key) {
    return new Editor(key);
  }

  private synchronized void trim() {
    File[] files = directory.listFiles();
    if (files == null) {
      return;
    }
    long total = 0;
    for (File f : files) {
      total += f.length();
    }
    if (total <= maxBytes) {
      return;
    }
    Arrays.sort(files, Comparator.comparingLong(File::lastModified));
    for (File f : files) {
      if (total <= maxBytes) {
        break;
      }
      long length = f.length();
      if (f.delete()) {
        total -= length;
      }
    }
  }

  public static final class Snapshot implements Closeable {
    public final InputStream[] streams;

    Snapshot(InputStream[] streams) {
      this.streams = streams;
    }

    @Override
    public void close() {
      for (InputStream in : streams) {
        StreamUtil.close(in);
      }
    }
  }

  public final class Editor {
    private final String key;
    private final File temp;

    Editor(String key) {
      this.key = key;
      this.temp = new File(directory, key + ".tmp");
    }

    public OutputStream newOutputStream() throws IOException {
      return new FileOutputStream(temp);
    }

    public void commit() throws IOException {
      synchronized (DiskCache.this) {
        File file = new File(directory, key);
        if (file.exists() && !file.delete() || !temp.renameTo(file)) {
          temp.delete();
          throw new IOException("cannot commit " + key);
        }
      }
      trim();
    }

    public void abort() throws IOException {
      if (temp.exists() && !temp.delete()) {
        throw new IOException("cannot delete " + temp);
      }
    }
  }
}
