// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter
// (com.chad.library.adapter.base.BaseQuickAdapter): a RecyclerView adapter over a data list with an
// empty view and a load-more footer.
//
// Inner adapters of the app call getContext(), startActivity(), showLoading() etc. and read fields
// such as context or orderType unqualified, expecting their enclosing class to supply them, so this
// class declares no member by those names.
package com.chad.library.adapter.base;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int TYPE_EMPTY = 0x10000555;
    private static final int TYPE_LOAD_MORE = 0x10000222;

    private final int layoutResId;
    private List<T> data;
    private int emptyLayoutResId;
    private RecyclerView recyclerView;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean loadFailed;
    private boolean loadEnded;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    /** Item type of a data row; BaseMultiItemQuickAdapter takes it from the item. */
    int itemTypeOf(T item) {
        return 0;
    }

    /** Row layout of an item type. */
    int layoutOf(int type) {
        return layoutResId;
    }

    /**
     * Binding twice is allowed here; the library throws a RuntimeException.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    /** Keeps the given list instance (null: a new empty list) and re-enables load-more. */
    public void setNewData(@Nullable List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadFailed = false;
        loadEnded = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int old = data.size();
        data.addAll(newData);
        if (old == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(old, newData.size());
        }
    }

    public void remove(int position) {
        data.remove(position);
        if (data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            // Only this row is notified, while the library also rebinds the rows after it, whose
            // positions shift.
            notifyItemRemoved(position);
        }
    }

    public List<T> getData() {
        return data;
    }

    /** The layout is shown as the single row while the data is empty. */
    public void setEmptyView(int layoutResId, ViewGroup parent) {
        emptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    /** The listener is called when the footer after the last row is shown. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
        notifyDataSetChanged();
    }

    /** The page arrived; the next one is asked for when the footer shows again. */
    public void loadMoreComplete() {
        loading = false;
        loadFailed = false;
        if (footerShown()) {
            notifyItemChanged(data.size());
        }
    }

    /** No more pages: the footer goes away until new data is set. */
    public void loadMoreEnd() {
        boolean shown = footerShown();
        loading = false;
        // The library keeps an end footer unless loadMoreEnd(true) is called; this stub always
        // removes the footer.
        loadEnded = true;
        if (shown) {
            notifyItemRemoved(data.size());
        }
    }

    /** The page failed: the footer dims and a tap on it asks again. */
    public void loadMoreFail() {
        loading = false;
        loadFailed = true;
        if (footerShown()) {
            notifyItemChanged(data.size());
        }
    }

    private boolean footerShown() {
        return loadMoreListener != null && !loadEnded && !data.isEmpty();
    }

    private void requestLoadMore() {
        loading = true;
        loadFailed = false;
        if (recyclerView != null) {
            // Not from inside a bind pass: the listener may change the data at once.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        } else {
            loadMoreListener.onLoadMoreRequested();
        }
    }

    @Override
    public int getItemCount() {
        if (data.isEmpty()) {
            return emptyLayoutResId != 0 ? 1 : 0;
        }
        return data.size() + (footerShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (data.isEmpty()) {
            return TYPE_EMPTY;
        }
        return position == data.size() ? TYPE_LOAD_MORE : itemTypeOf(data.get(position));
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_LOAD_MORE) {
            view = new ProgressBar(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadFailed && footerShown()) {
                        requestLoadMore();
                        notifyItemChanged(data.size());
                    }
                }
            });
        } else {
            int layout = viewType == TYPE_EMPTY ? emptyLayoutResId : layoutOf(viewType);
            view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        // Every caller uses BaseViewHolder itself as K.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_EMPTY:
                break;
            case TYPE_LOAD_MORE:
                holder.itemView.setAlpha(loadFailed ? 0.3f : 1f);
                if (!loading && !loadFailed) {
                    requestLoadMore();
                }
                break;
            default:
                convert(holder, data.get(position));
                break;
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
