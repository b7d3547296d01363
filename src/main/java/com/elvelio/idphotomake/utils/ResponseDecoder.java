/*
 * Turns a Base64 response body back into text by decoding its bytes as UTF-8.
 */
package com.elvelio.idphotomake.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 规格服务的返回体是 JSON 文本的 Base64
 */
public class ResponseDecoder {

    public static String decode(String body) {
        return new String(Base64.decode(body, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
