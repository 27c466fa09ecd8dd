package unnamed;

import org.json.JSONException;

/** A built OSP request, ready to be sent as JSON. */
public final class RequestEnvelope {
    public final OspRequest request;

    public RequestEnvelope(OspRequest request) {
        this.request = request;
    }

    public String toJson() throws JSONException {
        return request.toJson().toString();
    }
}
