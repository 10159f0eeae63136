/*
 * Shows the onboarding consent screen with three buttons. Accept, decline and privacy-policy
 * clicks go to listener classes that receive this fragment. The fragment reacts to the published
 * choice through OnboardingCompletedObserver. The view binding exists only between onCreateView
 * and onDestroyView.
 */
package com.lorbeno.app.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import app.onboarding.ConsentAcceptListener
import app.onboarding.ConsentDeclineListener
import app.onboarding.PrivacyPolicyClickListener
import app.onboarding.OnboardingCompletedObserver

import dagger.hilt.android.AndroidEntryPoint

import viewbinding.ThreeButtonBinding

@AndroidEntryPoint
class OnboardingFragment : app.onboarding.HiltOnboardingFragment() {

    private var _binding: ThreeButtonBinding? = null
    /**
     * This throws if read outside that window, for example from a callback that runs after the
     * view is destroyed.
     */
    private val binding get() = _binding!!

    /**
     * viewModels() scopes the model to this fragment, so it survives configuration changes.
     */
    val viewModel: OnboardingViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = ThreeButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.acceptButton.setOnClickListener(ConsentAcceptListener(this))

        binding.declineButton.setOnClickListener(
            ConsentDeclineListener(this)
        )

        binding.privacyPolicyButton.setOnClickListener(PrivacyPolicyClickListener(this))

        // viewLifecycleOwner removes this observer when the view is destroyed, even while the
        // fragment lives on.
        viewModel.accepted.observe(viewLifecycleOwner, OnboardingCompletedObserver(this))
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
