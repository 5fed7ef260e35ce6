package tool.draw.board.activity

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import b.d.a.i0
import cn.hzw.doodle.DoodleView
import cn.hzw.doodle.c_2
import cn.hzw.doodle.e_2
import cn.hzw.doodle.n
import cn.hzw.doodle.o
import com.bumptech.glide.b_2
import com.bumptech.glide.h
import com.github.gzuliyujiang.colorpicker.ColorPicker
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.g.f_2
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.a0
import com.quexin.pickmedialib.b0
import com.quexin.pickmedialib.c0.i
import com.quexin.pickmedialib.v
import com.quexin.pickmedialib.w
import org.jetbrains.anko.startActivity
import tool.draw.board.R
import tool.draw.board.ad.ModuleAdActivity
import tool.draw.board.adapter.DrawColorAdapter
import tool.draw.board.decoration.GridSpaceItemDecoration
import kotlin.concurrent.thread

/**
 * 绘画
 */
class DrawActivity : ModuleAdActivity() {

    companion object {

        fun start(context: Context?, picture: String) {
            // The extra key "path" must match the key read in initViews.
            context?.startActivity<DrawActivity>("path" to picture)
        }
    }

    private var doodleView: DoodleView? = null
    private var touchHelper: e_2? = null
    private var brushSize: Float = 10f    //画笔大小
    private var eraserSize: Float = 10f   //橡皮擦大小
    /**
     * This is opaque black in ARGB. The literal is beyond the Int range, so toInt keeps the bit
     * pattern.
     */
    private var penColor: Int = 0xff000000.toInt()
    private lateinit var pickerLauncher: ActivityResultLauncher<a0>
    private var picturePath: String = ""

    override fun getLayoutId(): Int {
        return R.layout.a
    }

    override fun initViews() {
        //初始化顶部栏
        findViewById<QMUITopBarLayout>(R.id.C).m("绘画板")
        findViewById<QMUITopBarLayout>(R.id.C).j().setOnClickListener { finish() }
        // If either storage permission is already granted, go straight to the ad. Otherwise ask
        // for write permission first.
        findViewById<QMUITopBarLayout>(R.id.C).k(R.mipmap.j, R.id.D).setOnClickListener {
            //保存作品
            if (i0.f(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                || i0.f(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                //已获取文件读写权限
                showAd()
            } else {
                i.c(this, getString(R.string.a), {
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
        // Runs again after returning from system settings. Nothing happens if neither permission
        // was granted.
        if (i0.f(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            || i0.f(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            showAd()
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // Posted to the top bar so clearing runs on a later pass of the UI thread, after the ad
        // close callback returns.
        findViewById<QMUITopBarLayout>(R.id.C).post { clearDoodle() }
    }

    private fun clearDoodle() {
        doodleView?.c()
    }

    private fun saveBitmap(bitmap: Bitmap?) {
        val bmp = bitmap
        // A null or recycled bitmap cannot be written, so only an error tip is shown.
        if (bmp != null && !bmp.isRecycled) {
            showLoadingTip("")

            // The bitmap is written off the UI thread, and the UI work is posted back afterwards.
            thread {
                val newPath = v.d(context, bmp)
                val newList = mutableListOf<w>()
                val media = w()
                media.i(newPath)
                // The file name is the text after the last "/": "/a/b/x.png" gives "x.png". With
                // no "/", lastIndexOf is -1 and the whole path is kept.
                media.h(newPath.substring(newPath.lastIndexOf("/") + 1))
                newList.add(media)

                runOnUiThread {
                    //更新界面
                    dismissLoadingDialog()
                    showToast("作品已保存")
                    finish()
                }
            }
        } else {
            showSuccessTip(findViewById<QMUITopBarLayout>(R.id.C), "绘画异常，建议重新进入当前页面")
        }
    }

    /*********************************【绘制】***************************************/
    private fun createDoodleView(bitmap: Bitmap) {
        doodleView = null
        doodleView = DoodleView(
            context, bitmap, object : o {
                override fun a(item: cn.hzw.doodle.p.a?, bitmap: Bitmap?, runnable: Runnable?) {
                    saveBitmap(bitmap)
                }

                // This resets the board to brush and freehand with the current penColor and
                // brushSize. eraserSize is not applied here.
                override fun b(item: cn.hzw.doodle.p.a?) {
                    doodleView?.setEditMode(false)
                    doodleView?.setPen(cn.hzw.doodle.i.BRUSH)
                    doodleView?.setShape(cn.hzw.doodle.l.HAND_WRITE)
                    doodleView?.color = c_2(penColor)
                    doodleView?.size = brushSize
                }
            }
        )
        touchHelper = e_2(doodleView, null)
        doodleView?.setDefaultTouchDetector(n(context, touchHelper))
        // Old views are removed first, so loading another picture replaces the board instead of
        // stacking a second one.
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
            // Tapping the brush again while it is already selected returns early, so the seek bar
            // and pen are not reset.
            if (findViewById<QMUIAlphaImageButton>(R.id.z).isSelected) {
                return@setOnClickListener
            }
            findViewById<QMUIAlphaImageButton>(R.id.z).isSelected = true
            findViewById<QMUIAlphaImageButton>(R.id.x).isSelected =
                false

            // The seek bar starts at 0 for size 10, so progress is size minus 10. A brush size of
            // 25 shows as progress 15.
            findViewById<SeekBar>(R.id.B).progress = (brushSize - 10).toInt()
            //设置画笔类型
            doodleView?.size = brushSize
            doodleView?.setPen(cn.hzw.doodle.i.BRUSH)
        }
        //橡皮擦
        findViewById<QMUIAlphaImageButton>(R.id.x).setOnClickListener {
            // Same early return as the brush button, for the eraser.
            if (findViewById<QMUIAlphaImageButton>(R.id.x).isSelected) {
                return@setOnClickListener
            }
            findViewById<QMUIAlphaImageButton>(R.id.z).isSelected =
                false
            findViewById<QMUIAlphaImageButton>(R.id.x).isSelected = true

            // The eraser keeps its own size, so switching tools restores that tool's last size on
            // the seek bar.
            findViewById<SeekBar>(R.id.B).progress = (eraserSize - 10).toInt()
            //设置橡皮擦类型
            doodleView?.size = eraserSize
            doodleView?.setPen(cn.hzw.doodle.i.ERASER)
        }
        //颜色
        val colorAdapter = DrawColorAdapter()
        // The last cell opens the custom color picker. The color is only applied and selected when
        // it differs from penColor.
        colorAdapter.V { _, _, position ->
            if (position == colorAdapter.itemCount - 1) {
                //最后一个为自定义颜色选择器
                ColorPicker(selfActivity).let { picker ->
                    picker.E(penColor)
                    picker.F { color ->
                        if (penColor != color) {
                            penColor = color
                            doodleView?.color = c_2(color)
                            colorAdapter.selectPosition(position)
                        }
                    }
                    picker.show()
                }
            } else {
                // A color is applied only when selectPosition reports true.
                if (colorAdapter.selectPosition(position)) {
                    val color: Int = colorAdapter.getItem(position)
                    penColor = color
                    doodleView?.color = c_2(color)
                }
            }

        }
        // The span count 8 must match the column count given to GridSpaceItemDecoration.
        val gridLayoutManager = GridLayoutManager(context, 8)
        findViewById<RecyclerView>(R.id.A).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.A).addItemDecoration(
            GridSpaceItemDecoration(
                8,
                f_2.a(context, 5),
                f_2.a(context, 10)
            )
        )
        (findViewById<RecyclerView>(R.id.A).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        findViewById<RecyclerView>(R.id.A).adapter = colorAdapter

        //图册图片选择
        pickerLauncher = registerForActivityResult(PickerMediaContract()) { res: b0 ->
            if (res.c()) {
                //用户切换了图片
                picturePath = res.b()[0].c()
                // Rebuilds the board from the first picked item's path.
                loadPicture()
            }

        }
        findViewById<QMUIAlphaImageButton>(R.id.y).setOnClickListener {
            pickerLauncher.launch(a0())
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

            // The size is applied only when the thumb is released, not while it is dragged.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (findViewById<QMUIAlphaImageButton>(R.id.z).isSelected) {

                    // This is the reverse of the seek bar offset: progress 15 gives size 25.
                    // Whichever of the brush or eraser buttons is selected decides which size is
                    // stored.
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
        // An empty path means no picture was passed, so the bundled default image is decoded
        // directly.
        if (picturePath.isEmpty()) {
            //没有选择图片，使用默认图片
            createDoodleView(BitmapFactory.decodeResource(resources, R.mipmap.i))
        } else {
            showLoadingTip("")

            thread {
                val request: h<Bitmap> = b_2.w(this).j()
                request.w0(picturePath)
                val myTarget = object : com.bumptech.glide.o.j.c_2<Bitmap>() {
                    override fun b(
                        resource: Bitmap,
                        transition: com.bumptech.glide.o.k.b_2<in Bitmap>?
                    ) {
                        dismissLoadingDialog()
                        createDoodleView(resource)
                    }

                    override fun g(placeholder: Drawable?) {}

                    override fun d(errorDrawable: Drawable?) {
                        super.d(errorDrawable)
                        dismissLoadingDialog()
                        showFailTip(findViewById<QMUITopBarLayout>(R.id.C), "图片错误")
                    }
                }
                request.o0(myTarget)
            }
        }
    }
}
