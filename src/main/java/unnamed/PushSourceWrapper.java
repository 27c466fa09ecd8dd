/*
 * Provider that returns the DataSource3 it was built with, unchanged.
 */
package unnamed;

public final class PushSourceWrapper implements Provider {
	public final DataSource3 source;

	public PushSourceWrapper(DataSource3 source) {
		this.source = source;
	}

	@Override
	public final Object getSource() {
		return source;
	}
}
