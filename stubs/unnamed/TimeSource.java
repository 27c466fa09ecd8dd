// Stand-in for firebase datatransport's Clock.
package unnamed;

public interface TimeSource {
    long getTime();
}
