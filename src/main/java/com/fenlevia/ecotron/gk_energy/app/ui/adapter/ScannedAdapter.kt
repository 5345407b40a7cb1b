/*
 * Lists scanned machines, one row per distinct name, and reports a tapped row through the
 * listener. setData replaces the list after dropping repeated names, and rows are then bound from
 * machineList by adapter position. The listener is lateinit, so it must be set before any row is
 * tapped.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.IvScannedDeviceBinding
import com.fenlevia.ecotron.gk_energy.app.db.entity.Machine

class ScannedAdapter : RecyclerView.Adapter<ScannedAdapter.ScannedDeviceVH>() {
    lateinit var listener: OnDeviceCardClickedListener
    lateinit var context: Context
    private var isFilterOn = false

    private val machineList = mutableListOf<Machine>()
    private val filterMacList = mutableListOf<Machine>()

    /**
     * Clears the old list first, so each call replaces rather than appends. With two machines
     * named X and one named Y, two rows result, and the X row holds the first X in data. Row order
     * follows HashMap iteration, not input order, and all machines with a null name share one row.
     */
    fun setData(data: List<Machine>) {
        machineList.clear()

        // Keep only the first machine seen for each name
        val map = HashMap<String?, Machine>()
        data.forEach {
            if (!map.containsKey(it.name))
                map[it.name] = it
        }

        machineList.addAll(map.values)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScannedDeviceVH {
        return ScannedDeviceVH(LayoutInflater.from(parent.context).inflate(R.layout.iv_scanned_device,
            parent, false))
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ScannedDeviceVH, position: Int) {
        val machine = machineList[holder.adapterPosition]
        // The click handler captures the machine bound here, so a tap reports that machine even if
        // the list changes before the row is rebound.
        holder.binding.root.setOnClickListener { listener.onDeviceClicked(machine) }
        holder.binding.machineName.text = machine.name
    }

    override fun getItemCount(): Int {
        // The filter flag chooses which list supplies the count, while onBindViewHolder always
        // reads machineList.
        return if (!isFilterOn)
            machineList.size
        else
            filterMacList.size
    }

    interface OnDeviceCardClickedListener {
        fun onDeviceClicked(machine: Machine)
    }

    inner class ScannedDeviceVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = IvScannedDeviceBinding.bind(itemView)
    }
}
