/*
 * Builds a JSON config from the Context once, then reports version 46 and creates a task wrapping
 * a ConfigTask bound to this provider.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class ContextConfigProvider implements ConfigSource 
{
	public final JSONObject config;

	public ContextConfigProvider(Context context)
	{
		config = JsonUtils.fromContext(context);
	}

	@Override
	public final int getVersion()
	{
		return 46;
	}

	@Override
	public final DataSource createTask()
	{
		return TaskFactory.create(new ConfigTask(4, this));
	}
}
