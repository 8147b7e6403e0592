/*
 * Wraps whatever adapter setAdapter receives in an inner adapter that forwards every call to it,
 * except while mEmpty is set, when it reports a single row built from fill_view showing a tip text
 * with an image above it. showEmptyView stores the text and image, sets the flag and refreshes the
 * wrapper. A full data-set change reported by the wrapped adapter clears the flag and refreshes
 * the wrapper, which brings the real rows back. The constructor installs a vertical
 * LinearLayoutManager only when the XML attributes supplied none.
 */
package com.obvazo.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A RecyclerView (vertical list unless a layout manager is given) that can show an empty view
 * in place of its rows until the adapter's data changes.
 */
public class DragRecyclerView extends RecyclerView {

    private Adapter mAdapter;
    /**
     * True from showEmptyView until the wrapped adapter's next notifyDataSetChanged.
     */
    private boolean mEmpty;
    private String mEmptyText;
    /**
     * Drawable resource drawn above the tip text; 0 draws no image.
     */
    private int mEmptyRes;

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The super constructor may already have created a layout manager from the XML attributes.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        final WrapAdapter wrapAdapter = new WrapAdapter();
        // Only onChanged is overridden. Range notifications such as notifyItemInserted neither
        // clear mEmpty nor reach the wrapper.
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                mEmpty = false;
                wrapAdapter.notifyDataSetChanged();
            }
        });
        // The list holds the wrapper, so getAdapter() returns WrapAdapter rather than the adapter
        // passed in.
        super.setAdapter(wrapAdapter);
    }

    /** shows the text and the image instead of the rows */
    public void showEmptyView(String text, int drawableRes) {
        mEmptyText = text;
        mEmptyRes = drawableRes;
        mEmpty = true;
        // getAdapter() is the wrapper, so setAdapter must have run before this call.
        getAdapter().notifyDataSetChanged();
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The layout id doubles as the view type of the empty row, so the wrapped adapter must
            // not use the same value as one of its own types.
            return mEmpty ? R.layout.fill_view : mAdapter.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == R.layout.fill_view) {
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fill_view, parent, false)) {
                };
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (mEmpty) {
                TextView tips = (TextView) holder.itemView.findViewById(R.id.tips_view);
                tips.setText(mEmptyText);
                tips.setCompoundDrawablesWithIntrinsicBounds(0, mEmptyRes, 0, 0);
            } else {
                mAdapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            // For example, with 5 real rows and mEmpty set this returns 1. After onChanged it
            // returns 5 again.
            return mEmpty ? 1 : mAdapter.getItemCount();
        }
    }
}
