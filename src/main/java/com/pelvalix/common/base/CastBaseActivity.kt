/*
 * Serves as the base for screens whose ViewBinding type is the generic argument. onCreate builds
 * that binding by reflection and applies portrait orientation, status bar and fullscreen settings.
 * It then runs the hooks in a fixed order: initView, checkView, initData, with lateInit deferred
 * until the main queue is idle. It can register the activity with the default EventBus and
 * forwards each message to onMessage. It also keeps a single loading dialog that onDestroy
 * unregisters and dismisses.
 */
package com.pelvalix.common.base

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.pelvalix.common.R
import com.pelvalix.common.base.eventbus.CastEventMessage
import com.pelvalix.common.util.DisplayUtil
import com.pelvalix.common.util.StatusBarUtil
import com.pelvalix.common.widegt.CastToastUtils
import com.pelvalix.common.widegt.dialog.CastLoadingDialog
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class CastBaseActivity<E : ViewBinding> : AppCompatActivity() {

    private val fontScale = 1.0f

    private var TAG: String? = null
    /**
     * Assigned here only in bindingView, so reading it before onCreate, or when no ViewBinding
     * type argument was found, throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: E

    /**
     * Created lazily by showLoading and reset to null by dismissLoading, so the next show builds a
     * fresh dialog.
     */
    private var castLoadingDialog: CastLoadingDialog? = null

    override fun getResources(): Resources {
        return super.getResources()
    }

    open fun isShowBack(): Boolean {
        return false
    }

    open fun isFullScreen(): Boolean {
        return false
    }

    open fun isHideNavigation(): Boolean {
        return false
    }

    /**
     * 通过泛型参数反射调用 inflate 创建 ViewBinding
     */
    private fun bindingView() {
        // This reads only the runtime class's direct superclass. A subclass that extends another
        // non-generic subclass gives no ParameterizedType, so no binding or content view is set.
        val superClass = javaClass.genericSuperclass
        if (superClass is ParameterizedType) {
            try {
                superClass.actualTypeArguments.forEach {
                    if (ViewBinding::class.java.isAssignableFrom(it as Class<*>)) {
                        // ViewBinding classes expose a static inflate(LayoutInflater), so the
                        // receiver passed to invoke is not used.
                        val inflate = it.getDeclaredMethod("inflate", LayoutInflater::class.java)
                        binding = inflate.invoke(it, layoutInflater) as E
                        setContentView(binding.root)
                        // Only the first ViewBinding type argument is inflated and set as the
                        // content view.
                        return
                    }
                }
            } catch (e: NoSuchMethodException) {
                // Reflection failures are only printed, which leaves binding unset.
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 初始化界面
     */
    protected open fun initView() {
    }

    /**
     * 初始化数据
     */
    protected open fun initData(intent: Intent?) {
    }

    /**
     * 后期初始化数据或者界面
     */
    protected open fun lateInit() {
    }

    open fun registerEventBus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the activity is portrait from its first frame.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        if (isFullScreen()) {
            // Short-edges cutout mode needs API 28 or higher and lets fullscreen content extend
            // into the display cutout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp = window.attributes
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = lp
            }
            StatusBarUtil.setFullScreen(this)
        }

        // Every screen starts with a white, light-mode status bar. Subclasses can call
        // setStatusBarColor again after this.
        setStatusBarColor(true, true, Color.parseColor("#ffffff"))

        TAG = this.javaClass.simpleName

        // binding must exist before initView and checkView, because both rely on the content view.
        bindingView()
        initView()
        checkView()
        initData(intent)

        // Returning false removes the idle handler after its first run, so lateInit is called once
        // per onCreate.
        Looper.myQueue().addIdleHandler {
            lateInit()
            false
        }

        // The isRegistered check avoids registering the same instance twice, which EventBus
        // rejects with an exception.
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

    }

    /**
     * EventBus delivers on the main thread; subclasses override onMessage rather than this
     * subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onGetMessage(message: CastEventMessage) {
        onMessage(message)
    }

    open fun onMessage(message: CastEventMessage) {

    }

    override fun onResume() {
        super.onResume()
        if (isHideNavigation()) {
            hideNavigation()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied on regaining focus, since the system can drop the fullscreen flags while the
        // window is unfocused.
        if (hasFocus && isFullScreen()) {
            StatusBarUtil.setFullScreen(this)
        }
        if (isHideNavigation()) {
            hideNavigation()
        }
    }

    open fun hideNavigation() {
        // New flags are ORed onto the current ones so that flags set elsewhere are kept.
        var newUiOptions: Int = window.decorView.systemUiVisibility
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        window.decorView.systemUiVisibility = newUiOptions
    }

    private fun checkView() {
        if (isShowBack()) {
            // Both ids are optional in the layout; a null lookup is skipped.
            val backBtn = findViewById<View>(R.id.back_iv)
            backBtn?.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    onBackPressed()
                }
            }
        }
        val statusBarView = findViewById<View>(R.id.status_bar_height_view)
        statusBarView?.let { it.layoutParams.height = DisplayUtil.getStatusBarHeight() }
    }

    fun setStatusBarColor(isTranslucent: Boolean, lightMode: Boolean, color: Int) {
        StatusBarUtil.setStatusBarColor(this, isTranslucent, color, lightMode)
        if (isHideNavigation()) {
            hideNavigation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        dismissLoading()
    }


    open fun showToast(msg: String) {
        CastToastUtils.showToast(msg, 0)
    }

    open fun showToast(msg: Int) {
        CastToastUtils.showToast("${resources.getString(msg)}", 0)
    }


    fun showLoading(msg: String = "加载中...") {
        // When the activity is destroyed, the method returns if the dialog is null or already
        // showing. A destroyed activity with an existing hidden dialog goes on, but isFinishing
        // then blocks show.
        if (isDestroyed) {
            if (castLoadingDialog == null)
                return
            else if (castLoadingDialog!!.isShowing)
                return
        }
        if (this.castLoadingDialog == null) {
            castLoadingDialog = CastLoadingDialog(this, R.style.DefaultLoadingDialog)
            castLoadingDialog?.setCancelable(false)
            castLoadingDialog?.setCanceledOnTouchOutside(false)
        }
        val castLoadingDialogWindow = castLoadingDialog?.window
        val castLoadingLayoutParams = castLoadingDialogWindow?.attributes
        castLoadingLayoutParams?.gravity = Gravity.CENTER

        castLoadingDialog?.window?.attributes = castLoadingLayoutParams

        // Called on the main thread, runOnUiThread runs show at once, so the text is set on a
        // visible dialog.
        if (!isFinishing) {
            runOnUiThread {
                castLoadingDialog?.show()
            }
            castLoadingDialog?.binding?.tvMsg?.text = msg
        }
    }

    fun dismissLoading() {
        // A dialog that is not showing is kept and reused by the next showLoading.
        if (castLoadingDialog != null && castLoadingDialog!!.isShowing) {
            castLoadingDialog?.dismiss()
            castLoadingDialog = null
        }
    }

    fun setLoadingText(msg: String) {
        // Does nothing unless the dialog is currently visible.
        if (castLoadingDialog != null && castLoadingDialog!!.isShowing) {
            castLoadingDialog?.binding?.tvMsg?.text = msg
        }
    }

}
