/** Stand-in for BigImageViewer's preview screen (not served by any registry here): the picture via Glide and a save button. */
package cc.shinichi.library.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.tool.image.DownloadPictureUtil;

/**
 * Shows the image from the shared ImagePreview settings, loaded by Glide onto a black screen, and
 * reads those settings once in onCreate; a tap closes the screen and a bottom-end save button
 * appears only when those switches are on, and that button always passes position 0.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePreview preview = ImagePreview.getInstance();
        String url = preview.getImage();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(this).load(url).into(image);
        if (preview.isEnableClickClose()) {
            image.setOnClickListener(v -> finish());
        }
        if (preview.isShowDownButton()) {
            Button down = new Button(this);
            down.setText("保存");
            down.setOnClickListener(v -> DownloadPictureUtil.INSTANCE.downloadPicture(this, 0, url));
            root.addView(down, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        setContentView(root);
    }
}
