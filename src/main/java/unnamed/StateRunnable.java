/*
 * Action 0 sets the owner's state to 5; any other action schedules a new action-0 runnable on the
 * owner's executor, so the state change happens there.
 */
package unnamed;

public final class StateRunnable implements Runnable
{
	public final int action;
	public final StateOwner owner;

	public StateRunnable(StateOwner owner, int action)
	{
		super();
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		switch (this.action)
		{
			case 0:
				this.owner.setState(5);
				break;
			default:
				this.owner.executorHolder.getExecutor().execute(new StateRunnable(this.owner, 0));
		}
	}
}
