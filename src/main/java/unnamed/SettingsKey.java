/*
 * Immutable key of a string and two flags, equal only to another SettingsKey with the same three
 * values.
 */
package unnamed;

import android.text.TextUtils;

public final class SettingsKey 
{
	public final boolean enabled;
	public final boolean sticky;
	public final String key;

	public SettingsKey(final String key, final boolean allow, final boolean sticky)
	{
		this.key = key;
		enabled = allow;
		this.sticky = sticky;
	}

	@Override
	public final boolean equals(final Object other)
	{
		if (this == other)
		{
			return true;
		}

		// The exact class is compared, so a subclass instance never equals a SettingsKey.
		if (other == null || other.getClass() != SettingsKey.class)
		{
			return false;
		}

		final SettingsKey o = (SettingsKey) other;

		return TextUtils.equals(key, o.key) && enabled == o.enabled && sticky == o.sticky;
	}

	@Override
	public final int hashCode()
	{
		// A null key counts as 0; each flag then folds in as 1231 or 1237. Example: null key, both
		// true: 31, then 2192, then 69183.
		int result = (key == null ? 0 : key.hashCode()) + 31;

		result = 31 * result + (enabled ? 1231 : 1237);

		result = 31 * result + (sticky ? 1231 : 1237);

		return result;
	}
}
