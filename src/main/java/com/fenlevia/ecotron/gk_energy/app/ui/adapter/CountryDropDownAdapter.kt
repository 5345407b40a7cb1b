/*
 * Shows a list of countries whose name, code, phone code and flag are looked up in Constants.cMap
 * by each row's id, and reports the tapped row's id to the listener. The caller fills data and
 * sets listener; the adapter only reads them.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.data.CountryObject
import com.fenlevia.ecotron.gk_energy.app.databinding.CountryItemBinding
import com.fenlevia.ecotron.gk_energy.app.db.entity.Country
import com.fenlevia.ecotron.gk_energy.app.util.Constants

class CountryDropDownAdapter : RecyclerView.Adapter<CountryDropDownAdapter.CountryItemVH>() {

    /**
     * The adapter never changes this list itself, so after the caller edits it a notify call on
     * this adapter is needed before rows update.
     */
    val data: MutableList<Country> = arrayListOf()

    /**
     * Must be assigned before any row is tapped, since reading an unset lateinit throws.
     */
    lateinit var listener: OnCountrySelectedListener

    inner class CountryItemVH(itemView: View): RecyclerView.ViewHolder(itemView) {
        val binding = CountryItemBinding.bind(itemView)
    }

    interface OnCountrySelectedListener {
        /**
         * Receives the country id rather than a display name, because the click passes
         * data[...].id.
         */
        fun onCountrySelected(name: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryItemVH {
        return CountryItemVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.country_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CountryItemVH, position: Int) {

        // Each row's country id must be a key in Constants.cMap; the lookup fails on a missing
        // entry, so data may only hold ids present there.
        val country: CountryObject = Constants.cMap[data[position].id]!!

        // For example, a row reads "Name (CODE) (phone code) " and ends with a space after the
        // last bracket.
        holder.binding.title.text = "${country.name} (${country.code}) (${country.phoneCode}) "
        holder.binding.img.setImageResource(country.resId)

        holder.binding.card.setOnClickListener {
            // The index is read when the tap happens, so the id matches the row's current place
            // even if items moved after binding.
            listener.onCountrySelected(data[holder.adapterPosition].id)
        }

    }

    override fun getItemCount(): Int = data.size
}
