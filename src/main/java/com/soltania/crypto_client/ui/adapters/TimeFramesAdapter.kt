/*
 * Shows a horizontal row of selectable time-frame labels, each at least a fixed width derived from
 * the screen width. It keeps one label selected and reports a click to dataTransferInterface as a
 * Bundle holding the clicked position. The clicked view (prevView) and the chosen label
 * (initialSelectedItem) are shared by clicks and binds, so scrolling or rebinding restores the
 * selection.
 */
package com.soltania.crypto_client.ui.adapters

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.soltania.crypto_client.databinding.ItemSelectableItemBinding
import com.soltania.crypto_client.interfaces.DataTransferInterface
import com.soltania.crypto_client.tools.ResourceFormatting
import java.util.ArrayList
import onix.cryptoclient.R

class TimeFramesAdapter(private val timeFrames: ArrayList<String>,
                        private var initialSelectedItem: String): RecyclerView.Adapter<TimeFramesAdapter.ViewHolder>() {

    /**
     * Must be assigned before the first click; otherwise the click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataTransferInterface: DataTransferInterface

    var oneItemSize = 0
    var prevView: View? = null

    init {
        // Integer division plus a fifth: screen width 1080 with 6 items gives 180 + 36 = 216, so
        // the row is wider than the screen. An empty list divides by zero and throws.
        oneItemSize = ResourceFormatting.getScreenWidth() / timeFrames.size
        oneItemSize += ((ResourceFormatting.getScreenWidth() / timeFrames.size) / 5)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemSelectableItemBinding>(LayoutInflater.from(parent.context),
                R.layout.item_selectable_item, parent, false)

        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = timeFrames.size

    inner class ViewHolder(private val binding: ItemSelectableItemBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {

            // Only a minimum, so a long label can still make its item wider.
            binding.root.minimumWidth = oneItemSize
            binding.root.isClickable = true
            binding.root.isFocusable = true
            binding.labelText.text = timeFrames[position]
            binding.root.setOnClickListener {
                // Clearing the old view first leaves only one item selected.
                prevView?.isSelected = false
                it.isSelected = true
                prevView = it
                // Stored so that a later bind of this position marks it selected again.
                initialSelectedItem = timeFrames[position]

                val bundle = Bundle(1)
                // Only the position is sent, not the label; the receiver has to map it back.
                bundle.putInt("BUNDLE_PARAM", position)
                dataTransferInterface.onItemClick(bundle)
            }

            // Marks the selected item, the initial one until a click, whenever it is bound, and makes
            // it the view the next click deselects; a recycled view drops its old selection.
            binding.root.isSelected = timeFrames[position] == initialSelectedItem
            if (binding.root.isSelected){
                prevView = binding.root
            }

            // Applies the binding now rather than on the next frame, so a recycled row does not
            // briefly show its old label.
            binding.executePendingBindings()
        }
    }
}
