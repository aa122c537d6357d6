package cyralia.com.vna.model;

import java.io.Serializable;

/**
 * One wallpaper: its id in the table and its drawable resource id. Serializable so that it can
 * travel in a Bundle to the select screens.
 */
public class MainModel implements Serializable {

    private int idMain;
    private int imgMain;

    public MainModel() {
    }

    public MainModel(int idMain, int imgMain) {
        this.idMain = idMain;
        this.imgMain = imgMain;
    }

    public int getIdMain() {
        return idMain;
    }

    public void setIdMain(int idMain) {
        this.idMain = idMain;
    }

    public int getImgMain() {
        return imgMain;
    }

    public void setImgMain(int imgMain) {
        this.imgMain = imgMain;
    }
}
