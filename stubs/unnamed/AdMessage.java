// Stand-in for Google IMA's internal message wrapper: carries one payload (an AdErrorData or CompanionsData) to listeners.
package unnamed;

public class AdMessage {
    public final Object payload;

    public AdMessage(Object payload) {
        this.payload = payload;
    }
}
