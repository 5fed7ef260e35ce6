package zalbebex.paper.comg.entity;

import java.io.Serializable;

/**
 * One comic or wallpaper row, passed between screens as the "model" extra.
 */
public class DataModel implements Serializable {
    public String title;
    public String img;
    public String directors;
    public String content;
    public String movieType;
    public String des;
    public String rating;
    public String locationName;
    public String actors;
    public String duanPing;
    public String firstPing;
}
