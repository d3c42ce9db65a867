/*
 * Shows a date-filtered list of transactions, with the dates, filtered flag and loading calls all
 * held by an injected ListTransactionsViewModel. The view model is created in onCreateView, and
 * the adapter, LiveData observers and a delayed first load are set up in onViewCreated. Date and
 * filter changes come back through the DateFilterFragment and FilterListener callbacks, which
 * write the new range into the view model, hide the error view and reload. A null error value
 * hides the error view, and a non-null one shows it with an icon chosen from that error.
 */
package albezo.com.albezo.view.transactions

import app.transactions.ListTransactionsViewModel

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.error.ErrorView

import app.base.DateFilterFragment
import app.base.Formats

import ui.decoration.SpacingItemDecoration as SpanItemDecoration

import filter.FilterListener

import filterdialog.FilterDialog

import filtermenu.FilterMenuDialog

import java.util.Date

import kotlinx.android.synthetic.main.fragment_list.*

import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

import app.transactions.TransactionAdapter as TransactionsAdapter

    class ListTransactionsFragment : DateFilterFragment(), KodeinAware, FilterListener {

    override val kodein by closestKodein()

    /**
     * Resolved lazily from the closest Kodein container and used only to build the view model.
     */
    private val factory: ListTransactionsViewModel.Factory by instance()

    private lateinit var viewModel: ListTransactionsViewModel

    lateinit var adapter: TransactionsAdapter

    lateinit var errorView: ErrorView

    /**
     * Reads the lateinit viewModel, so calling this before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    override fun getEndDate(): Date {
        return viewModel.endDate
    }

    override fun getStartDate(): Date {
        return viewModel.startDate
    }

    override val layoutResId = R.layout.fragment_list

    /**
     * Changes only the date range and keeps the current isFiltered value.
     */
    override fun onDateFilterChanged(initialDate: Date, finalDate: Date) {
        viewModel.startDate = initialDate
        viewModel.endDate = finalDate

        error.visibility = View.GONE

        viewModel.loadTransactions()
    }

    /**
     * Unlike onDateFilterChanged, this also stores the filter flag and redraws the description
     * before reloading.
     */
    override fun onFilterApplied(initialDate: Date, finalDate: Date, isFiltered: Boolean) {
        viewModel.startDate = initialDate
        viewModel.endDate = finalDate
        viewModel.isFiltered = isFiltered

        error.visibility = View.GONE

        showFilterDates(initialDate, finalDate)

        viewModel.loadTransactions()
    }

    override fun showFilterDialog() {
        // Landscape uses FilterDialog tied to the activity, and portrait uses FilterMenuDialog as
        // a fragment dialog. Both get this fragment as the listener, so their results arrive in
        // onFilterApplied.
        if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FilterDialog(
                viewModel.startDate,
                viewModel.endDate,
                requireActivity(),
                viewModel.isFiltered,
                this
            ).show()
        } else {
            FilterMenuDialog(
                viewModel.startDate,
                viewModel.endDate,
                viewModel.isFiltered,
                this
            ).show(parentFragmentManager, "FILTER_MENU")
        }
    }

    override fun bindFilterViews(view: View) {
        super.bindFilterViews(view)
        // Holds the same view that the synthetic error property reaches through R.id.error.
        errorView = view.findViewById(R.id.error)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to this fragment through ViewModelProvider, so the dates and flag survive
        // configuration changes such as a rotation between dialogs.
        viewModel = ViewModelProvider(this, factory).get(ListTransactionsViewModel::class.java)
        return super.onCreateView(inflater, parent, savedInstanceState)
    }

    override fun showFilterDates(startDate: Date, endDate: Date) {
        // The format arguments are the start date, the end date and a type label, which is the
        // bonus label when isFiltered is true and the credits label when it is false.
        filterDesc.text =
            requireContext().getString(
                R.string.transaction_filter_date_desc,
                *arrayOf(
                    Formats.formatDate(
                        startDate
                    ),
                    Formats.formatDate(
                        endDate
                    ),
                    if (viewModel.isFiltered) requireContext().getString(R.string.bonus_transaction_type)
                    else requireContext().getString(R.string.credits_transaction_type)
                )
            )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The login state is read once here and is not updated for the life of the view.
        adapter =
            TransactionsAdapter(
                requireContext(),
                viewModel.userRepository.isLoggedIn
            )
        cards_recycler.adapter = adapter
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.transactionsLiveData.observe(viewLifecycleOwner, app.listeners2.ViewStateObserver2(10, this))
        viewModel.loadingLiveData.observe(viewLifecycleOwner, app.listeners2.FragmentObserver(9, this))
        viewModel.errorLiveData.observe(viewLifecycleOwner, { error ->
            if (error != null) {
                // The second argument is true only when the error's icon is the no-internet
                // drawable.
                showError(R.string.movements_load_error, R.drawable.ic_msg_no_internet == error.icon)
            } else {
                errorView.visibility = View.GONE
            }
        })

        // The first load runs on the main thread 350 ms after the view is created.
        Handler(Looper.getMainLooper()).postDelayed({
            viewModel.loadTransactions()
        }, 350)

        /**RecyclerView decorations*/
        cards_recycler.run {
            addItemDecoration(
                SpanItemDecoration(
                    requireActivity(),
                    requireActivity().resources.getInteger(R.integer.list_span_count)
                )
            )
        }
    }

    fun showError(messageId: Int, showLoginButton: Boolean) {
        // Here the flag only chooses the icon.
        val icon = if (showLoginButton) R.drawable.ic_msg_no_internet
        else R.drawable.ic_msg_no_cupon

        errorView.setIcon(icon)
        errorView.setMessage(messageId)
        errorView.visibility = View.VISIBLE
    }

    override fun onDismissed() {}

    /**
     * Returns null when the fragment has no view or the id is not in it.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)
}
