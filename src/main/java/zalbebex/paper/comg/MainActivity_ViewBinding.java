package zalbebex.paper.comg;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class MainActivity_ViewBinding implements Unbinder {
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    target.viewPager = c_2.c(source, R.id.viewpager, "field 'viewPager'", QMUIViewPager.class);
    target.tabSegment = c_2.c(source, R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
    target.bannerView = c_2.c(source, R.id.bannerViewId, "field 'bannerView'", FrameLayout.class);
  }
}
