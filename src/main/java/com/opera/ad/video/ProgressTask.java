/*
 * TimerTask that, on each timer tick, posts a ProgressRunnable to the owning view's thread.
 */
package com.opera.ad.video;

import java.util.TimerTask;

class ProgressTask extends TimerTask {

    public final VideoView owner;

    public ProgressTask(VideoView parentView) {
        super();
        this.owner = parentView;
    }

    @Override
    public final void run() {
        // A new runnable is posted per tick; it reads the view's state when it runs, not when it
        // is posted.
        ProgressRunnable runnable = new ProgressRunnable(this);
        this.owner.post(runnable);
    }
}
