/*
 * Debug screen where the user picks a page address from three preset check boxes or types one,
 * then opens CourseIndexActivity with it. The three check box listeners and the text watcher all
 * write the shared currentCheckedHost, so whichever control changed last decides the address.
 * Checking one box unchecks the other two, and typing unchecks all three. The apply button checks
 * that the value is a URL before packing it as JSON into the launch intent.
 */
package cn.welrotor.classroom.dokit

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doOnTextChanged

import cn.welrotor.classroom.ClassroomJavascriptInterface
import cn.welrotor.classroom.JavascriptParamData
import cn.welrotor.classroom.R
import cn.welrotor.classroom.ui.CourseIndexActivity

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.didichuxing.doraemonkit.kit.core.BaseFragment

/**
 * 客户端选择服务器地址界面
 */
class CheckHostFragment : BaseFragment() {

    private lateinit var hostProduct: AppCompatCheckBox
    private lateinit var hostTest: AppCompatCheckBox
    private lateinit var hostDemo: AppCompatCheckBox
    private lateinit var hostCustom: AppCompatEditText
    private lateinit var btnApply: AppCompatButton

    // 当前选中的URL
    private lateinit var currentCheckedHost: String

    override fun onRequestLayout(): Int {
        return R.layout.fragment_check_host
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback removes itself before calling onBackPressed, so the dispatcher falls
        // through to the default back handling instead of invoking this callback again.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            remove()
            requireActivity().onBackPressed()
        }
        hostProduct = findViewById(R.id.check_product_url)
        hostTest = findViewById(R.id.check_test_url)
        hostDemo = findViewById(R.id.check_demo_url)
        hostCustom = findViewById(R.id.check_custom_url)
        btnApply = findViewById(R.id.btn_apply)

        hostProduct.text = getString(
            R.string.tips_product_host,
            "https://h5.sample-edu.example/classroom/index.html#/home"
        )
        hostTest.text = getString(
            R.string.tips_test_host,
            "https://h5.sample-edu.example/classroom/test/index.html#/home"
        )
        hostDemo.text = getString(
            R.string.tips_demo_host,
            "https://h5.sample-edu.example/classroom/demo/index.html#/home"
        )

        // Only the checked transition acts. The other boxes get unchecked here, which fires their
        // listeners with false, and those do nothing, so the listeners never recurse into each
        // other.
        hostProduct.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                hostTest.isChecked = false
                hostDemo.isChecked = false
                currentCheckedHost = "https://h5.sample-edu.example/classroom/index.html#/home"
            }
        }

        hostTest.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                hostProduct.isChecked = false
                hostDemo.isChecked = false
                currentCheckedHost = "https://h5.sample-edu.example/classroom/test/index.html#/home"
            }
        }

        hostDemo.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                hostTest.isChecked = false
                hostProduct.isChecked = false
                currentCheckedHost = "https://h5.sample-edu.example/classroom/demo/index.html#/home"
            }
        }

        // Any text change clears every box and takes the raw text as the address. Checking a box
        // later overwrites currentCheckedHost but leaves the typed text in the field.
        hostCustom.doOnTextChanged { text, _, _, _ ->
            hostTest.isChecked = false
            hostProduct.isChecked = false
            hostDemo.isChecked = false
            currentCheckedHost = text.toString()
        }

        btnApply.setOnClickListener {
            // The isInitialized test covers pressing apply before any box or the text field has
            // changed. Otherwise the last chosen value must pass RegexUtils.isURL, or only a toast
            // is shown and nothing starts.
            if (!::currentCheckedHost.isInitialized || !RegexUtils.isURL(currentCheckedHost)) {
                ToastUtils.showShort("链接错误，请确认并重新输入")
            } else {
                val intent = Intent(requireActivity(), CourseIndexActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                val paramData = JavascriptParamData(currentCheckedHost, true)

                // The selection is sent as JSON of JavascriptParamData, the extra CourseIndexActivity reads.
                intent.putExtra(ClassroomJavascriptInterface.PARAM_LOAD_URL_KEY,GsonUtils.toJson(paramData))
                requireActivity().startActivity(intent)
            }
        }

    }
}
