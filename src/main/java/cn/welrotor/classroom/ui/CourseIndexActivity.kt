/*
 * Hosts the classroom web app in a WebView and holds back the first page load until a fixed
 * startup chain finishes. onCreate shows the loading view and asks for permissions. Once they are
 * granted, the bundled X5 core is installed if none is present, and then the update check runs.
 * Only when the upgrade dialog is dismissed, or the check throws, does checkTbsCoreInstallState
 * wait for the core and call onTbsCoreInstallSuccess, which loads currentLoadUrl. A later intent
 * can replace currentLoadUrl and load it at once, bypassing that chain.
 */
package cn.welrotor.classroom.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import cn.welrotor.classroom.ClassroomApi
import cn.welrotor.classroom.ClassroomJavascriptInterface
import cn.welrotor.classroom.JavascriptParamData
import cn.welrotor.classroom.R
import cn.welrotor.classroom.utils.FileUtil
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.garbetra.android.logger.Logger
import com.garbetra.android.permission.OCEGPermission
import com.garbetra.update.listener.OnDialogListener
import com.garbetra.update.manager.DownloadManager
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Retrofit

@AndroidEntryPoint(CommonWebViewActivity::class)
class CourseIndexActivity : Hilt_CourseIndexActivity() {

    companion object {
        const val TBX_DEBUG_URL = "http://debugx5.qq.com"

        const val PRODUCT_URL = "https://h5.webapp.example/classroom/index.html#/home"
        const val TEST_URL = "https://h5.webapp.example/classroom/test/index.html#/home"
        const val DEMO_URL = "https://h5.webapp.example/classroom/demo/index.html#/home"
        const val CUSTOM_TEST_URL = "http://192.168.4.32:8080/#/home"

        const val UPDATE_CONFIG_URL =
            "https://android.appsite.example/update.android/update.json"
    }

    @Inject
    lateinit var retrofit: Retrofit

    @Inject
    lateinit var gson: Gson

    /**
     * Starts at PRODUCT_URL and is replaced only by onNewIntent; page loads read it, so assigning
     * it alone does not navigate.
     */
    var currentLoadUrl: String = PRODUCT_URL
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingStateView.showLoadingView()
        requestPermission()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The extra holds URL-encoded JSON, which is decoded as UTF-8 and parsed into
        // JavascriptParamData; a missing extra leaves param null, so the intent is ignored.
        val jsonParam = intent?.getStringExtra(ClassroomJavascriptInterface.PARAM_LOAD_URL_KEY)
        val param = if (jsonParam != null) {
            val decode = EncodeUtils.urlDecode(jsonParam, "UTF-8")
            Logger.i("PARAM_LOAD_URL_KEY", "decode url:$decode")
            gson.fromJson(decode, JavascriptParamData::class.java)
        } else null
        param?.let {
            // History and cache are cleared before the new URL loads, so the new page starts
            // without the earlier back stack.
            if (it.needClearHistory) {
                webView?.clearHistory()
                webView?.clearCache(true)
            }
            currentLoadUrl = it.param
            // Loads right away, without the X5 install wait that the startup path goes through.
            onTbsCoreInstallSuccess()
        }
    }

    private fun reloadAppForReloadUrl() {
        AppUtils.relaunchApp(true)
    }

    private fun clearCache() {
        webView?.clearCache(false)
        deleteFile(cacheDir.absoluteFile)
    }

    /**
     * Deletes depth-first, because a non-empty directory cannot be deleted: children are removed
     * before the trailing delete takes the directory itself. For a cacheDir that holds a/b.txt,
     * the order is b.txt, then a, then cacheDir. A path that does not exist returns early.
     */
    private fun deleteFile(file: File) {
        when {
            !file.exists() -> return
            file.isFile -> file.delete()
            file.isDirectory -> file.listFiles()?.forEach { deleteFile(it) }
        }
        file.delete()
    }

    private fun requestPermission() {
        val permissionList = listOf(
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // adds to a copy; the list passed on below stays unchanged
            permissionList.toMutableList().add("android.permission.MANAGE_EXTERNAL_STORAGE")
        }
        // On refusal a toast is shown and the chain stops here, so neither the core install nor
        // the update check runs and no page is loaded.
        OCEGPermission.with(this).simplePermission(permissionList) { success, _, _ ->
            if (!success) {
                Toast.makeText(this, "请授权App运行必要权限", Toast.LENGTH_SHORT).show()
                return@simplePermission
            }
            // A TBS version of 0 means no X5 core is present, so the core packaged in assets is
            // reset and installed locally; checkTbsCoreInstallState later polls until that install
            // finishes.
            if (QbSdk.getTbsVersion(applicationContext) == 0) {
                Logger.d("QbSdk", "准备安装X5内核")
                QbSdk.reset(applicationContext)
                QbSdk.installLocalTbsCore(applicationContext, 46140, FileUtil.getAssetsCacheFile(this, "tbs_046140_armeabi_release.apk"))
            }
            checkAppUpgrade()
        }
    }

    private fun checkAppUpgrade() {
        // Both coroutines share this handler, so a failure in the request or while building the
        // dialog still leads on to the core check and page load, and the exception is then
        // reported to Bugly.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            checkTbsCoreInstallState()
            CrashReport.postCatchedException(exception)
        }
        CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
            val api = retrofit.create(ClassroomApi::class.java)
            val checkUpgrade = api.checkUpgrade(UPDATE_CONFIG_URL)
            // The dialog must be built on the main thread, so the result is passed back from the
            // IO coroutine.
            launch(Dispatchers.Main + exceptionHandler) {
                DownloadManager.Builder(this@CourseIndexActivity).apply {
                    checkUpgrade.data?.let {
                        apkUrl(it.apkUrl)
                        smallIcon(R.mipmap.ic_launcher)
                        apkName(it.apkName)
                        apkVersionName(it.versionName)
                        apkVersionCode(it.versionCode)
                        apkDescription(it.message)
                        apkSize(it.apkSize)
                        forcedUpgrade(it.isForced)
                    }
                    onDialogListener(object : OnDialogListener {
                        override fun onUpgradeDialogShowed() {}

                        // On the success path, dismissing the dialog is what starts the core check
                        // and page load.
                        override fun onUpgradeDialogDismissed() {
                            checkTbsCoreInstallState()
                        }
                    })
                }.build().download()
                Logger.d(">>>>>>>>>", "upgrade:${checkUpgrade.data}")
            }
        }
    }

    // Waits for the X5 core install to finish, then loads the page or relaunches the app
    private fun checkTbsCoreInstallState() {
        CoroutineScope(Dispatchers.Main).launch {
            // Polls every 1500 ms while the install is running. After it ends, a second check runs
            // 1500 ms later before the app is relaunched, so the page loads only once isX5Core
            // reports true.
            while (QbSdk.getTBSInstalling()) {
                delay(1500)
                Logger.e("QbSdk", "X5内核安装中...")
            }
            Logger.e(">>>>>>>>>", "isX5Core:${QbSdk.isX5Core()}")
            Logger.e(">>>>>>>>>", "TbsVersion:${QbSdk.getTbsVersion(applicationContext)}")
            if (QbSdk.isX5Core()) {
                onTbsCoreInstallSuccess()
            } else {
                delay(1500)
                if (QbSdk.isX5Core()) {
                    onTbsCoreInstallSuccess()
                } else {
                    Logger.e("QbSdk", "X5内核安装完成，但是未检测到，需要重启应用")
                    ToastUtils.showLong("应用初始化完成，需要重新应用")
                    AppUtils.relaunchApp(true)
                }
            }
        }
    }

    private fun onTbsCoreInstallSuccess() {
        webView?.loadUrl(currentLoadUrl)
    }
}
