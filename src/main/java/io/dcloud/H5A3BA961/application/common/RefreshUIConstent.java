/*
 * Two static flags, both false at start, that other code can set and read across screens.
 */
package io.dcloud.H5A3BA961.application.common;

/**
 * 刷新页面ui对应的标志
 */

public class RefreshUIConstent {

    public static boolean wallet_fragment = false;
    public static boolean user_fragment = false;
}
