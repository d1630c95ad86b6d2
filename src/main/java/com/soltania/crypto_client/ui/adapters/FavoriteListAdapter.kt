/*
 * Shows a list of pair names in a RecyclerView, one data-bound row each, and hands the tapped
 * row's pair to dataTransferInterface inside a Bundle.
 */
package com.soltania.crypto_client.ui.adapters

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.soltania.crypto_client.databinding.ItemFavoriteListBinding
import com.soltania.crypto_client.interfaces.DataTransferInterface
import onix.cryptoclient.R

class FavoriteListAdapter(private val pairs: List<String>) : RecyclerView.Adapter<FavoriteListAdapter.ViewHolder>() {

    /** Gets the tapped pair under "BUNDLE_PARAM". */
    lateinit var dataTransferInterface: DataTransferInterface

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because the RecyclerView adds the row itself.
        val binding = DataBindingUtil.inflate<ItemFavoriteListBinding>(LayoutInflater.from(parent.context),
                R.layout.item_favorite_list, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(pairs[position])
    }

    override fun getItemCount(): Int = pairs.size

    inner class ViewHolder(private val binding: ItemFavoriteListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(pair: String) {
            binding.itemText.text = pair
            // The listener is replaced on each bind, so a recycled row reports its current pair.
            binding.root.setOnClickListener {
                val bundle = Bundle(1)
                bundle.putString("BUNDLE_PARAM", pair)
                // dataTransferInterface must be set before the first tap, or this throws
                // UninitializedPropertyAccessException.
                dataTransferInterface.onItemClick(bundle)
            }
            // Applies pending bindings at once, so the row is up to date before it is drawn.
            binding.executePendingBindings()
        }
    }
}
