package com.fenlevia.ecotron.gk_energy.app

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.fenlevia.ecotron.gk_energy.app.db.EcotronDb
import com.fenlevia.ecotron.gk_energy.app.repository.BluetoothRepository
import com.fenlevia.ecotron.gk_energy.app.repository.DeviceRepository
import com.fenlevia.ecotron.gk_energy.app.repository.FileRepository
import com.fenlevia.ecotron.gk_energy.app.repository.LoginRepository
import com.fenlevia.ecotron.gk_energy.app.repository.ProfileRepository
import com.fenlevia.ecotron.gk_energy.app.repository.RemoteRepository
import com.fenlevia.ecotron.gk_energy.app.repository.UserRepository
import androidx.recyclerview.widget.RecyclerView
import com.fenlevia.ecotron.gk_energy.app.service.BlcService
import com.fenlevia.ecotron.gk_energy.app.service.BleService
import com.fenlevia.ecotron.gk_energy.app.ui.activity.DeviceActivity
import com.fenlevia.ecotron.gk_energy.app.ui.activity.HomeActivity
import com.fenlevia.ecotron.gk_energy.app.ui.activity.SplashActivity
import com.fenlevia.ecotron.gk_energy.app.util.DataStoreManager
import device.PumpController
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import server.EcotronServer

/**
 * The jobs' tests run the app in Robolectric against the server stand-in (one per test JVM, reseeded
 * for each test) and, where a job needs one, the pump controller stand-in.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * Robolectric makes a new application for each test.
     */
    val app: EcotronApp get() = RuntimeEnvironment.getApplication() as EcotronApp

    @Before
    fun startHost() {
        // The first access starts the server once per JVM; every test then reseeds it.
        server.reset()
        // A phone that has been on for a while
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5))
        // As Android does when it starts the app's process (Robolectric creates them only on use).
        for (provider in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers) {
            // Acquiring a client creates the provider, and it is closed at once.
            app.contentResolver.acquireContentProviderClient(provider.authority)!!.close()
        }
        // SynchronousExecutor runs work on the caller's thread, inside idle().
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // Granted up front, so no permission dialog interrupts a test.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // What Android does on bindService: the service created, and bound through its onBind.
        for (cls in listOf(BleService::class.java, BlcService::class.java)) {
            val intent = Intent(app, cls)
            val service = Robolectric.buildService(cls, intent).create().get()
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, cls), service.onBind(intent))
        }
    }

    /** The app keeps its repositories and database in singletons; the next test's app gets new ones. */
    @After
    fun stopHost() {
        // Idles first, so queued work finishes before the database closes.
        idle()
        app.ecotronDb.close()
        // Each listed class must have a static "instance" field, or this throws. A singleton left
        // off the list carries the previous test's app into the next one.
        for (cls in listOf(DeviceRepository::class, BluetoothRepository::class, FileRepository::class, ProfileRepository::class,
            LoginRepository::class, RemoteRepository::class, UserRepository::class, DataStoreManager::class, EcotronDb::class)) {
            cls.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        PumpController.reset()
    }

    /** Runs the main looper and the work the app has queued (its constraints met). */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        // Null unless startHost set up the test WorkManager.
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        // Only work enqueued at this moment runs. Work queued by that work waits for the next
        // idle.
        for (info in WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()) {
            // The app may have replaced the work in the meantime.
            runCatching { driver.setAllConstraintsMet(info.id) }
        }
        // Delivers whatever the work posted back to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Idles until the condition holds, or fails after the given seconds. */
    fun waitUntil(seconds: Int = 30, what: String = "condition", condition: () -> Boolean) {
        // E.g. 30 seconds gives a deadline 30,000 ms ahead. The condition is always checked at
        // least once.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            Thread.sleep(50)
        }
    }

    /** The activity the given one started, created and resumed as the system would. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        var intent: android.content.Intent? = null
        waitUntil(what = "${cls.simpleName} to start") {
            // The first started intent is kept. If it names another class, the wait times out.
            intent = intent ?: shadowOf(from).nextStartedActivity
            intent?.component?.className == cls.name
        }
        val controller = Robolectric.buildActivity(cls, intent).setup()
        // Only activities opened through next can be passed to returnTo, whose !! throws
        // otherwise.
        controllers[controller.get()] = controller
        return controller.get()
    }

    private val controllers = HashMap<Activity, ActivityController<*>>()

    /** The user comes back to this activity from the one it started. */
    fun returnTo(activity: Activity) {
        // The lifecycle an activity goes through when the user comes back to it.
        controllers[activity]!!.pause().stop().restart().start().resume()
        idle()
    }

    /** Starts the app from its launcher activity, signed in as this user (or not, with null). */
    fun launch(mobile: String? = null): SplashActivity {
        if (mobile != null) {
            // INSTALLER signs in as id "102" with role "1"; any other number as "101" with role
            // "0".
            val (id, role) = if (mobile == INSTALLER) "102" to "1" else "101" to "0"
            // Stored before the activity is built, so the splash screen finds the user signed in.
            runBlocking { DataStoreManager.getInstance(app).saveToDataStore(true, mobile, role, id) }
        }
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    /** Home, then a tap on the device's card, and on one of its tabs. */
    fun openDevice(name: String, tab: Int = R.id.deviceHomeFragment, mobile: String = INSTALLER): DeviceActivity {
        val home = next(launch(mobile), HomeActivity::class.java)
        val list = home.findViewById<RecyclerView>(R.id.machine_recycler_view)
        waitUntil(what = "the device list") { name in cardNames(list) }
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).first() == name }.performClick()
        val device = next(home, DeviceActivity::class.java)
        // tab is the item id on the bottom navigation.
        device.binding.navCon.selectedItemId = tab
        idle()
        return device
    }

    /** The names on the cards, as laid out on the screen. */
    fun cardNames(list: RecyclerView): List<String> {
        // The list has no window, so it is measured and laid out by hand. Cards below 4000 px are
        // not bound.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)).first() }
    }

    fun latestToast(): String? = ShadowToast.getTextOfLatestToast()

    /** The current value of a LiveData, once it has one. */
    fun <T> value(data: LiveData<T>): T? {
        // An active observer makes the LiveData produce values. A value that stays null times out.
        val observer = Observer<T> { }
        data.observeForever(observer)
        waitUntil(what = "a value") { data.value != null }
        data.removeObserver(observer)
        return data.value
    }

    /** The texts the user sees in this view tree. */
    fun texts(view: View): List<String> = when {
        // Hidden subtrees are skipped whole.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        const val FARMER = "9876543210"
        const val INSTALLER = "9123456789"

        val server: EcotronServer by lazy {
            // Port 0 takes a free port, and its base URL is set as the ecotron.server system
            // property.
            EcotronServer.start(0).also { System.setProperty("ecotron.server", "http://127.0.0.1:${it.port}") }
        }
    }
}
