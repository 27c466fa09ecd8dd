/*
 * Makes one of four handler calls on the passed object, chosen by kind. Kinds 0, 1 and 2 cast it
 * to Handler0, Handler1 or Handler2 and pass extraData; any other kind casts it to Handler3 and
 * passes only extraData.data. An object of the wrong type for its kind throws ClassCastException.
 */
package unnamed;

public final class SwitchingConsumer implements ConfigProvider, EventCallback {
    public final int kind;
    public final ExtraData extraData;

    public SwitchingConsumer(int i, ExtraData extraData) {
        this.kind = i;
        this.extraData = extraData;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        ExtraData extraData = this.extraData;
        switch (i) {
            case 0:
                ((Handler0) obj).preferredRangeUrl(extraData);
                return;
            case 1:
                ((Handler1) obj).activeTrackIds(extraData);
                return;
            case 2:
                ((Handler2) obj).trackChanged(extraData);
                return;
            default:
                ((Handler3) obj).logData(extraData.data);
                return;
        }
    }
}
