/*
 * The clothes-change result comes as three lists read at the same index: file names, watermarked
 * URLs and print URLs. They have the same shape as SaveBean's three string lists.
 */
package com.elvelio.idphotomake.bean;

import java.util.List;

/**
 * 换装（cut_change_clothes）返回：每种背景色一张图
 */
public class CutClothesResponse {
    private List<String> final_pic_name;
    private List<String> wm_pic_url;
    private List<String> print_wm_pic_url;

    public List<String> getFinal_pic_name() {
        return final_pic_name;
    }

    public List<String> getWm_pic_url() {
        return wm_pic_url;
    }

    public List<String> getPrint_wm_pic_url() {
        return print_wm_pic_url;
    }
}
