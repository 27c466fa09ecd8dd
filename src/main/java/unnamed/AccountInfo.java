package unnamed;

/** A signed-in user account. */
public final class AccountInfo {
    public final String id;

    public AccountInfo(String id) {
        this.id = id;
    }
}
