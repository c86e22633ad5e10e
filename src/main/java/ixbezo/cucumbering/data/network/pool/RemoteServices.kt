package ixbezo.cucumbering.data.network.pool

import retrofit2.z.c
import retrofit2.z.e_2
import retrofit2.z.o
import retrofit2.z.y
import ixbezo.cucumbering.data.network.model.ObjData
import ixbezo.cucumbering.data.network.model.ObjTacking

/**
 * Both calls have the same shape: a per-call url plus "datas" and "token" values, with a nullable
 * result.
 */
interface RemoteServices {
    @e_2
    @o
    suspend fun fuckData(@y url: String?, @c("datas") data: String?, @c("token") token: String?): ObjData?

    @e_2
    @o
    suspend fun trackingData(@y url: String?, @c("datas") data: String?, @c("token") token: String?): ObjTacking?
}
