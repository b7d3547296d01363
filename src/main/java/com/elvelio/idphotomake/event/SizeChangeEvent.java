package com.elvelio.idphotomake.event;

import com.elvelio.idphotomake.bean.TabContentBean;

/**
 * 规格切换事件，isfrist 为首次选中（不显示加载框）
 */
public class SizeChangeEvent {
    private TabContentBean mitem;
    private boolean isfrist;

    public SizeChangeEvent(TabContentBean mitem, boolean isfrist) {
        this.mitem = mitem;
        this.isfrist = isfrist;
    }

    public TabContentBean getMitem() {
        return mitem;
    }

    public boolean isIsfrist() {
        return isfrist;
    }
}
