package albezo.com.albezo.view.counting

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import app.base.DateFilterFragment
import app.counting.ui.CountingViewModel

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.error.ErrorView

import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

import java.util.Date

internal class CountingFragment : DateFilterFragment(), KodeinAware {

    override val kodein by closestKodein()

    private val factory: CountingViewModel.Factory by instance()

    lateinit var errorView: ErrorView

    lateinit var viewModel: CountingViewModel

    override val layoutResId: Int
        get() = R.layout.counting_fragment

    override fun getStartDate(): Date {
        return viewModel.startDate
    }

    override fun getEndDate(): Date {
        return viewModel.endDate
    }

    /**
     * The view model holds the range, so it survives recreation and the getters report the applied
     * filter.
     */
    override fun onDateFilterChanged(initialDate: Date, finalDate: Date) {
        viewModel.startDate = initialDate
        viewModel.endDate = finalDate

        // A new date range hides any earlier error before reloading.
        errorView.visibility = View.GONE
        viewModel.loadCounts()
    }

    override fun bindFilterViews(root: View) {
        super.bindFilterViews(root)
        errorView = root.findViewById(R.id.error_counting)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model must exist before super.onCreateView, since the base class may read
        // getStartDate or getEndDate while building the filter views.
        viewModel = ViewModelProvider(this, factory).get(CountingViewModel::class.java)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadingState.observe(viewLifecycleOwner, ::updateTextViewOnLoadingState)
        viewModel.countingState.observe(viewLifecycleOwner) { data ->
            data?.let { updateTextViewOnLoadingSuccess(it) }
        }
        viewModel.errorState.observe(viewLifecycleOwner) { error ->
            if (error != null) {
                errorView.visibility = View.VISIBLE
                errorView.update(error)
                // The retry listener removes itself first, so a second tap cannot start a second
                // load while this one runs.
                errorView.setOnClickListener {
                    errorView.setOnClickListener(null)
                    errorView.visibility = View.INVISIBLE
                    viewModel.loadCounts()
                }
            }
        }
        // Initial load, started shortly after the view is created
        Handler(Looper.getMainLooper()).postDelayed({
            viewModel.loadCounts()
        }, 350)
    }

    override fun onLowMemory() {
    }
}
