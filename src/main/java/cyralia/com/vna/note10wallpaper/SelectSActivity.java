/*
 * Shows one wallpaper image full screen, lets the user swipe horizontally through the wallpaper
 * list loaded from the database, and offers a floating-button menu to set, save or share the image
 * being shown. onCreate reads the chosen wallpaper from the intent, loads the widgets and the
 * list, then wires listeners, and that order matters because the first image draw needs both the
 * index and the list. The index into the list and the current model are shared state: the swipe
 * listener moves both together, and the set, save and share actions all read the model. Two
 * boolean flags track whether the main menu and its "set" submenu are open, so each menu button
 * click toggles between showing and hiding.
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

public class SelectSActivity extends AppCompatActivity implements View.OnClickListener{
    private Activity mActivity;

    private ImageView mImgSelect;
    private FloatingActionButton mFabSelect, mFabSet, mFabShare, mFabSave, mFabHome, mFabLock, mFabAll;
    private LinearLayout mLnlSet, mLnlShare, mLnlSave, mLnlHome, mLnlLock, mLnlAll;
    private TextView mTxtSet, mTxtShare, mTxtSave, mTxtHome, mTxtLock, mTxtAll;
    private CoordinatorLayout mCoorLayout;
    private Typeface mTypeFontBase;

    private MainModel mWallpaperModel;
    /**
     * Position in mArrWallpapers of the wallpaper on screen; onGetIntentInit and the swipe
     * listener both change it.
     */
    private int indexWallpaper;
    private File filePath;
    /**
     * mSelectOnOff is true while the set/share/save buttons are shown; mSetOnOff is true while the
     * home/lock/all buttons are shown.
     */
    private boolean mSelectOnOff, mSetOnOff;

    private DbWallpaper mData;
    private ArrayList<MainModel> mArrWallpapers;

    private FunctionCommon mFunctionCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        // Must run first: onEventForWidget draws the image at indexWallpaper, which this call
        // computes.
        onGetIntentInit();
        onGetWidget();
        onEventForWidget();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

//---------------------------------------------------------------------------------------------//

    @SuppressWarnings("ConstantConditions")
    private void onGetIntentInit(){
        Bundle bundle = getIntent().getBundleExtra(VariableCommon.VNA_DATA);
        mWallpaperModel = (MainModel) bundle.getSerializable(VariableCommon.VNA_OBJ);
        // The list index is derived from the model id by treating ids as 1-based list positions,
        // so id 5 maps to index 4.
        indexWallpaper = mWallpaperModel.getIdMain() - 1;
    }

    private void onGetWidget(){
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Both menus start closed, so the first click on either button opens it.
        mSelectOnOff = false;
        mSetOnOff = false;
        //inti Activity
        mActivity = this;
        //inti Class Common
        mFunctionCommon = new FunctionCommon(mActivity);

        //inti Database
        mData = new DbWallpaper(this);

        //get all Wallpapers
        mArrWallpapers = mData.getAllWallpaperS();

        //Setup FilePath to Directory Pictures Save Image
        filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + VariableCommon.FOLDER_SAVE);

        // Setup base font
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

    private void onEventForWidget(){
        mTxtSet.setTypeface(mTypeFontBase);
        mTxtShare.setTypeface(mTypeFontBase);
        mTxtSave.setTypeface(mTypeFontBase);

        mTxtHome.setTypeface(mTypeFontBase);
        mTxtLock.setTypeface(mTypeFontBase);
        mTxtAll.setTypeface(mTypeFontBase);
        // Draws the starting image before any listener is attached.
        onSetImage(indexWallpaper);
        mFabSelect.setOnClickListener(this);
        mFabSet.setOnClickListener(this);
        mFabShare.setOnClickListener(this);
        mFabSave.setOnClickListener(this);

        mFabHome.setOnClickListener(this);
        mFabLock.setOnClickListener(this);
        mFabAll.setOnClickListener(this);

        // Swipes are detected on the whole coordinator layout, not just the image view.
        SwipeListener swipeListener = new SwipeListener(mCoorLayout);
        mCoorLayout.setOnTouchListener(swipeListener);
    }

    //---------------------------------------------------------------------------------------------//
    //Set Image for Imageview @mImgSelect
    private void onSetImage(int index){
        int iDisplayWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        // The height is set to a 21:10 ratio of the screen width with integer division, so a 1080
        // px wide display gives 1080*21/10 = 2268 px, and centerCrop trims the image to fill that
        // box.
        int iDisplayHeight = (iDisplayWidth * 21) / 10;

        // getImgMain is used as a drawable resource id here and in the wallpaper and bitmap calls
        // below.
        Picasso.with(mActivity).load(mArrWallpapers.get(index).getImgMain())
                .centerCrop()
                .resize(iDisplayWidth, iDisplayHeight)
                .into(mImgSelect);
    }

    private void onShowFabSub(){
        mFabSet.show();
        mFabShare.show();
        mFabSave.show();
        mLnlSet.setVisibility(View.VISIBLE);
        mLnlShare.setVisibility(View.VISIBLE);
        mLnlSave.setVisibility(View.VISIBLE);
        // The main button icon switches to show that the menu is open.
        mFabSelect.setImageResource(R.drawable.img_select_off);
    }

    private void onHideFabSub(){
        mFabSet.hide();
        mFabShare.hide();
        mFabSave.hide();
        mLnlSet.setVisibility(View.INVISIBLE);
        mLnlShare.setVisibility(View.INVISIBLE);
        mLnlSave.setVisibility(View.INVISIBLE);
        mFabSelect.setImageResource(R.drawable.img_select_on);
        //Hide sub in fab click set
        onHideFabSubSet();
        mSetOnOff = false;
    }

    @SuppressLint("RestrictedApi")
    private void onShowFabSubSet(){
        // Setting home and lock screens separately needs API 24 (N) wallpaper flags, so older
        // devices show only the home button.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            mFabHome.show();
            mFabLock.show();
            mFabAll.show();
            mLnlHome.setVisibility(View.VISIBLE);
            mLnlLock.setVisibility(View.VISIBLE);
            mLnlAll.setVisibility(View.VISIBLE);
        }
        else {
            mFabHome.show();
            mFabHome.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("RestrictedApi")
    private void onHideFabSubSet(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            mFabHome.hide();
            mFabLock.hide();
            mFabAll.hide();
            mLnlHome.setVisibility(View.INVISIBLE);
            mLnlLock.setVisibility(View.INVISIBLE);
            mLnlAll.setVisibility(View.INVISIBLE);
        }
        else {
            mFabHome.hide();
            mFabHome.setVisibility(View.INVISIBLE);
        }
    }
    //---------------------------------------------------------------------------------------------//

    @Override
    public void onClick(View v) {
        //Click fab all menu
        if (v == mFabSelect){
            // Each click flips the menu state; the flag is updated after the view change so it
            // always mirrors what is on screen.
            if (!mSelectOnOff){
                onShowFabSub();
                mSelectOnOff = true;
            }
            else {
                onHideFabSub();
                mSelectOnOff = false;
            }
            //show Interstitial Ads
            mFunctionCommon.onShowInterstitial();
        }
        //Click fab set menu
        else if (v == mFabSet){
            if (!mSetOnOff){
                onShowFabSubSet();
                mSetOnOff = true;
            }
            else {
                onHideFabSubSet();
                mSetOnOff = false;
            }
        }
        //Click fab share
        else if (v == mFabShare){onShareWallpaper();}
        //Click fab save
        else if (v == mFabSave) {
            // The save runs inside the toast expression, and its boolean picks the message.
            Toast.makeText(mActivity, onDownloadWallpaper() ? "Wallpaper saved to: "+filePath.getPath() : "Wallpaper could not be saved!", Toast.LENGTH_LONG).show();
        }
        //Click fab set menu
        else if (v == mFabHome) {
            // After choosing a target, the submenu closes and its flag is cleared, but the main
            // menu stays open.
            onSetWallpaperFromUser(1);
            onHideFabSubSet();
            mSetOnOff = false;
        }
        else if (v == mFabLock) {
            onSetWallpaperFromUser(2);
            onHideFabSubSet();
            mSetOnOff = false;
        }
        else if (v == mFabAll) {
            onSetWallpaperFromUser(3);
            onHideFabSubSet();
            mSetOnOff = false;
        }
    }

    /**
     * typeSet is 1 for home, 2 for lock and 3 for both; on API 24 and up any other value sets
     * nothing. Below API 24 the value is ignored and the single system wallpaper is set.
     */
    private void onSetWallpaperFromUser(int typeSet){
        WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                switch (typeSet){
                    case 1:
                        mWallpaperManager.setResource(mWallpaperModel.getImgMain(), WallpaperManager.FLAG_SYSTEM);
                        break;
                    case 2:
                        mWallpaperManager.setResource(mWallpaperModel.getImgMain(), WallpaperManager.FLAG_LOCK);
                        break;
                    case 3:
                        // Both screens are set with two separate calls, so an IOException on the
                        // second leaves the home screen already changed.
                        mWallpaperManager.setResource(mWallpaperModel.getImgMain(), WallpaperManager.FLAG_SYSTEM);
                        mWallpaperManager.setResource(mWallpaperModel.getImgMain(), WallpaperManager.FLAG_LOCK);
                        break;
                }
            }
            else {
                mWallpaperManager.setResource(mWallpaperModel.getImgMain());
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "Wallpaper could not be set!", Toast.LENGTH_LONG).show();
        }

        //show Interstitial Ads
        mFunctionCommon.onShowInterstitial();
    }

    //---------------------------------------------------------------------------------------------//

    //Save current wallpaper to the Pictures directory
    private boolean onDownloadWallpaper(){
        //Get Bitmap Image in Drawable
        Bitmap bm = BitmapFactory.decodeResource(getResources(), mWallpaperModel.getImgMain());
        //Setup Destination Directory
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + VariableCommon.FOLDER_SAVE);
        //If Directory not exists, create it
        if(!path.exists()) {
            // If the directory cannot be created, the failure surfaces as a FileNotFoundException
            // when the stream opens, so the method returns false.
            path.mkdirs();
        }
        //Setup Destination File
        File imageFile = new File(path, mWallpaperModel.getImgMain() + ".jpg");

        FileOutputStream outStream;
        try {
            outStream = new FileOutputStream(imageFile);
            // Quality 100 asks JPEG for the least lossy compression.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Reached only when open, compress, flush and close all finished without an exception.
        return true;
    }

    //Write current wallpaper to a file and share it through FileProvider
    private void onShareWallpaper(){

        Intent mIntentShare = new Intent(Intent.ACTION_SEND);
        mIntentShare.setType("image/jpg");
        // EXTRA_SUBJECT is a fixed string; only EXTRA_STREAM carries the image.
        mIntentShare.putExtra(Intent.EXTRA_SUBJECT, "Application: ");

        Bitmap bm = BitmapFactory.decodeResource(getResources(), mWallpaperModel.getImgMain());
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + VariableCommon.FOLDER_SAVE);
        if(!path.exists()) {
            path.mkdirs();
        }
        // Uses the same directory and file name as onDownloadWallpaper, so sharing also leaves a
        // saved copy.
        File imageFile = new File(path, mWallpaperModel.getImgMain() + ".jpg");

        FileOutputStream outStream;
        try {
            outStream = new FileOutputStream(imageFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "Wallpaper could not be shared!", Toast.LENGTH_LONG).show();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "Wallpaper could not be shared!", Toast.LENGTH_LONG).show();
            return;
        }
        // The authority is the package name plus ".provider" and must match the FileProvider
        // registered for this app, or getUriForFile throws.
        Uri imgUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imageFile);

        mIntentShare.putExtra(Intent.EXTRA_STREAM, imgUri);
        // Lets the receiving app read the content URI without holding storage permission itself.
        mIntentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lets the user pick a target app each time.
        startActivity(Intent.createChooser(mIntentShare, "Share via"));
    }

    //---------------------------------------------------------------------------------------------//
    //SWIPE LIMITED WALLPAPER
    public class SwipeListener implements View.OnTouchListener {
        /**
         * Minimum horizontal travel in pixels between press and release for a gesture to count as
         * a swipe.
         */
        private static final int MIN_DISTANCE = 150;
        /**
         * x1 is the press position and x2 the release position, both in the touched view's
         * coordinates.
         */
        float x1, x2;
        View v;

        public SwipeListener(View v) {
            this.v = v;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The touched view replaces the one given to the constructor and supplies the context
            // for toasts.
            this.v = v;

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    x1 = event.getX();
                    break;

                case MotionEvent.ACTION_UP:
                    x2 = event.getX();
                    // Only horizontal travel is measured; for example pressing at x=400 and
                    // releasing at x=200 gives deltaX = -200, which passes the 150 limit and moves
                    // to the next wallpaper.
                    float deltaX = x2 - x1;
                    if (Math.abs(deltaX) > MIN_DISTANCE) {
                        // A finger moving right goes back to the previous wallpaper; moving left
                        // goes forward.
                        if (x2 > x1) {
                            if(indexWallpaper != 0) {
                                indexWallpaper--;
                                onSetImage(indexWallpaper);
                                // The model is updated with the index so set, save and share act
                                // on the wallpaper now shown.
                                mWallpaperModel = mArrWallpapers.get(indexWallpaper);

                            }
                            else {
                                Toast.makeText(v.getContext(), "This is the first Wallpaper!" , Toast.LENGTH_SHORT).show();
                            }
                        }
                        else if (x2 < x1) {
                            // Index END_S (35) is treated as the last wallpaper whatever the list
                            // size, so mArrWallpapers must hold at least 36 entries or get() throws.
                            if(indexWallpaper != VariableCommon.END_S) {
                                indexWallpaper++;
                                onSetImage(indexWallpaper);
                                mWallpaperModel = mArrWallpapers.get(indexWallpaper);
                            }
                            else {
                                Toast.makeText(v.getContext(), "This is the last Wallpaper!" , Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Checks the index after the move, or unchanged at either end; for example
                        // swiping from index 2 to 3 shows an ad, and so does a blocked swipe at
                        // index 0, since 0 % 3 == 0.
                        if (indexWallpaper%3 == 0)
                            mFunctionCommon.onShowInterstitial();
                    }
                    break;
            }
            // Returning true consumes every event, including ACTION_DOWN, which keeps the later
            // ACTION_UP coming to this listener.
            return true;
        }

        /**
         * Empty; onTouch handles both horizontal directions inline and does not call these four
         * methods.
         */
        public void onRightToLeftSwipe() {

        }

        public void onLeftToRightSwipe(){

        }

        public void onTopToBottomSwipe(){

        }

        public void onBottomToTopSwipe(){

        }
    }
    //---------------------------------------------------------------------------------------------//
}
