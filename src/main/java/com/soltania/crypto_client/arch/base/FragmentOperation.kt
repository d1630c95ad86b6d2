package com.soltania.crypto_client.arch.base

import android.os.Bundle
import android.support.v4.app.Fragment

class FragmentOperation private constructor(
        var tab: Tab?,
        val type: OPERATION,
        val fragment: Fragment?,
        val animation: FragmentAnimation?) {

    var bundle: Bundle? = null
    var needsActivityContext = false

    /** The SHOW that follows a PUSH, REPLACE or POP: same tab, same animation. */
    val nextOperation: FragmentOperation
        get() = FragmentOperation(tab, OPERATION.SHOW, null, animation)

    enum class OPERATION { ADD, PUSH, REPLACE, REMOVE, SET, SHOW, MODIFY, POP }

    class Builder {
        private var tab: Tab? = null
        private var fragment: Fragment? = null
        private var animation: FragmentAnimation? = null

        fun putTab(tab: Tab): Builder = apply { this.tab = tab }

        fun putFragment(fragment: Fragment): Builder = apply { this.fragment = fragment }

        fun putAnimation(animation: FragmentAnimation): Builder = apply { this.animation = animation }

        /** The tab's stack becomes just the fragment; nothing is shown. */
        fun createStartTab(): FragmentOperation = create(OPERATION.SET)

        /** Shows the tab's top fragment. */
        fun createSwitchTab(): FragmentOperation = create(OPERATION.SHOW)

        /** Pushes the fragment on the tab, then shows it. */
        fun createAddFragment(): FragmentOperation = create(OPERATION.PUSH)

        /** Removes the tab's top fragment, then shows the one below. */
        fun createPopFragment(): FragmentOperation = create(OPERATION.POP)

        private fun create(type: OPERATION) = FragmentOperation(tab, type, fragment, animation)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
