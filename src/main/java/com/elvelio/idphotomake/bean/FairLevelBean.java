/*
 * Beauty levels held as doubles, plus an int eye level; only smooth and whiten have getters.
 */
package com.elvelio.idphotomake.bean;

/**
 * 美颜等级：磨皮、美白、瘦脸 0-5 级，以及大眼等级
 */
public class FairLevelBean {
    /**
     * BitmapUtils.applyBeauty truncates smooth and whiten to int, so a level of 2.7 acts as level
     * 2.
     */
    private double smooth;
    private double whiten;
    private double thin;
    private int eye;

    public FairLevelBean(double smooth, double whiten, double thin, int eye) {
        this.smooth = smooth;
        this.whiten = whiten;
        this.thin = thin;
        this.eye = eye;
    }

    public double getSmooth() {
        return smooth;
    }

    public double getWhiten() {
        return whiten;
    }
}
