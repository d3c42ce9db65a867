/*
 * Shows the betting odds for one fight event. The event comes from the cache or is loaded by the
 * view model. Shortly after the view is created, odds are requested and the odds layout is
 * inflated off the main thread. `QuaviRexInflateContinuation` then runs with the inflated root.
 * Odds that arrive after that go to `updateQuotations`, which fills the fixed buttons, builds the
 * under/over and round groups, hides sections with no usable price and registers every group in
 * `radioGroups`. A check in any group adds or removes a selection in the activity-scoped
 * `MainViewModel`. `refreshSelectedQuotations` copies the current bet's selections back into all
 * registered groups on resume, on refresh and when the fight changes.
 */
package albezo.com.albezo.view.register_bet.more_odds.fight

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.base.isNewMainActivityAttached
import app.base.notifyActivityEventSelected
import app.betting.BetType2 as FightBetType
import app.betting.FightQuotation
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.fight.Fight
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup
import albezo.com.albezo.view.shared.custom.quotation.groups.rounds.RoundingsQuotationRadioGroup
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import app.coupon.events.Refreshable
import app.quavirex.QuaviRexFragmentArgs
import app.quavirex.QuaviRexInflateContinuation
import app.quavirex.QuaviRexViewModel
import inflate.AsyncInflater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.main.viewmodel.MainViewModel
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation
import app.fight.odds.QuaviRex
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance
import app.odds.view.UnderOverGroupView
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import albezo.com.albezo.view.shared.custom.quotation.groups.rounds.QuotationGroup

/**
 * Serves as the checked-change listener for every group it builds. It also receives the async
 * inflation callback, and through `Refreshable` it copies the bet's selections back into the
 * groups when `refresh` is called.
 */
class QuaviRexFragment : BaseFragment(), KodeinAware, QuotationRadioGroup2.OnCheckedChangeListener,
    AsyncInflater.OddsViewListener, Refreshable {

    /**
     * Supplies the `eventId` that scopes both the loaded fight and the selections read from the
     * current bet.
     */
    private val navArguments: QuaviRexFragmentArgs by navArgs()

    override val kodein by closestKodein()

    private val factory: QuaviRexViewModel.Factory by instance()
    private val mainFactory: MainViewModel.Factory by instance()

    lateinit var viewModel: QuaviRexViewModel
    /**
     * Obtained from the activity's `ViewModelProvider`, so selections added here go to a model
     * shared with the activity rather than one owned by this fragment.
     */
    lateinit var mainViewModel: MainViewModel

    /**
     * These views are not assigned in `onCreateView`. Reading one before it is set throws
     * `UninitializedPropertyAccessException`, so `updateQuotations` and `showError` may only run
     * once the odds layout is bound.
     */
    lateinit var oddsGroup: QuotationRadioGroup

    lateinit var roundsOverUnderContainer: LinearLayout
    private lateinit var roundsOverUnderGroup: UnderOverGroupView
    lateinit var roundsGroup: RoundingsQuotationRadioGroup

    private var loadPending = false
    lateinit var errorView: ErrorView
    private lateinit var loadInflate: LoadingView
    lateinit var container: LinearLayout

    lateinit var fighter1Odd: QuotationButton
    lateinit var fighter2Odd: QuotationButton
    lateinit var draw: QuotationButton
    lateinit var decisionFighter1: QuotationButton
    lateinit var decisionFighter2: QuotationButton
    lateinit var mainTitle: AppCompatTextView
    lateinit var decisionTitle: AppCompatTextView

    private var themeBackgroundEnabled = false

    /**
     * Bound to the main looper, so the delayed load and inflate run on the UI thread;
     * `onDestroyView` clears it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** Set once the odds layout is attached and its views are bound. */
    var inflated = false

    /**
     * Each group added here is cleared by `onCheckedChanged` when another group gets a check, and
     * is refreshed by `refreshSelectedQuotations`.
     */
    val radioGroups = ArrayList<QuotationRadioGroup2>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_async_odds_container, container, false)

        themeBackgroundEnabled = isNewMainActivityAttached()

        loadInflate = root.findViewById(R.id.load_inflate)
        this.container = root.findViewById(R.id.container)

        if (themeBackgroundEnabled) {
            with(this.container) {
                val context = requireContext()
                val value = TypedValue()
                // With `resolveRefs` set to true, `resourceId` holds the colour resource the theme
                // attribute points to, which `getColor` then resolves.
                context.theme.resolveAttribute(R.attr.defaultBgPrimary, value, true)

                val color: Int = ContextCompat.getColor(context, value.resourceId)
                setBackgroundColor(color)
            }
        }

        factory.also {
            viewModel = ViewModelProvider(this, it).get(QuaviRexViewModel::class.java)
            mainViewModel = ViewModelProvider(requireActivity(), mainFactory).get(MainViewModel::class.java)
        }

        val eventId = navArguments.eventId
        viewModel.eventId = eventId

        // A cached fight is put straight into the LiveData, which skips a network load. Otherwise
        // `loadEvent` fetches it. `setValue` requires the main thread, which `onCreateView` runs
        // on.
        val cachedEvent = viewModel.repository.getCachedEvent(SportType.FIGHT, eventId, true) as Fight?
        if (cachedEvent != null) {
            viewModel.fightLiveData.value = cachedEvent
        } else {
            viewModel.loadEvent()
        }

        return root
    }

    override fun onResume() {
        super.onResume()

        // If the event has not loaded yet, loading is retried. Otherwise only the checks are
        // re-synced, since the bet may have changed while this screen was paused.
        if (!viewModel.loaded) {
            viewModel.loadEvent()
        } else {
            refreshSelectedQuotations()
        }
    }

    override fun onDestroyView() {
        // Drops the pending `loadOdds` and inflate posts, so they cannot run against a destroyed
        // view or call `requireContext` after detach.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    fun onDeselected() {
    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.fight.observe(viewLifecycleOwner, Observer {
            refreshSelectedQuotations()
        })

        val event = mainViewModel.findEvent(SportType.FIGHT, viewModel.eventId, null)
        notifyActivityEventSelected(SportType.FIGHT, event)
        // Odds are requested 300 ms in and inflation starts at 350 ms. Odds that arrive while
        // `inflated` is false are not applied by the observer below.
        handler.postDelayed({ viewModel.loadOdds() }, 300)
        // The odds layout is inflated off the main thread, as the other odds pages do.
        handler.postDelayed({ AsyncInflater(requireContext()).inflate(R.layout.fragment_fight_odds, container, this) }, 350)

        viewModel.odds.observe(viewLifecycleOwner, Observer {
            if (inflated) updateQuotations(it)
        })
    }

    /**
     * Does nothing until the fight is loaded. A check creates a `SelectedEvent` from a defaults
     * copy of the quotation; an uncheck removes the selection by fight id and quotation, and `!!`
     * throws if the button has no quotation.
     */
    override fun onCheckedChanged(group: QuotationRadioGroup2, button: QuotationButton, checked: Boolean) {
        val fight = viewModel.fightLiveData.value ?: return
        val quotation = button.quotation

        if (checked) {
            if (quotation is FightQuotation) {
                val event = SelectedEvent(fight, Quotation.QuotationDefaults.copyWithDefaults(quotation))

                // Clear checks in other groups
                for (childGroup in radioGroups) {
                    // Passing an empty list unchecks every other group, so only one group on this
                    // page shows a check at a time.
                    if (childGroup != group) childGroup.setSelectedQuotations(ArrayList(), false)
                }

                mainViewModel.addSelectedEvent(event)
            }
        } else {
            mainViewModel.removeQuotedEvent(fight.id, quotation!!)
        }
    }

    override fun onInflateFinished(view: View) {
        // `inflateQuaviRex` is a suspend function, so it is started from a coroutine on the main
        // dispatcher, where view work must happen.
        CoroutineScope(Dispatchers.Main).launch { inflateQuaviRex(view) }
    }

    private suspend fun inflateQuaviRex(root: View) {
        // Calls the continuation's `invoke` operator with this fragment and the freshly inflated
        // root.
        QuaviRexInflateContinuation(this, root)()
    }

    override fun refresh() {
        refreshSelectedQuotations()
    }

    private fun refreshSelectedQuotations() {
        // Reads only the selections stored for this event in the current bet.
        val selectedQuotations = viewModel.betsRepository.currentBet.getSelectedQuotations(viewModel.eventId)

        for (group in radioGroups) {
            group.setSelectedQuotations(selectedQuotations, false)
        }
    }

    /**
     * Shows the container with the error view in place of both the loading view and the odds. The
     * icon for `noConnection` differs from the one for an empty odds group.
     */
    private fun showError(@StringRes message: Int, noConnection: Boolean) {
        container.visibility = View.VISIBLE
        loadInflate.visibility = View.GONE
        oddsGroup.visibility = View.GONE
        errorView.apply {
            setIcon(if (noConnection) R.drawable.ic_msg_no_data else R.drawable.ic_msg_no_fight)
            visibility = View.VISIBLE
            setMessage(message)
        }
    }

    /**
     * A null result means loading failed and gets the no-connection icon. A result whose `changed`
     * is false shows the no-odds message. Only other results reach the UI build below.
     */
    fun updateQuotations(odds: QuaviRex?) {
        if (odds == null) {
            showError(R.string.could_not_load_event_odds, true)
            return
        }

        if (!odds.changed) {
            showError(R.string.no_quotation_odds_in_group, false)
            return
        }

        CoroutineScope(Dispatchers.Main).launch {
            val fighter1Type = FightBetType.FIGHTER_1
            val fighter2Type = FightBetType.FIGHTER_2
            val decision1Type = FightBetType.DECISION_FIGHTER_1
            val decision2Type = FightBetType.DECISION_FIGHTER_2

            // Walks every bet type, but only five map to a button. All others give null, and the
            // safe calls skip them.
            for (type in FightBetType.values()) {
                val button = when (type) {
                    fighter1Type -> fighter1Odd
                    fighter2Type -> fighter2Odd
                    FightBetType.DRAW -> draw
                    decision1Type -> decisionFighter1
                    decision2Type -> decisionFighter2
                    else -> null
                }

                if (type == fighter1Type || type == decision1Type) {
                    // The home name labels the fighter-1 and decision-1 buttons. `return@let`
                    // keeps the old label when the name is null.
                    viewModel.fightLiveData.value?.let { button?.quotationName = it.homeCompetitor ?: return@let }
                } else if (type == fighter2Type || type == decision2Type) {
                    viewModel.fightLiveData.value?.let { button?.quotationName = it.awayCompetitor ?: return@let }
                }

                // May assign null when the type has no basic odd; `isQuotationUnavailable` later
                // hides such buttons.
                button?.quotation = odds.basicOdds[type]
            }

            //region => Under/Over & rounds

            // Under/Over

            val overUnder = odds.getSelections(FightBetType.ROUNDS_OVER_UNDER)
            // A price of 1 or below pays nothing back, so the section is shown only if at least
            // one selection is above 1 and the fight is loaded. For example, prices [1.0, 1.0] hide
            // the section, while [1.0, 1.85] show it.
            val overUnderFight = viewModel.fightLiveData.value
            if (overUnderFight != null && overUnder.any { it.value > 1 }) {
                // A new view is built and added on every call that passes the price check, and its
                // buttons are named after the loaded fight.
                roundsOverUnderGroup = UnderOverGroupView(requireContext()).apply {
                    setTitle(R.string.fight_round_winner_title)
                    event = overUnderFight // names its buttons; the odds are the loaded fight's
                }

                with(roundsOverUnderGroup) {
                    setOnCheckedChangeListener(this@QuaviRexFragment)
                    addAll(overUnder)
                }

                roundsOverUnderContainer.addView(roundsOverUnderGroup)

                // Registered so that checks in other groups clear it and the bet's selections
                // reach it.
                radioGroups += roundsOverUnderGroup
            } else {
                roundsOverUnderContainer.visibility = View.GONE
            }

            // Rounds

            val roundBetting = odds.getSelections(FightBetType.ROUND_BETTING)
            val fight = viewModel.fightLiveData.value
            // Uses the same rule as under/over: at least one price above 1 and a loaded fight.
            val anyAvailable = roundBetting.any { it.value > 1 }
            if (fight != null && anyAvailable) {
                roundsGroup.setOnCheckedChangeListener(this@QuaviRexFragment)

                // Groups the selections by round while keeping first-seen order. For example,
                // quotations for rounds 1, 1, 2 give {1: [a, b], 2: [c]}, which builds two round
                // groups.
                val rounds = mutableMapOf<Int?, MutableList<FightQuotation>>()
                for (quotation in roundBetting) {
                    rounds.getOrPut(quotation.round) { mutableListOf() } += quotation
                }

                for (entry in rounds) {
                    val group = QuotationGroup(roundsGroup.context).apply {
                        homeCompetitor = fight.homeCompetitor
                        awayCompetitor = fight.awayCompetitor
                    }

                    with(group) {
                        // `!!` throws if any round-betting quotation has a null round.
                        val round = entry.key!!
                        val roundQuotations = entry.value
                        this.round = round

                        // The title is formatted with the round number, for example 3 for round 3.
                        titleView.text = context.getString(R.string.fight_rounding_bet_odd_desc, round)

                        for (quotation in roundQuotations) {
                            if (quotation is FightQuotation) {
                                // A `FIGHTER_1` outcome fills the home button and any other
                                // outcome fills the away button. A later quotation for the same
                                // side replaces the earlier one.
                                if (quotation.outcomeType == OutcomeType.FIGHTER_1) {
                                    homeButton.quotation = quotation
                                } else {
                                    awayButton.quotation = quotation
                                }
                            }
                        }
                    }

                    roundsGroup.roundsContainer.addView(group)
                    roundsGroup.childGroups += group

                    // Each round group reports its checks to `roundsGroup`, and `roundsGroup`
                    // reports to this fragment, as set above.
                    group.setOnCheckedChangeListener(roundsGroup)
                }

                // Registered before the selections are re-applied just below, so any existing bet
                // picks show as checked in the new groups too.
                radioGroups += roundsGroup
            } else {
                roundsGroup.visibility = View.GONE
            }

            // endregion

            refreshSelectedQuotations()

            //region => Outcomes & Decision

            // Outcomes

            val fighter1Unavailable = isQuotationUnavailable(odds, fighter1Type)
            // The draw button is hidden on its own. The whole outcome section, title included, is
            // hidden only when fighter 1, fighter 2 and draw all lack a price above 1.
            val fighter2Unavailable = isQuotationUnavailable(odds, fighter2Type)
            val drawUnavailable = isQuotationUnavailable(odds, FightBetType.DRAW)

            if (drawUnavailable) draw.visibility = View.GONE

            if (fighter1Unavailable && fighter2Unavailable && drawUnavailable) {
                mainTitle.visibility = View.GONE
                fighter1Odd.visibility = View.GONE
                draw.visibility = View.GONE
                fighter2Odd.visibility = View.GONE
            }

            // Decision

            val decision1Unavailable = isQuotationUnavailable(odds, decision1Type)
            // The decision section follows the same rule: its title and both buttons are hidden
            // only when neither decision price is above 1.
            val decision2Unavailable = isQuotationUnavailable(odds, decision2Type)
            if (decision1Unavailable && decision2Unavailable) {
                decisionTitle.visibility = View.GONE
                decisionFighter1.visibility = View.GONE
                decisionFighter2.visibility = View.GONE
            }

            // endregion

            container.visibility = View.VISIBLE
            // Reached only after all groups are built, so the loading view is swapped for the
            // finished odds in one step.
            loadInflate.visibility = View.GONE
            oddsGroup.visibility = View.VISIBLE
        }
    }

    companion object {

        /**
         * Counts a type as unavailable when it has no basic odd or its price is at most 1. For
         * example, 1.0 is unavailable, while 1.01 is available.
         */
        private fun isQuotationUnavailable(odds: QuaviRex, type: FightBetType): Boolean {
            val quotation = odds.basicOdds[type]
            return quotation == null || quotation.value <= 1
        }
    }
}
