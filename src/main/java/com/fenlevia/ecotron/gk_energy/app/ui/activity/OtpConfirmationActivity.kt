/*
 * Runs the OTP confirmation screen for a phone number. The screen compares the typed code with the
 * code handed over in the launching intent, and refreshes that code only when a resend succeeds.
 * On a match it saves the login through the app-wide scope, opens HomeActivity and finishes. A
 * one-second coroutine countdown keeps the resend button disabled and grey while the progress
 * indicator shows. A connectivity LiveData enables or disables both buttons, and the resend
 * handler reads the flag it maintains.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.ActivityOtpConfirmationBinding
import com.fenlevia.ecotron.gk_energy.app.util.DataStoreManager
import com.fenlevia.ecotron.gk_energy.app.util.NetworkConnectionLiveData
import com.fenlevia.ecotron.gk_energy.app.viewmodel.LoginViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OtpConfirmationActivity : BaseActivity() {
    lateinit var phone: String
    /**
     * The expected code, compared directly with the typed text. A successful resend replaces it.
     */
    lateinit var otp: String
    var role: String = "-1"
    /**
     * Seconds left before resend is allowed. The timer coroutine counts it down to 0 and then sets
     * it back to 30.
     */
    var time: Int = 30
    var id: String = "-1"
    lateinit var binding: ActivityOtpConfirmationBinding
    private val loginVm: LoginViewModel by lazy {
        ViewModelProvider(this)[LoginViewModel::class.java]
    }
    /**
     * Set by the connectivity observer. The resend click checks it before contacting the view
     * model.
     */
    var isInternetAvailable: Boolean = true
    /**
     * Holds the most recently started countdown job so onDestroy can cancel it.
     */
    private var timer: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtpConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each of PHONE, OTP, ROLE and UID must be present. If any extra is missing, the !! throws
        // before the layout is wired up.
        phone = intent.getStringExtra("PHONE")!!
        otp = intent.getStringExtra("OTP")!!
        role = intent.getStringExtra("ROLE")!!
        id = intent.getStringExtra("UID")!!
        initUI()
        observe()
    }

    private fun initTimer() {
        binding.resendOtp.isEnabled = false
        binding.otpProgress.visibility = View.VISIBLE
        binding.resendOtp.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                this,
                R.color.grey
            )
        )
        // The countdown runs on IO and switches to Main only to touch views.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        // Example: time starts at 30. After the first second the label shows 30 and time drops to
        // 29. This repeats until the label shows 1 and time reaches 0, so the label never reads 0.
        timer = scope.launch {
            while (time > 0) {
                delay(1000)
                // Skips the label update and decrement once the job has been cancelled.
                if (isActive) {
                    withContext(Dispatchers.Main) {
                        binding.resendOtpTv.text = "Resend OTP in $time seconds"
                    }
                    time -= 1
                }
            }
            // Only a countdown that reached zero re-enables resend and hides the progress
            // indicator. The observer later reads that indicator's visibility.
            if (time == 0) {
                withContext(Dispatchers.Main) {
                    time = 30
                    binding.resendOtp.isEnabled = true
                    binding.resendOtpTv.text = "Resend OTP"
                    binding.otpProgress.visibility = View.GONE
                    binding.resendOtp.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@OtpConfirmationActivity,
                            R.color.set_green
                        )
                    )
                }
            }
        }
    }


    override fun initUI() {
        binding.textView.text = "Please enter the otp received on $phone"
        initTimer()
        binding.resendOtp.setOnClickListener {
            if (!isInternetAvailable) {
                Toast.makeText(
                    this@OtpConfirmationActivity,
                    "No internet connection available.",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // Clears any partially typed code, since it would belong to the old OTP.
            binding.otpField.setText("")
            // An id of "0" is ignored. The ids "-1" and "-2" show the returned status. Any other
            // id adopts the new otp and role and restarts the countdown. The stored id stays as
            // passed in the intent.
            loginVm.getOtp(phone).observe(this) { res ->
                if (res != null) {
                    if (res.id != "0") {
                        if (res.id != "-1" && res.id != "-2") {
                            otp = res.otp
                            role = res.role
                            initTimer()
                        } else {
                            Toast.makeText(
                                this@OtpConfirmationActivity,
                                res.status,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }

        binding.confirmOtp.setOnClickListener {
            val enteredOtp = binding.otpField.text.toString()
            // Any input shorter than six characters is rejected before the comparison.
            if (enteredOtp.length < 6) {
                Toast.makeText(
                    this@OtpConfirmationActivity,
                    "Please enter 6 digit otp.",
                    Toast.LENGTH_SHORT
                ).show()
            } else if (enteredOtp == otp) {
                // Only exact equality with the current otp counts as a match.
                loginVm.savePhone(phone)
                // Saving runs on the application's scope so the write can continue after finish()
                // tears this activity down.
                saveUserInfo(true, phone, role, id)
                startActivity(Intent(this@OtpConfirmationActivity, HomeActivity::class.java))
                finish()
            } else {
                Toast.makeText(this@OtpConfirmationActivity, "Incorrect OTP", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        // Goes back to LoginActivity and drops this screen, discarding the current code and
        // countdown.
        binding.changeMobile.setOnClickListener {
            startActivity(Intent(this@OtpConfirmationActivity, LoginActivity::class.java))
            finish()
        }
    }

    override fun observe() {
        // Each change in connectivity updates the flag and the button states, and shows a toast.
        val connection = NetworkConnectionLiveData(this)
        connection.observe(this) { isConnected ->
            isInternetAvailable = isConnected
            if (isConnected) {
                // The progress shows while the countdown runs; resend waits for its end.
                binding.resendOtp.isEnabled = binding.otpProgress.visibility != View.VISIBLE
                binding.confirmOtp.isEnabled = true
                binding.confirmOtp.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this@OtpConfirmationActivity,
                        R.color.set_green
                    )
                )
                Toast.makeText(
                    this@OtpConfirmationActivity,
                    "Internet connection available.",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                binding.resendOtp.isEnabled = false
                binding.confirmOtp.isEnabled = false
                binding.confirmOtp.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this@OtpConfirmationActivity,
                        R.color.grey
                    )
                )
                Toast.makeText(
                    this@OtpConfirmationActivity,
                    "No internet connection available.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onDestroy() {
        // Stops the countdown so it no longer updates the binding after the activity is destroyed.
        timer?.cancel()
        super.onDestroy()
    }

    private fun saveUserInfo(isLoggedIn: Boolean, mobile: String, role: String, id: String) {
        val scope = (applicationContext as EcotronApp).scope
        scope.launch {
            DataStoreManager.getInstance(applicationContext)
                .saveToDataStore(isLoggedIn, mobile, role, id)
        }
    }
}
