package com.soltania.crypto_client.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context

/** The small home-screen widget: UpdateWidgetServiceSmall refreshes it while any is placed. */
class CurrencyWidgetProviderSmall : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        UpdateWidgetServiceSmall.startScheduler(context)
    }

    override fun onDisabled(context: Context) {
        UpdateWidgetServiceSmall.stopScheduler(context)
    }
}
