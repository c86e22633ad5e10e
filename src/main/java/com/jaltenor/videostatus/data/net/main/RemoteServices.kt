/*
 * Declares one suspend call that form-posts the fields datas and token to a URL given on each
 * call, and parses the reply as ObjData.
 */
package com.jaltenor.videostatus.data.net.main

import com.jaltenor.videostatus.data.network.model.ObjData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface RemoteServices
{
    @FormUrlEncoded
    @POST
    suspend fun postData(@Url url: String, @Field("datas") data: String?, @Field("token") token: String): ObjData
}
