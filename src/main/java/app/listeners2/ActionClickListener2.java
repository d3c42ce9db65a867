/*
 * Routes a view click to one of ten small handlers, chosen by the action code fixed at
 * construction. Codes 0 to 8 each have their own branch, and any other value reaches the
 * share-sheet branch. Each branch casts the stored target to the screen or view it serves, checks
 * it is not null, and then calls into it. The cast runs only at click time, so a code paired with
 * the wrong target type fails with a ClassCastException only when the view is clicked. Every
 * branch returns at its end, so one click runs exactly one handler.
 */
package app.listeners2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import app.base.DialogUtilsKt;
import app.misadex.ShareOptionSheet;
import app.captcha.CaptchaAction;
import app.captcha.CaptchaVerifier;
import app.coupon.resume.SelectedEventViewHolder;
import app.model.quotation.Quotation;
import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.DataObject;
import albezo.com.albezo.data.bet.SelectedEvent;
import albezo.com.albezo.data.company.Company;
import albezo.com.albezo.data.company.CompanyInfo;
import albezo.com.albezo.data.company.GuestPlayer;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.cards.detail.CardDetailFragment;
import albezo.com.albezo.view.casino.list.GroupedCasinoGamesFragment;
import albezo.com.albezo.view.client_profile.ClientProfileFragment;
import albezo.com.albezo.view.coupon.confirmation.CouponConfirmationFragment;
import albezo.com.albezo.view.login.LoginActivity;
import albezo.com.albezo.view.profile.ProfileFragment;
import albezo.com.albezo.view.register_bet.list_external_championship_events.ListExternalChampionshipEventsFragment;
import albezo.com.albezo.view.shared.custom.error.ErrorView;
import albezo.com.albezo.view.shared.custom.quotation.groups.players.PlayerQuotationsByTeamOddView;
import net.cachapa.expandablelayout.ExpandableLayout;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import profile.ProfileViewModel;

public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value outside 0 to 8 takes the default share-sheet
     * branch.
     */
    public final int action;
    /**
     * Must be an instance of the type that the chosen branch casts to; a null target fails the
     * not-null check in that branch.
     */
    public final Object target;

    public ActionClickListener2(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;

        switch (action) {

            // BaseMainActivity -> Guest deposit
            case 0: {
                BaseMainActivity activity = (BaseMainActivity) target;
                // Throws if the target is null, before any call is made on it; every branch below
                // starts with the same check.
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // Each step from company info to company to guest player may be null. If any step
                // is missing, or the guest player is not enabled, the click does nothing.
                CompanyInfo companyInfo = activity.getViewModel().getCompanyRepository().getCompanyInfo();
                Company company = null;

                if (companyInfo != null) {
                    company = companyInfo.getCompany();
                }

                GuestPlayer guestPlayer = null;

                if (company != null) {
                    guestPlayer = company.getGuestPlayer();
                }

                if (guestPlayer != null && guestPlayer.getEnable()) {

                    // When a value must be entered first, navigation goes to the value-entry
                    // destination with isGuestDeposit set to true. Otherwise verification starts
                    // at once with no amount step.
                    if (guestPlayer.getRequireValue()) {

                        NavController controller = activity.getNavController();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isGuestDeposit", true);

                        controller.navigate(
                                R.id.guest_deposit_value_action,
                                bundle,
                                null
                        );

                    } else {
                        // The progress dialog is created and stored on the activity before
                        // verification starts, so it is already up while verification runs.
                        activity.setLoadingDialog(
                                DialogUtilsKt.showProgressDialog(
                                        activity,
                                        R.string.loading_deposit_data
                                )
                        );

                        // The activity is passed both as the context and as the third argument,
                        // and the request is tagged with the guest-deposit captcha action.
                        CaptchaVerifier.verifyDefault(
                                activity,
                                CaptchaAction.GUEST_DEPOSIT,
                                activity,
                                24
                        );
                    }
                }
                return;
            }

            // CardDetailFragment -> Reset cancel state
            case 1: {
                CardDetailFragment fragment = (CardDetailFragment) target;


                Intrinsics.checkNotNullParameter(fragment, "this$0");

                fragment.resetCancelState();
                return;
            }

            // GroupedCasinoGamesFragment -> Show search field
            case 2: {
                GroupedCasinoGamesFragment fragment = (GroupedCasinoGamesFragment) target;


                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // The button is hidden even when searchView is null. The search view is shown and
                // focused only when it exists.
                View searchButton = fragment.getSearchButton();
                searchButton.setVisibility(View.GONE);

                View searchView = fragment.searchView;
                if (searchView != null) {
                    searchView.setVisibility(View.VISIBLE);
                }

                View searchViewInstance = fragment.searchView;
                if (searchViewInstance != null) {
                    // Focus is requested only after the view is made visible, because Android does
                    // not give focus to a view that is GONE.
                    searchViewInstance.requestFocus();
                }

                return;
            }

            // ClientProfileFragment -> Redirect to Login
            case 3: {
                Fragment fragment = (ClientProfileFragment) target;

                ClientProfileFragment.ClientProfileCompanion propertyHolder =
                        ClientProfileFragment.ClientProfileCompanion;

                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // LoginActivity is started from the host activity, and that activity is then
                // finished, so going back does not return to this profile screen. requireActivity
                // throws if the fragment is not attached.
                fragment.startActivity(
                        new Intent(fragment.requireActivity(), LoginActivity.class)
                );

                fragment.requireActivity().finish();
                return;
            }

            // CouponConfirmationFragment -> Back
            case 4: {
                Fragment fragment = (CouponConfirmationFragment) target;


                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // Hands the click to the host activity's back handling, which behaves like the
                // system back button.
                fragment.requireActivity().onBackPressed();
                return;
            }

            // SelectedEventViewHolder -> Event action
            case 5: {
                SelectedEventViewHolder holder = (SelectedEventViewHolder) target;

                int initialIndex = SelectedEventViewHolder.INITIAL_INDEX;

                Intrinsics.checkNotNullParameter(holder, "this$0");

                SelectedEvent selectedEvent = holder.getSelectedEvent();

                // The delegate is called only when the selected event, its event and that event's
                // id are all non-null. The quotation is read again from the holder and may be
                // passed on as null.
                if (selectedEvent != null) {

                    DataObject event = selectedEvent.getEvent();

                    if (event != null) {

                        String eventId = event.getId();
                        if (eventId != null) {

                            SelectedEvent current = holder.getSelectedEvent();
                            Quotation quotation = null;

                            if (current != null) {
                                quotation = current.getQuotation();
                            }

                            holder.getDelegate().onEventAction(eventId, quotation);
                        }
                    }
                }

                return;
            }

            // ProfileFragment -> hide error view and load profile again
            case 6: {
                ProfileFragment fragment = (ProfileFragment) target;


                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // The error view is hidden before the refresh is requested, so it is not left on
                // screen during the reload. requireContext throws if the fragment is detached.
                ErrorView errorView = (ErrorView) fragment._$_findCachedViewById(
                        R.id.error_view
                );

                errorView.setVisibility(View.GONE);

                ProfileViewModel viewModel = fragment.getViewModel();

                viewModel.refreshProfile(fragment.requireContext());
                return;
            }

            // ListExternalChampionshipEventsFragment -> Load events
            case 7: {
                ListExternalChampionshipEventsFragment fragment =
                        (ListExternalChampionshipEventsFragment) target;


                Intrinsics.checkNotNullParameter(fragment, "this$0");

                fragment.loadEvents();
                return;
            }

            // PlayerQuotationsByTeamOddView -> Toggle expansion
            case 8: {
                PlayerQuotationsByTeamOddView quotationsView =
                        (PlayerQuotationsByTeamOddView) target;

                int flag = PlayerQuotationsByTeamOddView.DEFAULT_FLAG;

                Intrinsics.checkNotNullParameter(quotationsView, "this$0");

                ExpandableLayout expandableLayout =
                        quotationsView.getExpandableLayout();

                // The layout is toggled first, and the arrow is then chosen from the state read
                // afterwards: up when isExpanded returns true, down otherwise.
                expandableLayout.toggle();

                if (expandableLayout.isExpanded()) {
                    quotationsView.getArrowIcon().setImageResource(
                            R.drawable.ic_keyboard_arrow_up
                    );
                } else {
                    quotationsView.getArrowIcon().setImageResource(
                            R.drawable.ic_keyboard_arrow_down
                    );
                }

                return;
            }

            // Default case: ShareOptionSheet listener
            default: {
                // Reached by every action value other than 0 to 8. The listener receives the
                // public-link choice before the sheet is dismissed, so the choice is delivered
                // even though the sheet closes right after.
                ShareOptionSheet sheet = (ShareOptionSheet) target;

                int defaultValue = ShareOptionSheet.DEFAULT_VALUE;

                Intrinsics.checkNotNullParameter(sheet, "this$0");

                sheet.getListener().onOptionSelected(ShareOptionSheet.ShareOption.PUBLIC_LINK);
                sheet.dismiss();
                return;
            }
        }
    }
}
