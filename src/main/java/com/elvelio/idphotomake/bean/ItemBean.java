/*
 * One clothes template. The constructor sets all three strings, but only templateName and
 * templateImgUrl have getters, so name is never read back from this class.
 */
package com.elvelio.idphotomake.bean;

/**
 * 换装模板：显示名、模板名（请求里传）和缩略图地址
 */
public class ItemBean {
    private String name;
    private String templateName;
    private String templateImgUrl;

    public ItemBean(String name, String templateName, String templateImgUrl) {
        this.name = name;
        this.templateName = templateName;
        this.templateImgUrl = templateImgUrl;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getTemplateImgUrl() {
        return templateImgUrl;
    }
}
