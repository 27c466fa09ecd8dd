/*
 * Chooses once, when the class initializes, how reflective members are made accessible. A
 * JavaVersionInfo.majorVersion below 9 selects LegacyAccessibilityOverride, and 9 or above selects
 * ModernAccessibilityOverride; the choice is shared through IMPL.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public abstract class AccessibilityOverride
{

    public static final AccessibilityOverride IMPL;

    public abstract void makeAccessible(AccessibleObject accessibleobject);

    static
    {
        AccessibilityOverride accessibilityoverride;
        if(JavaVersionInfo.majorVersion < 9)
        {
            accessibilityoverride = new LegacyAccessibilityOverride();
        } else
        {
            accessibilityoverride = new ModernAccessibilityOverride();
        }
        IMPL = accessibilityoverride;
    }
}
