/*
 * Builds a single static CategoryMeta when the class loads. It maps three classes to their adapter
 * singletons and adds a second map and a fallback adapter.
 */
package unnamed;

import java.util.HashMap;

public abstract class TypeAdapterRegistry {
    public static final CategoryMeta registry;

    static {
        HashMap adapters = new HashMap();
        HashMap valueAdapters = new HashMap();

        FallbackAdapter fallback = AtomicHelper.FALLBACK_ADAPTER;

        adapters.put(TypeAdapterRegistry.class, RegistryAdapter.INSTANCE);
        // Each class put into adapters is removed from valueAdapters, so no class is listed in
        // both maps.
        valueAdapters.remove(TypeAdapterRegistry.class);
        adapters.put(RecordPayload.class, RecordPayloadAdapter.INSTANCE);
        valueAdapters.remove(RecordPayload.class);
        adapters.put(RecordEnvelope.class, RecordEnvelopeAdapter.INSTANCE);
        valueAdapters.remove(RecordEnvelope.class);

        registry = new CategoryMeta(new HashMap(adapters), new HashMap(valueAdapters), fallback, 0);
    }
}
