/*
 * Shows one casino bonus loaded by the identifier in the navigation arguments, and lets the user
 * move part of its winnings with an amount dialog and a transfer button. onCreateView gets the
 * view model and binds the views. onViewCreated then attaches observers to the view model's
 * loading, bonus, error and transfer streams. onResume posts the load while no bonus has arrived.
 * The bonus observer stores each result in the bonus field, and that field gates the transactions
 * menu action, the amount dialog and the transfer call. onValueConfirmed receives the typed amount
 * from the dialog and checks it against the winning's maximum before storing it in the view model.
 */
package albezo.com.albezo.view.bonus.detail

import app.bonus.CasinoBonusDetailFragmentArgs

import app.bonus.CasinoBonusDetailViewModel

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bonus.Bonus
import albezo.com.albezo.data.bonus.Rollover
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import albezo.com.albezo.view.shared.custom.fields.FieldView

import com.google.android.gms.internal.recaptcha.m1_2
import com.google.android.material.button.MaterialButton

import app.stake.AmountInputFragment
import app.base.BaseFragment
import app.labels.BetTextFormatter
import app.listeners2.ObserverDispatcher
import app.base.Formats
import app.base.showMessageDialogText
import casino.adapter.CasinoGameAdapter
import ui.decoration.SpacingItemDecoration as GridSpacingItemDecoration
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

class CasinoBonusDetailFragment : BaseFragment(), KodeinAware,
    AmountInputFragment.AmountCallback {
    /**
     * Set only by the bonus observer. While it is null, the menu action, the amount dialog and the
     * transfer do nothing, and each onResume schedules another load.
     */
    var bonus: Bonus? = null

    /**
     * Null until the options menu is created. If a bonus arrives before that, the safe call in the
     * bonus observer skips the visibility update.
     */
    private var transactionsMenuItem: MenuItem? = null

    lateinit var bonusTypeView: AppCompatTextView

    lateinit var bonusInitialValueView: AppCompatTextView

    lateinit var bonusExpirationDateView: AppCompatTextView

    lateinit var bonusRemainingValueView: FieldView

    lateinit var pendingRolloverView: FieldView

    lateinit var rolloverStatusView: FieldView

    lateinit var casinoBonusMinValueView: FieldView

    lateinit var casinoBonusMaxValueView: FieldView

    lateinit var initialRoundsLayout: LinearLayoutCompat

    lateinit var loadingView: LoadingView

    lateinit var errorView: ErrorView

    lateinit var bonusContentLayout: ConstraintLayout

    private lateinit var recyclerViewCasinoGames: RecyclerView

    /**
     * Built in onViewCreated. Each bonus emission replaces its list with the rollover's games.
     */
    internal lateinit var casinoGamesAdapter: CasinoGameAdapter

    lateinit var maxTransferView: FieldView

    lateinit var transferredValueView: FieldView

    /**
     * Shows the confirmed amount as currency, or nothing for zero. Tapping it opens the amount
     * dialog.
     */
    lateinit var valueToTransfer: AppCompatTextView

    lateinit var transferBtn: MaterialButton

    /**
     * Assigned in onCreateView, so it is ready before onViewCreated and onResume use it.
     */
    lateinit var viewModel: CasinoBonusDetailViewModel

    /** The error dialog shown over this screen, if any; cleared when it is dismissed. */
    var dialog: Dialog? = null

    override val kodein: Kodein by closestKodein()

    /**
     * Resolved from the closest Kodein container and handed to ViewModelProvider, which only calls
     * it when this fragment has no stored instance yet.
     */
    private val factory: CasinoBonusDetailViewModel.Factory by instance()

    val navArgs: CasinoBonusDetailFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this flag the options menu callbacks are never invoked, so transactionsMenuItem
        // would stay null.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.casino_bonus_detail, menu)
        transactionsMenuItem = menu.findItem(R.id.action_see_casino_bonus_transactions)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Scoped to this fragment's ViewModelStore. The transactions screen gets its own instance
        // rather than this one.
        viewModel = ViewModelProvider(this, factory).get(CasinoBonusDetailViewModel::class.java)
        return inflater.inflate(R.layout.fragment_casino_bonus_detail, container, false).also {
            bonusTypeView = it.findViewById(R.id.bonus_type)
            bonusInitialValueView = it.findViewById(R.id.bonus_initial_value)
            bonusExpirationDateView = it.findViewById(R.id.bonus_expiration_date)
            bonusRemainingValueView = it.findViewById(R.id.bonus_remaining_value)
            pendingRolloverView = it.findViewById(R.id.bonus_pending_rollover)
            rolloverStatusView = it.findViewById(R.id.bonus_rollover_status)
            casinoBonusMinValueView = it.findViewById(R.id.casino_bonus_min_value)
            casinoBonusMaxValueView = it.findViewById(R.id.casino_bonus_max_value)
            initialRoundsLayout = it.findViewById(R.id.initial_rounds)
            val initialRoundsQuantityLayout =
                it.findViewById<LinearLayoutCompat>(R.id.initial_rounds_quantity_layout)
            val initialRoundsRemainingLayout =
                it.findViewById<LinearLayoutCompat>(R.id.initial_rounds_remaining_layout)
            val initialRoundsValueLayout =
                it.findViewById<LinearLayoutCompat>(R.id.initial_rounds_value_layout)
            val initialRoundsQuantityView = it.findViewById<AppCompatTextView>(R.id.casino_bonus_rounds_quantity)
            val initialRoundsRemainingView = it.findViewById<AppCompatTextView>(R.id.casino_bonus_rounds_remaining)
            val initialRoundsValueView = it.findViewById<AppCompatTextView>(R.id.casino_bonus_rounds_value)
            loadingView = it.findViewById(R.id.load)
            errorView = it.findViewById(R.id.error)
            bonusContentLayout = it.findViewById(R.id.bonus_content)
            recyclerViewCasinoGames = it.findViewById(R.id.casino_games_recycler_view)
            maxTransferView = it.findViewById(R.id.casino_bonus_max_transfer_value)
            transferredValueView = it.findViewById(R.id.casino_bonus_transferred_value)
            valueToTransfer = it.findViewById(R.id.casino_bonus_value_to_transfer)
            transferBtn = it.findViewById(R.id.casino_bonus_transfer_btn)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns false for any other item so that other handlers can process it. The transactions
        // item returns true even when no bonus has loaded yet and nothing happens.
        if (item.itemId != R.id.action_see_casino_bonus_transactions) {
            return false
        }

        bonus?.let {
            // Passes the loaded bonus's id as the argument of the transactions destination.
            val direction =
                CasinoBonusDetailFragmentDirections.casinoBonusTransactionsAction(it.id)
            findNavController().navigate(direction)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Load the bonus once after a short delay if it hasn't been loaded yet
        if (bonus == null) {
            // Posted on the main looper with a 350 ms delay. The null check runs on every resume,
            // so resuming again before a result arrives posts another request.
            Handler(Looper.getMainLooper()).postDelayed({
                viewModel.loadCasinoBonus(navArgs.bonusIdentifier)
            }, 350)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        casinoGamesAdapter = CasinoGameAdapter(requireContext(), viewModel.userStorage).apply {
            recyclerViewCasinoGames.adapter = this
        }
        recyclerViewCasinoGames.addItemDecoration(GridSpacingItemDecoration(
            requireContext(),
            resources.getInteger(R.integer.cassino_list_span_count)
        ))

        // Hides the spinner once a bonus is shown, so later reloads do not cover content that is
        // already visible.
        viewModel.bonusLoading.observe(viewLifecycleOwner, { isLoading ->
            loadingView.isVisible = isLoading && bonus == null
        })

        // ObserverDispatcher 3 fills the values, limits and transfer controls; the observer below
        // then writes the type, the initial value and a multiplied bonus's fields.
        viewModel.bonus.observe(viewLifecycleOwner, ObserverDispatcher(3, this))
        // This observer is registered second on the same LiveData. Null emissions are ignored and
        // leave the previous content on screen.
        viewModel.bonus.observe(viewLifecycleOwner, { bonus ->
            bonus?.let { bonusEntity ->
                errorView.isVisible = false
                bonusContentLayout.isVisible = true

                this.bonus = bonusEntity
                // For example, a rollover with status PENDING shows the transactions action, and
                // any other status hides it.
                transactionsMenuItem?.isVisible = bonusEntity.rollover.status == Rollover.Status.PENDING

                // Every "Table" and "Live" substring is removed from the formatter's text. Only a
                // result exactly equal to "Refer" is swapped for the fixed Portuguese label, so
                // any leftover spaces prevent the match. A null type leaves the text null.
                bonusTypeView.text = bonusEntity.type?.let { type ->
                    val bonusTypeName =
                        BetTextFormatter.bonusTypeText(requireContext(), type).replace("Table", "").replace("Live", "")
                    if (bonusTypeName == "Refer") {
                        "Indicação Cassino"
                    } else {
                        bonusTypeName
                    }
                }

                // The initial value is the winning's maxValue, and a winning without maxValue
                // clears the text. The presence of a winning alone makes the rounds layout
                // visible, and nothing here hides it again.
                bonusEntity.winning?.let { winning ->
                    bonusInitialValueView.text =
                        winning.maxValue?.let { Formats.formatCurrency(it.toFloat()) }

                    initialRoundsLayout.isVisible = true
                }
                // The remaining value is converted to Float before formatting, so the displayed
                // amount has Float precision.
                bonusRemainingValueView.valueText =
                    bonusEntity.rollover.remainingValue.let { Formats.formatCurrency(it.toFloat()) }
                bonusEntity.rollover?.let { rollover ->
                    pendingRolloverView.valueText =
                        rollover.value.let { Formats.formatCurrency(it.toFloat()) }
                    // Literal "&nbsp;" sequences are removed from the status label before it is
                    // shown.
                    rolloverStatusView.valueText = BetTextFormatter.getRolloverStatusLabel(requireContext(), rollover.status).replace("&nbsp;", "")
                }
                bonusEntity.rollover.initialRounds?.let {
                    initialRoundsLayout.isVisible = true
                }

                // Only a positive multiplier switches the min field to the multiplied title and
                // hides the max field. With a multiplier of 0 or less, both fields keep whatever
                // was set earlier.
                bonusEntity.rollover.takeIf { it.multiplier > 0f }?.let { multiplied ->
                    casinoBonusMinValueView.titleText =
                        getString(R.string.casino_bonus_multiplied_min_value_title)
                    casinoBonusMinValueView.isVisible = true
                    casinoBonusMinValueView.valueText =
                        multiplied.minValue?.let { Formats.formatCurrency(it.toFloat()) }
                    casinoBonusMaxValueView.isVisible = false
                }

                // The game grid is rebuilt from the rollover's games on every non-null bonus
                // emission.
                casinoGamesAdapter.submitList(bonusEntity.rollover.games)
            }
        })

        // Any load error hides both the spinner and the content, leaving only the error view. A
        // later bonus emission hides the error again.
        viewModel.bonusError.observe(viewLifecycleOwner, {
            loadingView.isVisible = false
            bonusContentLayout.isVisible = false
            errorView.isVisible = true
        })

        // After a failed transfer, the button is re-enabled and the shown amount is cleared;
        // viewModel.amount keeps its last value. LiveDataObserver 3 then shows the error dialog.
        viewModel.transferError.observe(viewLifecycleOwner, {
            transferBtn.isEnabled = true
            valueToTransfer.text = ""
        })
        viewModel.transferError.observe(viewLifecycleOwner, app.listeners2.LiveDataObserver(3, this))

        viewModel.transferResult.observe(viewLifecycleOwner, app.listeners2.ResultObserver2(1, this))

        // Opens only after a bonus has loaded. This fragment is passed as the dialog's callback,
        // so the confirmed value comes back through onValueConfirmed.
        valueToTransfer.setOnClickListener {
            if (bonus != null) {
                AmountInputFragment(this)
                    .show(parentFragmentManager, AmountInputFragment.TAG)
            }
        }

        // The button is disabled at once, and a disabled button ignores further taps. It is
        // enabled again by the transferError observer or by confirming a new positive amount.
        // transferCasinoBonus receives only the id, while the amount was stored in
        // viewModel.amount by onValueConfirmed.
        transferBtn.setOnClickListener {
            it.isEnabled = false
            bonus?.id?.let { viewModel.transferCasinoBonus(it) }
            valueToTransfer.text = ""
        }
    }

    /**
     * Called back by AmountInputFragment. If the bonus, its winning or the winning's maxValue is
     * null, the value is dropped without any feedback.
     */
    override fun onValueConfirmed(value: Float) {
        bonus?.let { bonus ->
            val maxValue = bonus.winning?.maxValue
            val maxValueFloat = maxValue?.toFloat()
            maxValueFloat?.let { max ->
                if (value <= max) {
                    // With a max of 100: a value of 40 shows the formatted 40, stores 40 and
                    // enables the button. A value of 0 shows empty text, stores 0 and disables the
                    // button. A value of 150 goes to the else branch.
                    val finalValue = if (value == 0.00F) "" else Formats.formatCurrency(value)
                    valueToTransfer.text = finalValue
                    viewModel.amount = value
                    transferBtn.isEnabled = value > 0.00F

                } else {
                    m1_2.f(R.string.bonus_transfer_max_value_exceeded_title, this)
                    // The message includes the formatted maximum. The shown amount and
                    // viewModel.amount keep their previous values.
                    val message =
                        getString(R.string.bonus_transfer_max_value_exceeded_message,
                            Formats.formatCurrency(max))
                    showMessageDialogText(R.string.bonus_transfer_max_value_exceeded_title, message)
                        .setOnDismissListener { }
                }
            }
        }
    }
}
