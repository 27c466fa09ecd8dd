package unnamed;

/** The signed-in account, or null (the app has no sign-in, so it stays null). */
public final class Accounts {
    public static volatile AccountInfo signedIn;

    private Accounts() {
    }

    public static AccountInfo current() {
        return signedIn;
    }
}
