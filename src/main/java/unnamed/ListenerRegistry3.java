/*
 * Collects adapter registrations for types: register wraps each accepted adapter in a factory
 * keyed by a TypeKey and appends it to registrations in call order. The constructor sets version1
 * to 1, the identity naming policy and the default field filter, and starts with empty maps and
 * lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class ListenerRegistry3 {
    public final int version1;
    public final NamingPolicy namingPolicy;
    public final HashMap handlersByType;
    public final ArrayList registrations;
    public final ArrayList pending;
    public FieldFilter policy;

    public ListenerRegistry3() {
        FieldFilter defaultPolicy = FieldFilter.DEFAULT;
        version1 = 1;
        namingPolicy = NamingPolicy.IDENTITY;
        handlersByType = new HashMap();
        registrations = new ArrayList();
        pending = new ArrayList();
        policy = defaultPolicy;
    }

    /**
     * Rejects any object that is neither adapter kind through Checks.checkArgument. The two checks
     * are independent, so an object that is both kinds adds two factories. The TreeAdapter factory
     * is flagged true when the key's type is identical to its raw type.
     */
    public final void register(Class type, Object obj) {
        Checks.checkArgument(obj instanceof TreeAdapter || obj instanceof ValueAdapter);
        if(obj instanceof TreeAdapter)
        {
            TypeKey token = new TypeKey(type);
            registrations.add(new TreeAdapterFactory(obj, token, token.type == token.rawType));
        }
        if(obj instanceof ValueAdapter)
        {
            TypeKey token2 = new TypeKey(type);
            ValueAdapter adapter = (ValueAdapter)obj;
            AdapterFactory factory = ValueAdapters.CLASS_ADAPTER;
            registrations.add(new AdapterFactory(token2, adapter, 2));
        }
    }
}
