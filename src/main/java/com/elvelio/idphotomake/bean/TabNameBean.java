/*
 * One spec category with its name and specs, read through getters. specList has the shape that
 * SizeListFragment.newInstance takes.
 */
package com.elvelio.idphotomake.bean;

import java.util.List;

/**
 * 规格分类及其规格列表
 */
public class TabNameBean {
    private String id;
    private String typeName;
    private List<TabContentBean> specList;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<TabContentBean> getSpecList() {
        return specList;
    }
}
