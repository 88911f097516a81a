/*
 * Loads the detail of one order and delivers it to a Handler. run() sends a GET with the saved
 * "UserToken" value to the order's order_detail path. The literal reply "401" yields what 401. A
 * parsed status of 1 yields what 5 with the server info. Both a non-1 status and a null reply
 * yield what 0 with the same failure text, so every run posts exactly one message.
 */
package io.dcloud.H5A3BA961.application.donet.runnable;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import io.dcloud.H5A3BA961.application.entity.ResultEntity;
import io.dcloud.H5A3BA961.application.utils.HttpUtil;
import io.dcloud.H5A3BA961.application.utils.JsonUtil;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;
import io.dcloud.H5A3BA961.application.common.Constent;

public class GetOrderDetailRunnable implements Runnable {
    private Context context;
    private String id;
    private Handler handler;

    public GetOrderDetailRunnable(Context context,String id,Handler handler){
        this.context=context;
        this.id=id;
        this.handler=handler;
    }
    @Override
    public void run() {
        String token=SharedPreferencesUtils.getParam(context,"UserToken","").toString();
        // The id is concatenated into the path unchanged, for example id 42 gives BASE_URL +
        // "b_orders/42/order_detail".
        String resultstr= HttpUtil.get(Constent.BASE_URL + "b_orders/"+id+"/order_detail",token);
        if (resultstr!=null){
           if("401".equals(resultstr)) {
                    Message msg = Message.obtain();
                    msg.what = 401;
                    msg.obj = "Token过期";
                    handler.sendMessage(msg);
            }else {
               ResultEntity resultEntity = JsonUtil.Json2T(resultstr, ResultEntity.class);

               Message msg = Message.obtain();
               // Status 1 is the only success value, and any other status goes to the failure
               // branch.
               if (resultEntity.getStatus() == 1) {
                   msg.what = 5;
                   msg.obj = resultEntity.getInfo();
               } else {
                   msg.what = 0;
                   msg.obj = "网络数据获取失败！";
               }
               handler.sendMessage(msg);
           }
        }else {
            // A null reply reuses the what 0 message, so the handler cannot tell a failed request
            // from a rejected one.
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = "网络数据获取失败！";
            handler.sendMessage(msg);
        }
    }
}
