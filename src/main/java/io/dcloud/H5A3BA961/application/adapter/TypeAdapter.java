/*
 * Displays each TypeEntity.DatasBean as a row with its type text and a checkbox mirroring
 * isSelected. A ViewHolder stored in the row's tag caches both child views, so reused rows skip
 * the lookups. The checkbox only reflects the entity; after a flag changes, the adapter must be
 * notified before the row shows it.
 */
package io.dcloud.H5A3BA961.application.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.entity.TypeEntity;

import java.util.List;

/**
 * Product types, one row per type with its name and selected state. Selection is changed by the
 * list's item click (HttpInstance.typeDialog); this adapter only shows it.
 */
public class TypeAdapter extends BaseAdapter {
    Context context;
    List<TypeEntity.DatasBean> list;

    public TypeAdapter(Context context, List<TypeEntity.DatasBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_type, parent, false);
            holder.tvType = convertView.findViewById(R.id.tv_type);
            holder.cbType = convertView.findViewById(R.id.cb_type);
            // The tag carries the holder with the row, so the else branch can cast it back on
            // reuse.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvType.setText(list.get(position).getType());
        // Set on every bind, including to false, so a reused row never keeps the previous type's
        // tick.
        holder.cbType.setChecked(list.get(position).isSelected());
        return convertView;
    }

    /**
     * Holds the two child views of one row, found once when the row is inflated.
     */
    static class ViewHolder {
        TextView tvType;
        CheckBox cbType;
    }
}
