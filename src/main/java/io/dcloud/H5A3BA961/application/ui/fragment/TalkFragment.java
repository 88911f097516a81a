package io.dcloud.H5A3BA961.application.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseFragment;
import io.dcloud.H5A3BA961.application.utils.CustomImgContainer;

/**
 * Talk tab: the customer-service conversation, shown inside containerId.
 */
public class TalkFragment extends BaseFragment {
    @BindView(R.id.containerId)
    CustomImgContainer containerId;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_talk, null, false);
        return view;
    }

    /**
     * Puts the service view in the container, with the staff name MainActivity.consultService
     * uses.
     */
    @Override
    public void initLister() {
        containerId.addView(Unicorn.newServiceView(getActivity(), "在线客服", new ConsultSource(null, null, null)));
    }
}
