/*
 * Listener that receives data updates through onUpdate and a completion signal through onComplete.
 */
package unnamed;

public interface EventListener {
    void onComplete();
    void onUpdate(Object data);
}
