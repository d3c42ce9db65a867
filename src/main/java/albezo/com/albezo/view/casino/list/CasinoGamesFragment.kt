/*
 * Shows casino games of the type given in the navigation arguments and lets the user search them.
 * onCreateView builds the view model from the injected factory. onViewCreated binds views,
 * adapters and LiveData observers, and onResume asks the view model to load the games. Search text
 * comes from one of two SearchViews: the hosting NewMainActivity's own on tablets, or the menu's
 * action view otherwise. Each changed query is stored in viewModel.searchQuery, and a debounced
 * search starts once the query has three or more characters. Picking a game opens the game screen
 * through goToCasinoGameActivity, unless its provider is NONE.
 */
package albezo.com.albezo.view.casino.list

import app.casino2.CasinoGamesViewModel
import app.casino2.CasinoFocusListener
import app.casino2.SearchFocusListener
import app.casino2.SpacingItemDecoration
import app.casino2.CasinoGamesFragmentArgs
import app.casino2.queryDebounce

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
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.invokeActivityStringCallback
import app.base.isNewMainActivityAttached
import app.base.setDepositButtonVisible
import app.base.showRequestErrorDialogWithCallback
import app.labels.BetTextFormatter
import app.labels.SportIcons
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.casino.CasinoGameType
import albezo.com.albezo.data.casino.CasinoProviderType
import albezo.com.albezo.view.casino.goToCasinoGameActivity
import app.base.BaseActivityData
import app.base.showMessageDialog
import albezo.com.albezo.view.NewMainActivity
import albezo.com.albezo.view.shared.custom.error.ErrorView
import casino.adapter.CasinoGameAdapter
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

class CasinoGamesFragment : BaseFragment(), KodeinAware, SearchView.OnQueryTextListener {
    override val kodein: Kodein by closestKodein()

    private val factory: CasinoGamesViewModel.ViewModelFactory by instance()
    val args: CasinoGamesFragmentArgs by navArgs()
    lateinit var viewModel: CasinoGamesViewModel
    /**
     * Both adapters are created in onViewCreated. Only gamesAdapter is put on the grid; short
     * queries empty searchAdapter.
     */
    @JvmField internal var gamesAdapter: CasinoGameAdapter? = null
    @JvmField internal var searchAdapter: CasinoGameAdapter? = null
    lateinit var errorView: ErrorView
    @JvmField
    var searchView: SearchView? = null
    private var searchMenuItem: MenuItem? = null
    /**
     * The pending debounced search. It is cancelled on every changed query, so only the latest
     * text can finish its run.
     */
    private var searchJob: Job? = null
    lateinit var casinoSearchInfo: AppCompatTextView
    lateinit var searchButton: MaterialButton
    /**
     * Set in onCreateView; it picks which SearchView onPrepareOptionsMenu wires up.
     */
    private var isTablet: Boolean = false
    
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Items left by other screens are dropped before list_events is inflated; that menu
        // supplies the action_search item read in onPrepareOptionsMenu.
        menu.clear()
        inflater.inflate(R.menu.list_events, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isTablet = isNewMainActivityAttached()

        setHasOptionsMenu(true)
        viewModel = ViewModelProvider(this, factory).get(CasinoGamesViewModel::class.java)
        return inflater.inflate(R.layout.fragment_casino_games, container, false)
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Nothing happens when both the new and the stored text are empty, for example on the
        // tablet reset's setQuery(""), or when the text is unchanged.
        if (!TextUtils.isEmpty(newText) || !TextUtils.isEmpty(viewModel.searchQuery)) {
            if (viewModel.searchQuery != newText) {
                viewModel.searchQuery = newText

                searchJob?.cancel()
                // A null newText clears the stored query and cancels the pending search, and
                // nothing else is done.
                viewModel.searchQuery?.let { query ->
                    when {
                        // For example, "ro" shows the hint and clears the results. "rou" hides the
                        // hint and starts a new debounced search. Deleting back to "" takes the
                        // short branch again.
                        query.length >= 3 -> {
                            casinoSearchInfo.visibility = View.GONE
                            searchJob = lifecycleScope.launch { queryDebounce() }
                        }
                        else -> {
                            errorView.visibility = View.GONE
                            casinoSearchInfo.visibility = View.VISIBLE
                            searchAdapter?.submitList(emptyList())
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Submit starts nothing: searching is driven only by text changes. Returning true marks the
     * event as handled.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        searchMenuItem = menu.findItem(R.id.action_search)
        if (isTablet) {
            searchView = (requireActivity() as? NewMainActivity)?.searchView
            // On tablets the shared search box stays visible only for LIVE games.
            if (args.casinoGameType != CasinoGameType.LIVE) searchView?.visibility = View.GONE
            searchView?.setOnQueryTextFocusChangeListener(SearchFocusListener(this))
        } else {
            searchMenuItem?.isVisible = true
            // The cast throws if the item has no SearchView action view. The maximum width lets
            // the box fill the toolbar.
            searchView = searchMenuItem?.actionView as SearchView
            searchView!!.maxWidth = Int.MAX_VALUE
            searchView?.setOnQueryTextFocusChangeListener(CasinoFocusListener(this))
        }
        searchView?.setOnQueryTextListener(this)

        // Only the tablet's shared SearchView is restored. setQuery with the stored text matches
        // searchQuery, so onQueryTextChange starts no second search.
        if (isTablet) {
            // An empty query collapses the box and shows the deposit button again. Otherwise the
            // box reopens with the earlier text.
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
        when (!viewModel.loadedFromServer) {
            // The first load (nothing yet from the server) passes true and runs 350 ms later.
            // Later resumes pass false and call at once.
            true -> Handler(Looper.getMainLooper()).postDelayed({ viewModel.loadGamesByType(true, args.casinoGameType) }, 350)
            false -> viewModel.loadGamesByType(false, args.casinoGameType)
        }
    }

    override fun onPause() {
        super.onPause()
        // Drops search focus when the screen is left.
        searchView?.clearFocus()
    }

    override fun onDetach() { super.onDetach() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hand the game type label over to the hosting activity
        if (!isNewMainActivityAttached()) invokeActivityStringCallback(BetTextFormatter.casinoGameTypeText(view.context, args.casinoGameType))

        // These views are looked up on the activity, not the fragment view, so they are only set
        // when the fragment is attached; later lines read them as lateinit and would throw
        // otherwise. The search button is this view's own: the lobby's, still shown while this
        // screen is created, has the same id.
        activity?.let {
            errorView = it.findViewById(R.id.casino_games_error)
            casinoSearchInfo = it.findViewById(R.id.casino_live_search_info_text)
            searchButton = view.findViewById(R.id.casino_search_btn)
            val searchLayout: ConstraintLayout = it.findViewById(R.id.casino_search_layout)
        }

        // LIVE hides the title, icon and divider. Every other type shows them, filled with that
        // type's text and icon.
        if (args.casinoGameType == CasinoGameType.LIVE) {
            requireView().findViewById<AppCompatTextView>(R.id.casino_games_title).visibility = View.GONE
            requireView().findViewById<AppCompatImageView>(R.id.casino_type_image).visibility = View.GONE
            requireView().findViewById<View>(R.id.title_bottom_line).visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.casino_games_title).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.casino_type_image).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.title_bottom_line).visibility = View.VISIBLE

            requireView().findViewById<AppCompatTextView>(R.id.casino_games_title).text = BetTextFormatter.casinoGameTypeText(requireContext(), args.casinoGameType)
            requireView().findViewById<AppCompatImageView>(R.id.casino_type_image).setImageDrawable(SportIcons.getCasinoGameIcon(requireContext(), args.casinoGameType))
        }

        gamesAdapter = CasinoGameAdapter(requireContext(), viewModel.userStorage)
        searchAdapter = CasinoGameAdapter(requireContext(), viewModel.userStorage)

        // Views are looked up in requireView(), so this must run after onCreateView has returned a
        // view.
        requireView().findViewById<RecyclerView>(R.id.casino_games_recycler_view).adapter = gamesAdapter
        requireView().findViewById<RecyclerView>(R.id.casino_games_recycler_view).addItemDecoration(
            SpacingItemDecoration(requireContext(), R.dimen.grid_layout_margin)
        )

        viewModel.loading.observe(viewLifecycleOwner, app.listeners2.ViewStateObserver2(4, this))
        // provider!! throws if a selected game has no provider set. The last argument is true only
        // when browsing MINI_GAMES and the chosen game's own type is SLOT.
        viewModel.selectedGame.observe(viewLifecycleOwner) {
            if (it.provider!! != CasinoProviderType.NONE) {
                it.run {
                    goToCasinoGameActivity(
                        requireActivity() as BaseActivityData<*>,
                        args.casinoGameType, provider!!, gameId, name,
                        args.casinoGameType == CasinoGameType.MINI_GAMES && type == CasinoGameType.SLOT
                    )
                }
            } else showMessageDialog(null, R.string._slide_left_to_right_msg)
        }
        viewModel.typeGamesLive.observe(viewLifecycleOwner, app.listeners2.ResultObserver2(4, this))
        viewModel.requestError.observe(viewLifecycleOwner) {
            // The dialog's callback retries the load with true, as on the first load.
            showRequestErrorDialogWithCallback(null, it){viewModel.loadGamesByType(true, args.casinoGameType)}
        }
        searchButton.setOnClickListener(app.listeners.ClickDispatcher(1, this))
    }

    /**
     * Relies on errorView, which is set only when onViewCreated found an activity. Called before
     * that, this throws.
     */
    fun showError(@StringRes errMessageId: Int, @DrawableRes errorIconId: Int) {
        errorView.setIcon(errorIconId)
        errorView.setIconTint(R.color.white)
        errorView.setMessage(errMessageId)
        errorView.visibility = View.VISIBLE
    }

    /** The view with [id] in this fragment's view, for the focus listeners that look views up. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)
}
