// Stand-in for JobIntentService's GenericWorkItem: one started intent; complete() stops the service for its start id.
package unnamed;

import android.app.Service;
import android.content.Intent;

public final class WorkItem {
    public final Service service;
    public final Intent intent;
    public final int startId;

    public WorkItem(Service service, Intent intent, int startId) {
        this.service = service;
        this.intent = intent;
        this.startId = startId;
    }

    public Intent getIntent() {
        return intent;
    }

    public void complete() {
        service.stopSelf(startId);
    }
}
