// Stand-in for Google IMA's AdDisplayContainer: the UI container ads render into, and its view info.
package unnamed;

import android.view.ViewGroup;

import java.util.List;

public class AdDisplayContainer {
    public final ViewGroup container;
    public ViewContainerInfo containerInfo;
    public List companionSlots;

    public AdDisplayContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public ViewContainerInfo getContainerInfo() {
        return containerInfo;
    }

    public void setContainerInfo(ViewContainerInfo info) {
        containerInfo = info;
    }
}
