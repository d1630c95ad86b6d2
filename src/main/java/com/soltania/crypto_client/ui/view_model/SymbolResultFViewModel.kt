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
 * Holds one symbol lookup. Results and errors reach observers through LiveData on the main thread.
 */
class SymbolResultFViewModel: BaseViewModel() {

    private var disposable: Disposable? = null
    var symbolLiveData = MutableLiveData<Symbol>()

    internal fun callSpecificSymbols(symbolComposed: String) {
        disposable = getRepository().getApi(getRepository().getApiKey())
            .getSymbol(symbolComposed)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                val errors = it.errors

                // Server-reported errors are forwarded instead of the body
                if (errors!=null && errors.size > 0)
                    // Each error is set in turn, so an active observer sees every one, in order.
                    for (i in 0..errors.size-1)
                        errorLiveData.value = FromServerError(errors[i])
                else
                    symbolLiveData.value = it.body
            },{
                errorLiveData.value = it
                it.printStackTrace()
            })
    }

    /**
     * The request is released when the screen is destroyed; a response that arrives while it is
     * paused waits in the LiveData until it is shown again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        dispose(disposable)
    }
}
