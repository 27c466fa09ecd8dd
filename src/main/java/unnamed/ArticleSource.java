package unnamed;

/**
 * Where an article page was opened from. The order matters: NewsFeed always has something to go
 * back to; ArticleNotification, NewsBar and PushPopup do when they name an article; NewsFeed,
 * ArticleNotification, Deeplink, PushPopup and Search may show the page as a sheet.
 */
public enum ArticleSource {
    NewsFeed,
    ArticleNotification,
    NewsBar,
    Deeplink,
    PushPopup,
    External,
    Search
}
