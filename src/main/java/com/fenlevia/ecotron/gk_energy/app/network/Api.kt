/*
 * Retrofit service that describes the app's HTTP endpoints as paths relative to the Retrofit base
 * URL. Each method only builds a Call, and nothing is sent until the caller runs execute or
 * enqueue. Requests carry form fields, multipart parts or a converted body object. Replies are
 * either converted to typed models or left as a raw ResponseBody for the caller to read and close.
 */
package com.fenlevia.ecotron.gk_energy.app.network

import com.fenlevia.ecotron.gk_energy.app.data.CommandResponse
import com.fenlevia.ecotron.gk_energy.app.data.OtpResponse
import com.fenlevia.ecotron.gk_energy.app.data.Param
import com.fenlevia.ecotron.gk_energy.app.data.ProfileData
import com.fenlevia.ecotron.gk_energy.app.data.Tnc
import com.fenlevia.ecotron.gk_energy.app.db.entity.AckMachineProfile
import com.fenlevia.ecotron.gk_energy.app.db.entity.Country
import com.fenlevia.ecotron.gk_energy.app.db.entity.MacDpd
import com.fenlevia.ecotron.gk_energy.app.db.entity.Machine
import com.fenlevia.ecotron.gk_energy.app.db.entity.ScheduledPayload
import com.fenlevia.ecotron.gk_energy.app.db.entity.State
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface Api {

    /**
     * Posts the mobile number as a form-encoded field, and the reply is converted into
     * OtpResponse.
     */
    @FormUrlEncoded
    @POST("login.php")
    fun getOtp(
        @Field("mobilenumber") mobile: String

    ): Call<OtpResponse>

    /**
     * Sends eight form fields to profile.php. The Kotlin parameter names differ from the wire
     * keys: mId goes out as machine and mName as machine_data.
     */
    @FormUrlEncoded
    @POST("profile.php")
    fun saveMachineProfile(
        @Field("machine") mId: String,
        @Field("machine_data") mName: String,
        @Field("motor_serial") mSerial: String,
        @Field("pump_serial") pSerial: String,
        @Field("controller_serial") cSerial: String,
        @Field("pump_make") pMake: String,
        @Field("motor_make") motorMake: String,
        @Field("panel_make") panelMake: String
    ): Call<AckMachineProfile>

    /**
     * The ScheduledPayload object is serialized by the Retrofit converter into the request body.
     */
    @POST("scheduler/v1/mqtt/ecotron")
    fun scheduleMacStatus(
        @Body mStatusBody: ScheduledPayload
    ): Call<ResponseBody>

    @Multipart
    @POST("profile.php")
    fun saveDeviceImage(
        @Part("machine") mId: String,
        @Part("image_upload") camera: String,
        @Part image: MutableList<MultipartBody.Part>,
        @Part("key") name: String
    ): Call<AckMachineProfile>

    @GET("state_district_block.json")
    fun getSDB(): Call<List<State>>

    @GET("getcountry.php")
    fun getCountries(): Call<List<Country>>

    @Multipart
    @POST("dashboard/v1/ecotron/upload-file")
    fun uploadFile(
        @Part file: MutableList<MultipartBody.Part>
    ): Call<ResponseBody>

    /**
     * This call and the next three file listings return an unparsed ResponseBody, which the caller
     * must read and close.
     */
    @GET("getFiles")
    fun getFiles(): Call<ResponseBody>

    @GET("getEcoreFiles")
    fun getEcoreFiles(): Call<ResponseBody>

    @GET("getHexMotoFiles")
    fun getHexMotoFiles(): Call<ResponseBody>

    @GET("getEcoliteFiles")
    fun getEcoliteFiles(): Call<ResponseBody>

    /**
     * Retrofit URL-encodes mId and puts it in place of {machine_id}.
     */
    @GET("ecotron/machinestatus/{machine_id}")
    fun getMacStatus(
        @Path("machine_id") mId: String
    ): Call<ResponseBody>

    @GET("tnc.php")
    fun getTnc(): Call<Tnc>

    /**
     * Uses the same tnc.php path as getTnc, but adds a mobilenumber query parameter and returns a
     * raw body instead of a Tnc model.
     */
    @GET("tnc.php")
    fun getUserTnc(
        @Query("mobilenumber") mobile: String
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("tnc.php")
    fun saveUserTnc(
        @Field("mobilenumber") mobile: String,
        @Field("tnc_version") version: String
    ): Call<Tnc>

    @GET("dashboard/v1/user/profile/{mName}")
    fun getUserProfile(
        @Path("mName") mName: String
    ): Call<ResponseBody>

    /**
     * The path embeds mName after EC/, and the command text is sent as the only form field.
     */
    @FormUrlEncoded
    @POST("mqtt/v1/EC/{mName}")
    fun sendCommand(
        @Path("mName") mName: String,
        @Field("command") command: String
    ): Call<ResponseBody>

    @GET("dashboard/v1/ecotron/list/{id}")
    fun getDeviceList(
        @Path("id") id : String
    ): Call<List<Machine>>

    /**
     * Unlike getUserProfile, this call posts a ProfileData body and fills the machine_id path
     * segment.
     */
    @POST("dashboard/v1/user/profile/{machine_id}")
    fun postUserProfile(
        @Path("machine_id") mId: String,
        @Body mProfileData: ProfileData
    ): Call<ResponseBody>

    @GET("motor_drive/api/v1/")
    fun getAllParams(

    ): Call<List<Param>>

    @POST("ecotron/drive-update")
    fun postDriveUpdate(
        @Body mDriveUpdate: MacDpd
    ): Call<ResponseBody>

    @GET("scheduler/v1/mqtt/{machine_id}")
    fun getSchedules(
        @Path("machine_id") mId: String
    ): Call<ResponseBody>

    /**
     * timeId is appended as the time_id query parameter in decimal form.
     */
    @DELETE("scheduler/v1/mqtt")
    fun removeAlarmScheduleAsync(
        @Query("time_id") timeId: Int
    ): Call<ResponseBody>

    @POST("motor_drive/api/v1/commands/save_command")
    fun saveRemoteCommand(
        @Body mRCBody: CommandResponse
    ): Call<ResponseBody>

}
