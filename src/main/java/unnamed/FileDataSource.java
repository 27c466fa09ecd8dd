/*
 * Reads a local file, named by the path of a DataSpec uri, through RandomAccessFile and limits the
 * read to a byte range. open must come before read. It seeks to dataSpec.position and sets
 * bytesRemaining from the requested length, or from the rest of the file when the length is -1.
 * read counts bytesRemaining down and returns -1 once it reaches zero. close releases the file and
 * reports the end of the transfer only if open succeeded. Each failure is wrapped in a
 * DataSourceException with a numeric code.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSource extends BaseDataSource {
  public RandomAccessFile file;
  public Uri uri;
  public long bytesRemaining;
  /**
   * Set only once open has fully succeeded, so close reports the end of a transfer only for a
   * transfer that started.
   */
  public boolean opened;

  public FileDataSource() {
    super(false);
  }

  @Override
  public final long open(DataSpec dataSpec) throws DataSourceException {
    uri = dataSpec.uri;
    transferInitializing(dataSpec);
    try {
      file = new RandomAccessFile(uri.getPath(), "r");
    } catch (FileNotFoundException e) {
      // A missing file whose uri has a query or fragment gets code 1004 and a hint, because only
      // the uri path is used as the file name.
      if (!TextUtils.isEmpty(dataSpec.uri.getQuery())
              || !TextUtils.isEmpty(dataSpec.uri.getFragment())) {
        String message =
            String.format(
                "uri has query and/or fragment, which are not supported. Did you call Uri.parse()"
                    + " on a string containing '?' or '#'? Use Uri.fromFile(new File(path)) to"
                    + " avoid this. path=%s,query=%s,fragment=%s",
                uri.getPath(), uri.getQuery(), uri.getFragment());
        throw new DataSourceException(1004, message, e);
      }

      // Code 2006 is used only on API 21 and later when the cause is a permission error. Otherwise
      // the code is 2005.
      int errorCode =
          Util.SDK_INT >= 21 && ErrorUtils.isPermissionError(e.getCause())
              ? 2006
              : 2005;
      throw new DataSourceException(errorCode, e);
    } catch (SecurityException e) {
      throw new DataSourceException(2006, e);
    } catch (RuntimeException e) {
      throw new DataSourceException(2000, e);
    }

    try {
      file.seek(dataSpec.position);
      // Example: for a 1000-byte file, position 200 and length -1, bytesRemaining is 800.
      bytesRemaining = dataSpec.length == -1L ? file.length() - dataSpec.position
          : dataSpec.length;
    } catch (IOException e) {
      throw new DataSourceException(2000, e);
    }
    // A position past the end of the file makes the computed length negative, which is reported as
    // code 2008.
    if (bytesRemaining < 0) {
      throw new DataSourceException(2008, null, null);
    }

    opened = true;
    transferStarted(dataSpec);

    return bytesRemaining;
  }

  @Override
  public final void close() throws DataSourceException {
    uri = null;
    try {
      if (file != null) {
        file.close();
      }
    } catch (IOException e) {
      throw new DataSourceException(2000, e);
    } finally {
      // Cleared in finally, so a failed close still leaves no file behind and still ends an open
      // transfer.
      file = null;
      if (opened) {
        opened = false;
        transferEnded();
      }
    }
  }

  @Override
  public final int read(byte[] buffer, int offset, int readLength) throws DataSourceException {
    // A zero-length request returns 0 even at the end of the data, before the end is checked.
    if (readLength == 0) {
      return 0;
    } else if (bytesRemaining == 0) {
      return -1;
    }

    int bytesRead;
    try {
      // The request is capped at bytesRemaining; the int cast cannot overflow because the minimum
      // is at most readLength.
      bytesRead = file.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
    } catch (IOException e) {
      throw new DataSourceException(2000, e);
    }

    // A -1 from the file leaves the count unchanged and is returned as is.
    if (bytesRead > 0) {
      bytesRemaining -= bytesRead;
      bytesTransferred(bytesRead);
    }
    return bytesRead;
  }

  @Override
  public final Uri getUri() {
    return uri;
  }
}
