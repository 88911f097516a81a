package io.dcloud.H5A3BA961.application;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import io.dcloud.H5A3BA961.application.base.AppManager;
import io.dcloud.H5A3BA961.application.common.HttpInstance;
import io.dcloud.H5A3BA961.application.donet.net.utils.DateUtils;

import java.util.Date;

/**
 * Base of every screen. setContentView binds the ButterKnife fields and then calls initlister, so
 * subclasses use bound views right after setContentView. Each screen is kept in AppManager while
 * it lives.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Wires the screen's listeners. Runs inside setContentView, after binding.
     */
    public abstract void initlister();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        initlister();
    }

    /**
     * 日期 "yyyy-MM-dd"
     */
    protected String getTime(Date date) {
        return HttpInstance.getInstance().getTime(date);
    }

    /**
     * 时间 "HH:mm"
     */
    protected String getTimeMinute(Date date) {
        return DateUtils.Date2String(date, "HH:mm");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }
}
