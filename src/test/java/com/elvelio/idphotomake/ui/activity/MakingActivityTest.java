package com.elvelio.idphotomake.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelio.idphotomake.R;
import com.elvelio.idphotomake.StandIn;
import com.elvelio.idphotomake.bean.SaveBean;
import com.elvelio.idphotomake.bean.TabContentBean;
import com.elvelio.idphotomake.weight.TitleBar;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The making screen against the photo-service stand-in; colours are those of stubs/server/specs.json. */
@RunWith(RobolectricTestRunner.class)
public class MakingActivityTest {
    private static final int BLUE = 0xFF438EDB;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int RED = 0xFFFF0000;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private List<String> sent;

    private MakingActivity open(int beautyVersion, boolean specService, TabContentBean spec) throws Exception {
        StandIn.start(beautyVersion, specService);
        sent = StandIn.record();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakingActivity.class)
                .putExtra("image_path", StandIn.photo(tmp.getRoot()));
        if (spec != null) {
            intent.putExtra("tab_content_bean", spec);
        }
        return Robolectric.buildActivity(MakingActivity.class, intent).setup().get();
    }

    private static TabContentBean spec(int specId, String typeId) {
        return new Gson().fromJson("{'id':'101','specId':" + specId + ",'specName':'一寸','typeId':'" + typeId + "','widthPx':295,"
                + "'heightPx':413,'widthMm':25,'heightMm':35,'background_Color':[{'color_name':'blue',"
                + "'start_color':4427483,'enc_color':4427483}]}", TabContentBean.class);
    }

    /** Waits until the image view shows a photo other than before and returns it. */
    private static Bitmap nextPhoto(ImageView view, Drawable before) throws InterruptedException {
        StandIn.waitUntil(() -> view.getDrawable() instanceof BitmapDrawable && view.getDrawable() != before);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Taps the view and waits until the image view shows a photo other than before the tap. */
    private static Bitmap tapForPhoto(View view, ImageView image) throws InterruptedException {
        Drawable before = image.getDrawable();
        tap(view);
        return nextPhoto(image, before);
    }

    private static int corner(Bitmap bitmap) {
        return bitmap.getPixel(2, 2);
    }

    /** Scaling may move a channel by a step or two. */
    private static void assertColor(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >>> shift & 0xFF) - (actual >>> shift & 0xFF)) <= 3);
        }
    }

    private static int backgroundColor(View view) {
        return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(0, 0);
    }

    private static void settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void tap(View view) {
        view.performClick();
        settle();
    }

    private static View row(RecyclerView list, int position) {
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String lastSent() {
        return sent.get(sent.size() - 1);
    }

    private static RecyclerView firstSizePage(MakingActivity activity) {
        return (RecyclerView) activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void withoutAPhotoTheScreenCloses() {
        assertTrue(Robolectric.buildActivity(MakingActivity.class).setup().get().isFinishing());
    }

    @Test
    public void onlineModeShowsTheCutOutOnTheFirstColour() throws Exception {
        MakingActivity activity = open(StandIn.ONLINE, true, null);
        assertColor(BLUE, corner(nextPhoto(activity.ivImg, null)));
        assertEquals(View.VISIBLE, activity.rlOnline.getVisibility());
        assertEquals(View.GONE, activity.llLocal.getVisibility());
        assertTrue(lastSent().startsWith("/api/cut_check_pic ") && lastSent().contains("\"spec_id\":1,"));
        assertEquals(3, activity.rlReplaceBg.getAdapter().getItemCount());
        assertEquals(List.of(), StandIn.READ_ON_UI_THREAD);
    }

    @Test
    public void localModeShowsTheCutOutOverTheBackgroundOfItsColour() throws Exception {
        MakingActivity activity = open(StandIn.LOCAL, true, null);
        assertColor(Color.TRANSPARENT, corner(nextPhoto(activity.ivImg, null)));
        assertEquals(View.VISIBLE, activity.llLocal.getVisibility());
        assertEquals(View.GONE, activity.rlOnline.getVisibility());
        assertTrue(lastSent().startsWith("/api/sdk_cut_pic "));
        assertColor(BLUE, backgroundColor(activity.ivImg));

        tap(activity.findViewById(2131231001));
        int requests = sent.size();
        tap(row(activity.rlReplaceBg, 2));
        assertColor(RED, backgroundColor(activity.ivImg));
        assertEquals(requests, sent.size());
    }

    @Test
    public void eachBottomButtonShowsItsPanelAlone() throws Exception {
        MakingActivity activity = open(StandIn.ONLINE, true, null);
        TitleBar titleBar = activity.findViewById(R.id.title_bar);
        View[] panels = {activity.sizeView, activity.replaceView, activity.skinView, activity.clothesView};
        int[] buttons = {2131231002, 2131231001, 2131231003, 2131231000};
        String[] titles = {"规格", "背景", "美颜", "服装"};
        for (int i = 0; i < buttons.length; i++) {
            tap(activity.findViewById(buttons[i]));
            assertEquals(titles[i], titleBar.getTitle().toString());
            for (int j = 0; j < panels.length; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, panels[j].getVisibility());
            }
        }
    }

    @Test
    public void choosingAnotherSpecReprocessesWithItsColours() throws Exception {
        MakingActivity activity = open(StandIn.ONLINE, true, null);
        Bitmap first = nextPhoto(activity.ivImg, null);
        Bitmap second = tapForPhoto(row(firstSizePage(activity), 1), activity.ivImg);
        assertColor(WHITE, corner(second));
        assertTrue(second.getHeight() * 1000 / second.getWidth() != first.getHeight() * 1000 / first.getWidth());
        assertTrue(lastSent().contains("\"spec_id\":2,"));
        assertEquals(4, activity.rlReplaceBg.getAdapter().getItemCount());
    }

    @Test
    public void onlineColourTapShowsThatColoursPhoto() throws Exception {
        MakingActivity activity = open(StandIn.ONLINE, true, null);
        nextPhoto(activity.ivImg, null);
        tap(activity.findViewById(2131231001));
        View swatch = row(activity.rlReplaceBg, 2);
        Bitmap drawn = Bitmap.createBitmap(swatch.getWidth(), swatch.getHeight(), Bitmap.Config.ARGB_8888);
        swatch.draw(new Canvas(drawn));
        assertColor(RED, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
        assertColor(RED, corner(tapForPhoto(swatch, activity.ivImg)));
    }

    @Test
    public void clothesGoThroughTheClothesRequestAndCancelClearsBothLists() throws Exception {
        MakingActivity activity = open(StandIn.ONLINE, true, null);
        nextPhoto(activity.ivImg, null);
        tap(activity.findViewById(2131231000));
        ArrayList<View> words = new ArrayList<>();
        activity.clothesView.findViewsWithText(words, "无", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, words.size());
        ImageView thumbnail = row(activity.rlWomen, 0).findViewById(2131230903);
        StandIn.waitUntil(() -> thumbnail.getDrawable() instanceof BitmapDrawable);

        Bitmap dressed = tapForPhoto(row(activity.rlWomen, 0), activity.ivImg);
        assertTrue(lastSent().startsWith("/api/cut_change_clothes ") && lastSent().contains("\"clothes\":\"applet_girl1\""));
        assertTrue(dressed.getPixel(dressed.getWidth() / 2, dressed.getHeight() - 3) != BLUE);
        assertColor(BLUE, backgroundColor(row(activity.rlWomen, 0)));

        tapForPhoto(row(activity.rlMen, 1), activity.ivImg);
        assertTrue(lastSent().contains("\"clothes\":\"applet_boy2\""));
        assertTrue(backgroundColor(row(activity.rlWomen, 0)) != BLUE);
        assertColor(BLUE, backgroundColor(row(activity.rlMen, 1)));

        tapForPhoto(activity.ivWomennoClothes, activity.ivImg);
        assertTrue(lastSent().startsWith("/api/cut_check_pic "));
        assertTrue(backgroundColor(row(activity.rlMen, 1)) != BLUE);
        assertEquals(List.of(), StandIn.READ_ON_UI_THREAD);
    }

    @Test
    public void onlineBeautyButtonReprocessesWithTheLevels() throws Exception {
        MakingActivity activity = open(StandIn.ONLINE, true, null);
        nextPhoto(activity.ivImg, null);
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        activity.seekbarMb.setProgress(350);
        activity.seekbarMp.setProgress(1000);
        activity.seekbarSl.setProgress(1);
        assertEquals("2级", activity.maxLevelmb.getText().toString());
        assertEquals("5级", activity.maxLevelmp.getText().toString());
        assertEquals("1级", activity.maxLevelsl.getText().toString());
        activity.seekbarSl.setProgress(0);
        assertEquals("0级", activity.maxLevelsl.getText().toString());
        // runs what each band change posted: online mode has no mode 1 result to beautify
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));

        tapForPhoto(activity.findViewById(2131230805), activity.ivImg);
        assertTrue(lastSent().contains("\"is_fair\":1,\"fair_level\":{\"smooth\":2.0,\"whiten\":5.0,\"thin\":0.0"));
        assertEquals(List.of(), crashes);
    }

    @Test
    public void localResultWithALevelRunsTheLocalBeautyPass() throws Exception {
        MakingActivity activity = open(StandIn.LOCAL, true, null);
        activity.seekbarMp1.setProgress(1000);
        assertEquals("5级", activity.maxLevelmp1.getText().toString());
        Bitmap plain = nextPhoto(activity.ivImg, null);
        int face = plain.getPixel(plain.getWidth() / 2, plain.getHeight() * 45 / 100);

        // the pass is posted 200 ms after the result
        Drawable before = activity.ivImg.getDrawable();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        Bitmap beautified = nextPhoto(activity.ivImg, before);
        int whitened = beautified.getPixel(beautified.getWidth() / 2, beautified.getHeight() * 45 / 100);
        assertTrue(Color.red(whitened) > Color.red(face) + 10 && Color.blue(whitened) > Color.blue(face) + 20);
        assertColor(Color.TRANSPARENT, corner(beautified));
    }

    @Test
    public void saveHandsTheResultsOverAndOnlyOnce() throws Exception {
        MakingActivity activity = open(StandIn.ONLINE, true, null);
        nextPhoto(activity.ivImg, null);
        ((TitleBar) activity.findViewById(R.id.title_bar)).getRightView().performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), intent.getComponent().getClassName());
        SaveBean saved = intent.getParcelableExtra("save_info");
        assertEquals(3, saved.getmImgList().size());
        assertEquals(1, saved.getmBean().getSpecId());

        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        assertColor(BLUE, corner(nextPhoto(save.findViewById(R.id.iv_photo), null)));
        assertEquals("一寸  295x413px | 25x35mm", save.<android.widget.TextView>findViewById(R.id.tv_spec).getText().toString());
        assertEquals(View.GONE, save.<TitleBar>findViewById(R.id.title_bar).getRightView().getVisibility());

        // back on the making screen, another spec shows its photo instead of saving again
        assertColor(WHITE, corner(tapForPhoto(row(firstSizePage(activity), 1), activity.ivImg)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void localSaveRequestsTheColourPhotosFirst() throws Exception {
        MakingActivity activity = open(StandIn.LOCAL, true, null);
        nextPhoto(activity.ivImg, null);
        ((TitleBar) activity.findViewById(R.id.title_bar)).getRightView().performClick();
        StandIn.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(lastSent().startsWith("/api/cut_check_pic "));
        SaveBean saved = shadowOf(activity).getNextStartedActivity().getParcelableExtra("save_info");
        assertEquals(3, saved.getmImgList().size());
    }

    @Test
    public void specServiceDownOrEmptyStillProcessesTheSpecFromTheExtras() throws Exception {
        MakingActivity activity = open(StandIn.ONLINE, false, spec(1, "1"));
        assertColor(BLUE, corner(nextPhoto(activity.ivImg, null)));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("service.idphoto.example"));

        HttpServer emptySpecService = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        emptySpecService.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        emptySpecService.start();
        try {
            activity = open(StandIn.ONLINE, false, spec(1, "1"));
            assertColor(BLUE, corner(nextPhoto(activity.ivImg, null)));
            assertEquals("规格为空", ShadowToast.getTextOfLatestToast());
        } finally {
            emptySpecService.stop(0);
        }
    }

    @Test
    public void aColourTheResultHasNoPhotoForKeepsTheShownPhoto() throws Exception {
        // the service's spec 3 has two colours; this copy of it offers three
        TabContentBean spec = spec(3, "2");
        spec.getBackground_Color().addAll(List.of(spec.getBackground_Color().get(0), spec.getBackground_Color().get(0)));
        MakingActivity activity = open(StandIn.ONLINE, true, spec);
        nextPhoto(activity.ivImg, null);
        Drawable shown = activity.ivImg.getDrawable();
        tap(activity.findViewById(2131231001));
        tap(row(activity.rlReplaceBg, 2));
        tap(activity.findViewById(2131230805));
        StandIn.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(activity.findViewById(2131231000));
        tap(row(activity.rlMen, 0));
        StandIn.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(lastSent().startsWith("/api/cut_change_clothes "));
        assertSame(shown, activity.ivImg.getDrawable());
    }

    @Test
    public void aSpecFromTheExtrasOpensItsCategoryAndItsServiceErrorShows() throws Exception {
        MakingActivity activity = open(StandIn.ONLINE, true, spec(99, "2"));
        StandIn.waitUntil(() -> "unknown spec_id 99".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertEquals(1, activity.sizeTab.getSelectedTabPosition());
        assertEquals(1, activity.sizePager.getCurrentItem());
    }
}
