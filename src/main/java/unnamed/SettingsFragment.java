/*
 * Inflates the settings layout, then binds one checkbox to the integer "dark_mode" setting held by
 * AppServices: the setting is read once to set the box and written on each toggle.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.opera.app.newslite.R;

/** The settings page the news page opens: the dark mode switch (the "dark_mode" setting). */
public class SettingsFragment extends BaseFragment2 {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CheckBox darkMode = view.findViewById(R.id.dark_mode_switch);
        // The box is checked only when the stored value equals ON's ordinal; any other stored
        // value shows unchecked.
        darkMode.setChecked(AppServices.getInstance().getIntSetting("dark_mode") == DarkModeSetting.ON.ordinal());
        // The listener is attached after setChecked, so setting the first state does not write
        // back. Enum ordinals are stored, so reordering DarkModeSetting changes what saved values
        // mean.
        darkMode.setOnCheckedChangeListener((button, checked) -> AppServices.getInstance().setIntSetting(
                "dark_mode", (checked ? DarkModeSetting.ON : DarkModeSetting.OFF).ordinal()));
    }
}
