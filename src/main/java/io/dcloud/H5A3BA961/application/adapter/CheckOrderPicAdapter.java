/*
 * Binds each OrderDetailProductEntity to a row, showing its name text and loading its image into
 * the photo view. Rows are inflated once and then reused; each bind only refills the text and the
 * picture.
 */
package io.dcloud.H5A3BA961.application.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.entity.OrderDetailProductEntity;

import java.util.List;

/**
 * Read-only list of an order's products: name and photo per row, in ProductPicAdapter's row
 * layout without its edit action.
 */
public class CheckOrderPicAdapter extends BaseAdapter {
    Context context;
    List<OrderDetailProductEntity> list;

    public CheckOrderPicAdapter(Context context, List<OrderDetailProductEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions come from the AdapterView, within 0..getCount()-1.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.product_report_item, parent, false);
            // Hidden only when the row is inflated. Reused rows always come from this adapter, so
            // they are already hidden.
            convertView.findViewById(R.id.tv_edit).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_describe)).setText(list.get(position).getName());
        // Glide cancels the earlier request on a reused ImageView, so a recycled row does not end
        // up showing the previous product's photo.
        Glide.with(context).load(list.get(position).getImg())
                .into((ImageView) convertView.findViewById(R.id.iv_photo));
        return convertView;
    }
}
