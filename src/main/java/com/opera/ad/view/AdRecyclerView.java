package com.opera.ad.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.i21;
import unnamed.j11;

/**
 * RecyclerView with a grid layout manager and fixed size, used as ad content.
 */
public class AdRecyclerView extends RecyclerView {

    public AdRecyclerView(Context context) {
        super(context, null, 0);
        setLayoutManager(new GridLayoutManager());
        new ItemAdapter();
        setHasFixedSize(true);
        // Skips this view's own drawing; child items still draw.
        setWillNotDraw(true);
    }

    public static class ItemHolder extends i21 {
        protected ItemHolder() {
            super(null);
        }
    }

    public static class ItemAdapter extends j11 {
        @Override
        public final void d(i21 views2, int bAsyncLoadView) {
            ItemHolder itemHolder = (ItemHolder) views2;

        }

        @Override
        public final i21 e(RecyclerView parent, int viewType) {
            return null;
        }

        /**
         * Reports zero items, so no holder is ever created or bound.
         */
        @Override
        public final int a() {
            return 0;
        }
    }
}
