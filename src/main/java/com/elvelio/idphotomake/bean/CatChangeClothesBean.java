/*
 * Request for the online clothes change. The five values are set once by the constructor and have
 * no accessors.
 */
package com.elvelio.idphotomake.bean;

/**
 * 线上换装请求（cut_change_clothes）
 */
public class CatChangeClothesBean {
    private String file;
    private String app_key;
    private int spec_id;
    private String clothes;
    /**
     * The same FairLevelBean type that the cut-out requests carry.
     */
    private FairLevelBean fair_level;

    public CatChangeClothesBean(String file, String app_key, int spec_id, String clothes, FairLevelBean fair_level) {
        this.file = file;
        this.app_key = app_key;
        this.spec_id = spec_id;
        this.clothes = clothes;
        this.fair_level = fair_level;
    }
}
