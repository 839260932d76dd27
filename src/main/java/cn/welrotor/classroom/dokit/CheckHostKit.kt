/*
 * Registers the host-switching tool as a DoraemonKit entry with its icon and label; tapping it
 * opens CheckHostFragment inside the kit's universal activity.
 */
package cn.welrotor.classroom.dokit

import android.app.Activity
import android.content.Context

import cn.welrotor.classroom.R

import com.didichuxing.doraemonkit.kit.AbstractKit

/**
 * 地址切换工具入口
 */
class CheckHostKit : AbstractKit() {
    override val icon: Int get() = R.drawable.ic_check_host_24

    override val name: Int get() = R.string.check_host

    /**
     * Needs no setup at app start.
     */
    override fun onAppInit(context: Context?) {

    }

    override fun onClickWithReturn(activity: Activity): Boolean {
        startUniversalActivity(CheckHostFragment::class.java, activity)
        return true
    }
}
