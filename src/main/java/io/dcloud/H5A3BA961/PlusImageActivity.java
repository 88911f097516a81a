/*
 * Shows picture paths as swipeable full-screen pages with a "current/total" indicator, and lets
 * the user delete the picture on screen. The page listener keeps currentPosition on the page
 * shown. onClick removes that index from imgList, which the inner adapter reads directly for its
 * count and its pages. Every exit goes through back, so the caller always receives the list that
 * remains.
 */
package io.dcloud.H5A3BA961;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Full-screen preview of the picked local pictures, starting at POSITION. Delete drops the
 * picture shown; leaving (back, or deleting the last one) returns RESULT_CODE_VIEW_IMG with the
 * pictures that remain under IMG_LIST.
 */
public class PlusImageActivity extends Activity implements View.OnClickListener {
    private ViewPager viewPager;
    private TextView tvPosition;
    private ArrayList<String> imgList;
    private int currentPosition;
    private ImagePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_image);

        imgList = getIntent().getStringArrayListExtra(MainConstant.IMG_LIST);
        // A missing POSITION opens the first picture.
        currentPosition = getIntent().getIntExtra(MainConstant.POSITION, 0);

        viewPager = findViewById(R.id.vp_plus_image);
        tvPosition = findViewById(R.id.tv_plus_image_position);
        findViewById(R.id.tv_plus_image_back).setOnClickListener(this);
        findViewById(R.id.tv_plus_image_delete).setOnClickListener(this);

        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        // Keeps currentPosition on the page shown after a swipe, so Delete removes the picture the
        // user is looking at.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                showPosition();
            }
        });
        // ViewPager fires onPageSelected only when the page changes, so starting at 0 gives no
        // callback. showPosition is therefore called directly to fill the indicator either way.
        viewPager.setCurrentItem(currentPosition);
        showPosition();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_plus_image_back:
                back();
                break;
            case R.id.tv_plus_image_delete:
                // remove(int) drops by index, not by value.
                imgList.remove(currentPosition);
                if (imgList.isEmpty()) {
                    back();
                } else {
                    // Because getItemPosition returns POSITION_NONE, the pager drops its pages and
                    // clamps its current item to the new count, so the index is read back from the
                    // pager. Deleting index 2 of 3 leaves item 1 and shows "2/2". Deleting index 0
                    // stays at 0, which now shows the former second picture.
                    adapter.notifyDataSetChanged();
                    currentPosition = viewPager.getCurrentItem();
                    showPosition();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key also leaves through back and delivers the result
        // instead of a plain cancel.
        back();
    }

    /**
     * Hands the remaining pictures back to the caller and closes.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(MainConstant.IMG_LIST, imgList);
        setResult(MainConstant.RESULT_CODE_VIEW_IMG, intent);
        finish();
    }

    private void showPosition() {
        // The index is 0-based and the indicator 1-based: index 0 of 3 pictures is formatted with
        // 1 and 3.
        tvPosition.setText(getString(R.string.image_pager_indicator, currentPosition + 1, imgList.size()));
    }

    /**
     * One ImageView per path. POSITION_NONE makes every page rebuild after a delete.
     */
    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PlusImageActivity.this);
            Glide.with(PlusImageActivity.this).load(imgList.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
