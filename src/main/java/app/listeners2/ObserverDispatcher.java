/*
 * Routes every value a LiveData emits to the screen that registered this observer, with a fixed
 * integer picking both the expected screen type and how the value is unpacked. Each branch casts
 * the shared target and value to the types its screen needs, then updates views, starts a
 * main-thread coroutine, or changes view-model state. Several branches write back into the same
 * view model they read from, such as clearing a pending printer status, posting null to a user
 * stream, or turning off an active flag, so a value is acted on once. The only state held here is
 * the pair of final fields set at construction, so one instance always serves one screen and one
 * branch.
 */
package app.listeners2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.ListAdapter;

import app.base.DialogUtilsKt;
import app.base.Formats;
import app.bets.coupons.ListCouponsViewModel;
import app.bets.detail.CouponDetailCancelBetLambda;
import app.bonus.CasinoBonusDetailViewModel;
import app.credit.QuareRioDetailViewModel;
import app.fight.odds.QuaviRex;
import app.flags.MainCoroutine;
import app.labels.BetTextFormatter;
import app.listevents.ListEventsUpdateContinuation;
import app.listevents.ListEventsViewModel;
import app.main.viewmodel.MainViewModel;
import clientprofile.ClientProfileActivity2;
import deposit.detail.DepositDetailViewModel;
import eventtable.ChampionshipsUpdateContinuation;
import app.printer.BasePrinter;
import quotation.BaseEventOddsFragment;
import quotation.ShowOddsCallback;
import albezo.rules.RuleFragment;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.ChampionshipFilter;
import albezo.com.albezo.data.bet.Bet;
import albezo.com.albezo.data.bonus.Bonus;
import albezo.com.albezo.data.bonus.BonusType;
import albezo.com.albezo.data.bonus.Rollover;
import albezo.com.albezo.data.bonus.Winning;
import albezo.com.albezo.data.custom_bet.CustomBetResponseType;
import albezo.com.albezo.data.deposit.Deposit;
import albezo.com.albezo.data.event.EventDay;
import albezo.com.albezo.data.event.EventMode;
import albezo.com.albezo.data.user.Address;
import albezo.com.albezo.data.user.Bank;
import albezo.com.albezo.data.user.BankInfo;
import albezo.com.albezo.data.user.CountryInfo;
import albezo.com.albezo.data.user.CurrencyType;
import albezo.com.albezo.data.user.DocumentType;
import albezo.com.albezo.data.user.GenderType;
import albezo.com.albezo.data.user.Pix;
import albezo.com.albezo.data.user.StateInfo;
import albezo.com.albezo.data.user.User;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.bets.detail.CouponDetailCancelFragment;
import albezo.com.albezo.view.bets.list.ListCouponsFragment;
import albezo.com.albezo.view.bonus.detail.CasinoBonusDetailFragment;
import albezo.com.albezo.view.cards.create.CreateCardFragment;
import albezo.com.albezo.view.cards.detail.CardDetailFragment;
import albezo.com.albezo.view.casino.list.GroupedCasinoGamesFragment;
import albezo.com.albezo.view.client_profile.ClientProfileFragment;
import albezo.com.albezo.view.client_profile.ClientProfileViewModel;
import albezo.com.albezo.view.client_profile.ProfileMode;
import albezo.com.albezo.view.deposit.detail.DepositDetailFragment;
import albezo.com.albezo.view.online_credit.detail.QuareRioDetailFragment;
import albezo.com.albezo.view.register_bet.list_events.ListEventsFragment;
import albezo.com.albezo.view.register_bet.more_odds.fight.QuaviRexFragment;
import albezo.com.albezo.view.shared.custom.fields.FieldView;
import albezo.com.albezo.view.table.EventTableFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared LiveData observer for several screens; the case index selects which screen
 * and which handler receives the observed value.
 */
public final class ObserverDispatcher implements androidx.lifecycle.Observer<Object> {
    /**
     * Chooses the branch in onChanged: 0 through 14 each have their own handler, and any other
     * value, including negatives, falls to the event-table handler in the default branch.
     */
    public final int caseIndex;
    /**
     * Receiver of every update, cast in each branch to the one screen type that branch expects; a
     * target of another type fails with ClassCastException on the first emission rather than here.
     */
    public final Object target;

    /**
     * Stores both arguments without checks, so a mismatched index and target pair only shows up
     * when the first value arrives and the branch cast fails.
     */
    public ObserverDispatcher(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    /**
     * Receives each emission as a plain Object and trusts the branch to know its real type; a
     * value of another type throws ClassCastException at the cast, and a null is handled only in
     * branches that test for it.
     */
    @Override
    public final void onChanged(Object value) {
        // Exactly one branch runs per call and each returns straight after its work, so no branch
        // falls through into the next.
        switch (this.caseIndex) {
            // Hands the newly created deposit straight to the activity; null is passed on
            // unchanged because nothing here checks it.
            case 0:
                ((BaseMainActivity) this.target).onDepositCreated((Deposit) value);
                return;
            case 1: {
                CouponDetailCancelFragment fragment = (CouponDetailCancelFragment) this.target;
                Bet bet = (Bet) value;
                // Work is done in a coroutine started in a fresh scope on Dispatchers.getMain(),
                // so it runs on the main thread; the fragment and bet travel into the continuation
                // object, and the null there is its initial continuation argument.
                app.measurement.work.CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null, new MainCoroutine(new CouponDetailCancelBetLambda(fragment, bet, null), null), 3);
                return;
            }
            case 2: {
                ListCouponsFragment fragment = (ListCouponsFragment) this.target;
                List coupons = (List) value;
                // An empty list switches the screen to its no-coupons message; a non-empty list
                // hides that message and shows search again.
                if (coupons.isEmpty()) {
                    ListCouponsViewModel listCouponsViewModel = fragment.listCouponsViewModel;
                    if (listCouponsViewModel == null) {
                        // Intrinsics.throwUninitializedPropertyAccessException always throws,
                        // naming the property in its message, so any field found null here stops
                        // the whole handler; the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("listCouponsViewModel");
                        throw null;
                    }
                    // Search stays visible on an empty result only when a bettor filter is set, so
                    // the user can still change a search that returned nothing; with no filter
                    // there is nothing to search, so the item is hidden.
                    if (TextUtils.isEmpty(listCouponsViewModel.getBettorFilter())) {
                        fragment.setSearchMenuItemVisible(false);
                    }
                    // Shown whether or not search was hidden, so an empty list always ends with
                    // the no-coupons message on screen.
                    fragment.showError(R.string.no_coupon_in_date_msg, false);
                } else {
                    // Restores the search item that an earlier empty result may have hidden before
                    // the error view is cleared.
                    fragment.setSearchMenuItemVisible(true);
                    View errorView = fragment.errorView;
                    if (errorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    errorView.setVisibility(View.GONE);
                }
                // The adapter field is allowed to be null and the list is then simply not shown;
                // all other fields here must be set.
                ListAdapter betAdapter = fragment.betAdapter;
                if (betAdapter != null) {
                    // toList builds a new list, and ListAdapter.submitList ignores a list instance
                    // it already holds, so copying makes an update to the same mutable list still
                    // reach the diff.
                    betAdapter.submitList(kotlin.collections.CollectionsKt.toList((Iterable) coupons));
                }
                return;
            }
            case 3: {
                CasinoBonusDetailFragment fragment = (CasinoBonusDetailFragment) this.target;
                Bonus bonus = (Bonus) value;
                // The bonus is stored on the fragment before the null check, so a null value also
                // clears whatever bonus was there.
                fragment.setBonus(bonus);
                // All field filling sits behind this check; for a null bonus only the final two
                // lines of the branch run, hiding the loading view and showing the content area.
                if (bonus != null) {
                    TextView bonusTypeView = fragment.bonusTypeView;
                    if (bonusTypeView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bonusType");
                        throw null;
                    }
                    Context context = fragment.requireContext();
                    BonusType type = bonus.getType();
                    // The type label is built from the fragment's context, so this needs the
                    // fragment attached; requireContext throws otherwise.
                    bonusTypeView.setText(BetTextFormatter.INSTANCE.bonusTypeText(context, type));
                    TextView expirationDateView = fragment.bonusExpirationDateView;
                    if (expirationDateView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("expirationDate");
                        throw null;
                    }
                    // The false second argument is passed through to the date formatter as shown;
                    // its effect lives in Formats.
                    expirationDateView.setText(Formats.FormatUtils.formatDateTime(bonus.getExpiresAt(), false));
                    TextView initialValueView = fragment.bonusInitialValueView;
                    if (initialValueView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("initialValue");
                        throw null;
                    }
                    // The initial, remaining and pending rollover values are each converted with
                    // the same currency formatter, so all three share one display format.
                    initialValueView.setText(Formats.FormatUtils.formatCurrency(bonus.getRollover().getInitialValue()));
                    FieldView remainingValueView = fragment.bonusRemainingValueView;
                    if (remainingValueView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("remainingValue");
                        throw null;
                    }
                    // Remaining and pending values go to FieldView.setValue rather than
                    // TextView.setText, because these fields are custom field views.
                    remainingValueView.setValue(Formats.FormatUtils.formatCurrency(bonus.getRollover().getRemainingValue()));
                    FieldView pendingRolloverView = fragment.pendingRolloverView;
                    if (pendingRolloverView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pendingRollover");
                        throw null;
                    }
                    pendingRolloverView.setValue(Formats.FormatUtils.formatCurrency(bonus.getRollover().getValue()));
                    FieldView rolloverStatusView = fragment.rolloverStatusView;
                    if (rolloverStatusView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rolloverStatus");
                        throw null;
                    }
                    // Status label is localised through the fragment context, the same way the
                    // bonus type label is above.
                    rolloverStatusView.setValue(BetTextFormatter.INSTANCE.getRolloverStatusLabel(fragment.requireContext(), bonus.getRollover().getStatus()));
                    // Game list is skipped when the adapter is not yet created; unlike the view
                    // fields, a null adapter here does not throw.
                    ListAdapter casinoGamesAdapter = fragment.casinoGamesAdapter;
                    if (casinoGamesAdapter != null) {
                        casinoGamesAdapter.submitList(bonus.getRollover().getGames());
                    }
                    // The unit local works as a flag: it is set only when a minimum exists and the
                    // field has been filled, and a null flag then hides the field. For example a
                    // minimum of 25 becomes 25.0f, is formatted as currency and the view is made
                    // visible, while a null minimum leaves the flag null and the view GONE.
                    Number minValue = bonus.getRollover().getMinValue();
                    Unit unit;
                    if (minValue != null) {
                        float floatValue = minValue.floatValue();
                        View minValueView = fragment.casinoBonusMinValueView;
                        if (minValueView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("minValue");
                            throw null;
                        }
                        minValueView.setVisibility(View.VISIBLE);
                        FieldView minValueField = fragment.casinoBonusMinValueView;
                        if (minValueField == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("minValue");
                            throw null;
                        }
                        minValueField.setValue(Formats.FormatUtils.formatCurrency(floatValue));
                        unit = Unit.INSTANCE;
                    } else {
                        unit = null;
                    }
                    // Runs only when no minimum was present, so the field cannot stay visible from
                    // an earlier bonus that had one.
                    if (unit == null) {
                        View minValueView = fragment.casinoBonusMinValueView;
                        if (minValueView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("minValue");
                            throw null;
                        }
                        minValueView.setVisibility(View.GONE);
                    }
                    // Maximum value follows the same flag pattern as the minimum: shown and filled
                    // when present, hidden when null.
                    Number maxValue = bonus.getRollover().getMaxValue();
                    Unit unit4;
                    if (maxValue != null) {
                        float floatValue = maxValue.floatValue();
                        View maxValueView = fragment.casinoBonusMaxValueView;
                        if (maxValueView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("maxValue");
                            throw null;
                        }
                        maxValueView.setVisibility(View.VISIBLE);
                        FieldView maxValueField = fragment.casinoBonusMaxValueView;
                        if (maxValueField == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("maxValue");
                            throw null;
                        }
                        maxValueField.setValue(Formats.FormatUtils.formatCurrency(floatValue));
                        unit4 = Unit.INSTANCE;
                    } else {
                        unit4 = null;
                    }
                    if (unit4 == null) {
                        View maxValueView = fragment.casinoBonusMaxValueView;
                        if (maxValueView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("maxValue");
                            throw null;
                        }
                        maxValueView.setVisibility(View.GONE);
                    }
                    // Rounds layout is only ever hidden here, never made visible again, so it
                    // stays hidden if a later bonus on the same screen has initial rounds.
                    if (bonus.getRollover().getInitialRounds() == null) {
                        View initialRoundsLayout = fragment.initialRoundsLayout;
                        if (initialRoundsLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("initialRoundsLayout");
                            throw null;
                        }
                        initialRoundsLayout.setVisibility(View.GONE);
                    }
                    // Winning data is optional; with none, the transfer maximum and transferred
                    // fields keep whatever they held before.
                    Winning winning = bonus.getWinning();
                    if (winning != null) {
                        // Transfer maximum is shown only when the winning has a max value; a null
                        // max leaves the field untouched.
                        Number winningMaxValue = winning.getMaxValue();
                        if (winningMaxValue != null) {
                            float floatValue = winningMaxValue.floatValue();
                            FieldView maxTransferView = fragment.maxTransferView;
                            if (maxTransferView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("maxTransferValue");
                                throw null;
                            }
                            maxTransferView.setValue(Formats.FormatUtils.formatCurrency(floatValue));
                        }
                        // Transferred amount needs both numbers, so a missing max or a missing
                        // remaining value leaves that field unchanged.
                        Number remainingValue = winning.getRemainingValue();
                        if (remainingValue != null) {
                            float remaining = remainingValue.floatValue();
                            Number transferMaxValue = winning.getMaxValue();
                            if (transferMaxValue != null) {
                                float max = transferMaxValue.floatValue();
                                FieldView transferredValueView = fragment.transferredValueView;
                                if (transferredValueView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("transferredValue");
                                    throw null;
                                }
                                // Transferred value is the maximum minus what remains, for example
                                // a max of 100 and a remaining 30 displays 70.
                                transferredValueView.setValue(Formats.FormatUtils.formatCurrency(max - remaining));
                            }
                        }
                    }
                    // Transfer controls are enabled only when the rollover is DONE and some
                    // remaining value is non-zero; any other status, or a zero remaining value,
                    // disables both the amount field and the button.
                    if (bonus.getRollover().getStatus() == Rollover.Status.DONE
                            && bonus.getRollover().getRemainingValue() != 0.0f) {
                        View valueToTransferView = fragment.valueToTransfer;
                        if (valueToTransferView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("valueToTransfer");
                            throw null;
                        }
                        // In the DONE case the amount field is always enabled, but the button is
                        // touched only when an amount is already entered, so with an amount of
                        // zero or less the button keeps its previous enabled state.
                        valueToTransferView.setEnabled(true);
                        CasinoBonusDetailViewModel casinoBonusDetailViewModel = fragment.viewModel;
                        if (casinoBonusDetailViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // Uses the amount already held by the view model, so a value typed before
                        // this update is still honoured.
                        if (casinoBonusDetailViewModel.getAmount() > 0.0f) {
                            View transferButton = fragment.transferBtn;
                            if (transferButton == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("transferBtn");
                                throw null;
                            }
                            transferButton.setEnabled(true);
                        }
                    } else {
                        // Both controls are disabled together so no transfer can start while the
                        // rollover is unfinished or fully used.
                        View valueToTransferView = fragment.valueToTransfer;
                        if (valueToTransferView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("valueToTransfer");
                            throw null;
                        }
                        valueToTransferView.setEnabled(false);
                        View transferButton = fragment.transferBtn;
                        if (transferButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("transferBtn");
                            throw null;
                        }
                        transferButton.setEnabled(false);
                    }
                }
                // Runs for a null bonus as well, so the loading indicator never stays on screen
                // after any emission.
                View loadingView = fragment.loadingView;
                if (loadingView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loading");
                    throw null;
                }
                loadingView.setVisibility(View.GONE);
                View bonusContentLayout = fragment.bonusContentLayout;
                if (bonusContentLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bonusContent");
                    throw null;
                }
                // Content becomes visible even when the bonus was null, showing whatever the
                // fields last held.
                bonusContentLayout.setVisibility(View.VISIBLE);
                return;
            }
            // Toggles between a loading indicator and the form content; the two views always end
            // in opposite states.
            case 4: {
                CreateCardFragment fragment = (CreateCardFragment) this.target;
                Boolean isLoading = (Boolean) value;
                // A null Boolean throws when unboxed, so this stream is expected never to emit
                // null.
                if (isLoading.booleanValue()) {
                    View loadingView = fragment.loadingView;
                    if (loadingView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                    loadingView.setVisibility(View.VISIBLE);
                    View contentLayout = fragment.contentLayout;
                    if (contentLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    contentLayout.setVisibility(View.GONE);
                } else {
                    View loadingView = fragment.loadingView;
                    if (loadingView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                    loadingView.setVisibility(View.GONE);
                    View contentLayout = fragment.contentLayout;
                    if (contentLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    contentLayout.setVisibility(View.VISIBLE);
                }
                return;
            }
            // Reacts to the outcome of a card cancel request carried as a Boolean.
            case 5: {
                CardDetailFragment fragment = (CardDetailFragment) this.target;
                Boolean canceled = (Boolean) value;
                // Only success shows a long toast and switches the screen to its canceled state;
                // failure shows nothing here.
                if (canceled.booleanValue()) {
                    Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.canceled_card_success), Toast.LENGTH_LONG).show();
                    fragment.showCanceledState();
                }
                // Called for both outcomes so the loading indicator is always dismissed once the
                // result arrives.
                fragment.dismissLoading();
                return;
            }
            // Shows or hides the progress bar from a Boolean loading flag.
            case 6: {
                GroupedCasinoGamesFragment fragment = (GroupedCasinoGamesFragment) this.target;
                Boolean isLoading = (Boolean) value;
                // Starting a load hides the error view first, so an earlier error does not sit on
                // top of the progress bar; ending a load leaves the error view as it is.
                if (isLoading.booleanValue()) {
                    View errorView = fragment.errorView;
                    if (errorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("errorView");
                        throw null;
                    }
                    // The progress bar is looked up through the fragment's cached view lookup and
                    // cast to ProgressBar, so the loading id must point to a ProgressBar.
                    errorView.setVisibility(View.GONE);
                    ((ProgressBar) fragment.findCachedView(R.id.loading)).setVisibility(View.VISIBLE);
                } else {
                    ((ProgressBar) fragment.findCachedView(R.id.loading)).setVisibility(View.GONE);
                }
                return;
            }
            // Handles a failed registration check: the emitted Integer is used as the dialog
            // message resource.
            case 7: {
                ClientProfileActivity2 screen = (ClientProfileActivity2) this.target;
                // Unboxed implicitly when passed to the dialog, so a null value throws there.
                Integer message = (Integer) value;
                TextView documentNumber = screen.documentNumber;
                if (documentNumber == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("documentNumber");
                    throw null;
                }
                // Emptied and re-enabled so the user can type a different document number after
                // the error.
                documentNumber.setText("");
                View documentNumberView = screen.documentNumber;
                if (documentNumberView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("documentNumber");
                    throw null;
                }
                documentNumberView.setEnabled(true);
                // The form is reset after the document field is cleared and before the dialog
                // opens, so the dialog appears over a cleared form.
                screen.resetForm();
                // Title is fixed; only the message varies with the emitted value.
                DialogUtilsKt.showMessageDialog(screen, R.string.error_dialog_client_register_title, message);
                return;
            }
            // Fills the profile screen from a User, using read-only text in VIEW mode and editable
            // inputs, spinners and adapters in other modes.
            case 8: {
                ClientProfileFragment fragment = (ClientProfileFragment) this.target;
                User user = (User) value;
                // A null user or one with an empty id is ignored, so a blank user emitted before
                // loading leaves the form untouched.
                if (user != null && user.getId().length() > 0) {
                    ClientProfileViewModel clientProfileViewModel = fragment.viewModel;
                    if (clientProfileViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // In REGISTER mode nothing is filled, so a user emitted while registering
                    // never overwrites what the user is typing.
                    if (clientProfileViewModel.getMode() != ProfileMode.REGISTER) {
                        TextView fullName = fragment.fullName;
                        if (fullName == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("fullName");
                            throw null;
                        }
                        fullName.setText(user.getName());
                        TextView birthday = fragment.birthday;
                        if (birthday == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("birthday");
                            throw null;
                        }
                        birthday.setText(Formats.FormatUtils.formatDate(user.getBirthDate()));
                        // Document label changes only when a type is known; a null type keeps the
                        // label the layout already shows.
                        if (user.getDocumentType() != null) {
                            TextView cpfLabel = fragment.cpfLabel;
                            if (cpfLabel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("cpfLabel");
                                throw null;
                            }
                            Context context = fragment.getContext2();
                            DocumentType documentType = user.getDocumentType();
                            cpfLabel.setText(BetTextFormatter.INSTANCE.getDocumentName(context, documentType));
                        }
                        // A CPF number goes through the CPF formatter; any other type, including
                        // null, first switches the fragment to its non-CPF layout and shows the
                        // number as stored.
                        if (user.getDocumentType() == DocumentType.CPF) {
                            TextView documentNumber = fragment.documentNumber;
                            if (documentNumber == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("documentNumber");
                                throw null;
                            }
                            documentNumber.setText(Formats.FormatUtils.formatCpf(user.getCpf()));
                        } else {
                            // Called before the text is set so the number lands in a field already
                            // set up for a non-CPF document.
                            fragment.applyNonCpfDocument();
                            TextView documentNumber = fragment.documentNumber;
                            if (documentNumber == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("documentNumber");
                                throw null;
                            }
                            documentNumber.setText(user.getCpf());
                        }
                        // A null gender hides both the value and its label, while a known gender
                        // shows them again, so switching between users keeps the two in step.
                        if (user.getGender() == null) {
                            View genderView = fragment.gender;
                            if (genderView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("gender");
                                throw null;
                            }
                            genderView.setVisibility(View.GONE);
                            View genderLabel = fragment.genderLabel;
                            if (genderLabel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("genderLabel");
                                throw null;
                            }
                            genderLabel.setVisibility(View.GONE);
                        } else {
                            // Both views are made visible before the text is written, restoring
                            // them if a previous user had no gender.
                            View genderView = fragment.gender;
                            if (genderView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("gender");
                                throw null;
                            }
                            genderView.setVisibility(View.VISIBLE);
                            View genderLabel = fragment.genderLabel;
                            if (genderLabel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("genderLabel");
                                throw null;
                            }
                            genderLabel.setVisibility(View.VISIBLE);
                            TextView genderText = fragment.gender;
                            if (genderText == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("gender");
                                throw null;
                            }
                            Context context = fragment.requireContext();
                            GenderType gender = user.getGender();
                            genderText.setText(BetTextFormatter.INSTANCE.getGenderName(context, gender));
                        }
                        TextView email = fragment.email;
                        if (email == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("email");
                            throw null;
                        }
                        email.setText(user.getEmail());
                        // Three cases decide the phone fields: a non-blank country code of "55" is
                        // formatted, any other non-blank code is shown as given with a digits-only
                        // number, and a blank code with a non-empty contact falls back to "55"
                        // with the formatted number.
                        if (!kotlin.text.StringsKt.isBlank(user.getContactCountryCode())) {
                            // Exact string comparison, so a code stored with a leading plus sign
                            // or spaces takes the other-code branch.
                            if (Intrinsics.areEqual(user.getContactCountryCode(), "55")) {
                                TextView phoneDDI = fragment.phoneDDI;
                                if (phoneDDI == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("phoneDDI");
                                    throw null;
                                }
                                phoneDDI.setText("55");
                                TextView phone = fragment.phone;
                                if (phone == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("phone");
                                    throw null;
                                }
                                phone.setText(Formats.FormatUtils.formatPhone(user.getContact()));
                            } else {
                                // Other country codes skip phone formatting and keep only the
                                // digits of the stored contact.
                                TextView phoneDDI = fragment.phoneDDI;
                                if (phoneDDI == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("phoneDDI");
                                    throw null;
                                }
                                phoneDDI.setText(user.getContactCountryCode());
                                TextView phone = fragment.phone;
                                if (phone == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("phone");
                                    throw null;
                                }
                                phone.setText(Formats.FormatUtils.digitsOnly(user.getContact()));
                            }
                        } else if (user.getContact().length() > 0) {
                            // A blank code with an empty contact sets neither field, so both keep
                            // their earlier text.
                            TextView phoneDDI = fragment.phoneDDI;
                            if (phoneDDI == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("phoneDDI");
                                throw null;
                            }
                            phoneDDI.setText("55");
                            TextView phone = fragment.phone;
                            if (phone == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("phone");
                                throw null;
                            }
                            phone.setText(Formats.FormatUtils.formatPhone(user.getContact()));
                        }
                        ClientProfileViewModel currencyViewModel = fragment.viewModel;
                        if (currencyViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // Currency is filled only when the view model requires it; with a null
                        // currency the field is cleared through the fragment instead of showing
                        // stale text.
                        if (currencyViewModel.getCurrencyRequired()) {
                            if (user.getCurrency() != null) {
                                TextView currencyEditText = fragment.currencyEditText;
                                if (currencyEditText == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("currencyEditText");
                                    throw null;
                                }
                                Context context = fragment.getContext2();
                                CurrencyType currency = user.getCurrency();
                                currencyEditText.setText(BetTextFormatter.INSTANCE.getCurrencyName(context, currency));
                            } else {
                                fragment.clearCurrency();
                            }
                        }
                        // The unit2 value assigned at the end of this block is never read; the
                        // address fields are changed only inside the block.
                        Address address = user.getAddress();
                        if (address != null) {
                            ClientProfileViewModel addressViewModel = fragment.viewModel;
                            if (addressViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            // VIEW mode shows the whole address as one formatted text; every other
                            // mode fills the separate inputs and spinners.
                            if (addressViewModel.getMode() == ProfileMode.VIEW) {
                                TextView addressView = fragment.address;
                                if (addressView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("address");
                                    throw null;
                                }
                                // Resolve the state and country codes to their display names.
                                String state = address.getState();
                                // States are loaded before they are read, so the loop below sees a
                                // filled list.
                                addressViewModel.loadStates();
                                // First entry whose name or uf matches the stored value, ignoring
                                // case, supplies the display name; with no match the stored value
                                // is shown as it is. For example a stored "ab" matching an entry
                                // whose uf is "AB" is shown as that entry's name.
                                for (StateInfo info : (ArrayList<StateInfo>) addressViewModel.getStates()) {
                                    if (info != null && (kotlin.text.StringsKt.equals(info.getName(), state, true)
                                            || kotlin.text.StringsKt.equals(info.getUf(), state, true))) {
                                        state = info.getName();
                                        break;
                                    }
                                }
                                ClientProfileViewModel countryViewModel = fragment.viewModel;
                                if (countryViewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                String country = address.getCountry();
                                // Countries are loaded before the lookup for the same reason as
                                // states.
                                countryViewModel.loadCountries();
                                // Same matching rule as for states, on name or code ignoring case;
                                // an unknown country keeps its stored text.
                                for (CountryInfo info : (ArrayList<CountryInfo>) countryViewModel.getCountries()) {
                                    if (info != null && (kotlin.text.StringsKt.equals(info.getName(), country, true)
                                            || kotlin.text.StringsKt.equals(info.getCode(), country, true))) {
                                        country = info.getName();
                                        break;
                                    }
                                }
                                // Stored as EDITABLE, so the text view keeps an editable buffer
                                // for the formatted address.
                                addressView.setText(Formats.FormatUtils.formatAddress(address, state, country), TextView.BufferType.EDITABLE);
                            } else {
                                // Edit mode copies each address part into its own input field
                                // unformatted.
                                TextView street = fragment.street;
                                if (street == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("street");
                                    throw null;
                                }
                                street.setText(address.getStreet());
                                TextView number = fragment.number;
                                if (number == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("number");
                                    throw null;
                                }
                                number.setText(address.getNumber());
                                TextView city = fragment.city;
                                if (city == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("city");
                                    throw null;
                                }
                                city.setText(address.getCity());
                                TextView addInfo = fragment.addInfo;
                                if (addInfo == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("addInfo");
                                    throw null;
                                }
                                addInfo.setText(address.getComplement());
                                TextView neighborhood = fragment.neighborhood;
                                if (neighborhood == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("neighborhood");
                                    throw null;
                                }
                                neighborhood.setText(address.getNeighborhood());
                                // Only addresses whose country is exactly "BR" get a formatted
                                // zipcode and a state picked from the spinner; other countries get
                                // the raw zipcode and a free-text state.
                                if (Intrinsics.areEqual(address.getCountry(), "BR")) {
                                    TextView zipcode = fragment.zipcode;
                                    if (zipcode == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("zipcode");
                                        throw null;
                                    }
                                    zipcode.setText(Formats.FormatUtils.formatCep(address.getZipcode()));
                                    AdapterView statesSpinner = fragment.statesSpinner;
                                    if (statesSpinner == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("statesSpinner");
                                        throw null;
                                    }
                                    ArrayAdapter statesAdapter = fragment.statesAdapter;
                                    if (statesAdapter == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("statesAdapter");
                                        throw null;
                                    }
                                    // Spinner position comes from looking up a StateInfo built
                                    // from the stored state and an empty second field in the
                                    // adapter, so the match depends on how StateInfo compares its
                                    // instances.
                                    statesSpinner.setSelection(statesAdapter.getPosition(new StateInfo(address.getState(), "")));
                                } else {
                                    TextView zipcode = fragment.zipcode;
                                    if (zipcode == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("zipcode");
                                        throw null;
                                    }
                                    zipcode.setText(address.getZipcode());
                                    TextView stateEditText = fragment.stateEditText;
                                    if (stateEditText == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("stateEditText");
                                        throw null;
                                    }
                                    stateEditText.setText(address.getState());
                                }
                                AdapterView countrySpinner = fragment.countrySpinner;
                                if (countrySpinner == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("countrySpinner");
                                    throw null;
                                }
                                // Listener is removed before the selection is set and put back
                                // afterwards, so filling in the saved country does not reach the
                                // fragment as if the user had chosen it.
                                countrySpinner.setOnItemSelectedListener(null);
                                AdapterView countrySelection = fragment.countrySpinner;
                                if (countrySelection == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("countrySpinner");
                                    throw null;
                                }
                                ArrayAdapter countryAdapter = fragment.countryAdapter;
                                if (countryAdapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("countryAdapter");
                                    throw null;
                                }
                                // Same lookup style as the state spinner: a CountryInfo built from
                                // the stored country and an empty second field.
                                countrySelection.setSelection(countryAdapter.getPosition(new CountryInfo(address.getCountry(), "")));
                                AdapterView countryListener = fragment.countrySpinner;
                                if (countryListener == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("countrySpinner");
                                    throw null;
                                }
                                // Fragment is registered again as listener only after the
                                // selection is in place.
                                countryListener.setOnItemSelectedListener(fragment);
                            }
                            Unit unit2 = Unit.INSTANCE;
                        }
                        // Bank block uses the same flag pattern: unit3 is set only when bank info
                        // exists, and a null flag hides the bank layout.
                        BankInfo bankInfo = user.getBankInfo();
                        Unit unit3;
                        if (bankInfo != null) {
                            ClientProfileViewModel bankViewModel = fragment.viewModel;
                            if (bankViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            // VIEW mode shows the bank name as text; other modes select the bank
                            // in the spinner.
                            if (bankViewModel.getMode() == ProfileMode.VIEW) {
                                TextView bankView = fragment.bank;
                                if (bankView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("bank");
                                    throw null;
                                }
                                String bank = bankInfo.getBank();
                                // A bank code with no known entry falls back to the raw code, so
                                // the field is never left blank when a code exists.
                                Bank foundBank = bankViewModel.findBank(bank);
                                String name;
                                if (foundBank != null) {
                                    name = foundBank.getName();
                                } else {
                                    name = null;
                                }
                                bankView.setText(name != null ? name : bank);
                                // Layout is hidden only when bank, agency and account are all
                                // empty strings; any single non-empty value keeps it shown.
                                if (bankInfo.getBank().length() == 0
                                        && bankInfo.getAgency().length() == 0
                                        && bankInfo.getAccount().length() == 0) {
                                    View bankInfoLayout = fragment.bankInfoLayout;
                                    if (bankInfoLayout == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("bankInfoLayout");
                                        throw null;
                                    }
                                    bankInfoLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // Spinner position comes from the Bank found for the stored code;
                                // an unknown code passes null to the adapter lookup.
                                AdapterView bankSpinner = fragment.bankSpinner;
                                if (bankSpinner == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("bankSpinner");
                                    throw null;
                                }
                                ArrayAdapter bankAdapter = fragment.bankAdapter;
                                if (bankAdapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("bankAdapter");
                                    throw null;
                                }
                                bankSpinner.setSelection(bankAdapter.getPosition(bankViewModel.findBank(bankInfo.getBank())));
                            }
                            // Agency and account are set in every mode once bank info exists.
                            TextView agency = fragment.agency;
                            if (agency == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("agency");
                                throw null;
                            }
                            agency.setText(bankInfo.getAgency());
                            TextView accountNumber = fragment.accountNumber;
                            if (accountNumber == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("accountNumber");
                                throw null;
                            }
                            accountNumber.setText(bankInfo.getAccount());
                            unit3 = Unit.INSTANCE;
                        } else {
                            unit3 = null;
                        }
                        // Reached only when the user has no bank info, hiding the whole bank
                        // section; unit4 here is never read.
                        if (unit3 == null) {
                            View bankInfoLayout = fragment.bankInfoLayout;
                            if (bankInfoLayout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bankInfoLayout");
                                throw null;
                            }
                            bankInfoLayout.setVisibility(View.GONE);
                            Unit unit4 = Unit.INSTANCE;
                        }
                        // Pix block follows the same flag pattern: a null pix hides the pix
                        // layout.
                        Pix pix = user.getPix();
                        Unit unit;
                        if (pix != null) {
                            ClientProfileViewModel pixViewModel = fragment.viewModel;
                            if (pixViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            // VIEW mode shows type and key as text; other modes set the spinner
                            // and an editable key.
                            if (pixViewModel.getMode() == ProfileMode.VIEW) {
                                TextView pixTypeTextView = fragment.pixTypeTextView;
                                if (pixTypeTextView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("pixTypeTextView");
                                    throw null;
                                }
                                // A null type gives null text, so the type field shows empty.
                                Pix.Type pixType = pix.getType();
                                String str;
                                if (pixType != null) {
                                    Context context = fragment.requireContext();
                                    str = BetTextFormatter.INSTANCE.getPixTypeLabel(context, pixType);
                                } else {
                                    str = null;
                                }
                                pixTypeTextView.setText(str);
                                TextView pixKey = fragment.pixKey;
                                if (pixKey == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("pixKey");
                                    throw null;
                                }
                                // Key formatting receives the type, which may be null, so the key
                                // display can depend on the pix type.
                                pixKey.setText(Formats.FormatUtils.formatPixKey(pix.getType(), pix.getKey()));
                                // Section is hidden only when both type and key are null; either
                                // one alone keeps it shown.
                                if (pix.getType() == null && pix.getKey() == null) {
                                    View pixInfoLayout = fragment.pixInfoLayout;
                                    if (pixInfoLayout == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("pixInfoLayout");
                                        throw null;
                                    }
                                    pixInfoLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // Listener is detached first so setting the saved type does not
                                // fire the fragment's selection handler.
                                AdapterView pixTypeSpinner = fragment.pixTypeSpinner;
                                if (pixTypeSpinner == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("pixTypeSpinner");
                                    throw null;
                                }
                                pixTypeSpinner.setOnItemSelectedListener(null);
                                ArrayAdapter pixTypeAdapter = fragment.pixTypeAdapter;
                                if (pixTypeAdapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("pixTypeAdapter");
                                    throw null;
                                }
                                // Position is read before setPixType so it reflects the stored
                                // type, not any state that call changes.
                                int position = pixTypeAdapter.getPosition(pix.getType());
                                // The fragment applies the type itself with false as its second
                                // argument before the spinner is moved, keeping fragment state and
                                // spinner in step.
                                fragment.setPixType(pix.getType(), false);
                                AbsSpinner pixTypeSelection = fragment.pixTypeSpinner;
                                if (pixTypeSelection == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("pixTypeSpinner");
                                    throw null;
                                }
                                // Passing false asks the spinner not to animate the change.
                                pixTypeSelection.setSelection(position, false);
                                TextView pixKey = fragment.pixKey;
                                if (pixKey == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("pixKey");
                                    throw null;
                                }
                                pixKey.setText(pix.getKey());
                                AdapterView pixTypeListener = fragment.pixTypeSpinner;
                                if (pixTypeListener == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("pixTypeSpinner");
                                    throw null;
                                }
                                // Listener restored only after both the spinner and the key are
                                // filled.
                                pixTypeListener.setOnItemSelectedListener(fragment);
                            }
                            unit = Unit.INSTANCE;
                        } else {
                            unit = null;
                        }
                        // Runs only for a user without pix data, hiding the whole pix section.
                        if (unit == null) {
                            View pixInfoLayout = fragment.pixInfoLayout;
                            if (pixInfoLayout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pixInfoLayout");
                                throw null;
                            }
                            pixInfoLayout.setVisibility(View.GONE);
                            Unit unit5 = Unit.INSTANCE;
                        }
                        TextView username = fragment.username;
                        if (username == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("username");
                            throw null;
                        }
                        // Username and notification preference are filled for every non-REGISTER
                        // mode, after all optional sections.
                        username.setText(user.getUsername());
                        CompoundButton notificationCheckbox = fragment.notificationCheckbox;
                        if (notificationCheckbox == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("notificationCheckbox");
                            throw null;
                        }
                        notificationCheckbox.setChecked(user.getAcceptNotifications());
                        // Called after the checkbox is set so the fragment's notification state is
                        // computed from the user's saved choice.
                        fragment.refreshNotificationState();
                    }
                }
                return;
            }
            // Switches the deposit screen to its success state once an updated user arrives.
            case 9: {
                DepositDetailFragment fragment = (DepositDetailFragment) this.target;
                User user = (User) value;
                // Null is skipped, which matters because this same branch posts null to the user
                // stream below.
                if (user != null) {
                    DepositDetailViewModel depositDetailViewModel = fragment.viewModel;
                    if (depositDetailViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Reloads the deposit before the layouts change, so the success view can show
                    // its updated state.
                    depositDetailViewModel.loadDeposit();
                    // Payment and instructions layouts are hidden and the success layout shown, so
                    // only the success state is left visible.
                    View pixPaymentLayout = fragment.pixPaymentLayout;
                    if (pixPaymentLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pixPaymentLayout");
                        throw null;
                    }
                    pixPaymentLayout.setVisibility(View.GONE);
                    View pixInstructionsLayout = fragment.pixInstructionsLayout;
                    if (pixInstructionsLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pixInstructionsLayout");
                        throw null;
                    }
                    pixInstructionsLayout.setVisibility(View.GONE);
                    View pixSuccessLayout = fragment.pixSuccessLayout;
                    if (pixSuccessLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pixSuccessLayout");
                        throw null;
                    }
                    pixSuccessLayout.setVisibility(View.VISIBLE);
                    FieldView creditFieldView = fragment.creditFieldView;
                    if (creditFieldView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("creditFieldView");
                        throw null;
                    }
                    // Shows the user's credits from this emission in currency format.
                    creditFieldView.setValue(Formats.FormatUtils.formatCurrency(user.getCredits()));
                    DepositDetailViewModel userViewModel = fragment.viewModel;
                    if (userViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Clearing the stream keeps LiveData from replaying this user to a later
                    // observer and showing success again; postValue delivers the null later on the
                    // main thread, where the null check above ignores it.
                    userViewModel.getUserLiveData().postValue(null);
                }
                return;
            }
            // Handles the result of a printer action: false finishes the action and shows any
            // pending printer status.
            case 10: {
                QuareRioDetailFragment fragment = (QuareRioDetailFragment) this.target;
                Boolean hasChangedPrinterState = (Boolean) value;
                // A true value does nothing here, so loading stays visible and no status is shown.
                if (!hasChangedPrinterState.booleanValue()) {
                    fragment.dismissLoading();
                    QuareRioDetailViewModel quareRioDetailViewModel = fragment.viewModel;
                    if (quareRioDetailViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // A pending status is read from the view model; when none is set, no snackbar
                    // appears.
                    BasePrinter.ActionState actionState = quareRioDetailViewModel.getPrinterConfig();
                    if (actionState != null) {
                        // Snackbar is shown before the status is cleared, so the value is still
                        // available to it.
                        DialogUtilsKt.showPrinterStatusSnackbar(fragment, actionState);
                        QuareRioDetailViewModel configViewModel = fragment.viewModel;
                        if (configViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // Clears the status after showing it so the same snackbar is not shown
                        // again on a later false.
                        configViewModel.setPrinterConfig(null);
                    }
                }
                return;
            }
            // Receives the event list for the list screen and hands it to a main-thread coroutine
            // for display.
            case 11: {
                ListEventsFragment fragment = (ListEventsFragment) this.target;
                List events = (List) value;
                // A null list is ignored entirely: no log, no state change and no coroutine.
                if (events != null) {
                    // Writes the whole list into the debug log message.
                    Log.d("ListEventsFragment", "Events to show: " + events);
                    // An empty list is still passed on to the coroutine below; the check only
                    // decides whether betting is switched on.
                    if (events.isEmpty()) {
                        ListEventsViewModel listEventsViewModel = fragment.listEventsViewModel;
                        if (listEventsViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("listEventsViewModel");
                            throw null;
                        }
                        // Every condition must hold: screen still active, pre-match mode, today's
                        // day, the ALL championship filter and an empty search. For example an
                        // empty list on today's pre-match screen with no filter or search turns
                        // off the active flag and enables betting.
                        if (listEventsViewModel.isActive() && listEventsViewModel.getEventMode() == EventMode.PRE_MATCH
                                && listEventsViewModel.getEventDay() == EventDay.TODAY
                                && listEventsViewModel.getChampionshipFilter().getType() == ChampionshipFilter.FilterType.ALL
                                && TextUtils.isEmpty(listEventsViewModel.searchQuery)) {
                            ListEventsViewModel activeViewModel = fragment.listEventsViewModel;
                            if (activeViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("listEventsViewModel");
                                throw null;
                            }
                            // Clearing the flag makes the condition false for later empty lists,
                            // so betting is enabled once per active period.
                            activeViewModel.setActive(false);
                            MainViewModel mainViewModel = fragment.mainViewModel;
                            if (mainViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                                throw null;
                            }
                            // postValue delivers TRUE to observers of the main view model later on
                            // the main thread.
                            mainViewModel.getBettingEnabled().postValue(Boolean.TRUE);
                        }
                    }
                    // Started for empty and non-empty lists alike so the screen is always
                    // refreshed with the latest events.
                    app.measurement.work.CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null, new MainCoroutine(new ListEventsUpdateContinuation(fragment, events, null), null), 3);
                }
                return;
            }
            // Acts only on the filter error value; every other response type is ignored here.
            case 12: {
                BaseEventOddsFragment fragment = (BaseEventOddsFragment) this.target;
                CustomBetResponseType customBetResponseType = (CustomBetResponseType) value;
                // Reference comparison is enough because the response type is compared against a
                // single enum constant.
                if (customBetResponseType == CustomBetResponseType.AVAILABLE_SELECTIONS_FILTER_ERROR) {
                    fragment.setLoadingState(false);
                    // Loading is stopped before the dialog opens; the callback passed in is built
                    // from the fragment, so the fragment is reached again when the dialog is
                    // confirmed.
                    DialogUtilsKt.showMessageDialogWithCallback(fragment, R.string.custom_bet_invalid_odds_combination_title,
                            R.string.custom_bet_invalid_odds_combination_message, new ShowOddsCallback(fragment));
                }
                return;
            }
            // Passes updated odds to the fight screen.
            case 13: {
                QuaviRexFragment fragment = (QuaviRexFragment) this.target;
                QuaviRex quaviRex = (QuaviRex) value;
                // Updates are dropped while the fragment is not inflated, so a value that arrives
                // before the views exist is not shown.
                if (fragment.getInflated()) {
                    fragment.updateQuotations(quaviRex);
                }
                return;
            }
            // Shows the rule text, or an error when no text arrives.
            case 14: {
                RuleFragment fragment = (RuleFragment) this.target;
                String rules = (String) value;
                // Null means the rules could not be loaded and leads to the error branch.
                if (rules != null) {
                    ((AppCompatTextView) fragment._$_findCachedViewById(R.id.rule_description)).setText(rules);
                    // Text is set before loading is hidden and the description is shown, so the
                    // description never appears empty.
                    View loading = fragment.loading;
                    if (loading == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                    loading.setVisibility(View.GONE);
                    ((AppCompatTextView) fragment._$_findCachedViewById(R.id.rule_description)).setVisibility(View.VISIBLE);
                } else {
                    // Both Boolean arguments are false and are passed to the fragment's error
                    // display as shown.
                    fragment.showError(R.string.could_not_load_rules, false, false);
                }
                return;
            }
            // Any index other than 0 through 14 lands here and is treated as the event table, so
            // the target must then be an EventTableFragment.
            default: {
                EventTableFragment fragment = (EventTableFragment) this.target;
                List list = (List) value;
                // A null list is skipped; an empty list is still sent on to the coroutine.
                if (list != null) {
                    // The fragment and list go into a continuation run on Dispatchers.getMain(),
                    // the same launch pattern used for coupons and events.
                    app.measurement.work.CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null, new MainCoroutine(new ChampionshipsUpdateContinuation(fragment, list, null), null), 3);
                }
                return;
            }
        }
    }
}
