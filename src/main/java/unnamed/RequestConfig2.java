package unnamed;

import java.util.Objects;

/** What a mediated fetch is for: the ad config key, the slot (ad unit) and the format; a map key. */
public final class RequestConfig2 extends BaseConfig {
    public final String slotId;
    public final String adFormat;

    public RequestConfig2(AdConfig config, String adUnitId, String adFormat) {
        super(config.key);
        this.slotId = adUnitId != null ? adUnitId : config.adUnitId;
        this.adFormat = adFormat;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RequestConfig2)) {
            return false;
        }
        RequestConfig2 other = (RequestConfig2) o;
        return Objects.equals(key, other.key) && Objects.equals(slotId, other.slotId)
                && Objects.equals(adFormat, other.adFormat);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, slotId, adFormat);
    }
}
