package com.soltania.crypto_client.extensions

import com.soltania.crypto_client.App
import com.soltania.crypto_client.model.Repository
import com.soltania.crypto_client.ui.view_model.BaseViewModel

/** This file contains extension operations for BaseViewModel */

fun BaseViewModel.getRepository(): Repository {
    // Returns the repository held by App, not one owned by the view model.
    return App.repository
}
