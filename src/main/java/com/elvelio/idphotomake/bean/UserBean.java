package com.elvelio.idphotomake.bean;

/**
 * 登录用户，存在偏好设置 PREFERENCE_USER_DATA 里的 JSON
 */
public class UserBean {
    private String id;

    public String getId() {
        return id;
    }
}
