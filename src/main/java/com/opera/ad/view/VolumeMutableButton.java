/*
 * Image button that flips between muted and unmuted on each click, swaps its icon to match and
 * passes the new state to an optional listener. The constructor sets no icon, so this class first
 * sets one on the first click.
 */
package com.opera.ad.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.opera.ad.util.IconType;

public class VolumeMutableButton extends ImageButton implements View.OnClickListener {

    public final BitmapDrawable muteDrawable;
    public final BitmapDrawable volumeDrawable;
    public OnMuteListener listener;
    /**
     * Starts as true, so the first click unmutes.
     */
    public boolean muted = true;

    public VolumeMutableButton(Context context, AttributeSet attrs) {
        super(context, attrs, -1);

        muteDrawable = IconType.MUTE.getDrawable(context);
        volumeDrawable = IconType.VOLUME.getDrawable(context);
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        muted = !muted;
        setImageDrawable(muted ? muteDrawable : volumeDrawable);
        if (listener != null) {
            listener.onMuteChanged(muted);
        }
    }

    public interface OnMuteListener {
        void onMuteChanged(boolean muted);
    }

}
