package tool.draw.board.model;

import org.litepal.crud.LitePalSupport;

/**
 * A picture saved by DrawChildActivity, stored as one LitePal row.
 */
public class DrawLocalFileBean extends LitePalSupport {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
