/*
 * Shows the favourite pairs from the Prefs store as a list and lets a tap make one of them
 * current. onViewCreated reads the stored comma-separated string through getFavorites and shows
 * the empty text when nothing is stored. It hands the list to FavoriteListAdapter, whose clicks
 * arrive as a Bundle and go on to SymbolFragment.showTicker. addFavorite is the write side and is
 * called from SymbolFragment. The fragment keeps its type in the same argument key as
 * SymbolFragment, so getType, showToolbar and showTicker treat both lists alike.
 */
package com.soltania.crypto_client.ui.view.fragments.symbol_fragments

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.soltania.crypto_client.App
import com.soltania.crypto_client.databinding.FragmentSymbolFavoriteBinding
import com.soltania.crypto_client.interfaces.DataTransferInterface
import com.soltania.crypto_client.ui.adapters.FavoriteListAdapter
import com.soltania.crypto_client.ui.view.fragments.BaseFragment
import onix.cryptoclient.R

/**
 * Lists the favourite pairs kept in the Prefs store; a tapped one becomes current as in SymbolFragment.
 */
class SymbolFavoriteFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_symbol_favorite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view was inflated without binding in onCreateView, so the binding is attached to it
        // here.
        val binding: FragmentSymbolFavoriteBinding = DataBindingUtil.bind(view)
        val favorites = getFavorites()
        // A stored empty string splits into one empty entry, which getFavorites filters out, so
        // the empty text also shows when nothing was ever saved.
        binding.emptyText.visibility = if (favorites.isEmpty()) View.VISIBLE else View.GONE
        val adapter = FavoriteListAdapter(favorites)
        adapter.dataTransferInterface = object : DataTransferInterface {
            override fun onItemClick(bundle: Bundle) {
                // The pair is read from the click bundle under "BUNDLE_PARAM". A bundle without it
                // throws here. showTicker then uses this fragment's type to decide between going
                // back and switching tabs.
                SymbolFragment.showTicker(this@SymbolFavoriteFragment, bundle.getString("BUNDLE_PARAM")!!)
            }
        }
        binding.favoriteList.layoutManager = LinearLayoutManager(view.context)
        binding.favoriteList.adapter = adapter
        // This gives the same toolbar as SymbolFragment: the back button shows only for type 1.
        SymbolFragment.showToolbar(this)
    }

    companion object {
        private const val PREFS_FAVORITES = "PREFS_FAVORITE_CURRENCY_PAIRS"

        /**
         * The type goes under the key SymbolFragment.getType reads; a fragment created without
         * arguments counts as type 2.
         */
        fun newInstance(type: Int): SymbolFavoriteFragment {
            val instance = SymbolFavoriteFragment()
            instance.arguments = SymbolFragment.typeArguments(type)
            return instance
        }

        /** The favourites are stored as one comma-separated string, in the order they were added. */
        fun getFavorites(): List<String> =
            (App.settings.store.getString(PREFS_FAVORITES) ?: "").split(",").filter { it.isNotEmpty() }

        /**
         * The new pair is appended at the end and a duplicate is ignored. For example, with
         * "ETHBTC" stored, adding "ETCUSD" saves "ETHBTC,ETCUSD", and adding "ETHBTC" again saves
         * nothing.
         */
        fun addFavorite(pair: String) {
            val favorites = getFavorites()
            if (pair !in favorites) App.settings.store.save(PREFS_FAVORITES, (favorites + pair).joinToString(","))
        }
    }
}
