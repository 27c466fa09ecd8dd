/*
 * Request with a readable and replaceable RequestState and a long timestamp.
 */
package unnamed;

public interface TimedRequest {
    RequestState getState();
    void setCallback(RequestState callback);
    long getTimestamp();
}
