/*
 * Reads the base API address once, at construction, from the private "host" preferences and
 * exposes it read-only; nothing here writes that key, so each instance keeps one fixed value.
 */
package cn.welrotor.classroom.di

import android.content.Context

import javax.inject.Inject

/**
 * 当前加载base地址提供者
 * <p>
 * 依据 SharedPreference 缓存的url地址
 */
class HostProvider @Inject constructor(context: Context) {

    private val currentHost: String

    /**
     * 当前环境下的app地址
     */
    val host get() = currentHost


    init {
        val host = context.getSharedPreferences("host", Context.MODE_PRIVATE)
        // Falls back to LOCAL_HOST both when the key is absent and when getString yields null.
        currentHost = host.getString("host", LOCAL_HOST) ?: LOCAL_HOST
    }

    companion object {
        const val LOCAL_HOST = "http://192.168.4.9:8080/"
        const val DEV_HOST = "https://api-dev.sample-edu.example/"
        const val TEST_HOST = "https://api-test.sample-edu.example/"
        const val DEMO_HOST = "https://api-demo.sample-edu.example/"
        const val RELEASE_HOST = "https://api.sample-edu.example/"
    }
}
