package com.soltania.crypto_client.ui.view.fragments

import com.soltania.crypto_client.ui.view_model.BaseViewModel

/** A fragment backed by a currency ViewModel, which the subclass creates and assigns. */
abstract class BaseCurrencyFragment<VM : BaseViewModel> : BaseFragment() {

    lateinit var viewModel: VM
}
