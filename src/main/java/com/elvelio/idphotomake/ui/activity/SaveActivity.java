/*
 * Shows one result passed in the save_info extra. readIntentExtras reads the SaveBean before
 * initAfterCreate runs; initAfterCreate sets the title, hides the right title-bar view and closes
 * the screen when no SaveBean arrived. Otherwise it fills the spec line and loads the photo.
 */
package com.elvelio.idphotomake.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvelio.idphotomake.R;
import com.elvelio.idphotomake.base.BaseActivity;
import com.elvelio.idphotomake.bean.SaveBean;
import com.elvelio.idphotomake.bean.TabContentBean;

/**
 * 保存页：显示制作页交来的所选背景色的照片和规格
 */
public class SaveActivity extends BaseActivity {
    private SaveBean saveBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save;
    }

    @Override
    protected void readIntentExtras() {
        saveBean = getIntent().getParcelableExtra("save_info");
    }

    @Override
    protected void initAfterCreate(Bundle savedInstanceState) {
        titleBar.setTitle("保存");
        titleBar.getRightView().setVisibility(View.GONE);
        if (saveBean == null) {
            finish();
            return;
        }
        TabContentBean spec = saveBean.getmBean();
        if (spec != null) {
            ((TextView) findViewById(R.id.tv_spec)).setText(spec.getSpecName() + "  " + spec.getWidthPx() + "x"
                    + spec.getHeightPx() + "px | " + spec.getWidthMm() + "x" + spec.getHeightMm() + "mm");
        }
        // posi picks which colour's image to show; an index at or beyond the list size leaves the
        // photo view unfilled.
        if (saveBean.getmImgList() != null && saveBean.getPosi() < saveBean.getmImgList().size()) {
            Glide.with(this).load(saveBean.getmImgList().get(saveBean.getPosi()))
                    .placeholder(2131034205).into((ImageView) findViewById(R.id.iv_photo));
        }
    }
}
