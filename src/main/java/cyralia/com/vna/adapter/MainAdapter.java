/*
 * Shows a list of wallpaper models as grid cells in a RecyclerView. onCreateViewHolder inflates a
 * cell layout. onBindViewHolder loads the model's image resource through Picasso at half the
 * screen width with rounded corners, then plays a bounce animation on the cell. Each ViewHolder
 * registers itself as the cell's click handler and passes taps, with the adapter position, to the
 * listener given to setClickListener. The adapter keeps the list reference passed to its
 * constructor, and getItemCount reads that list's size.
 */
package cyralia.com.vna.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.note10wallpaper.R;
import cyralia.com.vna.util.RoundedTransformation;

import java.util.ArrayList;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder>{

    private LayoutInflater mInflater;
    private MainAdapter.ItemClickListener mClickListener;
    private ArrayList<MainModel> mArrWallpaper;
    /**
     * Used during every bind for screen metrics, the Picasso instance and animation loading.
     */
    private Activity context;

    public MainAdapter(Activity context, ArrayList<MainModel> objects){
        this.context = context;
        mArrWallpaper = objects;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_cell_wallpaper, parent, false);
        return new MainAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainAdapter.ViewHolder holder, int position) {
        MainModel itemWallpaper = mArrWallpaper.get(position);

        try{

            int iSizeWidth  = context.getResources().getDisplayMetrics().widthPixels;
            // Each cell is half the screen width, and its height is 1.7 times that width, computed
            // by multiplying before dividing so integer division does not drop the ratio; for
            // example, a 1080 px wide screen gives 540 x 918.
            int iDisplayWidth = iSizeWidth / 2;
            int iDisplayHeight  = iDisplayWidth * 17 / 10;

            int iRadius = 30;
            int iMargin = 0;
            Transformation transformation = new RoundedTransformation(iRadius, iMargin);

            // centerCrop needs a target size, which resize supplies, so the image is scaled to
            // fill 540 x 918 in that example, the overflow is clipped, and the rounded
            // transformation then applies to the cropped bitmap.
            Picasso.with(context)
                    .load(itemWallpaper.getImgMain())
                    .centerCrop()
                    .resize(iDisplayWidth, iDisplayHeight)
                    .transform(transformation)
                    .into(holder.mImgWallpaper);

            // The animation starts on every bind, so recycled cells bounce again each time they
            // scroll back into view.
            Animation animationItem = AnimationUtils.loadAnimation(context, R.anim.bounce_in);
            holder.mLnlWallpaper.startAnimation(animationItem);

        } catch (Exception e) {

        }
    }

    /**
     * Declared as an inner, non-static class so that onClick can read the adapter's current
     * mClickListener.
     */
    public class ViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener  {

        public ImageView mImgWallpaper;
        public LinearLayout mLnlWallpaper;

        public ViewHolder(View itemView){
            super(itemView);
            mImgWallpaper = itemView.findViewById(R.id.img_cell_wallpaper);
            mLnlWallpaper = itemView.findViewById(R.id.lnl_cell_wallpaper);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until a listener is set. getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) if the item left the adapter before the tap was
            // handled, and that value is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return mArrWallpaper.size();
    }

    public void setClickListener(MainAdapter.ItemClickListener itemClickListener){
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener{
        void onItemClick(View view, int position);
    }
}
