/*
 * Shows the photos of one order, either product photos or damaged-item photos depending on
 * photo_type, and lets the user add a new one. The list loads through a runnable on ThreadUtil
 * that posts JSON to handler; handler parses it and swaps in a new ProductPicAdapter. Adding
 * starts at a bottom menu, passes a runtime permission check, then opens the camera or the
 * gallery. onActivityResult corrects the picture's rotation and passes its path to
 * ProductPhotoUpdateActivity. When the static refreshUI flag is set, onResume reloads the list
 * once.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.Base2Activity;
import io.dcloud.H5A3BA961.application.adapter.ProductPicAdapter;
import io.dcloud.H5A3BA961.application.common.BottomMenuAlertDialog;
import io.dcloud.H5A3BA961.application.common.SnackView;
import io.dcloud.H5A3BA961.application.donet.runnable.GetOrderBadProductPhotoRunnable;
import io.dcloud.H5A3BA961.application.donet.runnable.GetOrderProductPhotoRunnable;
import io.dcloud.H5A3BA961.application.entity.OrderProductPhotoEntity;
import io.dcloud.H5A3BA961.application.utils.JsonUtil;
import io.dcloud.H5A3BA961.application.utils.MyListView;
import io.dcloud.H5A3BA961.application.utils.PhotoBitmapUtils;
import io.dcloud.H5A3BA961.application.utils.PhotoZoomUtils;
import io.dcloud.H5A3BA961.application.utils.ThreadUtil;
import io.dcloud.H5A3BA961.application.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProductPhotoActivity extends Base2Activity implements View.OnClickListener{

    @BindView(R.id.img_add)
    ImageView imgAdd;

    @BindView(R.id.list_view)
    MyListView listView;

    private Uri imageUri;
    private Uri cropImageUri;
    private String uriCrop;
    String resultStr;
    String qiniuToken;

    //构建保存照片路径
    String cacheUrl = PhotoBitmapUtils.getPhotoFileName(this);
    /**
     * Both the camera target and the path read back in onActivityResult come from cacheUrl, so the
     * photo is read from the same file the camera wrote to.
     */
    private File fileUri = new File(cacheUrl);
    /**
     * Paths used by the CODE_RESULT_REQUEST branch; saveBitmap overwrites fileNameCrop each time.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private String fileNameCrop = Environment.getExternalStorageDirectory() + "/temp.jpg";//临时文件

    /**
     * Request codes matched in onActivityResult; the three values must stay distinct.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * Permission request codes matched in onRequestPermissionsResult; they must differ from each
     * other.
     */
    private final static int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    private final static int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;
    BottomMenuAlertDialog updatePicDialog;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    int orderId;

    String id_card;
    Intent intent;

    String imagefilepath;
    SnackView snackView;
    List<OrderProductPhotoEntity> listEntity = new ArrayList<OrderProductPhotoEntity>();

    /**
     * When true the list is view only: the add button is hidden, and the flag is passed to the
     * adapter.
     */
    Boolean isCheck;

    ProductPicAdapter productPicAdapter;

    int photo_type;//0为产品，其他为破损

    /**
     * Static, so it is shared by every instance; onResume reloads when it is true and then clears
     * it.
     */
    public static boolean refreshUI = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_photo);
        snackView = new SnackView(this);
        // The snack is anchored to imgAdd, and dismissing it closes this screen.
        snackView.init(this, imgAdd);
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
                finish();
            }
        });
    }

    @Override
    public void initlister() {

        // Missing extras fall back to -1, -1 and false. A missing photo_type therefore takes the
        // damaged-photo branch, and a missing orderId is sent as "-1".
        orderId = getIntent().getIntExtra("orderId",-1);
        photo_type = getIntent().getIntExtra("photo_type",-1);
        isCheck = getIntent().getBooleanExtra("isCheck",false);

        imgAdd.setOnClickListener(this);

        if(isCheck){
            imgAdd.setVisibility(View.GONE);
        }


        // Only 0 selects product photos; every other value, including -1, loads damaged-item
        // photos and sets the matching title.
        if(photo_type == 0 ){
            getProductPhoto();
            tvTitle.setText(getResources().getString(R.string.product_photo));
        }else{
            getBadProductPhoto();
            tvTitle.setText(getResources().getString(R.string.bad_product));
        }
    }
    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_add:
                imageUpdateDialog();
             break;
        }
    }
    //拿到图片集合列表
    private void getProductPhoto(){
        // Runs off the main thread; the result comes back to handler as a message with what 5.
        ThreadUtil.execute(new GetOrderProductPhotoRunnable(this,orderId+"",handler));
    }
    //拿到破损图片的集合
    private void getBadProductPhoto(){
        ThreadUtil.execute(new GetOrderBadProductPhotoRunnable(this,orderId+"",handler));
    }

    //图片弹出框
    private void imageUpdateDialog() {
        // The menu has three items: camera and album each dismiss the menu after starting their
        // permission check, and cancel only dismisses it.
        updatePicDialog = new BottomMenuAlertDialog(this, R.layout.dialog_pick_photo, new int[]{R.id.pick_photo_camera, R.id.pick_photo_album, R.id.pick_photo_cancel});
        updatePicDialog.show();
        updatePicDialog.setOnBottomMenuItemClickListener(new BottomMenuAlertDialog.OnBottomMenuItemClickListener() {
            @Override
            public void onBottomMenuItemClick(BottomMenuAlertDialog dialog, View view) {
                if (view.getId() == R.id.pick_photo_camera) {
                    autoObtainCameraPermission();
                    updatePicDialog.dismiss();
                } else if (view.getId() == R.id.pick_photo_album) {
                    autoObtainStoragePermission();
                    updatePicDialog.dismiss();
                } else if (view.getId() == R.id.pick_photo_cancel) {
                    updatePicDialog.dismiss();
                }
            }
        });
    }



    /**
     * 打开照相机获取照片（打开照相机和读取权限）
     */
    private void autoObtainCameraPermission() {

        // The camera opens only when CAMERA and READ_EXTERNAL_STORAGE are both granted; otherwise
        // both are requested together.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Without mounted external storage there is nowhere to write the photo, so a
                    // toast is shown instead.
                    if (hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);

                        //通过FileProvider创建一个content类型的Uri进行封装
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = FileProvider.getUriForFile(this, "io.dcloud.H5A3BA961.provider", fileUri);
                        }
                        PhotoZoomUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }
        }else {
            // The rationale check is true after an earlier refusal; a toast is shown and the
            // request still goes out.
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
                // Only the first result, which belongs to CAMERA, decides. The camera launch
                // repeats autoObtainCameraPermission's granted branch, so any change must be made
                // in both places.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = FileProvider.getUriForFile(this, "io.dcloud.H5A3BA961.provider", fileUri);
                        }
                        PhotoZoomUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }
                } else {
                    ToastUtils.showShort(this, "请允许打开相机！！");
                }
                break;

            case STORAGE_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After storage access is granted the gallery opens directly.
                    PhotoZoomUtils.openPic(this, CODE_GALLERY_REQUEST);
                } else {
                    ToastUtils.showShort(this, "请允许打操作SDCard！！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results fall through and do nothing.
        if (resultCode == RESULT_OK) { // 如果返回数据
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        Uri inputUri = data.getData();

                        // The Uri returned by the gallery is resolved to a file-system path so the
                        // rotation fix can read the file.
                        Uri newUri = Uri.parse(PhotoZoomUtils.getPath(this, inputUri));

                        File file = new File(newUri.getPath());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(this, "io.dcloud.H5A3BA961.provider", file);
                        }
                        // Returns the path of the rotated image; this path, not the original one,
                        // is passed on.
                        imagefilepath = PhotoBitmapUtils.amendRotatePhoto(file.getAbsolutePath(), this);

                        // The extra keys, including "imageFilePatch" spelled as written, must
                        // match the keys read by ProductPhotoUpdateActivity.
                        intent = new Intent(this,ProductPhotoUpdateActivity.class);
                        intent.putExtra("newPic",true);
                        intent.putExtra("orderId",orderId);
                        intent.putExtra("imageFilePatch", imagefilepath);
                        intent.putExtra("photo_type",photo_type);

                        startActivity(intent);


                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }
                    break;

                case CODE_CAMERA_REQUEST:
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // The photo is read from cacheUrl, where the camera was told to write it, not
                    // from data.
                    imagefilepath = PhotoBitmapUtils.amendRotatePhoto(cacheUrl, this);

                    intent = new Intent(this,ProductPhotoUpdateActivity.class);
                    intent.putExtra("newPic",true);
                    intent.putExtra("orderId",orderId);
                    intent.putExtra("imageFilePatch", imagefilepath);
                    intent.putExtra("photo_type",photo_type);

                    startActivity(intent);


                    break;
                case CODE_RESULT_REQUEST:
                    // The image is read from cropImageUri, saved to fileNameCrop, and uriCrop
                    // records that path.
                    Bitmap bitmap = PhotoZoomUtils.getBitmapFromUri(cropImageUri, this);

                    saveBitmap(bitmap);
                    uriCrop = fileNameCrop;
                    if (bitmap != null) {
                        showImages(bitmap);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 打开相册获取照片（打开相册和读取权限）
     */
    private void autoObtainStoragePermission() {
        // The gallery needs only READ_EXTERNAL_STORAGE; once granted it opens at once, otherwise
        // it opens in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoZoomUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    private void showImages(Bitmap bitmap) {

    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; storage that is mounted read-only, or any other state,
        // returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 有存储的SDCard
            return true;
        } else {
            return false;
        }
    }

    public void saveBitmap(Bitmap bm) {
        // Any earlier file at this path is deleted before the new one is written.
        File f = new File(fileNameCrop);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            // The bitmap is written as PNG; IO errors are only printed, so callers get no sign of
            // failure.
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
     * Created with the activity on the main thread, so handleMessage runs there and may touch the
     * views.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 5:
                    resultStr = (String) msg.obj;
                    // Each result replaces the whole list and builds a new adapter instead of
                    // updating the old one.
                    listEntity = JsonUtil.Json2Lists(resultStr,OrderProductPhotoEntity.class);
                    productPicAdapter = new ProductPicAdapter(ProductPhotoActivity.this,listEntity, isCheck,photo_type);
                    listView.setAdapter(productPicAdapter);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        //用于更新页面数据
        if(refreshUI){
            if(photo_type == 0){
                getProductPhoto();
            }else{
             getBadProductPhoto();
            }
            refreshUI =false;
        }

    }
}
