/*
 * Search screen with five suggestion labels: tapping one copies its text into the search box and
 * places the cursor after it. initlister attaches this activity as the click listener of every
 * label, and onClick tells them apart by view id. Nothing in this code runs a search or reads the
 * box back.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_inspect_goods)
    TextView tvInspectGoods;
    @BindView(R.id.tv_inspect_factory)
    TextView tvInspectFactory;
    @BindView(R.id.tv_translate)
    TextView tvTranslate;
    @BindView(R.id.tv_monitor)
    TextView tvMonitor;
    @BindView(R.id.tv_tutor)
    TextView tvTutor;
    /**
     * The single input that every suggestion label writes into, replacing whatever was typed
     * before.
     */
    @BindView(R.id.et_search)
    EditText etSearch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initlister() {
        // Dereferences the bound fields, so the views must already be bound when this runs.
        tvInspectGoods.setOnClickListener(this);
        tvInspectFactory.setOnClickListener(this);
        tvTranslate.setOnClickListener(this);
        tvMonitor.setOnClickListener(this);
        tvTutor.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_inspect_goods:
                // The label text is trimmed before copying, so a label showing "  Monitor " puts
                // "Monitor" in the box.
                etSearch.setText(tvInspectGoods.getText().toString().trim());
                // Placing the selection at the text length puts the caret after the last
                // character: for "Monitor", length 7 gives caret index 7, so further typing
                // appends.
                etSearch.setSelection(etSearch.getText().length());
                break;
            case R.id.tv_inspect_factory:
                etSearch.setText(tvInspectFactory.getText().toString().trim());
                etSearch.setSelection(etSearch.getText().length());
                break;
            case R.id.tv_translate:
                etSearch.setText(tvTranslate.getText().toString().trim());
                etSearch.setSelection(etSearch.getText().length());
                break;
            case R.id.tv_monitor:
                etSearch.setText(tvMonitor.getText().toString().trim());
                etSearch.setSelection(etSearch.getText().length());
                break;
            case R.id.tv_tutor:
                etSearch.setText(tvTutor.getText().toString().trim());
                etSearch.setSelection(etSearch.getText().length());
                break;
            default:
                break;
        }
    }
}
