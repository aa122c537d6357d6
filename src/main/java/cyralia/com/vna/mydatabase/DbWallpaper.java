/*
 * Stores wallpaper image resource ids in a SQLite database made of three tables with the same
 * shape, one per wallpaper group. Each table has an integer id column and a TEXT column that holds
 * the image id. Each table has an add, a count and a read-all method, plus a seeding method that
 * inserts a fixed list of drawables one row at a time. onUpgrade drops and recreates all three
 * tables, so stored rows are lost whenever the version rises. Nothing here checks whether seeding
 * already ran, so calling a seeding method again adds duplicate rows.
 */
package cyralia.com.vna.mydatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.note10wallpaper.R;

import java.util.ArrayList;

public class DbWallpaper  extends SQLiteOpenHelper {

    // Phien ban Database
    private static final int DATABASE_VERSION = 3;

    // Ten Database, luu tru 'My wallpaper'
    private static final String DATABASE_NAME = "my_wallpaper";

    //Table
    private static final String TABLE_WALLPAPER_CUT = "wallpaper_cut";
    /**
     * Table names are joined straight into the SQL text, so they must remain plain identifiers.
     */
    private static final String TABLE_WALLPAPER_S = "wallpaper_s";
    private static final String TABLE_WALLPAPER_HOLE = "wallpaper_hole";

    // Table Columns name
    private static final String WALLPAPER_ID = "id_wallpaper";
    /**
     * Declared TEXT, so integer image ids are stored as their decimal text and parsed back to int
     * when read.
     */
    private static final String WALLPAPER_IMG_STD = "img_wallpaper_std";

    /**
     * The helper opens the database on first use. If the stored version is lower than
     * DATABASE_VERSION, onUpgrade runs, so raising the version wipes all three tables.
     */
    public DbWallpaper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet. It creates all three tables and no
     * rows.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //Table wallpaper cut cat Note 22
        String sqlWallpaperCut = "CREATE TABLE " + TABLE_WALLPAPER_CUT + "(" + WALLPAPER_ID + " INTEGER PRIMARY KEY," +
                WALLPAPER_IMG_STD + " TEXT" +")";
        // INTEGER PRIMARY KEY makes id_wallpaper the rowid, so SQLite assigns it whenever an
        // insert leaves it out.
        db.execSQL(sqlWallpaperCut);

        //Table wallpaper danh cho man hinh s22
        String sqlWallpaperS = "CREATE TABLE " + TABLE_WALLPAPER_S + "(" + WALLPAPER_ID + " INTEGER PRIMARY KEY," +
                WALLPAPER_IMG_STD + " TEXT" +")";
        db.execSQL(sqlWallpaperS);

        //Table wallpaper hole punch
        String sqlWallpaperHole = "CREATE TABLE " + TABLE_WALLPAPER_HOLE + "(" + WALLPAPER_ID + " INTEGER PRIMARY KEY," +
                WALLPAPER_IMG_STD + " TEXT" +")";
        db.execSQL(sqlWallpaperHole);
    }

    /**
     * Ignores oldVersion and newVersion and always drops every table, so any upgrade path ends
     * with three empty tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Xoa bang neu da ton tai
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WALLPAPER_CUT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WALLPAPER_S);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WALLPAPER_HOLE);

        // Tao lai
        onCreate(db);
    }

    //region Cat Note 22
    public void addWallpaperCut(MainModel wallpaperModel){
        // Only the image id is written; the model's id is never put, so SQLite picks the row id,
        // which is one more than the current largest id, or 1 on an empty table.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        // The int image id goes into a TEXT column; SQLite's TEXT affinity stores it as text,
        // which getAllWallpaperCut parses back.
        cv.put(WALLPAPER_IMG_STD, wallpaperModel.getImgMain());

        // Insert row
        db.insert(TABLE_WALLPAPER_CUT, null, cv);
        // Closing after each insert means every call reopens the database; seeding 24 rows opens
        // and closes it 24 times.
        db.close();
    }

    public int countWallpaperCut(){
        // The missing space after * is still valid SQL, because the tokenizer ends the * token by
        // itself.
        String sqlCount = "SELECT *FROM " + TABLE_WALLPAPER_CUT;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sqlCount, null);
        // Counts by fetching every row and taking the cursor's row count, so the work grows with
        // the table size.
        int iCount = cursor.getCount();
        cursor.close();
        return iCount;
    }

    /**
     * Builds one model per row in the order SQLite returns them, reading column 0 as the id and
     * column 1 as the image id.
     */
    public ArrayList<MainModel> getAllWallpaperCut(){
        ArrayList<MainModel> mArrWallpaper = new ArrayList<>();

        // Select all query
        String selectQuery = "SELECT *FROM " + TABLE_WALLPAPER_CUT;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Doc duyet tung dong
        if (cursor.moveToFirst()){
            do {
                MainModel item     = new MainModel();
                item.setIdMain(Integer.parseInt(cursor.getString(0)));
                // The stored text is parsed back to the int resource id; a value that is not a
                // decimal integer would throw NumberFormatException out of this method.
                item.setImgMain(Integer.parseInt(cursor.getString(1)));

                //Add data vao danh sach
                mArrWallpaper.add(item);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        // Closing here means the next call on this helper reopens the database.
        db.close();

        // return
        return mArrWallpaper;
    }

    //endregion

    //region man hinh S
    public void addWallpaperS(MainModel wallpaperModel){
        // Same steps as addWallpaperCut, but for the wallpaper_s table; the model's id is again
        // not stored.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(WALLPAPER_IMG_STD, wallpaperModel.getImgMain());

        // Insert row
        db.insert(TABLE_WALLPAPER_S, null, cv);
        db.close();
    }

    /**
     * Like countWallpaperCut: it fetches every row of wallpaper_s and returns the cursor's row
     * count.
     */
    public int countWallpaperS(){
        String sqlCount = "SELECT *FROM " + TABLE_WALLPAPER_S;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sqlCount, null);
        int iCount = cursor.getCount();
        cursor.close();
        return iCount;
    }

    /**
     * Mirrors getAllWallpaperCut for wallpaper_s, with the same column order, parsing and
     * empty-table result.
     */
    public ArrayList<MainModel> getAllWallpaperS(){
        ArrayList<MainModel> mArrWallpaper = new ArrayList<>();

        // Select all query
        String selectQuery = "SELECT *FROM " + TABLE_WALLPAPER_S;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Doc duyet tung dong
        if (cursor.moveToFirst()){
            do {
                MainModel item     = new MainModel();
                item.setIdMain(Integer.parseInt(cursor.getString(0)));
                item.setImgMain(Integer.parseInt(cursor.getString(1)));

                //Add data vao danh sach
                mArrWallpaper.add(item);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        // return
        return mArrWallpaper;
    }
    //endregion

    //region Table hole punch wallpaper
    public void addWallpaperHole(MainModel wallpaperModel){
        // Same steps as addWallpaperCut, but for the wallpaper_hole table.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(WALLPAPER_IMG_STD, wallpaperModel.getImgMain());

        // Insert row
        db.insert(TABLE_WALLPAPER_HOLE, null, cv);
        db.close();
    }

    /**
     * Like countWallpaperCut, applied to wallpaper_hole.
     */
    public int countWallpaperHole(){
        String sqlCount = "SELECT *FROM " + TABLE_WALLPAPER_HOLE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sqlCount, null);
        int iCount = cursor.getCount();
        cursor.close();
        return iCount;
    }

    /**
     * Mirrors getAllWallpaperCut for wallpaper_hole, so a row with unparsable text fails the same
     * way.
     */
    public ArrayList<MainModel> getAllWallpaperHole(){
        ArrayList<MainModel> mArrWallpaper = new ArrayList<>();

        // Select all query
        String selectQuery = "SELECT *FROM " + TABLE_WALLPAPER_HOLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Doc duyet tung dong
        if (cursor.moveToFirst()){
            do {
                MainModel item     = new MainModel();
                item.setIdMain(Integer.parseInt(cursor.getString(0)));
                item.setImgMain(Integer.parseInt(cursor.getString(1)));

                //Add data vao danh sach
                mArrWallpaper.add(item);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        // return
        return mArrWallpaper;
    }
    //endregion

    // tao table wallpaper cut mac dinh
    public void createWallpaperCutDefault(){
        // wxx_b_m
        addWallpaperCut(new MainModel(1, R.drawable.wxx_b_01));
        // Each call is a separate open, insert and close. The ids given to MainModel are not
        // written, but on an empty table SQLite assigns ids 1 to 24 in call order, so stored ids
        // match these only on the first seeding of a fresh table.
        addWallpaperCut(new MainModel(2, R.drawable.wxx_b_02));
        addWallpaperCut(new MainModel(3, R.drawable.wxx_b_03));
        addWallpaperCut(new MainModel(4, R.drawable.wxx_b_04));
        addWallpaperCut(new MainModel(5, R.drawable.wxx_b_05));
        addWallpaperCut(new MainModel(6, R.drawable.wxx_b_06));
        addWallpaperCut(new MainModel(7, R.drawable.wxx_b_07));
        addWallpaperCut(new MainModel(8, R.drawable.wxx_b_08));
        addWallpaperCut(new MainModel(9, R.drawable.wxx_b_09));
        addWallpaperCut(new MainModel(10, R.drawable.wxx_b_10));
        addWallpaperCut(new MainModel(11, R.drawable.wxx_b_11));
        addWallpaperCut(new MainModel(12, R.drawable.wxx_b_12));
        addWallpaperCut(new MainModel(13, R.drawable.wxx_b_13));
        addWallpaperCut(new MainModel(14, R.drawable.wxx_b_14));
        addWallpaperCut(new MainModel(15, R.drawable.wxx_b_15));
        addWallpaperCut(new MainModel(16, R.drawable.wxx_b_16));
        addWallpaperCut(new MainModel(17, R.drawable.wxx_b_17));
        addWallpaperCut(new MainModel(18, R.drawable.wxx_b_18));
        addWallpaperCut(new MainModel(19, R.drawable.wxx_b_19));
        addWallpaperCut(new MainModel(20, R.drawable.wxx_b_20));
        addWallpaperCut(new MainModel(21, R.drawable.wxx_b_21));
        addWallpaperCut(new MainModel(22, R.drawable.wxx_b_22));
        addWallpaperCut(new MainModel(23, R.drawable.wxx_b_23));
        // The last of 24 rows; the row order here becomes the read order that getAllWallpaperCut
        // usually returns.
        addWallpaperCut(new MainModel(24, R.drawable.wxx_b_24));
    }
    // tao table wallpaper danh cho S man hinh mac dinh
    public void createWallpaperSDefault(){
        // wxx_a_m
        addWallpaperS(new MainModel(1, R.drawable.wxx_a_01));
        // Seeds 36 rows in total, ids 1 to 36, with the same id behaviour as the cut table:
        // assigned ids match only on an empty table.
        addWallpaperS(new MainModel(2, R.drawable.wxx_a_02));
        addWallpaperS(new MainModel(3, R.drawable.wxx_a_03));
        addWallpaperS(new MainModel(4, R.drawable.wxx_a_04));
        addWallpaperS(new MainModel(5, R.drawable.wxx_a_05));
        addWallpaperS(new MainModel(6, R.drawable.wxx_a_06));
        addWallpaperS(new MainModel(7, R.drawable.wxx_a_07));
        addWallpaperS(new MainModel(8, R.drawable.wxx_a_08));
        addWallpaperS(new MainModel(9, R.drawable.wxx_a_09));
        addWallpaperS(new MainModel(10, R.drawable.wxx_a_10));
        addWallpaperS(new MainModel(11, R.drawable.wxx_a_11));
        addWallpaperS(new MainModel(12, R.drawable.wxx_a_12));
        addWallpaperS(new MainModel(13, R.drawable.wxx_a_13));
        addWallpaperS(new MainModel(14, R.drawable.wxx_a_14));
        addWallpaperS(new MainModel(15, R.drawable.wxx_a_15));
        addWallpaperS(new MainModel(16, R.drawable.wxx_a_16));
        addWallpaperS(new MainModel(17, R.drawable.wxx_a_17));
        addWallpaperS(new MainModel(18, R.drawable.wxx_a_18));
        addWallpaperS(new MainModel(19, R.drawable.wxx_a_19));
        addWallpaperS(new MainModel(20, R.drawable.wxx_a_20));
        addWallpaperS(new MainModel(21, R.drawable.wxx_a_21));
        addWallpaperS(new MainModel(22, R.drawable.wxx_a_22));
        addWallpaperS(new MainModel(23, R.drawable.wxx_a_23));
        addWallpaperS(new MainModel(24, R.drawable.wxx_a_24));

        // Rows 25 to 36 continue the same sequence; a second run would add them again as ids 37
        // and up.
        addWallpaperS(new MainModel(25, R.drawable.wxx_a_25));
        addWallpaperS(new MainModel(26, R.drawable.wxx_a_26));
        addWallpaperS(new MainModel(27, R.drawable.wxx_a_27));
        addWallpaperS(new MainModel(28, R.drawable.wxx_a_28));
        addWallpaperS(new MainModel(29, R.drawable.wxx_a_29));
        addWallpaperS(new MainModel(30, R.drawable.wxx_a_30));
        addWallpaperS(new MainModel(31, R.drawable.wxx_a_31));
        addWallpaperS(new MainModel(32, R.drawable.wxx_a_32));
        addWallpaperS(new MainModel(33, R.drawable.wxx_a_33));
        addWallpaperS(new MainModel(34, R.drawable.wxx_a_34));
        addWallpaperS(new MainModel(35, R.drawable.wxx_a_35));
        addWallpaperS(new MainModel(36, R.drawable.wxx_a_36));
    }
    // tao table wallpaper hole punch mac dinh
    public void createWallpaperHoleDefault(){
        // wxx_c_m
        addWallpaperHole(new MainModel(1, R.drawable.wxx_c_01));
        // Seeds 32 rows in total, ids 1 to 32, each inserted with its own open and close of the
        // database.
        addWallpaperHole(new MainModel(2, R.drawable.wxx_c_02));
        addWallpaperHole(new MainModel(3, R.drawable.wxx_c_03));
        addWallpaperHole(new MainModel(4, R.drawable.wxx_c_04));
        addWallpaperHole(new MainModel(5, R.drawable.wxx_c_05));
        addWallpaperHole(new MainModel(6, R.drawable.wxx_c_06));
        addWallpaperHole(new MainModel(7, R.drawable.wxx_c_07));
        addWallpaperHole(new MainModel(8, R.drawable.wxx_c_08));
        addWallpaperHole(new MainModel(9, R.drawable.wxx_c_09));
        addWallpaperHole(new MainModel(10, R.drawable.wxx_c_10));
        addWallpaperHole(new MainModel(11, R.drawable.wxx_c_11));
        addWallpaperHole(new MainModel(12, R.drawable.wxx_c_12));
        addWallpaperHole(new MainModel(13, R.drawable.wxx_c_13));
        addWallpaperHole(new MainModel(14, R.drawable.wxx_c_14));
        addWallpaperHole(new MainModel(15, R.drawable.wxx_c_15));
        addWallpaperHole(new MainModel(16, R.drawable.wxx_c_16));
        addWallpaperHole(new MainModel(17, R.drawable.wxx_c_17));
        addWallpaperHole(new MainModel(18, R.drawable.wxx_c_18));
        addWallpaperHole(new MainModel(19, R.drawable.wxx_c_19));
        addWallpaperHole(new MainModel(20, R.drawable.wxx_c_20));
        addWallpaperHole(new MainModel(21, R.drawable.wxx_c_21));
        addWallpaperHole(new MainModel(22, R.drawable.wxx_c_22));

        // Rows 23 to 32 continue the sequence, so after one seeding countWallpaperHole returns 32.
        addWallpaperHole(new MainModel(23, R.drawable.wxx_c_23));
        addWallpaperHole(new MainModel(24, R.drawable.wxx_c_24));
        addWallpaperHole(new MainModel(25, R.drawable.wxx_c_25));
        addWallpaperHole(new MainModel(26, R.drawable.wxx_c_26));
        addWallpaperHole(new MainModel(27, R.drawable.wxx_c_27));
        addWallpaperHole(new MainModel(28, R.drawable.wxx_c_28));
        addWallpaperHole(new MainModel(29, R.drawable.wxx_c_29));
        addWallpaperHole(new MainModel(30, R.drawable.wxx_c_30));
        addWallpaperHole(new MainModel(31, R.drawable.wxx_c_31));
        addWallpaperHole(new MainModel(32, R.drawable.wxx_c_32));
    }
}
