/*
 * Holds a push message's text fields as mutable public strings, null until set.
 */
package unnamed;

public final class PayloadFields {
    public String body;
    public String title;
    public String imageUrl;
    public String link;
    public String sender;
}
