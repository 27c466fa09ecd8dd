/*
 * Runnable that, when run, hands a message built by RemoteCallFactory to the result sink reached
 * through the owner's target.
 */
package unnamed;

public final class StateNotifierTask implements Runnable {
    public final int action;
    public final OwnerState owner;

    public StateNotifierTask(OwnerState owner, int action)
    {
        this.action = action;
        this.owner = owner;
        return;
    }

    @Override
    public final void run()
    {
        // Action 0 sends message code 4, and any other action sends code 6; both messages have
        // null arguments.
        switch (this.action) {
            case 0:
                ((ResultSink)((OwnerRef)this.owner.target).sink).deliver(unnamed.RemoteCallFactory.createMessage(4, null, null));
                break;
            default:
                ((ResultSink)((OwnerRef)this.owner.target).sink).deliver(unnamed.RemoteCallFactory.createMessage(6, null, null));
                break;
        }
        return;
    }
}
