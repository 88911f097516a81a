/*
 * Shows map points of interest in a RecyclerView list. Each row's holder inflates item_map and
 * fills a title and a snippet from a PoiItem. The adapter forwards row taps to one optional
 * listener registered through setItemClicklister, passing the tapped row's adapter position.
 */
package io.dcloud.H5A3BA961.application.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.dcloud.H5A3BA961.R;

import java.util.List;

public class MapAdapter extends RecyclerArrayAdapter<PoiItem> {
    public MapAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MapViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position, List<Object> payloads) {
        // The superclass bind runs first so the holder receives its PoiItem through setData. The
        // click listener is then reattached on every bind, capturing this bind's position.
        super.onBindViewHolder(holder, position, payloads);
        //事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored instead of failing.
                if (lister != null) {
                    lister.ItemClicklister(position);
                }
            }
        });
    }

    class MapViewHolder extends BaseViewHolder<PoiItem> {

        private TextView title;
        private TextView address;

        public MapViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_map);
            title = $(R.id.title);
            address = $(R.id.address);
        }

        @Override
        public void setData(PoiItem data) {
            super.setData(data);
            title.setText(data.getTitle());//所选地址名称
            address.setText(data.getSnippet());//所选地址详情
        }


    }

    /**
     * Single listener slot: setting it again replaces the previous listener, and passing null
     * turns tap forwarding off.
     */
    private OnItemClicklister lister;

    public void setItemClicklister(OnItemClicklister lister) {
        this.lister = lister;
    }

    public interface OnItemClicklister {
        void ItemClicklister(int position);
    }


}
