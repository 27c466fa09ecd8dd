package unnamed;

/**
 * Applies NPA decisions to the stored consent.
 */
public final class NpaDecisionHandler 
{
	/*
	 * Members
	 */

	public final ConsentTarget consentTarget;
	public final ConsentConfig consentConfig;


	/*
	 * Construction
	 */

	public NpaDecisionHandler(ConsentTarget consentTarget, 
			ConsentConfig consentConfig)
	{
		this.consentTarget = consentTarget;
		this.consentConfig = consentConfig;
	}


	/*
	 * Api
	 */

	/**
	 * Applies an NPA decision to the persisted consent.
	 * Decisions older than the stored timestamp are ignored.
	 *
	 * @param decision The NPA decision
	 * @param timestamp The time of the decision
	 */
	public final void applyNpaDecision(int decision, long timestamp)
	{
		// When the gate flag is set, every decision is dropped before the store is touched.
		if ((Boolean) FlagStore.instance.reader.get(AdSettings.npaGateFlag))
		{
			return;
		}

		ConsentStore store = (ConsentStore) consentTarget;
		store.prepare();
		long lastTimestamp;
		// The stored timestamp is read under the store's lock so the comparison sees a consistent
		// value.
		synchronized (store.lock)
		{
			lastTimestamp = store.timestamp;
		}
		// Only strictly older decisions are ignored; a decision with an equal timestamp is applied
		// again.
		if (timestamp - lastTimestamp < 0) {
			AdLog.warn("Receiving npa decision in the past, ignoring.");
			return;
		}

		// Write new settings
		if (!(Boolean) FlagStore.instance.reader.get(AdSettings.npaSourceFlag)) {
            ((ConsentStore) consentTarget).setNpaState(-1);
            ((ConsentStore) consentTarget).setTimestamp(timestamp);
		} else {
            ((ConsentStore) consentTarget).setNpaState(decision);
            ((ConsentStore) consentTarget).setTimestamp(timestamp);
		}
		
		syncNpa();
	}

	/**
	 * Takes the consent config lock when the NPA source flag is set.
	 */
	public final void syncNpa()
	{
		if (!(Boolean) FlagStore.instance.reader.get(AdSettings.npaSourceFlag))
		{
			return;
		}

		synchronized (consentConfig.lock)
		{
			// only waits for the lock
		}
	}

}
