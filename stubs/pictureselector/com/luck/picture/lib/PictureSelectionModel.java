// Stand-in for PictureSelector 2.0.x's selection options (not the library): keeps every chained
// setting and, in forResult, hands the pick on to the system (ACTION_GET_CONTENT, offered next to
// MediaStore.ACTION_IMAGE_CAPTURE when isCamera is set).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

public class PictureSelectionModel {
    private final Activity activity;
    final int mimeType;
    int maxSelectNum = 9, minSelectNum, imageSpanCount = 4, selectionMode = 2, compressGrade, compressMode;
    int overrideWidth, overrideHeight;
    boolean previewImage, previewVideo, enablePreviewAudio, isCamera, enableCrop, hideBottomControls, isGif,
            freeStyleCropEnabled, circleDimmedLayer, showCropFrame, showCropGrid, openClickSound,
            rotateEnabled, scaleEnabled, previewEggs, compress;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int n) { maxSelectNum = n; return this; }
    public PictureSelectionModel minSelectNum(int n) { minSelectNum = n; return this; }
    public PictureSelectionModel imageSpanCount(int n) { imageSpanCount = n; return this; }
    /** 1 = single pick, 2 = multiple. */
    public PictureSelectionModel selectionMode(int mode) { selectionMode = mode; return this; }
    public PictureSelectionModel previewImage(boolean b) { previewImage = b; return this; }
    public PictureSelectionModel previewVideo(boolean b) { previewVideo = b; return this; }
    public PictureSelectionModel enablePreviewAudio(boolean b) { enablePreviewAudio = b; return this; }
    public PictureSelectionModel isCamera(boolean b) { isCamera = b; return this; }
    public PictureSelectionModel enableCrop(boolean b) { enableCrop = b; return this; }
    public PictureSelectionModel hideBottomControls(boolean b) { hideBottomControls = b; return this; }
    public PictureSelectionModel isGif(boolean b) { isGif = b; return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean b) { freeStyleCropEnabled = b; return this; }
    public PictureSelectionModel circleDimmedLayer(boolean b) { circleDimmedLayer = b; return this; }
    public PictureSelectionModel showCropFrame(boolean b) { showCropFrame = b; return this; }
    public PictureSelectionModel showCropGrid(boolean b) { showCropGrid = b; return this; }
    public PictureSelectionModel openClickSound(boolean b) { openClickSound = b; return this; }
    public PictureSelectionModel rotateEnabled(boolean b) { rotateEnabled = b; return this; }
    public PictureSelectionModel scaleEnabled(boolean b) { scaleEnabled = b; return this; }
    public PictureSelectionModel previewEggs(boolean b) { previewEggs = b; return this; }
    public PictureSelectionModel compress(boolean b) { compress = b; return this; }
    public PictureSelectionModel compressGrade(int grade) { compressGrade = grade; return this; }
    public PictureSelectionModel compressMode(int mode) { compressMode = mode; return this; }
    public PictureSelectionModel glideOverride(int width, int height) { overrideWidth = width; overrideHeight = height; return this; }

    /** Starts the system picker; the result comes back to the Activity's onActivityResult(requestCode, …). */
    public void forResult(int requestCode) {
        PictureSelector.lastModel = this;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (maxSelectNum > 1 && selectionMode != 1) pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        Intent start = pick;
        if (isCamera) {
            start = Intent.createChooser(pick, null);
            start.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        try {
            activity.startActivityForResult(start, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app to pick pictures", Toast.LENGTH_SHORT).show();
        }
    }
}
