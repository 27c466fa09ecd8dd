/*
 * Observer for a set of transfer items: reset, item added, updated and removed, plus busy and
 * enabled state changes.
 */
package unnamed;

public interface TransferListener {

  void onReset();

  void onItemUpdated(TransferItem item);

  void onItemRemoved(TransferItem item);

  void onItemAdded(TransferItem item);

  void onBusyChanged(boolean busy);

  void onEnabledChanged(boolean enabled);
}
