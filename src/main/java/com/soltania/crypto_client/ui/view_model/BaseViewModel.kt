package com.soltania.crypto_client.ui.view_model

import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.text.TextUtils
import com.soltania.crypto_client.App
import com.soltania.crypto_client.tools.PeriodForCandles
import io.reactivex.disposables.Disposable

open class BaseViewModel : ViewModel(), LifecycleObserver {

    @JvmField
    var errorLiveData = MutableLiveData<Throwable>()

    /** The stored candle period (the exchange's value), empty when none was chosen. */
    val savedPeriod: String
        get() = App.settings.store.getString("PREFS_LAST_SELECTED_CANDLE_PERIOD") ?: ""

    fun dispose(disposable: Disposable?) {
        disposable?.dispose()
    }

    /** The chosen pair, or ETCUSD as the widget uses when none is chosen. */
    fun getCurrentSymbol(): String {
        val symbol = App.settings.store.getString("PREFS_LAST_SELECTED_CURRENCY_PAIR")
        return if (TextUtils.isEmpty(symbol)) "ETCUSD" else symbol!!
    }

    fun getPeriodValue(): String =
        if (TextUtils.isEmpty(savedPeriod)) PeriodForCandles.M30.value else savedPeriod
}
