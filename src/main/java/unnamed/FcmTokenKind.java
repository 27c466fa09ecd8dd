package unnamed;

/** The push services a token is kept for (one FcmToken thread each). */
public enum FcmTokenKind {
    FCM,
    MIPUSH,
    OPUSH
}
