/*
 * A GeneratedMessageLite message holding a name, an item list and several nested proto fields. A
 * shared default instance is built and passed to GeneratedMessageLite.n when the class loads. The
 * static setters change a given instance; the name and nested-message setters OR a distinct bit
 * into zzd (2, 32, 256, 512, 1024 or 2048). The getters for nested messages return the type's
 * default instance when the field is null. u answers the base class's numbered requests, and
 * newBuilder casts DEFAULT_INSTANCE.f() to ResponseData.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SettingsMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int zzd;
    private int zze;
    private int zzg;
    private HeaderProto zzi;
    private SettingsProto zzk;
    private LimitsProto zzl;
    private EnvironmentProto zzm;
    private ConfigProto zzn;
    private RouteProto zzo;
    private TargetProto zzp;
    private ContextProto zzq;
    private String zzf = "";
    private int zzh = 1000;
    /**
     * zzj starts as the static jt4.d list; clearItems resets it to that same instance, and
     * addAllItems copies it before adding when its a flag is false.
     */
    private xs4 zzj = jt4.d;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        GeneratedMessageLite.n(SettingsMessage.class, settingsMessage);
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setName(SettingsMessage settingsMessage, String str) {
        // A null name throws NullPointerException here, before any field or bit changes.
        str.getClass();
        settingsMessage.zzd |= 2;
        settingsMessage.zzf = str;
    }

    public static void addAllItems(SettingsMessage settingsMessage, ArrayList arrayList) {
        List items = settingsMessage.zzj;
        // When a is false, the list is replaced by a copy sized to 10 if empty, or to twice its
        // size otherwise (3 items give capacity 6), before lr4.e receives it.
        if (!((mr4) items).a) {
            int size = items.size();
            int capacity;
            if (size == 0) {
                capacity = 10;
            } else {
                capacity = size + size;
            }
            jt4 current = (jt4) items;
            if (capacity < current.c) {
                throw new IllegalArgumentException();
            }
            settingsMessage.zzj = new jt4(Arrays.copyOf(current.b, capacity), current.c, true);
        }
        lr4.e(arrayList, settingsMessage.zzj);
    }

    public static void clearItems(SettingsMessage settingsMessage) {
        // Points back at the shared jt4.d instance instead of emptying the current list in place.
        settingsMessage.zzj = jt4.d;
    }

    /**
     * setSettings, setConfig and setTarget take null without a check; getSettings and getConfig
     * return the default instance when the stored value is null.
     */
    public static void setSettings(SettingsMessage settingsMessage, SettingsProto settings) {
        settingsMessage.zzk = settings;
        settingsMessage.zzd |= 32;
    }

    public static void setConfig(SettingsMessage settingsMessage, ConfigProto config) {
        settingsMessage.zzn = config;
        settingsMessage.zzd |= 256;
    }

    public static void setRoute(SettingsMessage settingsMessage, RouteProto route) {
        // A null route throws here, before the field or the bit changes.
        route.getClass();
        settingsMessage.zzo = route;
        settingsMessage.zzd |= 512;
    }

    public static void setTarget(SettingsMessage settingsMessage, TargetProto target) {
        settingsMessage.zzp = target;
        settingsMessage.zzd |= 1024;
    }

    public static void setContext(SettingsMessage settingsMessage, ContextProto context) {
        context.getClass();
        settingsMessage.zzq = context;
        settingsMessage.zzd |= 2048;
    }

    public static ResponseData newBuilder() {
        return (ResponseData) DEFAULT_INSTANCE.f();
    }

    public final String getName() {
        return this.zzf;
    }

    @Override
    public final Object u(GeneratedMessageLite message, int i) {
        // Requests arrive shifted by one: for example, i = 4 gives ordinal 3 and a new
        // SettingsMessage. Ordinal 0 returns byte 1, 2 the message info, 4 a new ResponseData and
        // 5 the default instance; 1 and any other value return null.
        int ordinal = i - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal != 2) {
            if (ordinal == 3) {
                return new SettingsMessage();
            }
            if (ordinal == 4) {
                return new ResponseData();
            }
            if (ordinal != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        // TargetTypeVerifier is the only entry in this array that is not a string.
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", TargetTypeVerifier.INSTANCE, "", "", "", "", "", "", "", "", ""});
    }

    public final ConfigProto getConfig() {
        ConfigProto config = this.zzn;
        // A null field yields ConfigProto's default instance, so this never returns null.
        return config == null ? ConfigProto.getDefaultInstance() : config;
    }

    public final SettingsProto getSettings() {
        SettingsProto settings = this.zzk;
        return settings == null ? SettingsProto.getDefaultInstance() : settings;
    }
}
