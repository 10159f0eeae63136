/*
 * Inflates the about layout and fills its two text views once the view exists: the app name from
 * resources and the version name supplied by AboutViewModel.
 */
package com.lorbeno.app.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.viewModels

import app.hilt.HiltAboutFragment

import com.lorbeno.app.R

import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows the app's name and version.
 */
@AndroidEntryPoint
class AboutFragment : HiltAboutFragment() {

    /**
     * Scoped to this fragment, so the same view model survives configuration changes while the
     * fragment lives.
     */
    private val viewModel: AboutViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_about, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.text_app_name).text = getString(R.string.app_name)
        // versionName is read through the view model's getter here, once per view creation, and
        // passed as the format argument of about_version.
        view.findViewById<TextView>(R.id.text_app_version).text =
            getString(R.string.about_version, viewModel.versionName)
    }
}
