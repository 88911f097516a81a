// Stand-in for EasyRecyclerView's RecyclerArrayAdapter (not the library): a list-backed adapter
// with a load-more footer (setMore) and a no-more footer (setNoMore).
// Load-more: once data is shown and setMore was called, a footer row follows the last item; when
// that footer is bound (the list was scrolled to its end) onLoadMore() is posted once. The next
// addAll re-arms it; an addAll with nothing new after a load-more means "no more", and the
// setNoMore footer (if any) replaces it. clear() re-arms as well.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int TYPE_MORE = -1001, TYPE_NO_MORE = -1002;
    private static final int MORE = 0, LOADING = 1, NO_MORE = 2;

    private final Context context;
    private final List<T> objects = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLoadMoreListener moreListener;
    private int moreRes, noMoreRes;
    private View moreView, noMoreView;
    private boolean moreSet, noMoreSet;
    private int state = MORE;

    public RecyclerArrayAdapter(Context context) { this.context = context; }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** Footer that calls the listener when reached; a null view gives an empty 1px footer row. */
    public void setMore(View view, OnLoadMoreListener listener) {
        if (view == null) {
            view = new View(context);
            view.setMinimumHeight(1);
        }
        moreView = view;
        moreRes = 0;
        setMoreListener(listener);
    }

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        moreView = null;
        moreRes = layoutRes;
        setMoreListener(listener);
    }

    private void setMoreListener(OnLoadMoreListener listener) {
        moreListener = listener;
        moreSet = true;
        notifyDataSetChanged();
    }

    /** Footer shown once there is no more to load; a null view shows no footer then. */
    public void setNoMore(View view) {
        noMoreView = view;
        noMoreRes = 0;
        noMoreSet = view != null;
        notifyDataSetChanged();
    }

    public void setNoMore(int layoutRes) {
        noMoreView = null;
        noMoreRes = layoutRes;
        noMoreSet = true;
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        if (items == null || items.isEmpty()) {
            if (state == LOADING) state = NO_MORE;
        } else {
            objects.addAll(items);
            if (state == LOADING) state = MORE;
        }
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        state = MORE;
        notifyDataSetChanged();
    }

    public List<T> getAllData() { return new ArrayList<>(objects); }

    public int getCount() { return objects.size(); }

    private int footerType() {
        if (objects.isEmpty()) return 0;
        if (state == NO_MORE) return noMoreSet ? TYPE_NO_MORE : 0;
        return moreSet ? TYPE_MORE : 0;
    }

    @Override
    public int getItemCount() { return objects.size() + (footerType() != 0 ? 1 : 0); }

    @Override
    public int getItemViewType(int position) { return position < objects.size() ? 0 : footerType(); }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) return footer(parent, moreView, moreRes);
        if (viewType == TYPE_NO_MORE) return footer(parent, noMoreView, noMoreRes);
        return OnCreateViewHolder(parent, viewType);
    }

    private BaseViewHolder footer(ViewGroup parent, View view, int res) {
        if (view == null) return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        if (view.getLayoutParams() == null)
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (position < objects.size()) {
            holder.setData(objects.get(position));
        } else if (holder.getItemViewType() == TYPE_MORE && state == MORE && moreListener != null) {
            state = LOADING;
            // Posted, so the listener may change the data outside the RecyclerView's layout pass.
            final OnLoadMoreListener l = moreListener;
            handler.post(l::onLoadMore);
        }
    }
}
