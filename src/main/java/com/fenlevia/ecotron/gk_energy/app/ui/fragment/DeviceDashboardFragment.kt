/*
 * Shows the selected machine's connectivity state and name, plus its schedules. onViewCreated
 * builds the UI and attaches observers, and binding is assigned in onCreateView before either
 * runs. onResume and swipe-to-refresh call fetchSchedules, which asks the view model to fetch on a
 * background coroutine. The schedules observer rebuilds the adapter rows by pairing ON and OFF
 * entries that share a uuid. A remove click tells the view model and drops the row from the local
 * list.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.fragment

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.data.ScheduleDO
import com.fenlevia.ecotron.gk_energy.app.databinding.FragmentDeviceDashboardBinding
import com.fenlevia.ecotron.gk_energy.app.db.entity.Schedule
import com.fenlevia.ecotron.gk_energy.app.ui.activity.DeviceDashScheduleActivity
import com.fenlevia.ecotron.gk_energy.app.ui.adapter.ScheduleAdapter
import com.fenlevia.ecotron.gk_energy.app.util.NetworkConnectionLiveData
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceDashboardViewModel
import com.google.android.material.snackbar.Snackbar
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceDashboardFragment : BaseFragment(), ScheduleAdapter.OnRemoveScheduleClickListener {

    /**
     * Scoped to the host activity, so every fragment of that activity that requests it this way
     * gets the same instance and selection.
     */
    private val deviceDashVm by lazy { ViewModelProvider(requireActivity()).get(DeviceDashboardViewModel::class.java) }
    lateinit var binding: FragmentDeviceDashboardBinding
    private val schedulesAdapter by lazy { ScheduleAdapter() }

    /**
     * Initialize fragment UI
     */
    override fun initUI() {

        val selectedMachine = deviceDashVm.selectedMac
        // Only active == 1 gives a green tint; any other value gives grey.
        if (selectedMachine.active == 1) {
            binding.wifiConnectivityImageView.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(), R.color.set_green
                )
            )
        } else {
            binding.wifiConnectivityImageView.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(), R.color.text_color_med_grey
                )
            )
        }

        binding.machineNameTextView.text = selectedMachine.name

        binding.addEditScheduleButton.setOnClickListener {
            val intent = Intent(requireActivity(), DeviceDashScheduleActivity::class.java)
            startActivity(intent)
        }

        // Remove clicks from rows come back to onRemoveClicked.
        schedulesAdapter.listener = this
        binding.schedulesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.schedulesRecyclerView.adapter = schedulesAdapter

        binding.swipeRefreshView.setOnRefreshListener {
            fetchSchedules()
        }
    }

    override fun onResume() {
        super.onResume()
        fetchSchedules()
    }

    /**
     * The spinner is set on the calling thread; the coroutine then waits 2 s, fetches, waits 3 s
     * and clears the spinner, so it shows for at least 5 s unless the schedules observer clears it
     * sooner.
     */
    private fun fetchSchedules() {
        binding.swipeRefreshView.isRefreshing = true
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            // Blocks the IO worker thread, not the main thread.
            TimeUnit.SECONDS.sleep(2)
            deviceDashVm.fetchSchedules()
            TimeUnit.SECONDS.sleep(3)
            // A null context means the fragment is detached, so binding is touched only while
            // attached.
            if (isActive && context != null) {
                withContext(Dispatchers.Main) {
                    binding.swipeRefreshView.isRefreshing = false
                }
            }
        }
    }

    /**
     * Observe fragment live datas
     */
    override fun observe() {

        // Check network connectivity
        NetworkConnectionLiveData(requireContext()).observe(viewLifecycleOwner, Observer {
            // Only a false value, meaning no connection, shows the message; each new false value
            // shows it again.
            if (!it) {
                Snackbar.make(
                    binding.root,
                    "Your phone is not connected to internet. New schedules will not be fetched.",
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        })

        // Runs for each new schedules value while the view lifecycle is at least started.
        deviceDashVm.schedules.observe(viewLifecycleOwner, {

            // Data arriving stops the spinner early, before the fixed delay in fetchSchedules ends.
            binding.swipeRefreshView.isRefreshing = false
            // An empty or null list clears the previous entries.
            schedulesAdapter.data.clear()
            if (!it.isNullOrEmpty()) {

                // Group the on/off schedules by their shared uuid
                val onOffScheduleMap = HashMap<String, ArrayList<Schedule>>()
                // Example: A(uuid u1, ON), B(u1, OFF), C(u2, ON) give u1 → [A, B] and u2 → [C].
                for (schedule in it) {
                    if (onOffScheduleMap.containsKey(schedule.uuid)) {
                        onOffScheduleMap[schedule.uuid]!!.add(schedule)
                    } else {
                        // Each schedule must have a non-null uuid, or the !! throws
                        // NullPointerException.
                        onOffScheduleMap[schedule.uuid!!] = ArrayList<Schedule>()
                        onOffScheduleMap[schedule.uuid]!!.add(schedule)
                    }
                }

                val scheduleDoList = ArrayList<ScheduleDO>()
                for (scheduleList in onOffScheduleMap.values) {
                    // One row per uuid group; if a group holds two ON entries, the later one
                    // overwrites the earlier, and a group without ON keeps creationDate as
                    // ScheduleDO sets it.
                    val scheduleDo = ScheduleDO()
                    for (schedule in scheduleList) {
                        if (schedule.mqttCommand == "ON") {
                            scheduleDo.onJobId = schedule.id
                            // Times are kept as the string form of scheduledTs.
                            scheduleDo.onTime = "${schedule.scheduledTs}"
                            scheduleDo.creationDate = "${schedule.createdAt}"
                        } else {
                            // Any other command is treated as "OFF"
                            scheduleDo.offJobId = schedule.id
                            scheduleDo.offTime = "${schedule.scheduledTs}"
                        }
                    }
                    scheduleDoList.add(scheduleDo)
                }

                // creationDate is a string, so rows are ordered by text, not by number: "900"
                // sorts after "1000".
                schedulesAdapter.data
                    .addAll(scheduleDoList.sortedWith(compareBy({ it.creationDate })))
            }
            // Called even when the list was only cleared, so an empty result also empties the
            // view.
            schedulesAdapter.notifyDataSetChanged()
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; binding must exist before onViewCreated calls initUI and
        // observe.
        binding = FragmentDeviceDashboardBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize UI
        initUI()
        // Observe events
        observe()
    }

    /**
     * Remove delete click
     */
    override fun onRemoveClicked(position: Int) {
        // The view model gets the item before it leaves the local list; position must be within
        // data, or both calls throw IndexOutOfBoundsException.
        deviceDashVm.removeSchedule(schedulesAdapter.data[position])
        schedulesAdapter.data.removeAt(position)
        schedulesAdapter.notifyDataSetChanged()
    }

}
