/*
 * Shows one currency pair's data. newInstance stores the pair under BUNDLE_PARAM, and
 * onViewCreated reads it back and asks SymbolResultFViewModel to load it. A symbol from the view
 * model's LiveData hides the progress view, binds the result and sets the toolbar title to the
 * symbol's id. An error goes to MainActivity. The view model is added as a lifecycle observer in
 * onViewCreated and removed in onDestroy.
 */
package com.soltania.crypto_client.ui.view.fragments.symbol_fragments

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.soltania.crypto_client.databinding.FragmentSymbolResultBinding
import com.soltania.crypto_client.model.pojo.data_classes.Symbol
import com.soltania.crypto_client.ui.view.activity.MainActivity
import com.soltania.crypto_client.ui.view.fragments.BaseFragment
import com.soltania.crypto_client.ui.view_model.SymbolResultFViewModel
import onix.cryptoclient.R

class SymbolResultFragment : BaseFragment() {

    private lateinit var viewModel: SymbolResultFViewModel
    private lateinit var binding: FragmentSymbolResultBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is not attached here. Binding happens later in onViewCreated with
        // DataBindingUtil.bind, so the layout must be a data-binding layout.
        return inflater.inflate(R.layout.fragment_symbol_result, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Grab an instance of ViewModel
        viewModel = ViewModelProviders.of(this).get(SymbolResultFViewModel::class.java)

        // Observe the requested symbol
        viewModel.symbolLiveData.observe(this, Observer<Symbol> {
            // LiveData only delivers once the fragment is started, which is after onViewCreated
            // has assigned binding. showSymbol therefore never meets an unset binding.
            symbol -> showSymbol(symbol)
        })

        // Observe errors and hand them to the activity
        viewModel.errorLiveData.observe(this, Observer<Throwable> {
            error -> (activity as MainActivity).onMyError(error)
        })

        // Grab an instance of binding
        binding = DataBindingUtil.bind(view)

        // Activate ViewModel
        lifecycle.addObserver(viewModel)

        // Ask the ViewModel for the requested currency pair
        val params = arguments.getSerializable("BUNDLE_PARAM") as String
        // This relies on the fragment being built through newInstance, which stores the pair under
        // the same key.
        viewModel.callSpecificSymbols(params)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This undoes the addObserver call from onViewCreated.
        lifecycle.removeObserver(viewModel)
    }

    private fun showSymbol(symbol: Symbol?) {
        binding.symbolsProgress.visibility = View.GONE
        binding.resultContainer.visibility = View.VISIBLE
        binding.setSymbol(symbol)
        // Applies the bound symbol right away instead of on the next frame.
        binding.executePendingBindings()

        // A null symbol throws here, after the progress view has already been hidden.
        setupToolbar(symbol!!)

    }

    private fun setupToolbar(symbol: Symbol) {
        (activity as MainActivity).binding.toolbarRightButton.setOnClickListener{
            onBackPressed()
        }
        (activity as MainActivity).binding.toolbarHeaderText.text = symbol.id

        // Shows the back button and header, and hides the toggle container and the right button.
        controlToolbar(View.VISIBLE,
                View.GONE,
                View.VISIBLE,
                View.GONE)
    }


    companion object {
        fun newInstance(currencyPair: String): SymbolResultFragment {
            val instance = SymbolResultFragment()
            val args = Bundle(1)
            // The key must match the one read in onViewCreated.
            args.putSerializable("BUNDLE_PARAM", currencyPair)
            instance.arguments = args

            return instance
        }
    }
}
