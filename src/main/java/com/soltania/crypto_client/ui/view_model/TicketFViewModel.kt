/*
 * Loads the ticker and the candle list for the current symbol each time the screen resumes, and
 * drops both requests when it pauses. Each request runs on the IO scheduler and reports back on
 * the main thread. Server-reported errors go to errorLiveData in place of the body, and so do
 * transport failures. The two disposables and the selected period are the only state kept between
 * calls.
 */
package com.soltania.crypto_client.ui.view_model

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.OnLifecycleEvent
import com.soltania.crypto_client.extensions.getRepository
import com.soltania.crypto_client.model.pojo.data_classes.Candle
import com.soltania.crypto_client.model.pojo.data_classes.Ticker
import com.soltania.crypto_client.model.pojo.errors.FromServerError
import com.soltania.crypto_client.tools.CandlePeriodProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class TicketFViewModel: BaseViewModel() {

    private var disposable: Disposable? = null
    /**
     * Kept apart from the ticker request so that pause can release each one.
     */
    private var disposableCandle: Disposable? = null
    var tickersLiveData = MutableLiveData<Ticker>()
    var candlesLiveData = MutableLiveData<ArrayList<Candle>>()
    /**
     * Reading this before the first callCandles throws, because it is only set there.
     */
    internal lateinit var mStrSelectedPeriod: String

    internal fun callTickers(symbol: String) {
        disposable = getRepository().getApi(getRepository().getApiKey())
            .getTicker(symbol)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                val errors = it.errors

                // With two server errors, errorLiveData is set twice in list order and
                // tickersLiveData keeps its old value.
                if (errors!=null && errors.size > 0)
                    for (i in 0..errors.size-1)
                        errorLiveData.value = FromServerError(errors[i])
                else
                    tickersLiveData.value = it.body
            },{
                errorLiveData.value = it
                it.printStackTrace()
            })
    }

    internal fun callCandles(period: String, currencyPair: String) {
        // Stored before the request, so it names the requested period even when that request
        // fails.
        mStrSelectedPeriod = period
        disposableCandle = getRepository().getApi(getRepository().getApiKey())
            .getCandles(currencyPair, period)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                val errors = it.errors

                if (errors!=null && errors.size > 0)
                    for (i in 0..errors.size-1)
                        errorLiveData.value = FromServerError(errors[i])
                else
                    candlesLiveData.value = it.body
            },{
                errorLiveData.value = it
                it.printStackTrace()
            })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        callTickers(getCurrentSymbol())
        // The period is worked out again on each resume from the API key and the stored
        // period value.
        callCandles(CandlePeriodProvider.getPeriod(getRepository().getApiKey(), getPeriodValue()), getCurrentSymbol())
    }

    /**
     * Responses that arrive after pause are discarded, not held, and the next resume asks for both
     * again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        dispose(disposable)
        dispose(disposableCandle)
    }
}
