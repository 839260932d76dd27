/*
 * Gson-parsed server envelope: numeric code, optional message and optional payload of type T.
 */
package cn.welrotor.classroom

import com.google.gson.annotations.SerializedName

data class Response<T>(
    @SerializedName("code")
    val code: Int,
    @SerializedName("msg")
    val msg: String?,
    @SerializedName("data")
    val data: T?
) {
    /**
     * 服务器请求是否成功
     */
    val success: Boolean
        get() = code == 0
}
