/*
 * Shows an order screen with five tab cells above a ViewPager of five order-list pages, plus an
 * image line under the tabs that slides while the user swipes. onCreateView takes the root view
 * from the base class and binds the annotated fields with ButterKnife, and onDestroyView releases
 * them again. initLister reads those bound fields, so it relies on binding having run first. It
 * builds the pager and wires the tabs, wrapped in a loading snack. A tab tap and a page swipe both
 * highlight through resetTextView followed by painting one tab, and currentIndex, kept by
 * onPageSelected, tells onPageScrolled which way the line is moving.
 */
package io.dcloud.H5A3BA961.application.ui.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseFragment;
import io.dcloud.H5A3BA961.application.adapter.FragmentAdapter;
import io.dcloud.H5A3BA961.application.common.SnackView;

import java.util.ArrayList;
import java.util.List;

public class NewOrderFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tab labels in page order 0 to 4, each also clickable on its own.
     */
    @BindView(R.id.id_first_tv_top)             TextView mTabFirstTv;
    @BindView(R.id.id_second_tv_top)            TextView mTabSecondTv;
    @BindView(R.id.id_third_tv_top)             TextView mTabThirdTv;
    @BindView(R.id.id_fourth_tv_top)            TextView mTabFourthTv;
    @BindView(R.id.id_fifth_tv_top)             TextView mTabFifthTv;
    /**
     * Indicator strips under each tab; red marks the selected page, white the rest.
     */
    @BindView(R.id.id_first_v_top)              View id_first_v_top;
    @BindView(R.id.id_second_v_top)             View id_second_v_top;
    @BindView(R.id.id_third_v_top)              View id_third_v_top;
    @BindView(R.id.id_fourth_v_top)             View id_fourth_v_top;
    @BindView(R.id.id_fifth_v_top)              View id_fifth_v_top;
    /**
     * Clickable tab cells; their background turns red with the selected page.
     */
    @BindView(R.id.id_tab_first_ll_top)         RelativeLayout id_tab_first_ll_top;
    @BindView(R.id.id_tab_second_ll_top)        RelativeLayout id_tab_second_ll_top;
    @BindView(R.id.id_tab_third_ll_top)         RelativeLayout id_tab_third_ll_top;
    @BindView(R.id.id_tab_fourth_ll_top)         RelativeLayout id_tab_fourth_ll_top;
    @BindView(R.id.id_tab_fifth_ll_top)         RelativeLayout id_tab_fifth_ll_top;
    /**
     * The sliding line; only its leftMargin changes, and it is set in onPageScrolled.
     */
    @BindView(R.id.id_tab_line_iv)
    ImageView mTabLineIv;
    @BindView(R.id.id_view_page)
    ViewPager mPageVp;

    /**
     * Pages created fresh in initViewPage and handed to the adapter through mFragmentList.
     */
    FragmentOrderOne mFirstFg;
    FragmentOrderTwo mSecondFg;
    FragmentOrderThree mThirdFg;
    FragmentOrderFour mFourthFg;
    FragmentOrderFive mFifthFg;

    /**
     * List order fixes page index: 0 is FragmentOrderOne through 4 is FragmentOrderFive, matching
     * the tab order used in every switch. initViewPage appends five entries without clearing, so
     * the list holds exactly five only while initViewPage runs once per instance.
     */
    List<Fragment> mFragmentList = new ArrayList<Fragment>();
    FragmentAdapter mFragmentAdapter;
    /**
     * Index 0 to 4 of the page last selected; onPageScrolled pairs it with the scroll position to
     * know the drag direction.
     */
    private int currentIndex;
    private int screenWidth;
    private int ordersType;
    View rootView;
    SnackView snackView;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // With a null parent and attachToRoot false, the root's layout_ attributes from the XML
        // are not applied against a container.
        return inflater.inflate(R.layout.fragment_order, null, false);
    }

    /**
     * Handle from ButterKnife.bind, kept so onDestroyView can clear the bound fields.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here fills every @BindView field before initLister or any click handler touches
        // them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound view field, so nothing may use them after this point; a second
        // unbind on the same handle throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void initLister() {
        snackView = new SnackView(getContext());
        // The snack is anchored to the first tab cell.
        snackView.init(getContext(),id_tab_first_ll_top);
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {

            }
        });
        // The loading message is shown and then dismissed at the end of this method, around the
        // synchronous pager setup.
        snackView.doAnimmor(getActivity().getResources().getString(R.string.Data_loading));
        // The pager and its listener are set up before the tab click listeners are attached.
        initViewPage();
        // Both each cell and its label get the listener because onClick lists both ids under one
        // case, so a tap on either lands in the same branch.
        id_tab_first_ll_top.setOnClickListener(this);
        id_tab_second_ll_top.setOnClickListener(this);
        id_tab_third_ll_top.setOnClickListener(this);
        id_tab_fourth_ll_top.setOnClickListener(this);
        id_tab_fifth_ll_top.setOnClickListener(this);
        mTabFirstTv.setOnClickListener(this);
        mTabSecondTv.setOnClickListener(this);
        mTabThirdTv.setOnClickListener(this);
        mTabFourthTv.setOnClickListener(this);
        mTabFifthTv.setOnClickListener(this);
        snackView.dismiss(1,getActivity().getResources().getString(R.string.complet_loading));
    }

    /**
     * Read only by the switch in initViewPage: values 1 to 4 open on that page index, and anything
     * else, including the default 0, opens the first page.
     */
    int type;

    /**
     * 初始化ViewPager及相关设置等
     */
    private void initViewPage() {
        // The tab row spans the screen, so each of the five slots of the sliding line is a fifth of it.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        mFirstFg = new FragmentOrderOne();
        mSecondFg = new FragmentOrderTwo();
        mThirdFg = new FragmentOrderThree();
        mFourthFg = new FragmentOrderFour();
        mFifthFg = new FragmentOrderFive();
        mFragmentList.add(mFirstFg);
        mFragmentList.add(mSecondFg);
        mFragmentList.add(mThirdFg);
        mFragmentList.add(mFourthFg);
        mFragmentList.add(mFifthFg);
        // The child fragment manager makes the five pages children of this fragment rather than of
        // the activity.
        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), mFragmentList);
        mPageVp.setAdapter(mFragmentAdapter);
        // Picks the starting page. For example type 2 paints the third tab red and calls
        // setCurrentItem(2). currentIndex is set by hand in each case because the page change
        // listener is only registered below, so onPageSelected does not run for this first
        // selection.
        switch (type) {
            case 1:
                resetTextView();
                mTabSecondTv.setTextColor(getResources().getColor(R.color.white));
                id_second_v_top.setBackgroundResource(R.color.red);
                id_tab_second_ll_top.setBackgroundResource(R.color.red);
                mPageVp.setCurrentItem(1);
                currentIndex = 1;
                break;
            case 2:
                resetTextView();
                mTabThirdTv.setTextColor(getResources().getColor(R.color.white));
                id_third_v_top.setBackgroundResource(R.color.red);
                id_tab_third_ll_top.setBackgroundResource(R.color.red);
                mPageVp.setCurrentItem(2);
                currentIndex = 2;
                break;
            case 3:

                resetTextView();
                mTabFourthTv.setTextColor(getResources().getColor(R.color.white));
                id_fourth_v_top.setBackgroundResource(R.color.red);
                id_tab_fourth_ll_top.setBackgroundResource(R.color.red);
                mPageVp.setCurrentItem(3);
                currentIndex = 3;
                break;
            case 4:
                resetTextView();
                mTabFifthTv.setTextColor(getResources().getColor(R.color.white));
                id_fifth_v_top.setBackgroundResource(R.color.red);
                id_tab_fifth_ll_top.setBackgroundResource(R.color.red);
                mPageVp.setCurrentItem(4);
                currentIndex = 4;
                break;
            default:
                resetTextView();
                mTabFirstTv.setTextColor(getResources().getColor(R.color.white));
                id_first_v_top.setBackgroundResource(R.color.red);
                id_tab_first_ll_top.setBackgroundResource(R.color.red);
                mPageVp.setCurrentItem(0);
                currentIndex = 0;
                break;
        }
        // Registering after the initial setCurrentItem keeps that call from reaching this
        // listener.
        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // The cast requires the line's parent to be a LinearLayout; any other parent type
                // throws ClassCastException here.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
                Log.e("offset:", "" + offset);
                //滚动时动画，结合position和当前位置可以准确的算出图片当前的位置,对tab结点按钮进行居中对齐
                if (currentIndex == 0 && position == 0) {//从第一个view滑动到第二个view
                    lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 5) + currentIndex * (screenWidth / 5));
                } else if (currentIndex == 1 && position == 0) {//从第二个view往第1个view滑动
                    lp.leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 5) + currentIndex * (screenWidth / 5));
                } else if (currentIndex == 1 && position == 1) {//从第2个view滑动到第3个view
                    lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 5) + currentIndex * (screenWidth / 5));
                } else if (currentIndex == 2 && position == 1) {//从第3个view滑动到第2个view
                    lp.leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 5) + currentIndex * (screenWidth / 5));
                } else if (currentIndex == 2 && position == 2) {//从第3个view滑动到第4个view
                    lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 5) + currentIndex * (screenWidth / 5));
                }else if (currentIndex == 3 && position == 2) {//从第4个view滑动到第3个view
                    lp.leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 5) + currentIndex * (screenWidth / 5));
                }else if (currentIndex == 3 && position == 3) {
                    lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 5) + currentIndex * (screenWidth / 5));
                }else if (currentIndex == 4 && position == 3) {//从第5个view滑动到第4个view
                    lp.leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 5) + currentIndex * (screenWidth / 5));
                }else if (currentIndex == 4 && position == 4) {
                    lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 5) + currentIndex * (screenWidth / 5));
                }
                // Setting the params again is what makes the new leftMargin take effect in layout.
                mTabLineIv.setLayoutParams(lp);
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onPageSelected(int position) {
                // Every tab goes back to its unselected look first, so only the page named by
                // position ends up red.
                resetTextView();
                switch (position) {
                    case 0:
                        resetTextView();
                        mTabFirstTv.setTextColor(getResources().getColor(R.color.white));
                        id_first_v_top.setBackgroundResource(R.color.red);
                        id_tab_first_ll_top.setBackgroundResource(R.color.red);
                        break;
                    case 1:
                        resetTextView();
                        mTabSecondTv.setTextColor(getResources().getColor(R.color.white));
                        id_second_v_top.setBackgroundResource(R.color.red);
                        id_tab_second_ll_top.setBackgroundResource(R.color.red);
                        break;
                    case 2:
                        resetTextView();
                        mTabThirdTv.setTextColor(getResources().getColor(R.color.white));
                        id_third_v_top.setBackgroundResource(R.color.red);
                        id_tab_third_ll_top.setBackgroundResource(R.color.red);
                        break;
                    case 3:
                        resetTextView();
                        mTabFourthTv.setTextColor(getResources().getColor(R.color.white));
                        id_fourth_v_top.setBackgroundResource(R.color.red);
                        id_tab_fourth_ll_top.setBackgroundResource(R.color.red);
                        break;
                    case 4:
                        resetTextView();
                        mTabFifthTv.setTextColor(getResources().getColor(R.color.white));
                        id_fifth_v_top.setBackgroundResource(R.color.red);
                        id_tab_fifth_ll_top.setBackgroundResource(R.color.red);
                        break;
                }
                // currentIndex changes only after the highlight, and the next drag in
                // onPageScrolled measures from this page.
                currentIndex = position;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // These cases set the text colour, tab background and indicator view, so a tap on the page
        // already shown keeps its look. currentIndex is updated by onPageSelected when
        // setCurrentItem changes the page.
        switch (v.getId()) {
            // The highlight is painted before setCurrentItem, and onPageSelected repaints the same
            // tab once the page actually changes.
            case R.id.id_tab_first_ll_top:
            case R.id.id_first_tv_top:
                resetTextView();
                mTabFirstTv.setTextColor(getResources().getColor(R.color.white));
                id_first_v_top.setBackgroundResource(R.color.red);
                id_tab_first_ll_top.setBackgroundResource(R.color.red);
                mPageVp.setCurrentItem(0);
                break;
            case R.id.id_tab_second_ll_top:
            case R.id.id_second_tv_top:
                resetTextView();
                mTabSecondTv.setTextColor(getResources().getColor(R.color.white));
                id_second_v_top.setBackgroundResource(R.color.red);
                id_tab_second_ll_top.setBackgroundResource(R.color.red);
                mPageVp.setCurrentItem(1);
                break;
            case R.id.id_tab_third_ll_top:
            case R.id.id_third_tv_top:
                resetTextView();
                mTabThirdTv.setTextColor(getResources().getColor(R.color.white));
                id_third_v_top.setBackgroundResource(R.color.red);
                id_tab_third_ll_top.setBackgroundResource(R.color.red);
                mPageVp.setCurrentItem(2);
                break;
            case R.id.id_fourth_tv_top:
            case R.id.id_tab_fourth_ll_top:
                resetTextView();
                mTabFourthTv.setTextColor(getResources().getColor(R.color.white));
                id_fourth_v_top.setBackgroundResource(R.color.red);
                id_tab_fourth_ll_top.setBackgroundResource(R.color.red);
                mPageVp.setCurrentItem(3);
                break;

            case R.id.id_fifth_tv_top:
            case R.id.id_tab_fifth_ll_top:
                resetTextView();
                mTabFifthTv.setTextColor(getResources().getColor(R.color.white));
                id_fifth_v_top.setBackgroundResource(R.color.red);
                id_tab_fifth_ll_top.setBackgroundResource(R.color.red);
                mPageVp.setCurrentItem(4);
            // The fifth case has no break of its own and ends through default, which only breaks.
            default:
                break;
        }
    }

    /**
     * 重置选中标题
     */
    private void resetTextView() {
        // Every tab gets unselected colours here: black_2b text with a white strip and cell.
        // Callers must run this before painting the chosen tab, or the highlight would be wiped.
        mTabFirstTv.setTextColor(getResources().getColor(R.color.black_2b));
        mTabSecondTv.setTextColor(getResources().getColor(R.color.black_2b));
        mTabThirdTv.setTextColor(getResources().getColor(R.color.black_2b));
        mTabFourthTv.setTextColor(getResources().getColor(R.color.black_2b));
        mTabFifthTv.setTextColor(getResources().getColor(R.color.black_2b));
        id_first_v_top.setBackgroundResource(R.color.white);
        id_second_v_top.setBackgroundResource(R.color.white);
        id_third_v_top.setBackgroundResource(R.color.white);
        id_fourth_v_top.setBackgroundResource(R.color.white);
        id_fifth_v_top.setBackgroundResource(R.color.white);
        id_tab_first_ll_top.setBackgroundResource(R.color.white);
        id_tab_second_ll_top.setBackgroundResource(R.color.white);
        id_tab_third_ll_top.setBackgroundResource(R.color.white);
        id_tab_fourth_ll_top.setBackgroundResource(R.color.white);
        id_tab_fifth_ll_top.setBackgroundResource(R.color.white);
    }


    @Override
    public void onResume() {
        // Only delegates to the base class.
        super.onResume();
    }
}
