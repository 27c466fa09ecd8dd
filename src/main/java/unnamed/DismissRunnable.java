/*
 * Deferred dismissal action: for type 0 it passes a DialogFragment's dialog to that fragment's
 * dismiss listener, and for any other type it hides a BottomSheet.
 */
package unnamed;

public final class DismissRunnable implements Runnable {
    public final int type;      // 0 -> DialogFragment, otherwise BottomSheet
    public final Object target;

    public DismissRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                DialogFragment fragment = (DialogFragment) target;
                // Only notifies the listener with the fragment's dialog; nothing else on the
                // fragment is changed here.
                fragment.dismissListener.onDismiss(fragment.dialog);
                break;
            default:
                BottomSheet sheet = (BottomSheet) target;
                sheet.setHidden(true);
                break;
        }
    }
}
