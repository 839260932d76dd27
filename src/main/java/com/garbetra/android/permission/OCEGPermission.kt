/*
 * A thin wrapper around PermissionX. with() binds an activity, and simplePermission hands the
 * permission list to a new PermissionX request for that activity. When the request ends, its three
 * results go unchanged to the caller's callback. Each call starts a fresh request, and the wrapper
 * keeps no state besides the activity.
 */
package com.garbetra.android.permission

import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX

/**
 * 权限申请入口, 交给 PermissionX 完成申请
 *
 * OCEGPermission.with(activity).simplePermission(list) { allGranted, grantedList, deniedList -> }
 */
class OCEGPermission private constructor(private val activity: FragmentActivity) {

    companion object {
        @JvmStatic
        fun with(activity: FragmentActivity): OCEGPermission = OCEGPermission(activity)
    }

    /**
     * 申请 permissions 中的全部权限, 结束后回调一次
     * @param permissions 需要申请的权限
     * @param callback    allGranted: 是否全部授权; grantedList: 已授权; deniedList: 被拒绝
     */
    fun simplePermission(
        permissions: List<String>,
        callback: (allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) -> Unit
    ) {
        PermissionX.init(activity)
            .permissions(permissions)
            .request { allGranted, grantedList, deniedList ->
                callback(allGranted, grantedList, deniedList)
            }
    }
}
