/*
 * Holds shared constants: a log tag, three END values, a permission request code, two string names
 * and a folder path suffix.
 */
package cyralia.com.vna.common;

public class VariableCommon {

    public static final String LOG_TAG = "cyralia_vna";
    public static final int END_CUT = 23;
    public static final int END_S = 35;
    public static final int END_HOLE = 31;
    public static final int REQUEST_PERMISSION = 2022;
    public static final String VNA_OBJ = "vna_obj";
    public static final String VNA_DATA = "vna_data";
    public static final String FOLDER_SAVE = "/SNoteWallpapers";
}
