/*
 * Checks the main screen's three tabs. Each table is filled once on first start, and each grid
 * lists its rows with spacing, rounded cells and a banner frame that hides when offline. Tapping a
 * cell must open that tab's select screen with the row's model. The cell-tap and Picasso-wait
 * helpers here are also used by SelectScreenTest.
 */
package cyralia.com.vna.note10wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.mydatabase.DbWallpaper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperGridTest {

    /** Per tab: its grid and banner ids, its select screen, its second wallpaper and its size. */
    private static final Object[][] TABS = {
            {R.id.rcv_main_wallpaper_hole, R.id.frm_main_ads_hole, SelectCutoutActivity.class, R.drawable.wxx_b_02, 24},
            {R.id.rcv_main_wallpaper_origin, R.id.frm_main_ads_origin, SelectSActivity.class, R.drawable.wxx_a_02, 36},
            {R.id.rcv_main_wallpaper_hole, R.id.frm_main_ads_hole, SelectHoleActivity.class, R.drawable.wxx_c_02, 32},
    };

    @Test
    public void eachTabFillsItsTableOnceAndOpensItsSelectScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DbWallpaper data = new DbWallpaper(activity);
        // A second MainActivity is built so that the counts below show a second start adds no
        // rows.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(24, data.countWallpaperCut());
        assertEquals(36, data.countWallpaperS());
        assertEquals(32, data.countWallpaperHole());

        for (int tab = 0; tab < 3; tab++) {
            View page = page(activity, tab);
            RecyclerView grid = page.findViewById((Integer) TABS[tab][0]);
            assertEquals(TABS[tab][4], grid.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, page.findViewById((Integer) TABS[tab][1]).getVisibility());

            View cell = grid.findViewHolderForAdapterPosition(1).itemView;
            // The left decoration must equal main_spacing_common, the space set around each cell.
            assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.main_spacing_common),
                    grid.getLayoutManager().getLeftDecorationWidth(cell));
            Bitmap shown = waitForPicasso((ImageView) cell.findViewById(R.id.img_cell_wallpaper));
            // Shifting right by 24 gives the alpha byte of an ARGB pixel. The corner must be fully
            // transparent (0) and the centre opaque (0xFF), which shows the rounded corners.
            assertEquals(0, shown.getPixel(0, 0) >>> 24);
            assertEquals(0xFF, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) >>> 24);

            Intent select = tapCell(activity, cell);
            assertEquals(((Class<?>) TABS[tab][2]).getName(), select.getComponent().getClassName());
            MainModel model = (MainModel) select.getBundleExtra("vna_data").getSerializable("vna_obj");
            // The second cell carries id 2, because table ids count up from 1.
            assertEquals(2, model.getIdMain());
            assertEquals(TABS[tab][3], model.getImgMain());
        }
    }

    @Test
    public void bannerFrameIsGoneOffline() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the banner check fails, so every tab's banner frame must be GONE.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int tab = 0; tab < 3; tab++) {
            assertEquals(View.GONE, page(activity, tab).findViewById((Integer) TABS[tab][1]).getVisibility());
        }
    }

    private static View page(MainActivity activity, int tab) {
        // Idles first so the pager has built its pages. instantiateItem then gives the tab's
        // fragment, whose view holds the grid.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.viewpager_main);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
    }

    /** Taps a grid cell and returns the select screen it starts, past the permission request. */
    static Intent tapCell(MainActivity activity, View cell) {
        cell.performClick();
        Intent select = shadowOf(activity).getNextStartedActivity();
        while (select.getComponent() == null) select = shadowOf(activity).getNextStartedActivity();
        return select;
    }

    /** Picasso decodes on its own thread and hands the result to the main looper. */
    static Bitmap waitForPicasso(ImageView view) throws InterruptedException {
        // Runs up to 200 rounds of 20 ms real sleep plus 50 ms of looper time. This gives
        // Picasso's background decode real time to finish and runs its delivery on the main
        // looper.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(view.getDrawable());
        // The image view is expected to hold a BitmapDrawable once Picasso has set it.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
