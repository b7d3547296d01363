/*
 * Builds one text tab per adapter page when setupWithViewPager runs, and keeps the selected index
 * in step with the pager through a page-change listener, tab clicks and Tab.select. Each selection
 * recolours the tabs, redraws the indicator that dispatchDraw paints under the selected tab, and
 * posts a scroll that centres it. Mode 1 stretches tabs evenly across the view; other modes size
 * tabs to their text and let the row scroll.
 */
package com.elvelio.idphotomake.weight.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** Horizontally scrolling row of text tabs bound to a ViewPager, with an indicator line. */
public class TabLayout extends HorizontalScrollView {
    private static final int COLOR_SELECTED = 0xFF438EDB;
    private static final int COLOR_NORMAL = 0xFF333333;

    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ViewPager pager;
    private PagerAdapter adapter;
    /**
     * Zero or less gives the indicator the selected tab's full width.
     */
    private int indicatorWidth;
    /**
     * 1 means equal-width tabs; any other value means tabs sized to their text.
     */
    private int tabMode;
    private int selected;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        indicatorPaint.setColor(COLOR_SELECTED);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager pager) {
        this.pager = pager;
        // The adapter is read once; tabs are built only in populate, so later adapter changes do
        // not add or rename them.
        adapter = pager.getAdapter();
        pager.addOnPageChangeListener(pageListener);
        populate();
    }

    private void populate() {
        strip.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            // When the page changes, setCurrentItem also fires the page listener, so selectTab
            // runs twice with the same index.
            tab.setOnClickListener(v -> {
                if (pager != null) pager.setCurrentItem(index);
                selectTab(index);
            });
            strip.addView(tab);
        }
        applyMode();
        selected = pager == null ? 0 : pager.getCurrentItem();
        // Clamps into the tab range: with 3 tabs and item 5 it selects 2; with no tabs min gives
        // -1 and max lifts it to 0.
        selectTab(Math.max(0, Math.min(selected, count - 1)));
    }

    private void applyMode() {
        // Fill-viewport lets weighted tabs stretch to the scroll view's width.
        setFillViewport(tabMode == 1);
        int pad = (int) ((tabMode == 1 ? 4 : 16) * density);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(pad, 0, pad, 0);
            tab.setLayoutParams(tabMode == 1
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        requestLayout();
    }

    private void selectTab(int position) {
        selected = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            ((TextView) strip.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
        // Posted so the scroll reads tab positions after pending layout, such as that of freshly
        // added tabs.
        post(this::scrollToSelected);
    }

    private void scrollToSelected() {
        View tab = strip.getChildAt(selected);
        // A tab at left 300 and width 100 in a 360-wide view scrolls to 300 + 50 - 180 = 170;
        // targets past either end are clamped by the scroll view.
        if (tab != null) smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
    }

    public void setIndicatorWidth(int px) {
        indicatorWidth = px;
        invalidate();
    }

    public void setTabMode(int mode) {
        tabMode = mode;
        applyMode();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < strip.getChildCount() ? new Tab(index) : null;
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = strip.getChildAt(selected);
        // Nothing is drawn until the selected tab exists and has been laid out.
        if (tab == null || tab.getWidth() == 0) return;
        int w = indicatorWidth > 0 ? indicatorWidth : tab.getWidth();
        // Centres the bar under the tab: width 40 under a 100 px tab at left 200 spans 230 to 270,
        // plus the strip's own offset.
        float left = strip.getLeft() + tab.getLeft() + (tab.getWidth() - w) / 2f;
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, bottom - 2 * density, left + w, bottom, indicatorPaint);
    }

    /** One tab of this layout. */
    public class Tab {
        private final int position;

        Tab(int position) {
            this.position = position;
        }

        public void select() {
            if (pager != null) pager.setCurrentItem(position);
            selectTab(position);
        }
    }
}
