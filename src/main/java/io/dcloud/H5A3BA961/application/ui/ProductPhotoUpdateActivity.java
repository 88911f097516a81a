/*
 * Lets the user attach a photo with a text description to an order, either as a new record
 * (orderId and a local image path from the intent) or as an edit of an existing one (imageId,
 * image URL and text from the intent). The picture can be replaced through a bottom menu that
 * leads, after permission checks, to the camera or the gallery; the result is rotation-corrected
 * and its path kept in uriCrop. Saving with a local path first fetches a Qiniu upload token,
 * uploads the file on a worker thread, builds the public URL from the returned key, then runs one
 * of four request runnables chosen by editePic and photo_type. Those runnables report back through
 * handler, where message 1 raises ProductPhotoActivity.refreshUI and closes the screen.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.Base2Activity;
import io.dcloud.H5A3BA961.application.common.BottomMenuAlertDialog;
import io.dcloud.H5A3BA961.application.common.SnackView;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.donet.runnable.EditOrderBadProductPhotoRunnable;
import io.dcloud.H5A3BA961.application.donet.runnable.EditOrderProductPhotoRunnable;
import io.dcloud.H5A3BA961.application.donet.runnable.UpdateOrderBadProductPhotoRunnable;
import io.dcloud.H5A3BA961.application.donet.runnable.UpdateOrderProductPhotoRunnable;
import io.dcloud.H5A3BA961.application.entity.QiniuTokenEntity;
import io.dcloud.H5A3BA961.application.picshow.PicShowActivity;
import io.dcloud.H5A3BA961.application.utils.PhotoBitmapUtils;
import io.dcloud.H5A3BA961.application.utils.PhotoZoomUtils;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;
import io.dcloud.H5A3BA961.application.utils.StrUtils;
import io.dcloud.H5A3BA961.application.utils.ThreadUtil;
import io.dcloud.H5A3BA961.application.utils.ToastUtils;
import io.dcloud.H5A3BA961.application.common.Constent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ProductPhotoUpdateActivity extends Base2Activity implements View.OnClickListener {


    /**
     * Request codes for the two permission dialogs; onRequestPermissionsResult tells the camera
     * request from the gallery request by these values, so they must stay distinct.
     */
    private final static int CAMERA_PERMISSIONS_REQUEST_CODE = 0x00000003;
    private final static int STORAGE_PERMISSIONS_REQUEST_CODE = 0x00000004;

    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.img_update)
    ImageView imgUpdate;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    Intent intent;
    BottomMenuAlertDialog updatePicDialog;

    private static final int CODE_GALLERY_REQUEST = 0xa0;   //相册选取返回值
    private static final int CODE_CAMERA_REQUEST = 0xa1;//相机拍摄返回值
    private static final int CODE_RESULT_REQUEST = 0xa2;//裁剪图片返回值
    /**
     * File URI of fileCropUri, set when a camera or gallery result arrives and read back when a
     * crop result comes in.
     */
    private Uri cropImageUri;
    private Uri imageUri;
    /**
     * Null or empty while editing without a new picture, which lets savePic skip the upload; after
     * a camera, gallery or crop result it names the local file to send.
     */
    private String uriCrop;   //待上传的图片路径


    String qiniuToken;
    String imagefilepath;
    String describe;
    /**
     * Camera output path: fileUri wraps it for the capture intent and the camera result reads the
     * photo back from the same string, so both must name one file.
     */
    String cacheUrl = PhotoBitmapUtils.getPhotoFileName(this);
    private File fileUri = new File(cacheUrl);
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * Target of saveBitmap; the crop result also copies this path into uriCrop so the next upload
     * sends it.
     */
    private String fileNameCrop = Environment.getExternalStorageDirectory() + "/temp.jpg";  //裁剪后图片的保存路径
    SnackView snackView;
    String priduct_photo_url;
    int orderId;
    String content_;
    /**
     * Set only in edit mode, -1 when the extra is absent; the edit runnables send it as a string.
     */
    int imageId;
    String img_url;
    /**
     * Chooses whether tapping the image opens the viewer on the local path or on the remote URL;
     * read from the intent and set to true after each camera or gallery result.
     */
    boolean newPic;
    /**
     * Read from the extra named editPic; it picks the edit runnables keyed by imageId over the
     * save runnables keyed by orderId, and lets savePic skip the upload.
     */
    boolean editePic;
    /**
     * photo_type=0:产品图片；
     * photo_type=1:坏损图片；
     */
    int photo_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_photo_update);
        snackView = new SnackView(this);
        snackView.init(this, imgAdd);
        // Dismissing the snack view closes the screen.
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {

            @Override
            public void OnDisMissLister() {
                finish();
            }
        });


    }

    /**
     * Reads the launch extras and fills the form. In edit mode the stored image loads from
     * img_url, with the loading-error image as both placeholder and error image; otherwise the
     * local file is decoded directly and its path copied into uriCrop, so the first save uploads
     * it.
     */
    @Override
    public void initlister() {
        newPic = getIntent().getBooleanExtra("newPic", false);
        editePic = getIntent().getBooleanExtra("editPic", false);
        // Defaults to -1; every value other than 0 goes down the damage-photo branches.
        photo_type = getIntent().getIntExtra("photo_type", -1);
        if (editePic) {
            imageId = getIntent().getIntExtra("imageId", -1);
            img_url = getIntent().getStringExtra("picUrl_");
            content_ = getIntent().getStringExtra("content_");
            etDescribe.setText(content_);
            // Puts the cursor after the prefilled text.
            etDescribe.setSelection(etDescribe.getText().length());
            Glide.with(this)
                    .load(img_url)
                    .apply(new RequestOptions().placeholder(R.mipmap.image_loading_error).error(R.mipmap.image_loading_error))
                    .into(imgAdd);
        } else {
            // The current field value is the fallback, so a missing extra leaves 0 on first
            // launch.
            orderId = getIntent().getIntExtra("orderId", orderId);
            imagefilepath = getIntent().getStringExtra("imageFilePatch");
            uriCrop = imagefilepath;
            // decodeFile returns null for a missing or unreadable file, which leaves the view
            // empty.
            imgAdd.setImageBitmap(BitmapFactory.decodeFile(imagefilepath));
        }
        imgAdd.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        imgUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_add:
                // The viewer gets the local path once a picture has been chosen or passed in as
                // new, otherwise the remote URL.
                if (newPic) {
                    intent = new Intent(this, PicShowActivity.class);
                    intent.putExtra("editType", 1);
                    intent.putExtra("imagefilepath", uriCrop);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, PicShowActivity.class);
                    intent.putExtra("editType", 1);
                    intent.putExtra("imageUrl", img_url);
                    startActivity(intent);
                }
                break;
            case R.id.tv_save:
                // The trimmed text is stored before saving because all four request runnables read
                // it from this field.
                describe = etDescribe.getText().toString().trim();
                savePic();
                break;
            case R.id.img_update:
                imageUpdateDialog();
                break;
        }
    }

    /**
     * Decides whether an upload must come before the request. Example: editing with no new picture
     * keeps img_url as the photo URL and sends the edit request at once; editing after a new pick,
     * or creating, fetches a token and uploads uriCrop first.
     */
    public void savePic() {
        //编辑
        if (editePic) {
            //如果未重新从相册中选择图片或者重新拍摄，则直接保存输入框中内容
            if (StrUtils.isNull(uriCrop)) {
                priduct_photo_url = img_url;
                // photo_type 0 is a product photo; anything else, including the default -1, is
                // treated as a damage photo.
                if (photo_type == 0) {
                    editProductPhoto();
                } else {
                    editBadProductPhoto();
                }
            } else {
                //如果重新从相册中选择图片或者重新拍摄，则先上传新图片
                getQiniuToken();
            }
        } else {
            //新建
            getQiniuToken();
        }
    }

    private void saveProductPhoto() {
        // The order id travels as a string, e.g. 57 becomes "57"; the result comes back through
        // handler.
        ThreadUtil.execute(new UpdateOrderProductPhotoRunnable(this, orderId + "", priduct_photo_url, describe, handler));
    }

    private void saveBadProductPhoto() {
        ThreadUtil.execute(new UpdateOrderBadProductPhotoRunnable(this, orderId + "", priduct_photo_url, describe, handler));
    }

    private void editProductPhoto() {
        // Edit requests send imageId instead of orderId and report to the same handler.
        ThreadUtil.execute(new EditOrderProductPhotoRunnable(this, imageId + "", priduct_photo_url, describe, handler));
    }

    private void editBadProductPhoto() {
        ThreadUtil.execute(new EditOrderBadProductPhotoRunnable(this, imageId + "", priduct_photo_url, describe, handler));

    }

    /**
     * 获取七牛云上传图片token
     */
    public void getQiniuToken() {
        // The wait dialog opened here is hidden in the upload completion callback, or below when
        // no token comes.
        showWaitDialog(getResources().getString(R.string.Picture_processing));
        // The user token comes from shared preferences with an empty string as default; the
        // subscriber below handles the token response.
        HttpData.getInstance().QiniuToken(SharedPreferencesUtils.getParam(this, "UserToken", "").toString(), new Subscriber<QiniuTokenEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getApplication(), R.string.toast_update_fail, Toast.LENGTH_SHORT).show();
                        hideWaitDialog();
                    }

                    @Override
                    public void onNext(QiniuTokenEntity entity) {
                        // Only code 1 starts the upload. For any other code the token is cleared,
                        // nothing is uploaded and the failure is shown.
                        if (entity.getCode() == 1) {
                            // Stored in the field because the upload thread reads it from there.
                            qiniuToken = entity.getData();
                            // Uploads the current local path: the intent's file for a new record,
                            // or the freshly picked one when editing.
                            qiniuPicture(uriCrop);
                        } else {
                            qiniuToken = "";
                            Toast.makeText(getApplication(), R.string.toast_update_fail, Toast.LENGTH_SHORT).show();
                            hideWaitDialog();
                        }
                    }
                }

        );
    }

    /**
     * 图片上传七牛云
     *
     * @param uri //图片路径
     */
    public void qiniuPicture(final String uri) {
        // 每次上传的key都不一样，根据系统当前时间来命名
        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadManager uploadManager = Constent.uploadManager();
                // 设置图片名字
                String key = System.currentTimeMillis() + ".png";
                // 七牛后台 生成的上传凭证token（上传图片使用的是文件路径名字和这个图片的token才能上传）
                String token = qiniuToken;
                // put sends the file at uri under a key built from the current time in
                // milliseconds, e.g. 12345 gives "12345.png", with the stored token; the handler
                // below receives the outcome.
                uploadManager.put(uri, key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                        String json = null;
                        try {
                            // Success needs a 200 status and a non-empty key; any other status or
                            // an empty key only shows a toast and closes the wait dialog.
                            if (responseInfo.statusCode == 200) {//当前上传操作的状态，200表示上传成功
                                // getString throws JSONException when the response has no key; the
                                // catch below only prints the stack trace.
                                json = jsonObject.getString("key");
                                if (!json.equals("")) {
                                    // The public URL is the Constent.qiNiuCName prefix followed by
                                    // the key, e.g. prefix + "12345.png".
                                    priduct_photo_url = Constent.qiNiuCName + json;
                                    Toast.makeText(getApplication(), R.string.toast_update_success, Toast.LENGTH_SHORT).show();
                                    Glide.with(ProductPhotoUpdateActivity.this)
                                            .load(priduct_photo_url)
                                            .apply(new RequestOptions().placeholder(R.mipmap.image_loading_error).error(R.mipmap.image_loading_error))
                                            .into(imgAdd);
                                    // Same dispatch as savePic: editePic picks the edit runnables
                                    // keyed by imageId, otherwise the save runnables keyed by
                                    // orderId, and photo_type picks product or damage.
                                    if (editePic) {
                                        if (photo_type == 0) {
                                            editProductPhoto();
                                        } else {
                                            editBadProductPhoto();
                                        }
                                    } else {
                                        if (photo_type == 0) {
                                            saveProductPhoto();
                                        } else {
                                            saveBadProductPhoto();
                                        }
                                    }
                                    // The dialog closes right after the request runnable is handed
                                    // to ThreadUtil; the server's answer arrives through handler.
                                    hideWaitDialog();
                                } else {
                                    Toast.makeText(getApplication(), R.string.toast_fail_retry, Toast.LENGTH_SHORT).show();
                                    hideWaitDialog();
                                }
                            } else {
                                Toast.makeText(getApplication(), R.string.toast_update_fail, Toast.LENGTH_SHORT).show();
                                hideWaitDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String fileKey, double progress) {
                        double text = progress * 100;
                        DecimalFormat df = new DecimalFormat(".##");
                        String text2 = df.format(progress * 100);
                    }
                }, null));
            }
        }).start();
    }

    /**
     * 选择图片（更新图片）
     */
    private void imageUpdateDialog() {
        // Bottom menu built from the pick-photo layout; the three ids are the items whose clicks
        // reach the listener below.
        updatePicDialog = new BottomMenuAlertDialog(this, R.layout.dialog_pick_photo, new int[]{R.id.pick_photo_camera, R.id.pick_photo_album, R.id.pick_photo_cancel});
        updatePicDialog.show();
        updatePicDialog.setOnBottomMenuItemClickListener(new BottomMenuAlertDialog.OnBottomMenuItemClickListener() {
            @Override
            public void onBottomMenuItemClick(BottomMenuAlertDialog dialog, View view) {
                // Every choice dismisses the menu; camera and album first start their permission
                // check.
                if (view.getId() == R.id.pick_photo_camera) {
                    //拍照
                    autoObtainCameraPermission();
                    updatePicDialog.dismiss();
                } else if (view.getId() == R.id.pick_photo_album) {
                    //相册选择
                    autoObtainStoragePermission();
                    updatePicDialog.dismiss();
                } else if (view.getId() == R.id.pick_photo_cancel) {
                    updatePicDialog.dismiss();
                }
            }
        });
    }

    /**
     * Opens the camera only when both CAMERA and READ_EXTERNAL_STORAGE are granted; otherwise both
     * are requested together and the capture starts from onRequestPermissionsResult.
     */
    private void autoObtainCameraPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {//有调起相机拍照。
            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(this, "io.dcloud.H5A3BA961.provider", fileUri);
                }
                // The photo is written to fileUri; onActivityResult handles it under
                // CODE_CAMERA_REQUEST by reading cacheUrl.
                PhotoZoomUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.showShort(this, "设备没有SD卡！");
            }

        } else {//没有权限，申请权限。
            // The rationale check is true after an earlier denial; the toast is shown and the
            // request is made again anyway.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ToastUtils.showShort(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                // Only the first result, the CAMERA grant, is checked; the granted branch repeats
                // the capture start of autoObtainCameraPermission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意权限申请
                    if (hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = FileProvider.getUriForFile(this, "io.dcloud.H5A3BA961.provider", fileUri);
                        }
                        PhotoZoomUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }
                } else {//拒绝权限申请
                    ToastUtils.showShort(this, "请允许打开相机！！");

                }
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意权限申请
                    PhotoZoomUtils.openPic(this, CODE_GALLERY_REQUEST);
                } else {//拒绝权限申请
                    ToastUtils.showShort(this, "请允许打操作SDCard！！");

                }
                break;
        }
    }

    /***
     * 相册、相机、裁剪返回值
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        // Cancelled or failed results are ignored, leaving uriCrop and the image unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST://图片相册返回图片数据
                    if (hasSdcard()) {
                        // Prepares the crop file URI that a later crop result reads.
                        cropImageUri = Uri.fromFile(fileCropUri);
                        //获取系统版本
                        int currentApiVersion = Build.VERSION.SDK_INT;
                        //根据相册返回的Uri获取图片文件路径
                        Uri uri = Uri.parse(PhotoZoomUtils.getPath(this, data.getData()));
                        // PhotoZoomUtils.getPath turns the gallery's content URI into a file path,
                        // which Uri.parse and getPath reduce to a plain file.
                        File file = new File(uri.getPath());
                        Uri contentUri = null;
                        if (currentApiVersion >= Build.VERSION_CODES.N) {
                            contentUri = FileProvider.getUriForFile(this, "io.dcloud.H5A3BA961.provider", file);
                        }
                        // amendRotatePhoto returns the path of the rotation-corrected image;
                        // storing it in uriCrop and setting newPic makes the next save upload it
                        // and the viewer show it.
                        uriCrop = PhotoBitmapUtils.amendRotatePhoto(file.getAbsolutePath(), this);
                        newPic = true;
                        imgAdd.setImageBitmap(BitmapFactory.decodeFile(uriCrop));
                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }

                    break;
                case CODE_CAMERA_REQUEST://相机拍摄返回图片数据
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // The camera wrote to cacheUrl through fileUri, so the correction reads that
                    // same path.
                    uriCrop = PhotoBitmapUtils.amendRotatePhoto(cacheUrl, this);
                    newPic = true;
                    imgAdd.setImageBitmap(BitmapFactory.decodeFile(uriCrop));
                    break;
                case CODE_RESULT_REQUEST://裁剪返回图片数据
                    // Reads the cropped bitmap from cropImageUri, writes it to fileNameCrop and
                    // makes that the upload path; with a non-null bitmap the upload starts at
                    // once.
                    bitmap = PhotoZoomUtils.getBitmapFromUri(cropImageUri, this);
                    saveBitmap(bitmap);
                    uriCrop = fileNameCrop;
                    if (bitmap != null) {

                        showImages(bitmap);
                    }


                    break;
            }
        }
    }

    private void autoObtainStoragePermission() {
        // The gallery needs only READ_EXTERNAL_STORAGE; when it is missing, the gallery opens from
        // onRequestPermissionsResult after a grant.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {//没有权限，申请权限。
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoZoomUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    /**
     * 裁剪完成后上传图片
     */
    private void showImages(Bitmap bitmap) {
        // The upload reads uriCrop, which the crop result has just set to fileNameCrop.
        getQiniuToken();
    }

    /**
     * 判断sdcard是否被挂载
     */
    public static boolean hasSdcard() {
        // A read-only mount reports MEDIA_MOUNTED_READ_ONLY and so counts as no card.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param bm 裁剪后的图片
     */
    public void saveBitmap(Bitmap bm) {
        File f = new File(fileNameCrop);
        // Any earlier crop file is removed so the stream writes a fresh file.
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so the quality value 60 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 60, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the thread that builds the activity, and passed to all four request runnables. Only
     * what 1 is acted on: it raises the static ProductPhotoActivity.refreshUI flag and closes this
     * screen; other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    ProductPhotoActivity.refreshUI = true;
                    finish();
                    break;
            }
        }
    };
}
