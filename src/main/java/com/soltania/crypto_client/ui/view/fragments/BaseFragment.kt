/*
 * Shared base for the app's fragments. It turns the host's back event into a check that first
 * closes an open popup list, and lets subclasses show or hide the MainActivity toolbar views. It
 * also wires the toolbar's right button to add a SymbolFragment on the ticker tab.
 */
package com.soltania.crypto_client.ui.view.fragments

import android.widget.ListPopupWindow
import com.soltania.crypto_client.arch.base.AppBaseFragment
import com.soltania.crypto_client.arch.base.FragmentAnimation
import com.soltania.crypto_client.arch.base.FragmentOperation
import com.soltania.crypto_client.arch.base.FragmentTransactor
import com.soltania.crypto_client.arch.base.Tab
import com.soltania.crypto_client.tools.Logger
import com.soltania.crypto_client.ui.view.activity.MainActivity
import com.soltania.crypto_client.ui.view.fragments.symbol_fragments.SymbolFragment
import onix.cryptoclient.R

abstract class BaseFragment : AppBaseFragment() {

    private var mAllowedBackPress = false
    protected var mPopup: ListPopupWindow? = null

    /**
     * Returns false after dismissing a popup that is showing. Otherwise the result is the negation
     * of mAllowedBackPress.
     */
    open fun onBackPressed(): Boolean {
        if (mPopup != null) {
            if (mPopup!!.isShowing) {
                mPopup!!.dismiss()
                Logger.log("BaseFragment onBackPressed () ")
                return false
            }
        }

        return !mAllowedBackPress
    }

    override fun onBack() = onBackPressed()

    /**
     * Works only while the host activity is a MainActivity. Every call replaces any click listener
     * set earlier on the right button.
     */
    open fun controlToolbar(backVisibility: Int, toggleVisibility: Int, headerVisibility: Int, rightVisibility: Int) {
        (activity as MainActivity).binding.backButton.visibility = backVisibility
        (activity as MainActivity).binding.toggleButtonContainer.visibility = toggleVisibility

        (activity as MainActivity).binding.toolbarHeaderText.visibility = headerVisibility
        (activity as MainActivity).binding.toolbarRightButton.visibility = rightVisibility


        (activity as MainActivity).binding.toolbarRightButton.setOnClickListener {
            // A click adds SymbolFragment.newInstance(2) on the TICKER tab with a fade in and fade
            // out animation.
            FragmentTransactor.perform(this,
                    FragmentOperation.newBuilder()
                            .putTab(Tab.TICKER)
                            .putFragment(SymbolFragment.newInstance(2))
                            .putAnimation(FragmentAnimation(R.anim.fade_in, R.anim.fade_out))
                            .createAddFragment())
        }
    }

}
