/*
 * Shows casino games in a recycler list and lets the user search them through a SearchView. The
 * ViewModel is built in onCreateView from the injected factory, so it and useMainSearch must be
 * set before onViewCreated and the menu callbacks run. onViewCreated finds the error, info and
 * button views in the host activity, makes both adapters and subscribes to the ViewModel's
 * LiveData. onPrepareOptionsMenu chooses the SearchView and registers this fragment for its text
 * events. onQueryTextChange stores each new query in the ViewModel and starts a cancellable
 * debounced search job.
 */
package albezo.com.albezo.view.casino.list

import app.casino2.CasinoGamesViewModel
import app.casino2.GroupedCasinoFocusListener
import app.casino2.GroupedFocusListener
import app.casino2.SpacingItemDecoration

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.isNewMainActivityAttached
import app.base.setDepositButtonVisible
import app.bets.detail.ObserverDispatch
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.NewMainActivity
import albezo.com.albezo.view.shared.custom.error.ErrorView
import app.listeners2.ActionClickListener2
import app.listeners2.ObserverDispatcher as FragmentObserver
import app.listeners2.ResultObserver
import casino.adapter.CasinoGameAdapter
import casino.adapter.GroupedCasinoGameAdapter
import androidx.lifecycle.lifecycleScope
import app.casino2.searchDebounceCoroutine
import app.di.closestKodein
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.listeners.ObserverDispatcher
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import org.kodein.di.instance

/**
 * Acts as its own SearchView query listener, and its Kodein container is taken from the closest
 * enclosing one.
 */
class GroupedCasinoGamesFragment : BaseFragment(), KodeinAware, SearchView.OnQueryTextListener {

  override val kodein: Kodein by closestKodein()
  val factory: CasinoGamesViewModel.ViewModelFactory by instance()
  /**
   * Assigned in onCreateView, and every later callback relies on it already being set.
   */
  lateinit var viewModel: CasinoGamesViewModel
  @JvmField
  var searchView: SearchView? = null
  var searchMenuItem: MenuItem? = null
  /**
   * True when the host is the new main activity, whose shared SearchView is used instead of this
   * fragment's menu item.
   */
  var useMainSearch = false
  @JvmField
  @get:JvmName("getGamesAdapter")
  internal var gamesAdapter: GroupedCasinoGameAdapter? = null
  @JvmField
  @get:JvmName("getGroupsAdapter")
  internal var groupsAdapter: CasinoGameAdapter? = null
  /**
   * Holds the latest debounced search, so a new query can cancel the one still pending.
   */
  var searchJob: Job? = null
  @JvmField
  var itemDecoration: SpacingItemDecoration? = null

  lateinit var errorView: ErrorView

  lateinit var casinoSearchInfo: AppCompatTextView
  lateinit var searchButton: MaterialButton

  /**
   * The menu is cleared before inflating, so items left by other fragments do not stay next to
   * these.
   */
  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    menu.clear()
    inflater.inflate(R.menu.list_events, menu)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    viewModel = ViewModelProvider(this, factory).get(CasinoGamesViewModel::class.java)
    useMainSearch = isNewMainActivityAttached()
    setHasOptionsMenu(true)
    return inflater.inflate(R.layout.fragment_grouped_casino_games, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val context = requireContext()
    itemDecoration = SpacingItemDecoration(context, R.dimen.grid_layout_margin)
    // These views are looked up in the activity's view tree, not the fragment's; if activity is
    // null, the lateinit fields stay unset.
    activity?.apply {
      errorView = findViewById(R.id.grouped_casino_error)
      casinoSearchInfo = findViewById(R.id.casino_search_info_text)
      searchButton = findViewById(R.id.casino_search_btn)
      val searchLayout: ConstraintLayout = findViewById(R.id.casino_search_layout)
    }
    gamesAdapter = GroupedCasinoGameAdapter(requireContext(), viewModel.userStorage)
    groupsAdapter = CasinoGameAdapter(requireContext(), viewModel.userStorage)
    // Only the games adapter is attached to the recycler, while groupsAdapter gets no recycler
    // here.
    view.findViewById<RecyclerView>(R.id.grouped_casino_games_recycler_view).adapter = gamesAdapter
    viewModel.allGamesLive.observe(viewLifecycleOwner, ObserverDispatcher(4, this))
    viewModel.searchResultsLive.observe(viewLifecycleOwner, ObserverDispatch(this, 4))
    viewModel.loading.observe(viewLifecycleOwner, FragmentObserver(6, this))
    viewModel.error.observe(viewLifecycleOwner, ResultObserver(5, this))
    searchButton.setOnClickListener(ActionClickListener2(2, this))
  }

  override fun onQueryTextChange(newText: String): Boolean {
    // An empty query with no stored query is ignored, which avoids work when an already empty
    // field is cleared.
    if (TextUtils.isEmpty(newText) && TextUtils.isEmpty(viewModel.searchQuery)) {
      return false
    }
    // Text equal to the stored query is skipped, so restoring it with setQuery does not restart
    // the search.
    if (viewModel.searchQuery != newText) {
      viewModel.searchQuery = newText
      // Cancelling first means only the newest query's search can finish.
      searchJob?.cancel(null)
      viewModel.searchQuery?.let {
        // Searching starts at three characters; shorter queries show the info text instead
        if (it.length >= 3) {
          casinoSearchInfo.visibility = View.GONE
          searchJob = lifecycleScope.launch { searchDebounceCoroutine(this@GroupedCasinoGamesFragment) }
        } else {
          // The error view is hidden as well, so a failed earlier search does not stay on screen.
          errorView.visibility = View.GONE
          casinoSearchInfo.visibility = View.VISIBLE
          groupsAdapter?.submitList(emptyList())
        }
      }
    }
    return false
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onQueryTextSubmit(query: String): Boolean {
    searchView?.clearFocus()
    return false
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    searchMenuItem = menu.findItem(R.id.action_search)
    if (useMainSearch) {
      val mainActivity = activity as? NewMainActivity
      searchView = mainActivity?.searchView
      // The shared SearchView gets a different focus listener from the menu-based SearchView
      // below.
      searchView?.setOnQueryTextFocusChangeListener(GroupedFocusListener(this, 0))
    } else {
      searchMenuItem?.isVisible = true
      searchView = searchMenuItem?.actionView as SearchView
      // Removing the width limit lets the expanded SearchView fill the toolbar.
      searchView?.maxWidth = Integer.MAX_VALUE
      searchView?.setOnQueryTextFocusChangeListener(GroupedCasinoFocusListener(this))
    }
    searchView?.setOnQueryTextListener(this)
    // Only the shared SearchView is synced here: with no stored query it is cleared, collapsed and
    // the deposit button shown, otherwise it is expanded and refilled.
    if (useMainSearch) {
      if (TextUtils.isEmpty(viewModel.searchQuery)) {
        searchView?.setQuery("", false)
        searchView?.clearFocus()
        searchView?.isIconified = true
        setDepositButtonVisible(true)
      } else {
        searchView?.isIconified = false
        searchView?.setQuery(viewModel.searchQuery, false)
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // On the first load the call waits 350 ms on the main looper and passes true, and later
    // resumes call at once with false.
    if (!viewModel.loadedFromServer) {
      // First load is delayed briefly
      Handler(Looper.getMainLooper()).postDelayed({ viewModel.loadGames(true) }, 350)
    } else {
      viewModel.loadGames(false)
    }
  }

  /**
   * The icon tint is always white, whatever iconRes is passed.
   */
  fun showError(messageRes: Int, iconRes: Int) {
    errorView.setIcon(iconRes)
    errorView.setIconTint(R.color.white)
    errorView.setMessage(messageRes)
    errorView.visibility = View.VISIBLE
  }

  /** The view with [id] in this fragment's view, for the focus listeners that look views up. */
  fun findCachedView(id: Int): View? = view?.findViewById(id)
}
