/*
 * Hosts the main screen: a custom action bar, a left-side ResideMenu and a ViewPager of wallpaper
 * tabs, along with links for rating the app and for more apps. onCreate requests storage
 * permissions and then builds the bar, the menu and the tabs before it wires the bar widgets. Menu
 * items share one click handler in onClick, the bar icon opens the menu, and onMenuListener swaps
 * the icon as the menu opens and closes. Back never leaves directly; it shows a rate dialog, and
 * both of that dialog's buttons send the task to the background.
 */
package cyralia.com.vna.note10wallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;

import cyralia.com.vna.adapter.FragmentAdapter;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.VariableCommon;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private View mViewBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Order matters. onActionBarCustom sets mViewBar and onSetupResideMenu sets mActivity.
        // onGetForWidget reads both, and onEventForWidget needs mImgBarMenu from onGetForWidget.
        onCheckPermission();    //CHECK PERMISSION
        onActionBarCustom();
        onSetupResideMenu();
        onLoadTab();

        onGetForWidget();
        onEventForWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the activity; the user leaves through the
        // dialog's buttons instead.
        onShowRate();
    }

    @Override
    public void onClick(View v) {
        // Items are matched by identity against the four fields set in onSetupResideMenu; any
        // other view falls through with no action.
        if(v == mItemHome) {
            mResideMenu.closeMenu();
        } else if(v == mItemRate) {
            onRateForApp();
        } else if(v == mItemMore) {
            onMoreApp();
        } else if(v == mItemExit) {
            // Exit moves the whole task behind other apps instead of finishing it, so the app
            // comes back to the same state.
            moveTaskToBack(true);
        }
    }

    private PagerTabStrip mPagerTab;
    private ViewPager mViewPagerMain;
    private FragmentAdapter mFrgAdapter;

    private ImageView mImgBarMenu;
    private TextView mTxtBarApp;

    private ResideMenu mResideMenu;
    private ResideMenuItem mItemHome, mItemRate, mItemMore, mItemExit;
    private Activity mActivity;

    private void onActionBarCustom() {
        // The custom_action_bar layout replaces the default title, and mViewBar keeps it so that
        // onGetForWidget can find the menu icon and the title inside it.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar);
        mViewBar = getSupportActionBar().getCustomView();
    }

    private void onSetupResideMenu() {
        mActivity = this;
        mResideMenu = new ResideMenu(this);
        mResideMenu.setBackground(R.drawable.menu_background);
        mResideMenu.attachToActivity(this);
        mResideMenu.setMenuListener(onMenuListener);
        mResideMenu.setScaleValue(0.6f);

        mItemHome = new ResideMenuItem(mActivity, R.drawable.img_home, "Home");
        mItemRate = new ResideMenuItem(mActivity, R.drawable.img_rate, "Rate");
        mItemMore = new ResideMenuItem(mActivity, R.drawable.img_more, "More");
        mItemExit = new ResideMenuItem(mActivity, R.drawable.img_exit, "Exit");

        mItemHome.setOnClickListener(this);
        mItemRate.setOnClickListener(this);
        mItemMore.setOnClickListener(this);
        mItemExit.setOnClickListener(this);

        // All four items go on the left side, which is the side the bar icon opens.
        mResideMenu.addMenuItem(mItemHome,  ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemRate,  ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemMore,  ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemExit,  ResideMenu.DIRECTION_LEFT);

        // Swipe opening is off in both directions, so the menu opens only from the bar icon.
        mResideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        mResideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
    }

    private Typeface mTypeFontBase;
    private Typeface mTypeRoboto;

    private FunctionCommon mFunctionCommon;

    private void onGetForWidget() {
        // The fonts are loaded once here and reused by onShowRate, so the rate dialog depends on
        // this having run.
        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf");
        mTypeRoboto = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto.ttf");

        mImgBarMenu = mViewBar.findViewById(R.id.img_bar_menu);
        mTxtBarApp = mViewBar.findViewById(R.id.txt_bar_app);
        mTxtBarApp.setTypeface(mTypeFontBase);

        mFunctionCommon = new FunctionCommon(mActivity);
    }

    private void onEventForWidget() {
        mImgBarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap on the bar icon also asks FunctionCommon for an interstitial, not only
                // the first tap.
                mResideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
                mFunctionCommon.onShowInterstitial();
            }
        });
    }

    private void onCheckPermission() {
        // The request is made only on API 21 and above. It asks for read and write together when
        // either one is missing, and onCreate carries on without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!hasReadPermissions() || !hasWritePermissions()) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, VariableCommon.REQUEST_PERMISSION);
            }
        }
    }

    private boolean hasReadPermissions() {
        return ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasWritePermissions() {
        return ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Keeps the bar icon in step with the menu, showing img_menu_off while it is open and
     * img_menu_on while it is closed. mImgBarMenu is set in onCreate before any menu event can
     * fire.
     */
    private ResideMenu.OnMenuListener onMenuListener = new ResideMenu.OnMenuListener() {
        @Override
        public void openMenu() {
            mImgBarMenu.setImageResource(R.drawable.img_menu_off);
        }

        @Override
        public void closeMenu() {
            mImgBarMenu.setImageResource(R.drawable.img_menu_on);
        }
    };

    private void onShowRate() {
        final Dialog dialog = new Dialog(this);
        // The transparent window background leaves only the layout's own shape visible. The title
        // feature is dropped before setContentView, because window features must be requested
        // before content is set.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_app);
        // Setting the animation on the live attributes before show makes my_dialog_anim apply when
        // the dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.my_dialog_anim;
        TextView mTxtRateTitle = dialog.findViewById(R.id.txt_rate_title);
        TextView mTxtRateContent = dialog.findViewById(R.id.txt_rate_content);
        Button mBtnRateOk = dialog.findViewById(R.id.btn_rate_ok);
        Button mBtnRateLater = dialog.findViewById(R.id.btn_rate_later);

        mTxtRateTitle.setTypeface(mTypeFontBase);

        mTxtRateContent.setTypeface(mTypeRoboto);
        mBtnRateOk.setTypeface(mTypeRoboto);
        mBtnRateLater.setTypeface(mTypeRoboto);

        mTxtRateContent.setMovementMethod(new ScrollingMovementMethod());
        mTxtRateContent.setText("If you feel this app interesting and well-experienced, please rate us 5 stars for supporting us!\nFrom dev team with love :)");

        mBtnRateOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is opened first; the dialog is then dismissed and the task moved back,
                // leaving the store page in front.
                onRateForApp();
                dialog.dismiss();
                moveTaskToBack(true);
            }
        });
        mBtnRateLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later also leaves the app, so either button ends the Back press with the task in
                // the background.
                dialog.dismiss();
                moveTaskToBack(true);
            }
        });

        dialog.show();
    }

    private void onRateForApp() {
        // The market scheme targets an installed store app, and the package name makes the page
        // point at this app.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // When no app handles the market scheme, the same details page is opened as a web
            // address instead.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    private void onMoreApp() {
        // Opens the developer's store listing in whichever app handles web links; unlike
        // onRateForApp, there is no fallback if none does.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio")));
    }

    private void onLoadTab() {
        mViewPagerMain = findViewById(R.id.viewpager_main);
        mPagerTab = findViewById(R.id.tab_main_layout);

        mPagerTab.setTextColor(Color.parseColor("#FFFFFF"));
        mPagerTab.setTabIndicatorColor(Color.parseColor("#02a44f"));
        mPagerTab.setPadding(0, 0, 0, 10);
        // Padding is given in raw pixels, while the tab text size is given in dp.
        mPagerTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);

        mFrgAdapter = new FragmentAdapter(getSupportFragmentManager(), 3);
        mViewPagerMain.setAdapter(mFrgAdapter);
        // A limit of 3 keeps up to three pages on each side of the current one alive. Swiping
        // between tabs therefore does not rerun each fragment's onCreateView, which reloads its
        // database rows and its banner.
        mViewPagerMain.setOffscreenPageLimit(3);
    }
}
