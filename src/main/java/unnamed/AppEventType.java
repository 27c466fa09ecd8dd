/*
 * Two app event types whose toString returns the stored string, which matches each constant's
 * name.
 */
package unnamed;

public enum AppEventType {
  MOBILE_APP_INSTALL("MOBILE_APP_INSTALL"),
  CUSTOM_APP_EVENTS("CUSTOM_APP_EVENTS");

  private final String eventType;

  AppEventType(String eventType) {
    this.eventType = eventType;
  }

  @Override
  public String toString() {
    return eventType;
  }
}
