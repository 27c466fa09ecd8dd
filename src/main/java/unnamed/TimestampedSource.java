/*
 * Extends SourceInfo with two getters, a long duration and an int frame count.
 */
package unnamed;

public interface TimestampedSource extends SourceInfo {

  long getDurationUs();

  int getFrameCount();
}
