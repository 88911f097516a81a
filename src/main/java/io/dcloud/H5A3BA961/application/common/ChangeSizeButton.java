/*
 * Shrinks a radio button's text when the app language is English. After each normal draw, onDraw
 * reads the stored system language through SharedPreferencesUtils, using the application context
 * from MyApplication. When that value equals "en", it sets the text size in pixels to what
 * ScreenUtils.dipToPx returns for 12. Other languages keep the size the layout gave.
 */
package io.dcloud.H5A3BA961.application.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;

import io.dcloud.H5A3BA961.application.base.MyApplication;
import io.dcloud.H5A3BA961.application.donet.net.utils.ScreenUtils;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;

public class ChangeSizeButton extends RadioButton {
    public ChangeSizeButton(Context context) {
        super(context);
    }

    public ChangeSizeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeSizeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The comparison is exact and case-sensitive, and it calls equals on the getSysLang
        // result, so that result must not be null here.
        if (SharedPreferencesUtils.getInstance(MyApplication.getInstance().getApplicationContext()).getSysLang().equals("en")) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dipToPx(MyApplication.getInstance().getApplicationContext(), 12));
        }
    }
}
