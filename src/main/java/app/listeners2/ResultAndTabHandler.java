/*
 * Serves two callback roles, both keyed by the integer action and the captured target. As an
 * activity result callback it handles a login result on BaseMainActivity (action 0) or a result on
 * LoadPreBetFragment (any other action), and it acts only on RESULT_OK. As a TabLayoutMediator
 * strategy it titles rule tabs for a RulesFragment. To do that it maps the rule type at the tab's
 * position through ruleTabCase to a string resource, and it falls back to an unknown label when
 * the type is null or is not one of the ten listed types. Each entry point casts the target
 * without checking, so the target's type must match the role in use.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.navigation.NavController;

import app.labels.BetTextFormatter;
import app.measurement.work.CoroutineBuilders;
import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.RuleType;
import albezo.com.albezo.data.app_version.AppVersionInfo;
import albezo.com.albezo.view.BaseMainActivity;
import albezo.com.albezo.view.bets.load.LoadPreBetFragment;
import albezo.com.albezo.view.rules.RulesFragment;
import albezo.rules.RuleTypesViewModel;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class ResultAndTabHandler implements ActivityResultCallback<ActivityResult>, TabLayoutMediator.TabConfigurationStrategy {
	/**
	 * Used only by onActivityResult: 0 selects the login branch, and every other value the pre-bet
	 * branch; onConfigureTab ignores it.
	 */
	public final int action;
	public final Object target;

	public ResultAndTabHandler(int action, Object target) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onActivityResult(ActivityResult value) {
		int action = this.action;
		Object target = this.target;
		switch (action) {
			case 0:
				BaseMainActivity baseMainActivity = (BaseMainActivity) target;
				ActivityResult loginResult = (ActivityResult) value;
				Intrinsics.checkNotNullParameter(baseMainActivity, "this$0");
				Intrinsics.checkNotNullParameter(loginResult, "result");
				// On success this shows a short snackbar, re-checks the app version, and finally
				// starts the intent from getPendingCasinoIntent, in that order.
				if (loginResult.getResultCode() == -1) {
					String string = baseMainActivity.getString(R.string.login_success);
					// The snackbar is skipped if the string lookup returns null, but the version
					// check below still runs.
					if (string != null) {
						Snackbar.make(baseMainActivity.findViewById(android.R.id.content), string, Snackbar.LENGTH_SHORT).show();
					}
					// Passes the value held by the version manager's version info at this moment,
					// together with true.
					baseMainActivity.checkAppVersion((AppVersionInfo) baseMainActivity.getViewModel().getVersionManager().getVersionInfo().getValue(), true);
					// If no intent is pending, the callback ends after the version check.
					Intent intent = baseMainActivity.getPendingCasinoIntent();
					if (intent != null) {
						baseMainActivity.startActivity(intent);
						return;
					}
					return;
				}
				return;
			default:
				LoadPreBetFragment loadPreBetFragment = (LoadPreBetFragment) target;
				ActivityResult result = (ActivityResult) value;
				Intrinsics.checkNotNullParameter(loadPreBetFragment, "this$0");
				// On success the fragment's nav controller moves to events_action; other result
				// codes leave navigation unchanged.
				if (result.getResultCode() == -1) {
					NavController navController = CoroutineBuilders.findNavController(loadPreBetFragment);
					navController.navigate(R.id.events_action, null, null);
					return;
				}
				return;
		}
	}

	@Override
	public final void onConfigureTab(TabLayout.Tab tab, int position) {
		// This method always treats target as a RulesFragment, whatever the action is.
		final RulesFragment rulesFragment = (RulesFragment) this.target;
		Intrinsics.checkNotNullParameter(rulesFragment, "this$0");
		BetTextFormatter betTextFormatter = BetTextFormatter.INSTANCE;
		final Context context = rulesFragment.getContext2();
		RuleTypesViewModel ruleTypesViewModel = rulesFragment.viewModel;
		if (ruleTypesViewModel != null) {
			// position indexes the view model's rule-type array directly, so a tab count larger
			// than the array makes this lookup throw ArrayIndexOutOfBoundsException.
			final RuleType ruleType = ruleTypesViewModel.getRuleTypes()[position];
			betTextFormatter.getClass();
			// A null rule type gives -1, the same as an unlisted type; for example, FIGHT maps to
			// 3 and receives the fight string.
			int index = ruleType == null ? -1 : ruleTabCase(ruleType);
			if (index == -1) {
				String string = context.getString(R.string.unknown);
				Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.unknown)");
				tab.setText(string);
				return;
			}
			// ruleTabCase returns only -1 or 1 through 10, and -1 has already returned above, so
			// with the current mapping the default branch below cannot be reached.
			switch (index) {
				case 1:
					String string2 = context.getString(R.string.home_rule);
					Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.home_rule)");
					tab.setText(string2);
					return;
				case 2:
					String string3 = context.getString(R.string.general_rule);
					Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.general_rule)");
					tab.setText(string3);
					return;
				case 3:
					String string4 = context.getString(R.string.fight);
					Intrinsics.checkNotNullExpressionValue(string4, "context.getString(R.string.fight)");
					tab.setText(string4);
					return;
				case 4:
					String string5 = context.getString(R.string.soccer);
					Intrinsics.checkNotNullExpressionValue(string5, "context.getString(R.string.soccer)");
					tab.setText(string5);
					return;
				case 5:
					String string6 = context.getString(R.string.basketball);
					Intrinsics.checkNotNullExpressionValue(string6, "context.getString(R.string.basketball)");
					tab.setText(string6);
					return;
				case 6:
					String string7 = context.getString(R.string.futsal);
					Intrinsics.checkNotNullExpressionValue(string7, "context.getString(R.string.futsal)");
					tab.setText(string7);
					return;
				case 7:
					String string8 = context.getString(R.string.volley);
					Intrinsics.checkNotNullExpressionValue(string8, "context.getString(R.string.volley)");
					tab.setText(string8);
					return;
				case 8:
					String string9 = context.getString(R.string.beach_volley);
					Intrinsics.checkNotNullExpressionValue(string9, "context.getString(R.string.beach_volley)");
					tab.setText(string9);
					return;
				case 9:
					String string10 = context.getString(R.string.tennis);
					Intrinsics.checkNotNullExpressionValue(string10, "context.getString(R.string.tennis)");
					tab.setText(string10);
					return;
				case 10:
					String string11 = context.getString(R.string.race);
					Intrinsics.checkNotNullExpressionValue(string11, "context.getString(R.string.race)");
					tab.setText(string11);
					return;
				default:
					throw new NoWhenBranchMatchedException();
			}
		}
		// Reached when viewModel is not yet set; the tab is left untitled and the call throws.
		Intrinsics.throwUninitializedPropertyAccessException("viewModel");
		throw null;
	}

	/** Case number of the tab-title switch for each rule type, in the order the switch lists them. */
	private static int ruleTabCase(RuleType ruleType) {
		// Callers must pass a non-null value, because switching on a null enum throws
		// NullPointerException; onConfigureTab checks for null before calling.
		switch (ruleType) {
			case HOME_RULE: return 1;
			case GENERAL: return 2;
			case FIGHT: return 3;
			case SOCCER: return 4;
			case BASKETBALL: return 5;
			case FUTSAL: return 6;
			case VOLLEY: return 7;
			case BEACH_VOLLEY: return 8;
			case TENNIS: return 9;
			case RACE: return 10;
			// Any RuleType constant not listed here yields -1, which onConfigureTab shows as the
			// unknown label.
			default: return -1;
		}
	}
}
