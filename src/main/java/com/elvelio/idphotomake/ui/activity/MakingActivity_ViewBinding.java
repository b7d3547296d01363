/*
 * The constructor does every lookup at once, so a view missing from the layout fails binding right
 * away instead of at first use. unbind is the reverse step and may run only once: it drops the
 * activity reference, nulls every bound field and detaches the click listeners.
 */
package com.elvelio.idphotomake.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvelio.idphotomake.R;
import com.elvelio.idphotomake.weight.NoScrollViewPager;
import com.elvelio.idphotomake.weight.tab.TabLayout;

/**
 * Fills MakingActivity's @BindView fields from the content view and sends the @OnClick ids to
 * onViewClicked. ButterKnife.bind finds this class by name.
 */
public class MakingActivity_ViewBinding implements Unbinder {
  /**
   * Views with these ids forward their clicks. The last two ids are also bound as ImageView
   * fields, so those views get both a field and a listener. Index i here matches clickViews[i].
   */
  private static final int[] CLICK_IDS = {2131231002, 2131231003, 2131231000, 2131231001, 2131230805,
      R.id.iv_womennoClothes, R.id.iv_mennoClothes};

  private MakingActivity target;
  /**
   * Keeps each clicked view so unbind can remove its listener; the array is sized to CLICK_IDS and
   * set to null by unbind.
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  public MakingActivity_ViewBinding(final MakingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // absent or the view has another type, so the layout and the field types must stay in step.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.sizeView = Utils.findRequiredViewAsType(source, R.id.size_view, "field 'sizeView'", FrameLayout.class);
    target.sizeTab = Utils.findRequiredViewAsType(source, R.id.size_tab, "field 'sizeTab'", TabLayout.class);
    target.sizePager = Utils.findRequiredViewAsType(source, R.id.size_pager, "field 'sizePager'", NoScrollViewPager.class);
    target.replaceView = Utils.findRequiredViewAsType(source, R.id.replace_view, "field 'replaceView'", LinearLayout.class);
    target.rlReplaceBg = Utils.findRequiredViewAsType(source, R.id.rl_replace_bg, "field 'rlReplaceBg'", RecyclerView.class);
    target.skinView = Utils.findRequiredViewAsType(source, R.id.skin_view, "field 'skinView'", FrameLayout.class);
    target.llLocal = Utils.findRequiredViewAsType(source, R.id.ll_local, "field 'llLocal'", LinearLayout.class);
    target.seekbarMb1 = Utils.findRequiredViewAsType(source, R.id.seekbar_mb1, "field 'seekbarMb1'", SeekBar.class);
    target.maxLevelmb1 = Utils.findRequiredViewAsType(source, R.id.max_levelmb1, "field 'maxLevelmb1'", TextView.class);
    target.seekbarMp1 = Utils.findRequiredViewAsType(source, R.id.seekbar_mp1, "field 'seekbarMp1'", SeekBar.class);
    target.maxLevelmp1 = Utils.findRequiredViewAsType(source, R.id.max_levelmp1, "field 'maxLevelmp1'", TextView.class);
    target.seekbarSl1 = Utils.findRequiredViewAsType(source, R.id.seekbar_sl1, "field 'seekbarSl1'", SeekBar.class);
    target.maxLevelsl1 = Utils.findRequiredViewAsType(source, R.id.max_levelsl1, "field 'maxLevelsl1'", TextView.class);
    target.rlOnline = Utils.findRequiredViewAsType(source, R.id.rl_online, "field 'rlOnline'", RelativeLayout.class);
    target.seekbarMb = Utils.findRequiredViewAsType(source, R.id.seekbar_mb, "field 'seekbarMb'", SeekBar.class);
    target.maxLevelmb = Utils.findRequiredViewAsType(source, R.id.max_levelmb, "field 'maxLevelmb'", TextView.class);
    target.seekbarMp = Utils.findRequiredViewAsType(source, R.id.seekbar_mp, "field 'seekbarMp'", SeekBar.class);
    target.maxLevelmp = Utils.findRequiredViewAsType(source, R.id.max_levelmp, "field 'maxLevelmp'", TextView.class);
    target.seekbarSl = Utils.findRequiredViewAsType(source, R.id.seekbar_sl, "field 'seekbarSl'", SeekBar.class);
    target.maxLevelsl = Utils.findRequiredViewAsType(source, R.id.max_levelsl, "field 'maxLevelsl'", TextView.class);
    target.clothesView = Utils.findRequiredViewAsType(source, R.id.clothes_view, "field 'clothesView'", LinearLayout.class);
    target.rlWomen = Utils.findRequiredViewAsType(source, R.id.rl_women, "field 'rlWomen'", RecyclerView.class);
    target.ivWomennoClothes = Utils.findRequiredViewAsType(source, R.id.iv_womennoClothes, "field 'ivWomennoClothes'", ImageView.class);
    target.rlMen = Utils.findRequiredViewAsType(source, R.id.rl_men, "field 'rlMen'", RecyclerView.class);
    target.ivMennoClothes = Utils.findRequiredViewAsType(source, R.id.iv_mennoClothes, "field 'ivMennoClothes'", ImageView.class);

    // Each id gets its own listener instance; a missing view fails here with the method name in
    // the message.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      // DebouncingOnClickListener lets one click through and drops further clicks until the main
      // thread enables it again, so a quick double tap calls onViewClicked once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    MakingActivity target = this.target;
    // target is cleared before anything else, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its views, and any later use of them fails instead
    // of reaching views from the unbound layout.
    target.ivImg = null;
    target.sizeView = null;
    target.sizeTab = null;
    target.sizePager = null;
    target.replaceView = null;
    target.rlReplaceBg = null;
    target.skinView = null;
    target.llLocal = null;
    target.seekbarMb1 = null;
    target.maxLevelmb1 = null;
    target.seekbarMp1 = null;
    target.maxLevelmp1 = null;
    target.seekbarSl1 = null;
    target.maxLevelsl1 = null;
    target.rlOnline = null;
    target.seekbarMb = null;
    target.maxLevelmb = null;
    target.seekbarMp = null;
    target.maxLevelmp = null;
    target.seekbarSl = null;
    target.maxLevelsl = null;
    target.clothesView = null;
    target.rlWomen = null;
    target.ivWomennoClothes = null;
    target.rlMen = null;
    target.ivMennoClothes = null;

    // The listeners capture the activity, so removing them keeps the views from holding it.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
