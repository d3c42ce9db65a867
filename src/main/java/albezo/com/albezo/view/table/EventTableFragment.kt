/*
 * Lists the championships for one event day and prints the ones the user checked. onCreateView
 * builds the view model from the injected factory and copies the navigation arguments into it.
 * onStart asks the view model to load championships, and each list it emits goes to the adapter.
 * The print button keeps the valid checked items. With a printer set, it shows a loading dialog
 * and starts printing, and a false loadingResult closes that dialog. With no printer, it opens the
 * printer picker and tries printing again when the picker closes.
 */
package albezo.com.albezo.view.table

import adapter.CouponAdapter
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.showMessageDialog
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.printer.SelectPrinterDialogActivity
import albezo.com.albezo.view.table.list.ChampionshipSelectableItem
import com.google.android.material.button.MaterialButton
import eventtable.EventTableFragmentArgs
import eventtable.EventTableViewModel
import app.loading.LoadingFragment
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance

class EventTableFragment : BaseFragment(), KodeinAware {

    override val kodein: Kodein by closestKodein()

    private val factory: EventTableViewModel.Factory by instance()

    /**
     * Set in onCreateView. Reading it before then throws, because it is lateinit.
     */
    lateinit var viewModel: EventTableViewModel
    private lateinit var championshipRecyclerView: RecyclerView
    lateinit var championshipAdapter: CouponAdapter
    private lateinit var printBtn: MaterialButton

    private val navArgs: EventTableFragmentArgs by navArgs()

    /**
     * Not null only while a print started here is running.
     */
    var printerLoadingDialog: LoadingFragment? = null
    private lateinit var tableActivityLauncher: ActivityResultLauncher<Intent>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProvider(this, factory).get(EventTableViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_event_table, container, false)
        championshipRecyclerView = root.findViewById(R.id.championship_recycler)
        printBtn = root.findViewById(R.id.print_btn)
        val rootLayout: ConstraintLayout = root.findViewById(R.id.root_table_layout)

        // These values are set on the view model before onStart calls loadChampions.
        viewModel.dorneRelType = navArgs.dorneRelType
        viewModel.eventDay = navArgs.eventDay

        championshipRecyclerView.setHasFixedSize(true)
        championshipAdapter = CouponAdapter()
        championshipRecyclerView.adapter = championshipAdapter

        return root
    }

    override fun onStart() {
        super.onStart()

        viewModel.loadChampions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered in onViewCreated, which runs before the fragment reaches STARTED, as the
        // Activity Result API requires.
        tableActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSelectPrinterDialogClosed(it) }

        viewModel.championships.observe(viewLifecycleOwner) { onChampionshipsLoaded(it) }
        viewModel.loadingResult.observe(viewLifecycleOwner) { onLoadingResult(it) }

        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(requireContext(), R.drawable.sport_item_decorator)?.let { dividerItemDecoration.setDrawable(it) }
        championshipRecyclerView.addItemDecoration(dividerItemDecoration)

        printBtn.setOnClickListener { printSelectedChampionships() }
    }

    private fun onChampionshipsLoaded(championships: List<ChampionshipSelectableItem>) {
        championshipAdapter.submitList(championships)
    }

    private fun onLoadingResult(isLoading: Boolean) {
        // A true value changes nothing here. A false value closes any open dialog and clears the
        // field. Later false values then do nothing, because of the safe call.
        if (!isLoading) {
            printerLoadingDialog?.dismiss()
            printerLoadingDialog = null
        }
    }

    fun printSelectedChampionships() {
        // An item is kept only if it is checked and has a non-empty country and championship.
        // TextUtils.isEmpty treats null as empty. For example, a checked item with an empty
        // country is dropped. If every item is dropped, the message dialog is shown.
        val championships = championshipAdapter.currentList.filter { it.isChecked && !TextUtils.isEmpty(it.country) && !TextUtils.isEmpty(it.championship) }.toMutableList()

        if (championships.isNotEmpty()) {
            if (viewModel.printerService.printerInfo != null) {
                printerLoadingDialog = LoadingFragment().also { it.show(parentFragmentManager, "printer_loading") }
                // The loading flag is set to true before printing starts. The dialog stays open
                // until loadingResult sends false.
                viewModel.setLoadingResult(true)
                viewModel.printChampionships(championships)
            } else {
                val intent = Intent(requireContext(), SelectPrinterDialogActivity::class.java)
                tableActivityLauncher.launch(intent)
            }

        } else {
            showMessageDialog(R.string.no_championships_selected, R.string.select_at_least_one_championship)
        }
    }

    private fun onSelectPrinterDialogClosed(result: ActivityResult) {
        // The result code is ignored, so only the stored printer decides what happens. If the
        // picker closes without setting a printer, nothing happens. Otherwise the selection is
        // filtered again from the current list and printed.
        if (viewModel.printerService.printerInfo != null) {
            printSelectedChampionships()
        }
    }
}
