package cyralia.com.vna.note10wallpaper;

import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.mydatabase.DbWallpaper;

import java.util.ArrayList;

/**
 * The cut-out select screen on the hole-punch table: the same preview, menus, set, save, share
 * and swipes.
 */
public class SelectHoleActivity extends SelectCutoutActivity {

    @Override
    protected ArrayList<MainModel> onGetWallpapers(DbWallpaper data) {
        return data.getAllWallpaperHole();
    }

    @Override
    protected int onGetEndIndex() {
        return VariableCommon.END_HOLE;
    }
}
