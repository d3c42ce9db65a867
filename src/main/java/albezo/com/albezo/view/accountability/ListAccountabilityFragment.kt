/*
 * Lists accountability records for a date range chosen through the inherited date filter, with
 * loading and error states. onCreateView gets the view model from a Kodein-injected factory before
 * the base class inflates fragment_list. onViewCreated attaches the adapter and observes the
 * records, the loading flag and the errors. It starts the first load 350 ms later. Each filter
 * change stores both dates on the view model, hides the error view and loads again. showError
 * picks the error icon by whether the cause is missing internet.
 */
package albezo.com.albezo.view.accountability

import accountability.ListAccountabilityViewModel

import accountability.AccountabilityAdapter
import accountability.ErrorDisplayCoroutine
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.DateFilterFragment
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.view.shared.custom.error.ErrorView
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance
import java.util.Date

class ListAccountabilityFragment : DateFilterFragment(), KodeinAware {
    lateinit var errorView: ErrorView
    lateinit var viewModel: ListAccountabilityViewModel
    /**
     * Null until onViewCreated creates it.
     */
    var adapter: AccountabilityAdapter? = null

    override val kodein: Kodein by closestKodein()
    override val layoutResId: Int
        get() = R.layout.fragment_list

    override fun onDateFilterChanged(initialDate: Date, finalDate: Date) {
        // The range lives on the view model, so getStartDate and getEndDate report it back
        // afterwards.
        viewModel.endDate = finalDate
        viewModel.startDate = initialDate

        // Hides any error left from the previous range before the new load starts.
        requireView().findViewById<ErrorView>(R.id.error).visibility = View.GONE

        viewModel.loadAccountability()
    }

    override fun getStartDate(): Date = viewModel.startDate
    override fun getEndDate(): Date = viewModel.endDate

    override fun bindFilterViews(view: View) {
        super.bindFilterViews(view)

        errorView = view.findViewById(R.id.error)
    }

    /**
     * Resolved from the closest Kodein container on first access, which happens in onCreateView.
     */
    private val factory: ListAccountabilityViewModel.ViewModelFactory by instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Assigned before delegating to the base inflation, so the date getters and the filter
        // callback can read viewModel from then on.
        viewModel = ViewModelProvider(this, factory).get(ListAccountabilityViewModel::class.java)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = AccountabilityAdapter(getContext2())

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.cards_recycler)

        recyclerView.adapter = adapter

        viewModel.accountabilitiesLive.observe(viewLifecycleOwner, app.listeners2.FragmentObserver(1, this))
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            if (it) showLoading() else dismissLoading()
        })
        // Each emitted error goes to ErrorDisplayCoroutine together with this fragment, and
        // invokeSuspend is called on it directly.
        viewModel.error.observe(viewLifecycleOwner, Observer {
            ErrorDisplayCoroutine(this, it).invokeSuspend()
        })

        // The no-argument Handler uses the current thread's looper, here the main thread, so the
        // first load runs on it 350 ms after the view is created.
        Handler().postDelayed({
            viewModel.loadAccountability()
        }, 350)
    }

    /**
     * Uses the no-internet icon when noInternet is true and the no-coupon icon otherwise, then
     * shows the given message.
     */
    fun showError(@StringRes stringRes: Int, noInternet: Boolean) {
        val icon = when {
            noInternet -> R.drawable.ic_msg_no_internet
            else -> R.drawable.ic_msg_no_cupon
        }

        errorView.setIcon(icon)
        errorView.setMessage(stringRes)
        errorView.visibility = View.VISIBLE
    }

    fun onRefresh() {}

    /** A view of the fragment's layout by id (null before the view exists). */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)
}
