/*
 * Full-screen splash screen that sets fonts on its two labels, waits about three seconds on a
 * background thread, then opens MainActivity, closes itself and asks for an interstitial. The wait
 * and the hand-off both live in PreloadAsync, which is started at the end of onSetupInit and
 * cancelled in onDestroy.
 */
package cyralia.com.vna.note10wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import cyralia.com.vna.common.FunctionCommon;

public class PreloadActivity extends Activity {
    private Typeface mFontBase;
    private Typeface mFontRoboto;

    private TextView mTxtApp, mTxtDev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preload);

        onSetupInit();
    }

    private FunctionCommon mFunctionCommon;
    private PreloadAsync preloadAsync;

    /**
     * cancel(false) lets the sleep run out but makes AsyncTask call onCancelled instead of
     * onPostExecute, so nothing is launched.
     */
    @Override
    protected void onDestroy() {
        // A destroyed splash (rotated, or left with Back) must not open MainActivity later.
        preloadAsync.cancel(false);
        super.onDestroy();
    }

    private void onSetupInit() {
        // FULLSCREEN hides the status bar while the splash is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mFunctionCommon = new FunctionCommon(this);

        //FONT
        mFontBase = Typeface.createFromAsset(getAssets(), "fonts/BaseFutara.ttf");
        mFontRoboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto.ttf");

        mTxtApp = findViewById(R.id.txt_pre_app);
        mTxtDev = findViewById(R.id.txt_pre_dev);

        //SET
        mTxtApp.setTypeface(mFontBase);
        mTxtDev.setTypeface(mFontRoboto);

        preloadAsync = new PreloadAsync();
        preloadAsync.execute();
    }

    private class PreloadAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The 3000 ms sleep is the whole splash delay, and it runs off the main thread so
                // the layout stays responsive.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                // An interrupted sleep just ends early; the task still completes and the hand-off
                // follows.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // onPostExecute runs on the main thread, so it can start MainActivity here. finish
            // removes the splash, so Back from MainActivity does not return to it.
            startActivity(new Intent(PreloadActivity.this, MainActivity.class));
            finish();
            mFunctionCommon.onShowInterstitial();
        }
    }
}
