/*
 * Application subclass. It enables MultiDex in attachBaseContext, and in onCreate it stores itself
 * for getInstance, then initialises LitePal, QMUI swipe-back, HTTP config, the local database and
 * UMeng pre-init. It also supplies two storage paths.
 */
package zalbebex.paper.comg;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import zalbebex.paper.comg.ad.AdConfig;
import zalbebex.paper.comg.data.HttpClientConfig;
import zalbebex.paper.comg.data.LocalDatabase;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.quexin.pickmedialib.FileUtils;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;
import org.litepal.R;

public class App extends Application {
    private static App instance;

    /**
     * Returns null until onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * 获取手机视频默认存储路径
     */
    public String getMoviesFolderPath() {
        // Public Movies directory plus the app_name text, looked up through the imported
        // org.litepal.R. The result of creating the directory is printed.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/"
                + getText(R.string.app_name);
        System.out.println(FileUtils.createDirs(path));
        return path;
    }

    /**
     * 获取手机壁纸默认存储路径
     */
    public String getWallpaperPath() {
        // Folder "wallpager" inside the app-specific external files directory, with a trailing
        // slash.
        return getExternalFilesDir("wallpager").getPath() + "/";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of the setup so that later steps, such as the local database,
        // receive the stored instance.
        instance = this;
        // 初始化数据库
        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);
        HttpClientConfig.configureHttp(this);
        new LocalDatabase().openDatabase(instance);
        UMConfigure.preInit(this, AdConfig.appId, getString(2131689509));
    }


}
