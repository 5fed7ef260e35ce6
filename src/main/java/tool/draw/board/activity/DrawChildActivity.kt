/*
 * Hosts a drawing screen that loads the bitmap named by the intent's "path" extra into a
 * DrawBoardView and routes every button click through onClick. Views are fetched once through v
 * and kept in viewCache, so repeated calls for the same id return the same instance. Saving writes
 * a JPEG into MediaStore on the IO dispatcher, stores the resolved file path in a
 * DrawLocalFileBean and posts it on EventBus before the activity finishes.
 */
package tool.draw.board.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.lifecycleScope
import com.king.drawboard.view.DrawBoardView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.QMUITopBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import tool.draw.board.R
import tool.draw.board.util.FileUtils
import tool.draw.board.ad.ModuleAdActivity
import tool.draw.board.model.DrawLocalFileBean
import tool.draw.board.model.DrawLocalFileModel
import tool.draw.board.view.DrawColorPickerDialog
import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

class DrawChildActivity : ModuleAdActivity() {
    /**
     * Filled lazily by v and never cleared, so entries live as long as the activity.
     */
    val viewCache = mutableMapOf<Int, View>()

    private var popupWindow: PopupWindow? = null
    /**
     * Inflated on first use and reused as the content of every popup that togglePopupMenu builds.
     */
    private val contentView: View by lazy {
        LayoutInflater.from(this).inflate(R.layout.d, null)
    }

    override fun getLayoutId(): Int {
        return R.layout.b
    }

    override fun initViews() {
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarDarkMode(this)

        // These measures run before the first layout pass so that togglePopupMenu can read
        // measuredHeight to place the popup.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        v<ImageView>(R.id.l).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        v<QMUITopBar>(R.id.C).setTitle("绘画")
        v<QMUITopBar>(R.id.C).addLeftBackImageButton().setOnClickListener { onBackClick() }

        v<DrawBoardView>(R.id.h).setShowSelectedBox(true)
        v<DrawBoardView>(R.id.h).setPaintColor(Color.RED)
        v<DrawBoardView>(R.id.h).setDrawText("DrawBoard")

        // If BitmapFactory cannot decode the file, setImageBitmap receives null.
        v<DrawBoardView>(R.id.h).setImageBitmap(decodeBitmapFile(intent.getStringExtra("path")))
    }

    /**
     * 缓存view 提高效率
     */
    fun <T : View> v(@IdRes id: Int): T {
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // only where the result is used.
        @Suppress("UNCHECKED_CAST")
        return viewCache.getOrPut(id) { findViewById(id) } as T
    }

    /**
     * Dispatches on the clicked view's id; ids the first branches do not handle fall through to
     * draw mode and icon pairs, and unknown ids return with no change.
     */
    fun onClick(v: View) {
        val id = v.id
        if (id == R.id.l) {
            togglePopupMenu()
        } else if (id == R.id.r) {
            val dialog = DrawColorPickerDialog(false).apply {
                setInitialColor(ContextCompat.getColor(this@DrawChildActivity, R.color.a))
                // The chosen color goes to the board's paint and to the background of the view
                // with id r.
                setOnColorSelectedListener({ it ->
                    v<DrawBoardView>(R.id.h).setPaintColor(it)
                    v<QMUIRadiusImageView>(R.id.r).setBackgroundColor(it)
                })
            }
            dialog.show(supportFragmentManager, "COLOR_SELECT")
        } else if (id == R.id.k) {
            v<DrawBoardView>(R.id.h).clear()
        } else if (id == R.id.w) {
            v<DrawBoardView>(R.id.h).undo()
        } else if (id == R.id.t) {
            v<DrawBoardView>(R.id.h).redo()
        } else if (id == R.id.u) {
            saveBitmap()
        } else {
            // Each remaining id picks a mode number and an icon; for example, id q gives mode 1
            // and icon f.
            val drawMode: Int
            val drawable: Int
            if (id == R.id.q) {
                drawable = R.mipmap.f
                drawMode = 1
            } else if (id == R.id.n) {
                drawable = R.mipmap.c
                drawMode = 3
            } else if (id == R.id.s) {
                drawable = R.mipmap.g
                drawMode = 4
            } else if (id == R.id.p) {
                drawable = R.mipmap.e
                drawMode = 5
            } else if (id == R.id.v) {
                drawable = R.mipmap.h
                drawMode = 7
            } else if (id == R.id.j) {
                drawable = R.mipmap.a
                drawMode = 8
            } else if (id == R.id.o) {
                drawable = R.mipmap.d
                drawMode = 10
            } else if (id == R.id.m) {
                drawable = R.mipmap.b
                drawMode = 9
            } else {
                return
            }
            setDrawModeAndIcon(drawMode, drawable)
        }
    }

    private fun setDrawModeAndIcon(drawMode: Int, @DrawableRes resId: Int) {
        v<DrawBoardView>(R.id.h).setDrawMode(drawMode)
        // The ?. call skips the dismiss when no popup has been created yet.
        popupWindow?.dismiss()
        v<ImageView>(R.id.l).setImageResource(resId)
    }

    private fun decodeBitmapFile(path: String?): Bitmap? {
        return BitmapFactory.decodeFile(path)
    }

    private fun getPopupContentView(): View {
        return contentView
    }

    private fun onBackClick() {
        finish()
    }

    private fun saveBitmap() {
        // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "draw_${System.currentTimeMillis()}")
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                // RELATIVE_PATH exists only from Android Q, so on older versions MediaStore
                // chooses the folder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/drawboard")
                }
                val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                contentResolver.openOutputStream(uri!!)?.use {
                    v<DrawBoardView>(R.id.h).getResultBitmap()
                        .compress(Bitmap.CompressFormat.JPEG, 100, it)
                }

                // Subscribers receive the saved bean wrapped in a DrawLocalFileModel.
                DrawLocalFileBean().let {
                    it.path = FileUtils.getPathFromUri(baseContext, uri)
                    it.save()
                    EventBus.getDefault()
                        .post(DrawLocalFileModel(it))
                }
            }

            // This line runs only after withContext returns, so the activity finishes once the
            // write and the event post are done.
            finish()

            Toast.makeText(this@DrawChildActivity, "保存成功", Toast.LENGTH_SHORT).show()
        }
    }

    private fun togglePopupMenu() {
        // Tapping again while the menu is showing just closes it.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
            return
        }

        popupWindow = PopupWindow(this).apply {
            isOutsideTouchable = true
            contentView = getPopupContentView()
        }
        val px = TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        // The negative offset lifts the popup above the anchor by the popup height, the anchor
        // height and a 12dp margin; at 3x density, a 200px popup and a 100px anchor give
        // 200+100+36, an offset of -336.
        val height = getPopupContentView().measuredHeight + v<ImageView>(R.id.l).measuredHeight + px
        PopupWindowCompat.showAsDropDown(
            popupWindow!!,
            v<ImageView>(R.id.l),
            -px,
            -height,
            Gravity.CENTER_HORIZONTAL
        )
    }
}
