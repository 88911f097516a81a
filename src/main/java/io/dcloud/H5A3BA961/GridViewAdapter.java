package io.dcloud.H5A3BA961;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Picture grid of the inspection report: one cell per local picture path, then an "add" cell
 * while fewer than MainConstant.MAX_SELECT_PIC_NUM pictures are held. The list is the caller's
 * own, so its changes show after notifyDataSetChanged.
 */
public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public GridViewAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // 未满时多一个添加按钮
        return list.size() < MainConstant.MAX_SELECT_PIC_NUM ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_pic, parent, false);
        }
        ImageView ivPic = (ImageView) convertView;
        if (position < list.size()) {
            Glide.with(context).load(list.get(position)).into(ivPic);
        } else {
            Glide.with(context).clear(ivPic);
            ivPic.setImageResource(android.R.drawable.ic_input_add);
        }
        return convertView;
    }
}
