/*
 * A RecyclerView with a grid layout manager, fixed size and drawing turned off. Its nested adapter
 * reports zero items, binds nothing and creates no holders.
 */
package com.opera.ad.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AdRecyclerView extends RecyclerView {

    public AdRecyclerView(Context context) {
        super(context, null, 0);
        setLayoutManager(new GridLayoutManager());
        new ItemAdapter();
        setHasFixedSize(true);
        // setWillNotDraw(true) lets this view skip its own drawing pass; children still draw.
        setWillNotDraw(true);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        protected ItemHolder() {
            super(null);
        }
    }

    public static class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        @Override
        public final void onBindViewHolder(ItemHolder holder, int position) {
        }

        @Override
        public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public final int getItemCount() {
            // With a count of zero, RecyclerView never asks the adapter to create or bind a
            // holder.
            return 0;
        }
    }
}
