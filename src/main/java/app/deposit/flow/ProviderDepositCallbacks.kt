/*
 * Confirming does nothing. Cancelling sets the view model's replaceBonus flag first, then re-runs
 * the fragment's deposit value validation with that flag set.
 */
package app.deposit.flow

import app.base.ActionListener
import albezo.com.albezo.view.deposit.new_flow.ProviderDepositFragment

/**
 * Action callbacks for [ProviderDepositFragment].
 */
class ProviderDepositCallbacks(
    private val fragment: ProviderDepositFragment
) : ActionListener {
    override fun onConfirm() {
        // Do nothing here.
    }

    override fun onCancel() {
        fragment.viewModel.replaceBonus = true
        fragment.validateDepositValue()
    }
}
