package unnamed;

import android.content.Context;

/** Makes the ad components of one network by format; a component hands out its adapter lazily. */
public class AdComponentFactory {
    public static final class Component {
        public final ValueSupplier provider;

        public Component(ValueSupplier provider) {
            this.provider = provider;
        }
    }

    public final Context context;

    public AdComponentFactory(Context context) {
        this.context = context;
    }

    /** The base factory knows no format: its components hand out null. */
    public Component createComponent(Context context, Object config, String format, Object listener, Object extras) {
        return new Component(() -> null);
    }
}
