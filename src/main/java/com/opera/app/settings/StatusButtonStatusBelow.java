/*
 * StatusButton variant whose initialize inflates its own layout, binds the caption, status,
 * separator and navigation views, then applies XML attributes.
 */
package com.opera.app.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.opera.app.newslite.R;

import unnamed.AppResources;
import unnamed.StyledAttributes;

public class StatusButtonStatusBelow extends StatusButton {
    public StatusButtonStatusBelow(Context context) {
        super(context);
    }

    public StatusButtonStatusBelow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusButtonStatusBelow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void initialize(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.settings_status_button_status_below, this);

        caption = (TextView)findViewById(R.id.caption);
        status = (TextView)findViewById(R.id.status);
        separator = findViewById(R.id.separator);
        navigation = findViewById(R.id.navigation);

        // Clears the status first, so it stays empty unless attribute 1 supplies one.
        setStatus("");

        if (attrs != null) {
            // Indexes 0, 1 and 2 are positions in the StatusButtonStatusBelow styleable array:
            // caption, status and style.
            TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.styleable.StatusButtonStatusBelow);
            if (ta.hasValue(0)) {
                setCaption(StyledAttributes.getString(ta, 0));
            }

            if (ta.hasValue(1)) {
                setStatus(StyledAttributes.getString(ta, 1));
            }

            // The style is an integer ordinal. When it is absent, defaultStyle's ordinal is used.
            setStyle(ta.getInteger(2, defaultStyle.ordinal()));
            ta.recycle();
        }
    }
}
