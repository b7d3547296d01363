/*
 * Carries one making result to SaveActivity as a Parcelable extra. posi selects one index shared
 * by the image, print, file-name and colour lists, mBean is the spec, and SaveActivity loads
 * mImgList.get(posi) into its photo view.
 */
package com.elvelio.idphotomake.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 交给保存页面的制作结果，也是订单里保存的制作信息（expand_Json）
 */
public class SaveBean implements Parcelable {
    private int posi; //选中的背景色下标
    private List<String> mImgList; //带水印图片地址
    private List<String> mPrintList; //打印图片地址
    private List<String> mFileList; //图片文件名
    private List<ColorBean> mColorList;
    private TabContentBean mBean; //规格
    private String apiKey;
    private String file_name; //订单的成品图

    /**
     * The constructor leaves file_name null. The parcel code still writes and reads it, so it
     * survives the trip as null.
     */
    public SaveBean(int posi, List<String> mImgList, List<String> mPrintList, List<String> mFileList,
                    List<ColorBean> mColorList, TabContentBean mBean, String apiKey) {
        this.posi = posi;
        this.mImgList = mImgList;
        this.mPrintList = mPrintList;
        this.mFileList = mFileList;
        this.mColorList = mColorList;
        this.mBean = mBean;
        this.apiKey = apiKey;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. The nested spec needs
     * TabContentBean's class loader to be rebuilt.
     */
    protected SaveBean(Parcel in) {
        posi = in.readInt();
        mImgList = in.createStringArrayList();
        mPrintList = in.createStringArrayList();
        mFileList = in.createStringArrayList();
        // Colour entries are rebuilt through ColorBean.CREATOR, which pairs with writeTypedList in
        // writeToParcel.
        mColorList = in.createTypedArrayList(ColorBean.CREATOR);
        mBean = in.readParcelable(TabContentBean.class.getClassLoader());
        apiKey = in.readString();
        file_name = in.readString();
    }

    public static final Creator<SaveBean> CREATOR = new Creator<SaveBean>() {
        @Override
        public SaveBean createFromParcel(Parcel in) {
            return new SaveBean(in);
        }

        @Override
        public SaveBean[] newArray(int size) {
            return new SaveBean[size];
        }
    };

    /**
     * posi must be below the list sizes to index them; SaveActivity checks it against mImgList
     * before using it.
     */
    public int getPosi() {
        return posi;
    }

    public List<String> getmImgList() {
        return mImgList;
    }

    public TabContentBean getmBean() {
        return mBean;
    }

    public String getFile_name() {
        return file_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(posi);
        dest.writeStringList(mImgList);
        dest.writeStringList(mPrintList);
        dest.writeStringList(mFileList);
        dest.writeTypedList(mColorList);
        dest.writeParcelable(mBean, flags);
        dest.writeString(apiKey);
        dest.writeString(file_name);
    }
}
