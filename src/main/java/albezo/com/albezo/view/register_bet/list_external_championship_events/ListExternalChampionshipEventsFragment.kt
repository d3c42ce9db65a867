/*
 * Shows the events of one external championship, whose ids and relation type come from navigation
 * arguments, and reloads them through ListEventsViewModel on an IO coroutine each time the
 * fragment resumes. The view model's filteredItems feeds an EventAdapter, and its loadingState and
 * errorState switch between the spinner, the list and an ErrorView. The toolbar search stores its
 * text in the view model and re-filters the held events without a new API load. Live changes from
 * the event bus either patch adapter rows or go to the view model, and event selections go to the
 * activity-scoped MainViewModel. listEventsViewModel is assigned in onCreateView, so the menu,
 * observer and load code all need that call to have run first.
 */
package albezo.com.albezo.view.register_bet.list_external_championship_events

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.callActivityRefresh
import app.base.isNewMainActivityAttached
import app.base.notifyActivityUpdate
import app.coupon.events.Refreshable
import coroutines.AppDispatchers
import app.event.diff.EventAdapter
import app.flags.SelectedEventListener
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event_change.EventChange
import app.main.viewmodel.MainViewModel
import app.listevents.ListEventsViewModel
import app.listevents.loadExternalChampionshipEvents
import app.ui.championshipevents.ListEventsFragmentArgs as ListExternalChampionshipEventsFragmentArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import albezo.com.albezo.view.shared.custom.error.ErrorView
import app.di.closestKodein
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.di.binding.KodeinAware
import org.kodein.di.instance
import app.ui.championshipevents.ErrorMessageCoroutine

class ListExternalChampionshipEventsFragment : BaseFragment(), KodeinAware, SelectedEventListener,
    SearchView.OnQueryTextListener, Refreshable {

    override val kodein by closestKodein()

    /**
     * Supplies externalId, identifier, groupType and dorneRelType, which are read by loadEvents
     * and onViewCreated.
     */
    private val navArgs : ListExternalChampionshipEventsFragmentArgs by navArgs()

    /**
     * Assigned in onCreateView. Any member that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listEventsViewModel: ListEventsViewModel
    private val factory : ListEventsViewModel.Factory by instance()
    /**
     * Scoped to the activity, so every fragment that asks the same activity for it sees the same
     * selected events.
     */
    private lateinit var mainViewModel: MainViewModel
    private val mainFactory : MainViewModel.Factory by instance()

    private var searchView: SearchView? = null
    /**
     * Kept after the first inflation, so onCreateView hands back the same view and the lateinit
     * view fields stay valid.
     */
    private var rootView: View? = null
    lateinit var loading: ProgressBar
    lateinit var error: ErrorView

    var searchMenuItem: MenuItem? = null
    var printMenuItem: MenuItem? = null

    lateinit var eventsRecyclerView: RecyclerView
    /**
     * Kept across view recreation and built only once, so its submitted list is not lost.
     */
    var eventsAdapter: EventAdapter? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears whatever items were already in the menu, so only list_events items remain.
        menu.clear()
        inflater.inflate(R.menu.list_events, menu);
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // If this is false, the menu fields keep their earlier values, or stay null at first, so
        // the searchView?. calls below do nothing.
        if (isNewMainActivityAttached()) {
            searchMenuItem = menu.findItem(R.id.action_search)
            printMenuItem = menu.findItem(R.id.action_print)
            printMenuItem?.isVisible = false
            searchView = searchMenuItem?.actionView as SearchView
            searchView?.setMaxWidth(Int.MAX_VALUE)
            searchView?.setOnQueryTextListener(this)

            // Gaining focus calls callActivityRefresh and losing it calls notifyActivityUpdate, so
            // the activity follows the search field's state.
            searchView?.setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    callActivityRefresh()
                } else {
                    notifyActivityUpdate()
                }
            }
        }

        val searchQuery = listEventsViewModel.searchQuery
        if (!TextUtils.isEmpty(searchQuery)) {
            searchView?.setQuery(searchQuery, false)
            searchView?.isIconified = false
            searchView?.clearFocus()
        } else {
            notifyActivityUpdate()
        }

        // Print stays hidden; search shows, as in the filteredItems observer, only while a
        // non-empty list is held, so a menu prepared again over listed events keeps it.
        searchMenuItem?.isVisible = listEventsViewModel.filteredItems.value.isNullOrEmpty().not()
        printMenuItem?.isVisible = false
    }

    override fun onQueryTextChange(newText: String?): Boolean {

        // Ignores empty text when no query is stored, such as when the field opens or closes
        // untouched. TextUtils.isEmpty also treats a null newText as empty.
        if (TextUtils.isEmpty(newText) && TextUtils.isEmpty(this.listEventsViewModel.searchQuery)) {
            return true
        }

        // For example, typing "ab" after "a" stores "ab" and filters the held events again without
        // loading from the API. The result arrives through the filteredItems observer.
        if (this.listEventsViewModel.searchQuery != newText) {
            this.listEventsViewModel.searchQuery = newText
            this.listEventsViewModel.applyFilters(requireContext(), loadEventsFromApi = false)
        }

        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returns false so SearchView does its default submit handling. Filtering already happened
        // on each change.
        return false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen fetches the events again.
        loadEvents()
    }

    fun clearFocus() {
        searchView?.clearFocus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Needed so that onCreateOptionsMenu and onPrepareOptionsMenu are called for this
        // fragment.
        setHasOptionsMenu(true)

        listEventsViewModel = ViewModelProvider(this, factory).get(ListEventsViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity(), mainFactory).get(MainViewModel::class.java)

        // if rootview is null then we are creating for th first time
        rootView?.let {
            return it
        }

        rootView = inflater.inflate(R.layout.fragment_list_events, container, false)

        // The !! throws if fragment_list_events lacks one of these ids.
        error = rootView?.findViewById(R.id.error)!!
        loading = rootView?.findViewById(R.id.loading)!!

        eventsRecyclerView = rootView?.findViewById(R.id.events_recycler)!!

        error.setErrorBtnClickListener {
            loadEvents()
        }

        if(eventsAdapter == null) {
            eventsAdapter = EventAdapter(requireContext(), this, newLayout = true)
        }
        eventsAdapter?.compact = false

        eventsRecyclerView.adapter = eventsAdapter

        return rootView
    }

    fun clearState() {
        //Do Nothing...
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        listEventsViewModel.dorneRelType = navArgs.dorneRelType

        // Bound to viewLifecycleOwner, so observers from an earlier view are removed rather than
        // stacked when the view is created again.
        listEventsViewModel.filteredItems.observe(viewLifecycleOwner, Observer { items ->

            eventsAdapter?.submitList(items)

            if (isNewMainActivityAttached()) {
                //Enable SearchView (at least if filtered items are not empty)
                searchMenuItem?.isVisible = items.isEmpty().not()
                printMenuItem?.isVisible = false
            }

            eventsRecyclerView.setHasFixedSize(true)

            // An empty list, including a search that matches nothing, shows the no-data message
            // without a retry button.
            if (items.isEmpty()) {
                showErrorState(
                    R.string.empty_list_events,
                    isNoInternet = false,
                    showRetryButton = false
                )
            } else {
                error.visibility = View.GONE
                eventsRecyclerView.visibility = View.VISIBLE
            }

            loading.visibility = View.GONE
        })

        listEventsViewModel.errorState.observe(viewLifecycleOwner, Observer {
            // Null errors are skipped. Any other error goes, with this fragment, to
            // ErrorMessageCoroutine.
            it?.let { error -> ErrorMessageCoroutine(error, this) }
        })

        listEventsViewModel.loadingState.observe(viewLifecycleOwner, Observer {
            if (it != true) return@Observer // the end of a load leaves what the list or error set

            eventsRecyclerView.visibility = View.GONE
            error.visibility = View.GONE
            loading.visibility = View.VISIBLE

        })
    }

    fun loadEvents() {

        // Context and arguments are read here on the calling thread, because the coroutine may run
        // after the fragment is detached, when requireContext would throw.
        val context = requireContext()
        val args = navArgs
        val typeId = args.externalId
        val groupId = args.identifier
        val menuId = args.groupType
        val dorneRelType = args.dorneRelType

        // Both flags are set before launching, so the loadingState observer shows the spinner and
        // hides the list and the error right away.
        listEventsViewModel.isLoading = true
        listEventsViewModel.loadingState.value = true

        // This scope is not tied to the fragment's lifecycle, so leaving the screen does not
        // cancel the load.
        CoroutineScope(AppDispatchers.IO).launch {
            listEventsViewModel.loadExternalChampionshipEvents(dorneRelType, typeId, groupId, menuId, context)
        }
    }

    /**
     * MAIN_ORDERED delivers each change on the main thread, queued in posting order, so the
     * adapter and the views are touched only there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun handleChangeEvent(change: EventChange) {
        Log.d("LiveManager", "Receive Change ${change.type.name}"
                + "  | MODE: ${listEventsViewModel.eventMode.name}")

        when (change.type) {
            // Changes to a single event patch that row in the adapter. Every other change type
            // goes to the view model, together with a context.
            EventChange.Type.EVENT_CHANGED, EventChange.Type.EVENT_INFO_CHANGED -> {
                eventsAdapter?.updateEvent(change)
            }
            else -> {
                this.listEventsViewModel.applyEventChange(requireContext(), change)
            }
        }
    }

    /**
     * Refreshable callers get the same full reload as onResume and the retry button.
     */
    override fun refresh() {
        loadEvents()
    }

    /**
     * A selected event is added to (or updated in) the shared MainViewModel, and a deselected one
     * is removed from it.
     */
    override fun onEventSelected(event: SelectedEvent) {
        mainViewModel.updateSelectedEvent(event)
    }

    override fun onEventDeselected(event: SelectedEvent) {
       mainViewModel.removeSelectedEvent(event)
    }

    /**
     * Shows the error view with the given message. The icon is the no-internet one when
     * isNoInternet is true, otherwise the no-data one. The list and the spinner are hidden.
     */
    fun showErrorState(messageId: Int, isNoInternet: Boolean, showRetryButton: Boolean) {

        var msgIcon = R.drawable.ic_msg_no_data
        if (isNoInternet) {
            msgIcon = R.drawable.ic_msg_no_internet
        }

        error.setMessage(messageId)
        error.setIcon(msgIcon)
        error.setErrorButtonVisibility(if (showRetryButton) View.VISIBLE else View.GONE)

        eventsRecyclerView.visibility = View.GONE
        error.visibility = View.VISIBLE
        loading.visibility = View.GONE
    }

}
