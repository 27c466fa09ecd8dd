// Stand-in for the Google Mobile Ads signal generator: its event sink and the config of its events.
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class SignalGenerator {
    public final List<String> eventSink = new ArrayList<>();
    public final Object eventConfig;

    public SignalGenerator(Object eventConfig) {
        this.eventConfig = eventConfig;
    }

    /** Records the event name with its parameters into the sink (a list of texts). */
    @SafeVarargs
    public static void logEvent(Object sink, Object config, String name, Pair<String, String>... params) {
        StringBuilder event = new StringBuilder(name);
        for (Pair<String, String> param : params) {
            event.append('&').append(param.first).append('=').append(param.second);
        }
        @SuppressWarnings("unchecked")
        List<String> events = (List<String>) sink;
        events.add(event.toString());
    }
}
