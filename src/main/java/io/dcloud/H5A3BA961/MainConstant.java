/*
 * Holds string keys, two request or result codes and a four-picture selection cap as public static
 * constants.
 */
package io.dcloud.H5A3BA961;

public class MainConstant {
    public static final String IMG_LIST="img_list";
    public static final String POSITION="position";
    public static final String PIC_PATH="pic_path";
    public static final int REQUEST_CODE_MAIN=10;
    public static final int RESULT_CODE_VIEW_IMG=11;
    /**
     * 最大发布动态可选择的图片数量
     */
    public static final int MAX_SELECT_PIC_NUM=4;

}
