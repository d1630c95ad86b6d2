/*
 * Runs the app's main two-tab screen behind an animated splash. onCreate starts the arrow spring
 * animation, registers the TICKER and SYMBOL tabs with the inherited tab manager, and subscribes
 * to MainAViewModel's symbol and error LiveData. The splash is removed and the start fragments are
 * installed only once the symbols have arrived and the 2-second delay posted from onResume has
 * passed, tracked by isSymbolLoaded and isSplashTimeEnd. onTabsClick switches tabs or swaps the
 * symbol list fragment by view id. onMyError handles errors by type: three branches close the
 * activity, FromServerError only reports, and too-many-requests feeds a bundled symbol list
 * through onResultSymbols.
 */
package com.soltania.crypto_client.ui.view.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.res.AssetManager
import android.databinding.DataBindingUtil
import android.os.Bundle
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import android.view.View
import android.widget.Toast
import android.transition.TransitionManager
import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soltania.crypto_client.arch.base.BaseActivity
import com.soltania.crypto_client.arch.base.FragmentAnimation
import com.soltania.crypto_client.arch.base.FragmentNavigator
import com.soltania.crypto_client.arch.base.FragmentOperation
import com.soltania.crypto_client.arch.base.Tab
import com.soltania.crypto_client.arch.base.TabConfigBuilder
import com.soltania.crypto_client.databinding.ActivityMainBinding
import com.soltania.crypto_client.model.pojo.data_classes.Symbol
import com.soltania.crypto_client.model.pojo.errors.FromServerError
import com.soltania.crypto_client.model.pojo.errors.ResponseException
import com.soltania.crypto_client.model.pojo.errors.TooManyRequestsException
import com.soltania.crypto_client.tools.Logger
import com.soltania.crypto_client.tools.ResourceFormatting
import com.soltania.crypto_client.ui.view.fragments.TickerFragment
import com.soltania.crypto_client.ui.view.fragments.symbol_fragments.SymbolFavoriteFragment
import com.soltania.crypto_client.ui.view.fragments.symbol_fragments.SymbolFragment
import com.soltania.crypto_client.ui.view_model.MainAViewModel
import io.fabric.sdk.android.Fabric
import java.io.InputStream
import java.net.ConnectException
import onix.cryptoclient.R

class MainActivity : BaseActivity() {
    lateinit var binding: ActivityMainBinding
    /**
     * Assigned only in the too-many-requests branch of onMyError; reading either stream before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var inputStreamCurrencies: InputStream
    lateinit var inputStreamSymbols: InputStream
    /**
     * Becomes true once the view model delivers a non-null symbol list, and is never reset here.
     */
    private var isSymbolLoaded = false
    /**
     * Set by the delayed runnable when it fires before the symbols arrive; onResultSymbols clears
     * it after building the tabs.
     */
    private var isSplashTimeEnd = false
    private lateinit var assetManager: AssetManager
    private lateinit var mainAViewModel: MainAViewModel
    /**
     * Tab chosen after the splash: 1 selects symbols, while any other value, including this -1
     * when the intent has no extras, selects tickers.
     */
    private var defaultTab = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        assetManager = assets
        Fabric.with(this, Crashlytics())
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // Hands this activity to the layout binding, so binding expressions can reach its public
        // methods.
        binding.setActivity(this)
        workWithSplashAnimation()
        // Tabs are registered only when the manager reports itself empty, so the TICKER and SYMBOL
        // entries are not added twice; a null tabManager fails here with NullPointerException.
        when (tabManager?.isEmpty() ?: throw NullPointerException()) {
            true -> {
                tabManager?.let {
                    it.initTabs(TabConfigBuilder()
                            .putTab(Tab.TICKER)
                            .putTab(Tab.SYMBOL)
                            .setContainer(R.id.container))
                }
            }
            false -> {}
        }
        // Bundle.getInt returns 0 when the key is absent, which setDefaultTab treats like any
        // value other than 1, giving the ticker tab.
        if (intent.extras != null) defaultTab = intent.extras!!.getInt("BUNDLE_PARAM")
        workWithViewModelAndLiveCycle()
    }
    private fun workWithViewModelAndLiveCycle() {
        // ViewModelProviders scopes the model to this activity, so it outlives a configuration
        // change while the observers below are re-attached on each onCreate.
        mainAViewModel = ViewModelProviders.of(this).get(MainAViewModel::class.java)
        mainAViewModel.getSymbolsLiveData().observe(this, Observer<ArrayList<Symbol>> { list -> onResultSymbols(list) })
        mainAViewModel.getErrorLiveData().observe(this, Observer<Throwable> { inputException -> onMyError(inputException) })
        // Registers the view model as a lifecycle observer so it receives this activity's
        // lifecycle events.
        lifecycle.addObserver(mainAViewModel)
    }
    override fun onResume() {
        super.onResume()
        val ticksTimeMillis = 2000L
        // The splash ends only after both the 2-second delay and the symbol load have finished,
        // whichever comes second. If symbols are already loaded, the tabs are built here.
        // Otherwise the flag tells onResultSymbols to build them when the data arrives. Each
        // resume posts a fresh check; once the splash is gone the tabs stand and are kept.
        binding.root?.postDelayed(Runnable {
            when (isSymbolLoaded) {
                true -> if (binding.splash.visibility != View.GONE) {
                    performWorkWithTabs(defaultTab)
                    binding.splash.visibility = View.GONE
                }
                else -> {
                    isSplashTimeEnd = true
                }
            }
        }, ticksTimeMillis)
    }

    /**
     * Installs the start fragment of each tab, TickerFragment for TICKER and
     * SymbolFragment.newInstance(2) for SYMBOL, before selecting a tab; it relies on the tabs
     * registered in onCreate.
     */
    private fun performWorkWithTabs(defaultTab: Int) {
        FragmentNavigator.instantiateFragment(this, FragmentOperation.newBuilder()
                .putFragment(TickerFragment())
                .putTab(Tab.TICKER)
                .createStartTab())
        FragmentNavigator.instantiateFragment(this, FragmentOperation.newBuilder()
                .putFragment(SymbolFragment.newInstance(2))
                .putTab(Tab.SYMBOL)
                .createStartTab())

        setDefaultTab(defaultTab)
    }

    private fun setDefaultTab(defaultTab: Int) {
        // Example: an intent carrying BUNDLE_PARAM = 1 clicks the symbols layout; 0, -1 or any
        // other number opens tickers.
        when (defaultTab) {
            1 -> binding.layoutSymbols.callOnClick()
            else -> callTickerTab()
        }
    }

    private fun workWithSplashAnimation() {
        run {
            // Left arrow slides in from x = 0 and settles at the shared target, then reveals the
            // splash text and progress.
            SpringAnimation(binding.arrowLogoLeft, DynamicAnimation.X)
                    .also { springAnimation ->
                        val springForce = SpringForce()
                        springAnimation.setStartValue(0.0f)
                        // Both arrows share this target: half the screen width minus twice
                        // arrow_space_size, e.g. 1080 px wide with a 24 px dimension gives 540 -
                        // 48 = 492.
                        springForce.setFinalPosition((ResourceFormatting.getWidthDisplayScreen() / 2).toFloat() - binding.root.context.resources.getDimensionPixelOffset(R.dimen.arrow_space_size) * 2)
                        // A damping ratio below 1 lets the arrow overshoot the target and bounce
                        // before settling.
                        springForce.setDampingRatio(0.5f)
                        springForce.setStiffness(200.0f)
                        // shows the splash text and progress once the left arrow has settled
                        springAnimation.addEndListener(object : DynamicAnimation.OnAnimationEndListener {
                            override fun onAnimationEnd(animation: DynamicAnimation<out DynamicAnimation<*>>?, canceled: Boolean, value: Float, velocity: Float) {
                                TransitionManager.beginDelayedTransition(binding.animationContainer)
                                binding.splashText.visibility = View.VISIBLE
                                binding.splashProgress.visibility = View.VISIBLE
                                // Removing the listener keeps the reveal one-shot for this
                                // animation object.
                                springAnimation.removeEndListener(this)
                            }
                        })
                        springAnimation.spring = springForce
                    }
                        .also { springAnimation -> springAnimation.setStartVelocity(2000.0f) }
                        .also { springAnimation -> springAnimation.start() }
        }
        run {
            SpringAnimation(binding.arrowLogoRight, DynamicAnimation.X)
                    .also { springAnimation ->
                        val springForce = SpringForce()
                        // Right arrow starts at the screen's right edge; with a positive start
                        // velocity it first moves further right before the spring pulls it back to
                        // the same target.
                        springAnimation.setStartValue(ResourceFormatting.getWidthDisplayScreen().toFloat())
                        springForce.setFinalPosition((ResourceFormatting.getWidthDisplayScreen() / 2).toFloat() - binding.root.context.resources.getDimensionPixelOffset(R.dimen.arrow_space_size) * 2)
                        springForce.setDampingRatio(0.5f)
                        springForce.setStiffness(200.0f)
                        springAnimation.spring = springForce
                    }
                        .also { springAnimation -> springAnimation.setStartVelocity(2000.0f) }
                        .also { springAnimation -> springAnimation.start() }
        }
    }

    fun callTickerTab() {
        // callOnClick runs the click listener attached to the view without a touch, so tab
        // selection goes through the same handling as a real click.
        binding.layoutTickers.callOnClick()
    }

    /**
     * Dispatches by the clicked view's id; ids not listed are ignored.
     */
    fun onTabsClick(view: View) {
        when (view.id) {
            R.id.backButton -> onBackPressed()
            R.id.toggleLeft -> {
                binding.toggleRight.isSelected = false
                binding.toggleLeft.isSelected = true
                // Resets the SYMBOL tab's start fragment to the plain list before deciding where
                // to show it.
                FragmentNavigator.instantiateFragment(this, FragmentOperation.newBuilder()
                        .putTab(Tab.SYMBOL)
                        .putFragment(SymbolFragment.newInstance(2))
                        .createStartTab())

                // When the ticker tab is on top, the list is pushed onto the TICKER stack with
                // argument 1; otherwise the app switches to the SYMBOL tab with argument 2. A null
                // tab manager or empty stack throws here.
                when (tabManager!!.getTabStack().lastTab()!!.id) {
                    Tab.TICKER.id -> FragmentNavigator.instantiateFragment(this, FragmentOperation.newBuilder()
                            .putTab(Tab.TICKER)
                            .putFragment(SymbolFragment.newInstance(1))
                            .putAnimation(FragmentAnimation(R.anim.fade_in, R.anim.fade_out))
                            .createAddFragment())
                    else -> FragmentNavigator.instantiateFragment(this, FragmentOperation.newBuilder()
                            .putTab(Tab.SYMBOL)
                            .putFragment(SymbolFragment.newInstance(2))
                            .putAnimation(FragmentAnimation(R.anim.fade_in, R.anim.fade_out))
                            .createSwitchTab())
                }
            }
            R.id.toggleRight -> {
                binding.toggleRight.isSelected = true
                binding.toggleLeft.isSelected = false
                // Same flow as toggleLeft, but with SymbolFavoriteFragment in place of
                // SymbolFragment.
                FragmentNavigator.instantiateFragment(this, FragmentOperation.newBuilder()
                        .putTab(Tab.SYMBOL)
                        .putFragment(SymbolFavoriteFragment.newInstance(2))
                        .createStartTab())
                when (tabManager!!.getTabStack().lastTab()!!.id) {
                    (Tab.TICKER.id) -> FragmentNavigator.instantiateFragment(this, FragmentOperation.newBuilder()
                            .putTab(Tab.TICKER)
                            .putFragment(SymbolFavoriteFragment.newInstance(1))
                            .putAnimation(FragmentAnimation(R.anim.fade_in, R.anim.fade_out))
                            .createAddFragment())
                    else -> FragmentNavigator.instantiateFragment(this, FragmentOperation.newBuilder()
                            .putTab(Tab.SYMBOL)
                            .putFragment(SymbolFavoriteFragment.newInstance(2))
                            .putAnimation(FragmentAnimation(R.anim.fade_in, R.anim.fade_out))
                            .createSwitchTab())
                }
            }
            R.id.layoutTickers -> {
                binding.layoutSymbols.isSelected = false
                binding.layoutTickers.isSelected = true
                // No fragment is given, so the switch shows whatever the TICKER tab already holds.
                FragmentNavigator.instantiateFragment(this, FragmentOperation.newBuilder()
                        .putTab(Tab.TICKER)
                        .putAnimation(FragmentAnimation(R.anim.fade_in, R.anim.fade_out))
                        .createSwitchTab())
            }
            R.id.layoutSymbols -> {
                binding.layoutSymbols.isSelected = true
                binding.layoutTickers.isSelected = false
                FragmentNavigator.instantiateFragment(this, FragmentOperation.newBuilder()
                        .putTab(Tab.SYMBOL)
                        .putAnimation(FragmentAnimation(R.anim.fade_in, R.anim.fade_out))
                        .createSwitchTab())
            }
        }
    }

    /**
     * Shared path for symbols from the view model and from the bundled fallback; a null result is
     * ignored.
     */
    private fun onResultSymbols(result: ArrayList<Symbol>?) {
        result?.let { list ->
            mainAViewModel.saveSymbols(list)
            // Set before the check below so that the delayed runnable, if it fires later, builds
            // the tabs itself instead of waiting.
            isSymbolLoaded = true
            if (isSplashTimeEnd) {
                // Once: a later result (the 429 fallback) must not build the tabs again.
                isSplashTimeEnd = false
                binding.splash.visibility = View.GONE
                performWorkWithTabs(defaultTab)
            }
            // Clearing the value keeps LiveData from replaying the same list to a re-attached
            // observer; the null it delivers is dropped by the let above.
            mainAViewModel.getSymbolsLiveData().setValue(null) // reset
        }
    }

    fun showError(errorMessage: String?) {
        // Short toast, used for the too-many-requests notice shown after the fallback data loads.
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
    }

    fun showErrorToast(message: String?) {
        // Long toast, used for connection failures and the remaining error cases.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Clears both symbol list toggles, leaving neither shown as selected.
     */
    fun unSelectAllToolbarButtons() {
        binding.toggleRight.isSelected = false
        binding.toggleLeft.isSelected = false
    }

    /**
     * A null throwable is ignored, which also covers any null the error LiveData may deliver.
     */
    fun onMyError(t: Throwable?) {
        t?.let { e ->
            when (e) {
                is ResponseException -> {
                    // The exception shows its own message, after which the activity closes.
                    e.showError(e.message)
                    finish()
                }
                is ConnectException -> {
                    // Connection failure: the message is shown as a long toast and the activity
                    // closes, with no retry.
                    showErrorToast(e.message)

                    finish()
                }
                is TooManyRequestsException -> {
                    // falls back to the symbol list bundled in the assets
                    val gson = Gson()
                    // TypeToken carries the generic element type that erasure would drop, so Gson
                    // builds Symbol objects instead of maps.
                    val type = object : TypeToken<ArrayList<Symbol>>() {}.type
                    inputStreamCurrencies = assetManager.open("currencies.txt")
                    inputStreamSymbols = assetManager.open("symbols_1.txt")
                    // The bundled symbols are read as a JSON array straight from the stream's
                    // reader.
                    val list: ArrayList<Symbol> = gson.fromJson(inputStreamSymbols.bufferedReader(), type)
                    inputStreamCurrencies.close()
                    inputStreamSymbols.close()
                    // Goes through the same path as live data, so the splash and tabs are handled
                    // just as on a normal load.
                    onResultSymbols(list)
                    showError(e.errorMessege)
                }
                is FromServerError -> {
                    // Server-side error: logged and reported twice, by the exception itself and as
                    // a toast, but the activity stays open.
                    Logger.log("MainAct ErrorObserver t.message is " + e.errorMessege)
                    e.showError(e.errorMessege)
                    showErrorToast(e.errorMessege)
                }
                else -> {
                    // Unknown error: the class name is logged and the stack trace printed before
                    // the toast, then the activity closes.
                    Logger.log("ErrorObserver else " + e::class.java.canonicalName)
                    e.printStackTrace()
                    showErrorToast(e.message)
                    finish()
                }
            }
        }
    }
}
