/*
 * Runs the phone-number login screen: the user picks a country from a dialog, enters a number and
 * taps login to request an OTP through the view model. The OTP response is observed, and its id
 * field decides what happens next. On success, the OTP, phone, role and id are passed to the OTP
 * confirmation screen and this screen closes. A separate connectivity observer turns the login
 * button on or off and shows a toast whenever the network state changes.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.ActivityLoginBinding
import com.fenlevia.ecotron.gk_energy.app.ui.adapter.CountryDropDownAdapter
import com.fenlevia.ecotron.gk_energy.app.ui.dialog.CountryDropDownDialog
import com.fenlevia.ecotron.gk_energy.app.util.Constants
import com.fenlevia.ecotron.gk_energy.app.util.NetworkConnectionLiveData
import com.fenlevia.ecotron.gk_energy.app.viewmodel.LoginViewModel

class LoginActivity : BaseActivity(), CountryDropDownAdapter.OnCountrySelectedListener {

    lateinit var binding: ActivityLoginBinding
    /**
     * Created on first use and scoped to this activity, so the same view model instance survives
     * configuration changes.
     */
    private val loginVm: LoginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    /**
     * Set from the input field and the successful response, and then forwarded as intent extras.
     */
    var phone:String = ""
    var otp:String = ""
    var id:String = ""
    var role:String = ""

    override fun initUI() {
        val openCountries = View.OnClickListener {
            val dialog = CountryDropDownDialog()
            dialog.listener = this
            dialog.show(supportFragmentManager, "COUNTRY_DROPDOWN")
        }
        binding.countryTv.setOnClickListener(openCountries)
        binding.countryImg.setOnClickListener(openCountries)
        binding.loginBtn.setOnClickListener {
            phone = binding.phoneEt.text.toString()
            // Only the length is checked, so any ten or more characters pass, for example
            // "12345abcde".
            if(phone.length < 10) {
                Toast.makeText(this, "Please enter a valid mobile number", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "Sending OTP to $phone", Toast.LENGTH_SHORT).show()
                // Disabling and greying the button blocks repeat requests until a response arrives
                // and a branch below re-enables it.
                binding.loginBtn.isEnabled = false
                binding.loginBtn.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey))
                // A null response is ignored, so the button stays disabled until a later emission
                // or a connectivity change.
                loginVm.getOtp(phone).observe(this) { response ->
                    if(response != null) {
                        // The id works as a status code: "0", "-1" and "-2" are failures, and any
                        // other value is taken as the user id.
                        when (response.id) {
                            "0" -> {
                                binding.loginBtn.isEnabled = true
                                binding.loginBtn.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.set_green))
                            }

                            "-1", "-2" -> {
                                // Unlike the "0" case, these codes also show the server's status
                                // text.
                                binding.loginBtn.isEnabled = true
                                binding.loginBtn.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.set_green))
                                Toast.makeText(this, response.status, Toast.LENGTH_SHORT).show()
                            }

                            else -> {
                                otp = response.otp
                                role = response.role
                                id = response.id
                                //success
                                val intent = Intent(this, OtpConfirmationActivity::class.java)
                                // These keys must match the ones the confirmation screen reads.
                                intent.putExtra("OTP", otp)
                                intent.putExtra("PHONE", phone)
                                intent.putExtra("ROLE", role)
                                intent.putExtra("UID", id)
                                startActivity(intent)
                                // Finishing removes login from the back stack, so going back from
                                // the OTP screen does not return here.
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun observe() {
        //Internet Connection
        val networkListener = NetworkConnectionLiveData(this)
        // Each change in connectivity overrides the button state, whether or not an OTP request is
        // pending.
        networkListener.observe(this, Observer { isAvail ->
            if(isAvail) {
                binding.loginBtn.isEnabled = true
                binding.loginBtn.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.set_green))
                Toast.makeText(this, "Internet connection available.", Toast.LENGTH_SHORT).show()
            }else {
                binding.loginBtn.isEnabled = false
                binding.loginBtn.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey))
                Toast.makeText(this, "No internet connection available.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before initUI and observe run, because both use the
        // lateinit binding.
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initUI()
        observe()
    }

    override fun onCountrySelected(name: String) {
        // A name missing from the map leaves the code text and flag unchanged.
        val country = Constants.cMap[name]
        if (country != null) {
            binding.countryTv.text = country.phoneCode
            binding.countryImg.setImageResource(country.resId)
        }
    }

}
