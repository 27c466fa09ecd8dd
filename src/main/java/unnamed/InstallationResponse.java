/*
 * Holds a response's uri, fid, refresh token, auth token and response code as an immutable value,
 * with equals, hashCode and toString over all five fields. Each null field equals only null and
 * hashes as 0, so two instances built from equal values compare equal and hash alike.
 */
package unnamed;

public final class InstallationResponse {
    public final AuthToken authToken;
    public final String fid;
    public final String refreshToken;
    public final ResponseCode responseCode;
    public final String uri;

    public InstallationResponse(String uri, String fid, String refreshToken, AuthToken authToken, ResponseCode responseCode) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof InstallationResponse)) {
            return false;
        }
        InstallationResponse installationResponse = (InstallationResponse) obj;
        String uri = this.uri;
        String otherUri = installationResponse.uri;
        // Fields are compared in the order uri, fid, refreshToken, authToken, responseCode, and
        // the first mismatch falls through to false.
        if (uri == null ? otherUri == null : uri.equals(otherUri)) {
            String fid = this.fid;
            String otherFid = installationResponse.fid;
            if (fid == null ? otherFid == null : fid.equals(otherFid)) {
                String refreshToken = this.refreshToken;
                String otherRefreshToken = installationResponse.refreshToken;
                if (refreshToken == null ? otherRefreshToken == null : refreshToken.equals(otherRefreshToken)) {
                    AuthToken authToken = this.authToken;
                    AuthToken otherAuthToken = installationResponse.authToken;
                    if (authToken == null ? otherAuthToken == null : authToken.equals(otherAuthToken)) {
                        ResponseCode responseCode = this.responseCode;
                        ResponseCode otherResponseCode = installationResponse.responseCode;
                        if (responseCode == null ? otherResponseCode == null : responseCode.equals(otherResponseCode)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        String uri = this.uri;
        int i = 0;
        // The hash starts from uri's hash XOR 1000003, and each later field multiplies the running
        // value by 1000003 and XORs in its own hash; int overflow simply wraps.
        int fidHash = (((uri == null ? 0 : uri.hashCode()) ^ 1000003) * 1000003) ^ (this.fid == null ? 0 : this.fid.hashCode());
        int refreshTokenHash = (this.refreshToken == null ? 0 : this.refreshToken.hashCode()) ^ (fidHash * 1000003);
        AuthToken authToken = this.authToken;
        int authTokenHash = (refreshTokenHash * 1000003) ^ (authToken == null ? 0 : authToken.hashCode());
        ResponseCode responseCode = this.responseCode;
        if (responseCode != null) {
            i = responseCode.hashCode();
        }
        // The last step applies the same multiply-and-XOR to responseCode, whose hash stays 0 when
        // it is null.
        return i ^ (authTokenHash * 1000003);
    }

    public final String toString() {
        // Prints every field, with null fields shown as "null".
        return "InstallationResponse{uri=" + this.uri + ", fid=" + this.fid + ", refreshToken=" + this.refreshToken
                + ", authToken=" + this.authToken + ", responseCode=" + this.responseCode + "}";
    }
}
