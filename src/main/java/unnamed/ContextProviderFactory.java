/*
 * A provider that, on each get(), reads a Context and a track-selector config from its two
 * injected providers and builds a new ContextTrackSelector from them, so each call returns a new
 * instance.
 */
package unnamed;

import android.content.Context;

public final class ContextProviderFactory implements Provider {
  public final InstanceProvider contextProvider;
  public final InstanceProvider configProvider;

  public ContextProviderFactory(final InstanceProvider contextProvider, final ConfigInstanceProvider configProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    final Context context = (Context) this.contextProvider.get();
    final AbstractTrackSelector trackSelectorConfig = (AbstractTrackSelector) this.configProvider.get();
    return new ContextTrackSelector(context, trackSelectorConfig, 0);
  }
}
