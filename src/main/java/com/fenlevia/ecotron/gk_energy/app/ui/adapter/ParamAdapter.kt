/*
 * Shows parameter rows from data with their current values from map, followed by one load-more row
 * at the end. getItemCount and getItemViewType both depend on map.size: positions below it are
 * parameter rows (type 0), and position map.size is the load-more row (type 1). Tapping a
 * parameter passes its Param to the listener, and tapping load-more calls onLoadMoreClicked. map,
 * context and listener must be set before binding, and when isDriveParam is false both row types
 * are colored rmu_green.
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
import com.fenlevia.ecotron.gk_energy.app.data.Param
import com.fenlevia.ecotron.gk_energy.app.databinding.ItemParamBinding
import com.fenlevia.ecotron.gk_energy.app.databinding.ItemParamLoadBinding
import com.fenlevia.ecotron.gk_energy.app.util.EcotronUtil

import java.util.HashMap

class ParamAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val data: MutableList<Param> = arrayListOf()
    /**
     * Maps a parameter address, as an Int, to a raw reading that binding divides by that
     * parameter's scaleFactor.
     */
    lateinit var map: HashMap<Int, Float>

    lateinit var context: Context
    lateinit var listener: OnParamClickedListener
    var isDriveParam = true
    var itemSize = 0

    inner class ParamItemVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemParamBinding.bind(itemView)
    }

    inner class ParamItemLoadVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemParamLoadBinding.bind(itemView)
    }

    interface OnParamClickedListener {
        fun onParamSelected(param: Param)
        fun onLoadMoreClicked()
    }


    /**
     * viewType 1 builds the load-more holder, and 0 or any other type builds a parameter holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                ParamItemVH(
                    ItemParamBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ).root
                )
            }
            1 -> {
                ParamItemLoadVH(
                    ItemParamLoadBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ).root
                )
            }
            else -> {
                ParamItemVH(
                    ItemParamBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ).root
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Every bound holder is kept out of recycling, and the parameter click below uses the
        // position from bind time rather than adapterPosition.
        holder.setIsRecyclable(false)

        if (getItemViewType(position) == 1) {
            val vh = holder as ParamItemLoadVH
            vh.binding.paramName.setOnClickListener {
                listener.onLoadMoreClicked()
            }
            if(!isDriveParam){
                vh.binding.paramName.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.rmu_green))
            }
            return
        } else {

            val vh = holder as ParamItemVH

            vh.binding.paramName.text = "${data[position].description} ( ${
                EcotronUtil.makeAddress4Digit(
                    data[position].address
                )
            } )"

            // The address converted to Int is the map key, and without a matching entry the value
            // text stays as the layout sets it.
            val key = data[position].address.toInt()

            if (map.containsKey(key)) {
                // For example, a stored 2350.0 with scaleFactor 100 shows 23.5.
                vh.binding.paramVal.text =
                    "${map[key]!! / data[position].scaleFactor}"
            }

            // A null siUnit leaves the unit text unchanged.
            data[position].siUnit?.let {
                vh.binding.siUnit.text = it
            }

            vh.binding.paramCard.setOnClickListener {
                listener.onParamSelected(data[position])
            }

            if(!isDriveParam){
                vh.binding.paramCard.setCardBackgroundColor(
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.rmu_green)))
            }

        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 map entries, positions 0 to 2 are type 0 and position 3 is the load-more row.
        return if (position == (map.size)) 1 else 0
    }

    override fun getItemCount(): Int {
        // If either collection is empty there are no rows at all, not even load-more. Otherwise
        // there are map.size plus one rows, so 3 entries give 4 rows, and data must hold an item
        // for each of the first map.size positions.
        return if (data.isEmpty()) 0 else if (map.isEmpty()) 0 else map.size + 1
    }
}
