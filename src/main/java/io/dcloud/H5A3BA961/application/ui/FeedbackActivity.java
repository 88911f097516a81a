/*
 * Collects free-text feedback and posts it, with the stored user token, under the key "content".
 * Submitting first checks the input with FmValueUtil.isStrEmpty and shows a hint instead when it
 * is empty. Otherwise a wait message stays up until the reply dismisses it. The dismiss listener
 * set in onCreate calls finish(), so a dismissal that reaches it closes the screen.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;
import io.dcloud.H5A3BA961.application.common.SnackView;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.entity.FeedbackEntity;
import io.dcloud.H5A3BA961.application.utils.FmValueUtil;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    SnackView snackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        snackView = new SnackView(FeedbackActivity.this);
        snackView.init(FeedbackActivity.this, btnSubmit);
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
                finish();
            }
        });
    }

    @Override
    public void initlister() {
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Empty input gets a short hint and sends no request.
                if (FmValueUtil.isStrEmpty(etFeedback.getText().toString()))
                    snackView.shortShow(getResources().getString(R.string.feedback_input));
                else
                    uploadingData();
                break;
        }
    }

    private void uploadingData() {
        // A new map is built for each submit and carries only the text.
        Map<String, String> map = new HashMap<>();
        map.put("content", etFeedback.getText().toString());
        snackView.doAnimmor(getResources().getString(R.string.net_wait));
        // The token falls back to "" when none is stored; errors end with no message.
        HttpData.getInstance().Feedback(SharedPreferencesUtils.getParam(FeedbackActivity.this, "UserToken", "").toString(), map, new Subscriber<FeedbackEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(FeedbackEntity entity) {
                // Success shows getMessage() and failure shows getError(), so the two outcomes
                // read different fields of the entity.
                if (entity.getStatus() == 1) {
                    snackView.dismiss(1, entity.getMessage());
                } else snackView.dismiss(2, entity.getError());
            }
        });
    }
}
