/*
 * Groups a set, a change listener and a component source supplied at construction; it stores the
 * given set itself rather than a copy.
 */
package unnamed;

import java.util.Set;

public final class SetContainer implements ComponentContainer {
    public final Set items;
    public final ChangeListener listener;
    public final ComponentSource provider;

    public SetContainer(Set set, ChangeListener listener, ComponentSourceImpl source) {
        this.items = set;
        this.listener = listener;
        this.provider = source;
    }
}
