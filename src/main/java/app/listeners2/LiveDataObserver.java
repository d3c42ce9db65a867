/*
 * Routes LiveData emissions for many screens through one Observer. Kind picks one of seventeen
 * branches, cases 0 to 15 plus a default that takes every other kind, and target is cast to that
 * branch's fragment or activity. Each branch casts the emitted value to the type it expects, such
 * as Boolean, RequestError, WithdrawAvailability, Collection, PaperSize or Event. It then either
 * updates views directly or hands the value to a coroutine launched in a new main-dispatcher
 * scope. Branches that read still-unset target fields throw UninitializedPropertyAccessException,
 * so values should only arrive once the screen's views and view model exist.
 */
package app.listeners2;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.event.Event;
import albezo.com.albezo.data.printer.PaperSize;
import albezo.com.albezo.data.withdraw.WithdrawAvailability;
import albezo.com.albezo.http.RequestError;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.bets.detail.CouponDetailCancelFragment;
import albezo.com.albezo.view.bets.list.ListCouponsFragment;
import albezo.com.albezo.view.bonus.detail.CasinoBonusDetailFragment;
import albezo.com.albezo.view.bonus.transfer.TransferCreditFragment;
import albezo.com.albezo.view.cards.create.CreateCardFragment;
import albezo.com.albezo.view.cards.list.ListCardsFragment;
import albezo.com.albezo.view.counting.CountingFragment;
import albezo.com.albezo.view.deposit.create.NewDepositFragment;
import albezo.com.albezo.view.deposit.new_flow.ProviderDepositFragment;
import albezo.com.albezo.view.main.home.HomeFragment;
import albezo.com.albezo.view.online_credit.create.detail.CreatedQuareRioDetailFragment;
import albezo.com.albezo.view.online_credit.detail.QuareRioDetailFragment;
import albezo.com.albezo.view.printer.PrinterSettingsFragment;
import albezo.com.albezo.view.register_bet.list_events.ListEventsFragment;
import albezo.com.albezo.view.shared.custom.LoadingView;
import albezo.com.albezo.view.shared.custom.fields.FieldView;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import com.google.android.material.card.MaterialCardView;

import java.util.Collection;

import app.futsal.odds.BaseFutsalOddsFragment;
import app.bets.detail.CouponDetailCancelErrorLambda;
import app.bets.detail.CouponDetailCancelLoadErrorLambda;
import app.bets.detail.CouponDetailViewModel;
import app.listevents.ListEventsViewModel;
import app.bets.coupons.ListCouponsErrorContinuation;
import bonus.transfer.TransferDismissListener;
import app.deposit.flow.ProviderDepositCallbacks;
import app.bonus.TransferBonusErrorHandler;
import app.agreement.AgreementDialog;
import kotlin.jvm.internal.Intrinsics;
import app.flags.CoroutineTask;
import app.base.DialogUtilsKt;
import app.base.Formats;
import app.cards.list.ListCardsViewModel;
import kotlin.reflect.KProperty;
import app.quarerio.detail.CreatedQuareRioDetailViewModel;
import quotation.BaseEventOddsFragment;
import printer.settings.PaperSizeUpdater;
import kotlin.Unit;

public final class LiveDataObserver implements androidx.lifecycle.Observer<Object> {
    /**
     * Values 0 to 15 each have their own case. Any other value, including a negative one, falls to
     * the default futsal odds branch.
     */
    public final int kind;
    /**
     * Its runtime class must match the kind, or the cast at the top of that branch throws
     * ClassCastException.
     */
    public final Object target;

    public LiveDataObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * A value of the wrong type for the kind throws ClassCastException on the cast. Null passes
     * every cast, and then each branch either ignores it or fails on it.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                BaseMainActivity mainActivity = (BaseMainActivity) this.target;
                Boolean state = (Boolean) obj;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // A null emission is ignored and leaves the progress indicator as it was.
                // Otherwise the Boolean is passed through unchanged.
                if (state != null) {
                    mainActivity.setProgressVisible(state);
                    return;
                }
                return;
            case 1:
                CouponDetailCancelFragment cancelFragment = (CouponDetailCancelFragment) this.target;
                RequestError cancelError = (RequestError) obj;
                Intrinsics.checkNotNullParameter(cancelFragment, "this$0");
                // A null error is ignored. A non-null error first goes to handleUnauthorizedError,
                // and then a coroutine takes over. It runs CouponDetailCancelErrorLambda when
                // getCancelPending is true and CouponDetailCancelLoadErrorLambda when it is false.
                if (cancelError != null) {
                    DialogUtilsKt.handleUnauthorizedError(cancelFragment, cancelError);
                    CouponDetailViewModel couponDetailViewModel = cancelFragment.viewModel;
                    if (couponDetailViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    } else if (couponDetailViewModel.getCancelPending()) {
                        CouponDetailCancelErrorLambda errorLambda = new CouponDetailCancelErrorLambda(cancelError, cancelFragment, null);
                        kotlinx.coroutines.CoroutineDispatcher defaultScheduler = kotlinx.coroutines.Dispatchers.getDefault();
                        // The scope is built on the spot around the main dispatcher and is not
                        // stored, so the launched work is not tied to the fragment's lifecycle.
                        app.measurement.work.CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null, new CoroutineTask(errorLambda, null), 3);
                    } else {
                        CouponDetailCancelLoadErrorLambda loadErrorLambda = new CouponDetailCancelLoadErrorLambda(cancelError, cancelFragment, null);
                        kotlinx.coroutines.CoroutineDispatcher defaultScheduler = kotlinx.coroutines.Dispatchers.getDefault();
                        app.measurement.work.CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null, new CoroutineTask(loadErrorLambda, null), 3);
                    }
                }
                return;
            case 2:
                ListCouponsFragment couponsFragment = (ListCouponsFragment) this.target;
                RequestError couponsError = (RequestError) obj;
                Intrinsics.checkNotNullParameter(couponsFragment, "this$0");
                // Only a non-null error starts ListCouponsErrorContinuation in a fresh
                // main-dispatcher scope, and a null error does nothing.
                if (couponsError != null) {
                    ListCouponsErrorContinuation couponsContinuation = new ListCouponsErrorContinuation(couponsFragment, couponsError, null);
                    kotlinx.coroutines.CoroutineDispatcher defaultScheduler = kotlinx.coroutines.Dispatchers.getDefault();
                    app.measurement.work.CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null, new CoroutineTask(couponsContinuation, null), 3);
                    return;
                }
                return;
            case 3:
                CasinoBonusDetailFragment bonusFragment = (CasinoBonusDetailFragment) this.target;
                Intrinsics.checkNotNullParameter(bonusFragment, "this$0");
                // Here the target check runs before the value cast. A null error is ignored, and a
                // non-null one is handed to TransferBonusErrorHandler in a coroutine.
                RequestError bonusError = (RequestError) obj;
                if (bonusError != null) {
                    TransferBonusErrorHandler bonusErrorHandler = new TransferBonusErrorHandler(bonusFragment, bonusError, null);
                    kotlinx.coroutines.CoroutineDispatcher defaultScheduler = kotlinx.coroutines.Dispatchers.getDefault();
                    app.measurement.work.CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null, new CoroutineTask(bonusErrorHandler, null), 3);
                    return;
                }
                return;
            case 4:
                TransferCreditFragment transferFragment = (TransferCreditFragment) this.target;
                WithdrawAvailability withdrawAvailability = (WithdrawAvailability) obj;
                Intrinsics.checkNotNullParameter(transferFragment, "this$0");
                // A null availability is ignored and leaves the screen as it was. showContent is
                // reached only when both the availability and creditField are present.
                if (withdrawAvailability != null) {
                    FieldView fieldView = transferFragment.creditField;
                    if (fieldView != null) {
                        kotlin.text.Regex defaultFormat = Formats.INSTANCE.getDiacriticsRegex();
                        // The field shows the bonus amount as currency text from
                        // Formats.FormatUtils.formatCurrency.
                        fieldView.setValue(Formats.FormatUtils.formatCurrency(withdrawAvailability.getBonus()));
                        Number bonusTransfers = withdrawAvailability.getBonusTransfers();
                        Unit result;
                        // result records whether bonusTransfers was present: Unit when it was,
                        // null when it was missing. For example, 3 shows the remaining-transfers
                        // text with 3 and makes the view visible. 0 still sets Unit but changes
                        // nothing, so the view keeps its earlier visibility. Null hides the view.
                        if (bonusTransfers != null) {
                            int intValue = bonusTransfers.intValue();
                            if (intValue > 0) {
                                TextView textView = transferFragment.remainingTransfersView;
                                if (textView != null) {
                                    // The count is the single format argument of
                                    // R.string.remaining_transfers.
                                    textView.setText(transferFragment.requireContext().getString(R.string.remaining_transfers, Integer.valueOf(intValue)));
                                    View transfersView = transferFragment.remainingTransfersView;
                                    if (transfersView != null) {
                                        transfersView.setVisibility(View.VISIBLE);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("remainingTransfers");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("remainingTransfers");
                                    throw null;
                                }
                            }
                            result = Unit.INSTANCE;
                        } else {
                            result = null;
                        }
                        if (result == null) {
                            View hiddenTransfersView = transferFragment.remainingTransfersView;
                            if (hiddenTransfersView != null) {
                                hiddenTransfersView.setVisibility(View.GONE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("remainingTransfers");
                                throw null;
                            }
                        }
                        transferFragment.showContent();
                        return;
                    }
                    // Reached when creditField is unset, so a non-null availability that arrives
                    // before the field exists throws here.
                    Intrinsics.throwUninitializedPropertyAccessException("availableWithdrawFieldView");
                    throw null;
                }
                return;
            case 5:
                CreateCardFragment createCardFragment = (CreateCardFragment) this.target;
                RequestError cardError = (RequestError) obj;
                Intrinsics.checkNotNullParameter(createCardFragment, "this$0");
                // A non-null error opens the request error dialog with cannot_create_card. A
                // TransferDismissListener is attached that runs when that dialog is dismissed. A
                // null error is ignored.
                if (cardError != null) {
                    DialogUtilsKt.showRequestErrorDialog(createCardFragment, R.string.cannot_create_card, cardError).setOnDismissListener(new TransferDismissListener());
                    return;
                }
                return;
            case 6:
                ListCardsFragment cardsFragment = (ListCardsFragment) this.target;
                // The collection must be non-null, since isEmpty on a null emission throws
                // NullPointerException.
                Collection collection = (Collection) obj;
                Intrinsics.checkNotNullParameter(cardsFragment, "this$0");
                // An empty list hides the recycler and shows no_cards_in_period with either filter
                // state. With no filter text the filter is hidden as well, and with filter text
                // present its visibility is left as is. Every path that does not throw ends by
                // hiding the loading spinner.
                if (collection.isEmpty()) {
                    ListCardsViewModel listCardsViewModel = cardsFragment.viewModel;
                    if (listCardsViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    } else if (!TextUtils.isEmpty(listCardsViewModel.getFilterText())) {
                        cardsFragment.showError(R.string.no_cards_in_period, false);
                        ((RecyclerView) cardsFragment.findCachedView(R.id.cards_recycler)).setVisibility(View.GONE);
                    } else {
                        cardsFragment.setFilterVisible(false);
                        cardsFragment.showError(R.string.no_cards_in_period, false);
                        ((RecyclerView) cardsFragment.findCachedView(R.id.cards_recycler)).setVisibility(View.GONE);
                    }
                } else {
                    // A non-empty list shows the filter and submits the copy made by toList, so
                    // later changes to the emitted collection do not reach the adapter. A null
                    // adapter just skips the submit.
                    cardsFragment.setFilterVisible(true);
                    ListAdapter adapter = cardsFragment.adapter;
                    if (adapter != null) {
                        adapter.submitList(kotlin.collections.CollectionsKt.toList((Iterable) collection));
                    }
                    // The error view is hidden before the recycler is made visible, and an unset
                    // errorView throws before the recycler changes.
                    View cardsErrorView = cardsFragment.errorView;
                    if (cardsErrorView != null) {
                        cardsErrorView.setVisibility(View.GONE);
                        ((RecyclerView) cardsFragment.findCachedView(R.id.cards_recycler)).setVisibility(View.VISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                }
                ((ProgressBar) cardsFragment.findCachedView(R.id.loading)).setVisibility(View.GONE);
                return;
            case 7:
                CountingFragment countingFragment = (CountingFragment) this.target;
                Boolean countingLoading = (Boolean) obj;
                Intrinsics.checkNotNullParameter(countingFragment, "this$0");
                // A null Boolean makes checkNotNullExpressionValue throw NullPointerException, so
                // this source must not post null.
                Intrinsics.checkNotNullExpressionValue(countingLoading, "it");
                // Only true is acted on, showing loading and hiding both the content and the error
                // view. False leaves all three views as they are.
                if (countingLoading.booleanValue()) {
                    ((LoadingView) countingFragment.findViewCached(R.id.loading)).setVisibility(View.VISIBLE);
                    ((ConstraintLayout) countingFragment.findViewCached(R.id.content)).setVisibility(View.GONE);
                    View countingErrorView = countingFragment.errorView;
                    if (countingErrorView != null) {
                        countingErrorView.setVisibility(View.GONE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                }
                return;
            case 8:
                NewDepositFragment depositFragment = (NewDepositFragment) this.target;
                Boolean depositLoading = (Boolean) obj;
                Intrinsics.checkNotNullParameter(depositFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(depositLoading, "it");
                // Both states are handled here. True shows loading and hides content, false does
                // the reverse, so each emission leaves exactly one of the two visible.
                if (depositLoading.booleanValue()) {
                    View shownLoading = depositFragment.loading;
                    if (shownLoading != null) {
                        shownLoading.setVisibility(View.VISIBLE);
                        View hiddenContent = depositFragment.content;
                        if (hiddenContent != null) {
                            hiddenContent.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                } else {
                    View hiddenLoading = depositFragment.loading;
                    if (hiddenLoading != null) {
                        hiddenLoading.setVisibility(View.GONE);
                        View shownContent = depositFragment.content;
                        if (shownContent != null) {
                            shownContent.setVisibility(View.VISIBLE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                }
                return;
            case 9:
                ProviderDepositFragment providerFragment = (ProviderDepositFragment) this.target;
                RequestError providerError = (RequestError) obj;
                Intrinsics.checkNotNullParameter(providerFragment, "this$0");
                // Loading is hidden before the value is inspected, so even a null emission ends
                // the loading state.
                providerFragment.hideLoading();
                if (providerError != null) {
                    // Errors are matched by numeric code against two RequestError.Msg entries.
                    // MISSING_KYC_ACCEPT_TERMS opens AgreementDialog under the tag "KYC".
                    // USER_HAS_ACTIVE_BONUS_RESOURCES opens a confirm/cancel dialog whose
                    // callbacks come from ProviderDepositCallbacks. Any other code falls back to
                    // the cannot_register_the_deposit error dialog with a TransferDismissListener.
                    if (providerError.getCode() == RequestError.Msg.MISSING_KYC_ACCEPT_TERMS.getCode()) {
                        new AgreementDialog(providerFragment).show(providerFragment.getParentFragmentManager(), "KYC");
                        return;
                    } else if (providerError.getCode() == RequestError.Msg.USER_HAS_ACTIVE_BONUS_RESOURCES.getCode()) {
                        DialogUtilsKt.showOkCancelDialogFromFragment(providerFragment, R.string.pending_bonus_title, R.string.pending_bonus_message, new ProviderDepositCallbacks(providerFragment), null, R.string.confirm, R.string.cancel, true);
                        return;
                    } else {
                        DialogUtilsKt.showRequestErrorDialog(providerFragment, R.string.cannot_register_the_deposit, providerError).setOnDismissListener(new TransferDismissListener());
                        return;
                    }
                } else {
                    return;
                }
            case 10:
                HomeFragment homeFragment = (HomeFragment) this.target;
                Boolean highlightsVisible = (Boolean) obj;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // A null Boolean throws here, before any view or view model is touched.
                Intrinsics.checkNotNullExpressionValue(highlightsVisible, "it");
                // True unpauses the events view model and clears its pending-update flag, and
                // false leaves both flags alone. The highlights card's visibility follows the
                // value either way.
                if (highlightsVisible.booleanValue()) {
                    ListEventsViewModel homeEventsViewModel = homeFragment.listEventsViewModel;
                    if (homeEventsViewModel != null) {
                        homeEventsViewModel.setHasPendingUpdate(false);
                        homeEventsViewModel.setPaused(false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("listEventsViewModel");
                        throw null;
                    }
                }
                MaterialCardView materialCardView = homeFragment.championshipsHighlightsCard;
                if (materialCardView != null) {
                    homeFragment.setGroupVisibility(materialCardView, highlightsVisible.booleanValue());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("championshipsHighlightsCard");
                    throw null;
                }
            case 11:
                CreatedQuareRioDetailFragment createdCreditFragment = (CreatedQuareRioDetailFragment) this.target;
                Boolean creditBusy = (Boolean) obj;
                Intrinsics.checkNotNullParameter(createdCreditFragment, "this$0");
                // Work happens only for false. The loading is dismissed, and if a printed ticket
                // is waiting, its status is shown once in a snackbar. The ticket is then cleared,
                // so a later false does not show it again. True is ignored, and null throws
                // NullPointerException when unboxed.
                if (!creditBusy.booleanValue()) {
                    createdCreditFragment.dismissLoading();
                    CreatedQuareRioDetailViewModel createdQuareRioDetailViewModel = createdCreditFragment.viewModel;
                    if (createdQuareRioDetailViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    } else if (createdQuareRioDetailViewModel.getPrintedTicket() != null) {
                        DialogUtilsKt.showPrinterStatusSnackbar(createdCreditFragment, createdQuareRioDetailViewModel.getPrintedTicket());
                        CreatedQuareRioDetailViewModel clearingViewModel = createdCreditFragment.viewModel;
                        if (clearingViewModel != null) {
                            clearingViewModel.setPrintedTicket(null);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    }
                }
                return;
            case 12:
                QuareRioDetailFragment quareRioDetailFragment = (QuareRioDetailFragment) this.target;
                RequestError cancelCreditError = (RequestError) obj;
                Intrinsics.checkNotNullParameter(quareRioDetailFragment, "this$0");
                // The confirmation layout is hidden and the content shown before the error dialog
                // opens. The non-null check on the error runs only after these view changes, so a
                // null error throws with the views already switched.
                View confirmationLayout = quareRioDetailFragment.cancelConfirmationLayout;
                if (confirmationLayout != null) {
                    confirmationLayout.setVisibility(View.GONE);
                    quareRioDetailFragment.showContent();
                    Integer messageId = R.string.could_not_cancel_online_credit;
                    Intrinsics.checkNotNullExpressionValue(cancelCreditError, "it");
                    DialogUtilsKt.showRequestErrorDialog(quareRioDetailFragment, messageId, cancelCreditError);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("cancelConfirmationLayout");
                throw null;
            case 13:
                PrinterSettingsFragment printerFragment = (PrinterSettingsFragment) this.target;
                PaperSize paperSize = (PaperSize) obj;
                Intrinsics.checkNotNullParameter(printerFragment, "this$0");
                // A non-null paper size is applied by PaperSizeUpdater in a coroutine, and null is
                // ignored.
                if (paperSize != null) {
                    PaperSizeUpdater paperSizeUpdater = new PaperSizeUpdater(printerFragment, paperSize, null);
                    kotlinx.coroutines.CoroutineDispatcher defaultScheduler = kotlinx.coroutines.Dispatchers.getDefault();
                    app.measurement.work.CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null, new CoroutineTask(paperSizeUpdater, null), 3);
                    return;
                }
                return;
            case 14:
                ListEventsFragment eventsFragment = (ListEventsFragment) this.target;
                Boolean resetView = (Boolean) obj;
                ListEventsFragment.Companion companion = ListEventsFragment.Companion;
                Intrinsics.checkNotNullParameter(eventsFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(resetView, "it");
                // True resets the list to its loading state. The view model is unpaused with no
                // pending update, the bottom menu and setProgressVisibleForAll progress are turned
                // off, the recycler and error view are hidden, and loading is shown. False does
                // nothing. Fields are checked one at a time, so an unset later field throws after
                // earlier views have already changed.
                if (resetView.booleanValue()) {
                    ListEventsViewModel eventsViewModel = eventsFragment.listEventsViewModel;
                    if (eventsViewModel != null) {
                        eventsViewModel.setHasPendingUpdate(false);
                        eventsViewModel.setPaused(false);
                        eventsFragment.setBottomMenuVisible(false);
                        eventsFragment.setProgressVisibleForAll(false);
                        View recyclerView = eventsFragment.eventsRecyclerView;
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("eventsRecyclerView");
                            throw null;
                        }
                        View eventsLoading = eventsFragment.loadingView;
                        if (eventsLoading != null) {
                            eventsLoading.setVisibility(View.VISIBLE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("loading");
                            throw null;
                        }
                        View eventsError = eventsFragment.errorView;
                        if (eventsError != null) {
                            eventsError.setVisibility(View.GONE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("error");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("listEventsViewModel");
                        throw null;
                    }
                } else {
                    return;
                }
            case 15:
                BaseEventOddsFragment baseEventOddsFragment = (BaseEventOddsFragment) this.target;
                Event event = (Event) obj;
                Intrinsics.checkNotNullParameter(baseEventOddsFragment, "this$0");
                // Events that arrive before isInflated is set are dropped, not stored. The event
                // is passed on unchecked, so it may be null.
                if (baseEventOddsFragment.isInflated) {
                    baseEventOddsFragment.loadEventOdds(event);
                    return;
                }
                return;
            default:
                // Every kind outside 0 to 15 lands here. True hides the odds container and then
                // shows the loading view. False does nothing and leaves both views as they were.
                BaseFutsalOddsFragment baseFutsalOddsFragment = (BaseFutsalOddsFragment) this.target;
                Boolean oddsLoading = (Boolean) obj;
                Intrinsics.checkNotNullParameter(baseFutsalOddsFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(oddsLoading, "it");
                if (oddsLoading.booleanValue()) {
                    View oddsContainer = baseFutsalOddsFragment.containerOdds;
                    if (oddsContainer != null) {
                        oddsContainer.setVisibility(View.GONE);
                        View inflateLoading = baseFutsalOddsFragment.loadingView;
                        if (inflateLoading != null) {
                            inflateLoading.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("loadInflate");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("containerOdds");
                        throw null;
                    }
                } else {
                    return;
                }
        }
    }
}
