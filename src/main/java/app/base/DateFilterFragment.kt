package app.base

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import app.misadex.DateRangeFilterSheet
import app.casino2.GroupedFocusListener
import app.datefilter.DateFilterDialog
import app.filters.DateRangeListener
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.view.bets.list.ListCouponsFragment
import java.util.Date

/**
 * Base for list fragments that show a date-range filter button and an optional search menu item.
 * Subclasses provide the layout and the date range and react to changes in [onDateFilterChanged];
 * they may also override [applySearchQuery], [onSearchVisibilityChanged],
 * [shouldShowSearchItem] and [getSearchQuery].
 */
abstract class DateFilterFragment : BaseFragment(), DateRangeListener, SearchView.OnQueryTextListener {

    /** Whether this fragment uses the options menu; true for the coupons list. */
    open val isListCouponsScreen: Boolean
        get() = this is ListCouponsFragment

    protected lateinit var filterDesc: TextView
    private lateinit var filterBtn: Button
    @JvmField var searchView: SearchView? = null
    private var actionSearch: MenuItem? = null

    /** Layout resource for this fragment's view (must contain the filter desc + button views). */
    abstract val layoutResId: Int

    abstract fun getStartDate(): Date
    abstract fun getEndDate(): Date

    /** Called whenever the chosen date range changes. */
    abstract fun onDateFilterChanged(start: Date, end: Date)

    /** Apply a (non-null when [submit], null when cleared) search query. */
    protected open fun applySearchQuery(query: String?, submit: Boolean) {}

    /** Called when the search menu item is shown or hidden. */
    protected open fun onSearchVisibilityChanged(visible: Boolean) {}

    /** Whether the search menu item is shown when there is no query to restore. Defaults to `false`. */
    protected open fun shouldShowSearchItem(): Boolean = false

    /** The query to restore in the search field; null or empty when there is none. */
    open fun getSearchQuery(): String? = null

    /**
     * Overridable filter-dialog presentation: a dialog in landscape, a dialog fragment
     * otherwise.
     */
    open fun showFilterDialog() {
        val config = requireContext().resources?.configuration
        val isLandscape = config?.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Landscape shows a plain dialog built on the context; any other orientation shows a sheet
        // through the parent fragment manager under the "FILTER_MENU" tag.
        if (isLandscape) {
            DateFilterDialog(
                getStartDate(),
                getEndDate(),
                requireContext(),
                this
            ).show()
        } else {
            DateRangeFilterSheet(getStartDate(), getEndDate(), this)
                .show(
                    parentFragmentManager, "FILTER_MENU"
                )
        }
    }

    /** Clears the applied query and leaves the search field open without focus. */
    protected fun resetSearch() {
        applySearchQuery(null, false)
        // Setting isIconified to false keeps the field expanded, and clearFocus then hides the
        // keyboard.
        searchView?.isIconified = false
        searchView?.clearFocus()
    }

    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Drops any items already in the menu so the inflated list_coupons items are the only
        // ones, even when this is called again.
        menu.clear()

        inflater.inflate(R.menu.list_coupons, menu)
    }

    protected open fun bindFilterViews(view: View) {
        filterDesc = view.findViewById(R.id.filter_desc)
        filterBtn = view.findViewById(R.id.filter_btn)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only fragments for which isListCouponsScreen is true take part in the options menu.
        setHasOptionsMenu(isListCouponsScreen)
        val view = inflater.inflate(layoutResId, container, false)

        bindFilterViews(view)
        // The click listener is set right after bindFilterViews, so an override of bindFilterViews
        // must assign filterBtn or this line throws.
        filterBtn.setOnClickListener {
            showFilterDialog()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The label first shows the subclass's current range, before any change comes through
        // onDateRangeChanged.
        showFilterDates(getStartDate(), getEndDate())
    }

    /** Show the chosen date range in the filter description. Override to alter formatting. */
    protected open fun showFilterDates(initial: Date, final: Date) {
        filterDesc.text = requireContext().getString(
            R.string.default_filter_date_desc,
            Formats.FormatUtils.formatDate(initial),
            Formats.FormatUtils.formatDate(final)
        )
    }

    /**
     * Updates the label before notifying the subclass, so the label already shows the new range
     * when onDateFilterChanged runs.
     */
    override fun onDateRangeChanged(initial: Date, final: Date) {
        showFilterDates(initial, final)
        onDateFilterChanged(initial, final)
    }

    final override fun onQueryTextChange(newText: String?): Boolean {
        // no-op
        return false
    }

    final override fun onQueryTextSubmit(query: String?): Boolean {
        applySearchQuery(query, true)
        return false
    }

    final override fun onPrepareOptionsMenu(menu: Menu) {
        actionSearch = menu.findItem(R.id.action_search)
        searchView = actionSearch?.actionView as SearchView
        // Lifts the SearchView's default width cap so the expanded field can fill the toolbar. The
        // cast on the line above throws if the action_search item or its action view is missing,
        // so this line assumes both exist.
        searchView!!.maxWidth = Int.MAX_VALUE
        searchView?.setOnQueryTextListener(this)
        searchView?.setOnQueryTextFocusChangeListener(
            GroupedFocusListener(
                this, 1
            )
        )

        // Restore the current search state when the menu is prepared.
        val current = getSearchQuery()
        // A query counts as present only when it is non-null and non-empty; the field is then
        // reopened with that text and left without focus so the keyboard does not pop up.
        if (!TextUtils.isEmpty(current)) {
            searchView?.setQuery(current, false)
            searchView?.isIconified = false
            searchView?.clearFocus()
        } else {
            applySearchQuery(null, false)
            // With no query, the item's visibility falls back to shouldShowSearchItem(), which
            // is false by default.
            actionSearch?.isVisible = shouldShowSearchItem()
        }
    }

    /** Shows or hides the search menu item. */
    fun setSearchMenuItemVisible(visible: Boolean) {
        // The subclass hook runs before the item's visibility changes. If the menu has not been
        // prepared yet, actionSearch is null and only the hook takes effect.
        onSearchVisibilityChanged(visible)
        actionSearch?.isVisible = visible
    }

    companion object {
        const val INITIAL_MODE = 0
    }
}
