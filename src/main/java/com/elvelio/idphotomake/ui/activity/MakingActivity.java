/*
 * Takes a photo path and a chosen spec, sends the photo to remote cut-out services and lets the
 * user change the spec, background colour, beauty levels and clothes template before opening the
 * save screen. Start-up is a chain: checkBeautyVersion sets isLocalMode by comparing the local
 * Beauty SDK version with the server's, requestSpecList then loads spec categories and picks a
 * spec, and startImageFlow sends the first request. Every later change goes back through
 * compressAndProcess and requestProcessImage, with the request mode chosen from isLocalMode and
 * templateName. Results are kept in shared fields: the URL and file-name lists for the online
 * requests, and beautyBean for the mode 1 request. The isSavePending flag makes the next online
 * response open SaveActivity instead of refreshing the preview.
 */
package com.elvelio.idphotomake.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.idphoto.Beauty;
import com.elvelio.idphotomake.IDPmakeApp;
import com.elvelio.idphotomake.R;
import com.elvelio.idphotomake.adapter.ClothesAdapter;
import com.elvelio.idphotomake.adapter.ColorAdapter;
import com.elvelio.idphotomake.base.BaseActivity;
import com.elvelio.idphotomake.bean.Base1Bean;
import com.elvelio.idphotomake.bean.BaseBean;
import com.elvelio.idphotomake.bean.BeautyBean;
import com.elvelio.idphotomake.bean.BeautyJsonBean;
import com.elvelio.idphotomake.bean.BeautyVersionBean;
import com.elvelio.idphotomake.bean.CatChangeClothesBean;
import com.elvelio.idphotomake.bean.ColorBean;
import com.elvelio.idphotomake.bean.CutClothesResponse;
import com.elvelio.idphotomake.bean.FairLevelBean;
import com.elvelio.idphotomake.bean.ItemBean;
import com.elvelio.idphotomake.bean.MakingJsonBean;
import com.elvelio.idphotomake.bean.SaveBean;
import com.elvelio.idphotomake.bean.SkinResponse;
import com.elvelio.idphotomake.bean.TabContentBean;
import com.elvelio.idphotomake.bean.TabNameBean;
import com.elvelio.idphotomake.event.SizeChangeEvent;
import com.elvelio.idphotomake.ui.fragment.SizeListFragment;
import com.elvelio.idphotomake.utils.BitmapUtils;
import com.elvelio.idphotomake.utils.BundleBuilder;
import com.elvelio.idphotomake.utils.DensityUtils;
import com.elvelio.idphotomake.utils.FileUtils;
import com.elvelio.idphotomake.utils.ResponseDecoder;
import com.elvelio.idphotomake.weight.NoScrollViewPager;
import com.elvelio.idphotomake.weight.tab.TabLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;

/**
 * 抠图
 */
public class MakingActivity extends BaseActivity {

    /**
     * Preview view; it shows whichever result URL or beautified bitmap was set last, and in local
     * mode its background resource carries the chosen colour.
     */
    @BindView(R.id.iv_img)
    ImageView ivImg; //美颜背景照片
    @BindView(R.id.size_view)
    FrameLayout sizeView; //规格布局
    @BindView(R.id.size_tab)
    TabLayout sizeTab;//图片类型分类
    @BindView(R.id.size_pager)
    NoScrollViewPager sizePager;//图片规格分类
    @BindView(R.id.replace_view)
    LinearLayout replaceView;//换背景布局
    @BindView(R.id.rl_replace_bg) //换背景
            RecyclerView rlReplaceBg;
    @BindView(R.id.skin_view)
    FrameLayout skinView; //美颜布局
    /**
     * Shown only in local mode; checkBeautyVersion switches it and rlOnline so that exactly one of
     * the two slider groups is visible.
     */
    @BindView(R.id.ll_local)   //本地美颜开关选项
            LinearLayout llLocal;
    /**
     * The sliders whose ids end in 1 only set the level fields. The new levels take effect with
     * the next request that builds a FairLevelBean.
     */
    @BindView(R.id.seekbar_mb1)
    SeekBar seekbarMb1;
    @BindView(R.id.max_levelmb1)//磨皮美颜等级 本地
            TextView maxLevelmb1;
    @BindView(R.id.seekbar_mp1)
    SeekBar seekbarMp1;
    @BindView(R.id.max_levelmp1)//美白美颜等级 本地
            TextView maxLevelmp1;
    @BindView(R.id.seekbar_sl1)
    SeekBar seekbarSl1;
    @BindView(R.id.max_levelsl1)//瘦脸美颜等级 本地
            TextView maxLevelsl1;
    /**
     * Container of the online sliders, which also schedule a re-render when their level changes.
     */
    @BindView(R.id.rl_online) //线上美颜开关
            RelativeLayout rlOnline;
    /**
     * Online smoothing slider; unlike its local twin it triggers loadBeautyImage when the level
     * band changes.
     */
    @BindView(R.id.seekbar_mb) //磨皮美颜等级条 线上
            SeekBar seekbarMb;
    @BindView(R.id.max_levelmb)//磨皮美颜等级  线上
            TextView maxLevelmb;
    @BindView(R.id.seekbar_mp)
    SeekBar seekbarMp;
    @BindView(R.id.max_levelmp)//美白美颜等级 线上
            TextView maxLevelmp;
    @BindView(R.id.seekbar_sl)
    SeekBar seekbarSl;
    @BindView(R.id.max_levelsl)//瘦脸美颜等级 线上
            TextView maxLevelsl;
    @BindView(R.id.clothes_view)
    LinearLayout clothesView; //基础装布局
    @BindView(R.id.rl_women) //女装
            RecyclerView rlWomen;
    /**
     * Both remove-clothes icons run the same branch in onViewClicked, which clears every template
     * selection.
     */
    @BindView(R.id.iv_womennoClothes)
    ImageView ivWomennoClothes; //取消女装
    @BindView(R.id.rl_men) //男装
            RecyclerView rlMen;
    @BindView(R.id.iv_mennoClothes)
    ImageView ivMennoClothes; //取消男装

    /**
     * Levels are whole numbers from 0 to 5, set by the slider listeners. The local and online
     * slider for the same effect write the same field, so both groups share one value.
     */
    private double mbLevel;//磨皮美颜等级
    private double mpLevel;//美白美颜等级
    private double slLevel;//瘦脸美颜等级
    private ClothesAdapter menClothesAdapter; //男装换装
    private ColorAdapter bgColorAdapter; //换背景颜色
    /**
     * Records which adapter holds the clothes selection, so a click in the other list knows
     * whether it has to clear the old highlight.
     */
    private boolean isMenSelected;//男装选中选了true,女装选中为false
    private ClothesAdapter womenClothesAdapter;//女装换装
    /**
     * Filled from the intent extras, replaced by the first spec in the list when it has no id, and
     * replaced again by each SizeChangeEvent. Its spec id goes into every image request.
     */
    private TabContentBean selectedSpec;//用户选中的规格
    /**
     * Set only by a successful mode 1 response. Once it holds a source file, requestProcessImage
     * sends that stored base64 instead of encoding the file again.
     */
    private BeautyBean beautyBean;//本地美颜实体类

    private List<ItemBean> womenItems = new ArrayList<>();
    private List<ItemBean> menItems = new ArrayList<>();
    private List<ColorBean> colorBeans = new ArrayList<>();
    /**
     * An empty string means no clothes. For the online requests this choice decides between mode 2
     * (empty) and mode 3 (set).
     */
    private String templateName = ""; //换装模板名
    /**
     * Used as an index into both colorBeans and imageWmUrls, which rely on the server returning
     * URLs in the same order as the colours.
     */
    private int selectedColorIndex; //换背景选中的颜色
    private String imagePath = ""; //照片路径
    /**
     * Cleared and refilled by each online response that succeeds, then handed to SaveBean as the
     * list of images to save.
     */
    private List<String> imageWmUrls = new ArrayList<>(); //退出时保存的传递到保存页面的图片列表
    private List<String> printWmUrls = new ArrayList<>(); //打印图片地址列表
    /**
     * Reassigned to the list object in the response, not copied, so it holds whatever list the
     * server result carries.
     */
    private List<String> fileNames = new ArrayList<>();
    /**
     * Filled by requestSpecList. The size pager reads it for its page count, titles and the spec
     * list of each page.
     */
    private List<TabNameBean> tabNames = new ArrayList<>();//规格分类列表
    /**
     * Set when the title bar's right button is pressed in local mode. Every online response path,
     * success or failure, clears it, so a later request never opens the save screen by accident.
     */
    private boolean isSavePending; //抠图后是否直接保存 ,下载图
    /**
     * Decided once by checkBeautyVersion before any spec or image request, because both
     * startImageFlow and the click handlers pick the request mode from it.
     */
    private boolean isLocalMode;//是否使用本地美颜


    /**
     * Returns 1 when any of the three levels is above zero and 0 otherwise; for example levels 0,
     * 2 and 0 give 1. Mode 2 sends this flag and requestSdkCut checks it to decide whether to
     * beautify the new result.
     */
    private int getBeautyMode() {
        return mbLevel > 0 || mpLevel > 0 || slLevel > 0 ? 1 : 0;
    }//判断是否有美颜效果


    /**
     * Sets up six listeners with the same band mapping. The three local ones only store the level
     * and label. The three online ones also schedule a re-render, but only when the band actually
     * changes.
     */
    private void initSeekBarListeners() {
        //本地
        seekbarMb1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress range 0 to 1000 is split into five bands of 200. Progress 0 gives
                // level 0, 1 to 200 gives 1, 201 to 400 gives 2, and so on; 450 gives 3. A value
                // outside 0 to 1000 matches no branch and keeps the old level and label.
                if (progress == 0) {
                    maxLevelmb1.setText("0级");
                    mbLevel = 0;
                } else if (progress > 0 && progress <= 200) {
                    maxLevelmb1.setText("1级");
                    mbLevel = 1;
                } else if (progress > 200 && progress <= 400) {
                    maxLevelmb1.setText("2级");
                    mbLevel = 2;
                } else if (progress > 400 && progress <= 600) {
                    maxLevelmb1.setText("3级");
                    mbLevel = 3;
                } else if (progress > 600 && progress <= 800) {
                    maxLevelmb1.setText("4级");
                    mbLevel = 4;
                } else if (progress > 800 && progress <= 1000) {
                    maxLevelmb1.setText("5级");
                    mbLevel = 5;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Same band mapping as the smoothing slider, written to mpLevel.
        seekbarMp1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    maxLevelmp1.setText("0级");
                    mpLevel = 0;
                } else if (progress > 0 && progress <= 200) {
                    maxLevelmp1.setText("1级");
                    mpLevel = 1;
                } else if (progress > 200 && progress <= 400) {
                    maxLevelmp1.setText("2级");
                    mpLevel = 2;
                } else if (progress > 400 && progress <= 600) {
                    maxLevelmp1.setText("3级");
                    mpLevel = 3;
                } else if (progress > 600 && progress <= 800) {
                    maxLevelmp1.setText("4级");
                    mpLevel = 4;
                } else if (progress > 800 && progress <= 1000) {
                    maxLevelmp1.setText("5级");
                    mpLevel = 5;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Same band mapping again, written to slLevel.
        seekbarSl1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    maxLevelsl1.setText("0级");
                    slLevel = 0;
                } else if (progress > 0 && progress <= 200) {
                    maxLevelsl1.setText("1级");
                    slLevel = 1;
                } else if (progress > 200 && progress <= 400) {
                    maxLevelsl1.setText("2级");
                    slLevel = 2;
                } else if (progress > 400 && progress <= 600) {
                    maxLevelsl1.setText("3级");
                    slLevel = 3;
                } else if (progress > 600 && progress <= 800) {
                    maxLevelsl1.setText("4级");
                    slLevel = 4;
                } else if (progress > 800 && progress <= 1000) {
                    maxLevelsl1.setText("5级");
                    slLevel = 5;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //线上
        seekbarMb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The old level is kept so that dragging inside one band, such as from 250 to 380,
                // which stays at level 2, schedules no re-render.
                double beforeMbLevel = mbLevel;
                if (progress == 0) {
                    maxLevelmb.setText("0级");
                    mbLevel = 0;
                } else if (progress > 0 && progress <= 200) {
                    maxLevelmb.setText("1级");
                    mbLevel = 1;
                } else if (progress > 200 && progress <= 400) {
                    maxLevelmb.setText("2级");
                    mbLevel = 2;
                } else if (progress > 400 && progress <= 600) {
                    maxLevelmb.setText("3级");
                    mbLevel = 3;
                } else if (progress > 600 && progress <= 800) {
                    maxLevelmb.setText("4级");
                    mbLevel = 4;
                } else if (progress > 800 && progress <= 1000) {
                    maxLevelmb.setText("5级");
                    mbLevel = 5;
                }
                // The 200 ms delay posts the render to a later pass of the UI thread instead of
                // doing it inside the progress callback. Each band crossing still posts its own
                // render.
                if (mbLevel != beforeMbLevel) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadBeautyImage();
                        }
                    }, 200);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekbarMp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same change check as the smoothing slider, here for the whitening level.
                double beforeMpLevel = mpLevel;
                if (progress == 0) {
                    maxLevelmp.setText("0级");
                    mpLevel = 0;
                } else if (progress > 0 && progress <= 200) {
                    maxLevelmp.setText("1级");
                    mpLevel = 1;
                } else if (progress > 200 && progress <= 400) {
                    maxLevelmp.setText("2级");
                    mpLevel = 2;
                } else if (progress > 400 && progress <= 600) {
                    maxLevelmp.setText("3级");
                    mpLevel = 3;
                } else if (progress > 600 && progress <= 800) {
                    maxLevelmp.setText("4级");
                    mpLevel = 4;
                } else if (progress > 800 && progress <= 1000) {
                    maxLevelmp.setText("5级");
                    mpLevel = 5;
                }
                if (mpLevel != beforeMpLevel) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadBeautyImage();
                        }
                    }, 200);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekbarSl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same change check for the face-slimming level.
                double beforeSlLevel = slLevel;
                if (progress == 0) {
                    maxLevelsl.setText("0级");
                    slLevel = 0;
                } else if (progress > 0 && progress <= 200) {
                    maxLevelsl.setText("1级");
                    slLevel = 1;
                } else if (progress > 200 && progress <= 400) {
                    maxLevelsl.setText("2级");
                    slLevel = 2;
                } else if (progress > 400 && progress <= 600) {
                    maxLevelsl.setText("3级");
                    slLevel = 3;
                } else if (progress > 600 && progress <= 800) {
                    maxLevelsl.setText("4级");
                    slLevel = 4;
                } else if (progress > 800 && progress <= 1000) {
                    maxLevelsl.setText("5级");
                    slLevel = 5;
                }
                if (slLevel != beforeSlLevel) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadBeautyImage();
                        }
                    }, 200);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    // ===== 换背景 =====
    //换背景的颜色交互
    private void setupBgColorAdapter() {
        // A new adapter replaces the old one on every call, so the current colorBeans list and a
        // fresh click listener are attached again. Callers must fill colorBeans before calling
        // this.
        bgColorAdapter = new ColorAdapter();
        rlReplaceBg.setAdapter(bgColorAdapter);
        bgColorAdapter.setOnItemClickListener(new ColorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ColorBean color) {
                // The highlight and the shared index change even when no image can be shown yet,
                // so the next online result opens on this colour.
                bgColorAdapter.setSelectedPosition(position);
                selectedColorIndex = position;
                // In online mode the URL list is indexed by colour position and follows the order
                // of colorBeans. Before a result has arrived, or for a colour that the result has
                // no URL for, the click only moves the selection.
                if (!isLocalMode) {     //网络照片
                    if (imageWmUrls != null && imageWmUrls.size() > selectedColorIndex) {
                        loadImage(imageWmUrls.get(selectedColorIndex));
                    }
                } else { //本地照片
                    updateBackground();
                }
            }
        });
        // The adapter receives the colorBeans list object itself, and later clear or addAll calls
        // in this class change that same list.
        bgColorAdapter.setColors(colorBeans);
        bgColorAdapter.notifyDataSetChanged();
    }

    // ===== 换装 =====
    //第一次加载图片适配换装数据源
    private void setupClothesAdapters() {
        //女装换装
        womenItems.clear();
        // Women's templates: the second argument is the template name sent to the server, and the
        // URL is the thumbnail shown in the list.
        womenItems.add(new ItemBean("正装01", "applet_girl1", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_girl1%403x.png"));
        womenItems.add(new ItemBean("正装02", "applet_girl2", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_girl2%403x.png"));
        womenItems.add(new ItemBean("正装03", "applet_girl3", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_girl3%403x.png"));
        womenItems.add(new ItemBean("正装04", "applet_girl4", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_girl4%403x.png"));
        womenItems.add(new ItemBean("正装05", "applet_girl5", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_girl5%403x.png"));
        womenItems.add(new ItemBean("正装06", "applet_girl6", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_girl6%403x.png"));
        womenItems.add(new ItemBean("正装07", "applet_girl7", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_girl7%403x.png"));
        womenItems.add(new ItemBean("正装08", "applet_girl8", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_girl8%403x.png"));
        womenItems.add(new ItemBean("正装09", "applet_girl9", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_girl9%403x.png"));
        womenItems.add(new ItemBean("正装10", "applet_girl10", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_girl10%403x.png"));
        womenItems.add(new ItemBean("正装11", "applet_girl11", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_girl11%403x.png"));
        womenItems.add(new ItemBean("正装12", "applet_girl12", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_girl12%403x.png"));
        womenItems.add(new ItemBean("正装13", "applet_girl13", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_girl13%403x.png"));
        womenItems.add(new ItemBean("正装14", "applet_girl14", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_girl14%403x.png"));
        womenItems.add(new ItemBean("正装15", "applet_girl15", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_girl15%403x.png"));
        womenClothesAdapter = new ClothesAdapter();
        rlWomen.setAdapter(womenClothesAdapter);
        womenClothesAdapter.setOnItemClickListener(new ClothesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemBean item) {
                // Picking a women's template removes any men's highlight, so only one template is
                // marked across both lists.
                womenClothesAdapter.setSelectedPosition(position);
                if (isMenSelected) {
                    menClothesAdapter.setSelectedPosition(-1);
                    isMenSelected = false;
                }
                templateName = item.getTemplateName();
                showLoading();
                // Local mode sends the mode 1 request, which carries the template; online mode
                // sends the change-clothes request. Both read templateName at send time, so it
                // must be set before this call.
                compressAndProcess(isLocalMode ? 1 : 3);
            }
        });
        womenClothesAdapter.setItems(womenItems);
        womenClothesAdapter.notifyDataSetChanged();
        //男装换装
        menItems.clear();
        // Men's templates, in the same format as the women's list; this list has one more entry.
        menItems.add(new ItemBean("正装01", "applet_boy1", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_boy1%403x.png"));
        menItems.add(new ItemBean("正装02", "applet_boy2", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_boy2%403x.png"));
        menItems.add(new ItemBean("正装03", "applet_boy3", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_boy3%403x.png"));
        menItems.add(new ItemBean("正装04", "applet_boy4", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_boy4%403x.png"));
        menItems.add(new ItemBean("正装05", "applet_boy5", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_boy5%403x.png"));
        menItems.add(new ItemBean("正装06", "applet_boy6", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_boy6%403x.png"));
        menItems.add(new ItemBean("正装07", "applet_boy7", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_boy7%403x.png"));
        menItems.add(new ItemBean("正装08", "applet_boy8", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_boy8%403x.png"));
        menItems.add(new ItemBean("正装09", "applet_boy9", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_boy9%403x.png"));
        menItems.add(new ItemBean("正装10", "applet_boy10", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_boy10%403x.png"));
        menItems.add(new ItemBean("正装11", "applet_boy11", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_boy11%403x.png"));
        menItems.add(new ItemBean("正装12", "applet_boy12", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_boy12%403x.png"));
        menItems.add(new ItemBean("正装13", "applet_boy13", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_boy13%403x.png"));
        menItems.add(new ItemBean("正装14", "applet_boy14", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_boy14%403x.png"));
        menItems.add(new ItemBean("正装15", "applet_boy15", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_boy15%403x.png"));
        menItems.add(new ItemBean("正装16", "applet_boy16", "https://leqi-public.oss-cn-shanghai.aliyuncs.com/wechat_applet/clothes/applet_boy16%403x.png"));
        menClothesAdapter = new ClothesAdapter();
        rlMen.setAdapter(menClothesAdapter);
        menClothesAdapter.setOnItemClickListener(new ClothesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemBean item) {
                menClothesAdapter.setSelectedPosition(position);
                // The women's highlight is cleared only when switching over from that list. A
                // second men's click just moves the men's highlight.
                if (!isMenSelected) {
                    womenClothesAdapter.setSelectedPosition(-1);
                }
                isMenSelected = true;
                templateName = item.getTemplateName();
                showLoading();
                compressAndProcess(isLocalMode ? 1 : 3);
            }
        });
        menClothesAdapter.setItems(menItems);
        menClothesAdapter.notifyDataSetChanged();
    }

    /**
     * Compresses the photo on a worker thread, then starts the request on the UI thread.
     * processMode selects the request: 1 is the mode 1 cut, which also carries the clothes
     * template; 2 is the online cut without clothes; 3 is the online change of clothes. The step
     * in finally runs even when compression throws, so a request is always sent.
     */
    private void compressAndProcess(int processMode) {
        //1：本地美颜
        //2：线上不加图片装换
        //3：线上加图片转换

        new Thread() {
            @Override
            public void run() {
                // A one-element list because Luban's load takes a list of sources. Only the first
                // compressed file is used.
                List<String> sources = new ArrayList<>();
                sources.add(imagePath);
                List<File> result = new ArrayList<>();
                try {
                    // ignoreBy(2048) sets the size below which Luban leaves a file as it is. get()
                    // runs the compression on this worker thread, which is why the work is not
                    // done on the UI thread.
                    result.addAll(Luban.with(MakingActivity.this.context).load(sources).ignoreBy(2048).get());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    MakingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When compression failed or produced nothing, the original file at
                            // imagePath is sent instead.
                            if (result != null && result.size() > 0) {
                                requestProcessImage(result.get(0).getAbsolutePath(), processMode);
                            } else {
                                requestProcessImage(imagePath, processMode);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Online mode builds the colour list first, so that colour clicks can already index the URLs
     * that the mode 2 result will supply. Local mode gets its colours from the mode 1 response
     * instead.
     */
    private void startImageFlow() {
        if (!isLocalMode) {
            setupBgColorAdapter();
            compressAndProcess(2);
        } else {
            compressAndProcess(1);
        }
    }


    //刚进去使用网络获取的规格数据源
    private void requestSpecList() {
        // This request uses its own client with an empty form body, not the app-wide client used
        // by the image requests.
        OkHttpClient httpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().build();
        Request request = new Request.Builder().url("http://service.idphoto.example/api/app/papersSpec/u/allSpecList").post(formBody).build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showToast(e.getMessage());
                        // On failure, the flow still goes on when the intent already supplied a
                        // spec with an id. Otherwise the screen stays empty after the toast.
                        if (selectedSpec != null && !TextUtils.isEmpty(selectedSpec.getId())) {
                            startImageFlow();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resp = response.body().string();
                // The body is run through ResponseDecoder before JSON parsing, unlike the other
                // endpoints, which are parsed directly.
                resp = ResponseDecoder.decode(resp);
                BaseBean<List<TabNameBean>> baseBean;
                try {
                    baseBean = new Gson().fromJson(resp, new TypeToken<BaseBean<List<TabNameBean>>>() {
                    }.getType());
                    // Success needs all three: a parsed object, the success flag and status code
                    // 1. Any other result takes the same fallback as a network failure.
                    if (baseBean == null || !baseBean.isSuccess() || baseBean.getStatusCode() != 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                showToast(baseBean == null ? "规格为空" : baseBean.getMessage());
                                if (selectedSpec != null && !TextUtils.isEmpty(selectedSpec.getId())) {
                                    startImageFlow();
                                }
                            }
                        });
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The category list is replaced, not appended to, so the pager built
                            // below matches this response alone.
                            tabNames.clear();
                            tabNames.addAll(baseBean.getData());
                            menClothesAdapter.notifyDataSetChanged();
                            //有上次选中的规格选上次，没有默认第一个
                            if (selectedSpec == null || TextUtils.isEmpty(selectedSpec.getId())) {
                                // When no usable spec came in, the first entry of the first
                                // category with a non-empty list is taken. Empty categories are
                                // skipped, and the search stops at the first hit.
                                for (TabNameBean tabNameBean : tabNames) {
                                    if (tabNameBean.getSpecList() != null && tabNameBean.getSpecList().size() > 0) {
                                        selectedSpec = tabNameBean.getSpecList().get(0);
                                        break;
                                    }
                                }
                            }
                            //显示规格或开始处理
                            if (selectedSpec == null || TextUtils.isEmpty(selectedSpec.getSpecName())) {
                                // A spec without a name stops the flow here: no colours, no pager
                                // and no image request.
                                dismissLoading();
                                showToast("规格为空");
                                return;
                            }
                            // The colours are filled before setupBgColorAdapter so that the
                            // adapter shows this spec's palette.
                            colorBeans.clear();
                            colorBeans.addAll(selectedSpec.getBackground_Color());
                            setupBgColorAdapter();
                            startImageFlow();
                            // The pager is built after the request has been started, so setting up
                            // the pages does not delay the first image.
                            setupSizePager();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            showToast(e.getMessage());
                            if (selectedSpec != null && !TextUtils.isEmpty(selectedSpec.getId())) {
                                startImageFlow();
                            }
                        }
                    });
                }
            }

        });
    }
   
    private void setupSizePager() {
        // FragmentStatePagerAdapter creates the pages on demand. getItem is called again whenever
        // a page is rebuilt, and then reads the current selectedSpec.
        sizePager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Only the page of the selected spec's category gets true, and every page gets the
                // selected spec id, or -1 when no named spec exists, so it can mark the current
                // spec.
                return SizeListFragment.newInstance(
                        position == findTypeIndex(),
                        tabNames.get(position).getSpecList(),
                        selectedSpec == null || TextUtils.isEmpty(selectedSpec.getSpecName()) ? -1 :
                                selectedSpec.getSpecId());
            }

            @Override
            public int getCount() {
                return tabNames.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabNames.get(position).getTypeName();
            }
        });
        sizeTab.setupWithViewPager(sizePager);
        sizeTab.setIndicatorWidth(DensityUtils.dip2px(20.0F));
        sizeTab.setTabMode(0);
        // Selecting the tab 100 ms later lets setupWithViewPager finish creating the tabs before
        // getTabAt is read.
        sizeTab.postDelayed(new Runnable() {
            @Override
            public void run() {
                sizeTab.getTabAt(findTypeIndex()).select();
            }
        }, 100);
    }
    //替换最上面抠图或已经成功了的图片显示
    private void loadImage(String url) {
        // An empty URL, such as for a colour the result has no image for, leaves the current
        // preview unchanged.
        if (TextUtils.isEmpty(url)) return;
        // A failed load shows the white colour resource. The result is cached on disk so that
        // switching colours back reuses the download.
        Glide.with(this).load(url)
                .error(R.color.white).placeholder(2131034205)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImg);
    }
 
    private void requestProcessImage(String path, int processMode) {
        // The stored base64 from a mode 1 result takes priority, so after a first local cut the
        // path argument, and the compressed file, are ignored.
        String base64 = beautyBean != null && !TextUtils.isEmpty(beautyBean.getSource_file()) ?
                beautyBean.getSource_file() : FileUtils.toBase64(path);
        // A mode other than 1, 2 or 3 sends nothing. Each case reads the current levels and
        // templateName when it builds its JSON.
        switch (processMode) {
            case 1:
                // The mode 1 payload carries the template as well, so local mode changes clothes
                // and cuts in one request, with apiKey3.
                requestSdkCut(new Gson().toJson(new BeautyJsonBean(base64, selectedSpec.getSpecId(),
                        IDPmakeApp.getInstance().apiKey3, new FairLevelBean(mbLevel, mpLevel, slLevel, 1), templateName,true)));
                break;
            case 2:
                // The plain online cut uses apiKey1 and sends the getBeautyMode flag next to the
                // levels.
                requestCutCheck(new Gson().toJson(new MakingJsonBean(base64, selectedSpec.getSpecId(),
                        IDPmakeApp.getInstance().apiKey1, getBeautyMode(),
                        new FairLevelBean(mbLevel, mpLevel, slLevel, 5))));
                break;
            case 3:
                // The online change of clothes uses apiKey2 and needs a non-empty templateName to
                // have a template to apply.
                requestChangeClothes(new Gson().toJson(new CatChangeClothesBean(base64,
                        IDPmakeApp.getInstance().apiKey2, selectedSpec.getSpecId(),
                        templateName, new FairLevelBean(mbLevel, mpLevel, slLevel, 5))));
                break;
        }
    }

    //按当前美颜等级在本地处理美颜图片并显示
    private void loadBeautyImage() {
        // Only a mode 1 result can be beautified; online mode has none.
        if (beautyBean == null) return;
        // The Glide request is started from a new thread. The resulting bitmap is passed back
        // through runOnUiThread before it reaches the ImageView.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The disk cache is skipped for this load, so every render fetches the watermarked
                // image again instead of reusing the cached copy.
                Glide.with(MakingActivity.this).load(beautyBean.getImg_wm_url())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                                // The levels are read when the image arrives, not when the render
                                // was scheduled, so the latest slider values win. The intermediate
                                // result from the mode 1 response is passed along with the decoded
                                // bitmap.
                                Bitmap out = BitmapUtils.applyBeauty(new FairLevelBean(mbLevel, mpLevel, slLevel, 1),
                                        beautyBean.getBeauty_intermediate_result(),
                                        BitmapUtils.drawableToBitmap(resource));
                                MakingActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivImg.setImageBitmap(out);
                                    }
                                });
                            }
                        });

            }
        }).start();

    }
    //选中规格所在分类的下标
    private int findTypeIndex() {
        // Starts at 0, so when no category matches the selected spec's type id, or the list is
        // empty, the first tab is used.
        int index = 0;
        for (int i = 0; i < tabNames.size(); i++) {
            // The first category whose id equals the spec's type id wins. This dereferences
            // selectedSpec, so callers need a spec to be set.
            if (selectedSpec.getTypeId().equals(tabNames.get(i).getId())) {
                index = i;
                break;
            }
        }
        return index;
    }
    //本地美颜换背景用
    private void updateBackground() {
        // An empty colour list does nothing. Otherwise selectedColorIndex must be within the list.
        if (colorBeans != null && colorBeans.size() > 0) {
            // A null name is replaced with an empty string before the switch, because a Java
            // switch on a null String throws NullPointerException. The empty string then falls
            // into default.
            if (TextUtils.isEmpty(colorBeans.get(selectedColorIndex).getColor_name())) {
                colorBeans.get(selectedColorIndex).setColor_name("");
            }
            // Known colour names pick a drawable for the background behind the cut-out photo. An
            // unknown name leaves the background unchanged.
            switch (colorBeans.get(selectedColorIndex).getColor_name()) {
                case "red":
                    ivImg.setBackgroundResource(2131165321);
                    break;
                case "blue":
                    ivImg.setBackgroundResource(2131165318);
                    break;
                case "grey":
                    ivImg.setBackgroundResource(2131165320);
                    break;
                case "blue2":
                    ivImg.setBackgroundResource(2131165316);
                    break;
                case "blue3":
                    ivImg.setBackgroundResource(2131165317);
                    break;
                case "white":
                    ivImg.setBackgroundResource(2131165322);
                    break;
                default:
            }
        }
    }

    @Override
    protected void readIntentExtras() {
        // Both extras are optional. A missing path stays empty and closes the screen in
        // initAfterCreate, and a missing spec leaves selectedSpec null until the spec list
        // supplies one.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imagePath = bundle.getString("image_path", "");
            selectedSpec = bundle.getParcelable("tab_content_bean");
        }
    }

    @Override
    protected void initAfterCreate(Bundle savedInstanceState) {
        // Without a photo there is nothing to process, so the screen closes before any view setup
        // or request.
        if (TextUtils.isEmpty(imagePath)) {
            onBackPressed();
            return;
        }

        // The adapters must exist before the start-up chain, because requestSpecList calls
        // notifyDataSetChanged on menClothesAdapter. The sliders are bound here so that their
        // levels are set before the first request reads them.
        setupClothesAdapters();
        initSeekBarListeners();
        showLoading();
        // The loading dialog shown here is closed by whichever response of the chain finishes it,
        // or by a failure toast path.
        checkBeautyVersion();
    }

    @Override
    protected void bindListeners() {
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online mode already has its result lists, so they are handed over directly. The
                // key is apiKey1 for a plain cut and apiKey2 when a template is set, matching the
                // request that produced them.
                if (!isLocalMode) {
                    SaveBean saveBean = new SaveBean(selectedColorIndex, imageWmUrls,
                            printWmUrls, fileNames, colorBeans, selectedSpec,
                            TextUtils.isEmpty(templateName) ? IDPmakeApp.getInstance().apiKey1 :
                                    IDPmakeApp.getInstance().apiKey2);
                    openActivity(SaveActivity.class, new BundleBuilder().put("save_info", saveBean).build());
                } else {
                    // Local mode has no saveable URLs, so it runs the matching online request. The
                    // pending flag then makes that response open the save screen.
                    isSavePending = true;
                    showLoading();
                    if (!TextUtils.isEmpty(templateName)) {
                        compressAndProcess(3);
                    } else {
                        compressAndProcess(2);
                    }
                }
            }
        });
    }

    // ===== 请求接口 =====
    /**
     * Reads the whole body on OkHttp's thread, so that the UI thread reads it from memory and not
     * from the network. A failed read goes to the callback's onFailure, and false is returned.
     */
    private static boolean readBody(Call call, Response response, Callback callback) {
        try {
            response.body().source().request(Long.MAX_VALUE);
            return true;
        } catch (IOException e) {
            callback.onFailure(call, e);
            return false;
        }
    }

    //根据base64的code=200请求线上图片地址
    public void requestCutCheck( String makingJsonBean) {
        // The JSON string from requestProcessImage is posted as the request body as it is.
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), makingJsonBean);
        Request request = new Request.Builder()
                .url("https://apicall.id-photo-verify.com/api/cut_check_pic")
                .post(body)
                .build();
        // Uses the app-wide client, unlike the spec list request.
        Call mCall = IDPmakeApp.getInstance().getHttpClient().newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showToast("图片识别失败");
                        // Clearing the flag here keeps a failed save from turning a later preview
                        // refresh into a save.
                        isSavePending=false;
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // When the body cannot be read, readBody has already run onFailure, so this
                // returns without posting a second UI task.
                if (!readBody(call, response, this)) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        try {
                            if (response.body() != null) {
                                // This string comes from the body that readBody has already
                                // buffered, so this call on the UI thread does not wait on the
                                // network.
                                String bodyjson = response.body().string();
                                if (!TextUtils.isEmpty(bodyjson)) {
                                    try {
                                        JSONObject job = new JSONObject(bodyjson);
                                        // Only code 200 is treated as success. Any other code
                                        // shows the server's error text, and getString throws
                                        // JSONException when that field is missing, which ends in
                                        // the generic failure toast.
                                        if (job.getInt("code") == 200) {
                                            SkinResponse skinResponse = new Gson().fromJson(bodyjson, SkinResponse.class);
                                            if (skinResponse != null) {
                                                imageWmUrls.clear();
                                                printWmUrls.clear();
                                                fileNames.clear();
                                                // The three lists are emptied before the new result
                                                // is copied in, so old URLs never mix with new ones.
                                                // An empty URL list in the result leaves imageWmUrls
                                                // empty.
                                                fileNames = skinResponse.getResult().getFile_name();
                                                if (skinResponse.getResult().getImg_wm_url_list() != null && skinResponse.getResult()
                                                        .getImg_wm_url_list().size() > 0) {
                                                    imageWmUrls.addAll(skinResponse.getResult().getImg_wm_url_list());
                                                }
                                                if (skinResponse.getResult().getPrint_wm_url_list() != null && skinResponse.getResult()
                                                        .getPrint_wm_url_list().size() > 0) {
                                                    printWmUrls.addAll(skinResponse.getResult().getPrint_wm_url_list());
                                                }
                                                // A pending save opens SaveActivity with apiKey1,
                                                // the key used for this plain cut, and then clears
                                                // the flag.
                                                if (isSavePending) {      //直接下载
                                                    SaveBean saveBean = new SaveBean(selectedColorIndex, imageWmUrls,
                                                            printWmUrls, fileNames, colorBeans, selectedSpec, IDPmakeApp.getInstance().apiKey1);
                                                    openActivity(SaveActivity.class, new BundleBuilder().put("save_info", saveBean).build());
                                                    isSavePending = false;

                                                } else {//否则更新背景
                                                    // A colour beyond the returned URL list keeps the
                                                    // current image.
                                                    loadImage(selectedColorIndex < imageWmUrls.size() ?
                                                            imageWmUrls.get(selectedColorIndex) : null);
                                                }
                                            }
                                        } else {
                                            // Server-side failure: the error text is shown and the
                                            // pending save is dropped.
                                            String error = job.getString("error");
                                            showToast(error);
                                            isSavePending = false;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        showToast("图片识别失败");
                                        isSavePending = false;
                                    }

                                }

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            showToast("图片识别失败");
                            isSavePending = false;
                        }
                    }
                });
            }
        });
    }
    //换装
    public void requestChangeClothes(String json) {
        // Same request pattern as requestCutCheck, sent to the change-clothes endpoint.
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url("https://apicall.id-photo-verify.com/api/cut_change_clothes")
                .post(body)
                .build();
        Call mCall = IDPmakeApp.getInstance().getHttpClient().newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        isSavePending = false;
                        showToast("换装失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // A failed read is sent to onFailure, which shows the change-clothes failure
                // toast.
                if (!readBody(call, response, this)) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        try {
                            if (response.body() != null) {
                                String bodyjson = response.body().string();
                                try {
                                    JSONObject job = new JSONObject(bodyjson);
                                    // The code is read as a string and compared with "200". The
                                    // plain cut instead reads it as an int.
                                    String code = job.getString("code");
                                    if ("200".equals(code)) {
                                        CutClothesResponse cutClothesResponse = new Gson().fromJson(bodyjson, CutClothesResponse.class);
                                        // Results are applied only when the watermarked URL list
                                        // is non-empty. Otherwise the loading dialog just closes,
                                        // the previous image stays and a pending save is dropped.
                                        if (cutClothesResponse.getWm_pic_url() != null && cutClothesResponse.getWm_pic_url().size() > 0) {
                                            imageWmUrls.clear();
                                            printWmUrls.clear();
                                            fileNames.clear();
                                            // The final picture names replace fileNames, paired
                                            // with the watermarked and print URLs that are copied
                                            // below.
                                            fileNames = cutClothesResponse.getFinal_pic_name();
                                            if (cutClothesResponse.getWm_pic_url() != null && cutClothesResponse.getWm_pic_url().size() > 0) {
                                                imageWmUrls.addAll(cutClothesResponse.getWm_pic_url());
                                            }
                                            if (cutClothesResponse.getPrint_wm_pic_url() != null && cutClothesResponse.getPrint_wm_pic_url().size() > 0) {
                                                printWmUrls.addAll(cutClothesResponse.getPrint_wm_pic_url());
                                            }
                                            // Saving after a change of clothes passes apiKey2, the
                                            // key used for the change-clothes request.
                                            if (isSavePending) {   //保存
                                                SaveBean saveBean = new SaveBean(selectedColorIndex, imageWmUrls,
                                                        printWmUrls, fileNames, colorBeans, selectedSpec, IDPmakeApp.getInstance().apiKey2);
                                                openActivity(SaveActivity.class, new BundleBuilder().put("save_info", saveBean).build());
                                                isSavePending = false;
                                            } else {      //更新背景
                                                loadImage(selectedColorIndex < imageWmUrls.size() ?
                                                        imageWmUrls.get(selectedColorIndex) : null);
                                            }
                                        } else {
                                            // A success code with no watermarked URLs drops the
                                            // pending save without a message.
                                            isSavePending = false;
                                        }
                                    } else {
                                        String error = job.getString("error");
                                        showToast(error);
                                        isSavePending = false;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    isSavePending = false;
                                    showToast("换装失败");
                                }

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            isSavePending = false;
                            showToast("换装失败");
                        }
                    }
                });
            }
        });
    }
    //本地美颜
    public void requestSdkCut(String json) {
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url("https://apicall.id-photo-verify.com/api/sdk_cut_pic")
                .post(body)
                .build();
        Call mCall = IDPmakeApp.getInstance().getHttpClient().newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showToast("图片识别失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // Unlike the other callbacks, this one reads the body on OkHttp's thread and posts
                // only the parsed string to the UI thread.
                if (response.body() != null) {
                    String body = null;
                    try {
                        body = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                showToast("图片识别失败");
                            }
                        });
                    }
                    // An empty or unreadable body shows the failure toast and stops before
                    // parsing.
                    if (TextUtils.isEmpty(body)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                showToast("图片识别失败");
                            }
                        });
                        return;
                    }
                    // Copied into a final variable so that the anonymous Runnable can capture it.
                    final String finalBody1 = body;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            try {
                                JSONObject jsonObject = new JSONObject(finalBody1);
                                int code = jsonObject.getInt("code");
                                if (code == 200) {
                                    Base1Bean<BeautyBean> beautyBaseBean = new Gson()
                                            .fromJson(finalBody1, new TypeToken<Base1Bean<BeautyBean>>() {
                                            }.getType());
                                    // The envelope is parsed a second time with Gson, so that the
                                    // result can be typed as BeautyBean.
                                    if (beautyBaseBean != null && beautyBaseBean.getCode() == 200) {
                                        if (beautyBaseBean.getCode() == 200) {
                                            // Storing the result makes later requests reuse its
                                            // source file and gives loadBeautyImage the image and
                                            // intermediate data it works on.
                                            beautyBean = beautyBaseBean.getResult();
                                            loadImage(beautyBean.getImg_wm_url());
                                            colorBeans.clear();
                                            // In local mode the palette comes from this response
                                            // and replaces any spec colours. updateBackground then
                                            // applies the colour at the current index.
                                            colorBeans.addAll(beautyBean.getBackground_color());
                                            setupBgColorAdapter();
                                            updateBackground();
                                            // The stored image is beautified only when some level
                                            // is above zero. With all levels at 0 the plain result
                                            // stays on screen.
                                            if (getBeautyMode() == 1) {  //本地美颜
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        loadBeautyImage();
                                                    }
                                                }, 200);
                                            }
                                        } else {
                                            showToast(beautyBaseBean.getError());
                                        }
                                    }
                                } else {
                                    String error = jsonObject.getString("error");
                                    showToast(error);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast("图片识别失败");
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            showToast("图片识别失败");
                        }
                    });
                }
            }
        });
    }

    //检查本地美颜SDK版本是否与线上一致
    public void checkBeautyVersion() {
        // A GET without a body, sent through the app-wide client.
        Request request = new Request.Builder()
                .url("https://apicall.id-photo-verify.com/api/get_beauty_version")
                .get()
                .build();
        Call mCall = IDPmakeApp.getInstance().getHttpClient().newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Network failure falls back to online mode and shows the online sliders.
                        rlOnline.setVisibility(View.VISIBLE);
                        llLocal.setVisibility(View.GONE);
                        isLocalMode = false;
                        requestSpecList();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // A failed read goes to onFailure, and so also falls back to online mode.
                if (!readBody(call, response, this)) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response.body() != null) {
                                String result = response.body().string();
                                try {
                                    JSONObject job = new JSONObject(result);
                                    String code = job.getString("code");
                                    if ("200".equals(code)) {
                                        BeautyVersionBean beautyVersBean = new Gson().fromJson(result, BeautyVersionBean.class);
                                        // The SDK's version number is compared with the server's.
                                        // Any difference selects online mode, and only an exact
                                        // match enables local mode with the local sliders.
                                        if (Beauty.BeautyVersion() != beautyVersBean.getBeauty_version()) {
                                            //版本号不一致
                                            rlOnline.setVisibility(View.VISIBLE);
                                            llLocal.setVisibility(View.GONE);
                                            isLocalMode = false;
                                            requestSpecList();
                                        } else {
                                            rlOnline.setVisibility(View.GONE);
                                            llLocal.setVisibility(View.VISIBLE);
                                            isLocalMode = true;
                                            requestSpecList();
                                        }

                                    } else {
                                        rlOnline.setVisibility(View.VISIBLE);
                                        llLocal.setVisibility(View.GONE);
                                        isLocalMode = false;
                                        requestSpecList();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A body that is not valid JSON, or a missing code field,
                                    // selects online mode without changing which slider group is
                                    // visible.
                                    isLocalMode = false;
                                    requestSpecList();
                                }

                            } else {
                                // A missing body is handled the same way as a parse failure.
                                isLocalMode = false;
                                requestSpecList();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            isLocalMode = false;
                            requestSpecList();
                        }
                    }
                });
            }
        });
    }

    /**
     * Events without a spec or with an empty spec name are ignored. A first event (isFirst) runs
     * without the loading dialog. Later spec changes show it.
     */
    @Subscribe
    public void onSizeChangeEvent(SizeChangeEvent event) {
        // Events without an item are ignored, and so are items with an empty spec name, so a
        // half-filled selection never replaces selectedSpec.
        if (event == null || event.getItem() == null) {
            return;
        }
        if (TextUtils.isEmpty(event.getItem().getSpecName())) {
            return;
        }
        this.selectedSpec = event.getItem();
        // The colour index goes back to 0 because the new spec's palette may be shorter or ordered
        // differently.
        this.selectedColorIndex = 0;
        if (!event.isFirst()) {//是规格切换
            showLoading();
        }
        // Only online mode takes its colours from the spec. In local mode the mode 1 response
        // supplies them.
        if (!isLocalMode) {      //如果是网络美颜更新背景颜色数据
            colorBeans.clear();
            colorBeans.addAll(selectedSpec.getBackground_Color());
            setupBgColorAdapter();
        }
        // Local mode always sends mode 1, which carries the template itself. Online mode sends 2
        // without a template and 3 with one.
        compressAndProcess(isLocalMode ? 1 : (TextUtils.isEmpty(templateName) ? 2 : 3));
    }


    /**
     * The click handler covers four panel buttons, one re-run button and the two remove-clothes
     * icons.
     */
    @OnClick({2131231002, 2131231003, 2131231000, 2131231001, 2131230805, R.id.iv_womennoClothes, R.id.iv_mennoClothes})
    public void onViewClicked(View view) {
        // Four of the cases swap the title and show one panel while hiding the other three, so
        // exactly one panel is visible after each of those clicks.
        switch (view.getId()) {
            case 2131231002:
                titleBar.setTitle("规格");
                sizeView.setVisibility(View.VISIBLE);
                replaceView.setVisibility(View.GONE);
                skinView.setVisibility(View.GONE);
                clothesView.setVisibility(View.GONE);
                break;
            case 2131231001:
                titleBar.setTitle("背景");
                sizeView.setVisibility(View.GONE);
                replaceView.setVisibility(View.VISIBLE);
                skinView.setVisibility(View.GONE);
                clothesView.setVisibility(View.GONE);
                break;
            case 2131231003:
                titleBar.setTitle("美颜");
                sizeView.setVisibility(View.GONE);
                replaceView.setVisibility(View.GONE);
                skinView.setVisibility(View.VISIBLE);
                clothesView.setVisibility(View.GONE);
                break;
            // Re-runs an online request (2 without a template, 3 with one) whatever the mode,
            // using the current levels.
            case 2131230805:
                showLoading();
                compressAndProcess(TextUtils.isEmpty(templateName) ? 2 : 3);
                break;
            case R.id.iv_womennoClothes:
            case R.id.iv_mennoClothes:
                // Clearing both highlights and the template name means the next request and any
                // later save are treated as having no clothes.
                menClothesAdapter.setSelectedPosition(-1);
                womenClothesAdapter.setSelectedPosition(-1);
                templateName = "";
                showLoading();
                // Local mode re-runs the mode 1 cut with the now empty template, and online mode
                // runs the plain cut.
                compressAndProcess(isLocalMode ? 1 : 2);
                break;
            case 2131231000:
                titleBar.setTitle("服装");
                sizeView.setVisibility(View.GONE);
                replaceView.setVisibility(View.GONE);
                skinView.setVisibility(View.GONE);
                clothesView.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout resource that BaseActivity inflates for this screen.
        return 2131427361;
    }
}
