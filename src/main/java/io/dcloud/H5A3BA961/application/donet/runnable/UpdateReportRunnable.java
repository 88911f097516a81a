/*
 * Saves the edited fields of one goods report and reports the outcome to a Handler. run() copies
 * seventeen values out of an OrderDetailEntity into a form keyed by the server's field names. It
 * posts them with the saved token to the report's save path. The reply "401" becomes what 401. A
 * parsed status of 1 becomes what 4 with the server info. A non-1 status or a null reply becomes
 * what 0 with a fixed failure text, so exactly one message is always sent.
 */
package io.dcloud.H5A3BA961.application.donet.runnable;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import io.dcloud.H5A3BA961.application.entity.OrderDetailEntity;
import io.dcloud.H5A3BA961.application.entity.ResultEntity;
import io.dcloud.H5A3BA961.application.utils.HttpUtil;
import io.dcloud.H5A3BA961.application.utils.JsonUtil;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;
import io.dcloud.H5A3BA961.application.common.Constent;

import java.util.HashMap;

public class UpdateReportRunnable implements Runnable {
    private Context context;
    private String id;
    /**
     * Only a reference is held, so any change made to the entity after construction but before
     * run() is included in the save.
     */
    private OrderDetailEntity orderDetailEntity;
    private Handler handler;

    /**
     * Nothing is read from the entity here, and all its getters are called only once run() starts.
     */
    public UpdateReportRunnable(Context context, String id, OrderDetailEntity orderDetailEntity, Handler handler){
        this.context=context;
        this.id=id;
        this.orderDetailEntity=orderDetailEntity;
        this.handler=handler;
    }
    @Override
    public void run() {
        // Each getter result goes straight into the form under a key of the same name, such as
        // getBox_size under "box_size", with no trimming or conversion.
        HashMap<String,String> map=new HashMap<>();
        map.put("box_size",orderDetailEntity.getBox_size());
        map.put("box_weight",orderDetailEntity.getBox_weight());
        map.put("prod_size",orderDetailEntity.getProd_size());
        map.put("prod_weight",orderDetailEntity.getProd_weight());
        map.put("prod_name",orderDetailEntity.getProd_name());
        // Outer and inner quantities are sent as separate keys, each as whatever string the entity
        // holds.
        map.put("outer_quantity",orderDetailEntity.getOuter_quantity());
        map.put("inner_quantity",orderDetailEntity.getInner_quantity());
        map.put("bad_level",orderDetailEntity.getBad_level());
        map.put("issue_desc",orderDetailEntity.getIssue_desc());
        map.put("summary",orderDetailEntity.getSummary());
        // The operator's name and image are sent as two plain string fields.
        map.put("check_operator_name", orderDetailEntity.getCheck_operator_name());
        map.put("check_operator_img", orderDetailEntity.getCheck_operator_img());
        // The planned, real and sample quantities are sent as separate string fields.
        map.put("quantity",orderDetailEntity.getQuantity());
        map.put("real_quantity",orderDetailEntity.getReal_quantity());
        map.put("sample_quantity",orderDetailEntity.getSample_quantity());
        // The start and end values are sent exactly as stored in the entity, because no date
        // formatting happens here.
        map.put("report_start",orderDetailEntity.getReport_start());
        map.put("report_end",orderDetailEntity.getReport_end());
        String token=SharedPreferencesUtils.getParam(context,"UserToken","").toString();
        // For example, id 9 gives BASE_URL + "goods_reports/9/save".
        final String uri=Constent.BASE_URL + "goods_reports/"+id+"/save";
        String resultstr= HttpUtil.post(uri,map,token);
        if (resultstr!=null){
            // The literal "401" is caught before parsing, so an expired token never reaches
            // Json2T.
            if("401".equals(resultstr)) {
                Message msg = Message.obtain();
                msg.what = 401;
                msg.obj = "Token过期";
                handler.sendMessage(msg);
            }else {
                ResultEntity resultEntity = JsonUtil.Json2T(resultstr, ResultEntity.class);

                Message msg = Message.obtain();
                if (resultEntity.getStatus() == 1) {
                    // A successful save is signalled with what 4, unlike the what 1 used by the
                    // photo updates.
                    msg.what = 4;
                    msg.obj = resultEntity.getInfo();
                } else {
                    msg.what = 0;
                    msg.obj = "网络数据获取失败！";
                }
                handler.sendMessage(msg);
            }
        }else {
            // A null reply is reported with the same what 0 and text as a rejected save.
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = "网络数据获取失败！";
            handler.sendMessage(msg);
        }
    }
}
