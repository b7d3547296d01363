/*
 * Background colour passed between screens as a Parcelable. Its only constructor reads a Parcel,
 * and both that constructor and writeToParcel keep the order name, start_color, enc_color.
 */
package com.elvelio.idphotomake.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 背景颜色。start_color / enc_color 是服务端给的 RGB 整数（16777215 为白色），
 * getSStart_color / getSEnc_color 给出同一颜色的不透明值用于绘制。
 */
public class ColorBean implements Parcelable {
    private String color_name;
    private int start_color;
    private int enc_color;

    /**
     * The read order must match writeToParcel exactly, or the two ints land in the wrong fields.
     */
    protected ColorBean(Parcel in) {
        color_name = in.readString();
        start_color = in.readInt();
        enc_color = in.readInt();
    }

    public static final Creator<ColorBean> CREATOR = new Creator<ColorBean>() {
        @Override
        public ColorBean createFromParcel(Parcel in) {
            return new ColorBean(in);
        }

        @Override
        public ColorBean[] newArray(int size) {
            return new ColorBean[size];
        }
    };

    public String getColor_name() {
        return color_name;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public int getStart_color() {
        return start_color;
    }

    public int getSStart_color() {
        // OR-ing in 0xFF000000 sets the alpha byte to 255 and leaves RGB untouched: 255 (pure
        // blue) becomes 0xFF0000FF, and white 16777215 becomes 0xFFFFFFFF.
        return 0xFF000000 | start_color;
    }

    public int getSEnc_color() {
        return 0xFF000000 | enc_color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(color_name);
        dest.writeInt(start_color);
        dest.writeInt(enc_color);
    }
}
