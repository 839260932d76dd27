/*
 * Retrofit endpoint that fetches upgrade info from a caller-supplied full URL.
 */
package cn.welrotor.classroom

import retrofit2.http.GET
import retrofit2.http.Url

interface ClassroomApi {
    @GET
    suspend fun checkUpgrade(@Url params: String): Response<UpgradeEntity>
}
