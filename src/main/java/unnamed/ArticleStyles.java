/*
 * Maps article style names to a TypedAction pairing a notification type with an action, filled
 * once when the class loads; "normal" and "big_picture" share the SHOW_NEWS_ARTICLE action and
 * differ only in notification type.
 */
package unnamed;

import java.util.HashMap;

public abstract class ArticleStyles
{
    public static final HashMap STYLE_MAP;

    static
    {
        HashMap map = new HashMap();
        STYLE_MAP = map;
        ActionType action = ActionType.SHOW_NEWS_ARTICLE;
        NotificationType type = NotificationType.NEWS_ARTICLE;
        map.put("normal", new TypedAction(type, action));
        type = NotificationType.NEWS_BIG_PIC;
        map.put("big_picture", new TypedAction(type, action));
    }
}
