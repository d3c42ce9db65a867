/*
 * Shows the payment providers available for one transaction type. onCreateView binds the loading,
 * error and content views, builds a DepositViewModel through the injected factory and reads the
 * transaction type from the arguments. onViewCreated then subscribes to the view model's error and
 * provider streams and starts loading providers for that type on an IO coroutine. Each provider
 * emission swaps the loading view for the list and installs a fresh adapter, while any error
 * emission hides both and shows the error view instead.
 */
package albezo.com.albezo.view.deposit.new_flow

import app.deposit.create.DepositViewModel

import app.deposit.flow.PaymentProviderAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.getTransactionTypeArgument
import app.deposit.create.loadAvailableProviders
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.deposit.TransactionType
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import app.di.closestKodein
import app.casino2.GridItemDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import org.kodein.di.instance

class ListProvidersFragment : BaseFragment(), KodeinAware {

    companion object {
        /**
         * Argument key read in onCreateView; the caller must store a TransactionType under it,
         * because the value is cast without a check and a wrong type throws.
         */
        const val TRANSACTION_TYPE_ARG = "TRANSACTION_TYPE"
    }

    lateinit var viewModel: DepositViewModel
    lateinit var loadingView: LoadingView
    lateinit var errorView: ErrorView
    lateinit var listProvidersContent: ConstraintLayout
    lateinit var recyclerPaymentProviders: RecyclerView
    /**
     * Nullable because it is created only when a provider emission arrives, and it is replaced on
     * every later emission.
     */
    var adapter: PaymentProviderAdapter? = null

    lateinit var transactionType: TransactionType

    override val kodein: Kodein by closestKodein()

    /**
     * Resolved lazily from the closest Kodein container, so it is first touched inside
     * onCreateView when the view model is built.
     */
    val factory: DepositViewModel.Factory by instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate( R.layout.fragment_list_providers, container, false )

        loadingView = view.findViewById( R.id.loading )
        errorView = view.findViewById( R.id.error )
        listProvidersContent = view.findViewById( R.id.list_providers_content )
        recyclerPaymentProviders = view.findViewById( R.id.recycler_payment_providers )
        viewModel = ViewModelProvider( this, factory ).get( DepositViewModel::class.java )

        transactionType = getTransactionTypeArgument( TRANSACTION_TYPE_ARG ) as TransactionType

        return view
    }

    override fun onSetup() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The emitted value is ignored; any error emission switches the screen to the error state.
        viewModel.depositError.observe( viewLifecycleOwner, Observer {
            showError()
        } )

        // Visibilities are switched before the null check, so a null emission still hides the
        // loading view and shows the content, but it leaves the previous adapter in place.
        viewModel.availableProviders.observe( viewLifecycleOwner, Observer {
            loadingView.visibility = View.GONE

            listProvidersContent.visibility = View.VISIBLE
            adapter = PaymentProviderAdapter(
                context = requireContext(),
                transactionType = transactionType,
                availableProviders = it ?: return@Observer
            )
            // The adapter receives both the whole provider object and its paymentsConfig list, and
            // that list becomes the rows.
            adapter?.submitList( it.paymentsConfig )
            recyclerPaymentProviders.adapter = adapter
        } )

        recyclerPaymentProviders.addItemDecoration(
            GridItemDecoration(
                requireContext().resources.getDimensionPixelSize( R.dimen._2sdp ),
                1,
                1
            )
        )

        // The load runs off the main thread, and the fragment reacts to its outcome through the
        // two observers registered above.
        CoroutineScope( Dispatchers.IO ).launch {
            viewModel.loadAvailableProviders( transactionType )
        }
    }

    fun showError() {
        listProvidersContent.visibility = View.GONE
        loadingView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
    }
}
