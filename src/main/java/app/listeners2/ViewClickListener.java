/*
 * Dispatches a click to one of seventeen behaviors chosen by the integer action given at
 * construction, each working on a captured target of a type specific to that action. Most branches
 * close a screen, navigate, or open a sheet or dialog from a fragment or activity. Others change
 * view state in place, such as stepping a ViewPager2 back, toggling an expandable odds panel or
 * guarding a one-time submit. A value not matched by any case falls into the default branch, which
 * expects an AgentWithdrawFragment. Each branch casts target without checking, so a mismatched
 * action and target throws ClassCastException on the first click, and branches that read unset
 * fields throw as well.
 */
package app.listeners2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.viewpager2.widget.ViewPager2;

import app.stake.AmountInputFragment;
import app.base.DateFilterFragment;
import app.basketball.list.BasketballEventViewHolder;
import app.misadex.BetTypeSheet;
import app.misadex.DateRangeFilterSheet;
import app.flags.DateUtils;
import app.listeners.AccountSettingViewModel;
import app.listeners.PausedPeriodFragment;
import app.market.viewholder.QuotationAdapter;
import app.measurement.work.CoroutineBuilders;
import app.register.RegisterFragment;
import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.DataObject;
import albezo.com.albezo.data.bet.BetType;
import albezo.com.albezo.data.bet.SelectedEvent;
import albezo.com.albezo.data.company.Customization;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.NewMainActivity;
import albezo.com.albezo.view.banners.welcome.WelcomeBannerFragment;
import albezo.com.albezo.view.cards.create.CreateCardDetailFragment;
import albezo.com.albezo.view.client_profile.ClientProfileFragment;
import albezo.com.albezo.view.coupon.result.BetResultFragment;
import albezo.com.albezo.view.deposit.create.PixDepositFragment;
import albezo.com.albezo.view.online_credit.create.form.CreateQuareRioFragment;
import albezo.com.albezo.view.shared.custom.quotation.groups.players.PlayerQuotationsOddView;
import albezo.com.albezo.view.withdraw.create.AgentWithdrawFragment;
import telvero.NewWithdrawViewModel;
import kotlin.collections.CollectionsKt;
import com.google.android.gms.internal.recaptcha.KeyboardUtils;
import jalvatix.CustomBetEventHolder;
import app.datefilter.DateFilterDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class ViewClickListener implements View.OnClickListener {
	/**
	 * Chooses the branch in onClick: 0 to 15 have their own cases, and every other value uses the
	 * AgentWithdrawFragment branch.
	 */
	public final int action;
	public final Object target;

	public ViewClickListener(int action, Object target) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		int action = this.action;
		Object target = this.target;
		switch (action) {
			case 0:
				NewMainActivity newMainActivity = (NewMainActivity) target;
				Integer[] menuItemIds = NewMainActivity.dorneRelNavIds;
				Intrinsics.checkNotNullParameter(newMainActivity, "this$0");
				Customization.Companion.getClass();
				// Live mode is enabled with a newly created empty Customization rather than one
				// read from the activity.
				Customization emptyCustomization = Customization.Companion.createEmpty();
				newMainActivity.enableLiveMode(emptyCustomization);
				return;
			case 1:
				PausedPeriodFragment pausedPeriodFragment = (PausedPeriodFragment) target;
				PausedPeriodFragment.Companion pausedCompanion = PausedPeriodFragment.Companion;
				Intrinsics.checkNotNullParameter(pausedPeriodFragment, "this$0");
				Resources resources = pausedPeriodFragment.requireContext().getResources();
				// configuration is null when resources are null, and that sends the click down the
				// portrait bottom-sheet path.
				Configuration configuration = resources != null ? resources.getConfiguration() : null;
				// landscape shows a dialog, portrait a bottom sheet
				if (configuration != null && configuration.orientation == 2) {
					AccountSettingViewModel accountSettingViewModel = pausedPeriodFragment.viewModel;
					if (accountSettingViewModel != null) {
						// viewModel is read twice, once for each end of the date range, and each
						// read throws if the field is unset.
						Date fromDate = (Date) accountSettingViewModel.getDateRange().getFirst();
						AccountSettingViewModel accountSettingViewModel2 = pausedPeriodFragment.viewModel;
						if (accountSettingViewModel2 != null) {
							Date toDate = (Date) accountSettingViewModel2.getDateRange().getSecond();
							Context context = pausedPeriodFragment.requireContext();
							Date now = DateUtils.now();
							// latest selectable date: end of day in the year 2100
							Calendar cal = Calendar.getInstance();
							cal.set(1, 2100);
							DateUtils.setEndOfDay(cal);
							Date time = cal.getTime();
							Intrinsics.checkNotNullExpressionValue(time, "cal.time");
							// The dialog receives the current range, the fragment, the current
							// time and the far end date, which are the same bounds the portrait
							// path builds.
							new DateFilterDialog(R.string.change, fromDate, toDate, context, pausedPeriodFragment, now, time).show();
							return;
						}
						Intrinsics.throwUninitializedPropertyAccessException("viewModel");
						throw null;
					}
					Intrinsics.throwUninitializedPropertyAccessException("viewModel");
					throw null;
				}
				// Hides the keyboard before the bottom sheet opens, then builds the same range and
				// bounds as the landscape path.
				KeyboardUtils.hideKeyboard(pausedPeriodFragment);
				AccountSettingViewModel accountSettingViewModel3 = pausedPeriodFragment.viewModel;
				if (accountSettingViewModel3 != null) {
					Date fromDate2 = (Date) accountSettingViewModel3.getDateRange().getFirst();
					AccountSettingViewModel accountSettingViewModel4 = pausedPeriodFragment.viewModel;
					if (accountSettingViewModel4 != null) {
						Date toDate2 = (Date) accountSettingViewModel4.getDateRange().getSecond();
						Date now2 = DateUtils.now();
						Calendar cal2 = Calendar.getInstance();
						cal2.set(1, 2100);
						DateUtils.setEndOfDay(cal2);
						Date time2 = cal2.getTime();
						Intrinsics.checkNotNullExpressionValue(time2, "cal.time");
						DateRangeFilterSheet dateRangeFilterSheet = new DateRangeFilterSheet(R.string.change, fromDate2, toDate2, pausedPeriodFragment, now2, time2);
						// Shown through the parent fragment manager under the tag
						// PausedPeriodFragment.
						dateRangeFilterSheet.show(pausedPeriodFragment.getParentFragmentManager(), "PausedPeriodFragment");
						return;
					}
					Intrinsics.throwUninitializedPropertyAccessException("viewModel");
					throw null;
				}
				Intrinsics.throwUninitializedPropertyAccessException("viewModel");
				throw null;
			case 2:
				WelcomeBannerFragment welcomeBannerFragment = (WelcomeBannerFragment) target;
				Intrinsics.checkNotNullParameter(welcomeBannerFragment, "this$0");
				// Finishes the whole hosting activity, not just this fragment.
				welcomeBannerFragment.requireActivity().finish();
				return;
			case 3:
				CreateCardDetailFragment createCardDetailFragment = (CreateCardDetailFragment) target;
				Intrinsics.checkNotNullParameter(createCardDetailFragment, "this$0");
				createCardDetailFragment.requireActivity().onBackPressed();
				return;
			case 4:
				ClientProfileFragment clientProfileFragment = (ClientProfileFragment) target;
				ClientProfileFragment.ClientProfileCompanion clientProfileCompanion = ClientProfileFragment.ClientProfileCompanion;
				Intrinsics.checkNotNullParameter(clientProfileFragment, "this$0");
				// Opens the password change only when the fragment is attached and hosted by a
				// BaseMainActivity; any exception along the way is swallowed, and the click then
				// does nothing.
				try {
					if (clientProfileFragment.isAdded()) {
						FragmentActivity activity = clientProfileFragment.requireActivity();
						if (activity instanceof BaseMainActivity) {
							((BaseMainActivity) activity).openChangePassword();
							return;
						}
						return;
					}
					return;
				} catch (Exception ignored) {
					return;
				}
			case 5:
				BetResultFragment betResultFragment = (BetResultFragment) target;
				Intrinsics.checkNotNullParameter(betResultFragment, "this$0");
				// RESULT_OK is set before finish() so that the launching screen receives the
				// result as a success.
				betResultFragment.requireActivity().setResult(-1);
				betResultFragment.requireActivity().finish();
				return;
			case 6:
				CustomBetEventHolder eventHolder = (CustomBetEventHolder) target;
				int defaultValue = CustomBetEventHolder.DEFAULT_VALUE;
				Intrinsics.checkNotNullParameter(eventHolder, "this$0");
				// Only the first selected event is used; an empty list, a null event or a null id
				// ends the click silently, while an unset list throws.
				List<SelectedEvent> list = eventHolder.selectedEvents;
				if (list != null) {
					SelectedEvent selectedEvent = CollectionsKt.firstOrNull(list);
					if (selectedEvent != null) {
						DataObject event = selectedEvent.getEvent();
						if (event != null) {
							String id = event.getId();
							if (id != null) {
								eventHolder.getDelegate().onEventAction(id, null);
								return;
							}
							return;
						}
						return;
					}
					return;
				}
				Intrinsics.throwUninitializedPropertyAccessException("selectedEvents");
				throw null;
			case 7:
				PixDepositFragment pixDepositFragment = (PixDepositFragment) target;
				Intrinsics.checkNotNullParameter(pixDepositFragment, "this$0");
				NavController navController = CoroutineBuilders.findNavController(pixDepositFragment);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isGuestDeposit", false);
				navController.navigate(R.id.new_deposit, bundle, null);
				return;
			case 8:
				CreateQuareRioFragment quareRioFragment = (CreateQuareRioFragment) target;
				Intrinsics.checkNotNullParameter(quareRioFragment, "this$0");
				// The sheet starts from the fragment's current value and is registered in the
				// parent fragment manager under the tag CREDIT_VALUE_BOTTOM_SHEET.
				new AmountInputFragment(quareRioFragment, quareRioFragment.getValue()).show(quareRioFragment.getParentFragmentManager(), "CREDIT_VALUE_BOTTOM_SHEET");
				return;
			case 9:
				RegisterFragment registerFragment = (RegisterFragment) target;
				RegisterFragment.Companion registerCompanion = RegisterFragment.Companion;
				Intrinsics.checkNotNullParameter(registerFragment, "this$0");
				ViewPager2 viewPager2 = registerFragment.viewPager;
				if (viewPager2 != null) {
					// Moves back one page; on the first page this requests item -1, which
					// ViewPager2 clamps to 0.
					viewPager2.setCurrentItem(viewPager2.getCurrentItem() - 1);
					return;
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("viewPager");
					throw null;
				}
			case 10:
				BasketballEventViewHolder basketballHolder = (BasketballEventViewHolder) target;
				int viewType = BasketballEventViewHolder.TYPE_BASKETBALL;
				Intrinsics.checkNotNullParameter(basketballHolder, "this$0");
				// Passes the row's own itemView as the view for openEventDetails.
				basketballHolder.openEventDetails(basketballHolder.itemView);
				return;
			case 11:
				DateFilterFragment dateFilterFragment = (DateFilterFragment) target;
				int initialMode = DateFilterFragment.INITIAL_MODE;
				Intrinsics.checkNotNullParameter(dateFilterFragment, "this$0");
				dateFilterFragment.showFilterDialog();
				return;
			case 12:
				AmountInputFragment amountInputFragment = (AmountInputFragment) target;
				int amountMode = AmountInputFragment.DEFAULT_MODE;
				Intrinsics.checkNotNullParameter(amountInputFragment, "this$0");
				// submit only once
				if (!amountInputFragment.submitted) {
					// The flag is set before submit() runs, so a second click during submission is
					// ignored; nothing in this branch sets it back to false.
					amountInputFragment.submitted = true;
					amountInputFragment.submit();
					return;
				}
				return;
			case 13:
				PlayerQuotationsOddView oddView = (PlayerQuotationsOddView) target;
				int defaultFlag = PlayerQuotationsOddView.DEFAULT_FLAG;
				Intrinsics.checkNotNullParameter(oddView, "this$0");
				ExpandableLayout expandableLayout = oddView.expandableLayout;
				boolean expanded = expandableLayout.isExpanded();
				AppCompatImageView appCompatImageView = oddView.arrowIcon;
				// The loading view is shown only when the panel was collapsed before this click,
				// that is, when this click opens it.
				if (!expanded) {
					oddView.loadingView.setVisibility(View.VISIBLE);
				}
				expandableLayout.toggle();
				// The state is read again after toggle(): collapsed means notify onHide and show
				// the down arrow, expanded means onShow and the up arrow; a null listener only
				// skips the notification.
				if (!expandableLayout.isExpanded()) {
					QuotationAdapter.QuotationListener quotationListener = oddView.expandListener;
					if (quotationListener != null) {
						quotationListener.onHide();
					}
					appCompatImageView.setImageResource(R.drawable.ic_keyboard_arrow_down);
					return;
				}
				QuotationAdapter.QuotationListener quotationListener2 = oddView.expandListener;
				if (quotationListener2 != null) {
					quotationListener2.onShow();
				}
				appCompatImageView.setImageResource(R.drawable.ic_keyboard_arrow_up);
				return;
			case 14:
				BetTypeSheet betTypeSheet = (BetTypeSheet) target;
				int defaultCode = BetTypeSheet.defaultCode;
				Intrinsics.checkNotNullParameter(betTypeSheet, "this$0");
				// This click always reports PRE_BET, and the listener is notified before the sheet
				// is dismissed.
				betTypeSheet.getListener().onBetTypeSelected(BetType.PRE_BET);
				betTypeSheet.dismiss();
				return;
			case 15:
				DateFilterDialog dateFilterDialog = (DateFilterDialog) target;
				int dialogMode = DateFilterDialog.DEFAULT_MODE;
				Intrinsics.checkNotNullParameter(dateFilterDialog, "this$0");
				dateFilterDialog.dismiss();
				return;
			default:
				// Any action outside 0 to 15, including negative values, ends up here.
				AgentWithdrawFragment agentWithdrawFragment = (AgentWithdrawFragment) target;
				Intrinsics.checkNotNullParameter(agentWithdrawFragment, "this$0");
				NewWithdrawViewModel withdrawViewModel = agentWithdrawFragment.viewModel;
				if (withdrawViewModel != null) {
					// The amount sheet starts from the view model's requested value and is shown
					// under the tag AgentWithdrawFragment; an unset viewModel throws instead.
					new AmountInputFragment(agentWithdrawFragment, withdrawViewModel.getRequestedValue()).show(agentWithdrawFragment.getParentFragmentManager(), "AgentWithdrawFragment");
					return;
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("viewModel");
					throw null;
				}
		}
	}
}
