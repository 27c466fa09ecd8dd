/*
 * Runs one of two connection-teardown steps on a service connector. Kind 0 releases one use of the
 * connection under the connector's lock. It unbinds only when no calls remain, and then always
 * runs onUnbound. Any other kind unlinks the death recipient, then clears the service reference
 * and the bound flag.
 */
package unnamed;

public final class ServiceCallback2 extends ServiceTask {
    public final int kind;
    public final Object target;

    public ServiceCallback2(int kind, Object target) {
        super();

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                // Example: pendingCalls 2 drops to 1 and the connection stays open. A value of 1
                // drops to 0 and unbinding follows. Zero or less skips the decrement and unbinds.
                synchronized (((ServiceConnector) this.target).lock) {
                    // Unbind only when no other calls still need the connection.
                    if (((ServiceConnector) this.target).pendingCalls.get() <= 0
                            || ((ServiceConnector) this.target).pendingCalls.decrementAndGet() <= 0) {
                        // If no service is bound there is nothing to unbind, but onUnbound below
                        // still runs.
                        if (((ServiceConnector) this.target).service != null) {
                            ((ServiceConnector) this.target).logger.debug("Unbind from service.");
                            ((ServiceConnector) this.target).context.unbindService(((ServiceConnector) this.target).connection);

                            ((ServiceConnector) this.target).bound = false;
                            ((ServiceConnector) this.target).service = null;
                            ((ServiceConnector) this.target).connection = null;
                        }

                        ((ServiceConnector) this.target).onUnbound();
                    } else {
                        ((ServiceConnector) this.target).logger.debug("Leaving the connection open for other ongoing calls.");
                    }
                }

                break;
            default:
                ServiceDeathHandler handler = (ServiceDeathHandler) this.target;

                handler.connector.logger.debug("unlinkToDeath");
                // Uses service directly, so it must still be set when this runs. After this, death
                // notifications for it are no longer delivered to the recipient.
                handler.connector.service.asBinder().unlinkToDeath(handler.connector.deathRecipient, 0);
                handler.connector.service = null;
                handler.connector.bound = false;
        }
    }
}
