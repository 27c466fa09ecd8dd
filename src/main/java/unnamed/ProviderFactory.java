/*
 * On every call to create, produces an object chosen by the integer type given at construction.
 * Most types construct a new component, some return shared services after a null check, two build
 * fresh random identifier strings, and the lowest types build ScopedValue or ThrottleSpec values.
 * Nothing is cached, so the types that construct an object give a new one on every call.
 */
package unnamed;

import java.util.UUID;

public final class ProviderFactory
        implements Provider
{
    public final int type;

    public ProviderFactory(int messageUrl)
    {
        this.type = messageUrl;
    }

    @Override
    public final Object create()
    {
        // SIGNALS is only the starting value: type 5 reads it, and type 0 leaves the switch to
        // return the ThrottleSpec it assigns.
        Object result = SignalType.SIGNALS;
        switch (this.type)
        {
            // Any type not listed, including negative values and values above 28, yields a new
            // DefaultComponent.
            default:
                result = new DefaultComponent();
                return result;
            case 28:
                return new ComponentTwentyEight();
            case 27:
                // Types 23 and 26 both return ServiceLocator2.sharedService, and checkNotNull runs
                // on each service before it is returned.
                result = ServiceLocator2.backgroundService;
                AtomicHelper.checkNotNull(result);
                return result;
            case 26:
                result = ServiceLocator2.sharedService;
                AtomicHelper.checkNotNull(result);
                return result;
            case 25:
                result = ServiceLocator2.mainService;
                AtomicHelper.checkNotNull(result);
                return result;
            case 24:
                result = IoUtils.newService();
                AtomicHelper.checkNotNull(result);
                return result;
            case 23:
                result = ServiceLocator2.sharedService;
                AtomicHelper.checkNotNull(result);
                return result;
            case 22:
                return new ComponentTwentyTwo();
            case 21:
                return new ComponentTwentyOne();
            case 20:
                return new ComponentTwenty();
            case 19:
                return new ComponentNineteen();
            case 18:
                return new ComponentEighteen();
            case 17:
                return new ComponentSeventeen();
            case 16:
                return new ComponentSixteen();
            case 15:
                return new ComponentFifteen();
            case 14:
                return new ComponentFourteen();
            case 13:
                return new ComponentThirteen();
            case 12:
                return new ComponentTwelve();
            case 11:
                result = AdSession2.instance.component;
                // The value returned is a new random UUID string on each call.
                result = UUID.randomUUID().toString();
                AtomicHelper.checkNotNull(result);
                return result;
            case 10:
                // Masking with 0x7FFFFFFF clears the sign bit, so the string is never negative: a
                // nextInt of -5 becomes 2147483643.
                result = String.valueOf(ServiceLocator.instance.random.nextInt() & 0x7FFFFFFF);
                AtomicHelper.checkNotNull(result);
                return result;
            case 9:
                result = SettingsHolder.entry;
                // Returns whatever ComponentRegistry.instance.provider yields at the time of the
                // call.
                return ComponentRegistry.instance.provider.get();
            case 8:
                return new ComponentEight(null);
            case 7:
                return new ComponentSeven();
            case 6:
                result = new ScopedValue("t_load_as", SignalType.PRELOADED_LOADER);
                return result;
            case 5:
                // The signal type here is the initial SIGNALS value of result.
                result = new ScopedValue("", (SignalType)result);
                return result;
            case 4:
                result = new ThrottleSpec(17, 18, 1006);
                return result;
            case 3:
                result = new ThrottleSpec(15, 16, 1005);
                return result;
            case 2:
                result = new ThrottleSpec(1001, 1002, 1003);
                return result;
            case 1:
                result = new ThrottleSpec(13, 14, 1004);
                return result;
            case 0:
                result = new ThrottleSpec(19, 20, 1008);
        }
        return result;
    }
}
