/*
 * The row inflates the switch layout in place of StatusButton's two plain text views. It binds the
 * inherited caption, status, separator and navigation fields, plus the toggle. A click anywhere on
 * the row inverts the toggle through setChecked, which notifies the listener only on a real
 * change. setEnabled keeps the toggle's enabled state in step with the row.
 */
package com.opera.app.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.opera.app.newslite.R;

/**
 * A settings row with a caption, a status line and an on/off switch. A tap flips the switch and
 * tells the listener; setCheckedNoCallback sets it silently.
 */
public class SwitchButton extends StatusButton {
    public interface Listener {
        void onCheckedChanged(Object button);
    }

    private CompoundButton toggle;
    private Listener listener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This runs from the superclass constructor. toggle and listener have no field initializers,
     * so nothing later overwrites the toggle bound here.
     */
    @Override
    protected void initialize(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.settings_switch_button, this);
        caption = (TextView) findViewById(R.id.caption);
        status = (TextView) findViewById(R.id.status);
        separator = findViewById(R.id.separator);
        navigation = findViewById(R.id.navigation);
        toggle = (CompoundButton) findViewById(R.id.switch_toggle);
        setOnClickListener(v -> setChecked(!isChecked()));
    }

    public boolean isChecked() {
        return toggle.isChecked();
    }

    public void setChecked(boolean checked) {
        // An unchanged state does nothing, so repeated calls never reach the listener. The
        // listener receives this row itself.
        if (checked != isChecked()) {
            toggle.setChecked(checked);
            if (listener != null) {
                listener.onCheckedChanged(this);
            }
        }
    }

    public void setCheckedNoCallback(boolean checked) {
        toggle.setChecked(checked);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCaption(int resId) {
        setCaption(getContext().getString(resId));
    }

    public void setStatus(int resId) {
        setStatus(getContext().getString(resId));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The null check guards calls made before initialize has bound the toggle.
        if (toggle != null) {
            toggle.setEnabled(enabled);
        }
    }
}
