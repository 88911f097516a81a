/*
 * Shows a status banner at the top of the screen: it drops in from above, spins a progress icon
 * while work runs, then shows a success or error icon and slides back out after a delay. init
 * inflates the banner, sizes it to the status bar plus 50dp and attaches it to a parent found by
 * walking up from a given view. Every later call animates that banner, not this View. doAnimmor
 * and shortShow slide it in and share the isShow flag to skip a second slide-in. dismiss and
 * shortShow post delayed messages to myHander, and handling those messages starts the slide-out.
 */
package io.dcloud.H5A3BA961.application.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.base.MyApplication;
import io.dcloud.H5A3BA961.application.donet.net.utils.ScreenUtils;

/**
 * The banner that slides in is inflated in init (banner), not this View itself. This class holds the
 * banner's animations, its isShow flag and the handler that slides it back out.
 */
public class SnackView extends View {


    /**
     * Set only by load. dismiss cancels it when present, so a dismiss before any load just skips
     * the cancel.
     */
    RotateAnimation rotateAnimation;//进度圈动画
    View banner;
    ImageView lodingview;//进度圈
    TextView message;
    TranslateAnimation translateAnimation;//移动视图动画
    /**
     * Raised when a slide-in starts; while it is true, doAnimmor and shortShow start no animation.
     * It is cleared when a doAnimmor slide-in ends and when the handler begins a slide-out.
     */
    boolean isShow;//当前是否正在显示视图
    int statusBarHeight = -1;
    /**
     * Its height is both the banner height and the slide distance used by every TranslateAnimation
     * in this class.
     */
    LinearLayout.LayoutParams layoutParams;
    /**
     * Called only after the type 1 slide-out ends. The shortShow and type 2 closing paths never
     * reach it.
     */
    private DisMissLister lister;


    public SnackView(Context context) {
        super(context);
    }

    public SnackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SnackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before any other method, because they all use banner, message, lodingview or
     * layoutParams set here. The given view needs a CoordinatorLayout or FrameLayout at or above
     * it, or parent is null when addView is called.
     */
    public void init(Context context, View view) {
        ViewGroup parent = findSuitableParent(view);//获取到Activity的根View

         // Inflated with a null root, so the banner has no layout params until the ones built
         // below are set.
         banner = LayoutInflater.from(context).inflate(R.layout.snack_layout, null);
        lodingview = banner.findViewById(R.id.lodingview);
        message = banner.findViewById(R.id.message);
        // Starts hidden; doAnimmor and shortShow make it visible before sliding it in.
        banner.setVisibility(GONE);
        // If the platform has no status_bar_height dimen, statusBarHeight stays -1 and the banner
        // ends up one pixel short of 50dp.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Log.e("SnackView", "状态栏-方法1:" + statusBarHeight);
        banner.measure(0, 0);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Example: a 72px status bar plus 150px for 50dp from ScreenUtils gives 222, so the banner
        // covers the status bar area and a 50dp strip below it.
        layoutParams.height = statusBarHeight + ScreenUtils.dipToPx(MyApplication.getInstance().getApplicationContext(), 50);
        banner.setLayoutParams(layoutParams);
        Log.e("SnackView", "状态栏-方法2:" + layoutParams.height);
        banner.measure(0, 0);
        // Added after the parent's existing children, so in a FrameLayout or CoordinatorLayout the
        // banner is drawn above them.
        parent.addView(banner);
    }


    /*
    加载动画
     */
    public void load(String msg) {
        lodingview.setImageResource(R.mipmap.load);
        message.setText(msg);
        /*
          设置旋转动画
         */
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setFillAfter(true);
        lodingview.setAnimation(rotateAnimation);
        lodingview.startAnimation(rotateAnimation);
    }


    /*
    设置从上缓慢落地的动画
     */
    public void doAnimmor(String msg) {
        // Runs before the isShow check, so even a call that skips the animation leaves the banner
        // visible.
        banner.setVisibility(VISIBLE);//让其进入屏幕时变为可见
        if (!isShow) {
            // Resets the icon and text and starts the spinner before the slide begins.
            load(msg);
            Log.e("SnackView", "状态栏-方法2:" + -banner.getMeasuredHeight());
            // Moves from -height to 0. With a height of 222 the banner starts fully above its slot
            // and settles in place over 500ms, slowing near the end; fillAfter keeps it there.
            translateAnimation = new TranslateAnimation(0, 0, -layoutParams.height, 0);
            translateAnimation.setDuration(500);
            translateAnimation.setInterpolator(new DecelerateInterpolator());
            /*
            返回当前状态
             */
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isShow = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isShow = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            banner.setAnimation(translateAnimation);
            banner.startAnimation(translateAnimation);
        }
    }

    /*
  关闭自己时显示服务器返回结果
   */
    public void dismiss(int type, String msg) {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }

        message.setText(msg);

        // Type 1 shows the success icon and type 2 the error icon, each closing 0.8s later. Any
        // other type only changes the text and leaves the banner up with the spinner stopped.
        if (type == 1) {
            myHander.sendEmptyMessageDelayed(1, 800);//成功让提示框展示0.8s
            lodingview.setImageResource(R.mipmap.success);
        } else if (type == 2) {
            myHander.sendEmptyMessageDelayed(2, 800);//异常让提示框展示0.8s
            lodingview.setImageResource(R.mipmap.erro);
        }

    }


    /**
     * Created with the no-argument Handler constructor while the SnackView is built, so it runs on
     * that thread's Looper. what 1 and what 2 select the two closing paths.
     */
    Handler myHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {//正常结果的关闭弹窗
                isShow = false;
                // Slides from 0 to -height over 600ms. fillAfter leaves the banner above its slot,
                // still VISIBLE, until the next slide-in.
                translateAnimation = new TranslateAnimation(0, 0, 0, -layoutParams.height);
                translateAnimation.setDuration(600);
                translateAnimation.setFillAfter(true);
                banner.setAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isShow = false;
                        if (lister != null) {
                            lister.OnDisMissLister();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                banner.startAnimation(translateAnimation);
                if (myHander != null) {
                    // Drops any other queued what 1, so a second dismiss(1) sent before this one
                    // fired does not replay the slide-out.
                    myHander.removeMessages(1);
                }
            } else if (msg.what == 2) {
                isShow = false;
                // Closes through up(), so no listener is called on this path.
                up();
                if (myHander != null) {
                    myHander.removeMessages(2);
                }
                Log.d("//", "clear: 2");

            }

        }
    };


    //显示错误提示并自动收起
    public void shortShow(String message1) {

        if (banner.getVisibility() == View.GONE) {
            banner.setVisibility(View.VISIBLE);
        }

        // Only when nothing is showing: sets the error icon and text, slides in over 300ms, then
        // posts what 2 to slide the banner back out.
        if (!isShow) {
            lodingview.setImageResource(R.mipmap.erro);
            message.setText(message1);
            //这个是进入屏幕时候属性动画
            translateAnimation = new TranslateAnimation(0, 0, -layoutParams.height, 0);
            translateAnimation.setDuration(300);
            translateAnimation.setInterpolator(new DecelerateInterpolator());
            //返回当前状态
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // isShow stays true until the what 2 message clears it, so shortShow calls in
                    // the meantime are ignored.
                    isShow = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            banner.setAnimation(translateAnimation);
            banner.startAnimation(translateAnimation);
            // The delay counts from the call, not from the end of the 300ms slide-in, so the
            // banner rests about 1.2s before the 800ms slide-out.
            myHander.sendEmptyMessageDelayed(2, 1500);//快速关闭时停留1.5秒
        }
    }


    //这个是动画消失的方法
    public void up() {
        //消失动画
        translateAnimation = new TranslateAnimation(0, 0, 0, -layoutParams.height);
        // Slower than the 600ms type 1 slide-out. The banner stays VISIBLE, held off-screen by
        // fillAfter.
        translateAnimation.setDuration(800);
        translateAnimation.setFillAfter(true);
        banner.setAnimation(translateAnimation);
        banner.startAnimation(translateAnimation);

    }

    /**
     * Replaces any earlier listener. Passing null turns the callback off, because the handler
     * checks for null.
     */
    public void setOnDisMissLister(DisMissLister lister) {
        this.lister = lister;
    }

    public interface DisMissLister {
        void OnDisMissLister();
    }

    /**
     * Walks up the parent chain and returns at once on the first CoordinatorLayout or the content
     * FrameLayout. Any other FrameLayout becomes the fallback and is overwritten by each later
     * match, so the outermost one wins when nothing returns early. Returns null if the chain has
     * neither.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                } else {
                    fallback = (ViewGroup) view;
                }
            }

            // The null check covers a null starting view. The loop ends when a parent is not a
            // View, which happens at the top of the hierarchy.
            if (view != null) {
                final ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        return fallback;
    }

    public void onDetory(){
        // Clears every pending what 1 and 2, so no slide-out runs on a torn-down banner.
        myHander.removeCallbacksAndMessages(null);
    }
}
