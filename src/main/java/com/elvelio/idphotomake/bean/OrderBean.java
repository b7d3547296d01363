/*
 * Order record with getters only. expand_Json holds a SaveBean, so the order carries the same
 * making data that the save screen uses.
 */
package com.elvelio.idphotomake.bean;

/**
 * 订单：订单号、状态和下单时保存的制作信息
 */
public class OrderBean {
    private String orderSn;
    private String orderState;
    private SaveBean expand_Json;

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderState() {
        return orderState;
    }

    public SaveBean getExpand_Json() {
        return expand_Json;
    }
}
