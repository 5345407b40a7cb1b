/*
 * Shows the home screen: a filterable list of machines from HomeViewModel, where tapping a machine
 * opens one of three screens depending on how much of its setup is filled in. onCreate inflates
 * the binding, registers the permission and Bluetooth result launchers, and requests runtime
 * permissions for the running Android version, then calls initUI and observe. observe connects
 * LiveData from the view models, a network monitor and the app's data store. A logged-in state
 * syncs the messaging token and fetches notifications, and anything else returns to the splash
 * screen. A changed terms version shows a blocking agreement dialog. The user role read from the
 * data store decides whether the options menu offers adding a device.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.activity

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.ActivityHomeBinding
import com.fenlevia.ecotron.gk_energy.app.db.entity.Machine
import com.fenlevia.ecotron.gk_energy.app.repository.FileRepository
import com.fenlevia.ecotron.gk_energy.app.ui.adapter.DeviceListAdapter
import com.fenlevia.ecotron.gk_energy.app.util.NetworkConnectionLiveData
import com.fenlevia.ecotron.gk_energy.app.viewmodel.HomeViewModel
import com.fenlevia.ecotron.gk_energy.app.viewmodel.UserViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

class HomeActivity : BaseActivity(), DeviceListAdapter.OnDeviceCardClickedListener {
    private lateinit var binding: ActivityHomeBinding
    /**
     * Created on first access with this activity as its listener, so card taps arrive in
     * onDeviceClicked.
     */
    private val deviceListAdapter by lazy {
        DeviceListAdapter().also {
            it.listener = this
        }
    }

    /**
     * Updated by the network observer in observe with the latest connectivity value.
     */
    private var isInternetConnected: Boolean = false

    /**
     * Scoped to this activity, and created lazily on first use, which is after onCreate has
     * started.
     */
    private val homeViewModel by lazy {
        ViewModelProvider(this).get(HomeViewModel::class.java)
    }
    private val userViewModel by lazy {
        ViewModelProvider(this).get(UserViewModel::class.java)
    }

    /**
     * Looked up from the system BluetoothManager the first time it is read.
     */
    private val adapter: BluetoothAdapter by lazy { getBluetoothAdapter() }
    /**
     * Assigned in initBluetoothLauncher during onCreate, because result launchers have to be
     * registered before the activity is started.
     */
    lateinit var bLauncher: ActivityResultLauncher<Intent>

    override fun initUI() {
        (this.applicationContext as EcotronApp).dataStoreManager.fromDataStore.observe(
            this@HomeActivity
        ) {
            // userRole is set asynchronously, after the options menu is first built, so the menu
            // is built again once it arrives. A role string that isn't numeric makes toInt()
            // throw here.
            if(!TextUtils.isEmpty(it.userRole)) {
                userRole = it.userRole.toInt()
                invalidateOptionsMenu()
            }
        }
        setSupportActionBar(binding.toolbar)
        // This is the first access of the lazy adapter, so it is created and given its listener
        // here.
        deviceListAdapter.context = this
        binding.machineRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.machineRecyclerView.adapter = deviceListAdapter
        binding.appVer.text = "App Version : 3.3.1.gk"
    }

    /**
     * Stays 0 until the data store delivers a role, and is read each time onCreateOptionsMenu
     * runs.
     */
    var userRole: Int = 0
    /**
     * Filled from the data store's tncVersion in observe. The tnc observer compares the server
     * version against whatever value is held when tnc emits.
     */
    private var savedTncVersion = ""
    override fun observe() {
        // The whole list is replaced and fully redrawn on every emission.
        homeViewModel.deviceList.observe(this) {
            deviceListAdapter.setData(it)
            deviceListAdapter.notifyDataSetChanged()
        }

        // A new connectivity LiveData is created here, tied to this activity's lifecycle.
        NetworkConnectionLiveData(this).observe(this) { isConnected ->
            this.isInternetConnected = isConnected
            if (!isConnected) {
                Snackbar.make(binding.root, "No internet available", Snackbar.LENGTH_SHORT)
                    .show()
            }
        }

        homeViewModel.tnc.observe(this) {
            // The dialog cannot be cancelled, so only Agree closes it, and Agree saves the shown
            // version for the stored mobile number.
            if (it != null && savedTncVersion != it.response.version) {
                MaterialAlertDialogBuilder(this)
                    .setTitle("Terms & conditions")
                    .setMessage(HtmlCompat.fromHtml(it.response.terms, HtmlCompat.FROM_HTML_MODE_COMPACT))
                    .setPositiveButton("Agree"){_, _ ->
                        homeViewModel.saveTnc(homeViewModel.mobile, it.response.version)
                    }
                    .setCancelable(false)
                    .show()
            }
        }

        (this.applicationContext as EcotronApp).dataStoreManager.tncVersion.observe(this) {
            // A null emission is ignored and the previously held version is kept.
            if(it != null) {
                savedTncVersion = it
            }
        }

        (this.applicationContext as EcotronApp).dataStoreManager.fromDataStore.observe(this) {
            // A session counts as logged in only when the flag is set and both mobile and role are
            // non-empty. Any emission that fails this check, including a later one, sends the user
            // to SplashActivity and closes this screen.
            if (it.isLoggedIn
                && !TextUtils.isEmpty(it.userMobile)
                && !TextUtils.isEmpty(it.userRole)
            ) {
                userViewModel.setUserData(it.userMobile, it.userId)
                // The token arrives asynchronously. On success it is sent to the server with the
                // "android-client" label, and on failure only the exception is logged.
                FirebaseMessaging.getInstance().token.addOnCompleteListener {
                    if (it.isSuccessful) {
                        Log.d("FET_TOKEN_FB", it.result)
                        userViewModel.syncFcmTokenOnServer(it.result, "android-client")
                    } else {
                        Log.d("FET_TOKEN_FB", it.exception.toString())
                    }
                }
                // Runs straight away and does not wait for the token request to finish.
                userViewModel.fetchNotifications()
            } else {
                Toast.makeText(this, "Logged out", Toast.LENGTH_SHORT).show()
                startActivity(Intent(this@HomeActivity, SplashActivity::class.java))
                finishAfterTransition()
            }
        }
        // Called after every observer is registered, so the results it produces reach the
        // observers above.
        homeViewModel.getParams()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs on every onCreate, including when the activity is recreated.
        FileRepository.getInstance().fetchFilesFromServer()

        // The second callback shows its toast only on Android 12 and above.
        initPermissionLauncher({}, {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                Toast.makeText(
                    this@HomeActivity,
                    "Bluetooth permissions are necessary for bluetooth connection",
                    Toast.LENGTH_SHORT
                ).show()
        })

        // The success callback is empty, so an enabled result does nothing further, while any
        // other result shows a toast from initBluetoothLauncher.
        initBluetoothLauncher {
        }


        // The results are only logged, and granting or denying changes nothing else in this
        // activity.
        val permsLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { perms ->
            for (perm in perms)
                Log.d("FETCH_PER", "${perm.key} : ${perm.value}")
        }

        // API 33+ also asks for POST_NOTIFICATIONS, API 31+ asks for BLUETOOTH_SCAN and
        // BLUETOOTH_CONNECT, and older versions ask only for the legacy Bluetooth permissions and
        // fine location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permsLauncher.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permsLauncher.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            )
        } else {
            permsLauncher.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkPermission(Manifest.permission.BLUETOOTH_CONNECT) {
                Toast.makeText(this, "Bluetooth permissions available", Toast.LENGTH_SHORT).show()
            }
        }
        // initUI and observe run only after the binding has been inflated, because both read
        // binding views.
        initUI()
        observe()
    }

    /**
     * Any result code other than RESULT_OK, including a cancel, shows the "Please enable
     * bluetooth" toast instead of calling enabled.
     */
    private fun initBluetoothLauncher(enabled: () -> Unit) {
        bLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it?.resultCode == Activity.RESULT_OK) {
                enabled()
            } else {
                Toast.makeText(this, "Please enable bluetooth", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun getBluetoothAdapter(): BluetoothAdapter {
        val bManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        return bManager.adapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        // The action view is cast to the androidx SearchView, which is the one this listener is
        // set on.
        val searchView = menu.findItem(R.id.search).actionView as SearchView
        // The object implements both the androidx and the platform listener interfaces, but only
        // the androidx one is registered here.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener,
            android.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(p0: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(stateText: String?): Boolean {
                // Filtering starts only after more than three characters. For example, "abcd"
                // filters by that text, while "abc" resets the list with "".
                if (!stateText.isNullOrEmpty() && stateText.length > 3) {
                    deviceListAdapter.filter(stateText)
                } else {
                    deviceListAdapter.filter("")
                }
                deviceListAdapter.notifyDataSetChanged()
                return false
            }
        })
        // Returning false lets the menu continue its default handling after the dialog is shown.
        // The logout itself happens only on Yes.
        menu.findItem(R.id.logout).setOnMenuItemClickListener {
            MaterialAlertDialogBuilder(this)
                .setMessage("Logging out will delete all of your data. Are you sure you want to logout?")
                .setTitle("Logout")
                .setPositiveButton("Yes") { dialog, _ ->
                    Toast.makeText(this@HomeActivity, "Logging out...", Toast.LENGTH_LONG).show()
                    homeViewModel.logout()
                    dialog.dismiss()
                }
                .setNegativeButton("Cancel") { dialog, _ ->
                    dialog.dismiss()
                }.show()
            false
        }

        // The role is read when the menu is created. While it is 0 (the default, or the value not
        // loaded yet), "add device" stays hidden.
        if (userRole > 0) {
            // Opens DeviceActivity in scan mode and keeps this screen on the back stack.
            menu.findItem(R.id.add_device).setOnMenuItemClickListener {
                val j = Intent(this@HomeActivity, DeviceActivity::class.java)
                j.putExtra("IS_SCAN_MODE", true)
                startActivity(j)
                false
            }
        } else {
            menu.findItem(R.id.add_device).isVisible = false
        }
        return true
    }

    /**
     * Records the selection in the view model and logs the name to Crashlytics, then routes the
     * user. If both profile and device info are filled, DeviceActivity opens and this screen
     * stays. If only the profile is filled, DeviceUpdateActivity opens. If the profile is not
     * filled, MacProfileActivity opens whatever deviceInfoFilled is. The last two routes pass
     * FROM_HOME and finish this screen.
     */
    override fun onDeviceClicked(machine: Machine) {
        homeViewModel.selectDevice(machine)
        homeViewModel.selectDeviceName(machine.name)
        FirebaseCrashlytics.getInstance().log("Selected Device : ${machine.name}")

        val i = Intent(this, DeviceActivity::class.java)
        val j = Intent(this, DeviceUpdateActivity::class.java)
        val k = Intent(this, MacProfileActivity::class.java)
        if (machine.profileFilled && machine.deviceInfoFilled) {
            i.putExtra("IS_SCAN_MODE", false)
            startActivity(i)
        } else if (machine.profileFilled && !machine.deviceInfoFilled) {
            j.putExtra("FROM_HOME", true)
            j.putExtra("IS_SCAN_MODE", false)
            startActivity(j)
            finish()
        } else {
            k.putExtra("FROM_HOME", true)
            k.putExtra("IS_SCAN_MODE", false)
            startActivity(k)
            finish()
        }
    }

    /**
     * Only delegates to the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }
}
