/*
 * Shows schedules as rows of scheduled, completion and creation time, each formatted by
 * EcotronUtil.formatSchedulesDate, with a remove button on each row. Callers fill the public data
 * list. Removal is left to the listener, which receives the row's position.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.data.ScheduleDO
import com.fenlevia.ecotron.gk_energy.app.databinding.ScheduleRowBinding
import com.fenlevia.ecotron.gk_energy.app.util.EcotronUtil

class ScheduleAdapter : RecyclerView.Adapter<ScheduleAdapter.ScheduleVH>(){
    /**
     * Row source; its index is the position passed to the remove listener.
     */
    val data = mutableListOf<ScheduleDO>()
    /**
     * Must be set before any remove button is tapped, or the lateinit access throws.
     */
    lateinit var listener: OnRemoveScheduleClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleVH {
        return ScheduleVH(LayoutInflater.from(parent.context).inflate(
                R.layout.schedule_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ScheduleVH, position: Int) {
        // A null or empty value shows "--", so a recycled row doesn't keep an earlier schedule's
        // time.
        holder.binding.scheduledTimestampTextView.text = "--"
        holder.binding.completionTimestampTextView.text = "--"
        holder.binding.creationDateTextView.text = "--"
        data[position].onTime?.let {
            // An empty string is treated like null and leaves the dashes in place, so
            // formatSchedulesDate only receives non-empty text.
            if (it.isNotEmpty())
                holder.binding.scheduledTimestampTextView.text = EcotronUtil.formatSchedulesDate(it)
        }
        data[position].offTime?.let {
            if (it.isNotEmpty())
                holder.binding.completionTimestampTextView.text = EcotronUtil.formatSchedulesDate(it)
        }
        data[position].creationDate?.let {
            if (it.isNotEmpty())
                holder.binding.creationDateTextView.text = EcotronUtil.formatSchedulesDate(it)
        }

        // The position is read when the button is pressed, not captured at bind time, so after
        // earlier rows are removed the listener still gets this row's current index. RecyclerView
        // gives NO_POSITION (-1) while the row has no valid position.
        holder.binding.removeScheduleButton.setOnClickListener {
            listener.onRemoveClicked(holder.adapterPosition)
        }
    }

    override fun getItemCount()= data.size

    inner class ScheduleVH(itemView: View): RecyclerView.ViewHolder(itemView){
        val binding = ScheduleRowBinding.bind(itemView)
    }

    interface OnRemoveScheduleClickListener{
        fun onRemoveClicked(position: Int)
    }
}
