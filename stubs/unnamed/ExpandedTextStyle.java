// Stand-in for androidx NotificationCompat.BigTextStyle: the expanded style's summary text.
package unnamed;

public class ExpandedTextStyle {
    public final int kind;
    public CharSequence text;
    public boolean hasText;

    public ExpandedTextStyle(int kind) {
        this.kind = kind;
    }
}
