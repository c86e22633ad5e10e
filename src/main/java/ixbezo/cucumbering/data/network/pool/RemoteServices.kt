/*
 * Retrofit interface with two suspend POST calls; each sends the form fields datas and token to a
 * URL the caller supplies, and the Gson converter turns the reply into the declared type.
 */
package ixbezo.cucumbering.data.network.pool

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url
import ixbezo.cucumbering.data.network.model.ObjData
import ixbezo.cucumbering.data.network.model.ObjTacking

interface RemoteServices {
    @FormUrlEncoded
    @POST
    suspend fun postData(@Url url: String?, @Field("datas") data: String?, @Field("token") token: String?): ObjData?

    @FormUrlEncoded
    @POST
    suspend fun trackingData(@Url url: String?, @Field("datas") data: String?, @Field("token") token: String?): ObjTacking?
}
