package unnamed;

import java.util.HashSet;

/** The dimmers now shown on the main screen; listeners hear when the first shows and the last hides. */
public final class DimmerRegistry {
    public interface Listener {
        void onDimmedChanged(boolean dimmed);
    }

    public final HashSet<Object> dimmers = new HashSet<>();
    public final ObserverList listeners = new ObserverList();
}
