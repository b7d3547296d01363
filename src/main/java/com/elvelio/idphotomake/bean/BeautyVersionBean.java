package com.elvelio.idphotomake.bean;

/**
 * 线上美颜 SDK 版本号
 */
public class BeautyVersionBean {
    /**
     * A single int field with a getter and no setter or constructor.
     */
    private int beauty_version;

    public int getBeauty_version() {
        return beauty_version;
    }
}
