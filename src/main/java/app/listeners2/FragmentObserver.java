/*
 * Routes LiveData emissions to one of eleven screen handlers, chosen by an integer code fixed at
 * construction, so one Observer type can serve several fragments and an activity. Each emission is
 * cast to the type its handler expects and applied to the stored target, which must be the
 * matching screen class or a ClassCastException follows. Most handlers switch loading, content and
 * error views between visible and gone, show request-error dialogs, or fill detail fields. Every
 * handler first rejects a null target, and a view property left unset on the target raises an
 * uninitialized-property exception, except in the one path noted below.
 */
package app.listeners2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.base.DialogUtilsKt;
import app.base.Formats;
import app.casino2.ErrorDisplayCoroutine;
import app.common.RequestErrorMessages;
import app.event.odds.HighlightEventListAdapter;
import app.flags.MainCoroutine;
import app.home.FavoriteLeaguesObserver;
import app.labels.BetTextFormatter;
import app.listeners.DepositLimitsFragment;
import app.listevents.ListEventsViewModel;
import app.measurement.work.CoroutineBuilders;
import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.deposit.PaymentProvider;
import albezo.com.albezo.data.deposit.TransactionMethod;
import albezo.com.albezo.data.transaction.TransferStatus;
import albezo.com.albezo.data.user.User;
import albezo.com.albezo.data.withdraw.Withdraw;
import albezo.com.albezo.http.RequestError;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.accountability.ListAccountabilityFragment;
import albezo.com.albezo.view.bets.load.LoadPreBetFragment;
import albezo.com.albezo.view.bonus.transfer.TransferCreditFragment;
import albezo.com.albezo.view.casino.list.CasinoGamesFragment;
import albezo.com.albezo.view.deposit.list.ListDepositsFragment;
import albezo.com.albezo.view.deposit.new_flow.ProviderWithdrawFragment;
import albezo.com.albezo.view.main.home.HomeFragment;
import albezo.com.albezo.view.shared.custom.error.ErrorView;
import albezo.com.albezo.view.shared.custom.fields.FieldView;
import albezo.com.albezo.view.transactions.ListTransactionsFragment;
import albezo.com.albezo.view.withdraw.detail.WithdrawFullDetailFragment;

import bonus.transfer.TransferDismissListener;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * LiveData observer shared by several screens; {@code kind} selects the handler and
 * {@code target} is the screen it updates.
 */
public final class FragmentObserver implements Observer<Object> {

    /**
     * Selects the handler. Values 0 to 9 pick a specific case, and any other value, negatives
     * included, falls to the withdrawal-detail handler in default.
     */
    public final int kind;
    /**
     * The screen being updated. Its runtime class must match kind, because each case casts it
     * without an instanceof check.
     */
    public final Object target;

    /**
     * Nothing is validated here. A mismatched kind and target only fail when the first value
     * arrives and the cast in onChanged runs.
     */
    public FragmentObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Dispatches on kind. Depending on the stream, obj may be null: some cases ignore null, some
     * throw on it, and one calls a method on it directly.
     */
    @Override
    public final void onChanged(Object obj) {

        int i = this.kind;
        // Holds 8, the value of View.GONE, which most cases use to hide views. The literal 0 used
        // next to it is View.VISIBLE.
        int i7 = 8;
        Object object = this.target;
        // Each case ends in its own return or throw, so no case falls through into the next.
        switch (i) {
            case 0: {
                BaseMainActivity activity = (BaseMainActivity) object;
                Integer num = (Integer) obj;
                // checkNotNullParameter throws if the target is null, so a missing screen fails
                // here before any view is touched. The same guard opens every case.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null count is ignored. Otherwise the event-count callback and then the tab
                // selection both receive the same number, in that order.
                if (num != null) {
                    activity.onEventCountChanged(num);
                    activity.onTabSelected(num);
                    return;
                }
                return;
            }
            case 1: {
                ListAccountabilityFragment listAccountabilityFragment = (ListAccountabilityFragment) object;
                Collection collection = (Collection) obj;
                Intrinsics.checkNotNullParameter(listAccountabilityFragment, "this$0");
                // No null check comes before isEmpty, so this stream must never emit null. An
                // empty result shows the no-accountability message and hides the card list.
                if (collection.isEmpty()) {
                    listAccountabilityFragment.showError(R.string.no_accountability_in_period, false);
                    RecyclerView cardsRecycler = (RecyclerView)listAccountabilityFragment.findCachedViewById(R.id.cards_recycler);
                    cardsRecycler.setVisibility(i7);
                } else {
                    // When the adapter is not yet set, the data from this emission is dropped and
                    // the list keeps its previous contents, although the views below still switch.
                    androidx.recyclerview.widget.ListAdapter adapter = listAccountabilityFragment.getAdapter();
                    if (adapter != null) {
                        adapter.submitList(kotlin.collections.CollectionsKt.toList((Iterable<?>) collection));
                    }
                    // errorView is a late-initialized property. Reaching the throw below means the
                    // view was not bound before data arrived.
                    View view = listAccountabilityFragment.errorView;
                    if (view != null) {
                        view.setVisibility(i7);
                        RecyclerView cardsRecycler2 = (RecyclerView)listAccountabilityFragment.findCachedViewById(R.id.cards_recycler);
                        cardsRecycler2.setVisibility(View.VISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                }
                // This runs after both branches, so any non-null emission, empty or not, ends the
                // loading state.
                ProgressBar loading = (ProgressBar)listAccountabilityFragment.findCachedViewById(R.id.loading);
                loading.setVisibility(i7);
                return;
            }
            case 2: {
                DepositLimitsFragment depositLimitsFragment = (DepositLimitsFragment) object;
                Boolean bool = (Boolean) obj;
                DepositLimitsFragment.Companion companion = DepositLimitsFragment.Companion;
                Intrinsics.checkNotNullParameter(depositLimitsFragment, "this$0");
                // A null flag leaves both views exactly as they were.
                if (bool != null) {
                    boolean booleanValue = bool.booleanValue();
                    View view2 = depositLimitsFragment.loadingView;
                    if (view2 != null) {
                        // The spinner and the content group are always set to opposite states.
                        // True shows the spinner and hides the group, and false does the reverse.
                        view2.setVisibility(booleanValue ? 0 : 8);
                        Group group = depositLimitsFragment.containerGroup;
                        if (group != null) {
                            group.setVisibility(!booleanValue ? 0 : i7);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("containerGroup");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                        throw null;
                    }
                }
                return;
            }
            case 3: {
                androidx.fragment.app.Fragment fragment = (LoadPreBetFragment) object;
                RequestError requestError = (RequestError) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null error means there is nothing to report, so the screen is left unchanged.
                if (requestError == null) {
                    return;
                }

                // When this helper returns true the case stops here, so no prebet dialog is shown
                // on top of its handling.
                if (DialogUtilsKt.handleUnauthorizedError(fragment, requestError)) {
                    return;
                }
                // The flag is set on the error before the same object is passed to
                // getErrorMessage, so the message lookup receives it already marked as a prebet
                // error.
                requestError.setPrebet(true);
                String errorMessage = RequestErrorMessages.getErrorMessage(fragment.requireContext(), requestError);
                // The dialog pairs the fixed cannot-load title resource with the message text
                // resolved above.
                DialogUtilsKt.showMessageDialogText(fragment, R.string.cannot_load_prebet,
                        errorMessage);
                return;
            }
            case 4: {
                TransferCreditFragment transferCreditFragment = (TransferCreditFragment) object;
                RequestError requestError = (RequestError) obj;
                Intrinsics.checkNotNullParameter(transferCreditFragment, "this$0");
                if (requestError != null) {
                    // The dialog returned by the helper gets a TransferDismissListener, so closing
                    // the error dialog runs that listener.
                    DialogUtilsKt.showRequestErrorDialog(transferCreditFragment, R.string.cannot_register_the_transfer,
                            requestError).setOnDismissListener(new TransferDismissListener());
                    return;
                }
                return;
            }
            case 5: {
                CasinoGamesFragment casinoGamesFragment = (CasinoGamesFragment) object;
                RequestError requestError = (RequestError) obj;
                Intrinsics.checkNotNullParameter(casinoGamesFragment, "this$0");
                if (requestError != null) {
                    // The error is shown from a coroutine. A fresh scope on the main dispatcher is
                    // created for each error, so the UI work runs on the main thread, and that
                    // scope is not the fragment's own lifecycle scope.
                    ErrorDisplayCoroutine errorDisplay = new ErrorDisplayCoroutine(
                            casinoGamesFragment, requestError, null);
                    CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null,
                            new MainCoroutine(errorDisplay, null), 3);
                    return;
                }
                return;
            }
            case 6: {
                ListDepositsFragment listDepositsFragment = (ListDepositsFragment) object;
                Boolean bool2 = (Boolean) obj;
                ListDepositsFragment.Companion companion2 = ListDepositsFragment.Companion;
                Intrinsics.checkNotNullParameter(listDepositsFragment, "this$0");
                // Unlike the null-tolerant cases, a null flag here makes this check throw a
                // NullPointerException.
                Intrinsics.checkNotNullExpressionValue(bool2, "it");
                // Only true is acted on. False returns without changing any view.
                if (bool2.booleanValue()) {
                    // While loading, the search menu item is hidden, the error view and list are
                    // set to gone, and only the spinner is shown.
                    listDepositsFragment.setSearchMenuItemVisible(false);
                    View view3 = listDepositsFragment.errorView;
                    if (view3 != null) {
                        view3.setVisibility(i7);
                        View cardsRecycler3 = listDepositsFragment.findCachedViewById(R.id.cards_recycler);
                        cardsRecycler3.setVisibility(i7);
                        View loading = listDepositsFragment.findCachedViewById(R.id.loading);
                        loading.setVisibility(View.VISIBLE);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("errorView");
                    throw null;
                }
                return;
            }
            case 7: {
                ProviderWithdrawFragment providerWithdrawFragment = (ProviderWithdrawFragment) object;
                RequestError requestError = (RequestError) obj;
                Intrinsics.checkNotNullParameter(providerWithdrawFragment, "this$0");
                if (requestError != null) {
                    // Loading is hidden first, then the withdrawal content is set to gone before
                    // the error view appears, so only the error remains on screen.
                    providerWithdrawFragment.hideLoading();
                    View view4 = providerWithdrawFragment.withdrawContent;
                    if (view4 != null) {
                        view4.setVisibility(i7);
                        ErrorView errorView = providerWithdrawFragment.errorView;
                        if (errorView != null) {
                            // The message comes from the error's type as a string resource id, not
                            // from the server's text.
                            errorView.setMessage(RequestErrorMessages.getTypeMessageResId(requestError));
                            View view5 = providerWithdrawFragment.errorView;
                            if (view5 != null) {
                                view5.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("error");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("error");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("withdrawContent");
                        throw null;
                    }
                }
                return;
            }
            case 8: {
                HomeFragment homeFragment = (HomeFragment) object;
                Boolean bool3 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // listEventsViewModel must be initialized. Each later read re-checks it because
                // the property is read again each time.
                ListEventsViewModel listEventsViewModel = homeFragment.listEventsViewModel;
                if (listEventsViewModel != null) {
                    // With no pending events the case returns early, so no cards are added, no
                    // item streams are observed, and setGroupVisibility is not called for this
                    // emission.
                    if (!listEventsViewModel.pendingEvents.isEmpty()) {
                        ListEventsViewModel listEventsViewModel2 = homeFragment.listEventsViewModel;
                        if (listEventsViewModel2 != null) {
                            // savedPosition counts the cards already inflated. Cards are only
                            // added here and never removed, so a shrinking event list leaves the
                            // existing cards in place.
                            int size = listEventsViewModel2.pendingEvents.size();
                            int i2 = homeFragment.getSavedPosition();
                            ArrayList arrayList = homeFragment.getEventAdapters();
                            // For example, savedPosition 2 and five pending events inflate cards
                            // for indices 2, 3 and 4 and store 5. A later emission that still has
                            // five events skips this block entirely.
                            if (size > i2) {
                                // The new count is stored before the loop, which therefore starts
                                // from the old value kept in i2.
                                homeFragment.setSavedPosition(size);
                                LayoutInflater from = LayoutInflater.from(homeFragment.getContext());
                                // One card is inflated for each pending event from the previous
                                // savedPosition onward, each time the count grows.
                                for (int i4 = i2; i4 < size; i4++) {
                                    LinearLayoutCompat linearLayoutCompat = homeFragment.favCardsLinearLayout;
                                    if (linearLayoutCompat != null) {
                                        // attachToRoot is false, so the layout is inflated against
                                        // the container without joining it. The card is added
                                        // explicitly after its adapter is set.
                                        View inflate = from.inflate(R.layout.favorite_champ_home_item, linearLayoutCompat, false);
                                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each
                                        // card fills the width and wraps its height, with a top
                                        // margin read from the dimension resource.
                                        LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(-1, -2);
                                        layoutParams.topMargin = homeFragment.getResources().getDimensionPixelSize(R.dimen._8sdp);
                                        inflate.setLayoutParams(layoutParams);
                                        RecyclerView highlightsRecycler = (RecyclerView)inflate.findViewById(R.id.highlights_recycler);
                                        // Each card gets its own adapter instance bound to the
                                        // fragment, so every card's recycler shows its own list.
                                        final HighlightEventListAdapter highlightEventListAdapter = new HighlightEventListAdapter(homeFragment.requireContext(), homeFragment, true, false);
                                        highlightsRecycler.setAdapter(highlightEventListAdapter);
                                        // The recycler is appended to the list returned by
                                        // getEventAdapters. The size of that list bounds the
                                        // observer loop below.
                                        arrayList.add(highlightsRecycler);
                                        inflate.setVisibility(View.VISIBLE);
                                        ViewGroup viewGroup = homeFragment.favCardsLinearLayout;
                                        if (viewGroup != null) {
                                            viewGroup.addView(inflate);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("favCardsLinearLayout");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("favCardsLinearLayout");
                                        throw null;
                                    }
                                }
                                ViewGroup viewGroup2 = homeFragment.homeFragLinearLayout;
                                if (viewGroup2 != null) {
                                    LinearLayoutCompat linearLayoutCompat2 = homeFragment.favCardsLinearLayout;
                                    if (linearLayoutCompat2 != null) {
                                        // addView throws IllegalStateException for a view that
                                        // already has a parent. The container is therefore
                                        // inserted into the home layout only once, at the index
                                        // from getEventsHighlightsPosition, and later emissions
                                        // only add cards inside it.
                                        if (linearLayoutCompat2.getParent() == null) {
                                            viewGroup2.addView(linearLayoutCompat2, homeFragment.getEventsHighlightsPosition());
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("favCardsLinearLayout");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("homeFragLinearLayout");
                                    throw null;
                                }
                            }
                            ListEventsViewModel listEventsViewModel3 = homeFragment.listEventsViewModel;
                            if (listEventsViewModel3 != null) {
                                int size2 = listEventsViewModel3.pendingEvents.size();
                                // Each pending event's item stream is observed together with its
                                // index. The loop is bounded by both the event count and
                                // arrayList's size, so an index past the end of arrayList is never
                                // observed. This loop runs on every emission that has pending
                                // events, not only when cards were added.
                                for (int i5 = 0; i5 < size2 && i5 < arrayList.size(); i5++) {
                                    ListEventsViewModel listEventsViewModel4 = homeFragment.listEventsViewModel;
                                    if (listEventsViewModel4 != null) {
                                        androidx.lifecycle.MutableLiveData liveData = listEventsViewModel4.pendingEvents.get(i5).getEventItems();
                                        // Observing with the view lifecycle owner means LiveData
                                        // removes these observers when the fragment's view is
                                        // destroyed.
                                        liveData.observe(homeFragment.getViewLifecycleOwner(), new FavoriteLeaguesObserver(
                                                homeFragment, i5, liveData));
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("listEventsViewModel");
                                        throw null;
                                    }
                                }
                                LinearLayoutCompat linearLayoutCompat3 = homeFragment.favCardsLinearLayout;
                                if (linearLayoutCompat3 != null) {
                                    // A null flag throws here, after any new cards have already
                                    // been added.
                                    Intrinsics.checkNotNullExpressionValue(bool3, "it");
                                    // The flag sets the visibility of the whole favorites
                                    // container, not of single cards.
                                    homeFragment.setGroupVisibility(linearLayoutCompat3, bool3);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("favCardsLinearLayout");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("listEventsViewModel");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("listEventsViewModel");
                            throw null;
                        }
                    }
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("listEventsViewModel");
                    throw null;
                }
            }
            case 9: {
                ListTransactionsFragment listTransactionsFragment = (ListTransactionsFragment) object;
                Boolean bool4 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(listTransactionsFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool4, "it");
                if (bool4.booleanValue()) {
                    View view6 = listTransactionsFragment.errorView;
                    if (view6 != null) {
                        view6.setVisibility(i7);
                        View cardsRecycler4 = listTransactionsFragment.findCachedViewById(R.id.cards_recycler);
                        cardsRecycler4.setVisibility(i7);
                        View loading2 = listTransactionsFragment.findCachedViewById(R.id.loading);
                        loading2.setVisibility(View.VISIBLE);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("errorView");
                    throw null;
                }
                return;
            }
            default: {
                // Every kind outside 0 to 9 reaches this case, which expects a Withdraw value.
                WithdrawFullDetailFragment withdrawFullDetailFragment = (WithdrawFullDetailFragment) object;
                Withdraw withdraw = (Withdraw) obj;
                Intrinsics.checkNotNullParameter(withdrawFullDetailFragment, "this$0");
                // A null withdrawal returns at once, so the loading view and the other views keep
                // their current state.
                if (withdraw != null) {
                    FieldView fieldView = withdrawFullDetailFragment.idField;
                    if (fieldView != null) {
                        fieldView.setValue(withdraw.getId());
                        FieldView fieldView2 = withdrawFullDetailFragment.userNameField;
                        if (fieldView2 != null) {
                            // When the withdrawal has no user, the name, and the username below,
                            // become null, and that null is passed to setValue.
                            User user = withdraw.getUser();
                            String str2 = null;
                            String name = user != null ? user.getName() : null;
                            fieldView2.setValue(name);
                            FieldView fieldView3 = withdrawFullDetailFragment.userUsernameField;
                            if (fieldView3 != null) {
                                User user2 = withdraw.getUser();
                                String string = user2 != null ? user2.getUsername() : null;
                                fieldView3.setValue(string);
                                User user3 = withdraw.getUser();
                                String contact = user3 != null ? user3.getContact() : null;
                                // The contact row is written only when a contact exists, and the
                                // phone is formatted first. Otherwise the row keeps whatever value
                                // it had.
                                if (contact != null) {
                                    FieldView fieldView4 = withdrawFullDetailFragment.userContactField;
                                    if (fieldView4 != null) {
                                        String formatPhone = Formats.FormatUtils.formatPhone(contact);
                                        fieldView4.setValue(formatPhone);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("userContactField");
                                        throw null;
                                    }
                                }
                                FieldView fieldView5 = withdrawFullDetailFragment.withdrawStatusField;
                                if (fieldView5 != null) {
                                    BetTextFormatter betTextFormatter = BetTextFormatter.INSTANCE;
                                    Context context = withdrawFullDetailFragment.requireContext();
                                    TransactionMethod method = withdraw.getMethod();
                                    TransferStatus status = withdraw.getStatus();
                                    betTextFormatter.getClass();
                                    // The status label depends on both the transaction method and
                                    // the status. The same formatter instance is reused below for
                                    // the method text.
                                    String transferStatusText = betTextFormatter.transferStatusText(context, method, status, false);
                                    fieldView5.setValue(transferStatusText);
                                    // getStatus must be non-null here, since a Java switch on a
                                    // null enum throws NullPointerException. PENDING and
                                    // PROCESSING share orange, REFUSED is red, PAID is green, and
                                    // any other status keeps the field's current color.
                                    switch (withdraw.getStatus()) {
                                        case PENDING:
                                        case PROCESSING:
                                            FieldView fieldView6 = withdrawFullDetailFragment.withdrawStatusField;
                                            if (fieldView6 != null) {
                                                int i8 = R.color.orange;
                                                fieldView6.setValueColor(i8);
                                                break;
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("statusField");
                                                throw null;
                                            }
                                        case REFUSED:
                                            FieldView fieldView7 = withdrawFullDetailFragment.withdrawStatusField;
                                            if (fieldView7 != null) {
                                                fieldView7.setValueColor(R.color.red);
                                                break;
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("statusField");
                                                throw null;
                                            }
                                        case PAID:
                                            FieldView fieldView8 = withdrawFullDetailFragment.withdrawStatusField;
                                            if (fieldView8 != null) {
                                                fieldView8.setValueColor(R.color.green);
                                                break;
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("statusField");
                                                throw null;
                                            }
                                        default:
                                            break;
                                    }
                                    FieldView fieldView9 = withdrawFullDetailFragment.withdrawValueField;
                                    if (fieldView9 != null) {
                                        // The amount and creation date go through the shared
                                        // formatters. The confirmation date below uses the same
                                        // formatDateTime call with the same false flag.
                                        String formatCurrency = Formats.formatCurrency(withdraw.getValue());
                                        fieldView9.setValue(formatCurrency);
                                        FieldView fieldView10 = withdrawFullDetailFragment.creationDateField;
                                        if (fieldView10 != null) {
                                            String formatDateTime = Formats.formatDateTime(withdraw.getDate(), false);
                                            fieldView10.setValue(formatDateTime);
                                            FieldView fieldView11 = withdrawFullDetailFragment.methodField;
                                            if (fieldView11 != null) {
                                                String withdrawMethodText = betTextFormatter.transactionMethodText(withdrawFullDetailFragment.requireContext(), withdraw.getMethod());
                                                fieldView11.setValue(withdrawMethodText);
                                                Withdraw.Info info = withdraw.getInfo();
                                                // With no info or no provider, the field shows the
                                                // localized unknown text instead of a provider name.
                                                PaymentProvider provider = info != null ? info.getProvider() : null;
                                                if (provider != null) {
                                                    FieldView fieldView12 = withdrawFullDetailFragment.providerField;
                                                    if (fieldView12 != null) {
                                                        fieldView12.setValue(provider.getCapitalizedName());
                                                        Unit unit = Unit.INSTANCE;
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("providerField");
                                                        throw null;
                                                    }
                                                } else {
                                                    // In this path a null providerField is skipped
                                                    // without throwing, unlike the provider path above.
                                                    // The not-null check on the string throws if
                                                    // getString returned null.
                                                    String unknownText = withdrawFullDetailFragment.getString(R.string.unknown);
                                                    Intrinsics.checkNotNullExpressionValue(unknownText, "run {\n            getStr\u2026string.unknown)\n        }");
                                                    FieldView fieldView13 = withdrawFullDetailFragment.providerField;
                                                    if (fieldView13 != null) {
                                                        fieldView13.setValue(unknownText);
                                                    }
                                                }

                                                FieldView fieldView15 = withdrawFullDetailFragment.transactionInfoIdField;
                                                // str2 was initialized to null earlier and stays
                                                // null when info is missing, so the external-id
                                                // field then receives null.
                                                if (fieldView15 != null) {
                                                    Withdraw.Info info1 = withdraw.getInfo();
                                                    if (info1 != null) {
                                                        str2 = info1.getExternal_id();
                                                    }
                                                    fieldView15.setValue(str2);
                                                    Withdraw.Info info2 = withdraw.getInfo();
                                                    // The confirmation-date row is written only when
                                                    // both info and its date exist. Otherwise it keeps
                                                    // its previous value.
                                                    if (info2 != null) {
                                                        Date date = info2.getConfirmationDate();
                                                        if (date != null) {
                                                            FieldView fieldView16 = withdrawFullDetailFragment.transactionInfoConfirmDateField;
                                                            if (fieldView16 != null) {
                                                                String formatDateTime2 = Formats.formatDateTime(date, false);
                                                                fieldView16.setValue(formatDateTime2);
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("transactionConfirmationDateField");
                                                                throw null;
                                                            }
                                                        }
                                                    }
                                                    // The screen switches from loading to content only
                                                    // after every field above has been written. A
                                                    // missing view earlier throws before this point, so
                                                    // the content is never shown half filled.
                                                    View view7 = withdrawFullDetailFragment.loadingView;
                                                    if (view7 != null) {
                                                        view7.setVisibility(i7);
                                                        View view8 = withdrawFullDetailFragment.errorView;
                                                        if (view8 != null) {
                                                            view8.setVisibility(i7);
                                                            View view9 = withdrawFullDetailFragment.contentLayout;
                                                            if (view9 != null) {
                                                                view9.setVisibility(View.VISIBLE);
                                                                return;
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("errorView");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                                                        throw null;
                                                    }
                                                }
                                                // Reached when transactionInfoIdField is null. Each
                                                // throw from here down matches one field check
                                                // above, innermost first, ending with idField.
                                                Intrinsics.throwUninitializedPropertyAccessException("transactionExternalIdField");
                                                throw null;
                                            }

                                            Intrinsics.throwUninitializedPropertyAccessException("methodField");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("creationDateField");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("withdrawValueField");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("statusField");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("userNameField");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("nameField");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("idField");
                    throw null;
                }
                return;
            }
        }
    }
}
