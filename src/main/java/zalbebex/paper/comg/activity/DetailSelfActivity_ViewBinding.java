/*
 * Assigns each of DetailSelfActivity's eight view fields, the top bar, six text views and the
 * image, by finding its id in the given root view and checking its type. Butter Knife's required
 * lookup throws when a view is missing or has another type, so the layout must define every one of
 * these ids. unbind is empty and leaves all fields set.
 */
package zalbebex.paper.comg.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalbebex.paper.comg.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class DetailSelfActivity_ViewBinding implements Unbinder {
    @UiThread
    public DetailSelfActivity_ViewBinding(DetailSelfActivity activity, View view) {
        activity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        activity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        activity.tv_locationName = Utils.findRequiredViewAsType(view, R.id.tv_locationName, "field 'tv_locationName'", TextView.class);
        activity.tv_rating = Utils.findRequiredViewAsType(view, R.id.tv_rating, "field 'tv_rating'", TextView.class);
        activity.tv_directors = Utils.findRequiredViewAsType(view, R.id.tv_directors, "field 'tv_directors'", TextView.class);
        activity.tv_actors = Utils.findRequiredViewAsType(view, R.id.tv_actors, "field 'tv_actors'", TextView.class);
        activity.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tv_content'", TextView.class);
        activity.img = Utils.findRequiredViewAsType(view, R.id.img, "field 'img'", ImageView.class);
    }
    @Override public void unbind() {}
}
