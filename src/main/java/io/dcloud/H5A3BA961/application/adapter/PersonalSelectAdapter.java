/*
 * Shows each SelectDataEntity as a checkbox labelled with its name and ticked from its selected
 * flag. A click writes the checkbox's new state back into that entity. The entities themselves
 * hold the selection, so the list keeps it when rows scroll away and are reused.
 */
package io.dcloud.H5A3BA961.application.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.entity.SelectDataEntity;

import java.util.List;

/**
 * Registration talent types, one checkbox row per entity. Ticking a row sets the entity's
 * selected flag, which the register screen reads on save.
 */
public class PersonalSelectAdapter extends BaseAdapter {
    Context context;
    List<SelectDataEntity> list;

    public PersonalSelectAdapter(Context context, List<SelectDataEntity> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_personal_select, parent, false);
        }
        // The row layout's root view is the CheckBox itself, so no child lookup is needed.
        final CheckBox cbSelect = (CheckBox) convertView;
        final SelectDataEntity entity = list.get(position);
        cbSelect.setText(entity.getName());
        // The state is set before the listener is replaced. An OnClickListener, unlike an
        // OnCheckedChangeListener, does not fire on this programmatic setChecked, so binding a
        // reused row never writes to any entity.
        cbSelect.setChecked(entity.isSelected());
        // A new listener is set on every bind, so a recycled checkbox updates the entity now in
        // its row, not the one it held before.
        cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time the click reaches the listener, the CheckBox has already toggled, so
                // isChecked is the new state.
                entity.setSelected(cbSelect.isChecked());
            }
        });
        return convertView;
    }
}
