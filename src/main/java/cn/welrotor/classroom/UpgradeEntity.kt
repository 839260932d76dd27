/*
 * Upgrade payload returned inside Response by ClassroomApi.checkUpgrade. Gson fills each field
 * from the JSON key named in its annotation.
 */
package cn.welrotor.classroom

import com.google.gson.annotations.SerializedName

data class UpgradeEntity(
    @SerializedName("apkUrl")
    val apkUrl: String,
    @SerializedName("apkName")
    val apkName: String,
    @SerializedName("apkSize")
    val apkSize: String,
    @SerializedName("versionCode")
    val versionCode: Int,
    @SerializedName("versionName")
    val versionName: String,
    @SerializedName("isForced")
    val isForced: Boolean,
    @SerializedName("message")
    val message: String,
)
