/*
 * Robolectric tests of the small home-screen widget and the service that updates it. Robolectric
 * records started services instead of running them. Each test therefore takes the intent the
 * widget's provider sent, checks its command, and builds and starts UpdateWidgetServiceSmall with
 * it by hand. Every test first points the app at TestSupport.serverUrl, and a shadow adds the
 * widget update by provider.
 */
package com.soltania.crypto_client.widget

import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import com.soltania.crypto_client.App
import com.soltania.crypto_client.TestSupport
import com.soltania.crypto_client.ui.view.activity.MainActivity
import onix.cryptoclient.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WidgetTest.WidgetManager::class])
class WidgetTest {
    /** Robolectric's widget manager lacks the update by provider that Android has: it updates each of its widgets. */
    @Implements(AppWidgetManager::class)
    class WidgetManager : ShadowAppWidgetManager() {
        @Implementation
        protected fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)
    }

    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    /** The service intent that the widget's provider sent, with the command it carries. */
    private fun sentCommand(command: String): Intent = shadowOf(app).nextStartedService.also {
        assertEquals(UpdateWidgetServiceSmall::class.java.name, it.component!!.className)
        assertEquals(command, it.getStringExtra("CMD"))
    }

    @Before
    fun pointAtTheStubServer() = App.settings.store.save(App.PREFS_SERVER_URL, TestSupport.serverUrl)

    @Test
    fun placedWidgetShowsTheCurrentPairsTickerAndOpensTheApp() {
        App.settings.store.save("PREFS_LAST_SELECTED_CURRENCY_PAIR", "XBTUSD")
        val widget = widgets.createWidget(CurrencyWidgetProviderSmall::class.java, R.layout.widget_layout)
        val start = sentCommand(UpdateWidgetServiceSmall.CMD_START_WIDGET_SCHEDULER)
        // Flags 0 and start id 1; later commands in a test use rising ids.
        val service = Robolectric.buildService(UpdateWidgetServiceSmall::class.java, start).create().startCommand(0, 1)
        // in the foreground with a notification of a channel, as Android 8 and later require
        val channel = shadowOf(service.get()).lastForegroundNotification.channelId
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(channel))
        // The widget's views are looked up again on each call, so the text comes from the latest
        // update.
        val text = { id: Int -> widgets.getViewFor(widget).findViewById<TextView>(id).text.toString() }
        // Waits for the service to push the first update showing the stored pair.
        TestSupport.waitUntil { text(R.id.symbolText) == "XBTUSD" }
        val rows = File("stubs/exchange-data.csv").readLines().map { it.split(",") }
        val id = rows.first { it[0] == "symbol" && it[10] == "XBTUSD" }[1]
        // The pair's trades are sorted by time with exact prices; last, max and min are then
        // printed via Float as the widget shows them.
        val prices = rows.filter { it[0] == "trade" && it[1] == id }.sortedBy { it[2].toLong() }.map { it[3].toBigDecimal() }
        assertEquals(listOf(prices.last(), prices.max(), prices.min()).map { it.toFloat().toString() },
            listOf(R.id.priceText, R.id.highValue, R.id.lowValue).map(text))
        widgets.getViewFor(widget).findViewById<View>(R.id.layout).performClick()
        // The tap must have started MainActivity, which Robolectric records rather than launches.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        service.destroy()
    }

    @Test
    fun removingTheLastWidgetStopsTheService() {
        val widget = widgets.createWidget(CurrencyWidgetProviderSmall::class.java, R.layout.widget_layout)
        val start = sentCommand(UpdateWidgetServiceSmall.CMD_START_WIDGET_SCHEDULER)
        val service = Robolectric.buildService(UpdateWidgetServiceSmall::class.java, start).create().startCommand(0, 1)
        // This disabled broadcast is what Android sends when the last widget of a provider is
        // removed. The provider must answer it by sending the stop command.
        widgets.getAppWidgetProviderFor(widget).onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED))
        // The stop intent the provider sent is delivered to the service as start id 2.
        service.withIntent(sentCommand(UpdateWidgetServiceSmall.CMD_STOP_WIDGET_SCHEDULER)).startCommand(0, 2)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        // a start that still reaches it schedules the updates again
        service.withIntent(start).startCommand(0, 3)
        service.destroy()
    }
}
