package com.soltania.crypto_client.ui.view.fragments.symbol_fragments

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.soltania.crypto_client.App
import com.soltania.crypto_client.arch.base.FragmentAnimation
import com.soltania.crypto_client.arch.base.FragmentOperation
import com.soltania.crypto_client.arch.base.Tab
import com.soltania.crypto_client.databinding.SymbolFragmentBinding
import com.soltania.crypto_client.ui.view.activity.MainActivity
import com.soltania.crypto_client.ui.view.fragments.BaseFragment
import com.wx.wheelview.widget.WheelView
import onix.cryptoclient.R

/**
 * Picks a pair from the symbols MainAViewModel saved: a base currency on the left wheel, one of its
 * quote currencies on the right. "BUNDLE_PARAM" is 1 for the list over the ticker tab, 2 for the
 * one in the symbols tab.
 */
class SymbolFragment : BaseFragment() {

    private lateinit var binding: SymbolFragmentBinding
    private lateinit var baseWheel: WheelView<String>
    private lateinit var quoteWheel: WheelView<String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_symbols, container, false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DataBindingUtil.bind(view)
        binding.setFragment(this)
        quoteWheel = WheelView(view.context)
        binding.rightWheelContainer.addView(quoteWheel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        baseWheel = binding.wheelViewLeft as WheelView<String>
        baseWheel.setOnWheelItemSelectedListener { _, base -> showQuotes(base) }
        baseWheel.setWheelData(App.repository.symbols.map { it.baseCurrency }.distinct().sorted())
        showQuotes(baseWheel.selectionItem)
        showToolbar(this)
    }

    private fun showQuotes(base: String?) {
        quoteWheel.setWheelData(App.repository.symbols.filter { it.baseCurrency == base }.map { it.quoteCurrency }.sorted())
    }

    /** The id of the symbol with the chosen base and quote, or null while nothing is chosen. */
    private fun selectedPair(): String? = App.repository.symbols.firstOrNull {
        it.baseCurrency == baseWheel.selectionItem && it.quoteCurrency == quoteWheel.selectionItem
    }?.id

    fun onViewClicked(view: View) {
        val pair = selectedPair() ?: return
        when (view.id) {
            R.id.button -> showTicker(this, pair)
            R.id.container -> {
                SymbolFavoriteFragment.addFavorite(pair)
                binding.pairAddedLayout.visibility = View.VISIBLE
            }
            R.id.textView -> navigate(FragmentOperation.newBuilder()
                    .putTab(if (getType(this) == 1) Tab.TICKER else Tab.SYMBOL)
                    .putFragment(SymbolResultFragment.newInstance(pair))
                    .putAnimation(FragmentAnimation(R.anim.fade_in, R.anim.fade_out))
                    .createAddFragment())
        }
    }

    companion object {
        private const val BUNDLE_PARAM = "BUNDLE_PARAM"

        fun newInstance(type: Int): SymbolFragment {
            val instance = SymbolFragment()
            instance.arguments = typeArguments(type)
            return instance
        }

        /** The arguments of a pair list, this one or the favourites: its type under "BUNDLE_PARAM". */
        fun typeArguments(type: Int): Bundle {
            val args = Bundle(1)
            args.putInt(BUNDLE_PARAM, type)
            return args
        }

        fun getType(fragment: Fragment): Int = fragment.arguments?.getInt(BUNDLE_PARAM) ?: 2

        /** A pair list's toolbar: the two toggles, and the back button when it lies over the ticker tab. */
        fun showToolbar(fragment: BaseFragment) {
            fragment.controlToolbar(if (getType(fragment) == 1) View.VISIBLE else View.INVISIBLE, View.VISIBLE, View.GONE, View.GONE)
        }

        /**
         * Makes the pair current (the ticker and the widget read it) and shows its ticker: a list
         * over the ticker tab goes back to it, one in the symbols tab switches to the tickers tab.
         */
        fun showTicker(fragment: Fragment, pair: String) {
            App.settings.store.save("PREFS_LAST_SELECTED_CURRENCY_PAIR", pair)
            if (getType(fragment) == 1) fragment.activity?.onBackPressed() else (fragment.activity as MainActivity).callTickerTab()
        }
    }
}
