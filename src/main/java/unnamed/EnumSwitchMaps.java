/*
 * Holds int lookup arrays for SwitchKind and SwitchMode, each sized to its enum's constant count
 * and filled in the static initializer; entries that are never written keep the value 0.
 */
package unnamed;

// Switch lookup tables for SwitchKind and SwitchMode; constants missing at runtime are skipped.
public abstract class EnumSwitchMaps
{
    public static final int[] $SwitchMap$unnamed$SwitchKind = new int[SwitchKind.values().length];
    public static final int[] $SwitchMap$unnamed$SwitchMode;

    static
    {
        // Each write sits in its own try, so one skipped entry does not stop the rest. Index 2
        // needs SwitchKind to have at least three constants, because an
        // ArrayIndexOutOfBoundsException is not caught here.
        try
        {
            $SwitchMap$unnamed$SwitchKind[1] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$unnamed$SwitchKind[2] = 2;
        }
        catch (NoSuchFieldError e) {}
        // Slots 1 to 4 of the SwitchMode array each hold their own index.
        $SwitchMap$unnamed$SwitchMode = new int[SwitchMode.values().length];
        try
        {
            $SwitchMap$unnamed$SwitchMode[1] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$unnamed$SwitchMode[2] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$unnamed$SwitchMode[3] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$unnamed$SwitchMode[4] = 4;
        }
        catch (NoSuchFieldError e) {}
    }
}
