/*
 * Photo spec passed between screens as a Parcelable: through SizeListFragment arguments,
 * SizeChangeEvent and SaveBean. specId marks the selection, and the pixel and millimetre sizes
 * make up the label SaveActivity shows.
 */
package com.elvelio.idphotomake.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 证件照规格（尺寸、所属分类和可选背景色）
 */
public class TabContentBean implements Parcelable {
    private String id;
    /**
     * specId is the int that SizeListFragment compares to mark and scroll to the selected spec; id
     * and typeId are strings.
     */
    private int specId;
    private String specName;
    private String typeId;
    private int widthPx;
    private int heightPx;
    private int widthMm;
    private int heightMm;
    private List<ColorBean> background_Color;

    /**
     * The only constructor reads a Parcel, field by field, in the order writeToParcel uses.
     * Swapping two ints would mix up the sizes without any error.
     */
    protected TabContentBean(Parcel in) {
        id = in.readString();
        specId = in.readInt();
        specName = in.readString();
        typeId = in.readString();
        widthPx = in.readInt();
        heightPx = in.readInt();
        widthMm = in.readInt();
        heightMm = in.readInt();
        // The list written by writeTypedList comes back through ColorBean.CREATOR; a null list is
        // written as -1 and read back as null.
        background_Color = in.createTypedArrayList(ColorBean.CREATOR);
    }

    public static final Creator<TabContentBean> CREATOR = new Creator<TabContentBean>() {
        @Override
        public TabContentBean createFromParcel(Parcel in) {
            return new TabContentBean(in);
        }

        @Override
        public TabContentBean[] newArray(int size) {
            return new TabContentBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public int getSpecId() {
        return specId;
    }

    public String getSpecName() {
        return specName;
    }

    public String getTypeId() {
        return typeId;
    }

    public int getWidthPx() {
        return widthPx;
    }

    public int getHeightPx() {
        return heightPx;
    }

    public int getWidthMm() {
        return widthMm;
    }

    public int getHeightMm() {
        return heightMm;
    }

    public List<ColorBean> getBackground_Color() {
        return background_Color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(specId);
        dest.writeString(specName);
        dest.writeString(typeId);
        dest.writeInt(widthPx);
        dest.writeInt(heightPx);
        dest.writeInt(widthMm);
        dest.writeInt(heightMm);
        dest.writeTypedList(background_Color);
    }
}
