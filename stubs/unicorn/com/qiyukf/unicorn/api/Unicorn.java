// Stand-in for the Qiyu customer-service SDK's Unicorn (not the library): init keeps the options; the service screen is a plain view with the staff name and the source title (ServiceActivity, or newServiceView inside any container).
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Unicorn {
    private static YSFOptions options;

    private Unicorn() { }

    /** Keeps the options for ServiceActivity; returns false when context or app key is missing. */
    public static boolean init(Context context, String key, YSFOptions opts, UnicornImageLoader loader) {
        if (context == null || key == null) return false;
        options = opts != null ? opts : new YSFOptions();
        return true;
    }

    static YSFOptions getOptions() { return options; }

    /** Opens ServiceActivity showing the staff name (title) and the source's title. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent i = new Intent(context, ServiceActivity.class).putExtra(ServiceActivity.EXTRA_TITLE, title);
        if (source != null) {
            i.putExtra(ServiceActivity.EXTRA_SOURCE_URI, source.sourceUri)
                    .putExtra(ServiceActivity.EXTRA_SOURCE_TITLE, source.sourceTitle)
                    .putExtra(ServiceActivity.EXTRA_CUSTOM, source.custom);
        }
        if (!(context instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /** The service view: a vertical LinearLayout with the staff name and, when given, the source title. */
    public static LinearLayout newServiceView(Context context, String title, ConsultSource source) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView staff = new TextView(context);
        staff.setText(title != null ? title : "");
        staff.setTextSize(20);
        staff.setTypeface(Typeface.DEFAULT_BOLD);
        staff.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(staff);
        if (source != null && source.sourceTitle != null) {
            TextView from = new TextView(context);
            from.setText(source.sourceTitle);
            from.setGravity(Gravity.CENTER_HORIZONTAL);
            root.addView(from);
        }
        return root;
    }
}
