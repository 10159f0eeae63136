/*
 * Builds the dashboard screen. It inflates a view binding, fills a category list, and attaches
 * click handlers and LiveData observers, each built as a separate object that receives this
 * fragment. It then shows or hides the data-consent card from a stored preference. The view
 * binding exists only between onCreateView and onDestroyView. Observers are tied to the view
 * lifecycle, so they stop together with the binding.
 */
package com.lorbeno.app.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.adapters.CategoryAdapter
import handlers.BusyStateHandler
import dashboard.ConsentGrantedClickListener
import dashboard.RunningStateHandler
import dashboard.DeviceInfoClickListener
import dashboard.LocalUsageClickListener
import dashboard.ResultsClickListener
import dashboard.RunTestClickListener
import dashboard.TestResultBinder
import dashboard.ToastMessageHandler
import viewbinding.FragmentDashboardBinding
import androidx.lifecycle.Observer
import androidx.fragment.app.viewModels

@AndroidEntryPoint
class DashboardFragment : app.dashboard.HiltDashboardFragment() {
    private var _binding: FragmentDashboardBinding? = null
    /**
     * The !! throws a NullPointerException if this is read before onCreateView or after
     * onDestroyView, so handlers must only touch it while the view exists.
     */
    val binding get() = _binding!!

    val viewModel: DashboardViewModel by viewModels()
    lateinit var categoryAdapter: CategoryAdapter
    var latestResultId = 0L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree be freed while the fragment instance lives on,
        // for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The recycler is set up first so the lateinit categoryAdapter is assigned before any
        // handler holding this fragment could reach it. LiveData may deliver a stored value as
        // soon as observe is called.
        setupRecyclerView()
        setupClickListeners()
        setupObservers()

        // Check if GDPR consent is needed
        val prefs = viewModel.preferences.sharedPreferences
        // The default is false, so on a fresh install, with no stored key, the consent card is
        // shown.
        val hasConsent = prefs.getBoolean(
            "data_collection_enabled", false)
        binding.cardGdprConsent.visibility = if (hasConsent) View.GONE else View.VISIBLE
    }

    private fun setupRecyclerView() {
        categoryAdapter = CategoryAdapter()
        binding.recyclerViewCategories.apply {
            // A LinearLayoutManager with no orientation argument lays the categories out
            // vertically.
            layoutManager = LinearLayoutManager(requireContext())
            adapter = categoryAdapter
        }
    }

    private fun setupClickListeners() {
        binding.buttonRunTests.setOnClickListener(RunTestClickListener(this@DashboardFragment)
        )

        binding.cardDeviceInfo.setOnClickListener(DeviceInfoClickListener(this@DashboardFragment)
        )

        binding.buttonViewDetails.setOnClickListener(ResultsClickListener(this@DashboardFragment)
        )

        binding.buttonAcceptData.setOnClickListener(ConsentGrantedClickListener(this@DashboardFragment)
        )

        binding.buttonDeclineData.setOnClickListener(LocalUsageClickListener(this@DashboardFragment)
        )
    }

    private fun setupObservers() {
        // The Observer SAM constructor wraps each handler, which is invoked with every emitted
        // value while the view lifecycle is at least started.
        viewModel.latestTest.observe(viewLifecycleOwner, Observer(TestResultBinder(this@DashboardFragment)))

        viewModel.message.observe(
            viewLifecycleOwner,
            Observer(ToastMessageHandler(this@DashboardFragment))
        )

        viewModel.testRunning.observe(
            viewLifecycleOwner,
            Observer(RunningStateHandler(this@DashboardFragment))
        )

        viewModel.busy.observe(
            viewLifecycleOwner,
            Observer(BusyStateHandler(this@DashboardFragment))
        )
    }

    companion object {
        private val DEFAULT_VALUE = 0
    }
}
