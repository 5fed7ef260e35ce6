package zalbebex.paper.comg.view.toktik;

/**
 * One row of the bizhi (wallpaper) table.
 */
public class Bizhi {
    public String title;
    public String type2;
    public String bigpicture;
    public String tags;
    public String smallpicture;
}
