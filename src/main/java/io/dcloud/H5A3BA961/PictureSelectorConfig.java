package io.dcloud.H5A3BA961;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Both pickers open the image gallery and return through request code 188, so a result handler
 * cannot tell single from multi selection by the code alone.
 */
public class PictureSelectorConfig {
    /**
     * Single pick with circular crop. The chosen image is compressed, and thumbnails load at
     * 130×130.
     */
    public static void initSingleConfig(Activity activity)
    {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(1)// 单选
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false

                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(true)// 是否裁剪 true or false
                .hideBottomControls(true)// 是否显示uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验 true or false

                .compress(true)// 是否压缩 true or false
                .compressGrade(3)// 图片压缩后输出质量
                .compressMode(1)// 压缩模式
                .glideOverride(130,130)// glide 加载宽高

                .forResult(188);
    }
    /**
     * Multi pick without crop. maxTotal caps the selection, and minSelectNum 0 sets no lower
     * limit. Thumbnails load at 160×160.
     */
    public static void initMultiConfig(Activity activity, int maxTotal)
    {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxTotal)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验 true or false
                .compress(true)// 是否压缩 true or false
                .compressGrade(3)// 图片压缩后输出质量
                .compressMode(1)// 压缩模式
               .glideOverride(160,160)// glide 加载宽高
                .forResult(188);
    }
}
