package io.dcloud.H5A3BA961.application.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;

/**
 * Message centre. There is no message source, so the list stays empty and shows its empty text.
 */
public class MessageActivity extends BaseActivity {
    @BindView(R.id.lv_message)
    ListView lvMessage;
    @BindView(R.id.tv_message_empty)
    TextView tvMessageEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
    }

    @Override
    public void initlister() {
        lvMessage.setEmptyView(tvMessageEmpty);
    }
}
