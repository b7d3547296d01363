/*
 * Pager adapter for an endlessly scrolling banner. It reports Integer.MAX_VALUE pages, inflates a
 * new page view for each position, and picks that page's image from the array by taking the
 * position modulo the array length.
 */
package com.elvelio.idphotomake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private Context context;
    private int[] images;

    public BannerAdapter(List<Integer> viewList, int[] images, Context context) {
        this.context = context;
        // The image array must be non-empty, because instantiateItem takes position %
        // images.length and a zero length throws ArithmeticException.
        this.images = images;
    }

    @Override
    public int getCount() {
        // With 3 images, page 7 shows images[7 % 3] = images[1], so the pager can keep scrolling
        // while the pictures repeat.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instance that instantiateItem returned, which is the identity that
        // isViewFromObject checks.
        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(2131427404, null);

        ImageView image = view.findViewById(2131230907);

        // 循环轮播，按位置取模选图
        image.setImageResource(images[position % images.length]);

        // A view that already has a parent cannot be added to another container, so any parent is
        // emptied before addView.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }

        container.addView(view);
        return view;
    }
}
