package io.dcloud.H5A3BA961.application.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of the talk page's content (bound as containerId).
 */
public class CustomImgContainer extends FrameLayout {

    public CustomImgContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
