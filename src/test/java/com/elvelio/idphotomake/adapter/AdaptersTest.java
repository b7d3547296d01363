/*
 * Drives adapters and a generated view binding directly, without the screens that use them.
 * Recycler adapters go into a vertical list whose first rows are bound after one looper idle;
 * tests read row text by view id and click rows, collecting what each listener receives in
 * clicked. The pager tests check banner position wrapping and that the fragment pager adds and
 * shows fragments by position.
 */
package com.elvelio.idphotomake.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvelio.idphotomake.bean.OrderBean;
import com.elvelio.idphotomake.bean.TabContentBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rows and pagers whose screens are not in these files, in a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity and
     * click list.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<Object> clicked = new ArrayList<>();

    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The list is attached first; idling then runs the pending layout that creates and binds
        // the visible holders.
        shadowOf(getMainLooper()).idle();
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        // The holder is null, and this throws, if that position has not been laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void orderRowsShowNumberAndSizeAndReportClicks() {
        // Gson parses the single-quoted JSON leniently; the first order carries an expand_Json
        // with an image list and size, the second has none.
        List<OrderBean> orders = new Gson().fromJson("[{'orderSn':'A1','orderState':'1','expand_Json':{'posi':0,"
                + "'mImgList':['https://apicall.id-photo-verify.com/files/a.png'],'mBean':{'widthPx':295,'heightPx':413,"
                + "'widthMm':25,'heightMm':35}}},{'orderSn':'A2','orderState':'2'}]", new TypeToken<List<OrderBean>>() {
        }.getType());
        OrderAdapter adapter = new OrderAdapter(orders, activity);
        adapter.setOnItemClickListener((position, data) -> clicked.add(data));
        RecyclerView list = list(adapter);
        assertEquals("订单号：A1", text(list, 0, 2131230984));
        // Sizes read width x height in px, then in mm: 295x413px | 25x35mm after the prefix.
        assertEquals("尺寸：295x413px | 25x35mm", text(list, 0, 2131231402));
        // Row 1 has no size data, so only the unit labels remain, without the prefix.
        assertEquals("px | mm", text(list, 1, 2131231402));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Exactly one click reached the listener, carrying row 1's bean.
        assertEquals(Arrays.asList(orders.get(1)), clicked);
    }

    @Test
    public void specRowsShowNameAndSizeAndReportClicks() {
        List<TabContentBean> specs = new Gson().fromJson("[{'specName':'一寸','widthPx':295,'heightPx':413,'widthMm':25,"
                + "'heightMm':35}]", new TypeToken<List<TabContentBean>>() {
        }.getType());
        SpecListAdapter adapter = new SpecListAdapter(specs, activity);
        adapter.setOnItemClickListener((position, data) -> clicked.add(data));
        RecyclerView list = list(adapter);
        assertEquals("一寸", text(list, 0, 2131231386));
        // The same size format as the order rows, but with no prefix.
        assertEquals("295x413px | 25x35mm", text(list, 0, 2131231400));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(specs, clicked);
    }

    @Test
    public void bannerPositionsWrapAroundTheImages() {
        int[] images = {2131165321, 2131165318, 2131165322};
        ViewPager pager = new ViewPager(activity);
        BannerAdapter adapter = new BannerAdapter(new ArrayList<>(), images, activity);
        pager.setAdapter(adapter);
        // With three images, position 7 maps back to the image at 7 % 3 = 1; positions beyond the
        // count are valid because the banner wraps.
        ImageView page = ((View) adapter.instantiateItem(pager, 7)).findViewById(2131230907);
        // images[1], the blue background
        assertEquals(0xFF438EDB, ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(0, 0));
        // instantiateItem also adds the page to the pager passed as container.
        assertSame(pager, page.getParent());
    }

    @Test
    public void fragmentPagerShowsEachFragmentAtItsPosition() {
        List<Fragment> fragments = Arrays.asList(new Fragment(), new Fragment(), new Fragment());
        ViewPager pager = new ViewPager(activity);
        // Fragments can only be added into a container view that has an id.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(new PagerFragmentAdapter(activity.getSupportFragmentManager(), fragments));
        shadowOf(getMainLooper()).idle();
        // The current page's fragment has its menu visible: page 0 first, then page 2 in place of
        // page 0.
        assertTrue(fragments.get(0).isMenuVisible());
        pager.setCurrentItem(2);
        // Idling lets the fragment transaction from the page change run before the checks.
        shadowOf(getMainLooper()).idle();
        assertTrue(fragments.get(2).isAdded() && fragments.get(2).isMenuVisible());
        assertFalse(fragments.get(0).isMenuVisible());
    }

    @Test
    public void holderBindingFillsAndClearsTheRowOnce() {
        View row = LayoutInflater.from(activity).inflate(2131427399, null);
        ClothesAdapter.NormalViewHolder holder = new ClothesAdapter().new NormalViewHolder(row, null);
        // Cleared first, so the asserts see the views the binding assigns.
        holder.rfClothes = null;
        holder.imageView = null;
        ClothesAdapter$NormalViewHolder_ViewBinding binding = new ClothesAdapter$NormalViewHolder_ViewBinding(holder, row);
        assertSame(row.findViewById(2131231008), holder.rfClothes);
        assertSame(row.findViewById(2131230903), holder.imageView);
        binding.unbind();
        assertNull(holder.rfClothes);
        assertNull(holder.imageView);
        // A second unbind must throw IllegalStateException; any other outcome fails the test.
        try {
            binding.unbind();
            throw new AssertionError("second unbind passed");
        } catch (IllegalStateException expected) {
        }
    }
}
