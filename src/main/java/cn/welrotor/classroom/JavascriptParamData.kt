package cn.welrotor.classroom

/**
 * Javascript 参数实体
 *
 */
data class JavascriptParamData(val param: String, val needClearHistory:Boolean = false)
