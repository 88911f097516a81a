/*
 * Adds a load-more footer to a SwipeRefreshLayout. The constructor builds one centred "loading"
 * TextView once. setLoading then adds it to, or removes it from, the first ListView among the
 * layout's direct children. isLoading records whether the footer is attached, so setLoading needs
 * that ListView child to be in place before it is called.
 */
package io.dcloud.H5A3BA961.application.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.H5A3BA961.R;

/**
 * SwipeRefreshLayout around a ListView with a load-more state: while loading, a "loading" footer
 * is shown under the list.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    private TextView footerView;
    private boolean isLoading;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new TextView(context);
        footerView.setText(R.string.load_more_loading);
        footerView.setGravity(Gravity.CENTER);
        // Converts 12dp to pixels for the top and bottom padding: a density of 2.0 gives 24 px,
        // and 1.5 gives 18 px, since the cast drops any fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(0, padding, 0, padding);
    }

    /**
     * 加载更多: true shows the footer, false removes it.
     */
    public void setLoading(boolean loading) {
        // Ignoring a repeated value keeps the footer from being added twice, or removed when it
        // was never added.
        if (loading == isLoading) {
            return;
        }
        isLoading = loading;
        ListView listView = findListView();
        if (loading) {
            listView.addFooterView(footerView);
        } else {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * Looks only at direct children and returns the first ListView; returns null when there is
     * none.
     */
    private ListView findListView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                return (ListView) getChildAt(i);
            }
        }
        return null;
    }
}
