/*
 * Holds only a getter. The nested ResultBean's three lists are read at the same index, so one
 * index gives a file name, a preview URL and a print URL together.
 */
package com.elvelio.idphotomake.bean;

import java.util.List;

/**
 * 线上抠图（cut_check_pic）返回：每种背景色一张图
 */
public class SkinResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<String> file_name;
        private List<String> img_wm_url_list;
        private List<String> print_wm_url_list;

        public List<String> getFile_name() {
            return file_name;
        }

        public List<String> getImg_wm_url_list() {
            return img_wm_url_list;
        }

        public List<String> getPrint_wm_url_list() {
            return print_wm_url_list;
        }
    }
}
