/*
 * Holds app-wide constants and a few mutable static fields shared between screens. The server and
 * image base addresses come from system properties, with built-in defaults. The integers are
 * status codes. selectedNum and selectedTypeNum carry the type selection that
 * HttpInstance.typeDialog writes. uploadManager builds a new Qiniu UploadManager on every call.
 */
package io.dcloud.H5A3BA961.application.common;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * 常量
 */

public class Constent {
    /**
     * Both property reads happen once, when the class is initialised, so setting base_url or
     * image_url after that has no effect on these values.
     */
    public static final String BASE_URL = System.getProperty("base_url", "https://api.companion.example/api/");
    public static final String qiNiuCName = System.getProperty("image_url", "http://statics.companion.example/");
    public static final String qiniuThumbnail = "?imageView2/0/h/400";
    public static final String uploadImage = ".png";
    //app下载链接
    public static final String AppDownLoadUrl = "http://sms.companion.example/bdown.php";
    public static final int Defeated = 0;//失败
    public static final int Success = 1;//成功
    public static final int OrderStartService = 2;//开始服务

    public static final int CancelSuccess = 3;//取消订单
    public static final int UpdateSuccess = 4;//订单已更新
    public static final int GetSuccess = 5;//开始接单


    /**
     * typeDialog adds or subtracts one per toggle and refuses a fifth selection; nothing here
     * recomputes it from a list, so it must agree with the entries already flagged selected.
     */
    public static int selectedNum = 0;//选中类型个数
    public static String selectedTypeNum = "";//选中类型id

    public static int startOrderId = 0;//开始服务的订单id
    public static int notifyChangePosition = -1;

    //七牛上传: 设置了 upload_host 时固定上传到该主机(http), 否则用 SDK 的默认区域
    public static UploadManager uploadManager() {
        String host = System.getProperty("upload_host");
        return host == null ? new UploadManager() : new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host})).useHttps(false).build());
    }
}
