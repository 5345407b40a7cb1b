/*
 * Covers starting the app, choosing a country code, signing in with a phone number and OTP, the
 * terms dialog, and logging out. A launch with no user is expected to reach LoginActivity. A
 * launch with INSTALLER or FARMER reaches HomeActivity, and a later launch without a user keeps an
 * earlier session. OTP checks read the current code from the fake server, so a test never depends
 * on a fixed code.
 */
package com.fenlevia.ecotron.gk_energy.app

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.fenlevia.ecotron.gk_energy.app.ui.activity.HomeActivity
import com.fenlevia.ecotron.gk_energy.app.ui.activity.LoginActivity
import com.fenlevia.ecotron.gk_energy.app.ui.activity.OtpConfirmationActivity
import com.fenlevia.ecotron.gk_energy.app.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Jobs 0, 1, 2 and 4: start, sign in, the terms, log out. */
class SignInTest : AppTest() {

    @Test
    fun startShowsSignInWithTheServersCountriesThenHomeOnceSignedIn() {
        // Launching without a user leads to the login screen.
        val login = next(launch(), LoginActivity::class.java)
        // FetchCountriesWorker stored the server's countries for the picker.
        login.binding.countryTv.performClick()
        idle()
        // The dropdown fragment's root view is the RecyclerView of countries.
        val picker = login.supportFragmentManager.findFragmentByTag("COUNTRY_DROPDOWN")!!.requireView() as RecyclerView
        waitUntil(what = "countries") { picker.adapter?.itemCount == 5 }
        // The second country in the list carries the +254 code.
        picker.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals("+254", login.binding.countryTv.text.toString())

        // Launching as the installer goes straight to home.
        next(launch(INSTALLER), HomeActivity::class.java)
    }

    @Test
    fun signsInWithPhoneNumberAndOtpAndStaysSignedIn() {
        val login = next(launch(), LoginActivity::class.java)
        login.binding.phoneEt.setText(INSTALLER)
        login.binding.loginBtn.performClick()

        val otpScreen = next(login, OtpConfirmationActivity::class.java)
        // Resend stays disabled while the timer runs.
        assertFalse(otpScreen.binding.resendOtp.isEnabled)
        // Once the timer ends, a new OTP can be asked for; the first one no longer counts.
        val first = server.otp(INSTALLER)
        // Shortening the timer to one lets the resend become available within the wait.
        otpScreen.time = 1
        waitUntil(what = "resend") { otpScreen.binding.resendOtp.isEnabled && otpScreen.binding.resendOtpTv.text == "Resend OTP" }
        otpScreen.binding.resendOtp.performClick()
        // Resend must produce a code different from the first one.
        waitUntil(what = "a new OTP") { otpScreen.otp != first }
        otpScreen.binding.otpField.setText(server.otp(INSTALLER))
        otpScreen.binding.confirmOtp.performClick()
        next(otpScreen, HomeActivity::class.java)

        // A fresh launch with no user goes to home, so the session was kept.
        next(launch(), HomeActivity::class.java)
    }

    @Test
    fun refusesAShortNumberAnUnknownNumberAndAWrongOtp() {
        val login = next(launch(), LoginActivity::class.java)
        login.binding.phoneEt.setText("98765")
        login.binding.loginBtn.performClick()
        // Five digits are refused locally with this toast.
        assertEquals("Please enter a valid mobile number", latestToast())

        login.binding.phoneEt.setText("9000000000")
        login.binding.loginBtn.performClick()
        // A well-formed number the server does not know is refused by the server, so the test
        // waits for the toast.
        waitUntil(what = "refusal") { latestToast() == "Invalid mobile number" }

        login.binding.phoneEt.setText(FARMER)
        login.binding.loginBtn.performClick()
        val otpScreen = next(login, OtpConfirmationActivity::class.java)
        // Five digits fail the length check before any comparison with the code.
        otpScreen.binding.otpField.setText("12345")
        otpScreen.binding.confirmOtp.performClick()
        assertEquals("Please enter 6 digit otp.", latestToast())
        // Picks a six-digit code that cannot equal the real one.
        otpScreen.binding.otpField.setText(if (server.otp(FARMER) == "000000") "111111" else "000000")
        otpScreen.binding.confirmOtp.performClick()
        assertEquals("Incorrect OTP", latestToast())
    }

    @Test
    fun termsAreAskedUntilAgreed() {
        val home = next(launch(FARMER), HomeActivity::class.java)
        // The farmer is asked to accept the terms once home opens.
        waitUntil(what = "terms") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The server must record the acceptance as "3".
        waitUntil(what = "the server to hear of it") { server.acceptedTerms(FARMER) == "3" }
        home.finish()

        // Clears the dialog kept from the first launch, so only a new terms dialog would show up
        // below.
        ShadowDialog.reset()
        next(launch(), HomeActivity::class.java)
        // Gives background work a real second to show the dialog, if it were going to.
        Thread.sleep(1000)
        idle()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun logsOutBackToSignIn() {
        val home = next(launch(INSTALLER), HomeActivity::class.java)
        waitUntil(what = "the device list") { home.findViewById<RecyclerView>(R.id.machine_recycler_view).adapter!!.itemCount == 4 }
        // Logout is chosen from the toolbar menu and then confirmed in its dialog.
        home.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.logout, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Logout passes through the splash screen on its way to sign-in.
        next(next(home, SplashActivity::class.java), LoginActivity::class.java)
        // Logging out also empties the stored machines.
        waitUntil(what = "the stored machines to go") { app.ecotronDb.machineDao.getAll().let { ld -> value(ld)!!.isEmpty() } }
    }
}
