package com.elvelio.idphotomake;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelio.idphotomake.ui.activity.MakingActivity;
import com.elvelio.idphotomake.weight.TitleBar;
import com.elvelio.idphotomake.weight.tab.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (not part of the test run): the app under Robolectric, its host here, on a photo,
 * against the photo-service stand-in in online or local mode:
 * <pre>mvn -q test -Dtest=StartApp -Dphoto=PATH [-Dmode=local]</pre>
 * Runs until the result shows, prints what the making screen shows and saves it as
 * target/making-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Any other value, or no property at all, selects online mode.
        boolean local = "local".equals(System.getProperty("mode"));
        StandIn.start(local ? StandIn.LOCAL : StandIn.ONLINE, true);
        IDPmakeApp app = (IDPmakeApp) RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MakingActivity.class)
                .putExtra("image_path", new File(System.getProperty("photo")).getAbsolutePath());
        // setup takes the activity through create, start, resume and visible, so its views exist
        // for the lookups below.
        MakingActivity activity = Robolectric.buildActivity(MakingActivity.class, intent).setup().get();
        ImageView photo = activity.findViewById(R.id.iv_img);
        StandIn.waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        // the delayed tab selection, then a frame
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));

        System.out.println("title: " + ((TitleBar) activity.findViewById(R.id.title_bar)).getTitle());
        System.out.println("mode: " + (activity.findViewById(R.id.ll_local).getVisibility() == View.VISIBLE
                ? "local beauty" : "online beauty"));
        TabLayout tabs = activity.findViewById(R.id.size_tab);
        // Relies on the fragment list being in tab order, so the selected tab's index picks the
        // visible page.
        ViewGroup page = (ViewGroup) activity.getSupportFragmentManager().getFragments().get(tabs.getSelectedTabPosition()).getView();
        for (int i = 0; i < page.getChildCount(); i++) {
            TextView name = page.getChildAt(i).findViewById(2131231401);
            // The chosen spec is the row whose name text is opaque white.
            if (name.getCurrentTextColor() == 0xFFFFFFFF) {
                System.out.println("spec: " + name.getText() + " "
                        + ((TextView) page.getChildAt(i).findViewById(2131231400)).getText());
            }
        }
        // the colour row's panel is closed: each swatch is bound and drawn as the row would
        RecyclerView colours = activity.findViewById(R.id.rl_replace_bg);
        RecyclerView.Adapter adapter = colours.getAdapter();
        StringBuilder swatches = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder with view type 0 for each position, never attached to the list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(colours, 0);
            adapter.bindViewHolder(holder, i);
            int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
            holder.itemView.measure(size, size);
            holder.itemView.layout(0, 0, 100, 100);
            // Masking with 0xFFFFFF drops alpha, so the centre pixel prints as six hex digits.
            swatches.append(String.format(" #%06X", draw(holder.itemView).getPixel(50, 50) & 0xFFFFFF));
        }
        System.out.println("colours:" + swatches);
        // Keeps only the text after model= up to the next comma; if the tag string has no such
        // part, it prints unchanged.
        System.out.println("photo: " + String.valueOf(photo.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
                .replaceAll(".*model=([^,]*),.*", "$1")
                + (photo.getBackground() == null ? "" : String.format(" over background #%06X",
                ((BitmapDrawable) photo.getBackground()).getBitmap().getPixel(0, 0) & 0xFFFFFF)));

        // Rendering the decor view captures the whole window, not only the activity's content.
        View screen = activity.getWindow().getDecorView();
        File png = new File("target/making-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            draw(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static Bitmap draw(View view) {
        // Sizes are raised to at least 1 because createBitmap rejects zero; a view never laid out
        // gives a blank 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
