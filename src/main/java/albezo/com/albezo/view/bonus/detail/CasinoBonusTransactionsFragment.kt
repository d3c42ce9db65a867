/*
 * Lists the transactions of one casino bonus, identified by bonusIdentifier from the navigation
 * arguments. onCreateView binds the views and gets this fragment's own view model through the
 * injected factory. onViewCreated registers the transactions observer, builds the adapter and only
 * then asks the view model to load. The observer hides the loading view and hands each emitted
 * list to the adapter's cards.
 */
package albezo.com.albezo.view.bonus.detail

import app.bonus.CasinoBonusTransactionsFragmentArgs

import app.bonus.CasinoBonusDetailViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.user.User
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView

import app.base.BaseFragment
import ui.decoration.SpacingItemDecoration as GridSpacingItemDecoration
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance
import app.transactions.TransactionAdapter

class CasinoBonusTransactionsFragment : BaseFragment(), KodeinAware {
    lateinit var recyclerViewCasinoBonusTransactions: RecyclerView

    lateinit var errorView: ErrorView

    lateinit var loadingView: LoadingView

    private lateinit var viewModel: CasinoBonusDetailViewModel

    lateinit var adapter: TransactionAdapter

    override val kodein: Kodein by closestKodein()

    private val factory: CasinoBonusDetailViewModel.Factory by instance()

    private val navArgs: CasinoBonusTransactionsFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Scoped to this fragment, so it is a separate instance from the detail screen's and loads
        // its own data.
        viewModel = ViewModelProvider(this, factory).get(CasinoBonusDetailViewModel::class.java)
        return inflater.inflate(R.layout.fragment_casino_bonus_transactions, container, false).also {
            recyclerViewCasinoBonusTransactions = it.findViewById(R.id.recyclerview_casino_bonus_transactions)
            loadingView = it.findViewById(R.id.loading)
            errorView = it.findViewById(R.id.error)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is registered before adapter is assigned. LiveData delivers values only
        // once the view lifecycle reaches STARTED, which happens after onViewCreated returns, so
        // adapter is set by then.
        viewModel.transactionsLiveData.observe(viewLifecycleOwner, {
            loadingView.isVisible = false
            adapter.cards = it
        })


        val context = requireContext()
        // True only when a user state is present and its type is CLIENT, so a null state gives
        // false. The value is read once, when the adapter is built.
        val isClient = viewModel.userStorage.userState.value?.type == User.Type.CLIENT
        adapter = TransactionAdapter(context, isClient).also {
            recyclerViewCasinoBonusTransactions.adapter = it
        }
        // A span count of 1 spaces the transactions as a single column.
        recyclerViewCasinoBonusTransactions.addItemDecoration(GridSpacingItemDecoration(requireContext(), 1))

        // Runs each time the view is created, so coming back to this screen from the back stack
        // loads the transactions again.
        viewModel.loadCasinoBonusTransactions(navArgs.bonusIdentifier)
    }
}
