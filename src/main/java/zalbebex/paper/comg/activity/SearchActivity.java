/*
 * Shows the comics whose tag matches a search term handed over in the launching Intent. start
 * stores the term as the "title" extra. initData reads it back, titles the top bar, attaches a
 * ComicAdapter with an empty view and a click handler, then starts the lookup on a worker thread.
 * The worker queries LocalDatabase into allData and posts refreshAdapter to the UI thread, the
 * only place the adapter's list is set.
 */
package zalbebex.paper.comg.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import zalbebex.paper.comg.R;
import zalbebex.paper.comg.ad.AdActivity;
import zalbebex.paper.comg.adapter.ComicAdapter;
import zalbebex.paper.comg.data.LocalDatabase;
import zalbebex.paper.comg.entity.DataModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchActivity extends AdActivity {
    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv)
    RecyclerView rv;

    private ComicAdapter adapter;
    private String title;
    /**
     * Starts empty and is replaced by the worker thread's query result before refreshAdapter
     * passes it to the adapter.
     */
    private List<DataModel> allData = new ArrayList<>();

    private void onBackClick(View view) {
        finish();
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        DataModel dataModel = this.adapter.getItem(position);
        DetailSelfActivity.start(this.context, dataModel, 1);
    }

    private void refreshAdapter() {
        this.adapter.setList(this.allData);
    }

    private void loadSearchResults() {
        // Runs on the pool thread, so the database query stays off the UI thread; the adapter is
        // changed only in the posted refreshAdapter.
        this.allData = LocalDatabase.queryManhuaByTag(this.title);
        this.activity.runOnUiThread(() -> SearchActivity.this.refreshAdapter());
    }

    private void searchInBackground() {
        ExecutorService pool = Executors.newFixedThreadPool(3);
        pool.submit(() -> loadSearchResults());
        // The pool's thread ends once the search is done.
        pool.shutdown();
    }

    public static void start(Context context, String str) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("title", str);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return 2131427362;
    }

    @Override
    protected void initData() {
        this.topBar.addLeftBackImageButton().setOnClickListener(view -> SearchActivity.this.onBackClick(view));
        this.rv.setLayoutManager(new LinearLayoutManager(this.activity));
        this.title = getIntent().getStringExtra("title");
        this.topBar.setTitle(this.title + "搜索结果");
        this.adapter = new ComicAdapter();
        this.rv.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener((baseQuickAdapter, view, i) ->
            SearchActivity.this.onItemClicked(baseQuickAdapter, view, i)
        );
        // layout shown when the search finds nothing
        this.adapter.setEmptyView(2131427419);
        // Called last, after the adapter and empty view are in place, so the result posted back
        // finds them ready.
        searchInBackground();
    }
}
