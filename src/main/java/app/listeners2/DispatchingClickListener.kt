/*
 * Routes one View click to one of fifteen behaviours, chosen by the integer kind given at
 * construction, and casts target to the screen or view that branch expects. Some branches only
 * show or hide views, open a dialog or navigate. Others validate input, set a loading flag on the
 * target's view model, and then launch work on AppDispatchers.io through CoroutineBuilders.launch
 * wrapped in IoCoroutine. The listener holds no state of its own; shared state such as
 * NewMainActivity.active lives on the target. kind and target must match, or the cast fails with
 * ClassCastException at click time, and any kind outside 0 to 13 is handled as a
 * DateRangeFilterSheet.
 */
package app.listeners2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.CoroutineScope
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.view.NewMainActivity
import albezo.com.albezo.view.bets.detail.CouponDetailCancelFragment
import albezo.com.albezo.view.bonus.detail.CasinoBonusDetailFragment
import albezo.com.albezo.view.cards.create.CreateCardFragment
import albezo.com.albezo.view.online_credit.create.detail.CreatedQuareRioDetailFragment
import albezo.com.albezo.view.online_credit.detail.QuareRioDetailFragment
import albezo.com.albezo.view.recover_password.RecoverPasswordFragment
import albezo.com.albezo.view.register_bet.list_events.ListEventsFragment
import albezo.com.albezo.view.shared.custom.deposit.DepositView
import albezo.com.albezo.view.shared.custom.quotation.groups.players.PlayersMultipleQuotationsOddView
import com.google.android.gms.internal.recaptcha.m1_2
import app.listeners.findCachedView
import app.listeners.DepositLimitsFragment
import app.listeners.TwoFactorAuthFragment
import app.listeners.Activate2FaCodeCoroutine
import app.listeners.UpdateUserSelfManagementCoroutine
import app.misadex.DateRangeFilterSheet
import app.stake.AmountInputFragment
import app.bets.detail.CancelEventCoroutine
import app.flags.IoCoroutine
import app.futsal.FutsalViewHolder
import app.base.Formats
import strings.StringUtils
import clientprofile.ClientProfileActivity2
import app.measurement.work.CoroutineBuilders
import coroutines.AppDispatchers

/**
 * kind picks the branch in onClick and target is the object that branch casts and acts on. Both
 * are fixed for the listener's lifetime, so one instance serves one button's behaviour.
 */
class DispatchingClickListener(val kind: Int, val target: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each branch casts target once on entry, so a wrong target type only shows up when the
        // button is tapped, not when the listener is built.
        when (kind) {
            0 -> {
                val activity = target as NewMainActivity
                // active works as a tap guard. It is cleared before the sheet opens and set back
                // 500 ms later on the main looper, so a second tap inside that window is ignored
                // instead of stacking another BET_OPTION_MENU sheet.
                if (activity.active) {
                    activity.active = false
                    // currentBet may hold null; it is passed unchanged to AmountInputFragment as
                    // the starting amount.
                    val value = activity.viewModel.betsRepository.currentBet.value
                    AmountInputFragment(activity, value).show(activity.navHostFragment.parentFragmentManager, "BET_OPTION_MENU")
                    android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({ activity.active = true }, 500)
                }
            }
            1 -> {
                val fragment = target as DepositLimitsFragment
                m1_2.d(fragment)
                val viewModel = fragment.viewModel
                val user = viewModel.userRepository.getUser()
                // The edited self-management value is copied onto the cached user before the
                // update, so the coroutine sends the user with the new limits. With no user,
                // nothing is sent and loading stays off.
                if (user != null) {
                    user.selfManagement = viewModel.selfManagementLiveData.value
                }
                if (user != null) {
                    // loading is set on the main thread before the launch, so progress shows
                    // before any io work starts.
                    viewModel.loadingLiveData.value = true
                    CoroutineBuilders.launch(
                        CoroutineScope(AppDispatchers.io),
                        null,
                        IoCoroutine(UpdateUserSelfManagementCoroutine(viewModel, user, null), null),
                        3
                    )
                }
            }

            2 -> {
                val fragment = target as TwoFactorAuthFragment
                m1_2.d(fragment)

                // Oculta os erros
                fragment.errorInputConfirmPassword.visibility = View.GONE
                // Both errors are hidden first so that a valid retry clears old errors; the else
                // branch shows only the ones that still apply.
                fragment.errorInputSecurityCode.visibility = View.GONE

                // Verifica se a senha e o código de segurança estão preenchidos
                val passwordText = fragment.inputFirstStep.editText?.text
                val codeText = fragment.securityCode.text
                // Both texts must be non-null and not blank to submit. For example, password "abc"
                // with code "  " fails here and falls to the error branch.
                if (passwordText != null && !StringUtils.isBlank(passwordText) &&
                    codeText != null && !StringUtils.isBlank(codeText)
                ) {
                    // Se ambos os campos estão preenchidos, envia a senha e o código
                    val twoFAViewModel = fragment.viewModel
                    // Reached only when the password text is non-null, so toString yields the
                    // typed password rather than the text "null".
                    val toString =
                        fragment.inputFirstStep.editText?.text.toString()
                    val typedCode =
                        fragment.securityCode.text.toString()
                    twoFAViewModel.loadingLiveData.value = true
                    CoroutineBuilders.launch(
                        CoroutineScope(
                            AppDispatchers.io
                        ), null, IoCoroutine(
                            Activate2FaCodeCoroutine(
                                twoFAViewModel,
                                toString,
                                typedCode,
                                null
                            ), null
                        ), 3
                    )
                } else {
                    // Blankness is worked out again per field so that each error can be shown on
                    // its own.
                    val password = fragment.inputFirstStep.editText?.text
                    val passwordBlank = password == null || StringUtils.isBlank(password)
                    val code = fragment.securityCode.text
                    val codeBlank = code == null || StringUtils.isBlank(code)

                    // Three outcomes: both blank shows both errors, a blank code alone shows only
                    // the code error, and otherwise the password must be the blank one.
                    if (passwordBlank && codeBlank) {
                        // Se ambos estão em branco, mostra erros para ambos os campos
                        fragment.errorInputConfirmPassword.visibility = View.VISIBLE
                        fragment.errorInputSecurityCode.visibility = View.VISIBLE

                    } else if (codeBlank) {
                        // Se o código de segurança está em branco, mostra erro no código de segurança
                        fragment.errorInputSecurityCode.visibility = View.VISIBLE

                    } else {
                        // Reached only when the code is filled, so this check singles out a blank
                        // password.
                        val passwordAgain = fragment.inputFirstStep.editText?.text
                        if (passwordAgain == null || StringUtils.isBlank(passwordAgain)) {
                            // Se a senha está em branco, mostra erro na senha
                            fragment.errorInputConfirmPassword.visibility = View.VISIBLE
                        }
                    }
                }
            }
            3 -> {
                val fragment = target as CouponDetailCancelFragment
                val viewModel = fragment.viewModel
                // There are three cancel paths. A pending cancel resends the bet with flag true,
                // and an empty eventIdentifier cancels the bet with flag false. Otherwise one
                // event is cancelled through CancelEventCoroutine, which needs both the loaded
                // bet's id and the event id.
                if (viewModel.cancelPending) {
                    viewModel.cancelBet(fragment.getArgs().betIdentifier, true)
                } else if (StringUtils.isEqual(fragment.getArgs().eventIdentifier, "", false)) {
                    val viewModel2 = fragment.viewModel
                    viewModel2.cancelBet(fragment.getArgs().betIdentifier, false)
                } else {
                    val viewModel2 = fragment.viewModel
                    // If betData holds no bet yet, or its id is null, nothing happens and loading
                    // is never set.
                    val bet = viewModel2.betData.value as Bet?
                    val id = bet?.id
                    if (id != null) {
                        val eventId = fragment.getArgs().eventIdentifier
                        if (eventId != null) {
                            val cancelViewModel = fragment.viewModel
                            // loading is raised only once both ids are known, just before the io
                            // launch.
                            cancelViewModel.loading.value = true
                            CoroutineBuilders.launch(
                                CoroutineScope(AppDispatchers.io),
                                null,
                                IoCoroutine({ CancelEventCoroutine(cancelViewModel, id, eventId)() }, null),
                                3
                            )
                        }
                    }
                }
            }

            4 -> {
                val fragment = target as CasinoBonusDetailFragment
                // The view model's current amount seeds the amount dialog, which is shown under
                // the tag CasinoBonusDetailFragment.
                val deposit = fragment.viewModel.amount
                AmountInputFragment(fragment, deposit).show(fragment.parentFragmentManager, "CasinoBonusDetailFragment")
            }

            5 -> {
                val fragment = target as CreateCardFragment
                val context = fragment.context
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE. The keyboard is
                // hidden using the clicked view's window token; a detached fragment with a null
                // context skips this step.
                val systemService = if (context != null) context.getSystemService("input_method") else null
                val manager = systemService as? InputMethodManager
                manager?.hideSoftInputFromWindow(view.windowToken, 0)

                // Valida o apostador, o valor e o PIN antes de criar o cartão
                var valid: Boolean
                // The bettor name must be 3 to 29 characters. "ab" shows the min error and 30
                // characters show the max error. Only the 3..29 branch sets valid to true, so
                // valid is always assigned before the later checks can clear it.
                val editText = (fragment.findCachedView(R.id.bettor_input) as AppCompatEditText).text
                if (editText == null || editText.length == 0) {
                    (fragment.findCachedView(R.id.error_bettor) as AppCompatTextView).visibility = View.VISIBLE
                    (fragment.findCachedView(R.id.error_bettor) as AppCompatTextView).setText(fragment.getString(R.string.empty_field))
                    valid = false
                } else if ((fragment.findCachedView(R.id.bettor_input) as AppCompatEditText).text.toString().length < 3) {
                    (fragment.findCachedView(R.id.error_bettor) as AppCompatTextView).visibility = View.VISIBLE
                    (fragment.findCachedView(R.id.error_bettor) as AppCompatTextView).setText(fragment.getString(R.string.min_bettor_error, 3))
                    valid = false
                } else if ((fragment.findCachedView(R.id.bettor_input) as AppCompatEditText).text.toString().length < 30) {
                    (fragment.findCachedView(R.id.error_bettor) as AppCompatTextView).visibility = View.GONE
                    valid = true
                } else {
                    (fragment.findCachedView(R.id.error_bettor) as AppCompatTextView).visibility = View.VISIBLE
                    (fragment.findCachedView(R.id.error_bettor) as AppCompatTextView).setText(fragment.getString(R.string.max_bettor_error, 30))
                    valid = false
                }
                // The card limits come from the company zone and default to 1.0 and 1000.0 when
                // the zone or card is null. For example, a value of 0.5 with no card shows the min
                // error with 1.0 formatted as currency.
                val card = fragment.viewModel.companyRepository.companyStorage.zone?.card
                if (fragment.value < (card?.minValue ?: 1.0f)) {
                    (fragment.findCachedView(R.id.error_value) as AppCompatTextView).visibility = View.VISIBLE
                    val minCard = fragment.viewModel.companyRepository.companyStorage.zone?.card
                    (fragment.findCachedView(R.id.error_value) as AppCompatTextView).setText(fragment.getString(R.string.invalid_card_min_value, Formats.FormatUtils.formatCurrency(minCard?.minValue ?: 1.0f)))
                    valid = false
                } else {
                    val maxCard = fragment.viewModel.companyRepository.companyStorage.zone?.card
                    // The max check runs only when the min check passes, so the two value errors
                    // never show together.
                    if (fragment.value > (maxCard?.maxValue ?: 1000.0f)) {
                        (fragment.findCachedView(R.id.error_value) as AppCompatTextView).visibility = View.VISIBLE
                        val errorCard = fragment.viewModel.companyRepository.companyStorage.zone?.card
                        (fragment.findCachedView(R.id.error_value) as AppCompatTextView).setText(fragment.getString(R.string.invalid_card_max_value, Formats.FormatUtils.formatCurrency(errorCard?.maxValue ?: 1000.0f)))
                        valid = false
                    } else {
                        (fragment.findCachedView(R.id.error_value) as AppCompatTextView).visibility = View.GONE
                    }
                }
                // The PIN must be exactly 6 characters. "12345" or "1234567" shows pin_size_error
                // with 6; an empty field shows empty_field instead.
                val editText2 = (fragment.findCachedView(R.id.pin_input) as AppCompatEditText).text
                if (editText2 == null || editText2.length == 0) {
                    (fragment.findCachedView(R.id.error_pin) as AppCompatTextView).visibility = View.VISIBLE
                    (fragment.findCachedView(R.id.error_pin) as AppCompatTextView).setText(fragment.getString(R.string.empty_field))
                    valid = false
                } else if ((fragment.findCachedView(R.id.pin_input) as AppCompatEditText).text.toString().length == 6) {
                    (fragment.findCachedView(R.id.error_pin) as AppCompatTextView).visibility = View.GONE
                } else {
                    (fragment.findCachedView(R.id.error_pin) as AppCompatTextView).visibility = View.VISIBLE
                    (fragment.findCachedView(R.id.error_pin) as AppCompatTextView).setText(fragment.getString(R.string.pin_size_error, 6))
                    valid = false
                }
                // submit becomes true only when the re-entered PIN matches and valid is still
                // true. A missing or mismatched repeat does not touch valid but leaves submit
                // false. Every field is checked on each tap, so all failing fields show their
                // errors at once.
                var submit = false
                // The match compares the full texts of both PIN fields, so the repeat is checked
                // even when the first PIN has the wrong length.
                val reenterEditText = (fragment.findCachedView(R.id.reenter_pin_input) as AppCompatEditText).text
                if (reenterEditText == null || reenterEditText.length == 0) {
                    (fragment.findCachedView(R.id.error_reenter_pin) as AppCompatTextView).visibility = View.VISIBLE
                    (fragment.findCachedView(R.id.error_reenter_pin) as AppCompatTextView).setText(fragment.getString(R.string.empty_field))
                } else if ((fragment.findCachedView(R.id.reenter_pin_input) as AppCompatEditText).text.toString() != (fragment.findCachedView(R.id.pin_input) as AppCompatEditText).text.toString()) {
                    (fragment.findCachedView(R.id.error_reenter_pin) as AppCompatTextView).visibility = View.VISIBLE
                    (fragment.findCachedView(R.id.error_reenter_pin) as AppCompatTextView).setText(fragment.getString(R.string.pin_dont_correspond))
                } else {
                    (fragment.findCachedView(R.id.error_reenter_pin) as AppCompatTextView).visibility = View.GONE
                    submit = valid
                }
                if (submit) {
                    val viewModel = fragment.viewModel
                    // The inputs are read again at submit time, so create receives exactly what
                    // passed validation, with value taken from fragment.value.
                    val bettor = (fragment.findCachedView(R.id.bettor_input) as AppCompatEditText).text.toString()
                    val value = fragment.value
                    val pin = (fragment.findCachedView(R.id.pin_input) as AppCompatEditText).text.toString()
                    // loading is set before launching create on the io dispatcher, mirroring the
                    // other submit branches.
                    viewModel.loading.value = true
                    CoroutineBuilders.launch(
                        CoroutineScope(AppDispatchers.io),
                        null,
                        IoCoroutine({ viewModel.create(bettor, value, pin) }, null),
                        3
                    )
                }
            }

            6 -> {
                val holder = target as ClientProfileActivity2
                holder.closeProfile()
            }
            7 -> {
                val frag = target as CreatedQuareRioDetailFragment
                val navController = CoroutineBuilders.findNavController(frag)
                // An empty Bundle and null NavOptions navigate with no arguments and the action's
                // default options.
                val navArgs = Bundle()
                navController.navigate(R.id.create_new_online_credit_action, navArgs, null as? androidx.navigation.NavOptions)
            }
            8 -> {
                val frag = target as QuareRioDetailFragment
                val cancValue = frag.cancelConfirmationLayout
                // Only the confirmation layout is revealed here; no cancel request is sent by this
                // branch.
                cancValue.visibility = View.VISIBLE

            }
            9 -> {
                val recoverPasswordFragment = target as RecoverPasswordFragment
                // The screen is set back to the request-code step: email editing is re-enabled,
                // the request layout is shown, the no-code button is hidden, and
                // setInputsEnabled(false) is called last.
                recoverPasswordFragment.emailEditText.setEnabled(true)
                val reqCodeLayout = recoverPasswordFragment.requestCodeLayout
                reqCodeLayout.visibility = View.VISIBLE
                val iDontHaveCodeLay = recoverPasswordFragment.iDontHaveCodeBtn
                iDontHaveCodeLay.visibility = View.GONE
                recoverPasswordFragment.setInputsEnabled(false)
            }
            10 -> {
                val targetModule = target as ListEventsFragment
                targetModule.openPrintDialog()
            }
            11 -> {
                val viewHolder = target as FutsalViewHolder
                // The holder passes its own itemView as the view for the event details.
                viewHolder.openEventDetails(viewHolder.itemView)

            }
            12 -> {
                val depositView = target as DepositView
                val deposit = depositView.deposit
                val info = deposit?.info
                // A null deposit, null info or empty qr_code does nothing at all, with no toast
                // and no clipboard change.
                if (info != null) {
                    val qrCode = info.qr_code
                    if (qrCode != null && !TextUtils.isEmpty(qrCode)) {
                        // The toast is shown before the clip is written, so it appears even if
                        // setting the clipboard fails afterwards.
                        Toast.makeText(
                            depositView.context,
                            R.string.copied_to_transfer_area,
                            Toast.LENGTH_LONG
                        ).show()
                        val clipboard = depositView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                        // "PIX_COPY" is only the clip label; the copied text is the qr_code value
                        // itself.
                        val clip = ClipData.newPlainText("PIX_COPY", qrCode)
                        clipboard.setPrimaryClip(clip)
                    }
                }
            }
            13 -> {
                val playersMultipleQuotationsOddView = target as PlayersMultipleQuotationsOddView
                val expandableLayout = playersMultipleQuotationsOddView.expandableLayout
                // The arrow is chosen from isExpanded, read right after toggle, so the up arrow
                // marks the expanded state.
                expandableLayout.toggle()
                if (expandableLayout.isExpanded) {
                    playersMultipleQuotationsOddView.arrowIcon.setImageResource(R.drawable.ic_keyboard_arrow_up)
                } else {
                    playersMultipleQuotationsOddView.arrowIcon.setImageResource(R.drawable.ic_keyboard_arrow_down)
                }
            }
            else -> {
                // Catch-all branch: every kind not matched above, negative values included,
                // expects a DateRangeFilterSheet and confirms it.
                val dateRangeFilterSheet = target as DateRangeFilterSheet
                dateRangeFilterSheet.onConfirm()
            }
        }
    }
}
