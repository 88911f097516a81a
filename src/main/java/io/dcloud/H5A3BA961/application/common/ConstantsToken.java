/*
 * Lazily created single instance that joins the token and the cell value stored through SPUtil
 * into one string.
 */
package io.dcloud.H5A3BA961.application.common;

import android.content.Context;

import io.dcloud.H5A3BA961.application.utils.SPUtil;

/**
 * token 单例模式
 */

public class ConstantsToken {
    private ConstantsToken(){}

    private static ConstantsToken token;

    public static ConstantsToken getInstance(){
        if (token==null){
            token=new ConstantsToken();
        }

        return token;
    }

    /**
     * For a stored token "abc" and cell "123", the result is "abc, cell=123"; the context is only
     * passed on to SPUtil.
     */
    public String getToken(Context context){
        return SPUtil.getToken(context)+", cell="+ SPUtil.getCell(context);
    }
}
