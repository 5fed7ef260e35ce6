package zalbebex.paper.comg.entity;

import java.io.Serializable;

/**
 * An article bundled in assets: filePath is the asset file holding its HTML.
 */
public class ArticleModel implements Serializable {
    public String title;
    public String filePath;
}
