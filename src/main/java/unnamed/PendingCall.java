/*
 * Holds a name and value pair and, as a ResultCallback2, hands the pair to the object passed to
 * onResult: a NameValueListener when kind is 1, and a NameValueSink for any other kind.
 */
package unnamed;

public final class PendingCall implements ConfigProvider, ResultCallback2 {
    public String name;
    public String value;
    public final int kind; // 1 -> NameValueListener, otherwise NameValueSink

    public PendingCall(String name, String value, int kind) {
        this.kind = kind;
        this.name = name;
        this.value = value;
    }

    /**
     * Both branches return the same field, so kind does not affect the name returned.
     */
    public String getName() {
        switch (kind) {
            case 0:
                return this.name;
            default:
                return this.name;
        }
    }

    @Override
    public void onResult(Object v) {
        String name;
        String value;
        // A result whose type does not suit this kind throws ClassCastException at the cast.
        switch (kind) {
            default:
                name = this.name;
                value = this.value;
                ((NameValueSink) v).setNamedValue(name, value);
                break;
            case 1:
                name = this.name;
                value = this.value;
                ((NameValueListener) v).onNameValue(name, value);
                break;
        }
    }
}
