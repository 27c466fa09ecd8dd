/*
 * Callbacks for an ad being loaded, closed, or receiving a RewardBalance update.
 */
package unnamed;

public interface AdEventListener{
    void onLoaded();
    void onClosed();
    void onUpdate(RewardBalance updateInfo);
}
