/*
 * Request for the local beauty cut-out. All six values are fixed in the constructor and there are
 * no getters, so nothing in this class reads them back; fair_level carries the FairLevelBean
 * levels.
 */
package com.elvelio.idphotomake.bean;

/**
 * 本地美颜抠图请求（sdk_cut_pic）
 */
public class BeautyJsonBean {
    private String file;
    private int spec_id;
    private String app_key;
    private FairLevelBean fair_level;
    private String clothes;
    private boolean beauty_intermediate;

    public BeautyJsonBean(String file, int spec_id, String app_key, FairLevelBean fair_level,
                          String clothes, boolean beauty_intermediate) {
        this.file = file;
        this.spec_id = spec_id;
        this.app_key = app_key;
        this.fair_level = fair_level;
        this.clothes = clothes;
        this.beauty_intermediate = beauty_intermediate;
    }
}
