/*
 * Immutable EventBus message carrying the chosen spec. SizeListFragment posts it with first set to
 * false on every tap.
 */
package com.elvelio.idphotomake.event;

import com.elvelio.idphotomake.bean.TabContentBean;

/**
 * 规格切换事件，first 为首次选中（不显示加载框）
 */
public class SizeChangeEvent {
    private TabContentBean item;
    private boolean first;

    public SizeChangeEvent(TabContentBean item, boolean first) {
        this.item = item;
        this.first = first;
    }

    public TabContentBean getItem() {
        return item;
    }

    public boolean isFirst() {
        return first;
    }
}
