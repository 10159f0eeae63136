/*
 * Shows one test's detail. On view creation it wires click listeners and observers to
 * TestDetailViewModel, then reads the testId argument to pick a load path. A non-empty string id
 * starts a latest-result load and looks the detail up by that id. Otherwise the same key is read
 * as a positive Long result id. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.lorbeno.app.ui.testdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import dagger.hilt.android.AndroidEntryPoint

import l6.BackClickListener
import l6.ExplainClickListener
import l6.ProgressVisibilityObserver
import l6.TestDetailBinder
import l6.TestDetailLookup
import l6.ToastObserver

import viewbinding.TestDetailBinding

@AndroidEntryPoint
class TestDetailFragment : app.testdetail.HiltTestDetailFragment() {
    private var _binding: TestDetailBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!
    val viewModel: TestDetailViewModel by viewModels()
    
    companion object {
        private const val ARG_TEST_ID = "testId"
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = TestDetailBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not held while the fragment
        // lives on.
        _binding = null
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonBack.setOnClickListener(BackClickListener(this))

        binding.cardDetails.setOnClickListener(ExplainClickListener(this))

        // All observers use viewLifecycleOwner, so they detach when the view is destroyed.
        viewModel.detail.observe(viewLifecycleOwner, TestDetailBinder(this)::invoke)
        
        viewModel.loading.observe(viewLifecycleOwner, ProgressVisibilityObserver(this)::invoke)

        viewModel.error.observe(viewLifecycleOwner, ToastObserver(this)::invoke)

        val testId = arguments?.getString(ARG_TEST_ID)
        
        // A textual test id selects a detail of the latest result; otherwise the argument is a numeric result id
        if (!testId.isNullOrEmpty()) {
            viewModel.loadLatestResult()
            viewModel.result.observe(viewLifecycleOwner, TestDetailLookup(this, testId)::invoke)
        } else {
            // Bundle returns null or the default when a key holds another type. For example, a
            // Long 42 makes getString return null, and this line then yields 42. A missing key
            // yields -1, which the check below skips.
            val testResultId = arguments?.getLong(ARG_TEST_ID, -1L) ?: -1L
            if (testResultId > 0) {
                viewModel.loadTestResult(testResultId)
            }
        }
    }
}
