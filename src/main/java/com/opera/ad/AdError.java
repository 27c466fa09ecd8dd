package com.opera.ad;

/**
 * Ad error corresponded to error code from ad server.
 */
public enum AdError {

    /**
     * unknown error
     */
    UNKNOWN(-1000, "unknown"),

    /**
     * no suitable ad, either no ad or failed to load ad
     */
    NO_SUITABLE_AD(new int[]{-1, -104, -105, -106, -107}, "no suitable ad"),

    /**
     * invalid parameter
     */
    INVALID_PARAMETER(-2, "invalid parameter"),

    /**
     * invalid placement key
     */
    INVALID_PLACEMENT_KEY(-100, "invalid placement key"),

    /**
     * failed to get placement info
     */
    FAILED_TO_GET_PLACEMENT_INFO(new int[]{-101, -103}, "failed to get placement info"),

    /**
     * placement is offline on ad server
     */
    PLACEMENT_IS_OFFLINE(-102, "placement is offline"),

    /**
     * invalid json format for response from ad server
     */
    INVALID_JSON_FORMAT(-108, "invalid json format"),

    /**
     * failed to download video of interstitial
     */
    VAST_FAILED_TO_DOWNLOAD_VIDEO(-200, "failed to download video of interstitial"),

    /**
     * error came from ima sdk
     */
    VAST_PLAYBACK_ERROR(-201, "internal vast error from IMA SDK"),

    /**
     * the interstitial video is skippable
     */
    VAST_IGNORE_SKIPPABLE_AD(-202, "ignore skippable ad"),
    ;

    private String errorMsg;
    private int errorCode;
    private int[] errorCodeArray;

    AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Constants built this way keep their codes only in the array, so errorCode stays 0.
     */
    AdError(int[] errorCodeArray, String errorMsg) {
        this.errorCodeArray = errorCodeArray;
        this.errorMsg = errorMsg;
    }

    /**
     * Array codes are checked before the single code. A code that matches nothing returns UNKNOWN.
     */
    public static AdError fromCode(int code) {
        for (AdError error : AdError.values()) {
            if (null != error.errorCodeArray && error.errorCodeArray.length > 0) {
                for (int index = 0; index < error.errorCodeArray.length; index++) {
                    if (error.errorCodeArray[index] == code) {
                        return error;
                    }
                }
            }
            // Because array constants have errorCode 0, fromCode(0) returns NO_SUITABLE_AD, the
            // first of them.
            if (error.errorCode == code) {
                return error;
            }
        }
        return UNKNOWN;
    }

    /**
     * Matches exact, case-sensitive text. A null message matches nothing and returns UNKNOWN.
     */
    public static AdError fromMessage(String message) {
        for (AdError error : AdError.values()) {
            if (error.getErrorMsg().equals(message)) {
                return error;
            }
        }
        return UNKNOWN;
    }

    public final String getErrorMsg() {
        return errorMsg;
    }
}
