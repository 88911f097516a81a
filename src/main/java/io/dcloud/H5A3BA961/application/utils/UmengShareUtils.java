package io.dcloud.H5A3BA961.application.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares the invite text through the system share sheet (ACTION_SEND, text/plain), in place of
 * the Umeng share panel.
 */
public class UmengShareUtils {

    private final Activity activity;
    private final String shareText;

    public UmengShareUtils(Activity activity, String shareText) {
        this.activity = activity;
        this.shareText = shareText;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Forwarded from onActivityResult. The Umeng SDK finished its SSO login here; the system
     * share sheet is started without a result and needs no login, so nothing is left to do.
     */
    public void authSSO(int requestCode, int resultCode, Intent data) {
    }
}
