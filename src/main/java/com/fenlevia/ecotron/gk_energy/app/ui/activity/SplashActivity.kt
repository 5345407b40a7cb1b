/*
 * Sends the user on launch to the home or login screen based on stored user info, while queuing
 * background data fetches. initUI enqueues two one-time WorkManager jobs that wait for a network
 * connection, and observe then subscribes to the user-info LiveData from DataStoreManager. Each
 * value is checked for a complete login, and on success the phone number is saved through
 * LoginViewModel. After a one-second pause the matching activity starts and the splash finishes.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.fenlevia.ecotron.gk_energy.app.databinding.ActivityMainBinding
import com.fenlevia.ecotron.gk_energy.app.util.DataStoreManager
import com.fenlevia.ecotron.gk_energy.app.viewmodel.LoginViewModel
import com.fenlevia.ecotron.gk_energy.app.worker.FetchCountriesWorker
import com.fenlevia.ecotron.gk_energy.app.worker.FetchSDBWorker
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() {
    lateinit var binding: ActivityMainBinding
    val loginVm: LoginViewModel by lazy {
        ViewModelProvider(this)[LoginViewModel::class.java]
    }
    var scope: CoroutineScope? = null

    override fun initUI() {
        val sdbWorkRequest = OneTimeWorkRequestBuilder<FetchSDBWorker>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()

        // REPLACE under the unique name "FETCH_SDBs" cancels any pending or running job of that
        // name and queues this one, so repeated launches leave a single copy.
        WorkManager.getInstance(applicationContext)
            .enqueueUniqueWork("FETCH_SDBs", ExistingWorkPolicy.REPLACE, sdbWorkRequest)

        val countriesWorkRequest = OneTimeWorkRequestBuilder<FetchCountriesWorker>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()

        // This queues the same way as the other job, under its own unique name "FETCH_CONW", so
        // the two jobs do not replace each other.
        WorkManager.getInstance(applicationContext)
            .enqueueUniqueWork("FETCH_CONW", ExistingWorkPolicy.REPLACE, countriesWorkRequest)
    }

    override fun observe() {
        getUserInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d("TEST_BUG", "SPLASH CREATE")
        initUI()
        observe()
    }

    override fun onResume() {
        Log.d("TEST_BUG", "SPLASH RESUME")
        super.onResume()
    }

    fun getUserInfo() {
        // LiveData sends the current value once the activity is started and sends again on each
        // change, and every delivery runs the navigation below.
        DataStoreManager.getInstance(applicationContext).fromDataStore.observe(this) { userInfo ->
            if (userInfo.isLoggedIn && userInfo.userMobile.isNotEmpty()
                && userInfo.userRole.isNotEmpty() && userInfo.userRole != "-1"
                && userInfo.userId.isNotEmpty() && userInfo.userId != "-1"
            ) {
                // This branch needs every check to pass: the login flag set, a non-empty mobile,
                // and a role and id that are neither empty nor "-1". For example, isLoggedIn true
                // with userId "-1" still goes to LoginActivity.
                loginVm.savePhone(userInfo.userMobile)
                // Observers run on the main thread, so this pauses the main thread for one second
                // before navigating.
                TimeUnit.SECONDS.sleep(1)
                startActivity(
                    Intent(
                        this,
                        HomeActivity::class.java
                    )
                )

                // Finishing removes the splash from the back stack, so Back does not return to it.
                finishAfterTransition()
            } else {
                TimeUnit.SECONDS.sleep(1)
                startActivity(
                    Intent(
                        this,
                        LoginActivity::class.java
                    )
                )
                finishAfterTransition()
            }
        }
    }

    override fun onDestroy() {
        Log.d("TEST_BUG", "SPLASH DESTROYED")
        super.onDestroy()
    }
}
