package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class StableIdArrayAdapter extends ArrayAdapter {
    /**
     * Binds each item's text into android.R.id.text1 of layout i; the adapter starts with no
     * items.
     */
    public StableIdArrayAdapter(Context context, int i) {
        super(context, i, android.R.id.text1);
    }

    @Override
    public final long getItemId(int i) {
        // The position serves as the id, so an id follows its position, not its item, when items
        // are inserted or removed.
        return (long) i;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
