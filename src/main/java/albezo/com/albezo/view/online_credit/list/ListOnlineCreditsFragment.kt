/*
 * Shows a searchable list of online credits for a chosen date range. The view model is fetched
 * before the base class builds the view, because the date and search getters read it. A date
 * change clears the search, stores the new range on the view model, hides any old error and
 * refreshes from the server. Typed search text is stored on the view model and filtered at once.
 * LiveData observers then feed the adapter and switch the loading, list and error views.
 */
package albezo.com.albezo.view.online_credit.list

import app.quarerio.list.ListOnlineCreditsViewModel

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.DateFilterFragment
import app.quarerio.list.QuareRioAdapter
import app.pix.DelayedRefreshTask
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.error.ErrorView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.di.binding.KodeinAware
import app.di.kodein
import org.kodein.di.instance
import java.util.Date
import albezo.com.albezo.http.RequestError
import app.common.RequestErrorMessages

class ListOnlineCreditsFragment : DateFilterFragment(), KodeinAware {

	override val kodein by kodein()
	private val factory: ListOnlineCreditsViewModel.ListOnlineCreditsViewModelFactory by instance()
	lateinit var viewModel: ListOnlineCreditsViewModel
	lateinit var adapter: QuareRioAdapter
	lateinit var errorView: ErrorView

	override fun getStartDate() = viewModel.startDate
	override fun getEndDate() = viewModel.endDate
	override fun getSearchQuery() = viewModel.filterText
	override val layoutResId = R.layout.fragment_list
	override val isListCouponsScreen = true

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View? {
		// The date, search and search-visibility overrides all read this lateinit field, so it
		// must be set before super.onCreateView runs.
		viewModel = ViewModelProvider(this, factory)[ListOnlineCreditsViewModel::class.java]
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onDateRangeChanged(initial: Date, final: Date) {
		// The search is cleared before the base class handles the new range.
		resetSearch()
		super.onDateRangeChanged(initial, final)
	}

	override fun onDateFilterChanged(initialDate: Date, finalDate: Date) {
		viewModel.startDate = initialDate
		viewModel.endDate = finalDate
		// An error left from the last range is hidden before the new request starts.
		requireView().findViewById<ErrorView>(R.id.error).visibility = View.GONE
		viewModel.refresh(true)
	}

	override fun applySearchQuery(query: String?, fromKeyboard: Boolean) {

		viewModel.filterText = query
		// Only keyboard input filters right away; any other query is just stored in filterText.
		if (fromKeyboard) {
			CoroutineScope(Dispatchers.Main).launch {
				viewModel.applyFilters()
			}
		}
	}

	override fun shouldShowSearchItem() = viewModel.filterActive

	override fun onSearchVisibilityChanged(visible: Boolean) {
		viewModel.filterActive = visible
	}

	override fun onStart() {
		super.onStart()
		// If no server load is running, a DelayedRefreshTask built with 5 and this fragment is
		// posted 350 ms later on the main looper; if one is running, refresh(false) is called at
		// once.
		if (!viewModel.loadingFromServer) {
			Handler(Looper.getMainLooper()).postDelayed(
					DelayedRefreshTask(
							5,
							this
					), 350
			)
		} else
			viewModel.refresh(false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		adapter = QuareRioAdapter(requireContext())
		requireView().findViewById<RecyclerView>(R.id.cards_recycler).run {
			adapter = this@ListOnlineCreditsFragment.adapter
		}
		// toList hands the adapter its own copy, so later changes to the view model's collection
		// do not alter the list it holds.
		viewModel.creditsLiveData.observe(viewLifecycleOwner) { credits ->
			adapter.submitList(credits.toList())
		}
		viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
			if (!isLoading)
				loadingDone()
			else
				errorView.visibility = View.GONE
		}
		viewModel.errorLiveData.observe(viewLifecycleOwner) { msg ->
			if (msg == null)
				requireView().findViewById<ErrorView>(R.id.error).visibility = View.GONE
			else {
				// A CONNECTION_ERROR gets the no-internet icon; every other error type gets the
				// credit-off icon.
				val isNoInternetMsg =
						msg.type == RequestError.Type.CONNECTION_ERROR
				showError(RequestErrorMessages.getTypeMessageResId(msg), isNoInternetMsg)
			}
		}
	}

	fun showError(msg: Int, isNoInternetMsg: Boolean) {
		val icon: Int
		if (isNoInternetMsg)
			icon = R.drawable.ic_msg_no_internet
		else {
			icon = R.drawable.ic_credit_off
		}

		errorView.setIcon(icon)
		errorView.setMessage(msg)
		errorView.visibility = View.VISIBLE
	}

	override fun bindFilterViews(view: View) {
		super.bindFilterViews(view)
		// errorView is only set here, so the loading observer and showError depend on
		// bindFilterViews having run first.
		errorView = view.findViewById(R.id.error)
	}

	/** Loading has finished: the spinner gives way to the list. */
	private fun loadingDone() {
		requireView().findViewById<View>(R.id.loading).visibility = View.GONE
		requireView().findViewById<RecyclerView>(R.id.cards_recycler).visibility = View.VISIBLE
	}

	fun setSearchVisible(visible: Boolean) = setSearchMenuItemVisible(visible)

	/**
	 * Returns null once the fragment has no view, for example after onDestroyView.
	 */
	fun findCachedView(id: Int): View? = view?.findViewById(id)
}
