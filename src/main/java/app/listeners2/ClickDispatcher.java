/*
 * Turns a View click into one of fourteen screen actions. The integer kind, fixed at construction,
 * picks the action, and target is the screen object that action runs on. onClick casts target to
 * the type its case expects without checking it, so a kind paired with the wrong target fails with
 * ClassCastException on the first click rather than at construction. The two final fields are the
 * only state, and one instance always runs the same branch.
 */
package app.listeners2;

import android.view.View;
import android.widget.CompoundButton;

import app.stake.AmountInputFragment;
import app.base.BaseDetailItemFragment;
import app.misadex.BetTypeSheet;
import app.flags.MainCoroutine;
import app.dialog.ChangeClientPasswordCoroutine;
import app.dialog.RecoverPasswordViewModel;
import app.drawer.NavDrawerBuilder;
import jalvatix.BetEventHolder;
import header.DrawerHeaderView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import app.market.viewholder.QuotationAdapter;
import app.model.quotation.Quotation;
import app.register.RegisterFifthStepFragment;
import app.register.RegisterFragment;
import albezo.rules.RuleFragment;
import albezo.rules.RuleViewModel;
import app.listeners.PausedPeriodFragment;
import ui.soccer.SoccerViewHolder;
import bonus.transfer.TransferCreditViewModel;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.DataObject;
import albezo.com.albezo.data.bet.BetType;
import albezo.com.albezo.data.bet.SelectedEvent;
import albezo.com.albezo.data.user.User;
import albezo.com.albezo.view.NewMainActivity;
import albezo.com.albezo.view.bonus.transfer.TransferCreditFragment;
import albezo.com.albezo.view.cards.create.CreateCardDetailFragment;
import albezo.com.albezo.view.coupon.result.BetResultFragment;
import albezo.com.albezo.view.deposit.new_flow.ProviderWithdrawFragment;
import albezo.com.albezo.view.recover_password.RecoverPasswordFragment;
import albezo.com.albezo.view.shared.custom.quotation.groups.players.PlayerQuotationsTeamsOddView;

import com.google.android.gms.internal.recaptcha.m1_2;

import net.cachapa.expandablelayout.ExpandableLayout;

/* Click listener shared by several screens; kind selects which screen's handler runs. */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 12 have their own case. Every other value, negatives included, runs the default
     * branch, which treats target as a BetTypeSheet.
     */
    public final int kind;
    /**
     * Its runtime type must match kind, because each case casts it unchecked. It is held for as
     * long as the listener is attached.
     */
    public final Object target;

    /**
     * Stores the pair as given. Nothing ties obj to kind here, so a wrong pairing only shows up
     * when a click arrives.
     */
    public ClickDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        // Stays null unless case 5 finds a selected event with a quotation, so that delegate call
        // can receive a null quotation.
        Quotation quotation = null;
        switch (kind) {
            case 0:
                NewMainActivity activity = (NewMainActivity) target;
                Integer[] dorneRelNavIds = NewMainActivity.dorneRelNavIds;
                // Every case opens with this guard, which throws if target is null before any
                // screen method is called.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.clearCoupon();
                return;
            case 1:
                PausedPeriodFragment pausedPeriodFragment = (PausedPeriodFragment) target;
                PausedPeriodFragment.Companion pausedCompanion = PausedPeriodFragment.Companion;
                Intrinsics.checkNotNullParameter(pausedPeriodFragment, "this$0");
                pausedPeriodFragment.submitPasswordConfirmation();
                return;
            case 2:
                TransferCreditFragment transferFragment = (TransferCreditFragment) target;
                Intrinsics.checkNotNullParameter(transferFragment, "this$0");
                // The view model must be set before the click. Its current withdraw value is
                // handed to the amount sheet, which is shown in the parent fragment manager under
                // the WITHDRAW_VALUE_BOTTOM_SHEET tag.
                TransferCreditViewModel transferCreditViewModel = transferFragment.viewModel;
                if (transferCreditViewModel != null) {
                    new AmountInputFragment(transferFragment, transferCreditViewModel.getWithdraw().getValue()).show(transferFragment.getParentFragmentManager(), "WITHDRAW_VALUE_BOTTOM_SHEET");
                    return;
                } else {
                    // An unset viewModel is reported as an uninitialized-property error rather
                    // than a plain null dereference. The following throw null is never reached,
                    // because this call always throws.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 3:
                // The target is cast to CreateCardDetailFragment but held as
                // BaseDetailItemFragment, so shareItem is reached through the base type.
                BaseDetailItemFragment cardDetailFragment = (CreateCardDetailFragment) target;
                Intrinsics.checkNotNullParameter(cardDetailFragment, "this$0");
                cardDetailFragment.shareItem();
                return;
            case 4:
                BetResultFragment betResultFragment = (BetResultFragment) target;
                Intrinsics.checkNotNullParameter(betResultFragment, "this$0");
                betResultFragment.onShareRequested();
                return;
            case 5:
                BetEventHolder betEventHolder = (BetEventHolder) target;
                int holderDefault = BetEventHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(betEventHolder, "this$0");
                // Each link of the chain is checked: selected event, its event, then the event id.
                // If any one is missing, the click does nothing, so the delegate only ever
                // receives a non-null id.
                SelectedEvent selectedEvent = betEventHolder.getSelectedEvent();
                if (selectedEvent != null) {
                    DataObject event = selectedEvent.getEvent();
                    if (event != null) {
                        String id = event.getId();
                        if (id != null) {
                            // The selected event is read a second time for its quotation. If it is
                            // null on this read, the id is still sent, with a null quotation.
                            SelectedEvent currentEvent = betEventHolder.getSelectedEvent();
                            if (currentEvent != null) {
                                quotation = currentEvent.getQuotation();
                            }
                            betEventHolder.getDelegate().onEventAction(id, quotation);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 6:
                ProviderWithdrawFragment providerFragment = (ProviderWithdrawFragment) target;
                Intrinsics.checkNotNullParameter(providerFragment, "this$0");
                // Moves up one destination in the navigation graph that owns this fragment.
                app.measurement.work.CoroutineBuilders.findNavController(providerFragment).navigateUp();
                return;
            case 7:
                RecoverPasswordFragment recoverFragment = (RecoverPasswordFragment) target;
                Intrinsics.checkNotNullParameter(recoverFragment, "this$0");
                // The clicked view is needed to hide the keyboard, so a null view throws here.
                Intrinsics.checkNotNullExpressionValue(view, "it");
                recoverFragment.hideKeyboard(view);
                // The form is hidden and loading shown before the request starts. Both views must
                // already be bound, or the click throws before anything is sent.
                View viewForm = recoverFragment.viewForm;
                if (viewForm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewForm");
                    throw null;
                }
                viewForm.setVisibility(View.GONE);
                View recoverLoading = recoverFragment.loadingView;
                if (recoverLoading == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loading");
                    throw null;
                }
                recoverLoading.setVisibility(View.VISIBLE);
                RecoverPasswordViewModel recoverPasswordViewModel = recoverFragment.viewModel;
                if (recoverPasswordViewModel != null) {
                    // Starts the password request on a fresh main-dispatcher CoroutineScope, which
                    // is not tied to the fragment, with ChangeClientPasswordCoroutine wrapped in
                    // MainCoroutine.
                    app.measurement.work.CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null, new MainCoroutine(new ChangeClientPasswordCoroutine(recoverPasswordViewModel, null), null), 3);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 8:
                RegisterFifthStepFragment fifthStepFragment = (RegisterFifthStepFragment) target;
                int defaultFlag = RegisterFifthStepFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fifthStepFragment, "this$0");
                // The registration host fragment holds the shared profile view model, and it must
                // be set before this step's button is clicked.
                RegisterFragment registerFragment = fifthStepFragment.registerFragment;
                if (registerFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("registerFragment");
                    throw null;
                }
                // The notification choice is copied onto the in-progress user before validation,
                // so it is kept even when validation then fails. With no user value yet, the
                // choice is dropped.
                User user = registerFragment.getClientProfileViewModel().getUser().getValue();
                if (user != null) {
                    CompoundButton notificationCheckbox = fifthStepFragment.notificationCheckbox;
                    if (notificationCheckbox == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("notificationCheckbox");
                        throw null;
                    }
                    user.setAcceptNotifications(notificationCheckbox.isChecked());
                }
                // Only a valid form goes on. m1_2.d is called with the fragment first, then
                // attemptRegister. An invalid form leaves the screen as it is.
                if (fifthStepFragment.validateForm()) {
                    m1_2.d(fifthStepFragment);
                    fifthStepFragment.attemptRegister();
                    return;
                }
                return;
            case 9:
                SoccerViewHolder soccerViewHolder = (SoccerViewHolder) target;
                int zeroIndex = SoccerViewHolder.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(soccerViewHolder, "this$0");
                // Passes the holder's itemView, not the clicked view, so details open for the
                // whole row whichever view fired.
                soccerViewHolder.openEventDetails(soccerViewHolder.itemView);
                return;
            case 10:
                RuleFragment ruleFragment = (RuleFragment) target;
                RuleFragment.Companion ruleCompanion = RuleFragment.Companion;
                Intrinsics.checkNotNullParameter(ruleFragment, "this$0");
                // Hides the error panel and shows loading before asking the view model for the
                // rule again. errorView, loading and viewModel must all be bound, or the click
                // throws partway through.
                View ruleErrorView = ruleFragment.errorView;
                if (ruleErrorView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorView");
                    throw null;
                }
                ruleErrorView.setVisibility(View.GONE);
                View ruleLoading = ruleFragment.loading;
                if (ruleLoading == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loading");
                    throw null;
                }
                ruleLoading.setVisibility(View.VISIBLE);
                RuleViewModel ruleViewModel = ruleFragment.viewModel;
                if (ruleViewModel != null) {
                    ruleViewModel.getRule();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 11:
                DrawerHeaderView drawerHeaderView = (DrawerHeaderView) target;
                int drawerIndex = DrawerHeaderView.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(drawerHeaderView, "this$0");
                // The listener is optional. With none set, a settings click is ignored.
                NavDrawerBuilder.DrawerListener drawerListener = drawerHeaderView.listener;
                if (drawerListener != null) {
                    drawerListener.onSettings();
                    return;
                }
                return;
            case 12:
                PlayerQuotationsTeamsOddView oddView = (PlayerQuotationsTeamsOddView) target;
                int oddViewIndex = PlayerQuotationsTeamsOddView.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(oddView, "this$0");
                // isExpanded is read after toggle, so the branch follows the state just requested.
                // A collapsed section becomes expanded, calls onShow and sets the up arrow.
                // Otherwise it collapses, calls onHide and sets the down arrow. The arrow changes
                // even when no expandListener is set.
                ExpandableLayout expandableLayout = oddView.getExpandableLayout();
                expandableLayout.toggle();
                if (expandableLayout.isExpanded()) {
                    QuotationAdapter.QuotationListener quotationListener = oddView.expandListener;
                    if (quotationListener != null) {
                        quotationListener.onShow();
                    }
                    oddView.getArrowIcon().setImageResource(R.drawable.ic_keyboard_arrow_up);
                    return;
                }
                QuotationAdapter.QuotationListener collapseListener = oddView.expandListener;
                if (collapseListener != null) {
                    collapseListener.onHide();
                }
                oddView.getArrowIcon().setImageResource(R.drawable.ic_keyboard_arrow_down);
                return;
            default:
                // Handles every kind not listed above. FAST_BET is reported to the sheet's
                // listener before dismiss, so the listener runs while the sheet is still showing.
                BetTypeSheet betTypeSheet = (BetTypeSheet) target;
                int defaultCode = BetTypeSheet.defaultCode;
                Intrinsics.checkNotNullParameter(betTypeSheet, "this$0");
                betTypeSheet.getListener().onBetTypeSelected(BetType.FAST_BET);
                betTypeSheet.dismiss();
                return;
        }
    }
}
