/*
 * Drives a MainActivity built by Robolectric through its startup permission request, its custom
 * action bar and three-tab pager, the side menu opened from the bar icon, and the rate dialog
 * shown on back. Store links are checked through the intents the activity starts. The market link
 * is expected first, and the web page when only that page has an activity to take it. The helpers
 * drain recorded starts, open the dialog, read the bar icon's resource and find menu rows by their
 * text.
 */
package cyralia.com.vna.note10wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The store address that both the Rate item and the dialog's OK button are expected to open.
     */
    private static final String STORE = "market://details?id=cyralia.com.vna.note10wallpaper";

    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh activity.
     */
    private final MainActivity mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void mainScreenAsksPermissionsAndShowsBarAndThreeTabs() {
        ShadowActivity.PermissionsRequest request = shadowOf(mActivity).getLastRequestedPermission();
        // Code 2022 with both storage permissions, in this order, is what the screen must request
        // as it starts.
        assertEquals(2022, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        View bar = mActivity.getSupportActionBar().getCustomView();
        // menuIcon reports the resource the bar icon was created from: img_menu_on while the menu
        // is closed.
        assertEquals(R.drawable.img_menu_on, menuIcon());
        assertEquals(mActivity.getString(R.string.app_name),
                ((TextView) bar.findViewById(R.id.txt_bar_app)).getText().toString());

        PagerAdapter adapter = ((ViewPager) mActivity.findViewById(R.id.viewpager_main)).getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("Note 22 Wallpapers", adapter.getPageTitle(0));
        assertEquals("S22 Wallpapers", adapter.getPageTitle(1));
        assertEquals("Hole Punch", adapter.getPageTitle(2));
    }

    @Test
    public void sideMenuOpensFromBarIconAndItsItemsWork() {
        View barIcon = mActivity.getSupportActionBar().getCustomView().findViewById(R.id.img_bar_menu);
        barIcon.performClick();
        View content = mActivity.findViewById(R.id.viewpager_main);
        while (content.getParent() != mActivity.getWindow().getDecorView()) content = (View) content.getParent();
        View home = menuItem("Home"), rate = menuItem("Rate"), more = menuItem("More"), exit = menuItem("Exit");
        for (View item : new View[]{home, rate, more, exit}) assertTrue(item.isShown());
        // The open menu shrinks the content to 0.6 and flips the bar icon to img_menu_off.
        assertEquals(0.6f, content.getScaleX(), 0.001f);
        assertEquals(R.drawable.img_menu_off, menuIcon());

        // Home only closes the menu: its items are hidden, the scale returns to 1 and the icon
        // goes back to on.
        home.performClick();
        assertFalse(home.isShown());
        assertEquals(1f, content.getScaleX(), 0.001f);
        assertEquals(R.drawable.img_menu_on, menuIcon());

        barIcon.performClick();
        // Drains the startup permission request so that the next started intent read is the one
        // from Rate.
        clearStartedActivities(mActivity);
        rate.performClick();
        assertEquals(Uri.parse(STORE), shadowOf(mActivity).getNextStartedActivity().getData());
        more.performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example Studio",
                shadowOf(mActivity).getNextStartedActivity().getDataString());
        // Exit is checked through the task being moved to the back, which must still be false
        // before the click.
        assertFalse(shadowOf(mActivity).isTaskMovedToBack());
        exit.performClick();
        assertTrue(shadowOf(mActivity).isTaskMovedToBack());
    }

    @Test
    public void backShowsRateDialogWhoseOkOpensTheStoreAndLaterDoesNot() {
        // Each button gets a new activity, so the dialog, recorded starts and moved-to-back flag
        // of one pass cannot leak into the other.
        for (int button : new int[]{R.id.btn_rate_later, R.id.btn_rate_ok}) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog dialog = showRateDialog(activity);
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            assertTrue(shadowOf(activity).isTaskMovedToBack());
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Either button closes the dialog and moves the task back. Only OK also starts the
            // store intent, and Later starts nothing.
            assertEquals(button == R.id.btn_rate_ok ? Uri.parse(STORE) : null, started == null ? null : started.getData());
        }
    }

    @Test
    public void rateFallsBackToTheWebPageWhenNoStoreAppTakesIt() {
        String web = "http://play.google.com/store/apps/details?id=cyralia.com.vna.note10wallpaper";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(mActivity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checkActivities on, starting an intent that nothing resolves fails. Only the http
        // page has a resolver here, so the market link cannot start and the screen must fall back
        // to the web address.
        shadowOf(mActivity.getApplication()).checkActivities(true);

        showRateDialog(mActivity).findViewById(R.id.btn_rate_ok).performClick();
        assertEquals(web, shadowOf(mActivity).getNextStartedActivity().getDataString());
    }

    /** Drops the permission request that the screen starts with. */
    private static void clearStartedActivities(MainActivity activity) {
        // The empty body is intended: each getNextStartedActivity call removes one recorded
        // intent, so the loop runs until none is left.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    private static Dialog showRateDialog(MainActivity activity) {
        clearStartedActivities(activity);
        // Back on the main screen must show the rate dialog, which is read as the latest dialog
        // Robolectric recorded.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private int menuIcon() {
        ImageView icon = mActivity.getSupportActionBar().getCustomView().findViewById(R.id.img_bar_menu);
        // Icons are compared by the resource id each drawable was created from, not by their
        // pixels.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The clickable menu row that shows this title. */
    private View menuItem(String title) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window, because the menu rows are attached to the decor view rather
        // than to the activity layout.
        mActivity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // The label's parent is returned because the row, not the text view, is the clickable
            // part. The first match whose parent is clickable is the one used.
            if (((View) view.getParent()).isClickable()) return (View) view.getParent();
        }
        throw new AssertionError("no menu item " + title);
    }
}
