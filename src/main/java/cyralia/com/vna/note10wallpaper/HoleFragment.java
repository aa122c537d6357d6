/*
 * Shows the hole wallpaper set as a two-column grid with a banner ad, and opens SelectHoleActivity
 * for a tapped item. onCreateView finds the views and calls onGetForWidget, which creates the
 * database and FunctionCommon, requests the banner and seeds default hole rows when the table is
 * empty. It then passes control to onFillData. The list loaded there is kept in mArrWallpapers so
 * that onItemClick can map an adapter position back to its model. onDestroyView destroys the
 * banner with the view.
 */
package cyralia.com.vna.note10wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyralia.com.vna.adapter.MainAdapter;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.mydatabase.DbWallpaper;
import cyralia.com.vna.util.SpacesItemDecoration;

import java.util.ArrayList;

public class HoleFragment extends Fragment implements MainAdapter.ItemClickListener {
    private RecyclerView mRcvWallpaper;
    private MainAdapter mAdapterMain;

    private AdView mAdView;
    private FrameLayout mFrmAds;

    private DbWallpaper mData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hole, container, false);

        mRcvWallpaper = view.findViewById(R.id.rcv_main_wallpaper_hole);

        mFrmAds = view.findViewById(R.id.frm_main_ads_hole);
        mAdView = view.findViewById(R.id.ads_view_main_hole);

        // This needs the three view fields set above, because the ad, visibility and grid setup
        // all read them.
        onGetForWidget();

        return view;
    }

    @Override
    public void onDestroyView() {
        // The banner's lifetime is tied to this view, and onCreateView finds a new AdView each
        // time it runs.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
    }

    private ArrayList<MainModel> mArrWallpapers;
    private FunctionCommon mFunctionCommon;

    private void onGetForWidget() {

        mData = new DbWallpaper(getActivity());
        mFunctionCommon = new FunctionCommon(getActivity());
        onAdsView();

        // The default hole set is written only when the table has zero rows, so a first launch has
        // something to display and existing rows are never duplicated.
        if (mData.countWallpaperHole() == 0) {
            mData.createWallpaperHoleDefault();
        }

        // With no network the ad frame is GONE and takes no space; with a network it is made
        // visible and slid in using silde_right.
        if (mFunctionCommon.isNetworkAvailable(getActivity())) {
            mFrmAds.setVisibility(View.VISIBLE);
            Animation animationAds = AnimationUtils.loadAnimation(getActivity(), R.anim.silde_right);
            mFrmAds.startAnimation(animationAds);
        }
        else {
            mFrmAds.setVisibility(View.GONE);
        }

        onFillData();
    }

    private void onFillData() {
        mArrWallpapers = mData.getAllWallpaperHole();

        mAdapterMain = new MainAdapter(getActivity(), mArrWallpapers);

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.main_spacing_common);
        mRcvWallpaper.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        // Two columns per row, with gaps from SpacesItemDecoration sized by main_spacing_common in
        // pixels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRcvWallpaper.setLayoutManager(gridLayoutManager);
        mAdapterMain.setClickListener(this);
        mRcvWallpaper.setAdapter(mAdapterMain);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intentSelect = new Intent(getActivity(), SelectHoleActivity.class);
        // position comes from the adapter that was built over this same list, so it stays in range
        // while the list is unchanged.
        MainModel wallpaperModel = mArrWallpapers.get(position);

        Bundle bundleSelect = new Bundle();
        // SelectHoleActivity receives the model two levels deep: the VNA_OBJ entry inside the
        // VNA_DATA bundle.
        bundleSelect.putSerializable(VariableCommon.VNA_OBJ, wallpaperModel);
        intentSelect.putExtra(VariableCommon.VNA_DATA, bundleSelect);
        startActivity(intentSelect);

        // The interstitial is asked for after the select screen has been launched.
        mFunctionCommon.onShowInterstitial();
    }

    private void onAdsView() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
