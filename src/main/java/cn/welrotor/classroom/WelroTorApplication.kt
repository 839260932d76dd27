/*
 * Runs process-wide setup once when the app starts, inside onCreate after super.onCreate, so the
 * Hilt-generated base class finishes its own setup first. In order, it registers the global
 * loading view delegate, starts the X5 web kernel, configures Bugly crash reporting and upgrade
 * checks, and installs DoKit with a custom kit. It then plants a Timber debug tree and, in debug
 * builds, turns off the hidden-API warning dialog through reflection.
 */
package cn.welrotor.classroom

import android.os.Build

import cn.welrotor.classroom.dokit.CheckHostKit
import cn.welrotor.classroom.statepage.LoadingViewDelegate

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.didichuxing.doraemonkit.DoKit
import com.didichuxing.doraemonkit.kit.AbstractKit
import com.dylanc.loadingstateview.LoadingStateView
import com.garbetra.android.logger.Logger
import timber.log.Timber
import com.tencent.bugly.Bugly
import com.tencent.bugly.BuglyStrategy
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk

import dagger.hilt.android.HiltAndroidApp

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method

@HiltAndroidApp
class WelroTorApplication : Hilt_WelroTorApplication() {

    override fun onCreate() {
        super.onCreate()
        LoadingStateView.setViewDelegatePool { //将ViewDelegate注册全局才可以使用
            register(LoadingViewDelegate())
        } // 初始化TBS （X5内核）
        initTBS()
        initBugly()
        initDoKit()

        //初始化log
        Timber.plant(Timber.DebugTree())

        // 去除Android 9弹出谷歌API弹框
        if (BuildConfig.DEBUG) {
            closeDetectedProblemApiDialog()
        }
        Logger.e(">>>>>>>>>", "WelroTorApplication onCreate");
    }

    /**
     * CheckHostKit is the only custom tool, and build() installs DoKit for this application.
     */
    private fun initDoKit(){
        val kits: MutableList<AbstractKit> = ArrayList()
        kits.add(CheckHostKit())
        DoKit.Builder(this)
                .productId("YOUR_DOKIT_PRODUCT_ID")
                .customKits(kits).build()
    }

    /**
     * All Beta flags and the strategy are set first, and Bugly.init is called last.
     */
    private fun initBugly(){
        Beta.autoInit = true
        Beta.autoCheckAppUpgrade = true
        Beta.autoCheckUpgrade = true
        Beta.showInterruptedStrategy = true //设置点击消息通知栏让Activity以何种形式弹窗，此处设置为true：若在本Activity，不会有弹窗，并且consumeNotification生效
        // With false, upgrades are not downloaded automatically on Wi-Fi.
        Beta.autoDownloadOnWifi = false //设置Wi-Fi下自动下载
        Beta.enableHotfix = false //关闭热更新能力，其中的所有方法不会生效
        Beta.autoCheckHotfix = false //不自动检查热更新

        val strategy = BuglyStrategy()
        // The strategy sends device, version, package and channel details with each report.
        strategy.setDeviceID(DeviceUtils.getUniqueDeviceId())
        strategy.setDeviceModel(DeviceUtils.getModel())
        strategy.setAppVersion(AppUtils.getAppVersionName())
        strategy.setAppPackageName(AppUtils.getAppPackageName())
        strategy.setAppChannel(Bugly.getAppChannel())
        // Debug builds get one scene tag and release builds another, so their crash reports can be
        // filtered apart.
        CrashReport.setUserSceneTag(this, if(BuildConfig.DEBUG) 228369 else 228370)
        CrashReport.setIsDevelopmentDevice(this, BuildConfig.DEBUG)
        // 初始化Bugly
        Bugly.init(this, "YOUR_BUGLY_APP_ID", BuildConfig.DEBUG, strategy)
    }

    private fun initTBS() {
        // These TBS settings must be in place before initX5Environment starts the kernel.
        val map: HashMap<String, Any> = hashMapOf(
            "use_speedy_classloader" to true,
            "use_dexloader_service" to true
        )
        QbSdk.initTbsSettings(map)
        QbSdk.setDownloadWithoutWifi(true)
        QbSdk.setOnlyDownload(true)
        // Both callbacks are empty, so the outcome of init is not acted on.
        val cb = object : QbSdk.PreInitCallback {

            override fun onViewInitFinished(isX5: Boolean) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }

            override fun onCoreInitFinished() {
            }
        }
        // x5内核初始化接口
        QbSdk.initX5Environment(applicationContext, cb)

        // This runs right after initX5Environment returns, so its callbacks may not have fired
        // yet.
        Logger.i("QbSdk", "是否可以加载X5内核: " + QbSdk.canLoadX5(this));
        Logger.i("QbSdk", "app是否主动禁用了X5内核: " + QbSdk.getIsSysWebViewForcedByOuter());
    }

    //关闭检测到问题API的弹窗
    private fun closeDetectedProblemApiDialog() {
        // Below Android 9 (P) nothing is done, matching the dialog named in the comment above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }
        // Any reflection failure, such as a missing member on a given Android build, is only
        // printed, so startup continues.
        try {
            val clsPkgParser: Class<*> = Class.forName("android.content.pm.PackageParser\$Package")
            val constructor: Constructor<*> = clsPkgParser.getDeclaredConstructor(String::class.java)
            constructor.isAccessible = true
            val clsActivityThread: Class<*> = Class.forName("android.app.ActivityThread")
            val method: Method = clsActivityThread.getDeclaredMethod("currentActivityThread")
            method.isAccessible = true
            // currentActivityThread is static, so it is invoked with a null receiver and returns
            // this process's ActivityThread.
            val activityThread: Any? = method.invoke(null)
            val mHiddenApiWarningShown: Field = clsActivityThread.getDeclaredField("mHiddenApiWarningShown")
            mHiddenApiWarningShown.isAccessible = true
            // This flag is set to true so the framework treats the warning as already shown and
            // does not display it.
            mHiddenApiWarningShown.setBoolean(activityThread, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
