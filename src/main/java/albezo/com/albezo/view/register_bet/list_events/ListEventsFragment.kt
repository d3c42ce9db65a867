/*
 * Shows the betting events for one day and mode, given as navigation arguments, in a RecyclerView
 * backed by EventAdapter, with separate loading and error views. The arguments are handed to a
 * fragment-scoped ListEventsViewModel, whose item, loading and error LiveData drive the screen,
 * and which is reloaded on resume, search text change, championship filter or error retry. Event
 * selections go to the activity-scoped MainViewModel after checks for custom-bet and outright
 * conflicts. Event changes arrive through EventBus between onStart and onStop, and for live mode
 * the LiveManager listener runs between onResume and onPause. Search and print controls come from
 * the options menu on phones and from NewMainActivity's own views on tablets.
 */
package albezo.com.albezo.view.register_bet.list_events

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
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.ChampionshipFilter
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event_change.EventChange
import albezo.com.albezo.repository.live_manager.LiveManager
import albezo.com.albezo.view.NewMainActivity
import app.main.viewmodel.MainViewModel
import albezo.com.albezo.view.shared.custom.error.ErrorView
import events.EventsFactory
import app.coupon.events.Refreshable
import app.coupon.events.TableActionDirections
import com.google.android.material.button.MaterialButton
import app.event.diff.EventAdapter
import app.listevents.ListEventsFragmentArgs
import app.listevents.ListEventsViewModel
import app.listevents.showListEventsError
import app.flags.SelectedEventListener
import app.base.ActionListener
import app.base.BaseFragment
import app.base.isNewMainActivityAttached
import app.base.setDepositButtonVisible
import app.base.setPrintTableButtonVisible
import app.base.showMessageDialogText
import app.base.showOkCancelDialogFromFragment
import app.base.notifyActivityUpdate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance
import app.casino2.SearchFocusListener
import app.labels.BetTextFormatter

class ListEventsFragment() : BaseFragment(), KodeinAware, SelectedEventListener,
    SearchView.OnQueryTextListener,
    Refreshable {

    override val kodein by closestKodein()

    /**
     * Holds the inflated layout across view recreations: once set, onCreateView returns it again,
     * so the adapter and the view references found in it stay the same.
     */
    private lateinit var rootView: View

    /**
     * Empties and collapses the search view and shows the deposit button again; used from
     * onDestroy and, on tablets, when the view model holds no query.
     */
    private fun clearSearch() {
        searchView?.setQuery("", false)
        searchView?.clearFocus()
        searchView?.isIconified = true
        setDepositButtonVisible(true)
    }

    /**
     * Despite its name this drives the print controls: on tablets the activity's print button is
     * visible only when visible is true and the search view is collapsed, for example visible true
     * with search expanded still gives GONE, and the print menu item stays hidden; on phones the
     * print menu item follows visible.
     */
    fun setProgressVisibleForAll(visible: Boolean) {
        if (isTablet) {
            val printTableBtn = printTableButton
            if (printTableBtn != null) {

                printTableBtn.visibility = if (visible && searchView?.isIconified == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // The click listener is attached only while the button is shown.
                if (printTableBtn.visibility == View.VISIBLE) {
                    printTableBtn.setOnClickListener {
                        openPrintDialog()
                    }
                }
            }

            printMenuItem?.isVisible = false
        } else {
            printMenuItem?.isVisible = visible
        }
    }

    /**
     * On tablets the search menu item is always hidden and the activity's search view is shown or
     * removed instead; on phones the menu item follows visible.
     */
    fun setBottomMenuVisible(visible: Boolean) {
        if (isTablet) {
            searchMenuItem?.isVisible = false
            searchView?.visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            searchMenuItem?.isVisible = visible
        }
    }

    lateinit var eventsRecyclerView: RecyclerView
    lateinit var errorView: ErrorView
    var eventsAdapter: EventAdapter? = null
    lateinit var loadingView: ProgressBar
    /**
     * Reset to true in onViewCreated and set false for outright customizations; it gates the print
     * controls in onPrepareOptionsMenu.
     */
    var supportsSearch = true
    lateinit var listEventsViewModel: ListEventsViewModel
    lateinit var mainViewModel: MainViewModel

    lateinit var eventsFactory: EventsFactory
    private val factory by instance<ListEventsViewModel.Factory>()
    private val mainFactory by instance<MainViewModel.Factory>()
    private val liveManager by instance<LiveManager>()
    private val args by navArgs<ListEventsFragmentArgs>()

    /**
     * Set in onCreateView from whether NewMainActivity is attached; it picks which search and
     * print controls are used.
     */
    private var isTablet = false

    /**
     * A deselection is passed to updateSelectedEvent rather than to a separate removal call.
     */
    override fun onEventDeselected(event: SelectedEvent) {
        mainViewModel.updateSelectedEvent(event)
    }

    /**
     * isMultiBet is true only when the company config exists, enables multiple events and the
     * event's custom bet enables multi events; any null along the way gives false.
     */
    override fun onEventSelected(selectedEvent: SelectedEvent) {
        val companyConfig = mainViewModel.companyRepository.getCustomBetConfig()
        val isMultiBet = if (companyConfig != null) {
            if (companyConfig.enableMultipleEvents == true) {
                selectedEvent.event.customBet?.enableMultiEvents ?: false
            } else {
                false
            }
        } else {
            false
        }

        // The exit dialog appears when the bet already has events with custom bet odds and this is
        // not a multi bet, or when the bet holds a custom bet on this same event id. In both
        // dialog outcomes the new quotation is cleared and never added; only cancel also clears
        // the whole bet.
        if ((mainViewModel.betsRepository.currentBet.events.isNotEmpty()
                    && mainViewModel.betsRepository.currentBet.hasCustomBetOdds()
                    && !isMultiBet) || mainViewModel.betsRepository.currentBet
                .hasCustomBetOfSameEvent(selectedEvent.event.id)
        ) {
            showOkCancelDialogFromFragment(
                R.string.custom_bet_exit_dialog_title,
                R.string.custom_bet_exit_dialog_message,
                object : ActionListener {
                    override fun onConfirm() {
                        eventsAdapter?.clearQuotation(selectedEvent.quotation)
                    }

                    override fun onCancel() {
                        mainViewModel.clearBet()
                        eventsAdapter?.clearQuotation(selectedEvent.quotation)
                    }

                },
                okText = R.string.custom_bet_exit_dialog_yes,
                cancelText = R.string.custom_bet_exit_dialog_no
            )
        } else {
            // Without the custom-bet case, an outright conflict shows a message naming the
            // conflicting event and drops the new quotation; only a selection with no conflict is
            // added.
            val conflictedEvent = mainViewModel.getConflictedEvent(selectedEvent)
            if (conflictedEvent != null) {
                showMessageDialogText(
                    title = R.string.outright_conflict_title,
                    message = getString(
                        R.string.outright_conflict_message,
                        BetTextFormatter.eventTitle(requireContext(), conflictedEvent.event)
                    )
                )
                eventsAdapter?.clearQuotation(selectedEvent.quotation)
            } else {
                mainViewModel.addSelectedEvent(selectedEvent)
            }
        }
    }

    /**
     * Exposed to Java as a plain field; assigned in onPrepareOptionsMenu from the activity on
     * tablets or from the menu's action view on phones.
     */
    @JvmField var searchView: SearchView? = null
    private var searchMenuItem: MenuItem? = null
    private var printMenuItem: MenuItem? = null
    private var printTableButton: MaterialButton? = null


    /**
     * The view models are fetched on every call, before the early return, so a reused root view
     * still gets them; mainViewModel is scoped to the activity and shared with it.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        isTablet = this.isNewMainActivityAttached()
        setHasOptionsMenu(true)
        listEventsViewModel =
            ViewModelProvider(this, factory).get(ListEventsViewModel::class.java)
        mainViewModel =
            ViewModelProvider(requireActivity(), mainFactory).get(MainViewModel::class.java)

        if (::rootView.isInitialized) {
            return rootView
        }

        rootView = inflater.inflate(R.layout.fragment_list_events, container, false).apply {
            errorView = findViewById(R.id.error)
            loadingView = findViewById(R.id.loading)
            eventsRecyclerView = findViewById(R.id.events_recycler)
            errorView.setErrorBtnClickListener {
                refresh()
            }

            // The adapter is created once per fragment instance and reused with the kept root
            // view.
            if (eventsAdapter == null) {
                eventsAdapter = EventAdapter(requireContext(), this@ListEventsFragment, args.isNewUI)
            }

            eventsAdapter?.compact = false
            eventsRecyclerView.adapter = eventsAdapter
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        supportsSearch = true
        // Outright customizations turn search off, which also hides the print controls later.
        if (args.customization?.type?.sportType != null && args.customization!!.type?.sportType == SportType.OUTRIGHT) {
            supportsSearch = false
        }

        listEventsViewModel.eventDay = args.eventDay
        if (args.customization != null) {
            // Without a customization the view model keeps its current dorneRelType.
            listEventsViewModel.dorneRelType = args.customization!!.nonNullType
        }
        listEventsViewModel.eventMode = args.eventMode

        // The list, its empty message and the search and print controls (ObserverDispatcher case 11).
        listEventsViewModel.eventItems.observe(viewLifecycleOwner, app.listeners2.ObserverDispatcher(11, this))

        listEventsViewModel.loadingState.observe(viewLifecycleOwner, Observer {
            // The spinner shows only while loading with no items yet, so a reload over an existing
            // list keeps the list on screen.
            loadingView.isVisible = it == true && listEventsViewModel.eventItems.value == null
        })
        listEventsViewModel.errorState.observe(viewLifecycleOwner, Observer {
            // Errors are ignored once items exist; an error with no type hides the error view and
            // restores the list and the print controls.
            if (listEventsViewModel.eventItems.value != null) {
                return@Observer
            }
            if (it?.type != null) {
                showListEventsError(it)
            } else {
                errorView.isInvisible = true
                eventsRecyclerView.isVisible = true
                setProgressVisibleForAll(true)
            }
        })
    }

    /**
     * The menu items are looked up before setBottomMenuVisible and setProgressVisibleForAll, which
     * read them; those two are called twice, and the last calls, based on hasPendingUpdate and
     * isPrintTableEnabled, set the final state.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {

        super.onPrepareOptionsMenu(menu)
        setPrintTableButtonVisible(supportsSearch)

        searchMenuItem = menu.findItem(R.id.action_search)
        printMenuItem = menu.findItem(R.id.action_print)
        setBottomMenuVisible(true)


        setProgressVisibleForAll(
            (listEventsViewModel.eventMode == EventMode.PRE_MATCH) && supportsSearch
        )

        if (isTablet) {
            searchView = (requireActivity() as? NewMainActivity)?.searchView
            printTableButton = (requireActivity() as? NewMainActivity)?.printTableBtn
            searchView?.setOnQueryTextFocusChangeListener(SearchFocusListener(this, 1))

        } else {
            // On phones the action view is cast without a null check; the maximum width lets the
            // expanded search fill the toolbar.
            searchView = searchMenuItem?.actionView as SearchView
            searchView!!.maxWidth = Integer.MAX_VALUE
            searchView?.setOnQueryTextFocusChangeListener(
                SearchFocusListener(
                    this, 1
                )
            )
        }

        searchView?.setOnQueryTextListener(this)

        // Tablets restore the stored query into the activity's search view, or clear it when there
        // is none.
        if (isTablet) {
            if (listEventsViewModel.searchQuery.isNullOrEmpty()) {
                clearSearch()
            } else {
                searchView?.isIconified = false
                searchView?.setQuery(listEventsViewModel.searchQuery, false)
            }
        }

        val searchQuery = listEventsViewModel.searchQuery
        // A stored query is put back and the view expanded without keyboard focus; with no query
        // the activity is told to update instead.
        if (!searchQuery.isNullOrEmpty()) {
            searchView?.setQuery(searchQuery, false)
            searchView?.isIconified = false
            searchView?.clearFocus()
        } else {
            this.notifyActivityUpdate()
        }

        setBottomMenuVisible(listEventsViewModel.hasPendingUpdate)
        setProgressVisibleForAll(listEventsViewModel.isPrintTableEnabled && supportsSearch)
    }

    fun clearSearchFocus() {
        searchView?.clearFocus()
    }

    /**
     * Opens the table screen for the view model's current dorneRelType and event day.
     */
    fun openPrintDialog() {
        val dorneRelType = listEventsViewModel.dorneRelType
        val eventDay = listEventsViewModel.eventDay
        val action = TableActionDirections(dorneRelType, eventDay)
        findNavController().navigate(action)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps items from being added twice when the menu is created again.
        menu.clear()
        inflater.inflate(R.menu.list_events, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_print -> {
                openPrintDialog()
                true
            }
            else -> false
        }
    }


    /**
     * MAIN_ORDERED delivers on the main thread in posting order. EVENT_CHANGED and
     * EVENT_INFO_CHANGED update single rows in the adapter; any other change type goes to the view
     * model, which may change the list itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun handleChangeEvent(change: EventChange) {
        Log.d("LiveManager", "Receive Change ${change.type.name}  | MODE: ${listEventsViewModel.eventMode.name}")

        if(change.type == EventChange.Type.EVENT_CHANGED || change.type == EventChange.Type.EVENT_INFO_CHANGED){
            eventsAdapter?.updateEvent(change)
        } else {
            listEventsViewModel.applyEventChange(requireContext(), change)
        }
    }


    override fun onStart() {
        super.onStart()
        // Registration is bounded by onStart and onStop, so changes are not received while the
        // fragment is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()

        EventBus.getDefault().unregister(this)
    }

    override fun refresh() {
        listEventsViewModel.loadEvents(requireContext(), false)
    }

    /**
     * A load starts unless one is running; if one is running and onPause had set isPaused, one
     * forced load with true starts and the flag is reset, so a load paused halfway is repeated
     * once.
     */
    override fun onResume() {
        super.onResume()

        if (!listEventsViewModel.isLoading) {
            listEventsViewModel.loadEvents(requireContext(), false)
        } else {
            // Reload once after the fragment was paused
            if (listEventsViewModel.isPaused) {
                listEventsViewModel.isPaused = false
                listEventsViewModel.loadEvents(requireContext(), true)
            }
        }

        if (listEventsViewModel.eventMode == EventMode.LIVE) {
            liveManager.startListener(
                requireContext(),
                listEventsViewModel.dorneRelType,
                false
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        clearSearch()
    }


    override fun onPause() {
        // The live listener is stopped before super.onPause, pairing with the start in onResume.
        if (listEventsViewModel.eventMode == EventMode.LIVE) {
            liveManager.stopListener(requireContext())
        }

        listEventsViewModel.isPaused = true
        super.onPause()
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    /**
     * Empty text is ignored while the stored query is also empty; otherwise only a changed text is
     * stored and reloaded, e.g. "fla" to "flam" reloads, and clearing "flam" to "" stores "" and
     * reloads. Returning false leaves the SearchView's default handling.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        if (TextUtils.isEmpty(newText)) {
            if (TextUtils.isEmpty(listEventsViewModel.searchQuery)) {
                return false
            }
        }

        if (listEventsViewModel.searchQuery != newText) {
            listEventsViewModel.searchQuery = newText
            listEventsViewModel.loadEvents(requireContext(), false)
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The filter is stored on the view model and a fresh load applies it.
     */
    fun applyChampionshipFilter(filter: ChampionshipFilter) {
        listEventsViewModel.championshipFilter = filter
        listEventsViewModel.loadEvents(requireContext(), false)
    }

    fun showError(message: Int, isNetworkError: Boolean, showButton: Boolean) {


        // The network flag only picks the icon; showButton controls the retry button, whose click
        // calls refresh.
        val icon = if (isNetworkError) {
            R.drawable.ic_msg_no_internet
        } else {
            R.drawable.ic_msg_no_data
        }

        errorView.setMessage(message)
        errorView.setIcon(icon)
        errorView.setErrorButtonVisibility(if (showButton) View.VISIBLE else View.GONE)

        // The error view replaces both the list and the spinner.
        eventsRecyclerView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
    }

    companion object

}
