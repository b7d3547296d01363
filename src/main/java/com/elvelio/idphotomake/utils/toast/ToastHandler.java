/*
 * Default hook that lets every toast through by never intercepting.
 */
package com.elvelio.idphotomake.utils.toast;

import android.widget.Toast;

/**
 * 显示前的拦截：返回 true 则不显示
 */
public class ToastHandler {

    public boolean intercept(Toast toast, CharSequence message) {
        return false;
    }
}
