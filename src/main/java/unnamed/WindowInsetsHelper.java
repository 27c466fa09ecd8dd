package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Pads the window's content by the system bars, so the page is not drawn under them. */
public final class WindowInsetsHelper {
    private WindowInsetsHelper() {
    }

    public static void install(View root) {
        View content = root.findViewById(android.R.id.content);
        View target = content != null ? content : root;
        target.setOnApplyWindowInsetsListener((v, insets) -> {
            android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
        target.requestApplyInsets();
    }
}
