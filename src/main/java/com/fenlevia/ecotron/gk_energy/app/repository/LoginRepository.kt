/*
 * Requests a one-time password for a mobile number through the Retrofit login API and reads the
 * stored country list from the Room database. getOtp returns LiveData at once and fills it when
 * the call ends, turning each failure into an OtpResponse with a negative code.
 */
package com.fenlevia.ecotron.gk_energy.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.data.OtpResponse
import com.fenlevia.ecotron.gk_energy.app.db.entity.Country
import com.fenlevia.ecotron.gk_energy.app.network.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginRepository(val app: EcotronApp) {

    var mobileNumber = ""

    /**
     * mobileNumber holds the last number requested, even if that request fails. Codes: -3 when the
     * call fails, -2 for a non-success HTTP status, -1 when a successful body has no otp.
     */
    fun getOtp(mobile: String) : LiveData<OtpResponse> {
        val data = MutableLiveData<OtpResponse>()
        mobileNumber = mobile

        val otpReq = RetrofitClient.loginProfileApi.getOtp(mobile)
        otpReq.enqueue(object : Callback<OtpResponse>{
            override fun onFailure(call: Call<OtpResponse>, t: Throwable) {
                data.postValue(OtpResponse("-3", "", "OTP request Failed ${t.message}", "-1"))
            }

            override fun onResponse(call: Call<OtpResponse>, response: Response<OtpResponse>) {
                if(response.isSuccessful){
                    if(response.body()!!.otp == null)
                        data.postValue(OtpResponse("-1", "", "Invalid mobile number", "-1"))
                    else
                        data.postValue(response.body())
                } else {
                    data.postValue(OtpResponse("-2","","Some error occured", "-1"))
                }
            }
        })
        return data
    }

    fun getCountries(): LiveData<List<Country>> {
        return app.ecotronDb.countriesDao.getAll()
    }

    companion object {
        private var instance : LoginRepository? = null

        /**
         * The app from the first call is kept; getInstance() throws until this has run.
         */
        fun getInstance(app: EcotronApp) : LoginRepository {
            if (instance == null) {
                instance = LoginRepository(app)
            }
            return instance!!
        }

        @Throws(Exception::class)
        fun getInstance() : LoginRepository {
            if (instance == null) {
                throw Exception("Initialize the repository in EcotronApp")
            }
            return instance!!
        }

    }
}
