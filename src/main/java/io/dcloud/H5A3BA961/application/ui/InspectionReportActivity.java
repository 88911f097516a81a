/*
 * Loads one inspection order into an editable report form, lets the inspector correct it, submits
 * it, and can then mark the order complete. The setup in initlister starts two loads: GetThread
 * fetches the order detail over a plain HttpURLConnection, and getUserInfo subscribes for the
 * signed-in user. Both results come back to the main thread through handler and fill
 * orderDetailEntity and userEntity, which the submit button needs. Submitting copies the form into
 * orderDetailEntity and hands it to UpdateReportRunnable. The handler then offers a confirm dialog
 * that can run OrderCompleteRunnable and close the screen. A grid keeps chosen picture paths in
 * mPicList, updated by the picture selector and a preview screen.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.dcloud.H5A3BA961.GridViewAdapter;
import io.dcloud.H5A3BA961.MainConstant;
import io.dcloud.H5A3BA961.PictureSelectorConfig;
import io.dcloud.H5A3BA961.PlusImageActivity;
import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;
import io.dcloud.H5A3BA961.application.common.SnackView;
import io.dcloud.H5A3BA961.application.dialog.CenterDialog;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.donet.runnable.OrderCompleteRunnable;
import io.dcloud.H5A3BA961.application.donet.runnable.UpdateReportRunnable;
import io.dcloud.H5A3BA961.application.entity.OrderDetailEntity;
import io.dcloud.H5A3BA961.application.entity.ResultEntity;
import io.dcloud.H5A3BA961.application.entity.UserEntity;
import io.dcloud.H5A3BA961.application.ui.fragment.FragmentOrderFour;
import io.dcloud.H5A3BA961.application.ui.fragment.FragmentOrderThree;
import io.dcloud.H5A3BA961.application.utils.JsonUtil;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;
import io.dcloud.H5A3BA961.application.utils.StrUtils;
import io.dcloud.H5A3BA961.application.utils.ThreadUtil;
import io.dcloud.H5A3BA961.application.common.Constent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

/**
 * 检验报告
 */
public class InspectionReportActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.v_inspection_photo)
    LinearLayout vInspectionPhoto;
    @BindView(R.id.tv_order_client)
    TextView tvOrderClient;
    @BindView(R.id.tv_order_producers)
    TextView tvOrderProducers;
    @BindView(R.id.tv_inspection_time)
    TextView tvInspectionTime;
    @BindView(R.id.tv_order_address)
    TextView tvOrderAddress;
    @BindView(R.id.tv_client_require)
    TextView tvClientRequire;
    @BindView(R.id.tv_inspection_level)
    TextView tvInspectionLevel;
    @BindView(R.id.tv_quality_level_slight)
    TextView tvQualityLevelSlight;
    @BindView(R.id.tv_quality_level_serious)
    TextView tvQualityLevelSerious;
    @BindView(R.id.tv_order_detail_number)
    TextView tvOrderDetailNumber;
    @BindView(R.id.tv_inspection_products_num)
    TextView tvInspectionProductsNum;
    @BindView(R.id.iv_inspector_avatar)
    ImageView ivInspectorAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.v_inspector)
    LinearLayout vInspector;
    @BindView(R.id.et_carton_size)
    EditText etCartonSize;
    @BindView(R.id.et_carton_weight)
    EditText etCartonWeight;
    @BindView(R.id.et_product_size)
    EditText etProductSize;
    @BindView(R.id.et_product_weight)
    EditText etProductWeight;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_number_of_inner_boxes)
    EditText etNumberOfInnerBoxes;
    @BindView(R.id.rg1)
    RadioGroup rg1;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.et_bad_products_instruction)
    EditText etBadProductsInstruction;
    @BindView(R.id.v_bad_products_photo)
    LinearLayout vBadProductsPhoto;
    @BindView(R.id.et_report_summarize)
    EditText etReportSummarize;
    @BindView(R.id.v_arrive_time)
    LinearLayout vArriveTime;
    @BindView(R.id.v_leave_time)
    LinearLayout vLeaveTime;
    @BindView(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @BindView(R.id.tv_leave_time)
    TextView tvLeaveTime;
    @BindView(R.id.et_real_num)
    EditText etRealNum;
    @BindView(R.id.et_sample_num)
    EditText etSampleNum;
    @BindView(R.id.et_products_name)
    EditText etProductsName;
    @BindView(R.id.et_single_carton_num)
    EditText etSingleCartonNum;
    GridViewAdapter mGridViewAddImgAdapter;//展示上传的照片GridView
    /**
     * Paths of the pictures shown in the grid. The adapter is built on this same list object, so
     * every change must keep the reference and be followed by notifyDataSetChanged.
     */
    ArrayList<String> mPicList = new ArrayList<>();
    Context mContext;
    String tag;
    /**
     * Order id from the launching intent. It is -1 when the extra is missing, and that value then
     * goes into the detail URL and the submit calls unchanged.
     */
    int orderId;
    Intent intent;
    TimePickerView pvTime;
    CenterDialog centerDialog;
    boolean[] type;
    Calendar selectedDate;
    Calendar endDate;
    InputMethodManager imm;
    String out_status;
    SnackView snackView;
    /**
     * Bad-product level chosen in rg1: "1" for the Minor text, "2" for the Major text, "3" for any
     * other button. It stays null until a button is checked.
     */
    String bad_level_num;
    UserEntity userEntity;
    /**
     * Auth token read from preferences in initlister. GetThread sends it as the authorization
     * header.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_inspection_report);
        snackView = new SnackView(this);
        snackView.init(this, tvSubmit);
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
            }
        });
    }

    @Override
    public void initlister() {
        // Reads the launch extras, wires the click targets and the picture grid, then starts both
        // loads. This method has to run after the bound views exist, because every listener is set
        // on them.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        out_status = getIntent().getStringExtra("out_status");
        Log.d("out_status", "initlister: " + out_status);
        orderId = getIntent().getIntExtra("orderId", -1);
        vBadProductsPhoto.setOnClickListener(this);
        vInspectionPhoto.setOnClickListener(this);
        vInspector.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        vArriveTime.setOnClickListener(this);
        vLeaveTime.setOnClickListener(this);
        mGridViewAddImgAdapter = new GridViewAdapter(mContext, mPicList);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last visible child is the add cell while the list is below the maximum.
                // getChildCount counts laid-out children, not adapter items.
                if (position == parent.getChildCount() - 1) {
                    // A full list has no add cell, so its last cell is an ordinary picture and
                    // opens the preview.
                    if (mPicList.size() == MainConstant.MAX_SELECT_PIC_NUM) {
                        viewPluImg(position);
                    } else {
                        // Asks only for the free slots: if the maximum were 9 and 3 pictures were
                        // chosen, the selector would allow 6 more.
                        selectPic(MainConstant.MAX_SELECT_PIC_NUM - mPicList.size());
                    }
                } else {
                    viewPluImg(position);
                }
            }
        });
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Recolours every button, red for the checked one and grey for the rest, and
                // stores the checked button's tag.
                for (int j = 0; j < group.getChildCount(); j++) {

                    if (((RadioButton) group.getChildAt(j)).isChecked()) {
                        tag = (String) ((RadioButton) group.getChildAt(j)).getTag();
                        ((RadioButton) group.getChildAt(j)).setTextColor(getResources().getColor(R.color.red));
                    } else {
                        ((RadioButton) group.getChildAt(j)).setTextColor(getResources().getColor(R.color.grey));
                    }

                    // The level comes from the checked button's visible text compared with the
                    // Minor and Major strings. The loop repeats this for each child with the same
                    // outcome.
                    RadioButton r = (RadioButton) findViewById(checkedId);
                    String string = (String) r.getText();
                    if (getResources().getString(R.string.Minor).equals(string)) {
                        bad_level_num = "1";
                    } else if (getResources().getString(R.string.Major).equals(string)) {
                        bad_level_num = "2";
                    } else {
                        bad_level_num = "3";
                    }
                }
            }
        });
        getUserInfo();
        // Must be read before GetThread starts on the next line, because the thread reads this
        // field when it builds its request.
        token = SharedPreferencesUtils.getParam(this, "UserToken", "").toString();
        new GetThread().start();
    }

    /**
     * Runs on the main thread. Worker threads and callbacks post here by code: 3 fills the form
     * from the order detail, 5 shows the inspector, 4 asks to finish the order after a report
     * save, 1 finishes it, 0 ends the banner with the failure text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Ends the progress banner in its failure mode (2) with the text carried by
                    // the message.
                    snackView.dismiss(2, (String) msg.obj);
                    break;
                case 1:
                    // Chooses the banner text by the stored system language: "cn" gives Chinese,
                    // anything else gives English.
                    if (SharedPreferencesUtils.getInstance(InspectionReportActivity.this).getSysLang().equals("cn")) {
                        snackView.dismiss(1, "订单报告完成");
                    } else {
                        snackView.dismiss(1, "Completion of order report");
                    }
                    // Static flags read by the two order list fragments, so they reload once this
                    // screen finishes.
                    FragmentOrderThree.UIFreshThree = true;
                    FragmentOrderFour.UIFreshFour = true;
                    finish();
                    break;
                case 4:
                    if (SharedPreferencesUtils.getInstance(InspectionReportActivity.this).getSysLang().equals("cn")) {
                        snackView.dismiss(1, "报告提交成功");
                    } else {
                        snackView.dismiss(1, "Report submitted successfully");
                    }
                    // Passes the id as a string. The dialog decides whether OrderCompleteRunnable
                    // runs.
                    dailogConfirm(orderId + "");
                    break;
                case 3:
                    String orderDetail = (String) msg.obj;
                    // msg.obj is the info string that showRes put in. Parsing it sets
                    // orderDetailEntity, which ends the null guard in onClick.
                    orderDetailEntity = JsonUtil.Json2T(orderDetail, OrderDetailEntity.class);
                    tvOrderClient.setText(orderDetailEntity.getContacts());
                    tvOrderProducers.setText(orderDetailEntity.getFactory_name());
                    tvInspectionTime.setText(orderDetailEntity.getInspection_time());
                    tvOrderAddress.setText(orderDetailEntity.getAddress());
                    tvClientRequire.setText(orderDetailEntity.getEntrust_type());
                    tvInspectionLevel.setText(orderDetailEntity.getInspection_level());
                    tvQualityLevelSlight.setText(getResources().getString(R.string.Minor) + orderDetailEntity.getQuality_slight());
                    tvQualityLevelSerious.setText(getResources().getString(R.string.Major) + orderDetailEntity.getQuality_serious());
                    tvOrderDetailNumber.setText(orderDetailEntity.getOrder_no());
                    tvInspectionProductsNum.setText(orderDetailEntity.getProducts_no());
                    etCartonSize.setText(orderDetailEntity.getBox_size());
                    etCartonWeight.setText(orderDetailEntity.getBox_weight());
                    etProductSize.setText(orderDetailEntity.getProd_size());
                    etProductWeight.setText(orderDetailEntity.getProd_weight());
                    etSingleCartonNum.setText(orderDetailEntity.getOuter_quantity());
                    etNumberOfInnerBoxes.setText(orderDetailEntity.getInner_quantity());
                    // Copies the current radio choice into the entity. The radio group itself is
                    // not set from the loaded data.
                    orderDetailEntity.setBad_level(bad_level_num);
                    etBadProductsInstruction.setText(orderDetailEntity.getIssue_desc());
                    etReportSummarize.setText(orderDetailEntity.getSummary());
                    etProductsName.setText(orderDetailEntity.getProd_name());
                    etNumber.setText(orderDetailEntity.getQuantity());
                    etRealNum.setText(orderDetailEntity.getReal_quantity());
                    etSampleNum.setText(orderDetailEntity.getSample_quantity());
                    // Arrival and leave times replace the labels only when the server has a value,
                    // so otherwise the layout's own text stays.
                    if (!StrUtils.isNull(orderDetailEntity.getReport_start())) {
                        tvArriveTime.setText(orderDetailEntity.getReport_start());
                    }
                    if (!StrUtils.isNull(orderDetailEntity.getReport_end())) {
                        tvLeaveTime.setText(orderDetailEntity.getReport_end());
                    }


                    break;
                case 5:
                    String str = (String) msg.obj;
                    userEntity = JsonUtil.Json2T(str, UserEntity.class);
                    // Loads the avatar URL and shows def_head while loading and on error.
                    Glide.with(InspectionReportActivity.this).load(userEntity.getInfo().getUserAvater()).apply(new RequestOptions().placeholder(R.mipmap.def_head).error(R.mipmap.def_head)).into(ivInspectorAvatar);
                    userName.setText(userEntity.getInfo().getUserName());
                    break;


            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Needs orderDetailEntity from message 3 and userEntity from message 5; both arrive
            // asynchronously after the screen opens. Until both are there a tap only says so.
            case R.id.tv_submit:
                if (orderDetailEntity == null || userEntity == null) {
                    snackView.shortShow(getResources().getString(R.string.net_error));
                    break;
                }
                // Shows the progress banner. It stays up until a handler message dismisses it.
                snackView.doAnimmor("报告提交中。");
                // Every editable field is trimmed and written back into the loaded entity. Fields
                // the form lacks keep the values the server sent.
                orderDetailEntity.setBox_size(etCartonSize.getText().toString().trim());
                orderDetailEntity.setBox_weight(etCartonWeight.getText().toString().trim());
                orderDetailEntity.setProd_size(etProductSize.getText().toString().trim());
                orderDetailEntity.setProd_weight(etProductWeight.getText().toString().trim());
                orderDetailEntity.setOuter_quantity(etSingleCartonNum.getText().toString().trim());
                orderDetailEntity.setInner_quantity(etNumberOfInnerBoxes.getText().toString().trim());
                orderDetailEntity.setBad_level(bad_level_num);
                orderDetailEntity.setIssue_desc(etBadProductsInstruction.getText().toString().trim());
                orderDetailEntity.setSummary(etReportSummarize.getText().toString().trim());
                orderDetailEntity.setProd_name(etProductsName.getText().toString().trim());
                orderDetailEntity.setQuantity(etNumber.getText().toString().trim());
                orderDetailEntity.setReal_quantity(etRealNum.getText().toString().trim());
                orderDetailEntity.setSample_quantity(etSampleNum.getText().toString().trim());


                // Sends whatever the time labels show, including the layout text if no time was
                // ever picked or loaded.
                orderDetailEntity.setReport_start(tvArriveTime.getText().toString().trim());
                orderDetailEntity.setReport_end(tvLeaveTime.getText().toString().trim());

                // Records the signed-in user from message 5 as the operator who did the check.
                orderDetailEntity.setCheck_operator_name(userEntity.getInfo().getUserName());
                orderDetailEntity.setCheck_operator_img(userEntity.getInfo().getUserAvater());
                updateOrderReport();
                break;
            // Both photo entries open the same screen with the order id. photo_type 1 means
            // bad-product photos and 0 means inspection photos.
            case R.id.v_bad_products_photo://不良产品图片
                intent = new Intent(InspectionReportActivity.this, ProductPhotoActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("photo_type", 1);
                startActivity(intent);
                break;
            case R.id.v_inspection_photo://检验商品图片
                intent = new Intent(InspectionReportActivity.this, ProductPhotoActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("photo_type", 0);
                startActivity(intent);
                break;
            case R.id.v_arrive_time://到场时间
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // In this picker library the six flags stand for year, month, day, hour, minute
                // and second, so only the hour and minute columns appear.
                type = new boolean[]{false, false, false, true, true, false};
                selectedDate = Calendar.getInstance();
                endDate = Calendar.getInstance();
                // Calendar months are zero-based, so 11 is the last month of that year. This sets
                // the upper end of the allowed range.
                endDate.set(2050, 11, 31);
                // The picker starts at this time tomorrow, and the same instant is also the lower
                // bound of the range.
                selectedDate.add(Calendar.DATE, 1);
                pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvArriveTime.setText(getTimeMinute(date));
                    }
                }).setType(type).setContentSize(20).setDate(selectedDate).setRangDate(selectedDate, endDate).build();
                pvTime.show();
                break;
            case R.id.v_leave_time://离场时间
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Same picker setup as the arrival time, but the chosen time goes to the leave
                // label.
                type = new boolean[]{false, false, false, true, true, false};
                selectedDate = Calendar.getInstance();
                endDate = Calendar.getInstance();
                endDate.set(2050, 11, 31);
                selectedDate.add(Calendar.DATE, 1);
                pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvLeaveTime.setText(getTimeMinute(date));
                    }
                }).setType(type).setContentSize(20).setDate(selectedDate).setRangDate(selectedDate, endDate).build();
                pvTime.show();
                break;
            case R.id.v_inspector:
                intent = new Intent(InspectionReportActivity.this, InspectorActivity.class);
                startActivity(intent);
                break;

        }
    }

    //修改报告信息
    private void updateOrderReport() {
        // Runs the update on ThreadUtil's worker with handler, so its outcome returns as a handler
        // message rather than on this thread.
        ThreadUtil.execute(new UpdateReportRunnable(InspectionReportActivity.this, orderId + "", orderDetailEntity, handler));
    }

    /**
     * Opens the preview with the whole list and the tapped index. Deletions come back in
     * onActivityResult under REQUEST_CODE_MAIN.
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(mContext, PlusImageActivity.class);
        intent.putStringArrayListExtra(MainConstant.IMG_LIST, mPicList);
        intent.putExtra(MainConstant.POSITION, position);
        startActivityForResult(intent, MainConstant.REQUEST_CODE_MAIN);
    }

    /**
     * maxTotal is the number of free slots. The selector's result arrives in onActivityResult
     * under request code 188.
     */
    private void selectPic(int maxTotal) {
        PictureSelectorConfig.initMultiConfig(InspectionReportActivity.this, maxTotal);
    }

    /**
     * Only compressed items are added, by their compressed path. Items without compression are
     * dropped.
     */
    private void refreshAdapter(List<LocalMedia> picList) {
        for (LocalMedia localMedia : picList) {
            if (localMedia.isCompressed()) {
                String compressPath = localMedia.getCompressPath();
                mPicList.add(compressPath);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 188 is the request code the picture selector's result comes back under.
                case 188:
                    List<LocalMedia> picList = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(picList);
                    break;
            }
        }
        // 图片预览页返回删除后的图片列表
        if (requestCode == MainConstant.REQUEST_CODE_MAIN && resultCode == MainConstant.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> remainingPicList = data.getStringArrayListExtra(MainConstant.IMG_LIST);
            mPicList.clear();
            mPicList.addAll(remainingPicList);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Null until message 3 arrives. After that, submit edits this same object in place before each
     * update.
     */
    OrderDetailEntity orderDetailEntity;


    /**
     * Runs on GetThread, so it only parses and posts. Status 1 sends message 3 with the info
     * string; any other status sends message 0 with a failure text.
     */
    public void showRes(String resultString) {
        Bundle data = new Bundle();
        data.putString("res", resultString);
        ResultEntity resultEntity = JsonUtil.Json2T(resultString, ResultEntity.class);
        Message msg = Message.obtain();
        if (resultEntity.getStatus() == 1) {
            msg.what = 3;

            msg.obj = resultEntity.getInfo();
        } else {
            msg.what = 0;
            msg.obj = "网路获取失败";
        }
        handler.sendMessage(msg);
    }

    class GetThread extends Thread {
        @Override
        public void run() {
            // Detail URL is the base URL plus b_orders/<orderId>/order_detail. For example, order
            // 42 gives b_orders/42/order_detail.
            String urlStr = Constent.BASE_URL + "b_orders/" + orderId + "/order_detail";

            String resultData = "";

            URL url = null;
            try {
                url = new URL(urlStr);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("authorization", token);//请求头部验证字段
                conn.setRequestMethod("GET");
                // Only HTTP 200 reaches showRes. Any other code, or an IOException, posts nothing,
                // so the form stays empty and submit keeps refusing.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    InputStream is = conn.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader bufferReader = new BufferedReader(isr);

                    String inputLine = "";
                    while ((inputLine = bufferReader.readLine()) != null) {
                        // Joins the lines back with newlines into one string before JSON parsing.
                        resultData += inputLine + "\n";
                    }
                    System.out.println("get方法取回内容：" + resultData);
                    showRes(resultData);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancel only closes the dialog: the report stays saved and the order stays open. Confirm runs
     * OrderCompleteRunnable, whose result comes back through handler.
     */
    private void dailogConfirm(final String stringOrderId) {
        centerDialog = new CenterDialog(this, R.layout.dialog_confirm, new int[]{
                R.id.tv_cancel, R.id.tv_confirm});
        centerDialog.show();
        TextView tvMessage = (TextView) centerDialog.findViewById(R.id.tv_message);
        TextView tvCancel = (TextView) centerDialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) centerDialog.findViewById(R.id.tv_confirm);
        tvCancel.setText("继续填写");
        tvConfirm.setText("完成并提交");
        tvMessage.setText("确认提交并完成工作吗？");
        centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                if (view.getId() == R.id.tv_confirm) {
                    ThreadUtil.execute(new OrderCompleteRunnable(InspectionReportActivity.this, stringOrderId, handler));
                    centerDialog.dismiss();
                } else {
                    centerDialog.dismiss();
                }
            }
        });

    }

    /**
     * Reads the token from preferences again instead of the token field. onError and onCompleted
     * are empty, so a failed call leaves userEntity null and submit keeps showing net_error.
     */
    public void getUserInfo() {
        HttpData.getInstance().UserInfo(SharedPreferencesUtils.getParam(this, "UserToken", "").toString(), new Subscriber<UserEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserEntity entity) {
                // Only status 1 is posted. The entity is turned back into JSON here and parsed
                // again in message 5.
                if (entity.getStatus() == 1) {
                    Message msg = new Message();
                    msg.obj = JsonUtil.Object2Json(entity);
                    msg.what = 5;
                    handler.sendMessage(msg);
                }
            }
        });
    }
}
