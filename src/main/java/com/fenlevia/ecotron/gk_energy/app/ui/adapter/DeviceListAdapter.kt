/*
 * Lists Machine rows from a master list or, while a name filter is active, from a filtered copy,
 * and passes the tapped Machine to the listener. setData replaces the master list and filter
 * rebuilds the copy, while isFilterOn decides which list onBindViewHolder and getItemCount read.
 * Neither method refreshes the view, so the caller must notify the adapter afterwards. context
 * must be set before binding because colors are resolved through it.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.IvMachineRowBinding
import com.fenlevia.ecotron.gk_energy.app.db.entity.Machine
import com.fenlevia.ecotron.gk_energy.app.repository.DeviceRepository

class DeviceListAdapter :
    RecyclerView.Adapter<DeviceListAdapter.DeviceVH>() {

    /**
     * Holds the full set from the last setData call, and filterMacList is rebuilt from it.
     */
    private val machineList: MutableList<Machine> = arrayListOf()
    private val filterMacList: MutableList<Machine> = arrayListOf()

    lateinit var context: Context
    lateinit var listener: OnDeviceCardClickedListener
    /**
     * While true, binding and the item count read filterMacList instead of machineList.
     */
    private var isFilterOn = false

    /**
     * Replaces only the master contents, so an existing filtered copy keeps its old entries until
     * filter is called again.
     */
    fun setData(data: List<Machine>) {
        machineList.clear()
        machineList.addAll(data)
    }

    inner class DeviceVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = IvMachineRowBinding.bind(itemView)
    }

    interface OnDeviceCardClickedListener {
        fun onDeviceClicked(machine: Machine)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceVH {
        return DeviceVH(LayoutInflater.from(parent.context).inflate(R.layout.iv_machine_row, parent, false))
    }

    override fun onBindViewHolder(holder: DeviceVH, position: Int) {
        // The row is read by holder.adapterPosition, and with a filter on, the entry at the same
        // index in filterMacList replaces it.
        var machine = machineList[holder.adapterPosition]
        if(isFilterOn) {
            machine = filterMacList[holder.adapterPosition]
        }
        // The tap hands back the Machine captured when the row was bound.
        holder.binding.root.setOnClickListener { listener.onDeviceClicked(machine) }
        holder.binding.machineName.text = machine.name
        holder.binding.machinePlace.text = machine.address
        // Status "0" shows OFF and "1" shows ON, and any other string is shown as it is, so "2"
        // shows "2".
        if(machine.on_off_status == "0"){
            holder.binding.rowPower.text = "OFF"
        } else if(machine.on_off_status == "1"){
            holder.binding.rowPower.text = "ON"
        }else{
            holder.binding.rowPower.text = machine.on_off_status
        }

        // Matching rows get a yellow rowBt tint and are marked not recyclable, and no branch here
        // puts the tint back.
        if(DeviceRepository.lastConnectedDevs.contains(machine.name)){
            holder.binding.rowBt.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.set_yel))
            holder.setIsRecyclable(false)
        }
        // An inactive machine shows the warning icon, an active one hides it.
        if(machine.active == 0){
            holder.binding.rowWarning.visibility = View.VISIBLE
            holder.binding.rowWifi.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey))
        }else{
            holder.binding.rowWarning.visibility = View.INVISIBLE
            holder.binding.rowWifi.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.set_green))
        }
        holder.binding.rowSpeed.text = machine.frequency
    }

    /**
     * While a filter is on this returns the filtered size, even when nothing matched, and
     * otherwise the master size.
     */
    override fun getItemCount(): Int {
        return if(!isFilterOn){
            if(machineList.isNotEmpty()) machineList.size else 0
        } else filterMacList.size
    }

    /**
     * An empty query turns the filter off without clearing filterMacList. Any other query rebuilds
     * it: "pu" matches "Pump A" and "PUMP B" because the match ignores case.
     */
    fun filter(mName: String){
        if(mName.isEmpty()) {
            isFilterOn = false
            return
        }
        isFilterOn = true
        filterMacList.clear()
        machineList.forEach {
            if(it.name.contains(mName, true)){
                filterMacList.add(it)
            }
        }
    }
}
