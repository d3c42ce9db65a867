/*
 * Implements one LiveData observer shared by many screens. The constructor stores a screen object
 * and a kind, and onChanged casts both the target and the emitted value to the types that kind
 * selects, then updates that screen's views. Kinds 0 to 11 each map to one screen, and any other
 * kind maps to the withdrawals list. Most branches read view fields and throw the
 * uninitialized-property error if one is still null, so values must arrive only after the screen
 * has bound its views. Loading flags toggle progress and content views, request errors open
 * dialogs or launch error coroutines, and data values fill forms.
 */
package app.listeners2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.challenge.ChallengeFragment;
import app.ui.championshipevents.ShowEventsErrorContinuation;
import app.listeners.AccountRemovingFragment;
import app.main.viewmodel.MainViewModel;
import app.base.DialogUtilsKt;
import app.base.Formats;
import app.agreement.AgreementDialog;
import app.dialogs.CreditDismissListener;
import app.card.CardDetailViewModel;
import app.quarerio.list.ShowCreditErrorContinuation;
import app.flags.MainCoroutine;
import app.printer.BasePrinter;
import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.bet.Bet;
import albezo.com.albezo.data.bet.SelectedEvent;
import albezo.com.albezo.data.event.Event;
import albezo.com.albezo.data.event.SportCategory;
import albezo.com.albezo.data.event.SportType;
import albezo.com.albezo.data.event.challenge.Challenge;
import albezo.com.albezo.data.user.Address;
import albezo.com.albezo.data.user.StateInfo;
import albezo.com.albezo.http.RequestError;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.bonus.list.ListBonusFragment;
import albezo.com.albezo.view.cards.detail.CardDetailFragment;
import albezo.com.albezo.view.deposit.create.DepositFragment;
import albezo.com.albezo.view.deposit.new_flow.ListProvidersFragment;
import albezo.com.albezo.view.online_credit.list.ListOnlineCreditsFragment;
import albezo.com.albezo.view.profile.ProfileFragment;
import albezo.com.albezo.view.register_bet.list_external_championship_events.ListExternalChampionshipEventsFragment;
import albezo.com.albezo.view.shared.custom.LoadingView;
import albezo.com.albezo.view.shared.custom.quotation.QuotationToggleButton;
import albezo.com.albezo.view.shared.custom.quotation.groups.challenge_answers.ChallengeAnswersOddView;
import albezo.com.albezo.view.withdraw.create.WithdrawConfirmationFragment;
import albezo.com.albezo.view.withdraw.list.ListWithdrawalsFragment;

import clientprofile.ClientAddressFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewStateObserver implements Observer<Object> {
    // Selects which screen's observer body runs for the target.
    public final int kind;
    /**
     * The screen this observer updates. Its class must match the kind, and the emitted value must
     * match what that kind casts it to, or onChanged throws ClassCastException.
     */
    public final Object target;

    public ViewStateObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each branch returns after its own work, so exactly one screen is updated per emission.
     */
    @Override
    public final void onChanged(Object obj) {
        // 8 is View.GONE. Case 1 switches it to 0 (View.VISIBLE) when loading is true; the other
        // cases use the named constants.
        int visibility = 8;
        switch (this.kind) {
            // Kind 0 passes a shared bet straight to the main activity, with no null check on the
            // value.
            case 0:
                ((BaseMainActivity) this.target).handleSharedBet((Bet) obj);
                return;
            case 1:
                AccountRemovingFragment accountRemovingFragment = (AccountRemovingFragment) this.target;
                Boolean bool = (Boolean) obj;
                AccountRemovingFragment.Companion companion3 = AccountRemovingFragment.Companion;
                Intrinsics.checkNotNullParameter(accountRemovingFragment, "this$0");
                // A null flag is ignored and the loading view stays as it was. True shows the view
                // and false hides it.
                if (bool != null) {
                    boolean booleanValue = bool.booleanValue();
                    View view = accountRemovingFragment.loadingView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                    if (booleanValue) {
                        visibility = 0;
                    }
                    view.setVisibility(visibility);
                    return;
                }
                return;
            case 2:
                ListBonusFragment listBonusFragment = (ListBonusFragment) this.target;
                Boolean bool2 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(listBonusFragment, "this$0");
                // A null value throws here, so the source must not emit null for this kind. False
                // returns without touching the views.
                Intrinsics.checkNotNullExpressionValue(bool2, "it");
                if (bool2.booleanValue()) {
                    View view2 = listBonusFragment.errorView;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    // While loading, the error view and the card list are hidden and only the
                    // progress bar is shown.
                    view2.setVisibility(View.GONE);
                    ((RecyclerView) listBonusFragment.findCachedViewById(R.id.cards_recycler)).setVisibility(View.GONE);
                    ((ProgressBar) listBonusFragment.findCachedViewById(R.id.loading)).setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 3:
                CardDetailFragment cardDetailFragment = (CardDetailFragment) this.target;
                Boolean bool3 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(cardDetailFragment, "this$0");
                // Only the end of loading (false) does anything, and true returns at once. A null
                // value throws when it is unboxed.
                if (!bool3.booleanValue()) {
                    cardDetailFragment.dismissLoading();
                    CardDetailViewModel cardDetailViewModel = cardDetailFragment.viewModel;
                    if (cardDetailViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // A pending print job result is shown once as a snackbar and then cleared, so
                    // the next false emission does not show it again.
                    BasePrinter.ActionState actionState = cardDetailViewModel.getPrintJob();
                    if (actionState != null) {
                        DialogUtilsKt.showPrinterStatusSnackbar(cardDetailFragment, actionState);
                        CardDetailViewModel cardDetailViewModel2 = cardDetailFragment.viewModel;
                        if (cardDetailViewModel2 != null) {
                            cardDetailViewModel2.setPrintJob(null);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            case 4:
                ClientAddressFragment addressFragment = (ClientAddressFragment) this.target;
                Address address = (Address) obj;
                ClientAddressFragment.Companion companion4 = ClientAddressFragment.Companion;
                Intrinsics.checkNotNullParameter(addressFragment, "this$0");
                // The loading group is hidden first in both outcomes, whether or not the address
                // arrived.
                Group group = addressFragment.loadAddressGroup;
                if (group == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadAddress");
                    throw null;
                }
                group.setVisibility(View.GONE);
                // A null address means loading failed. The fields stay as they are and a short
                // toast is shown instead.
                if (address != null) {
                    TextView textView = addressFragment.streetText;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("street");
                        throw null;
                    }
                    textView.setText(address.getStreet());
                    TextView textView2 = addressFragment.cityText;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("city");
                        throw null;
                    }
                    textView2.setText(address.getCity());
                    TextView stateText = addressFragment.stateEditText;
                    if (stateText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stateEditText");
                        throw null;
                    }
                    // The state is written as text only when the free-text field is visible (0 is
                    // View.VISIBLE). The spinner below is checked separately, so either one or
                    // both can be updated.
                    boolean stateVisible = stateText.getVisibility() == 0;
                    int spinnerVisible = 1;
                    if (stateVisible) {
                        TextView stateText2 = addressFragment.stateEditText;
                        if (stateText2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stateEditText");
                            throw null;
                        }
                        stateText2.setText(address.getState());
                    }
                    AdapterView spinner = addressFragment.statesSpinner;
                    if (spinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statesSpinner");
                        throw null;
                    }
                    if (!(spinner.getVisibility() == 0)) {
                        spinnerVisible = 0;
                    }
                    // When the spinner is visible, it selects the adapter entry equal to a
                    // StateInfo built from the address state with an empty second field.
                    // ArrayAdapter.getPosition returns -1 when no entry is equal.
                    if (spinnerVisible != 0) {
                        AdapterView spinner2 = addressFragment.statesSpinner;
                        if (spinner2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("statesSpinner");
                            throw null;
                        }
                        ArrayAdapter<StateInfo> arrayAdapter = addressFragment.statesAdapter;
                        if (arrayAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("statesAdapter");
                            throw null;
                        }
                        spinner2.setSelection(arrayAdapter.getPosition(new StateInfo(address.getState(), "")));
                    }
                    AppCompatEditText appCompatEditText = addressFragment.complementEditText;
                    if (appCompatEditText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("complement");
                        throw null;
                    }
                    // The complement is copied only when the user's field is blank and the address
                    // has a non-blank one, so text the user already typed is not overwritten.
                    if (kotlin.text.StringsKt.isBlank(String.valueOf(appCompatEditText.getText())) && !kotlin.text.StringsKt.isBlank(String.valueOf(address.getComplement()))) {
                        AppCompatEditText appCompatEditText2 = addressFragment.complementEditText;
                        if (appCompatEditText2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("complement");
                            throw null;
                        }
                        appCompatEditText2.setText(address.getComplement());
                    }
                    TextView textView3 = addressFragment.neighborhoodText;
                    if (textView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("neighborhood");
                        throw null;
                    }
                    textView3.setText(address.getNeighborhood());
                    // All five field error labels are cleared, because the fields were just filled
                    // from the address.
                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) addressFragment.findCachedView(R.id.city_error);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView3, "city_error");
                    appCompatTextView3.setVisibility(View.GONE);
                    AppCompatTextView appCompatTextView4 = (AppCompatTextView) addressFragment.findCachedView(R.id.state_error);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView4, "state_error");
                    appCompatTextView4.setVisibility(View.GONE);
                    AppCompatTextView appCompatTextView5 = (AppCompatTextView) addressFragment.findCachedView(R.id.street_error);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView5, "street_error");
                    appCompatTextView5.setVisibility(View.GONE);
                    AppCompatTextView appCompatTextView6 = (AppCompatTextView) addressFragment.findCachedView(R.id.number_error);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView6, "number_error");
                    appCompatTextView6.setVisibility(View.GONE);
                    AppCompatTextView appCompatTextView7 = (AppCompatTextView) addressFragment.findCachedView(R.id.neighborhood_error);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView7, "neighborhood_error");
                    appCompatTextView7.setVisibility(View.GONE);
                    AppCompatEditText appCompatEditText3 = addressFragment.numberText;
                    if (appCompatEditText3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("number");
                        throw null;
                    }
                    // Focus goes to the first field that still needs input: the number if it is
                    // blank, else the complement if it is blank, else the username view.
                    if (kotlin.text.StringsKt.isBlank(String.valueOf(appCompatEditText3.getText()))) {
                        View editText = addressFragment.numberText;
                        if (editText != null) {
                            editText.requestFocus();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("number");
                            throw null;
                        }
                    }
                    AppCompatEditText appCompatEditText4 = addressFragment.complementEditText;
                    if (appCompatEditText4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("complement");
                        throw null;
                    }
                    if (kotlin.text.StringsKt.isBlank(String.valueOf(appCompatEditText4.getText()))) {
                        View editText2 = addressFragment.complementEditText;
                        if (editText2 != null) {
                            editText2.requestFocus();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("complement");
                            throw null;
                        }
                    }
                    View editText3 = addressFragment.usernameView;
                    if (editText3 != null) {
                        editText3.requestFocus();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("username");
                        throw null;
                    }
                }
                Toast.makeText(addressFragment.getContext(), R.string.could_not_load_address, Toast.LENGTH_SHORT).show();
                return;
            case 5:
                DepositFragment depositFragment = (DepositFragment) this.target;
                RequestError requestError = (RequestError) obj;
                Intrinsics.checkNotNullParameter(depositFragment, "this$0");
                // The deposit content is restored on every emission, including null, before any
                // error is handled.
                depositFragment.showDepositContent();
                if (requestError != null) {
                    // The missing-KYC-terms code opens the agreement dialog under the tag KYC
                    // instead of an error dialog. Any other code shows the generic deposit error
                    // dialog with a dismiss listener built with 0.
                    if (requestError.getCode() == RequestError.Msg.MISSING_KYC_ACCEPT_TERMS.getCode()) {
                        new AgreementDialog(depositFragment).show(depositFragment.getParentFragmentManager(), "KYC");
                        return;
                    } else {
                        DialogUtilsKt.showRequestErrorDialog(depositFragment, R.string.cannot_register_the_deposit, requestError).setOnDismissListener(new CreditDismissListener(0));
                        return;
                    }
                }
                return;
            case 6:
                ListProvidersFragment listProvidersFragment = (ListProvidersFragment) this.target;
                RequestError requestError2 = (RequestError) obj;
                ListProvidersFragment.Companion companion5 = ListProvidersFragment.Companion;
                Intrinsics.checkNotNullParameter(listProvidersFragment, "this$0");
                // The value is not inspected. Any emission, even null, switches the provider list
                // to its error state.
                listProvidersFragment.showError();
                return;
            case 7:
                ListOnlineCreditsFragment listOnlineCreditsFragment = (ListOnlineCreditsFragment) this.target;
                RequestError requestError3 = (RequestError) obj;
                Intrinsics.checkNotNullParameter(listOnlineCreditsFragment, "this$0");
                // A non-null error is shown by launching a coroutine on the main dispatcher that
                // wraps the credit error continuation. Null emissions do nothing.
                if (requestError3 != null) {
                    ShowCreditErrorContinuation showCreditErrorContinuation = new ShowCreditErrorContinuation(listOnlineCreditsFragment, requestError3, null);
                    kotlinx.coroutines.CoroutineDispatcher scheduler = kotlinx.coroutines.Dispatchers.getDefault();
                    app.measurement.work.CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null, new MainCoroutine(showCreditErrorContinuation, null), 3);
                    return;
                }
                return;
            case 8:
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                Boolean bool4 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool4, "it");
                // A null value throws at this check. True shows the loading view and hides the
                // scroll content, and false changes nothing.
                if (bool4.booleanValue()) {
                    ((LoadingView) profileFragment.findCachedView(R.id.load)).setVisibility(View.VISIBLE);
                    View nestedScrollView = profileFragment.scrollView;
                    if (nestedScrollView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                        throw null;
                    }
                    nestedScrollView.setVisibility(View.GONE);
                    return;
                }
                return;
            case 9:
                ListExternalChampionshipEventsFragment listExternalChampionshipEventsFragment = (ListExternalChampionshipEventsFragment) this.target;
                RequestError requestError4 = (RequestError) obj;
                Intrinsics.checkNotNullParameter(listExternalChampionshipEventsFragment, "this$0");
                // This follows the same pattern as the credit list: a non-null error launches a
                // main-dispatcher coroutine that runs the events error continuation.
                if (requestError4 != null) {
                    ShowEventsErrorContinuation showEventsErrorContinuation = new ShowEventsErrorContinuation(requestError4, listExternalChampionshipEventsFragment, null);
                    kotlinx.coroutines.CoroutineDispatcher scheduler2 = kotlinx.coroutines.Dispatchers.getDefault();
                    app.measurement.work.CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null, new MainCoroutine(showEventsErrorContinuation, null), 3);
                    return;
                }
                return;
            case 10:
                ChallengeFragment challengeFragment = (ChallengeFragment) this.target;
                Event event = (Event) obj;
                ChallengeFragment.Companion companion6 = ChallengeFragment.Companion;
                Intrinsics.checkNotNullParameter(challengeFragment, "this$0");
                // A non-null event is cast to Challenge, so any other Event subclass throws
                // ClassCastException. A null event means no challenge and leads to the error view.
                if (event != null) {
                    Challenge challenge = (Challenge) event;
                    challengeFragment.setChallenge(challenge);
                    ChallengeAnswersOddView challengeAnswersOddView = challengeFragment.answersOddView;
                    if (challengeAnswersOddView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("challengeAnswersOddView");
                        throw null;
                    }
                    challengeAnswersOddView.setEvent(challenge);
                    // The activity is told that a challenge-type event is selected before the
                    // texts and odds are filled in.
                    DialogUtilsKt.notifyActivityEventSelected(challengeFragment, SportType.CHALLENGE, challenge);
                    TextView textView4 = challengeFragment.timeText;
                    if (textView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("time");
                        throw null;
                    }
                    kotlin.text.Regex regex = Formats.INSTANCE.getDiacriticsRegex();
                    textView4.setText(Formats.formatTime(event.getDate()));
                    TextView textView5 = challengeFragment.questionText;
                    if (textView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("question");
                        throw null;
                    }
                    textView5.setText(challenge.getQuestion());
                    ChallengeAnswersOddView challengeAnswersOddView2 = challengeFragment.answersOddView;
                    if (challengeAnswersOddView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("challengeAnswersOddView");
                        throw null;
                    }
                    // The second argument is true when the championship translation equals
                    // SUPER_ODDS's name ignoring case; for example, super_odds matches.
                    challengeAnswersOddView2.setQuotations(kotlin.collections.CollectionsKt.toMutableList((java.util.Collection) challenge.getOdds().getQuotations()), kotlin.text.StringsKt.equals(SportCategory.SUPER_ODDS.name(), challenge.getChampionshipTranslation(), true));
                    MainViewModel mainViewModel = challengeFragment.mainViewModel;
                    if (mainViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    // Collects the quotation of every event in the current bet, so the answer
                    // buttons can reflect what is already selected.
                    Iterable<SelectedEvent> events = mainViewModel.getBetsRepository().getCurrentBet().getEvents();
                    // collectionSizeOrDefault presizes the list to the iterable's size when it is
                    // a Collection, and to 10 otherwise.
                    ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(events, 10));
                    Iterator it = events.iterator();
                    while (it.hasNext()) {
                        arrayList.add(((SelectedEvent) it.next()).getQuotation());
                    }
                    ChallengeAnswersOddView challengeAnswersOddView3 = challengeFragment.answersOddView;
                    if (challengeAnswersOddView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("challengeAnswersOddView");
                        throw null;
                    }
                    Iterator it2 = challengeAnswersOddView3.getMButtons().iterator();
                    while (it2.hasNext()) {
                        QuotationToggleButton quotationToggleButton = (QuotationToggleButton) it2.next();
                        // Each button is checked exactly when its quotation is in that list, which
                        // also unchecks buttons whose quotation is no longer in the bet. contains
                        // compares with equals.
                        quotationToggleButton.setChecked(kotlin.collections.CollectionsKt.contains(arrayList, quotationToggleButton.getQuotation()));
                    }
                    View view3 = challengeFragment.loadingView;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("challengeLoading");
                        throw null;
                    }
                    // Loading is hidden and the challenge item is shown only after all the
                    // bindings above have completed.
                    view3.setVisibility(View.GONE);
                    View view4 = challengeFragment.challengeItemLayout;
                    if (view4 != null) {
                        view4.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("challengeItem");
                        throw null;
                    }
                }
                // This is the failure path for a null event: loading is hidden and the error view
                // is shown.
                View view5 = challengeFragment.loadingView;
                if (view5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("challengeLoading");
                    throw null;
                }
                view5.setVisibility(View.GONE);
                View view6 = challengeFragment.errorView;
                if (view6 != null) {
                    view6.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("challengeError");
                    throw null;
                }
            case 11:
                WithdrawConfirmationFragment withdrawConfirmationFragment = (WithdrawConfirmationFragment) this.target;
                RequestError requestError5 = (RequestError) obj;
                Intrinsics.checkNotNullParameter(withdrawConfirmationFragment, "this$0");
                if (requestError5 != null) {
                    // The pending-bonus code reveals the bonus notice but does not return, so the
                    // dialog choice below still runs for the same error.
                    if (requestError5.getCode() == RequestError.Msg.USER_HAS_PENDING_BONUS_RESOURCES.getCode()) {
                        Group group2 = withdrawConfirmationFragment.bonusPendingGroup;
                        if (group2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bonusPendingLayout");
                            throw null;
                        }
                        group2.setVisibility(View.VISIBLE);
                    }
                    // Missing KYC terms or a KYC error opens the agreement dialog tagged KYC. Any
                    // other code shows the withdrawal error dialog with a dismiss listener built
                    // with 1.
                    if (requestError5.getCode() == RequestError.Msg.MISSING_KYC_ACCEPT_TERMS.getCode() || requestError5.getCode() == RequestError.Msg.KYC_ERROR.getCode()) {
                        new AgreementDialog(withdrawConfirmationFragment).show(withdrawConfirmationFragment.getParentFragmentManager(), "KYC");
                        return;
                    } else {
                        DialogUtilsKt.showRequestErrorDialog(withdrawConfirmationFragment, R.string.cannot_request_the_withdraw, requestError5).setOnDismissListener(new CreditDismissListener(1));
                        return;
                    }
                }
                return;
            // Every kind above 11, or below 0, lands here and is treated as the withdrawals list.
            default:
                ListWithdrawalsFragment listWithdrawalsFragment = (ListWithdrawalsFragment) this.target;
                Boolean bool5 = (Boolean) obj;
                ListWithdrawalsFragment.Companion companion7 = ListWithdrawalsFragment.Companion;
                Intrinsics.checkNotNullParameter(listWithdrawalsFragment, "this$0");
                // A null value throws. True hides the search menu item, the error view and the
                // list and shows the progress bar; false leaves the views unchanged.
                Intrinsics.checkNotNullExpressionValue(bool5, "it");
                if (bool5.booleanValue()) {
                    listWithdrawalsFragment.setSearchMenuItemVisible(false);
                    View view7 = listWithdrawalsFragment.errorView;
                    if (view7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    view7.setVisibility(View.GONE);
                    ((RecyclerView) listWithdrawalsFragment.findCachedView(R.id.cards_recycler)).setVisibility(View.GONE);
                    ((ProgressBar) listWithdrawalsFragment.findCachedView(R.id.loading)).setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }
}
