/*
 * onCreate reads the URL list and start index from the Intent and hands the list to
 * UrlPagerAdapter. It keeps the indicator text in step with the shown page in two ways: a
 * page-change listener, plus one direct call for the start page. The url list is shared by the
 * adapter and showIndicator, and both call size() on it, so the list must be present before either
 * runs.
 */
package io.dcloud.H5A3BA961.application.picshow.PicShowList;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.dcloud.H5A3BA961.R;

import java.util.ArrayList;

/**
 * Full-screen, pageable viewer of the image URLs in "image_urls", starting at "image_index".
 * Tapping a picture closes it.
 */
public class ImagePagerActivity extends Activity {
    private ViewPager viewPager;
    private TextView tvIndicator;
    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_pager);

        // Null if the extra is missing, and then getCount and showIndicator throw. The caller must
        // pass the list.
        urls = getIntent().getStringArrayListExtra("image_urls");
        int index = getIntent().getIntExtra("image_index", 0);

        viewPager = findViewById(R.id.vp_image_pager);
        tvIndicator = findViewById(R.id.tv_image_pager_indicator);
        viewPager.setAdapter(new UrlPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // A fresh pager already sits on item 0, so setCurrentItem(0) fires no onPageSelected. The
        // next line therefore sets the indicator by hand; for other indices it just runs once
        // more.
        viewPager.setCurrentItem(index);
        showIndicator(index);
    }

    private void showIndicator(int position) {
        // Converts the 0-based position to a 1-based number. For example, position 2 of 5 URLs
        // passes 3 and 5 as the format arguments.
        tvIndicator.setText(getString(R.string.image_pager_indicator, position + 1, urls.size()));
    }

    /**
     * One ImageView per URL, loaded with Glide; the loading-error picture stands in meanwhile.
     */
    class UrlPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page is identified by its ImageView itself, since instantiateItem returns the same
            // view it adds.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            // The same mipmap serves as both placeholder and error image. A failed load simply
            // leaves that picture in place.
            Glide.with(ImagePagerActivity.this).load(urls.get(position)).apply(new RequestOptions().placeholder(R.mipmap.image_loading_error).error(R.mipmap.image_loading_error)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Added at full size before it is returned. destroyItem removes exactly this view, so
            // each page's view lives only while ViewPager keeps it.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
