/*
 * Checks that the cut, S and hole tables in the database each count and list only their own rows.
 * Two cut rows and one S row are added by hand. The hole table gets its default fill of 32 rows,
 * and its last row sits at index 31 with id 32 and wxx_c_32.
 */
package cyralia.com.vna.mydatabase;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.note10wallpaper.R;

@RunWith(RobolectricTestRunner.class)
public class DbWallpaperTest {

    @Test
    public void eachTableAddsCountsAndListsItsOwnRows() {
        DbWallpaper data = new DbWallpaper(RuntimeEnvironment.getApplication());
        data.addWallpaperCut(new MainModel(7, R.drawable.wxx_b_05));
        data.addWallpaperCut(new MainModel(7, R.drawable.wxx_b_06));
        data.addWallpaperS(new MainModel(7, R.drawable.wxx_a_05));
        data.createWallpaperHoleDefault();

        assertEquals(2, data.countWallpaperCut());
        assertEquals(1, data.countWallpaperS());
        assertEquals(32, data.countWallpaperHole());
        // The second cut row is at index 1 with id 2, even though both models were built with id
        // 7.
        assertRow(data.getAllWallpaperCut(), 1, 2, R.drawable.wxx_b_06);
        assertRow(data.getAllWallpaperS(), 0, 1, R.drawable.wxx_a_05);
        assertRow(data.getAllWallpaperHole(), 31, 32, R.drawable.wxx_c_32);
    }

    /** Ids come from the table, 1 up in insert order, whatever id the model had. */
    private static void assertRow(ArrayList<MainModel> rows, int index, int id, int img) {
        assertEquals(id, rows.get(index).getIdMain());
        assertEquals(img, rows.get(index).getImgMain());
    }
}
