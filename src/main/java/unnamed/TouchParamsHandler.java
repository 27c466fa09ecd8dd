/*
 * Handles a touch message from a web view container: the tx, ty and td values are parsed as
 * integers and passed to the ad event listener's signals.reportTouch. A missing or non-numeric
 * value makes Integer.parseInt throw, which is caught and logged as a warning. When there is no
 * listener, the touch is dropped.
 */
package unnamed;

import java.util.Map;

public final class TouchParamsHandler implements GmsgHandler {

    public static final TouchParamsHandler INSTANCE = new TouchParamsHandler();

    @Override
    public final void handle(Object obj, Map map) {
        WebViewContainer container = (WebViewContainer) obj;
        SimpleGmsgHandler defaultHandler = GmsgHandlers.defaultHandler;
        String str = (String) map.get("tx");
        String str2 = (String) map.get("ty");
        String str3 = (String) map.get("td");
        try {
            int parseInt = Integer.parseInt(str);
            int parseInt2 = Integer.parseInt(str2);
            int parseInt3 = Integer.parseInt(str3);
            AdEventListener listener = container.getAdEventListener();
            if (listener != null) {
                listener.signals.reportTouch(parseInt, parseInt2, parseInt3);
                return;
            }
            return;
        } catch (NumberFormatException e) {
            AdLog.warn("Could not parse touch parameters from gmsg.");
        }
    }
}
