/*
 * Encodes a LogRequest by writing its logRequests field under the "logRequest" key to a
 * ProtoFieldWriter; one shared stateless INSTANCE serves every caller.
 */
package unnamed;

import java.io.IOException;

public final class LogRequestEncoder implements Encoder {
    public static final FieldKey LOG_REQUEST_KEY = FieldKey.of("logRequest");
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();

    /**
     * Both arguments are cast, so any other message type or writer type throws ClassCastException.
     */
    @Override
    public final void encode(Object obj, Object target) throws IOException {
        ((ProtoFieldWriter) target).writeObject(LOG_REQUEST_KEY, ((LogRequest) ((Message) obj)).logRequests);
    }
}
