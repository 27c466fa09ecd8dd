/*
 * Carries one ad request: placement, bid price, CPM, timestamp and format, copied from a mutable
 * Builder whose fields callers set directly.
 */
package com.opera.ad;

/**
 * Describes an ad request: placement, prices, timestamp and format.
 */
public final class AdInfo {

    public final String placement;

    public final double bidPrice;
    public final double cpm;

    public final long timestamp;

    public final AdFormat format;

    /**
     * Values are copied at construction, so later changes to the builder do not affect this
     * instance.
     */
    public AdInfo(Builder builder) {
        this.placement = builder.placement;
        this.bidPrice = builder.bidPrice;
        this.cpm = builder.cpm;
        this.timestamp = builder.timestamp;
        this.format = builder.format;
    }
    public static final class Builder {
        public String placement;
        public double bidPrice;
        public double cpm;
        public long timestamp;
        public AdFormat format;

        private Builder() {}

        /**
         * The only public way to get a Builder; the int argument is ignored.
         */
        public Builder(int ignored) {
            this();
        }
    }
}
