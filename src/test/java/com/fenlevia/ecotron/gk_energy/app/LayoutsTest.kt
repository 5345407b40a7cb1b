/*
 * Smoke-tests resources under Robolectric. Every layout listed in R.layout is inflated through its
 * generated view binding class, and three navigation graphs are inflated to check their start
 * destinations and actions. The layout test seeds the selected machine before it starts, because
 * nav hosts inside some layouts start fragments that read it. The fixed count of 41 pins the set
 * of layouts, so adding or removing one means changing that number.
 */
package com.fenlevia.ecotron.gk_energy.app

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import androidx.viewbinding.ViewBinding
import com.fenlevia.ecotron.gk_energy.app.db.entity.Machine
import com.fenlevia.ecotron.gk_energy.app.repository.DeviceRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        // The nav hosts start their first screens, which read the selected machine.
        DeviceRepository.getInstance().selectedDevice.value =
            Machine(1, "Village", "0", 1, "EZ0001", "0", "", true, true, "ok", null, 1, "39C")
        // A bare AppCompatActivity, built through setup(), supplies a themed layoutInflater and a
        // fragment manager for both tests.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val layouts = R.layout::class.java.fields.map { it.name }
        // This count must change whenever a layout file is added or removed.
        assertEquals(41, layouts.size)
        for (layout in layouts) {
            // Turns a layout name into its binding class name. For example, "activity_home" splits
            // into "activity" and "home", each gets an upper-case first letter, and the parts join
            // into "ActivityHome".
            val name = layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
            // Class.forName throws if a layout has no generated binding class, and that fails the
            // test.
            val cls = Class.forName("com.fenlevia.ecotron.gk_energy.app.databinding.${name}Binding")
            // bind() throws for a missing view, and for a view or root of another class.
            val binding = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, activity.layoutInflater) as ViewBinding
            // Checks that the binding's inflate call returned a binding with a root view.
            assertNotNull(binding.root)
        }
        // Runs the main-looper tasks that inflation posted, such as the nav hosts starting their
        // fragments, so they run inside this test.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun navigationGraphsLoadWithTheirStartsAndActions() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // NavInflater needs a navigator for every destination type a graph uses. Only the graph
        // and fragment navigators are registered here.
        val provider = NavigatorProvider()
        provider.addNavigator(NavGraphNavigator(provider))
        provider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, 1))
        val inflater = NavInflater(activity, provider)

        val device = inflater.inflate(R.navigation.device_nav_graph)
        assertEquals(R.id.deviceHomeFragment, device.startDestinationId)
        for (id in listOf(R.id.deviceDashboardFragment, R.id.deviceProfileFragment, R.id.deviceSettingsFragment, R.id.remoteFragment))
            // findNode returns null for an id the graph lacks, so !! turns a missing destination
            // into a failure.
            assertEquals(id, device.findNode(id)!!.id)

        val remote = inflater.inflate(R.navigation.remote_nav)
        assertEquals(R.id.fragmentParamType, remote.startDestinationId)
        // Each check follows one action from its source fragment and compares the destination the
        // action names.
        assertEquals(R.id.fragmentParamsList, remote.findNode(R.id.fragmentParamType)!!
            .getAction(R.id.action_fragmentParamType_to_fragmentParamsList)!!.destinationId)
        assertEquals(R.id.fragmentUpdateParam, remote.findNode(R.id.fragmentParamsList)!!
            .getAction(R.id.action_fragmentParamsList_to_fragmentUpdateParam)!!.destinationId)

        val profile = inflater.inflate(R.navigation.mac_profile_nav)
        assertEquals(R.id.macProfileFragment, profile.startDestinationId)
        assertEquals(R.id.macProfileLandFragment, profile.findNode(R.id.macProfileFragment)!!
            .getAction(R.id.action_macProfileFragment_to_macProfileLandFragment)!!.destinationId)
    }
}
