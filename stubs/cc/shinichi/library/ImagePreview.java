/** Stand-in for BigImageViewer's ImagePreview (not served by any registry here): holds the picture and switches, starts ImagePreviewActivity. */
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import cc.shinichi.library.view.ImagePreviewActivity;
import cc.shinichi.library.view.listener.OnDownloadListener;

/**
 * Holds one shared set of preview settings, filled by chained setters and read by
 * ImagePreviewActivity once start() opens it; unlike the library, this stub has no setter for a
 * download listener or folder, so those getters give null and "Download".
 */
public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    private String image;
    private boolean showDownButton;
    private boolean enableClickClose;
    private OnDownloadListener downloadListener;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String url) {
        this.image = url;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        this.showDownButton = show;
        return this;
    }

    public ImagePreview setEnableClickClose(boolean enable) {
        this.enableClickClose = enable;
        return this;
    }

    public String getImage() {
        return image;
    }

    public boolean isShowDownButton() {
        return showDownButton;
    }

    public boolean isEnableClickClose() {
        return enableClickClose;
    }

    public String getFolderName() {
        return "Download";
    }

    public OnDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void start() {
        context.startActivity(new Intent(context, ImagePreviewActivity.class));
    }
}
