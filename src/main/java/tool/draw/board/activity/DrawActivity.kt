/*
 * Shows a drawing board over a picture named by the "path" extra, or over a bundled default image,
 * and saves the finished drawing to the gallery. loadPicture produces a bitmap, and
 * createDoodleView turns it into a fresh DoodleView. When that view reports ready, the current
 * color and brush size are applied to it. The brush, eraser, color grid, size bar and picture
 * picker all read and write the shared brushSize, eraserSize and penColor fields, so a rebuilt
 * board keeps the chosen color and brush size. Saving runs in order: a permission check, then
 * showAd, then onAdClosed posts saveDoodle, whose onSaved callback hands the bitmap to saveBitmap,
 * which writes it on a worker thread and closes the activity.
 */
package tool.draw.board.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.core.content.ContextCompat
import cn.hzw.doodle.DoodleView
import cn.hzw.doodle.DoodleColor
import cn.hzw.doodle.DoodleOnTouchGestureListener
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.IDoodleListener
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.MediaUtils
import com.quexin.pickmedialib.PickerMediaParameter
import com.quexin.pickmedialib.PickerMediaResult
import com.quexin.pickmedialib.permission.PermissionHelper
import org.jetbrains.anko.startActivity
import tool.draw.board.R
import tool.draw.board.ad.ModuleAdActivity
import tool.draw.board.adapter.DrawColorAdapter
import tool.draw.board.decoration.GridSpaceItemDecoration
import tool.draw.board.view.DrawColorPickerDialog
import kotlin.concurrent.thread

/**
 * 绘画
 */
class DrawActivity : ModuleAdActivity() {

    companion object starter {

        /**
         * The picture is passed under the "path" key that initViews reads back; a null context
         * means nothing is started.
         */
        fun start(context: Context?, picture: String) {
            context?.startActivity<DrawActivity>("path" to picture)
        }
    }

    private var doodleView: DoodleView? = null
    private var touchHelper: DoodleOnTouchGestureListener? = null
    /**
     * Sizes map to the seek bar as progress plus 10, so the default of 10 matches progress 0.
     */
    private var brushSize: Float = 10f    //画笔大小
    private var eraserSize: Float = 10f   //橡皮擦大小
    /**
     * Opaque black as an ARGB int; it is also the starting color shown by the custom color picker.
     */
    private var penColor: Int = 0xff000000.toInt()
    private lateinit var pickerLauncher: ActivityResultLauncher<PickerMediaParameter>
    /**
     * Stays empty unless an extra or the picker sets it, and loadPicture treats empty as a request
     * for the bundled default image.
     */
    private var picturePath: String = ""

    override fun getLayoutId(): Int {
        return R.layout.a
    }

    override fun initViews() {
        //初始化顶部栏
        findViewById<QMUITopBarLayout>(R.id.C).setTitle("绘画板")
        findViewById<QMUITopBarLayout>(R.id.C).addLeftBackImageButton().setOnClickListener { finish() }
        // With either storage permission already granted, the ad is shown at once; otherwise
        // WRITE_EXTERNAL_STORAGE is requested and the ad follows a grant, and the drawing is only
        // saved once the ad closes.
        findViewById<QMUITopBarLayout>(R.id.C).addRightImageButton(R.mipmap.j, R.id.D).setOnClickListener {
            //保存作品
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                //已获取文件读写权限
                showAd()
            } else {
                PermissionHelper.request(this, getString(R.string.a), {
                    //已同意授权
                    showAd()
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

        //获取传入的图片路径
        intent.getStringExtra("path")?.let { picturePath = it }

        //加载图片并创建画板
        loadPicture()

        //初始化控件
        setupControls()
    }

    /**
     * 从系统返回，重新执行绘画板保存作品
     */
    override fun onSystemPermissionBack() {
        super.onSystemPermissionBack()
        // Repeats the save button's permission test after the user returns from the system
        // settings screen, so a grant made there resumes the save.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            showAd()
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // Posted to the top bar so saving runs on a later pass of the UI thread, after the ad
        // close callback returns.
        findViewById<QMUITopBarLayout>(R.id.C).post { saveDoodle() }
    }

    /**
     * save() hands the drawing to the onSaved callback set in createDoodleView, which forwards it
     * to saveBitmap; before any board exists the safe call does nothing.
     */
    private fun saveDoodle() {
        doodleView?.save()
    }

    private fun saveBitmap(bitmap: Bitmap?) {
        // A null or recycled bitmap cannot be written, so an error tip is shown instead of the
        // loading tip.
        if (bitmap != null && !bitmap.isRecycled) {
            showLoadingTip("")

            // The gallery write runs off the UI thread, so the dialog, toast and finish are sent
            // back through runOnUiThread.
            thread {
                val newPath = MediaUtils.saveBitmapToGallery(context, bitmap)
                val newList = mutableListOf<MediaModel>()
                val media = MediaModel()
                media.setPath(newPath)
                // The name is the text after the last slash, so "/a/b/c.png" gives "c.png"; with
                // no slash, lastIndexOf returns -1, and adding 1 keeps the whole path.
                media.setName(newPath.substring(newPath.lastIndexOf("/") + 1))
                newList.add(media)

                runOnUiThread {
                    //更新界面
                    dismissLoadingDialog()
                    showToast("作品已保存")
                    // Leaving the screen after a successful save ends the session.
                    finish()
                }
            }
        } else {
            showErrorTip(findViewById<QMUITopBarLayout>(R.id.C), "绘画异常，建议重新进入当前页面")
        }
    }

    /*********************************【绘制】***************************************/
    private fun createDoodleView(bitmap: Bitmap) {
        // Each call builds a new board, and the frame is cleared before it is added, so only the
        // newest board is ever shown.
        doodleView = null
        doodleView = DoodleView(
            context, bitmap, object : IDoodleListener {
                override fun onSaved(item: cn.hzw.doodle.core.IDoodle?, bitmap: Bitmap?, runnable: Runnable?) {
                    saveBitmap(bitmap)
                }

                // Editing mode is turned off so touches draw, and the stored color and brush size
                // carry over onto a board rebuilt for a new picture.
                override fun onReady(item: cn.hzw.doodle.core.IDoodle?) {
                    doodleView?.setEditMode(false)
                    doodleView?.setPen(cn.hzw.doodle.DoodlePen.BRUSH)
                    doodleView?.setShape(cn.hzw.doodle.DoodleShape.HAND_WRITE)
                    doodleView?.color = DoodleColor(penColor)
                    doodleView?.size = brushSize
                }
            }
        )
        // The gesture listener acts on the new view, and the detector passes its touch events to
        // that listener.
        touchHelper = DoodleOnTouchGestureListener(doodleView, null)
        doodleView?.setDefaultTouchDetector(DoodleTouchDetector(context, touchHelper))
        findViewById<FrameLayout>(R.id.i).let {
            it.removeAllViews()
            it.addView(doodleView)
        }
    }

    /**
     * 初始化控件
     */
    private fun setupControls() {
        //画笔
        findViewById<QMUIAlphaImageButton>(R.id.z).isSelected = true
        findViewById<QMUIAlphaImageButton>(R.id.z).setOnClickListener {
            // Tapping the already active tool returns early, so the size bar is not reset.
            if (findViewById<QMUIAlphaImageButton>(R.id.z).isSelected) {
                return@setOnClickListener
            }
            findViewById<QMUIAlphaImageButton>(R.id.z).isSelected = true
            findViewById<QMUIAlphaImageButton>(R.id.x).isSelected =
                false

            // Converts the stored size back to bar progress, for example brushSize 25 gives
            // progress 15.
            findViewById<SeekBar>(R.id.B).progress = (brushSize - 10).toInt()
            //设置画笔类型
            doodleView?.size = brushSize
            doodleView?.setPen(cn.hzw.doodle.DoodlePen.BRUSH)
        }
        //橡皮擦
        findViewById<QMUIAlphaImageButton>(R.id.x).setOnClickListener {
            if (findViewById<QMUIAlphaImageButton>(R.id.x).isSelected) {
                return@setOnClickListener
            }
            findViewById<QMUIAlphaImageButton>(R.id.z).isSelected =
                false
            findViewById<QMUIAlphaImageButton>(R.id.x).isSelected = true

            findViewById<SeekBar>(R.id.B).progress = (eraserSize - 10).toInt()
            //设置橡皮擦类型
            doodleView?.size = eraserSize
            doodleView?.setPen(cn.hzw.doodle.DoodlePen.ERASER)
        }
        //颜色
        val colorAdapter = DrawColorAdapter()
        // The last grid cell opens the custom color picker; every other cell selects a preset
        // color.
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (position == colorAdapter.itemCount - 1) {
                //最后一个为自定义颜色选择器
                DrawColorPickerDialog().let { picker ->
                    picker.setInitialColor(penColor)
                    // A color equal to the current pen color is ignored; a different one is
                    // applied and the selection moves to the picker cell.
                    picker.setOnColorSelectedListener { color ->
                        if (penColor != color) {
                            penColor = color
                            doodleView?.color = DoodleColor(color)
                            colorAdapter.selectPosition(position)
                        }
                    }
                    picker.show(supportFragmentManager, "COLOR_PICKER")
                }
            } else {
                // The color is applied only when selectPosition returns true.
                if (colorAdapter.selectPosition(position)) {
                    val color: Int = colorAdapter.getItem(position)
                    penColor = color
                    doodleView?.color = DoodleColor(color)
                }
            }

        }
        // Eight columns, matching the span count of 8 given to the spacing decoration.
        val gridLayoutManager = GridLayoutManager(context, 8)
        findViewById<RecyclerView>(R.id.A).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.A).addItemDecoration(
            GridSpaceItemDecoration(
                8,
                QMUIDisplayHelper.dp2px(context, 5),
                QMUIDisplayHelper.dp2px(context, 10)
            )
        )
        (findViewById<RecyclerView>(R.id.A).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        findViewById<RecyclerView>(R.id.A).adapter = colorAdapter

        //图册图片选择
        pickerLauncher = registerForActivityResult(PickerMediaContract()) { res: PickerMediaResult ->
            if (res.isPicked()) {
                //用户切换了图片
                picturePath = res.getResultData()[0].getPath()
                // Reloading builds a new board, so strokes drawn on the previous picture are
                // discarded.
                loadPicture()
            }

        }
        findViewById<QMUIAlphaImageButton>(R.id.y).setOnClickListener {
            // Opens the media picker with default parameters; its result arrives in the callback
            // registered above.
            pickerLauncher.launch(PickerMediaParameter())
        }

        //笔触调节
        findViewById<SeekBar>(R.id.B).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // The size is applied only when dragging ends, and it goes to whichever tool the brush
            // button marks as active, for example progress 20 gives a size of 30.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (findViewById<QMUIAlphaImageButton>(R.id.z).isSelected) {

                    brushSize =
                        findViewById<SeekBar>(R.id.B).progress.toFloat() + 10
                    doodleView?.size = brushSize

                } else {
                    //橡皮擦
                    eraserSize =
                        findViewById<SeekBar>(R.id.B).progress.toFloat() + 10
                    doodleView?.size = eraserSize
                }
            }

        })
    }

    private fun loadPicture() {
        // The default image is decoded on the calling thread with no loading tip, unlike the Glide
        // path below.
        if (picturePath.isEmpty()) {
            //没有选择图片，使用默认图片
            createDoodleView(BitmapFactory.decodeResource(resources, R.mipmap.i))
        } else {
            showLoadingTip("")

            // The Glide request is built and started on a worker thread, and the target's
            // callbacks close the loading tip and either build the board or report the error.
            thread {
                val request: RequestBuilder<Bitmap> = Glide.with(this).asBitmap()
                request.load(picturePath)
                val myTarget = object : com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
                    ) {
                        dismissLoadingDialog()
                        createDoodleView(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    // A failed load leaves any earlier board in place; if none exists yet, the
                    // frame stays empty and saving does nothing.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        dismissLoadingDialog()
                        showFailTip(findViewById<QMUITopBarLayout>(R.id.C), "图片错误")
                    }
                }
                request.into(myTarget)
            }
        }
    }
}
