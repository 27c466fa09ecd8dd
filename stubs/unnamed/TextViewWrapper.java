// Stand-in for androidx emoji2's EmojiTextViewHelper internals: the TextView whose emoji it handles.
package unnamed;

import android.widget.TextView;

public final class TextViewWrapper {
    public final TextView textView;

    public TextViewWrapper(TextView textView) {
        this.textView = textView;
    }
}
