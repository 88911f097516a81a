/*
 * Takes all its behaviour from the social library's WXCallbackActivity and adds nothing of its
 * own.
 */
package io.dcloud.H5A3BA961.application;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
