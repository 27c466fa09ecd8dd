/*
 * Reports how long after a start mark the tracked view is clicked. A click from that view, when
 * both eventValue and startTime are set, sends the value, the elapsed milliseconds and a fixed
 * message type to the ClickTracker; any accepted click then detaches the listener through reset.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class OnePointFiveClickListener
        implements View.OnClickListener
{
    public PendingRequest pending;
    public AdRequest2 adRequest;
    public String eventValue;
    public Long startTime;
    public WeakReference viewRef;
    public final ClickTracker tracker;
    public final AnalyticsSink sink;

    public OnePointFiveClickListener(ClickTracker tracker, AnalyticsSink sink)
    {
        this.tracker = tracker;
        this.sink = sink;
    }

    /**
     * Always clears the event and the start time. It makes the view unclickable and detaches the
     * listener only while the weak reference still holds the view; if the view was collected,
     * viewRef stays non-null.
     */
    public final void reset()
    {
        this.eventValue = null;
        this.startTime = null;
        if (this.viewRef == null)
        {
            return;
        }
        View view = (View)this.viewRef.get();
        if (view == null) {
            return;
        }
        view.setClickable(false);
        view.setOnClickListener(null);
        this.viewRef = null;
    }

    @Override
    public final void onClick(View view)
    {
        // Clicks from any other view, or clicks that arrive after reset cleared viewRef, are
        // ignored.
        if ((this.viewRef == null) || (this.viewRef.get() != view)) {
            return;
        }
        if ((this.eventValue != null) && (this.startTime != null))
        {
            HashMap params = new HashMap();
            params.put("", this.eventValue);
            // sink must be a TimingClock or the cast throws, and getClass() throws
            // NullPointerException if sink is null.
            TimingClock clock = (TimingClock)this.sink;
            clock.getClass();
            // For a startTime of 1000 and a current time of 1250, time_interval is "250".
            params.put("time_interval", String.valueOf(System.currentTimeMillis() - this.startTime.longValue()));
            params.put("messageType", "onePointFiveClick");
            this.tracker.track(params);
        }
        reset();
    }
}
