package com.lorbeno.app.ui.results

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows the message in a long Snackbar anchored to this view.
 */
fun View.showSnackbar(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
}

fun View.showSnackbar(messageRes: Int) {
    Snackbar.make(this, messageRes, Snackbar.LENGTH_LONG).show()
}
