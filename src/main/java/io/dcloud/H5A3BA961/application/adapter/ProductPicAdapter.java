/*
 * Backs a ListView of order product photos, one row per OrderProductPhotoEntity showing its title
 * and image. Each row has two tap targets. The edit button opens ProductPhotoUpdateActivity with
 * the photo's details and the adapter's photo_type, and it is hidden when isCheck is true. The
 * photo opens ImagePagerActivity through imageBrower. The list and both flags are fixed at
 * construction, and getCount reads the list size directly.
 */
package io.dcloud.H5A3BA961.application.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.entity.OrderProductPhotoEntity;
import io.dcloud.H5A3BA961.application.picshow.PicShowList.ImagePagerActivity;
import io.dcloud.H5A3BA961.application.ui.ProductPhotoUpdateActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductPicAdapter extends BaseAdapter {
    Context context;
    List<OrderProductPhotoEntity> list;
    /**
     * Shared by all rows and overwritten on each edit tap, so it only holds the most recent edit
     * request.
     */
    Intent intent;
    /**
     * 判断是订单可更改:false,不可更改:true
     */

    boolean isCheck;
    /**
     * 判断点进去的订单类型
     */
    int photo_type;

    public ProductPicAdapter(Context context, List<OrderProductPhotoEntity> list, boolean isCheck, int photo_type) {
        this.context = context;
        this.list = list;
        this.isCheck = isCheck;
        this.photo_type = photo_type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated only when no recycled view is offered. Its child views are then
        // looked up once and cached in a ViewHolder stored as the view's tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.product_report_item, null);
            holder.tvDescribe = (TextView) convertView.findViewById(R.id.tv_describe);
            holder.tvEdit = (TextView) convertView.findViewById(R.id.tv_edit);
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvDescribe.setText(list.get(position).getTitle());
        // Glide loads the photo URL with a fixed query suffix appended. The same error image
        // serves both as the placeholder while loading and as the fallback on failure.
        Glide.with(context).
                load(list.get(position).getImg() + "?imageView2/0/h/400")
                .apply(new RequestOptions().placeholder(R.mipmap.image_loading_error
                ).error(R.mipmap.image_loading_error))
                .into(holder.ivPhoto);

        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the update screen in edit mode, passing the photo's id, original URL
                // without the suffix, title and the adapter-wide photo_type.
                intent = new Intent(context, ProductPhotoUpdateActivity.class);
                intent.putExtra("imageId", list.get(position).getId());
                intent.putExtra("picUrl_", list.get(position).getImg());
                intent.putExtra("content_", list.get(position).getTitle());
                intent.putExtra("editPic", true);
                intent.putExtra("photo_type", photo_type);
                context.startActivity(intent);
            }
        });

        // Edit is hidden only when the order cannot be changed.
        if (isCheck) {
            holder.tvEdit.setVisibility(View.GONE);
        }

        // The pager receives a one-element list holding only this row's image, which is why the
        // start index passed is 0.
        final ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(list.get(position).getImg());
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageBrower(0, imageUrls);
            }
        });

        return convertView;
    }

    /**
     * position is the start index into urls and must be within its size.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        // Passes the URL list and the start index to ImagePagerActivity as extras.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }


    static class ViewHolder {
        TextView tvDescribe;
        TextView tvEdit;
        ImageView ivPhoto;
    }
}
