/*
 * Adapts an AdPagerModel to a RecyclerView. The adapter registers itself with the model, so slot
 * changes become item updates, and it sizes the list by the model's slot controllers. On each bind
 * it clears the frame built by AdViewFactory, unbinds and rebinds the holder with the
 * ResumeAwareBinder, and adds the view of the slot's bound ad. Clicks on the frame go to the
 * model's item listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/** The ad page's list: one item per slot, showing the slot's bound ad. */
public final class AdPagerAdapter extends RecyclerView.Adapter<AdPagerAdapter.Holder> {
    public final AdPagerModel model;
    public final AdViewFactory factory;
    public final ResumeAwareBinder binder;

    public AdPagerAdapter(AdPagerModel model, AdViewFactory factory, ResumeAwareBinder binder) {
        this.model = model;
        this.factory = factory;
        this.binder = binder;
        // This has to happen in the constructor, because AdPagerModel.onSlotChanged notifies items
        // only once adapter is set.
        model.adapter = this;
    }

    @Override
    public int getItemCount() {
        return model.controllers.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(factory.createContainer(parent));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final AdSlotController slot = model.controllers.get(position);
        FrameLayout frame = (FrameLayout) holder.itemView;
        // Holders are recycled, so the views and the binding left from a previous slot are removed
        // first.
        frame.removeAllViews();
        binder.unbind(holder);
        AdBinding binding = slot.binding;
        // An unbound slot stays an empty frame, and the click listener left from a previous slot
        // is dropped.
        if (binding == null) {
            frame.setOnClickListener(null);
            return;
        }
        View adView = factory.createAdView(frame.getContext(), binding.provider);
        if (adView != null) {
            frame.addView(adView);
        }
        binder.bind(holder);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.itemListener != null) {
                    model.itemListener.onAdClicked(slot);
                }
            }
        });
    }

    /** An item view; it hears the page's pause and resume. */
    public static final class Holder extends RecyclerView.ViewHolder implements PauseObserver {
        public boolean paused;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void onPause() {
            paused = true;
        }

        @Override
        public void onResume() {
            paused = false;
        }
    }
}
