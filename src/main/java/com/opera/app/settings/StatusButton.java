package com.opera.app.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row button with a caption and a status line; disabled while its action runs.
 * Subclasses inflate their own layout in initialize and point the fields at its children.
 */
public class StatusButton extends LinearLayout {
    /** How the status line is shown. */
    public enum Style {
        NORMAL, HIGHLIGHTED
    }

    public static final Style defaultStyle = Style.NORMAL;

    protected TextView caption;
    protected TextView status;
    protected View separator;
    protected View navigation;
    public Style style = defaultStyle;

    public StatusButton(Context context) {
        this(context, null);
    }

    public StatusButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    protected void initialize(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        caption = new TextView(context);
        status = new TextView(context);
        addView(caption);
        addView(status);
    }

    public void setCaption(CharSequence text) {
        if (caption != null) {
            caption.setText(text);
        }
    }

    public void setStatus(CharSequence text) {
        if (status != null) {
            status.setText(text);
            status.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        }
    }

    public void setStyle(int ordinal) {
        style = Style.values()[ordinal];
    }
}
