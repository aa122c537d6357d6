/*
 * Shows one wallpaper image full-width and lets the user step through a list of wallpapers with
 * horizontal swipes, then set, save or share the one on screen. onCreate reads the chosen
 * MainModel from the intent and derives its list position, builds the list and widgets, then draws
 * that position with Picasso. indexWallpaper and mWallpaperModel always move together in the swipe
 * handler, so the set, save and share actions act on the image currently shown. Two boolean flags
 * track a two-level floating-button menu that onClick opens and closes. Interstitial ads are
 * requested from FunctionCommon at several of these steps.
 */
package cyralia.com.vna.note10wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.mydatabase.DbWallpaper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A single onClick serves all seven floating buttons, which is why the activity itself is the
 * listener.
 */
public class SelectCutoutActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView mImgSelect;
    private FloatingActionButton mFabSelect, mFabSet, mFabShare, mFabSave;
    private LinearLayout mLnlSet, mLnlShare, mLnlSave;
    private TextView mTxtSet, mTxtShare, mTxtSave;
    private FloatingActionButton mFabHome, mFabLock, mFabAll;
    private LinearLayout mLnlHome, mLnlLock, mLnlAll;
    private TextView mTxtHome, mTxtLock, mTxtAll;
    private CoordinatorLayout mCoorLayout;

    /**
     * mSelectOnOff is true while the set/share/save row is shown. mSetOnOff is true while the
     * home/lock/all row is shown. The inner row can only be open while the outer one is.
     */
    private boolean mSelectOnOff, mSetOnOff;
    private Typeface mTypeFontBase;

    private MainModel mWallpaperModel;
    private ArrayList<MainModel> mArrWallpapers;
    private FunctionCommon mFunctionCommon;
    private DbWallpaper mData;
    private Activity mActivity;
    /**
     * Position in mArrWallpapers of the wallpaper on screen. It starts at idMain minus one, so the
     * list must be ordered by id starting at 1.
     */
    private int indexWallpaper;
    /**
     * Only used in the save toast text. onDownloadWallpaper rebuilds the same folder path itself.
     */
    private File filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three calls must stay in this order: onEventForWidget draws indexWallpaper from
        // mArrWallpapers, using mActivity and views set by the two earlier calls.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);

        // Get wallpaper model
        onGetIntentInit();

        // Get widget for activity
        onGetWidget();

        // Initialize for ui and event
        onEventForWidget();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void onGetIntentInit() {
        // The caller must put a Bundle under VNA_DATA holding a MainModel under VNA_OBJ. If either
        // is missing, this line or the next fails with a null dereference.
        Bundle mBundle = getIntent().getBundleExtra(VariableCommon.VNA_DATA);
        mWallpaperModel = (MainModel) mBundle.getSerializable(VariableCommon.VNA_OBJ);
        // For example, idMain 5 gives index 4, the fifth entry of the list.
        indexWallpaper = mWallpaperModel.getIdMain()-1;
    }

    /**
     * The wallpapers this screen moves through. SelectHoleActivity overrides it with its own table.
     */
    protected ArrayList<MainModel> onGetWallpapers(DbWallpaper data) {
        return data.getAllWallpaperCut();
    }

    /**
     * Index of the last wallpaper: a right-to-left swipe there only shows the "last" toast.
     */
    protected int onGetEndIndex() {
        return VariableCommon.END_CUT;
    }

    private void onGetWidget() {
        // Lets the window extend past the screen decorations so the image can draw behind the
        // system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mSelectOnOff = false;
        mSetOnOff = false;

        mActivity = this;
        mFunctionCommon = new FunctionCommon(mActivity);
        mData = new DbWallpaper(this);
        // Goes through the overridable hook, so a subclass swaps the whole list here before any
        // image is drawn.
        mArrWallpapers = onGetWallpapers(mData);

        // The folder name is plain string concatenation of the Pictures directory name and
        // FOLDER_SAVE, so any separator has to come from FOLDER_SAVE.
        filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + VariableCommon.FOLDER_SAVE);
        // Loaded once and shared by the six button labels below.
        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf");

        mImgSelect = findViewById(R.id.img_select);
        mFabSelect = findViewById(R.id.fab_select);
        mFabSet = findViewById(R.id.fab_select_set);
        mFabShare = findViewById(R.id.fab_select_share);
        mFabSave = findViewById(R.id.fab_select_save);
        mLnlSet = findViewById(R.id.lnl_select_set);
        mLnlShare = findViewById(R.id.lnl_select_share);
        mLnlSave = findViewById(R.id.lnl_select_save);
        mTxtSet = findViewById(R.id.txt_select_set);
        mTxtShare = findViewById(R.id.txt_select_share);
        mTxtSave = findViewById(R.id.txt_select_save);
        mFabHome = findViewById(R.id.fab_select_set_home);
        mFabLock = findViewById(R.id.fab_select_set_lock);
        mFabAll = findViewById(R.id.fab_select_set_all);
        mLnlHome = findViewById(R.id.lnl_select_set_home);
        mLnlLock = findViewById(R.id.lnl_select_set_lock);
        mLnlAll = findViewById(R.id.lnl_select_set_all);
        mTxtHome = findViewById(R.id.txt_select_set_home);
        mTxtLock = findViewById(R.id.txt_select_set_lock);
        mTxtAll = findViewById(R.id.txt_select_set_all);
        mCoorLayout = findViewById(R.id.layout_set);
    }

    private void onEventForWidget() {
        mTxtSet.setTypeface(mTypeFontBase);
        mTxtShare.setTypeface(mTypeFontBase);
        mTxtSave.setTypeface(mTypeFontBase);
        mTxtHome.setTypeface(mTypeFontBase);
        mTxtLock.setTypeface(mTypeFontBase);
        mTxtAll.setTypeface(mTypeFontBase);

        onSetImage(indexWallpaper);

        mFabSelect.setOnClickListener(this);
        mFabSet.setOnClickListener(this);
        mFabShare.setOnClickListener(this);
        mFabSave.setOnClickListener(this);
        mFabHome.setOnClickListener(this);
        mFabLock.setOnClickListener(this);
        mFabAll.setOnClickListener(this);

        // The view given to the constructor is replaced by the touched view on every event, which
        // here is the same layout.
        SwipeListener swipeListener = new SwipeListener(mCoorLayout);
        mCoorLayout.setOnTouchListener(swipeListener);
    }

    private void onSetImage(int index) {
        int iDisplayWidth, iDisplayHeight;
        iDisplayWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        // Integer arithmetic for a 10:21 box. For example, a width of 1080 gives 1080*21/10 =
        // 2268. centerCrop then trims the image to fill exactly that size.
        iDisplayHeight = iDisplayWidth*21/10;

        // getImgMain is a drawable resource id. The same int is given to
        // WallpaperManager.setResource and BitmapFactory.decodeResource below.
        Picasso.with(mActivity).load(mArrWallpapers.get(index).getImgMain()).centerCrop().resize(iDisplayWidth, iDisplayHeight).
                into(mImgSelect);
    }

    private void onShowFabSub() {
        mFabSet.show();
        mFabShare.show();
        mFabSave.show();

        mLnlSet.setVisibility(View.VISIBLE);
        mLnlShare.setVisibility(View.VISIBLE);
        mLnlSave.setVisibility(View.VISIBLE);

        // The select button's icon shows the "off" image while the menu is open and the "on" image
        // while it is closed.
        mFabSelect.setImageResource(R.drawable.img_select_off);
    }

    private void onHideFabSub() {
        mFabSet.hide();
        mFabShare.hide();
        mFabSave.hide();

        mLnlSet.setVisibility(View.INVISIBLE);
        mLnlShare.setVisibility(View.INVISIBLE);
        mLnlSave.setVisibility(View.INVISIBLE);

        mFabSelect.setImageResource(R.drawable.img_select_on);

        // Closing the outer row also closes the inner one and clears its flag, so the next Set tap
        // opens it again instead of trying to close it.
        onHideFabSubSet();
        mSetOnOff = false;
    }

    @SuppressLint("RestrictedApi")
    private void onShowFabSubSet() {
        // Home, lock and both are only offered from API 24, where WallpaperManager accepts the
        // FLAG_SYSTEM and FLAG_LOCK targets. Older devices get the home button alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mFabHome.show();
            mFabLock.show();
            mFabAll.show();

            mLnlHome.setVisibility(View.VISIBLE);
            mLnlLock.setVisibility(View.VISIBLE);
            mLnlAll.setVisibility(View.VISIBLE);
        } else {
            mFabHome.show();
            mFabHome.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("RestrictedApi")
    private void onHideFabSubSet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mFabHome.hide();
            mFabLock.hide();
            mFabAll.hide();

            mLnlHome.setVisibility(View.INVISIBLE);
            mLnlLock.setVisibility(View.INVISIBLE);
            mLnlAll.setVisibility(View.INVISIBLE);
        } else {
            mFabHome.hide();
            mFabHome.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference against the stored fields, not by view id.
        if (v == mFabSelect) {
            if (!mSelectOnOff) {
                onShowFabSub();

                mSelectOnOff = true;
            } else {
                onHideFabSub();

                mSelectOnOff = false;
            }

            // Show ads interstitial
            mFunctionCommon.onShowInterstitial();
        } else if (v == mFabSet) {
            if (!mSetOnOff) {
                // Show fab sub set
                onShowFabSubSet();

                mSetOnOff = true;
            } else {
                onHideFabSubSet();

                mSetOnOff = false;
            }
        } else if (v == mFabShare) {
            onShareWallpaper();
        } else if (v == mFabSave) {
            Toast.makeText(mActivity,
                    onDownloadWallpaper() ? "Wallpaper saved to: " + filePath.getPath() : "Wallpaper could not be saved!",
                    Toast.LENGTH_LONG).show();
        } else if (v == mFabHome) {
            // Codes 1, 2 and 3 mean home, lock and both. After a choice only the inner row closes,
            // and the outer row stays open.
            onSetWallpaperFromUser(1);

            onHideFabSubSet();
            mSetOnOff = false;
        } else if (v == mFabLock) {
            onSetWallpaperFromUser(2);

            onHideFabSubSet();
            mSetOnOff = false;
        } else if (v == mFabAll) {
            onSetWallpaperFromUser(3);

            onHideFabSubSet();
            mSetOnOff = false;
        }
    }

    private void onSetWallpaperFromUser(int typeSet) {
        WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Any typeSet other than 1 to 3 sets nothing, but the ad below is still requested.
                switch (typeSet) {
                    case 1: {
                        mWallpaperManager.setResource(mWallpaperModel.getImgMain(), WallpaperManager.FLAG_SYSTEM);
                        break;
                    }
                    case 2: {
                        mWallpaperManager.setResource(mWallpaperModel.getImgMain(), WallpaperManager.FLAG_LOCK);
                        break;
                    }
                    case 3: {
                        mWallpaperManager.setResource(mWallpaperModel.getImgMain(), WallpaperManager.FLAG_SYSTEM);
                        // Two separate calls. If the first throws IOException, the lock screen is
                        // not attempted.
                        mWallpaperManager.setResource(mWallpaperModel.getImgMain(), WallpaperManager.FLAG_LOCK);
                        break;
                    }
                    default:
                        break;
                }
            } else {
                // Before API 24 typeSet is ignored and the single-target call is used. Only the
                // home button is reachable there.
                mWallpaperManager.setResource(mWallpaperModel.getImgMain());
            }
        } catch (IOException e){
            e.printStackTrace();
            Toast.makeText(mActivity, "Wallpaper could not be set!", Toast.LENGTH_LONG).show();
        }

        // Show ads interstitial
        mFunctionCommon.onShowInterstitial();
    }

    private boolean onDownloadWallpaper() {
        // Decodes the full drawable into memory at its resource density before it is written out.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), mWallpaperModel.getImgMain());
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + VariableCommon.FOLDER_SAVE);
        // The result of mkdirs is not checked. A folder that cannot be created shows up as
        // FileNotFoundException below, which returns false.
        if(!path.exists())
            path.mkdirs();

        // The file is named after the resource id number, so saving the same wallpaper twice
        // overwrites the one file.
        File imageFile = new File(path, mWallpaperModel.getImgMain() + ".jpg");
        FileOutputStream outStream;
        try {
            outStream = new FileOutputStream(imageFile);
            // JPEG at quality 100. The resulting file is what the save toast points to.
            bm.compress(Bitmap.CompressFormat.JPEG,100, outStream);
            outStream.flush();
            outStream.close();
        } catch(FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void onShareWallpaper() {
        Intent mIntentShare = new Intent(Intent.ACTION_SEND);
        mIntentShare.setType("image/jpg");
        mIntentShare.putExtra(Intent.EXTRA_SUBJECT, "Application: ");

        // Writes the same file that save does, so sharing also leaves a copy in the Pictures
        // folder.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), mWallpaperModel.getImgMain());
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + VariableCommon.FOLDER_SAVE);
        if(!path.exists())
            path.mkdirs();

        File imageFile = new File(path, mWallpaperModel.getImgMain() + ".jpg");
        FileOutputStream outStream;
        try {
            outStream = new FileOutputStream(imageFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch(FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "Wallpaper could not be shared!", Toast.LENGTH_LONG).show();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "Wallpaper could not be shared!", Toast.LENGTH_LONG).show();
            return;
        }

        // The authority is the package name plus ".provider". It must match a FileProvider
        // registered for the app whose paths cover this folder, or getUriForFile throws
        // IllegalArgumentException.
        Uri imgUri = FileProvider.getUriForFile(
                this, getApplicationContext().getPackageName()+".provider",imageFile);
        mIntentShare.putExtra(Intent.EXTRA_STREAM, imgUri);
        // Grants the receiving app read access to the content URI, since it cannot open the file
        // path directly.
        mIntentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(mIntentShare, "Share via"));
    }

    /**
     * Non-static inner class, so it reads and updates the activity's indexWallpaper,
     * mWallpaperModel and mArrWallpapers directly.
     */
    public class SwipeListener implements View.OnTouchListener {
        View v;
        float x1, x2;
        /**
         * Compared against raw getX values, so the threshold is in pixels, not density-independent
         * units.
         */
        private static final int MIN_DISTANCE = 150;

        //Constructor
        public SwipeListener(View v){
            this.v = v;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            this.v = v;
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // The down position is kept until the matching up event. No movement events
                    // are examined between them.
                    x1 = event.getX();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    x2 = event.getX();
                    // A positive value means the finger moved right. For example, down at 500 and
                    // up at 300 gives -200.
                    float deltaX = x2 - x1;

                    // With -200, the absolute value exceeds 150 and x2 is less than x1, so the
                    // next wallpaper is shown. Up at 600 gives 100, which is too short and is
                    // ignored.
                    if (Math.abs(deltaX) > MIN_DISTANCE)
                    {
                        // left or right
                        if (x2 > x1) {
                            //  left to right: previous wallpaper
                            if (indexWallpaper != 0) {
                                indexWallpaper--;
                                onSetImage(indexWallpaper);
                                // The model is updated right after the index so that set, save and
                                // share use the image now on screen.
                                mWallpaperModel = mArrWallpapers.get(indexWallpaper);
                            } else
                                Toast.makeText(v.getContext(), "This is the first Wallpaper!", Toast.LENGTH_SHORT).show();
                        } else {
                            //  right to left: next wallpaper
                            if (indexWallpaper != onGetEndIndex()) {
                                // The upper bound comes from onGetEndIndex rather than the list
                                // size, so that constant must equal the list size minus one.
                                indexWallpaper++;
                                onSetImage(indexWallpaper);
                                mWallpaperModel = mArrWallpapers.get(indexWallpaper);
                            } else
                                Toast.makeText(v.getContext(), "This is the last Wallpaper!", Toast.LENGTH_SHORT).show();
                        }

                        // Runs after every swipe past the threshold, even at either end where the
                        // index did not change. For example, repeated swipes at index 0 each
                        // request an ad, as do moves landing on 3 or 6.
                        if (indexWallpaper % 3 == 0) {
                            // Show ads interstitial
                            mFunctionCommon.onShowInterstitial();
                        }
                    }
                    break;
                }
            }

            // Returning true also for ACTION_DOWN is what makes the layout keep receiving events,
            // including the ACTION_UP that this logic needs.
            return true;
        }

        public void onRightToLeftSwipe(){}

        public void onLeftToRightSwipe(){}

        public void onTopToBottomSwipe(){}

        public void onBottomToTopSwipe(){}
    }
}
