package com.opera.ad;

public class AdxFeedViewSpec {

    /**
     * Create a builder for an AdxFeedViewSpec
     */
    public static class Builder {

        /**
         * Create a Builder to assemble an AdxFeedViewSpec
         */
        public Builder() {
            super();
            Marker instance = new Marker();
        }

    }

    public static class Marker {
    }

    /**
     * Private, so instances can only be created inside this class.
     */
    private AdxFeedViewSpec() {
        super();
    }

}
