package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Keeps whether the screen is on; turning it on lets the news bar refresh if it is due. */
public final class ScreenStateReceiver extends BroadcastReceiver {
    public static volatile boolean screenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            screenOn = true;
            NewsBarManager.getInstance().maybeRefresh(context);
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            screenOn = false;
        }
    }
}
