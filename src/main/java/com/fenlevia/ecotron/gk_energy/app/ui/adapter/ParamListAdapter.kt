/*
 * Shows DriveUpdatesArray entries as rows, each with its command and its description. Callers fill
 * the public data list directly, and the adapter only reads it when binding.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.ParamItemViewBinding
import com.fenlevia.ecotron.gk_energy.app.db.entity.DriveUpdatesArray

class ParamListAdapter: RecyclerView.Adapter<ParamListAdapter.ParamVH>() {
    /**
     * Filled by callers. Its size is the row count, and the caller must call a notify method
     * before changes show on screen.
     */
    val data = mutableListOf<DriveUpdatesArray>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParamVH {
        return ParamVH(LayoutInflater.from(parent.context).inflate(R.layout.param_item_view,
          parent, false))
    }

    override fun onBindViewHolder(holder: ParamVH, position: Int) {
        holder.binding.command.text = data[position].command
        // This resets the text to dashes first, so a recycled row never keeps an earlier entry's
        // description when this entry's description is null.
        holder.binding.description.text = "--------"
        data[position].command_description?.let {
            holder.binding.description.text = it
        }
    }

    override fun getItemCount() = data.size

    inner class ParamVH(itemView: View): RecyclerView.ViewHolder(itemView){
        val binding = ParamItemViewBinding.bind(itemView)
    }
}
