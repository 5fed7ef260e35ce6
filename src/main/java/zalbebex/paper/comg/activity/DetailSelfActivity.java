/*
 * Shows one DataModel as text views and an image under a top bar, filled in one of two ways chosen
 * by the type extra. start packs the model and type under the keys that initData reads back.
 */
package zalbebex.paper.comg.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import zalbebex.paper.comg.R;
import zalbebex.paper.comg.ad.AdActivity;
import zalbebex.paper.comg.entity.DataModel;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class DetailSelfActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_locationName)
    TextView tv_locationName;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.tv_directors)
    TextView tv_directors;
    @BindView(R.id.tv_actors)
    TextView tv_actors;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.img)
    ImageView img;

    @Override
    protected int getContentLayoutId() {
        return 2131427358;
    }

    @Override
    protected void initData() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        DataModel dataModel = (DataModel) getIntent().getSerializableExtra("model");
        // Defaults to -1, which matches no case, so only the top bar title is set.
        int type = getIntent().getIntExtra("type", -1);
        topBar.setTitle(dataModel.title);
        switch (type) {
            case 0:
                bindDetailInfo(dataModel);
                break;
            case 1:
                bindBriefInfo(dataModel);
                break;
        }
    }

    private void bindBriefInfo(DataModel model) {
        tv_title.setText(model.title);
        // The brief layout puts des into the location view and shows every field without a label
        // prefix.
        tv_locationName.setText(model.des);
        tv_rating.setText(model.rating);
        tv_directors.setText(model.directors);
        tv_actors.setText(model.actors);
        String content = model.content;
        // Matches the two characters slash and n, not a newline, and removes every occurrence; a
        // null content throws here.
        if (content.contains("/n")) {
            content = content.replace("/n", "");
        }
        tv_content.setText("简介：" + content);
        // Glide shows the placeholder drawable until the image at model.img has loaded.
        Glide.with(activity).load(model.img).placeholder(2131492901).into(img);
    }

    private void bindDetailInfo(DataModel model) {
        tv_title.setText(model.title);
        // Each field gets a label prefix, and this layout uses locationName where the brief one
        // uses des.
        tv_locationName.setText("产地：" + model.locationName);
        tv_rating.setText("评分：" + model.rating);
        tv_directors.setText("导演：" + model.directors);
        tv_actors.setText("演员：" + model.actors);
        String content = model.content;
        if (content.contains("/n")) {
            content = content.replace("/n", "");
        }
        tv_content.setText("简介：" + content);
        Glide.with(activity).load(model.img).placeholder(2131492901).into(img);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * A type other than 0 or 1 opens a screen with only the title filled.
     */
    public static void start(Context activity, DataModel model, int type) {
        Intent intent = new Intent(activity, DetailSelfActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
