/*
 * Exercises the wallpaper select screens, opened either by tapping a grid cell or with the same
 * bundle the grids send. It checks the floating menu and its set submenu, and setting the home,
 * lock or both wallpapers through WallpaperManager. It also checks saving into the Pictures folder
 * and sharing through a content provider. Swipe navigation is tested along with its limits at each
 * list's ends and its minimum distance. Native graphics mode gives real bitmaps, so the shown
 * image is compared with the decoded resource.
 */
package cyralia.com.vna.note10wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.mydatabase.DbWallpaper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectScreenTest {

    @Test
    public void selectScreenSetsSavesSharesAndSwipes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first tab's grid has this id, and its cell 1 holds wxx_b_02 and opens
        // SelectCutoutActivity.
        RecyclerView grid = main.findViewById(R.id.rcv_main_wallpaper_hole);
        Intent opened = WallpaperGridTest.tapCell(main, grid.findViewHolderForAdapterPosition(1).itemView);
        Activity select = Robolectric.buildActivity(SelectCutoutActivity.class, opened).setup().get();
        assertShows(select, R.drawable.wxx_b_02);

        click(select, R.id.fab_select);
        assertEquals(View.VISIBLE, select.findViewById(R.id.lnl_select_save).getVisibility());
        // While its menu is open, the main button shows img_select_off.
        assertEquals(R.drawable.img_select_off, shadowOf(((ImageView) select.findViewById(R.id.fab_select)).getDrawable()).getCreatedFromResId());
        WallpaperManager wallpapers = WallpaperManager.getInstance(select);
        // Each row is a button id plus whether the home id and the lock id should change (1 means
        // changed): home only, lock only, then both.
        int[][] targets = {{R.id.fab_select_set_home, 1, 0}, {R.id.fab_select_set_lock, 0, 1}, {R.id.fab_select_set_all, 1, 1}};
        for (int[] target : targets) {
            // The ids are read again before each click, so each row checks only the change its own
            // button made.
            int home = wallpapers.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
            int lock = wallpapers.getWallpaperId(WallpaperManager.FLAG_LOCK);
            click(select, R.id.fab_select_set);
            assertEquals(View.VISIBLE, select.findViewById(R.id.lnl_select_set_home).getVisibility());
            click(select, target[0]);
            // Choosing any target hides the set submenu again.
            assertEquals(View.INVISIBLE, select.findViewById(R.id.lnl_select_set_home).getVisibility());
            assertEquals(target[1] == 1, home != wallpapers.getWallpaperId(WallpaperManager.FLAG_SYSTEM));
            assertEquals(target[2] == 1, lock != wallpapers.getWallpaperId(WallpaperManager.FLAG_LOCK));
        }
        // The resource that was set must be the wallpaper on screen.
        assertTrue(wallpapers.hasResourceWallpaper(R.drawable.wxx_b_02));

        // Dragging from x 600 to 100 moves on to the next wallpaper, wxx_b_03, and the reverse
        // drag goes back.
        swipe(select, 600, 100);
        assertShows(select, R.drawable.wxx_b_03);
        swipe(select, 100, 600);
        assertShows(select, R.drawable.wxx_b_02);

        click(select, R.id.fab_select_save);
        // The save folder is SNoteWallpapers under the public Pictures directory, and the file
        // name is the drawable resource id plus .jpg.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/SNoteWallpapers");
        File saved = new File(folder, R.drawable.wxx_b_02 + ".jpg");
        assertNotNull(BitmapFactory.decodeStream(new FileInputStream(saved)));
        assertEquals("Wallpaper saved to: " + folder.getPath(), ShadowToast.getTextOfLatestToast());

        // Moves the public directory to the external storage root before sharing. The share Uri is
        // still expected to end with the saved file's name.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        click(select, R.id.fab_select_share);
        Intent chooser = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a Uri with the app's provider authority, and its last segment is the saved
        // file's name.
        assertEquals("cyralia.com.vna.note10wallpaper.provider", stream.getAuthority());
        assertEquals(saved.getName(), stream.getLastPathSegment());
    }

    @Test
    public void saveSaysSoWhenTheFileCannotBeWritten() throws Exception {
        DbWallpaper data = new DbWallpaper(Robolectric.buildActivity(MainActivity.class).setup().get());
        MainModel model = data.getAllWallpaperS().get(0);
        Activity select = open(SelectSActivity.class, model);
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/SNoteWallpapers");
        // A directory made at the file's own path makes the write fail, so saving must toast the
        // failure text.
        assertTrue(new File(folder, model.getImgMain() + ".jpg").mkdir());
        click(select, R.id.fab_select_save);
        assertEquals("Wallpaper could not be saved!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipesStopAtEachScreensEnds() throws Exception {
        DbWallpaper data = new DbWallpaper(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Each row holds the screen, its full list and the last wallpaper of that list.
        Object[][] screens = {
                {SelectCutoutActivity.class, data.getAllWallpaperCut(), R.drawable.wxx_b_24},
                {SelectSActivity.class, data.getAllWallpaperS(), R.drawable.wxx_a_36},
                {SelectHoleActivity.class, data.getAllWallpaperHole(), R.drawable.wxx_c_32},
        };
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked") List<MainModel> all = (List<MainModel>) screen[1];
            Class<? extends Activity> type = (Class<? extends Activity>) screen[0];

            Activity first = open(type, all.get(0));
            // A backward swipe on the first entry shows a toast and does not move.
            swipe(first, 100, 600);
            assertEquals("This is the first Wallpaper!", ShadowToast.getTextOfLatestToast());

            // Starting at the second to last entry, one forward swipe reaches the last with no
            // toast. A second forward swipe shows a toast and stays on the last entry.
            Activity nearEnd = open(type, all.get(all.size() - 2));
            // Cleared so that the null check sees only toasts from the next swipe, not the one
            // left by the first screen.
            ShadowToast.reset();
            swipe(nearEnd, 600, 100);
            assertShows(nearEnd, (Integer) screen[2]);
            assertNull(ShadowToast.getTextOfLatestToast());
            swipe(nearEnd, 600, 100);
            assertEquals("This is the last Wallpaper!", ShadowToast.getTextOfLatestToast());
            assertShows(nearEnd, (Integer) screen[2]);
        }
    }

    @Test
    public void movesOf150PixelsOrLessAreNotSwipes() throws Exception {
        DbWallpaper data = new DbWallpaper(Robolectric.buildActivity(MainActivity.class).setup().get());
        Activity select = open(SelectSActivity.class, data.getAllWallpaperS().get(1));
        // Moves of 150 px each way (400 to 250 and 250 to 400) must leave wxx_a_02 on screen with
        // no toast.
        swipe(select, 400, 250);
        swipe(select, 250, 400);
        assertShows(select, R.drawable.wxx_a_02);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setMenuClosesWithTheMainMenu() {
        DbWallpaper data = new DbWallpaper(Robolectric.buildActivity(MainActivity.class).setup().get());
        Activity select = open(SelectHoleActivity.class, data.getAllWallpaperHole().get(0));
        click(select, R.id.fab_select);
        click(select, R.id.fab_select_set);
        // Closing the main menu while the set submenu is open must hide both. Reopening the main
        // menu and tapping set shows the submenu again.
        click(select, R.id.fab_select);
        assertEquals(View.INVISIBLE, select.findViewById(R.id.lnl_select_set_home).getVisibility());
        assertEquals(View.INVISIBLE, select.findViewById(R.id.lnl_select_set).getVisibility());

        click(select, R.id.fab_select);
        click(select, R.id.fab_select_set);
        assertEquals(View.VISIBLE, select.findViewById(R.id.lnl_select_set_home).getVisibility());
    }

    /** Opens a select screen the way the grids do. */
    private static Activity open(Class<? extends Activity> type, MainModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("vna_obj", model);
        // Uses the same keys as the grids: the model goes under vna_obj in a bundle stored under
        // vna_data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("vna_data", bundle);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper so that anything the click posted runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void swipe(Activity activity, float fromX, float toX) {
        View layout = activity.findViewById(R.id.layout_set);
        // A down event and an up event 10 ms apart at y 50. The tests vary only the x positions.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    private static void assertShows(Activity activity, int wallpaper) throws InterruptedException {
        Bitmap shown = WallpaperGridTest.waitForPicasso((ImageView) activity.findViewById(R.id.img_select));
        Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), wallpaper);
        // Only the centre pixels are compared, which still works when the shown bitmap and the
        // decoded resource differ in size.
        assertEquals(expected.getPixel(expected.getWidth() / 2, expected.getHeight() / 2),
                shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
