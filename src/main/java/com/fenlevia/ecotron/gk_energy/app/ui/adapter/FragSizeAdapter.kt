/*
 * Offers two fixed size choices, 512 and 252, as tappable text rows and reports the chosen number
 * to the listener.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.IvTvBinding

class FragSizeAdapter: RecyclerView.Adapter<FragSizeAdapter.FragVH>(){

    /**
     * List order is display order, so position 0 shows "Cut by 512".
     */
    val sizes: ArrayList<Int> = arrayListOf(512, 252)

    lateinit var listener: OnFragSizeSelectListener

    inner class FragVH(itemView: View): RecyclerView.ViewHolder(itemView) {
        val mTv = itemView.findViewById<TextView>(R.id.fragSize)!!
    }

    interface OnFragSizeSelectListener {
        fun onSizeSelected(size: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FragVH {
        // The row is inflated without a parent, so layout params from the row's root XML are not
        // applied the way they would be with a parent and attachToRoot false.
        val binding = IvTvBinding.inflate(LayoutInflater.from(parent.context))
        return FragVH(binding.root)
    }

    override fun onBindViewHolder(holder: FragVH, position: Int) {
        holder.mTv.text = "Cut by ${sizes[position]}"
        holder.mTv.setOnClickListener {
            // The size is read by the holder's current adapterPosition when the tap happens.
            listener.onSizeSelected(sizes[holder.adapterPosition])
        }
    }

    override fun getItemCount(): Int = sizes.size
}
