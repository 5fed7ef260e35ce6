/*
 * Reads rows from data.db, an SQLite file shipped in the app's assets and copied into the app's
 * database directory the first time openDatabase finds it missing. Each static query opens the
 * file through openDatabase and walks the cursor, copying named columns into new DataModel or
 * Bizhi objects. It then closes the cursor and the database before returning the list, so no
 * connection is kept between calls. DataModel fields take on other meanings here: bizhi and
 * staticmodel rows put the small picture in img and the big picture in content, and manhuamodel
 * rows put author in directors and tag in des.
 */
package zalbebex.paper.comg.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import zalbebex.paper.comg.App;
import zalbebex.paper.comg.entity.DataModel;
import zalbebex.paper.comg.view.toktik.Bizhi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LocalDatabase {

    /**
     * 根据关键字查询漫画。
     */
    public static List<DataModel> queryManhuaByTag(String tag) {
        // On the first call openDatabase also copies the database out of the assets, so the first
        // query pays for that copy.
        SQLiteDatabase db = new LocalDatabase().openDatabase(App.getInstance());
        // The tag is wrapped in % on both sides, a substring match: tag "sci" finds a row tagged
        // "sci-fi,action". A % or _ inside the tag still acts as a wildcard. Newest ids come
        // first.
        Cursor cursor = db.rawQuery("select * from manhuamodel where tag like ? order by id desc", new String[]{"%" + tag + "%"});
        List<DataModel> models = new ArrayList<>();
        // moveToFirst is false on an empty result, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                DataModel model = new DataModel();
                model.title = cursor.getString(cursor.getColumnIndex("title"));
                model.img = cursor.getString(cursor.getColumnIndex("img"));
                // getColumnIndex gives -1 for a column the table lacks and getString then throws,
                // so every named column must exist.
                model.directors = cursor.getString(cursor.getColumnIndex("author"));
                model.content = cursor.getString(cursor.getColumnIndex("content"));
                model.movieType = cursor.getString(cursor.getColumnIndex("type"));
                model.des = cursor.getString(cursor.getColumnIndex("tag"));
                // The renqi column lands in rating, which DetailSelfActivity shows as text.
                model.rating = cursor.getString(cursor.getColumnIndex("renqi"));
                models.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return models;
    }

    /**
     * 根据类型查询壁纸。
     */
    public static List<Bizhi> queryBizhisByType2(String type2) {
        SQLiteDatabase db = new LocalDatabase().openDatabase(App.getInstance());
        // Exact match on type2, at most 60 rows; with no order clause, SQLite decides which 60
        // come back.
        Cursor cursor = db.rawQuery("select * from bizhi where type2=? limit 60", new String[]{type2});
        List<Bizhi> models = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Bizhi model = new Bizhi();
                model.title = cursor.getString(cursor.getColumnIndex("title"));
                model.type2 = cursor.getString(cursor.getColumnIndex("type2"));
                model.bigpicture = cursor.getString(cursor.getColumnIndex("bigpicture"));
                model.tags = cursor.getString(cursor.getColumnIndex("tags"));
                model.smallpicture = cursor.getString(cursor.getColumnIndex("smallpicture"));
                models.add(model);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return models;
    }

    /**
     * 根据tags模糊查询壁纸，结果转为DataModel。
     */
    public static List<DataModel> queryDataModelsByTags(String tags) {
        SQLiteDatabase db = new LocalDatabase().openDatabase(App.getInstance());
        // Same filter and cap as queryBizhisByTags, but each row becomes a DataModel: tags to des,
        // smallpicture to img, bigpicture to content and type2 to movieType.
        Cursor cursor = db.rawQuery("select * from bizhi where tags like ? limit 60", new String[]{"%" + tags + "%"});
        List<DataModel> models = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                DataModel model = new DataModel();
                model.title = cursor.getString(cursor.getColumnIndex("title"));
                model.des = cursor.getString(cursor.getColumnIndex("tags"));
                model.img = cursor.getString(cursor.getColumnIndex("smallpicture"));
                model.content = cursor.getString(cursor.getColumnIndex("bigpicture"));
                model.movieType = cursor.getString(cursor.getColumnIndex("type2"));
                models.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return models;
    }


    /**
     * 根据tags模糊搜索壁纸。
     */
    public static List<Bizhi> queryBizhisByTags(String tags) {
        SQLiteDatabase db = new LocalDatabase().openDatabase(App.getInstance());
        // Substring match on tags, capped at 60 rows; for example, "cat" also matches a row tagged
        // "wildcat".
        Cursor cursor = db.rawQuery("select * from bizhi where tags like ? limit 60", new String[]{"%" + tags + "%"});
        List<Bizhi> models = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Bizhi model = new Bizhi();
                model.title = cursor.getString(cursor.getColumnIndex("title"));
                model.type2 = cursor.getString(cursor.getColumnIndex("type2"));
                model.bigpicture = cursor.getString(cursor.getColumnIndex("bigpicture"));
                model.tags = cursor.getString(cursor.getColumnIndex("tags"));
                model.smallpicture = cursor.getString(cursor.getColumnIndex("smallpicture"));
                models.add(model);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return models;
    }

    /**
     * 查询staticmodel表（从第100条起，最多300条）
     */
    public static List<DataModel> queryStaticModels() {
        SQLiteDatabase db = new LocalDatabase().openDatabase(App.getInstance());
        // In SQLite "limit 100,300" means offset 100, then count 300. A 250-row table gives rows
        // 101 to 250, which is 150 models, and a table of 100 rows or fewer gives an empty list.
        Cursor cursor = db.rawQuery("select * from staticmodel limit 100,300", null);
        List<DataModel> models = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                DataModel model = new DataModel();
                model.title = cursor.getString(cursor.getColumnIndex("title"));
                // staticmodel rows are read with the same column names and mapping as bizhi rows.
                model.des = cursor.getString(cursor.getColumnIndex("tags"));
                model.img = cursor.getString(cursor.getColumnIndex("smallpicture"));
                model.content = cursor.getString(cursor.getColumnIndex("bigpicture"));
                model.movieType = cursor.getString(cursor.getColumnIndex("type2"));
                models.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return models;
    }

    /**
     * 查询全部壁纸，结果转为DataModel。
     */
    public static List<DataModel> getWallpaperList() {
        // No limit, so every bizhi row is loaded into memory at once.
        return queryWallpapers("select * from bizhi", null);
    }

    /**
     * 根据分类（type2）查询壁纸，结果转为DataModel。
     */
    public static List<DataModel> getWallpapersByCategory(String category) {
        // Unlike queryBizhisByType2, this exact type2 match has no 60-row cap.
        return queryWallpapers("select * from bizhi where type2 = ?", new String[]{category});
    }

    /**
     * Maps bizhi rows into DataModel the same way as queryDataModelsByTags.
     */
    private static List<DataModel> queryWallpapers(String sql, String[] args) {
        SQLiteDatabase db = new LocalDatabase().openDatabase(App.getInstance());
        // args is null when the sql has no placeholders, as getWallpaperList passes it.
        Cursor cursor = db.rawQuery(sql, args);
        List<DataModel> models = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                DataModel model = new DataModel();
                model.title = cursor.getString(cursor.getColumnIndex("title"));
                model.des = cursor.getString(cursor.getColumnIndex("tags"));
                model.img = cursor.getString(cursor.getColumnIndex("smallpicture"));
                model.content = cursor.getString(cursor.getColumnIndex("bigpicture"));
                model.movieType = cursor.getString(cursor.getColumnIndex("type2"));
                models.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return models;
    }

    /**
     * 打开数据库
     *
     * @return 如果data.db存在，就直接给出数据库。如果不存在就拷贝到/data/data/包名/databases/目录下
     */
    public SQLiteDatabase openDatabase(Context context) {
        //数据库所在目录（设备上即/data/data/包名/databases）
        String pathStr = context.getDatabasePath("data.db").getParent();
        // The name is joined onto the parent of getDatabasePath, so dbStr is the same path
        // getDatabasePath gives for data.db.
        String dbStr = pathStr + "/data.db";

        File dbFile = new File(dbStr);
        // Only existence is checked: a file that exists is opened as it is, whatever its content.
        if (dbFile.exists()) {//是否存在数据库。
            Log.i("test", "存在数据库");
            return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        } else {//从assets的资产目录拷贝到app的/data/data/包名/目录下
            File pathFile = new File(pathStr);
            Log.i("test", "pathStr=" + pathFile);
            // mkdir creates only the last directory and returns false when it already exists, so
            // the failure log does not stop the copy. If the directory really is absent, the
            // output stream below throws and that is caught.
            boolean sucess = pathFile.mkdir();
            if (sucess) {
                Log.i("test", "创建成功");
            } else {
                Log.i("test", "创建失败");
            }
            // Try-with-resources closes both streams before the recursive call reopens the file.
            try (InputStream is = context.getAssets().open("data.db");
                 FileOutputStream fos = new FileOutputStream(dbFile)) {
                Log.i("test", is + "");
                byte[] buffer = new byte[1024];
                int count = 0;
                // read returns -1 at end of stream, ending the loop. Each pass writes only the
                // bytes actually read, so a short last chunk, say 300 of 1024, is copied without
                // padding.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy would pass the exists check above on every later call.
                dbFile.delete();
                // This is the only path that returns null: the copy failed.
                return null;
            }
            // The copied file now exists, so this call takes the first branch and the recursion
            // goes only one level deep.
            return openDatabase(context);
        }
    }
}
