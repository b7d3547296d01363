/*
 * Online cut-out request whose five values are fixed in the constructor. is_fair is an int flag
 * kept next to the fair_level levels, and nothing reads these values back.
 */
package com.elvelio.idphotomake.bean;

/**
 * 线上抠图请求（cut_check_pic）
 */
public class MakingJsonBean {
    private String file;
    private int spec_id;
    private String app_key;
    private int is_fair;
    private FairLevelBean fair_level;

    public MakingJsonBean(String file, int spec_id, String app_key, int is_fair, FairLevelBean fair_level) {
        this.file = file;
        this.spec_id = spec_id;
        this.app_key = app_key;
        this.is_fair = is_fair;
        this.fair_level = fair_level;
    }
}
