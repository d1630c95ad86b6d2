/*
 * Fetches the exchange's symbol list and publishes the outcome through LiveData. A successful body
 * goes to symbolsLiveData, and server-reported errors and request failures go to errorLiveData.
 * The request runs on the io scheduler and its results arrive on the main thread, which is why
 * setting value directly is allowed. saveSymbols only writes a list into the repository; the
 * observer of symbolsLiveData decides when to call it.
 */
package com.soltania.crypto_client.ui.view_model

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.OnLifecycleEvent
import com.soltania.crypto_client.extensions.getRepository
import com.soltania.crypto_client.model.pojo.data_classes.Symbol
import com.soltania.crypto_client.model.pojo.errors.FromServerError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the exchange's symbols once MainActivity adds it to its lifecycle.
 */
class MainAViewModel : BaseViewModel() {

    /**
     * The subscription is held so that onCleared can cancel a request that is still pending.
     */
    private var disposable: Disposable? = null
    private val symbolsLiveData = MutableLiveData<ArrayList<Symbol>>()

    fun getSymbolsLiveData() = symbolsLiveData

    fun getErrorLiveData() = errorLiveData

    fun saveSymbols(list: ArrayList<Symbol>) {
        getRepository().symbols = list
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun callSymbols() {
        disposable = getRepository().getApi(getRepository().getApiKey())
            .getAllSymbol()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val errors = it.errors
                // Each server error is set in turn, so every active observer sees each one. The
                // body is published only when the error list is null or empty.
                if (errors != null && errors.size > 0)
                    for (i in 0..errors.size - 1)
                        errorLiveData.value = FromServerError(errors[i])
                else
                    symbolsLiveData.value = it.body
            }, {
                // A network or parsing failure goes to the same errorLiveData, and symbolsLiveData
                // is left unchanged.
                errorLiveData.value = it
                it.printStackTrace()
            })
    }

    override fun onCleared() {
        // Cancelling here stops the callbacks from setting values after the view model is cleared.
        dispose(disposable)
    }
}
