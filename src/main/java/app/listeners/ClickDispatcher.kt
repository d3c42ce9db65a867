/*
 * Routes clicks from several unrelated screens through one View.OnClickListener. Each instance
 * holds an integer kind and a target object, and onClick casts target to the type that kind's
 * branch expects before acting on it. Any kind without its own branch falls to the else branch,
 * which treats target as an EventTableFragment. The cast is not checked against kind, so an
 * instance built with the wrong target type throws ClassCastException on click. Most branches only
 * toggle views or delegate to the target, while kinds 3 and 7 validate form input and proceed only
 * when every check passes.
 */
package app.listeners

import kotlinx.coroutines.CoroutineScope
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import app.base.Formats
import app.base.showMessageDialogText
import coroutines.AppDispatchers
import app.deposit.create.registerManualDepositCoroutine
import header.DrawerHeaderView
import app.flags.IoCoroutine
import app.flags.ValidationUtils
import app.measurement.work.CoroutineBuilders
import app.register.ThirdStepFragment
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.deposit.Deposit
import albezo.com.albezo.data.deposit.TransactionMethod
import albezo.com.albezo.data.user.Address
import albezo.com.albezo.data.user.DocumentType
import albezo.com.albezo.data.user.Pix
import albezo.com.albezo.view.casino.list.CasinoGamesFragment
import albezo.com.albezo.view.coupon.resume.CouponFragment
import albezo.com.albezo.view.deposit.create.AgentDepositFragment
import albezo.com.albezo.view.deposit.detail.DepositDetailFragment
import albezo.com.albezo.view.deposit.new_flow.ProviderWithdrawFragment
import albezo.com.albezo.view.recover_password.RecoverPasswordFragment
import albezo.com.albezo.view.table.EventTableFragment
import com.google.android.gms.internal.recaptcha.m1_2
import com.google.android.material.textfield.TextInputEditText
import tennis.holder.TableTennisViewHolder

/**
 * Click listener shared by several screens: [kind] selects the handler and
 * [target] is the object that handler acts on.
 */
class ClickDispatcher(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {

    /**
     * Each branch is independent and reads only its own target, so branches can be added or
     * changed without affecting the others.
     */
    override fun onClick(v: View) {
        when (kind) {
            // ---------- Casino ----------
            1 -> {
                // Kind 1 hides the search button, shows the search view and gives it focus;
                // searchView is nullable, so a missing view skips both of those steps.
                val fragment = target as CasinoGamesFragment
                fragment.searchButton.visibility = View.GONE
                fragment.searchView?.visibility = View.VISIBLE
                fragment.searchView?.requestFocus()
            }

            4 -> {
                val fragment = target as DepositDetailFragment
                // Safe calls make url null when the deposit, its info or qr_code is absent, and
                // TextUtils.isEmpty treats null and "" alike, so in those cases neither the toast
                // nor the copy happens.
                val url = fragment.viewModel.depositLiveData.value?.info?.qr_code
                if (!TextUtils.isEmpty(url)) {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.copied_to_transfer_area,
                        Toast.LENGTH_LONG,
                    ).show()
                    val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The clip is labelled "PIX_COPY", and its text is the qr_code string exactly
                    // as stored.
                    clipboard.setPrimaryClip(ClipData.newPlainText("PIX_COPY", url))
                }
            }
            3 -> {
                val fragment = target as AgentDepositFragment
                m1_2.d(fragment)
                // validDocument is derived from the selected document type. With no type selected,
                // document_type_error is shown and the check fails, and any type not listed below
                // passes without a check.
                val validDocument = when (fragment.viewModel.documentType) {
                    null -> {
                        fragment.showError(
                            fragment.findCachedViewById(R.id.document_type_error) as AppCompatTextView,
                            null,
                        )
                        false
                    }
                    DocumentType.CPF -> {
                        // CPF input is reduced to its digits before validation, so a formatted
                        // entry such as "123.456.789-09" is checked as "12345678909".
                        val valid = ValidationUtils.isValidCpf(
                            Formats.FormatUtils.digitsOnly(fragment.viewModel.message),
                        )
                        if (!valid) fragment.showError(
                            fragment.findCachedViewById(R.id.document_error) as AppCompatTextView,
                            null,
                        )
                        valid
                    }
                    DocumentType.ID -> {
                        // ID input has every non-alphanumeric character removed before its length
                        // is checked, so separators do not count toward the length.
                        val valid = ValidationUtils.isLengthInRange(
                            Formats.FormatUtils.stripNonAlphanumeric(fragment.viewModel.message),
                        )
                        if (!valid) fragment.showError(
                            fragment.findCachedViewById(R.id.document_error) as AppCompatTextView,
                            null,
                        )
                        valid
                    }
                    DocumentType.PASSPORT,
                    DocumentType.DOMINICAN_REPUBLIC_ID -> {
                        // Passport and Dominican Republic ID only require the message to be
                        // non-empty, and spaces alone count as content.
                        val valid = fragment.viewModel.message.isNotEmpty()
                        if (!valid) fragment.showError(
                            fragment.findCachedViewById(R.id.document_error) as AppCompatTextView,
                            null,
                        )
                        valid
                    }
                    else -> true
                }
                // validValue starts true and is cleared by either amount bound. The max check sits
                // in the else branch, so at most one amount dialog appears per click.
                var validValue = true
                val configMinValue = fragment.viewModel.companyRepository.getCompanyInfo()
                    ?.config?.payments?.depositConfig?.manualDeposit?.minValue
                    ?: 1f
                if (fragment.viewModel.selectedAmount < configMinValue) {
                    fragment.showMessageDialogText(
                        R.string.invalid_deposit_value,
                        fragment.getString(
                            R.string.invalid_card_min_value,
                            Formats.formatCurrency(fragment.viewModel.minPixAmount()),
                        ),
                    )
                    validValue = false
                } else {
                    val maxAmount = fragment.viewModel.selectedAmount
                    val maxInfo = fragment.viewModel.companyRepository.getCompanyInfo()
                    // If no max is configured, the limit falls back to 1000f. The comparison is
                    // strict, so an amount of 1000 passes and 1000.01 fails.
                    val maxValue = maxInfo?.config?.payments?.depositConfig?.manualDeposit?.maxValue ?: 1000f
                    if (maxAmount > maxValue) {
                        fragment.showMessageDialogText(
                            R.string.invalid_deposit_value,
                            fragment.getString(
                                R.string.invalid_card_max_value,
                                Formats.formatCurrency(maxValue),
                            ),
                        )
                        validValue = false
                    }
                }
                // Document and amount are both evaluated before this point, so one click can show
                // a field error and an amount dialog together, and the deposit is sent only when
                // both checks pass.
                if (validDocument && validValue) {
                    // The loading view is shown and the form hidden before the request starts.
                    fragment.depositLoading.visibility = View.VISIBLE
                    fragment.depositContent.visibility = View.GONE
                    // The deposit takes the amount, type and the raw message, not the digit-only
                    // or stripped text that was validated.
                    val deposit = Deposit(TransactionMethod.MANUAL).apply {
                        value = fragment.viewModel.selectedAmount
                        documentType = fragment.viewModel.documentType
                        document = fragment.viewModel.message
                    }
                    fragment.viewModel.loading.value = true
                    // The scope runs on AppDispatchers.background.
                    val viewModelScope = CoroutineScope(AppDispatchers.background)
                    // registerManualDepositCoroutine runs on the fragment's view model inside an
                    // IoCoroutine, and the remaining arguments are passed exactly as given here.
                    CoroutineBuilders.launch(
                        viewModelScope,
                        null,
                        IoCoroutine(
                            { fragment.viewModel.registerManualDepositCoroutine(deposit) },
                            null,
                        ),
                        3,
                    )
                }
            }
            5 -> {
                val fragment = target as ProviderWithdrawFragment
                (fragment.password.editText as TextInputEditText).setText("")
                fragment.withdrawButton.isEnabled = false
                fragment.requestWithdrawContent.visibility = View.GONE
                fragment.bonusPendingGroup.visibility = View.GONE
                fragment.withdrawValue.isEnabled = true
                val providerConfig = fragment.paymentProviderInfo.config
                val withdrawConfig = providerConfig?.withdraw
                // Account selection is re-enabled only when both provider and withdraw configs
                // exist and onlyCpf is not true; a null onlyCpf counts as not true.
                val showSelectedAccount =
                    providerConfig != null &&
                        withdrawConfig != null &&
                        withdrawConfig.onlyCpf != true
                if (showSelectedAccount) {
                    fragment.pixTypeSpinner.isEnabled = true
                    // The Pix key field becomes editable only when a type other than CPF is
                    // selected. With no selection, or with CPF selected, it keeps its current
                    // enabled state.
                    if (fragment.pixTypeSpinner.selectedItem != null &&
                        fragment.pixTypeSpinner.selectedItem != Pix.Type.CPF
                    ) {
                        fragment.pixKey.isEnabled = true
                    }
                }
                fragment.proceedGroup.visibility = View.VISIBLE
            }
            2 -> {
                val fragment = target as CouponFragment
                // Kind 2 clears both bettor fields and replaces the current and pending bets with
                // new Bet objects. Only then does bindCoupon redraw, so the coupon is drawn from
                // the emptied bets.
                fragment.hideKeyboard(v)
                fragment.bettor.text.clear()
                fragment.bettorPhone.text?.clear()
                val betsRepository = fragment.viewModel.betsRepository
                betsRepository.currentBet = Bet()
                betsRepository.pendingBet = Bet()
                fragment.bindCoupon()
            }
            9 -> {
                val fragment = target as DrawerHeaderView
                // Kind 9 disables the self-close button and makes it INVISIBLE, which keeps its
                // layout space, then reveals the self-close content. onHome is skipped when
                // listener is null.
                fragment.selfCloseButton.isEnabled = false
                fragment.selfCloseButton.visibility = View.INVISIBLE
                fragment.selfCloseContent.visibility = View.VISIBLE
                fragment.listener?.onHome()
            }

            // ---------- Auth / Profile ----------
            6 -> {
                val fragment = target as RecoverPasswordFragment
                // Kind 6 delegates to the fragment, passing the clicked view and true.
                fragment.onRequestCodeClicked(v, true)
            }
            7 -> {
                val fragment = target as ThirdStepFragment
                // iteration holds the gender result, iteration1 to iteration6 hold the six address
                // fields, and iteration7 holds the whole address. All start true, so any check
                // that is not required passes.
                var iteration = true
                var iteration1 = true
                var iteration2 = true
                var iteration3 = true
                var iteration4 = true
                var iteration5 = true
                var iteration6 = true
                var iteration7 = true

                val userLiveData = fragment.registerFragment.clientProfileViewModel.user.value
                // Gender is checked only when a user is loaded and gender is required, and the
                // error view is hidden again once a gender is set.
                if (userLiveData != null &&
                    fragment.registerFragment.clientProfileViewModel.genderRequired
                ) {
                    iteration = userLiveData.gender != null
                    val genderError = fragment.findCachedViewById(R.id.gender_error) as AppCompatTextView
                    if (iteration) {
                        genderError.visibility = View.GONE
                    } else {
                        fragment.showError(genderError, null)
                    }
                }

                if (userLiveData != null &&
                    fragment.registerFragment.clientProfileViewModel.addressRequired
                ) {
                    val userAddress: Address? = userLiveData.address
                    if (userAddress != null) {
                        // A non-empty address is checked field by field, with the zip code
                        // validated as a CEP. An empty address fails all six fields, so every
                        // field error is shown.
                        if (!userAddress.isEmpty()) {
                            iteration1 = ValidationUtils.isValidCep(
                                userAddress.zipcode,
                            )
                            // isBlank makes whitespace-only values fail, for example a street of "
                            // ".
                            iteration2 = !userAddress.street.isBlank()
                            iteration3 = !userAddress.number.isBlank()
                            iteration4 = !userAddress.neighborhood.isBlank()
                            iteration5 = !userAddress.city.isBlank()
                            iteration6 = !userAddress.state.isBlank()
                            iteration7 = iteration1
                                    && iteration2
                                    && iteration3
                                    && iteration4
                                    && iteration5
                                    && iteration6
                        } else {
                            iteration1 = false
                            iteration2 = false
                            iteration3 = false
                            iteration4 = false
                            iteration5 = false
                            iteration6 = false
                            iteration7 = false
                        }
                    } else {
                        iteration1 = true
                        iteration2 = true
                        iteration3 = true
                        iteration4 = true
                        iteration5 = true
                        iteration6 = true
                        iteration7 = true
                    }
                    // A missing address never passes, but no field error is shown for it
                    if (userAddress == null) {
                        iteration7 = false
                    }

                    // Each field flag either hides its error view or shows it through showError.
                    // The zip code error gets a specific message, and the other fields pass null.
                    if (iteration1) {
                        (fragment.findCachedViewById(R.id.cep_error) as AppCompatTextView).visibility = View.GONE
                    } else {
                        fragment.showError(
                            fragment.findCachedViewById(R.id.cep_error) as AppCompatTextView,
                            R.string.is_not_a_valid_zipcode,
                        )
                    }

                    if (iteration2) {
                        (fragment.findCachedViewById(R.id.street_error) as AppCompatTextView).visibility = View.GONE
                    } else {
                        fragment.showError(
                            fragment.findCachedViewById(R.id.street_error) as AppCompatTextView,
                            null,
                        )
                    }

                    val numberError = fragment.findCachedViewById(R.id.number_error) as AppCompatTextView
                    if (iteration3) {
                        numberError.visibility = View.GONE
                    } else {
                        fragment.showError(numberError, null)
                    }

                    if (iteration4) {
                        (fragment.findCachedViewById(R.id.neighborhood_error) as AppCompatTextView).visibility = View.GONE
                    } else {
                        fragment.showError(
                            fragment.findCachedViewById(R.id.neighborhood_error) as AppCompatTextView,
                            null,
                        )
                    }

                    val cityError = fragment.findCachedViewById(R.id.city_error) as AppCompatTextView
                    if (iteration5) {
                        cityError.visibility = View.GONE
                    } else {
                        fragment.showError(cityError, null)
                    }

                    if (iteration6) {
                        (fragment.findCachedViewById(R.id.state_error) as AppCompatTextView).visibility = View.GONE
                    } else {
                        fragment.showError(
                            fragment.findCachedViewById(R.id.state_error) as AppCompatTextView,
                            null,
                        )
                    }
                }

                // The page advances only when both gender and address pass. When no user is
                // loaded, every flag stays true and the page advances without checks.
                if (iteration && iteration7) {
                    fragment.registerFragment.goToNextPage()
                }
            }

            // ---------- Table / Bet list ----------
            8 -> {
                val viewHolder = target as TableTennisViewHolder
                // Kind 8 delegates navigation to the view holder with the clicked view.
                viewHolder.navigateToEventDetails(v)
            }

            // ---------- Limits ----------
            0 -> {
                val fragment = target as DepositLimitsFragment
                // Kind 0 opens the limit dialog, passing a WeeklyLimitWatcher built from the
                // fragment and the clicked view, together with 2.
                fragment.showLimitDialog(WeeklyLimitWatcher(fragment, v), 2)
            }
            else -> {
                val fragment = target as EventTableFragment
                // Every kind not matched above, including negative values, reaches this branch, so
                // the target must be an EventTableFragment.
                fragment.printSelectedChampionships()
            }
        }
    }
}
