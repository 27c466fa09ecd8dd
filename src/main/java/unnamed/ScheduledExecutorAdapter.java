/*
 * ScheduledExecutorBase subclass that passes its task factory, executor service and configuration
 * unchanged to the superclass.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledExecutorAdapter extends ScheduledExecutorBase {
  public ScheduledExecutorAdapter(TaskFactory taskFactory, ScheduledExecutorService service, ExecutorConfig config) {
    super(taskFactory, service, config);
  }
}
