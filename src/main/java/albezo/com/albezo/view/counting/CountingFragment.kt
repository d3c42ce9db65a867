/*
 * Shows a date-filtered summary of bets, card bets, cards, online credits and challenges that a
 * view model loads. The date range is kept in the view model: the base class reads it through
 * getStartDate and getEndDate and reports changes through onDateFilterChanged, which stores the
 * new range and reloads. onViewCreated subscribes to the view model's loading, data and error
 * streams, and each of them switches the loading, content and error views. Views are found through
 * a per-fragment cache that clearCache empties.
 */
package albezo.com.albezo.view.counting

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.Formats
import app.counting.ui.showCountingErrorSuspend
import albezo.com.albezo.data.counting.Counting
import albezo.com.albezo.view.shared.custom.LoadingView
import kotlinx.coroutines.launch

import app.base.DateFilterFragment
import app.counting.ui.CountingViewModel

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.error.ErrorView

import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

import java.util.Date

internal class CountingFragment : DateFilterFragment(), KodeinAware {

    /**
     * Injection container taken from the nearest enclosing scope; the factory below is resolved
     * from it on first access.
     */
    override val kodein by closestKodein()

    private val factory: CountingViewModel.Factory by instance()

    /**
     * Assigned in bindFilterViews, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var errorView: ErrorView

    /**
     * Assigned in onCreateView and scoped to this fragment through ViewModelProvider(this), so it
     * and the date range stored in it survive configuration changes.
     */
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
     * The dates are stored before loadCounts runs, so a load that reads these properties sees the
     * new range and not the old one.
     */
    override fun onDateFilterChanged(initialDate: Date, finalDate: Date) {
        viewModel.startDate = initialDate
        viewModel.endDate = finalDate

        errorView.visibility = View.GONE
        viewModel.loadCounts()
    }

    override fun bindFilterViews(root: View) {
        super.bindFilterViews(root)
        // Bound after the base class binds its own filter views, from the same root.
        errorView = root.findViewById(R.id.error_counting)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before the base class inflates the layout, so viewModel is already set for
        // everything that runs after it.
        viewModel = ViewModelProvider(this, factory).get(CountingViewModel::class.java)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed even
        // though the fragment itself may live on.
        viewModel.loadingState.observe(viewLifecycleOwner, ::updateTextViewOnLoadingState)
        viewModel.countingState.observe(viewLifecycleOwner) { data ->
            data?.let { updateTextViewOnLoadingSuccess(it) }
        }
        viewModel.errorState.observe(viewLifecycleOwner) { error ->
            if (error != null) {
                errorView.visibility = View.VISIBLE
                // The message runs in the fragment's lifecycleScope rather than the view's, while
                // the retry listener below belongs to the current errorView.
                lifecycleScope.launch { showCountingErrorSuspend(error) }
                errorView.setOnClickListener {
                    // The listener removes itself before reloading, so a second tap cannot start a
                    // second load; the next error installs it again.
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

    /**
     * Keyed by view id; it holds strong references to views until clearCache is called.
     */
    private val viewCache = HashMap<Int, View>()

    /** Looks a view up once per view tree; the cache is emptied with the view. */
    fun findViewCached(id: Int): View? {
        viewCache[id]?.let { return it }
        // When there is no view yet, or it is gone, null is returned and nothing is cached, so a
        // later call looks the view up again.
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    override fun clearCache() {
        viewCache.clear()
    }

    /**
     * Only the true value is handled: the loading view is shown and the content and error views are
     * hidden; false leaves the views as they are, the success or error path then takes over.
     */
    fun updateTextViewOnLoadingState(loading: Boolean) {
        if (loading) {
            (findViewCached(R.id.loading) as LoadingView).visibility = View.VISIBLE
            (findViewCached(R.id.content) as ConstraintLayout).visibility = View.GONE
            errorView.visibility = View.GONE
        }
    }

    /**
     * Every id passed here must belong to an AppCompatTextView, or the cast throws.
     */
    private fun setText(id: Int, text: String) {
        (findViewCached(id) as AppCompatTextView).text = text
    }

    /** Fills the summary of bets, cards, online credits and challenges, then shows the content. */
    fun updateTextViewOnLoadingSuccess(counting: Counting) {
        val summary = counting.summary
        // Quantities are shown as plain integers, while amounts go through the shared currency
        // formatter.
        setText(R.id.bets_quantity_value, summary.betsQuantity.toString())
        setText(R.id.bets_value, Formats.FormatUtils.formatCurrency(summary.betsValue))
        setText(R.id.commission_value, Formats.FormatUtils.formatCurrency(summary.betsCommission))
        setText(R.id.bets_return_value, Formats.FormatUtils.formatCurrency(summary.betsReturnValue))
        setText(R.id.bets_liquid_value, Formats.FormatUtils.formatCurrency(summary.betsLiquidValue))
        setText(R.id.bets_card_quantity_value, summary.betsByCardQuantity.toString())
        setText(R.id.bets_card_value, Formats.FormatUtils.formatCurrency(summary.betsByCardValue))
        setText(R.id.commission_card_value, Formats.FormatUtils.formatCurrency(summary.betsByCardCommission))
        setText(R.id.bets_card_return_value, Formats.FormatUtils.formatCurrency(summary.betsByCardReturnValue))
        setText(R.id.bets_card_liquid_value, Formats.FormatUtils.formatCurrency(summary.betsByCardLiquidValue))
        setText(R.id.card_quantity_value, summary.cardsQuantity.toString())
        setText(R.id.card_value, Formats.FormatUtils.formatCurrency(summary.cardsValue))
        setText(R.id.online_credits_quantity_value, summary.onlineCreditsQuantity.toString())
        setText(R.id.online_credits_value, Formats.FormatUtils.formatCurrency(summary.onlineCreditsValue))
        setText(R.id.online_credits_commission, Formats.FormatUtils.formatCurrency(summary.onlineCreditsCommission))
        setText(R.id.online_credits_liquid_value, Formats.FormatUtils.formatCurrency(summary.onlineCreditsLiquidValue))
        // Total liquid is bets + bets by card + cards, plus online credits only when quareRio is
        // enabled; it reads the view model's current value and shows 0 when that is null.
        val total = viewModel.countingState.value?.summary?.let {
            // With betsLiquidValue 10, betsByCardLiquidValue 5 and cardsLiquidValue 2 the base is
            // 17, and with onlineCreditsLiquidValue 3 the total shown is 20 only when
            // quareRioEnabled is true.
            val base = it.betsLiquidValue + it.betsByCardLiquidValue + it.cardsLiquidValue
            if (viewModel.quareRioEnabled) base + it.onlineCreditsLiquidValue else base
        } ?: 0f
        setText(R.id.total_value, Formats.FormatUtils.formatCurrency(total))
        // Challenges are a nested summary; their five fields fill the challenge block.
        val challenges = summary.challengeSummary
        setText(R.id.challenge_quantity_value, challenges.quantity.toString())
        setText(R.id.challenge_value, Formats.FormatUtils.formatCurrency(challenges.value))
        setText(R.id.challenges_commission_value, Formats.FormatUtils.formatCurrency(challenges.commission))
        setText(R.id.challenges_return_value, Formats.FormatUtils.formatCurrency(challenges.returnValue))
        setText(R.id.challenges_liquid_value, Formats.FormatUtils.formatCurrency(challenges.liquidValue))
        // Only ever hides the online credit block; nothing shows it again if the flag turns on.
        if (!viewModel.quareRioEnabled) {
            (findViewCached(R.id.online_credit_layout) as ConstraintLayout).visibility = View.GONE
        }
        (findViewCached(R.id.content) as ConstraintLayout).visibility = View.VISIBLE
        // The error view is hidden here as well, so a success that arrives after an error replaces
        // the error screen.
        errorView.visibility = View.GONE
        (findViewCached(R.id.loading) as LoadingView).visibility = View.GONE
    }
}
