/*
 * Dispatches one View.OnClickListener implementation to one of several screen actions, chosen by
 * the integer fixed at construction. Every branch casts target to the type it expects, so pairing
 * a kind with a target of another type fails with ClassCastException only when the click happens.
 * Kinds 0 to 10 have their own branches, and any other value falls through to the profile branch.
 * Branches keep no state of their own; each acts only on the target's views, view models,
 * navigation or activity.
 */
package app.listeners2

import kotlinx.coroutines.CoroutineScope
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.flags.IoCoroutine
import app.listeners.TwoFactorAuthFragment
import app.measurement.work.CoroutineBuilders
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.promotions.Promotion
import albezo.com.albezo.view.BaseMainActivity
import albezo.com.albezo.view.NewMainActivity
import albezo.com.albezo.view.bets.detail.CouponDetailFragment
import albezo.com.albezo.view.bonus.detail.CasinoBonusDetailFragment
import albezo.com.albezo.view.client_profile.ClientProfileActivity
import albezo.com.albezo.view.deposit.new_flow.ProviderDepositFragment
import albezo.com.albezo.view.login.LoginActivity
import albezo.com.albezo.view.login.LoginFragment
import albezo.com.albezo.view.online_credit.create.detail.CreatedQuareRioDetailFragment
import albezo.com.albezo.view.online_credit.detail.QuareRioDetailFragment
import albezo.com.albezo.view.recover_password.RecoverPasswordFragment
import com.google.android.gms.internal.recaptcha.m1_2
import androidx.core.content.ContextCompat
import coroutines.AppDispatchers
import viewholder.volley.VolleyViewHolder

/**
 * Shared click listener; [kind] selects which screen action runs on [target].
 */
class ClickHandler(
    val kind: Int,
    val target: Any,
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (kind) {
            0 -> (target as AlertDialog).dismiss()
            1 -> {
                val handler = target as NewMainActivity
                // The view is force-unwrapped here and in kinds 6 and 9, so these branches need a
                // non-null clicked view.
                handler.hideKeyboard(v!!)
                handler.clearCoupon()
            }
            2 -> {
                m1_2.d(target as TwoFactorAuthFragment)
                // The cast on the previous line smart-casts the val target, so its fragment
                // members can be used here without another cast.
                val qrCode = target.viewModel.qrCodeText
                // Only a non-empty QR text is copied and confirmed; null or "" leaves the
                // clipboard untouched and shows no toast.
                if (qrCode != null && !TextUtils.isEmpty(qrCode)) {
                    Toast.makeText(
                        target.requireContext(),
                        R.string.copied_to_transfer_area,
                        Toast.LENGTH_LONG,
                    ).show()
                    val clipboard = target.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("QR_CODE_COPY", qrCode)
                    clipboard.setPrimaryClip(clip)
                }
            }
            3 -> {
                val f = target as CouponDetailFragment
                // When betData has no value, the safe call yields null and Kotlin's nullable
                // toString turns it into the text "null", which is what gets passed on.
                val betId = f.viewModel.betData.value?.id.toString()
                val nav = CoroutineBuilders.findNavController(f)
                val args =
                    Bundle().apply {
                        putString("betIdentifier", betId)
                        putString("eventIdentifier", "")
                        putBoolean("isCashout", false)
                    }
                nav.navigate(R.id.coupon_detail_cancel_action, args, null)
            }
            4 -> {
                val f = target as CasinoBonusDetailFragment
                f.bonus?.let { bonus ->
                    bonus.id?.let { bonusId ->
                        f.loadingView.visibility = View.VISIBLE
                        f.bonusContentLayout.visibility = View.GONE
                        f.viewModel.transferLoading.value = true
                        // The suspend lambda captures bonusId, so the transfer uses the id read on
                        // this click even if the bonus changes later.
                        val coroutine2: suspend () -> Unit = { f.viewModel.transferCasinoBonus(bonusId) }
                        CoroutineBuilders.launch(
                            CoroutineScope(AppDispatchers.background),
                            null, IoCoroutine(coroutine2, null), 3,
                        )
                    }
                }
            }
            5 -> {
                val f = target as ProviderDepositFragment
                f.doNotUseBonification.setBackground(
                    ContextCompat.getDrawable(f.requireContext(), R.drawable.rounded_corners_stroked_bg_secondary),
                )
                val list = f.promotionAdapter.currentList
                // Unchecks every selected promotion and notifies only the rows that actually
                // changed, instead of redrawing the whole list.
                for (i in 0 until list.size) {
                    val obj = list[i] as Promotion
                    if (obj.isChecked) {
                        obj.isChecked = false
                        f.promotionAdapter.notifyItemChanged(i)
                    }
                }
                // Clearing promotionType together with the checkboxes keeps the view model in line
                // with the list, which now shows no promotion chosen.
                f.viewModel.promotionType = null
            }
            6 -> {
                val f = target as LoginFragment
                f.hideKeyboard(v!!)

                // The username and password checks run one after the other without returning
                // early, so both error hints can appear from a single click.
                if (f.username.text.isNullOrEmpty()) {
                    f.hintErrorUsername.visibility = View.VISIBLE
                    f.hintErrorUsername.text = f.getString(R.string.empty_field)
                } else {
                    // throws if loginViewModel is not initialized yet
                    f.loginViewModel
                    val email = f.username.text
                    // A username needs at least 3 characters: "ab" has length 2 and shows the
                    // invalid hint, while "abc" passes.
                    if (email.length <= 2) {
                        f.hintErrorUsername.text = f.getString(R.string.invalid_username)
                        f.hintErrorUsername.visibility = View.VISIBLE
                    }
                }
                if (f.password.editText?.text.isNullOrEmpty()) {
                    f.hintErrorPassword.text = f.getString(R.string.empty_field)
                    f.hintErrorPassword.visibility = View.VISIBLE
                } else {
                    // throws if loginViewModel is not initialized yet
                    f.loginViewModel
                    val email = f.password.editText?.text!!
                    // A password needs at least 4 characters: "abc" with length 3 is rejected,
                    // while "abcd" passes.
                    if (email.length <= 3) {
                        f.hintErrorPassword.text = f.getString(R.string.invalid_password)
                        f.hintErrorPassword.visibility = View.VISIBLE
                    }
                }
                // throws if loginViewModel is not initialized yet
                f.loginViewModel
                // The length rules are tested again here because the checks above only set hints;
                // login runs only when the username is longer than 2 and the password longer than
                // 3.
                if (f.password.editText?.text!!.length > 3 && f.username.text.length > 2) {
                    f.attemptLogin(null)
                }
            }
            7 -> {
                val f = target as CreatedQuareRioDetailFragment
                f.requireActivity().onBackPressed()
            }
            8 -> {
                val f = target as QuareRioDetailFragment
                f.cancelConfirmationLayout.visibility = View.GONE
            }
            9 -> {
                val f = target as RecoverPasswordFragment
                f.hideKeyboard(v!!)
                // Finishing after starting LoginActivity takes the recover-password screen off the
                // back stack, so Back does not return to it.
                f.startActivity(Intent(f.requireActivity(), LoginActivity::class.java))
                f.requireActivity().finish()
            }
            10 -> {
                val vh = target as VolleyViewHolder
                vh.navigateToEvent(vh.itemView)
            }
            else -> {
                // Every kind outside 0 to 10 lands here, so the target must be a BaseMainActivity.
                // The back press runs first and ClientProfileActivity is then started from that
                // same context.
                val ctx = target as Context
                (ctx as BaseMainActivity).onBackPressed()
                ClientProfileActivity.start(ctx)
            }
        }
    }
}
