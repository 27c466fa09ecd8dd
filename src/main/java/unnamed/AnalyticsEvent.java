/*
 * Message class built on GeneratedMessageLite, holding many scalar, string and list fields, with
 * one shared default instance created when the class loads. The fields are private and are written
 * by the static setters, which store values straight into the instance passed in. Some setters map
 * enum-like numbers by subtracting two. The u method answers the base class's numbered dispatch
 * requests, and those requests produce new instances, da4 builders and the default instance.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.List;

public final class AnalyticsEvent extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final vs4 CONVERTER = new KeyTemplateSpec(6, 0);
    private static final AnalyticsEvent DEFAULT_INSTANCE = new AnalyticsEvent();
    private int zzA;
    private long zzB;
    private int zzC;
    private long zzO;
    private int zzP;
    private int zzQ;
    private int zze;
    private long zzg;
    private long zzh;
    private long zzi;
    private boolean zzk;
    private long zzl;
    private long zzm;
    private long zzn;
    private long zzo;
    private int zzp;
    private int zzv;
    private int zzz;
    private String zzf = "";
    private us4 zzj = rs4.d;
    private String zzq = "";
    private String zzr = "";
    private String zzs = "";
    private String zzt = "";
    private String zzu = "";
    private String zzw = "";
    private String zzx = "";
    private xs4 zzy = jt4.d;
    private String zzD = "";
    private String zzE = "";
    private String zzF = "";
    private String zzG = "";
    private String zzH = "";
    private String zzI = "";
    private String zzJ = "";
    private String zzK = "";
    private String zzL = "";
    private String zzM = "";
    private String zzN = "";

    static {
        GeneratedMessageLite.n(AnalyticsEvent.class, DEFAULT_INSTANCE);
    }

    public static void setZzk(AnalyticsEvent event, boolean z) {
        event.zzk = z;
    }

    public static void setZzl(AnalyticsEvent event, long j) {
        event.zzl = j;
    }

    public static void setZzm(AnalyticsEvent event, long j) {
        event.zzm = j;
    }

    /**
     * str.getClass() throws NullPointerException on a null argument before the field changes;
     * every other string setter that makes the same call follows this rule.
     */
    public static void setZzq(AnalyticsEvent event, String str) {
        str.getClass();
        event.zzq = str;
    }

    public static void setZzt(AnalyticsEvent event, String str) {
        str.getClass();
        event.zzt = str;
    }

    public static void setZzu(AnalyticsEvent event, String str) {
        str.getClass();
        event.zzu = str;
    }

    public static void setZzv(AnalyticsEvent event, int i) {
        event.zzv = i;
    }

    /**
     * Appends every element of the collection to zzy through lr4.e. First, when the list's a flag
     * is false, zzy is replaced by a new jt4 built from a copy of its b array, so the append lands
     * in that new list.
     */
    public static void addAllZzy(AnalyticsEvent event, AbstractCollection abstractCollection) {
        List list = event.zzy;
        if (!((mr4) list).a) {
            int size = list.size();
            jt4 arrayList = (jt4) list;
            // Capacity is 10 for an empty list and double the size otherwise, so 7 elements give
            // 14; a capacity below c throws IllegalArgumentException instead of copying.
            int capacity = size == 0 ? 10 : size + size;
            if (capacity >= arrayList.c) {
                event.zzy = new jt4(Arrays.copyOf(arrayList.b, capacity), arrayList.c, true);
            } else {
                throw new IllegalArgumentException();
            }
        }
        lr4.e(abstractCollection, event.zzy);
    }

    public static void setZzA(AnalyticsEvent event, int i) {
        event.zzA = i;
    }

    public static void setZzB(AnalyticsEvent event, long j) {
        event.zzB = j;
    }

    public static void setZzD(AnalyticsEvent event, String str) {
        str.getClass();
        event.zzD = str;
    }

    public static void setZzE(AnalyticsEvent event, String str) {
        str.getClass();
        event.zzE = str;
    }

    public static void setZzI(AnalyticsEvent event, String str) {
        str.getClass();
        event.zzI = str;
    }

    public static void setZzJ(AnalyticsEvent event, String str) {
        event.zzJ = str;
    }

    public static void setZzK(AnalyticsEvent event, String str) {
        str.getClass();
        event.zzK = str;
    }

    public static void setZzL(AnalyticsEvent event, String str) {
        str.getClass();
        event.zzL = str;
    }

    public static void setZzM(AnalyticsEvent event, String str) {
        str.getClass();
        event.zzM = str;
    }

    /**
     * Stores the argument minus two with no range check, so 4 stores 2 and 1 stores -1.
     */
    public static void setZze(AnalyticsEvent event, int i) {
        event.zze = i - 2;
    }

    public static void setZzp(AnalyticsEvent event) {
        event.zzp = 1;
    }

    /**
     * An argument of 1 throws IllegalArgumentException; any other value is stored minus two, so 3
     * stores 1. setZzC applies the same rule to zzC.
     */
    public static void setZzz(AnalyticsEvent event, int i) {
        if (i != 1) {
            event.zzz = i - 2;
            return;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    public static void setZzC(AnalyticsEvent event, int i) {
        if (i != 1) {
            event.zzC = i - 2;
            return;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    public static da4 newBuilder() {
        return (da4) DEFAULT_INSTANCE.f();
    }

    public static AnalyticsEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setZzN(AnalyticsEvent event, String str) {
        str.getClass();
        event.zzN = str;
    }

    /**
     * Dispatches on methodToInvoke minus one. 0 yields byte 1, 2 a ProtoInfo over the default
     * instance and a fixed object array, 3 a new empty AnalyticsEvent, 4 a new da4 and 5 the
     * shared default instance. An index of 1, or any index outside 0 to 5, yields null. For
     * example, methodToInvoke 4 gives i = 3 and returns a fresh message.
     */
    @Override
    public final Object u(GeneratedMessageLite arg, int methodToInvoke) {
        int i = methodToInvoke - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i != 2) {
            if (i == 3) {
                return new AnalyticsEvent();
            }
            if (i != 4) {
                if (i != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new da4();
        }
        return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "zzz", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", ""});
    }
}
