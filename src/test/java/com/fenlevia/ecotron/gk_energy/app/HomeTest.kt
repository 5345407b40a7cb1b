/*
 * Checks the installer's home screen: the four device cards it lists, how the toolbar search
 * narrows them, and which screen a tap on a card opens. Both tests read the list through cards,
 * which blocks until the adapter reports four items. Assertions on names or rows therefore never
 * run against a list that is still loading. The second test launches home again for each card,
 * because a tap leaves home for another screen.
 */
package com.fenlevia.ecotron.gk_energy.app

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.fenlevia.ecotron.gk_energy.app.ui.activity.DeviceActivity
import com.fenlevia.ecotron.gk_energy.app.ui.activity.DeviceUpdateActivity
import com.fenlevia.ecotron.gk_energy.app.ui.activity.HomeActivity
import com.fenlevia.ecotron.gk_energy.app.ui.activity.MacProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** Jobs 3 and 5: the device list and its search, and opening a device. */
class HomeTest : AppTest() {

    /**
     * Looks the list up by id and waits until its adapter holds four items. Every later read of
     * card names or child rows depends on that count being reached first.
     */
    private fun cards(home: HomeActivity): RecyclerView {
        val list = home.findViewById<RecyclerView>(R.id.machine_recycler_view)
        waitUntil(what = "the device list") { list.adapter!!.itemCount == 4 }
        return list
    }

    @Test
    fun listsMyDevicesAndSearchesThemByName() {
        val home = next(launch(INSTALLER), HomeActivity::class.java)
        val list = cards(home)
        // Sorted, because the order the list shows the cards in is not part of what this checks.
        assertEquals(listOf("EZ2301A00017", "EZ2301A00021", "EZ2301A00034", "EZ2301A00045"), cardNames(list).sorted())

        val search = home.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search).actionView as SearchView
        // The false argument sets the query without submitting it, so only the typed-text path
        // narrows the list.
        search.setQuery("a0002", false)
        assertEquals(listOf("EZ2301A00021"), cardNames(list))
        // An inactive machine shows its warning, in whichever row it lands.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.row_warning).visibility)
        // Three letters or fewer show everything again.
        search.setQuery("a00", false)
        // Only the count is checked here, since the order is not asserted.
        assertEquals(4, cardNames(list).size)
    }

    @Test
    fun opensADeviceOrFirstTheFormsItStillNeeds() {
        val expected = mapOf("EZ2301A00017" to DeviceActivity::class.java, "EZ2301A00045" to DeviceUpdateActivity::class.java,
            "EZ2301A00034" to MacProfileActivity::class.java)
        // Each entry pairs one card with the screen a tap on it should open. Being a map, it tries
        // each name once.
        for ((name, screen) in expected) {
            val home = next(launch(INSTALLER), HomeActivity::class.java)
            val list = cards(home)
            cardNames(list)
            (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).first() == name }.performClick()
            // Fails unless the tap led from home to the screen paired with this card.
            next(home, screen)
        }
    }
}
