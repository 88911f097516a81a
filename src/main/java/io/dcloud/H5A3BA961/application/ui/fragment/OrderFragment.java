/*
 * Shows an order screen built around a TabLayout. initLister fills it with five labelled tabs, the
 * first one selected, and initView inflates its layout without attaching it to the container. No
 * pager or click handling is attached here, so the tabs only show labels and the selection.
 */
package io.dcloud.H5A3BA961.application.ui.fragment;

import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseFragment;

public class OrderFragment extends BaseFragment {

    @BindView(R.id.tablayout)
    TabLayout tablayout;

    @Override
    public void initLister() {

        // Passing true selects this first tab as it is added, and the other four are added
        // unselected.
        tablayout.addTab(tablayout.newTab().setText(R.string.quanbu),true);
        tablayout.addTab(tablayout.newTab().setText(R.string.dispatch));
        tablayout.addTab(tablayout.newTab().setText(R.string.fuwuzhong));
        tablayout.addTab(tablayout.newTab().setText(R.string.yiwancheng));
        tablayout.addTab(tablayout.newTab().setText(R.string.yiquxiao));

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {

        // The null parent means the root's layout_ attributes are not resolved against a
        // container.
        return inflater.inflate(R.layout.fragment_order_new, null, false);
    }
}
