/*
 * Callback interface that receives an event id together with the subscriber instance it concerns.
 */
package unnamed;

public interface EventCallback {

	void onEvent(int eventId, Object subscriberInstance);
}
