/*
 * Every instance of any subclass adds itself to the static REGISTRY list during construction, so
 * the list holds all items strongly and in creation order.
 */
package unnamed;

import java.util.ArrayList;

public abstract class RegisteredItem
{
    public static final ArrayList REGISTRY;
    public final String key;
    public final int value;
    public final int flags;

    static
    {
        ArrayList list = new ArrayList();
        REGISTRY = list;
    }

    public RegisteredItem(String name, int safeMeOption, int safeNotSafeMeOption)
    {
        this.key = name;
        this.value = safeMeOption;
        this.flags = safeNotSafeMeOption;
        REGISTRY.add(this);
    }
}
