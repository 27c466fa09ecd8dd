package unnamed;

/** The "category_meta" of a feed article: its category's name, id and icon. */
public final class ArticleCategory {
    public final String name;
    public final String id;
    public final String icon;

    public ArticleCategory(String name, String id, String icon, int unused) {
        this.name = name;
        this.id = id;
        this.icon = icon;
    }
}
