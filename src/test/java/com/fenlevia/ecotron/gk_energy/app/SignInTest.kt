package com.fenlevia.ecotron.gk_energy.app

import com.fenlevia.ecotron.gk_energy.app.ui.activity.HomeActivity
import com.fenlevia.ecotron.gk_energy.app.ui.activity.LoginActivity
import com.fenlevia.ecotron.gk_energy.app.ui.activity.OtpConfirmationActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class SignInTest : AppTest() {

    @Test
    fun signsInWithPhoneNumberAndOtpAndStaysSignedIn() {
        val login = next(launch(), LoginActivity::class.java)
        login.binding.phoneEt.setText(INSTALLER)
        login.binding.loginBtn.performClick()

        val otpScreen = next(login, OtpConfirmationActivity::class.java)
        otpScreen.bindig.otpField.setText(server.otp(INSTALLER))
        otpScreen.bindig.confirmOtp.performClick()
        next(otpScreen, HomeActivity::class.java)

        // A new start goes straight to Home.
        next(launch(), HomeActivity::class.java)
    }
}
