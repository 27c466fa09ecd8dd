/*
 * Builds one grid cell per list entry. Every cell shares the dialog fragment as its click
 * listener, so the fragment must tell the cells apart itself. When hasMore is set, the last entry
 * is drawn as the More cell rather than cast to ShareTarget, so the list needs a trailing
 * placeholder for it. Labels and icons come from each target's ResolveInfo through its manager's
 * package manager.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.app.newslite.R;

import java.util.List;

/**
 * The share dialog's grid: an icon and a label per target. With hasMore the last cell is "More",
 * which expands the grid. Taps go to the dialog.
 */
public final class ShareTargetAdapter extends RecyclerView.Adapter<ShareTargetAdapter.Holder> {
    public final ShareDialogFragment fragment;
    public List items;
    /**
     * When true, the last position shows More whatever the list holds there.
     */
    public boolean hasMore;

    public ShareTargetAdapter(ShareDialogFragment fragment, List items, boolean hasMore) {
        this.fragment = fragment;
        this.items = items;
        this.hasMore = hasMore;
    }

    @Override
    public int getItemCount() {
        // Includes the More placeholder, since it is a list entry.
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_news_share_item, parent, false);
        // The listener is set once per created view, not per bind, so recycled views keep it.
        view.setOnClickListener(fragment);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // With 5 items and hasMore, position 4 is More and positions 0 to 3 are targets.
        if (hasMore && position == items.size() - 1) {
            holder.label.setText(R.string.share_more);
            holder.icon.setImageResource(R.drawable.share_more);
            return;
        }
        // Every position other than More must hold a ShareTarget, or this cast throws.
        ShareTarget target = (ShareTarget) items.get(position);
        PackageManager pm = target.manager.context.getPackageManager();
        // The label and icon are loaded again on each bind, on the thread that binds.
        holder.label.setText(target.resolveInfo.loadLabel(pm));
        holder.icon.setImageDrawable(target.resolveInfo.loadIcon(pm));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.share_item_icon);
            label = view.findViewById(R.id.share_item_label);
        }
    }
}
