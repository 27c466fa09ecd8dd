// Stand-in for androidx.core's ViewPropertyAnimatorCompatSet: run() cancels the running show/hide animation (none here).
package unnamed;

public class HostCallback {
    public boolean running;

    public void run() {
        running = false;
    }
}
