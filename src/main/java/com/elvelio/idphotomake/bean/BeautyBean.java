/*
 * Read-only result of the local beauty cut-out. It has no constructor arguments and no setters,
 * and each getter returns the stored reference as it is, including the list of ColorBean
 * background colours.
 */
package com.elvelio.idphotomake.bean;

import java.util.List;

/**
 * 本地美颜抠图结果：抠好的图、原图 base64、美颜中间结果（人脸区域）和背景色
 */
public class BeautyBean {
    private String img_wm_url;
    private String source_file;
    private String beauty_intermediate_result;
    private List<ColorBean> background_color;

    public String getImg_wm_url() {
        return img_wm_url;
    }

    public String getSource_file() {
        return source_file;
    }

    public String getBeauty_intermediate_result() {
        return beauty_intermediate_result;
    }

    public List<ColorBean> getBackground_color() {
        return background_color;
    }
}
