package app.listeners;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.casino.CasinoGame;
import albezo.com.albezo.data.casino.CasinoGameType;
import albezo.com.albezo.data.company.CompanyInfo;
import albezo.com.albezo.data.deposit.AvailableProviders;
import albezo.com.albezo.data.deposit.Deposit;
import albezo.com.albezo.data.deposit.DepositInfo;
import albezo.com.albezo.data.deposit.PaymentProvider;
import albezo.com.albezo.data.deposit.TransactionMethod;
import albezo.com.albezo.data.deposit.TransactionType;
import albezo.com.albezo.data.event.SportType;
import albezo.com.albezo.data.event.fight.Fight;
import albezo.com.albezo.data.transaction.TransferStatus;
import albezo.com.albezo.http.RequestError;
import albezo.com.albezo.services.PixConfirmationService;
import app.base.BaseActivity;
import albezo.com.albezo.view.bets.detail.CouponDetailCancelFragment;
import albezo.com.albezo.view.bonus.list.ListBonusFragment;
import albezo.com.albezo.view.cards.detail.CardDetailFragment;
import albezo.com.albezo.view.casino.list.GroupedCasinoGamesFragment;
import albezo.com.albezo.view.client_profile.ClientProfileViewModel;
import albezo.com.albezo.view.deposit.create.DepositFragment;
import albezo.com.albezo.view.deposit.detail.DepositDetailFragment;
import albezo.com.albezo.view.deposit.new_flow.ListProvidersFragment;
import albezo.com.albezo.view.profile.ProfileFragment;
import albezo.com.albezo.view.register_bet.list_external_championship_events.ListExternalChampionshipEventsFragment;
import albezo.com.albezo.view.register_bet.more_odds.fight.QuaviRexFragment;
import albezo.com.albezo.view.splash.SplashActivity;
import albezo.com.albezo.view.withdraw.create.WithdrawConfirmationFragment;
import albezo.com.albezo.view.withdraw.list.ListWithdrawalsFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import app.bonuslist.BonusListErrorLambda;

import app.card.DismissListener;

import app.casino2.CasinoGamesViewModel;
import app.casino2.GameTypeComparator;

import clientprofile.ClientProfileActivity2;
import clientprofile.VerificationCodeCallback;
import clientprofile.VerificationRequester;

import kotlin.collections.CollectionsKt;

import androidx.core.content.ContextCompat;

import app.flags.IoCoroutine;
import app.flags.MainCoroutine;

import deposit.DepositDismissListener;

import deposit.detail.DepositDetailViewModel;

import coroutines.AppDispatchers;

import kotlin.NoWhenBranchMatchedException;

import app.listevents.ListEventsViewModel;

import app.labels.BetTextFormatter;

import app.measurement.work.CoroutineBuilders;

import app.main.viewmodel.MainViewModel;

import app.deposit.flow.PaymentProviderAdapter;
import app.deposit.flow.PaymentProviderOrderComparator;

import app.common.ApiResult;

import splash.SplashCompanyInfoCoroutine;

import kotlin.Pair;

import app.base.DialogUtilsKt;
import app.base.Formats;
import utils.LoadQrCodeTask;

import withdraw.WithdrawDismissListener;

import app.withdrawal.list.ShowErrorContinuation;

/**
 * Observer shared by several screens; {@code $observerId} selects which screen's handler runs
 * and {@code observer} is that screen.
 */
public final class ObserverDispatcher implements Observer<Object> {
    /**
     * Selects the branch of onChanged to run. Values 0 through 13 each map to one screen type; any
     * other value falls to the default branch, which treats the observer as a
     * ListWithdrawalsFragment.
     */
    public final int $observerId;
    /**
     * The screen that the selected branch casts to and updates. Its runtime type must match the
     * one the branch for $observerId expects, or the cast in onChanged throws ClassCastException
     * when the first value arrives.
     */
    public final Object observer;

    /**
     * Stores both values as given without checking them, so pairing an id with the wrong screen
     * type only fails later, inside onChanged.
     */
    public ObserverDispatcher(int i, Object obj) {
        this.$observerId = i;
        this.observer = obj;
    }

    /**
     * Runs on every LiveData emission. The emitted value's expected type depends on the branch: an
     * ApiResult, Boolean, RequestError, Integer, Collection, Deposit, AvailableProviders, Fight or
     * CompanyInfo. Some branches ignore the value entirely.
     */
    @Override
    public final void onChanged(Object object) {
        // Each branch casts both the observer and the emitted value to the types it expects and
        // returns at its end, so exactly one branch runs per call.
        switch ($observerId) {
            case 0: {
                AccountRemovingFragment fragment = (AccountRemovingFragment) observer;
                ApiResult result = (ApiResult) object;
                // A null result is ignored, so clearing this LiveData to null triggers neither the
                // logout nor the dialog.
                if (result != null) {
                    // Only ApiResult.Success leads to forceLogout with the hosting activity; every
                    // other result subtype takes the message-dialog path.
                    if (result instanceof ApiResult.Success) {
                        BaseActivity activity = (BaseActivity) fragment.requireActivity();
                        BaseActivity.Companion.forceLogout(activity);
                    } else {
                        DialogUtilsKt.showMessageDialog(fragment, R.string.self_exclusion_error_dialog_title,
                                R.string.invalid_username_or_password);
                    }
                }
                return;
            }
            case 1: {
                CouponDetailCancelFragment fragment = (CouponDetailCancelFragment) observer;
                Boolean it = (Boolean) object;
                // Only true changes anything: the loader appears and the coupon content and cancel
                // view are hidden. False leaves the views as they are.
                if (it) {
                    fragment.load.setVisibility(View.VISIBLE);
                    fragment.betContentGroup.setVisibility(View.GONE);
                    fragment._$_findCachedViewById(R.id.cancel_view).setVisibility(View.GONE);
                }
                return;
            }
            case 2: {
                ListBonusFragment fragment = (ListBonusFragment) observer;
                RequestError requestError = (RequestError) object;
                // The error is shown from a coroutine launched on the main dispatcher. A null
                // error starts nothing.
                if (requestError != null) {
                    BonusListErrorLambda errorLambda = new BonusListErrorLambda(fragment, requestError, null);
                    CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null,
                            new MainCoroutine(errorLambda, null), 3);
                }
                return;
            }
            case 3: {
                CardDetailFragment cardDetailFragment = (CardDetailFragment) observer;
                Integer message = (Integer) object;
                // The emitted Integer is used as the string resource id for the dialog body. The
                // loading indicator is dismissed afterwards whether or not a message arrived.
                if (message != null) {
                    int messageId = message;
                    // The DismissListener receives the fragment, so closing the dialog hands
                    // control back to this screen.
                    DialogUtilsKt.showMessageDialog(cardDetailFragment, R.string.cannot_load_card, messageId)
                            .setOnDismissListener(new DismissListener(cardDetailFragment));
                }
                cardDetailFragment.dismissLoading();
                return;
            }
            case 4: {
                GroupedCasinoGamesFragment groupedCasinoGamesFragment = (GroupedCasinoGamesFragment) observer;
                Collection<?> allGames = (Collection<?>) object;
                // An empty collection shows the no-games error with its icon. Only a non-empty
                // collection goes on to build the grouped sections.
                if (allGames.isEmpty()) {
                    groupedCasinoGamesFragment.showError(R.string.no_casino_games, R.drawable.ic_msg_no_casino);
                } else {
                    // The sections are built from the view model's current allGamesLive value, not
                    // from the emitted collection. Each section is a Pair of a CasinoGameType and
                    // that section's sorted games.
                    CasinoGamesViewModel casinoGamesViewModel = groupedCasinoGamesFragment.viewModel;
                    ArrayList<Object> sections = new ArrayList<>();
                    Collection<CasinoGame> liveGames = casinoGamesViewModel.getAllGamesLive().getValue();
                    List<CasinoGame> games;
                    if (liveGames != null) {
                        // toList returns a new list, so the filters below all work on one fixed
                        // snapshot of the live value.
                        games = CollectionsKt.toList(liveGames);
                    } else {
                        games = null;
                    }
                    ArrayList<CasinoGame> superHighlights;
                    if (games != null) {
                        superHighlights = new ArrayList<>();
                        for (CasinoGame game : games) {
                            // A super-highlight is a game whose flag is exactly TRUE and whose
                            // type is not LIVE. A null flag counts as not set.
                            if (Boolean.TRUE.equals(game.getSuperHighlights())
                                    && game.getType() != CasinoGameType.LIVE) {
                                superHighlights.add(game);
                            }
                        }
                    } else {
                        superHighlights = null;
                    }
                    ArrayList<CasinoGame> regularGames;
                    if (games != null) {
                        regularGames = new ArrayList<>();
                        for (CasinoGame game : games) {
                            Boolean superHighlight = game.getSuperHighlights();
                            // The negated condition keeps a game only if its super-highlight flag
                            // is not TRUE and it is not LIVE, so no game lands in both groups.
                            // Example: A (SLOTS, super TRUE), B (LIVE, super TRUE) and C (SLOTS,
                            // super null) give superHighlights [A] and regularGames [C]; B is in
                            // neither.
                            if (!((superHighlight != null && !Boolean.FALSE.equals(superHighlight))
                                    || game.getType() == CasinoGameType.LIVE)) {
                                regularGames.add(game);
                            }
                        }
                    } else {
                        regularGames = null;
                    }
                    CasinoGamesViewModel.GameSequenceComparator gameComparator = casinoGamesViewModel.getGameComparator();
                    // The super-highlights section is added first, and only when it is non-empty,
                    // so when present it always heads the list. Its games are ordered by the view
                    // model's game comparator.
                    if (superHighlights != null && !superHighlights.isEmpty()) {
                        CasinoGameType casinoGameType = CasinoGameType.SUPER_HIGHLIGHTS;
                        List sortedSuperHighlights = CollectionsKt.sortedWith(superHighlights, gameComparator);
                        sections.add(new Pair(casinoGameType, sortedSuperHighlights));
                    }
                    ArrayList<CasinoGameType> gameTypes;
                    if (games != null) {
                        // HashSet.add returns false for a type already seen. The loop therefore
                        // keeps the first game of each type, in input order, and the distinct
                        // types are read from those games.
                        HashSet<CasinoGameType> seenTypes = new HashSet<>();
                        ArrayList<CasinoGame> gamesOfDistinctType = new ArrayList<>();
                        for (CasinoGame game : games) {
                            if (seenTypes.add(game.getType())) {
                                gamesOfDistinctType.add(game);
                            }
                        }
                        int capacity = gamesOfDistinctType.size();
                        gameTypes = new ArrayList<>(capacity);
                        for (CasinoGame game : gamesOfDistinctType) {
                            gameTypes.add(game.getType());
                        }
                    } else {
                        gameTypes = null;
                    }
                    List<CasinoGameType> distinctGameTypes;
                    if (gameTypes != null) {
                        // GameTypeComparator decides the order of the per-type sections.
                        // sortedWith is stable, so input order only matters where the comparator
                        // ranks two types equal.
                        distinctGameTypes = CollectionsKt.sortedWith(gameTypes, new GameTypeComparator<>());
                    } else {
                        distinctGameTypes = null;
                    }
                    if (distinctGameTypes != null) {
                        // Each type's section holds only regular games of that type whose
                        // highlights flag is exactly TRUE. A type with no such games adds no
                        // section; this includes LIVE, because regularGames never holds a LIVE
                        // game. Continuing the example, if C has highlights TRUE, the sections
                        // become (SUPER_HIGHLIGHTS, [A]) then (SLOTS, [C]).
                        for (CasinoGameType gameType : distinctGameTypes) {
                            ArrayList<CasinoGame> highlights;
                            if (regularGames != null) {
                                highlights = new ArrayList<>();
                                for (CasinoGame game : regularGames) {
                                    if (game.getType() == gameType && Boolean.TRUE.equals(game.getHighlights())) {
                                        highlights.add(game);
                                    }
                                }
                            } else {
                                highlights = null;
                            }
                            // The null check on gameType keeps a Pair with a null key out of the
                            // adapter list.
                            if (highlights != null && !highlights.isEmpty() && gameType != null) {
                                List sortedHighlights = CollectionsKt.sortedWith(highlights, gameComparator);
                                sections.add(new Pair(gameType, sortedHighlights));
                            }
                        }
                    }
                    ListAdapter gamesAdapter = groupedCasinoGamesFragment.gamesAdapter;
                    // If the adapter has not been created yet, the built sections are dropped, but
                    // the error view is still hidden.
                    if (gamesAdapter != null) {
                        gamesAdapter.submitList(sections);
                    }
                    groupedCasinoGamesFragment.errorView.setVisibility(View.GONE);
                }
                // The loading view is hidden on both the empty and the non-empty path.
                groupedCasinoGamesFragment._$_findCachedViewById(R.id.loading).setVisibility(View.GONE);
                return;
            }
            case 5: {
                ClientProfileActivity2 fragment = (ClientProfileActivity2) observer;
                ApiResult registerResult = (ApiResult) object;
                // A null result is skipped. The reset at the end of this branch posts null, and
                // this guard keeps that null from being handled as a new result.
                if (registerResult != null) {
                    if (registerResult instanceof ApiResult.Success) {
                        // On Success, result code -1 is set on the host activity, which then
                        // finishes. The loading view is not hidden on this path.
                        fragment.requireActivity().setResult(-1);
                        fragment.requireActivity().finish();
                    } else if (registerResult instanceof ApiResult.Failure) {
                        RequestError requestError = ((ApiResult.Failure) registerResult).getError();
                        // The checks run in order: timeout type first, then the error code. A
                        // missing confirmation code opens the code-entry dialog with a
                        // VerificationCodeCallback. An invalid document number gets its own
                        // message. Invalid or expired-and-resent codes show the error with a
                        // VerificationRequester callback. Any other code shows a plain
                        // request-error dialog.
                        if (requestError.getType() == RequestError.Type.TIMEOUT_ERROR) {
                            DialogUtilsKt.showMessageDialog(fragment, R.string.error_dialog_client_register_title,
                                    R.string.bet_timeout_error);
                        } else if (requestError.getCode() == RequestError.Msg.MISSING_CONFIRMATION_CODE.getCode()) {
                            ClientProfileViewModel clientProfileViewModel = fragment.viewModel;
                            DialogUtilsKt.showRegistrationCodeDialog(fragment, clientProfileViewModel.verificationTargetText(),
                                    new VerificationCodeCallback(fragment));
                        } else if (requestError.getCode() == RequestError.Msg.INVALID_DOCUMENT_NUMBER.getCode()) {
                            DialogUtilsKt.showMessageDialog(fragment, R.string.error_dialog_client_register_title,
                                    R.string.invalid_document_error);
                        } else if (requestError.getCode() != RequestError.Msg.INVALID_CONFIRMATION_CODE.getCode()
                                && requestError.getCode() != RequestError.Msg.CODE_EXPIRED_RESENT.getCode()) {
                            DialogUtilsKt.showRequestErrorDialog(fragment, R.string.error_dialog_client_register_title,
                                    requestError);
                        } else {
                            DialogUtilsKt.showRequestErrorDialogWithCallback(fragment,
                                    R.string.error_dialog_client_register_title, requestError,
                                    new VerificationRequester(fragment));
                        }
                        // Loading is hidden only for Failure. A result that is neither Success nor
                        // Failure skips both handlers and only reaches the reset below.
                        fragment.hideLoading(0L);
                    }
                    ClientProfileViewModel clientProfileViewModel = fragment.viewModel;
                    // postValue delivers null later, and that null hits the guard above. Because
                    // LiveData redelivers its latest value to a newly attached observer, this
                    // reset keeps an already handled result from being replayed.
                    clientProfileViewModel.getRegisterResult().postValue(null);
                }
                return;
            }
            case 6: {
                DepositFragment depositFragment = (DepositFragment) observer;
                // The emitted value is ignored. Every emission restores the deposit content and
                // shows the terms-not-accepted dialog with a DepositDismissListener.
                depositFragment.showDepositContent();
                DialogUtilsKt.showMessageDialog(depositFragment, R.string.could_not_accept_terms_and_conditions,
                        R.string.try_again_or_contact_support).setOnDismissListener(new DepositDismissListener());
                return;
            }
            case 7: {
                DepositDetailFragment depositDetailFragment = (DepositDetailFragment) observer;
                Deposit deposit = (Deposit) object;
                if (deposit != null) {
                    // Value, method text and identifier are always filled from the deposit.
                    depositDetailFragment.valueView.setText(Formats.formatCurrency(deposit.getValue()));
                    Context context = depositDetailFragment.requireContext();
                    TransactionMethod method = deposit.getMethod();
                    depositDetailFragment.typeView.setText(BetTextFormatter.INSTANCE.transactionMethodText(context, method));
                    depositDetailFragment.depositIdentifier.setText(
                            depositDetailFragment.getString(R.string.deposit_identifier, deposit.getId()));
                    // The external identifier line is shown only when external_id is non-empty;
                    // otherwise it is hidden, so a previous deposit's text cannot remain visible.
                    if (deposit.getInfo().getExternal_id().length() > 0) {
                        depositDetailFragment.depositExternalIdentifier.setText(depositDetailFragment.getString(
                                R.string.deposit_external_identifier, deposit.getInfo().getExternal_id()));
                        depositDetailFragment.depositExternalIdentifier.setVisibility(View.VISIBLE);
                    } else {
                        depositDetailFragment.depositExternalIdentifier.setVisibility(View.GONE);
                    }
                    DepositDetailViewModel viewModel = depositDetailFragment.viewModel;
                    // The status row is shown when the view model is not using its cache. It is
                    // also shown for a PAID deposit whether or not the cache is used.
                    if (!viewModel.getUseCache() || deposit.getStatus() == TransferStatus.PAID) {
                        depositDetailFragment.statusView.setVisibility(View.VISIBLE);
                        depositDetailFragment.statusIconView.setVisibility(View.VISIBLE);
                        depositDetailFragment.statusView.setText(BetTextFormatter.INSTANCE.transferStatusText(
                                depositDetailFragment.requireContext(), deposit.getMethod(), deposit.getStatus(),
                                false));
                        TransferStatus status = deposit.getStatus();
                        int color;
                        int icon;
                        // PENDING and PROCESSING share orange with the remove icon, REFUSED is red
                        // with the cancel icon, and PAID is green with the check icon. Any other
                        // TransferStatus value throws NoWhenBranchMatchedException, so adding a
                        // status requires a case here.
                        switch (status) {
                            case PENDING:
                            case PROCESSING:
                                color = ContextCompat.getColor(depositDetailFragment.requireContext(), R.color.orange);
                                icon = R.drawable.ic_remove_circle;
                                break;
                            case REFUSED:
                                color = ContextCompat.getColor(depositDetailFragment.requireContext(), R.color.red);
                                icon = R.drawable.ic_cancel;
                                break;
                            case PAID:
                                color = ContextCompat.getColor(depositDetailFragment.requireContext(), R.color.green);
                                icon = R.drawable.ic_check_circle;
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        // The same colour tints both the icon and the status text.
                        depositDetailFragment.statusIconView.setImageDrawable(
                                ContextCompat.getDrawable(depositDetailFragment.requireContext(), icon));
                        depositDetailFragment.statusIconView.setColorFilter(color);
                        depositDetailFragment.statusView.setTextColor(color);
                    }
                    // PIX deposits get the payment panel only while PENDING; any other status
                    // hides both PIX layouts. Non-PIX deposits instead show quareRioLayout when
                    // the cache is in use.
                    if (deposit.getMethod() == TransactionMethod.PIX) {
                        if (deposit.getStatus() == TransferStatus.PENDING) {
                            Date expiration_date = deposit.getInfo().getExpiration_date();
                            boolean notExpired;
                            // A missing expiration date counts as expired. Example: a deposit
                            // expiring at 10:00 and checked at 09:30 shows the QR panel. Checked
                            // at exactly 10:00, after() returns false, so the expiration message
                            // appears.
                            if (expiration_date != null) {
                                Date now = Calendar.getInstance().getTime();
                                notExpired = expiration_date.after(now);
                            } else {
                                notExpired = false;
                            }
                            if (notExpired) {
                                depositDetailFragment.pixPaymentLayout.setVisibility(View.VISIBLE);
                                depositDetailFragment.pixInstructionsLayout.setVisibility(View.VISIBLE);
                                PaymentProvider provider = deposit.getInfo().getProvider();
                                DepositInfo info = deposit.getInfo();
                                // The QR loading view is shown before either loading path; only
                                // the path that decodes in place hides it here.
                                depositDetailFragment.qrCodeLoadingView.setVisibility(View.VISIBLE);
                                // For this provider, the QR image string goes to a LoadQrCodeTask
                                // run on the IO dispatcher, with the view model's qrCodeImageData
                                // as the task's target, and the loading view stays visible. If the
                                // string is null, no task starts. Other providers decode the
                                // string as base64 straight into the image view and hide the
                                // loader at once.
                                if (provider == PaymentProvider.PAGFAST) {
                                    String qr_code_image = info.getQr_code_image();
                                    DepositDetailViewModel pixViewModel = depositDetailFragment.viewModel;
                                    if (qr_code_image != null) {
                                        LoadQrCodeTask loadQrCodeTask =
                                                new LoadQrCodeTask(qr_code_image, pixViewModel.getQrCodeImageData(), null);
                                        CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(AppDispatchers.io), null,
                                                new IoCoroutine(loadQrCodeTask, null), 3);
                                    }
                                } else {
                                    String qr_code_image = info.getQr_code_image();
                                    if (qr_code_image != null) {
                                        DialogUtilsKt.loadBase64Image(depositDetailFragment.qrCodeImageView,
                                                qr_code_image, true);
                                    }
                                    depositDetailFragment.qrCodeLoadingView.setVisibility(View.GONE);
                                }
                                // The titular line names the deposit's payment provider through
                                // BetTextFormatter.
                                depositDetailFragment.pixTitularView.setText(depositDetailFragment.getString(
                                        R.string.pix_titular,
                                        BetTextFormatter.INSTANCE.getPaymentProviderLabel(depositDetailFragment.requireContext(),
                                                deposit.getInfo().getProvider())));
                                Date expiration_date2 = deposit.getInfo().getExpiration_date();
                                Spanned spanned;
                                if (expiration_date2 != null) {
                                    String instruction = depositDetailFragment.getString(R.string.pix_instruction,
                                            Formats.formatDateTime(expiration_date2, false));
                                    // The Html.fromHtml overload that takes flags exists only from
                                    // API 24, so older devices use the single-argument form. The
                                    // instruction text embeds the expiration date formatted by
                                    // Formats.formatDateTime.
                                    spanned = Build.VERSION.SDK_INT >= 24
                                            ? Html.fromHtml(instruction, 63)
                                            : Html.fromHtml(instruction);
                                } else {
                                    spanned = null;
                                }
                                depositDetailFragment.pixInstructionView.setText(spanned);
                                Resources resources = depositDetailFragment.requireContext().getResources();
                                // pixPeriodHours serves both as the quantity that chooses the
                                // plural form and as the format argument. Example: 24 selects the
                                // other form and inserts 24 into it, while 1 selects the one form
                                // under English plural rules.
                                int pixPeriodHours = depositDetailFragment.viewModel.getPixPeriodHours();
                                Object[] formatArgs = new Object[1];
                                formatArgs[0] = depositDetailFragment.viewModel.getPixPeriodHours();
                                depositDetailFragment.pixExpirationRuleView.setText(resources.getQuantityString(
                                        R.plurals.pix_expiration_rule, pixPeriodHours, formatArgs));
                                // Only when the cache is in use does this start
                                // PixConfirmationService for the deposit id, passing false and
                                // null as the remaining arguments.
                                if (depositDetailFragment.viewModel.getUseCache()) {
                                    Context serviceContext = depositDetailFragment.requireContext();
                                    String id = deposit.getId();
                                    PixConfirmationService.Companion.start(serviceContext, id, false, null);
                                }
                            } else {
                                // An expired or undated pending PIX deposit shows the expiration
                                // message instead of the payment panel.
                                depositDetailFragment.depositMsgView.setText(
                                        depositDetailFragment.getString(R.string.pix_expiration_msg));
                                depositDetailFragment.depositMsgView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            depositDetailFragment.pixPaymentLayout.setVisibility(View.GONE);
                            depositDetailFragment.pixInstructionsLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (depositDetailFragment.viewModel.getUseCache()) {
                            depositDetailFragment.quareRioLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // Every non-null deposit ends with loading and error hidden and the content
                    // shown. A null deposit changes no views.
                    depositDetailFragment.loadingView.setVisibility(View.GONE);
                    depositDetailFragment.errorView.setVisibility(View.GONE);
                    depositDetailFragment.contentLayout.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 8: {
                ListProvidersFragment listProvidersFragment = (ListProvidersFragment) observer;
                AvailableProviders availableProviders = (AvailableProviders) object;
                // A null value or an empty paymentsConfig list shows the error instead of the
                // list.
                if (availableProviders != null && !availableProviders.getPaymentsConfig().isEmpty()) {
                    listProvidersFragment.listProvidersContent.setVisibility(View.VISIBLE);
                    listProvidersFragment.loadingView.setVisibility(View.GONE);
                    Context context = listProvidersFragment.requireContext();
                    TransactionType transactionType = listProvidersFragment.transactionType;
                    // A new adapter is built on each emission. It is stored on the fragment and
                    // attached to the recycler, so getAdapter() returns the adapter on screen
                    // before submitList is called.
                    PaymentProviderAdapter paymentProviderAdapter =
                            new PaymentProviderAdapter(context, transactionType, availableProviders);
                    listProvidersFragment.setAdapter(paymentProviderAdapter);
                    listProvidersFragment.recyclerPaymentProviders.setAdapter(paymentProviderAdapter);
                    // sortedWith returns a new list ordered by PaymentProviderOrderComparator, and
                    // that sorted list is what the adapter receives.
                    List sortedProviders = CollectionsKt.sortedWith(availableProviders.getPaymentsConfig(),
                            new PaymentProviderOrderComparator());
                    listProvidersFragment.getAdapter().submitList(sortedProviders);
                } else {
                    listProvidersFragment.showError();
                }
                return;
            }
            case 9: {
                ProfileFragment profileFragment = (ProfileFragment) observer;
                RequestError requestError = (RequestError) object;
                if (requestError != null) {
                    // The error goes to handleUnauthorizedError first; the error view and the
                    // content are shown afterwards whatever that call did.
                    DialogUtilsKt.handleUnauthorizedError(profileFragment, requestError);
                    profileFragment._$_findCachedViewById(R.id.error_view).setVisibility(View.VISIBLE);
                    profileFragment.showContent();
                }
                return;
            }
            case 10: {
                ListExternalChampionshipEventsFragment listExternalChampionshipEventsFragment =
                        (ListExternalChampionshipEventsFragment) observer;
                Boolean bool = (Boolean) object;
                // True resets the pending-update and paused flags, hides the search and print
                // items, and shows loading in place of both the events list and the error view.
                // The menu items are null-checked because they may not exist yet.
                if (bool) {
                    ListEventsViewModel listEventsViewModel = listExternalChampionshipEventsFragment.listEventsViewModel;
                    listEventsViewModel.setHasPendingUpdate(false);
                    listEventsViewModel.setPaused(false);
                    MenuItem menuItem = listExternalChampionshipEventsFragment.getSearchMenuItem();
                    if (menuItem != null) {
                        menuItem.setVisible(false);
                    }
                    MenuItem menuItem2 = listExternalChampionshipEventsFragment.getPrintMenuItem();
                    if (menuItem2 != null) {
                        menuItem2.setVisible(false);
                    }
                    listExternalChampionshipEventsFragment.eventsRecyclerView.setVisibility(View.GONE);
                    listExternalChampionshipEventsFragment.loading.setVisibility(View.VISIBLE);
                    listExternalChampionshipEventsFragment.error.setVisibility(View.GONE);
                }
                return;
            }
            case 11: {
                QuaviRexFragment quaviRexFragment = (QuaviRexFragment) observer;
                Fight fight = (Fight) object;
                if (fight != null) {
                    // The fight id is looked up in the main view model under SportType.FIGHT, and
                    // the lookup result is passed to notifyActivityEventSelected. A null fight is
                    // ignored.
                    String id = fight.getId();
                    MainViewModel mainViewModel = quaviRexFragment.mainViewModel;
                    SportType sportType = SportType.FIGHT;
                    DialogUtilsKt.notifyActivityEventSelected(quaviRexFragment, sportType,
                            mainViewModel.findEvent(sportType, id, null));
                }
                return;
            }
            case 12: {
                SplashActivity splashActivity = (SplashActivity) observer;
                CompanyInfo companyInfo = (CompanyInfo) object;
                // Only non-null company info continues the splash flow, through a
                // SplashCompanyInfoCoroutine launched on the main dispatcher.
                if (companyInfo != null) {
                    SplashCompanyInfoCoroutine splashCompanyInfoCoroutine =
                            new SplashCompanyInfoCoroutine(splashActivity, null);
                    CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null,
                            new MainCoroutine(splashCompanyInfoCoroutine, null), 3);
                }
                return;
            }
            case 13: {
                WithdrawConfirmationFragment withdrawConfirmationFragment = (WithdrawConfirmationFragment) observer;
                // Mirrors the deposit branch: the value is ignored, the content is restored, and
                // the dialog closes through a WithdrawDismissListener.
                withdrawConfirmationFragment.showContent();
                DialogUtilsKt.showMessageDialog(withdrawConfirmationFragment,
                        R.string.could_not_accept_terms_and_conditions, R.string.try_again_or_contact_support)
                        .setOnDismissListener(new WithdrawDismissListener());
                return;
            }
            default: {
                // Catch-all for every id outside 0 to 13, so an unexpected id is treated as a
                // withdrawals-list screen.
                ListWithdrawalsFragment listWithdrawalsFragment = (ListWithdrawalsFragment) observer;
                RequestError requestError = (RequestError) object;
                // A non-null error is shown through ShowErrorContinuation on the main dispatcher;
                // null does nothing.
                if (requestError != null) {
                    ShowErrorContinuation showErrorContinuation =
                            new ShowErrorContinuation(listWithdrawalsFragment, requestError, null);
                    CoroutineBuilders.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), null,
                            new MainCoroutine(showErrorContinuation, null), 3);
                }
                return;
            }
        }
    }
}
