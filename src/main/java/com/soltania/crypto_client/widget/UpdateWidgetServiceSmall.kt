/*
 * Keeps a home-screen widget showing the ticker for the last selected currency pair by polling
 * from a foreground service. A Timer fires on its own thread and calls callTickers, which reads
 * the pair from preferences, fetches the ticker on an IO scheduler and passes the result to
 * updateWidgetView on the main thread to redraw the widget. Callers drive the service through the
 * companion's startScheduler and stopScheduler, which send a CMD extra that onStartCommand reads.
 * A start replaces any running Timer, while a stop disposes the request, cancels the Timer and
 * stops the service. The Timer, its task and the current subscription are the state these methods
 * share, and only one ticker request is kept alive at a time.
 */
package com.soltania.crypto_client.widget

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.text.TextUtils
import android.widget.RemoteViews
import com.soltania.crypto_client.extensions.ServiceLocator
import com.soltania.crypto_client.extensions.log
import com.soltania.crypto_client.model.pojo.data_classes.Ticker
import com.soltania.crypto_client.tools.Logger
import com.soltania.crypto_client.ui.view.activity.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import onix.cryptoclient.R

class UpdateWidgetServiceSmall : Service() {

    /**
     * Runs callTickers on the Timer's own background thread, not on the main thread.
     */
    private var scheduler: Timer = Timer()
    private var schedulerTask: TimerTask? = null
    private val refreshIntervalMs: Long = 5 * 1000
    /**
     * Holds the in-flight ticker request, which is disposed before each new one and on stop, so a
     * late reply from an earlier tick is dropped.
     */
    private var subscription: Disposable? = null

    override fun onCreate() {
        super.onCreate()
        // Calling startForeground here covers both start and stop commands, since on API 26+ a
        // service launched with startForegroundService must enter the foreground soon after it
        // starts. There the notification needs a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                    NotificationChannel(NOTIFICATION_CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN))
        }
        startForeground(1, NotificationCompat.Builder(this, NOTIFICATION_CHANNEL).setSmallIcon(R.drawable.tab_icon_tickers).build())
    }

    override fun onDestroy() {
        super.onDestroy()
        clearScheduler()
    }

    /**
     * Binding is not supported, so the service is driven only through start commands.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * An intent whose CMD extra is missing or matches neither command is ignored, and any running
     * schedule carries on unchanged.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            val extra = intent.getStringExtra("CMD")
            if (extra ==  SchedulerCommands.CMD_STOP_WIDGET_SCHEDULER) {
                clearScheduler()
            } else if(extra == SchedulerCommands.CMD_START_WIDGET_SCHEDULER){
                schedule()
            }
        } else {
            log("UpdateWidgetServiceSmall null intent")
            schedule()
        }
        // The default result lets the system recreate the service after it is killed. The
        // redelivered intent is then null, and the updates are scheduled again above.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun schedule() {
        schedulerTask?.cancel()
        scheduler.purge()
        // A stop command cancels the Timer, which then takes no more tasks, so each start gets a new one.
        scheduler.cancel()
        scheduler = Timer()
        schedulerTask = object : TimerTask() {
            override fun run() {
                callTickers()
            }
        }
        // With a delay of 0 and a period of 5000 ms, the first fetch runs at once and then repeats
        // every 5 seconds while this Timer lives.
        scheduler.schedule(schedulerTask, 0, refreshIntervalMs)
    }

    /**
     * Shared by the stop command and onDestroy. schedulerTask is not cancelled on its own here
     * because cancelling the Timer discards all of its tasks.
     */
    private fun clearScheduler() {
        subscription?.dispose()
        scheduler.cancel()
        stopSelf()
    }

    /**
     * Runs on the Timer thread, and the network call is moved off it by subscribeOn below.
     */
    private fun callTickers() {
        Logger.log("UpdateWidgetService callTickers ")
        var currencyPair = ServiceLocator.getInstance(this)
                .getPreference()
                .getString("PREFS_LAST_SELECTED_CURRENCY_PAIR")!!
        // Fall back to a default pair when none has been selected yet
        if (TextUtils.isEmpty(currencyPair)) currencyPair = "ETCUSD"
        subscription?.dispose()
        subscription = ServiceLocator.getInstance(this)
                .getExchangeLayer(ServiceLocator.getInstance(this).getDataLayer())
                .getTicker(currencyPair)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> updateWidgetView(response.body) }, { error ->
                    onError(error)
                    error.printStackTrace()
                })
    }

    private fun onError(e: Throwable) {
        log(e)
    }

    /**
     * Targets the provider's ComponentName, so every placed instance of that widget gets the same
     * symbol, last, high and low values.
     */
    private fun updateWidgetView(ticker: Ticker) {
        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
        val remoteViews = RemoteViews(applicationContext.packageName, R.layout.widget_layout)
        val thisWidgetComponentName = ComponentName(applicationContext, CurrencyWidgetProviderSmall::class.java)
        remoteViews.setTextViewText(R.id.symbolText, ticker.symbol)
        remoteViews.setTextViewText(R.id.priceText, ticker.last.toString())
        remoteViews.setTextViewText(R.id.highValue, ticker.high.toString())
        remoteViews.setTextViewText(R.id.lowValue, ticker.low.toString())
        val launchIntent = Intent(applicationContext, MainActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across updates instead
        // of creating a new one on each tick.
        val configPendingIntent = PendingIntent.getActivity(applicationContext, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews.setOnClickPendingIntent(R.id.layout, configPendingIntent)
        appWidgetManager.updateAppWidget(thisWidgetComponentName, remoteViews)
    }

    companion object SchedulerCommands {
        const val CMD_START_WIDGET_SCHEDULER = "CMD_START_WIDGET_SCHEDULER"
        const val CMD_STOP_WIDGET_SCHEDULER = "CMD_STOP_WIDGET_SCHEDULER"
        private const val NOTIFICATION_CHANNEL = "widget"
        /**
         * A null context makes this do nothing, since every use of it goes through a safe call.
         */
        fun startScheduler(context: Context?) {
            val intent = Intent(context?.applicationContext, UpdateWidgetServiceSmall::class.java)
            intent.putExtra("CMD", CMD_START_WIDGET_SCHEDULER)
            if (Build.VERSION.SDK_INT >= 26) {
                context?.startForegroundService(intent)
            } else {
                context?.startService(intent)
            }
        }

        /**
         * Goes through a start call as well, so a service that is not running is created only to
         * clear its state and stop itself.
         */
        fun stopScheduler(context: Context?) {
            val intent = Intent(context?.applicationContext, UpdateWidgetServiceSmall::class.java)
            intent.putExtra("CMD", CMD_STOP_WIDGET_SCHEDULER)
            if (Build.VERSION.SDK_INT >= 26) {
                context?.startForegroundService(intent)
            } else {
                context?.startService(intent)
            }
        }
    }
}
