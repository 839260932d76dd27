package com.garbetra.update.listener

/**
 * 升级对话框的显示与关闭
 */
interface OnDialogListener {

    /**
     * 有新版本, 升级对话框已显示
     */
    fun onUpgradeDialogShowed()

    /**
     * 升级对话框已关闭; 没有新版本时不显示对话框, 立即回调
     */
    fun onUpgradeDialogDismissed()
}
