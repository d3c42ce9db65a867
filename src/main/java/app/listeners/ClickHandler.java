/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance pairs an integer
 * id with a target object, and onClick switches on the id, casts the target to the type that
 * branch expects and runs that screen's action. The branches handle deposit limits, a
 * paused-period form, bet and deposit amount dialogs, and withdrawal requests with value, location
 * and Pix key checks. They also handle a few dialogs, the drawer logout, a see-more list expansion
 * and a casino free-play launch, and any other id falls to a coupon dialog's outside-touch cancel.
 * Branches share no state except the three locals declared at the top of onClick, and many read
 * fields on the target that must already be set, throwing an uninitialized-property exception that
 * names the field when one is null.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.agreement.AgreementDialog;
import app.stake.AmountInputFragment;
import app.base.DialogUtilsKt;
import app.base.Formats;
import app.misadex.CasinoGameBottomSheet;
import app.casino.ChargeMode;
import app.coupon.CouponDialogBase;
import app.coupon.resume.CouponViewModel;
import app.deposit.create.DepositViewModel;
import header.DrawerHeaderView;
import app.drawer.NavDrawerBuilder;
import app.flags.ValidationUtils;
import app.market.viewholder.QuotationAdapter;
import app.pix.LocationPermissionHelper;
import app.quotation.adapter.TeamsOddsNextVisibilityTask;
import app.quotation.adapter.PlayerQuotationAdapter;

import albezo.com.albezo.br_bet.R;
import albezo.com.albezo.data.company.Company;
import albezo.com.albezo.data.company.CompanyInfo;
import albezo.com.albezo.data.company.LocationRestriction;
import albezo.com.albezo.data.company.PaymentConfig;
import albezo.com.albezo.data.user.LastLocation;
import albezo.com.albezo.data.user.Pix;
import albezo.com.albezo.data.user.User;
import albezo.com.albezo.data.withdraw.WithdrawAvailability;
import albezo.com.albezo.view.coupon.resume.CouponFragment;
import albezo.com.albezo.view.deposit.create.AgentDepositFragment;
import albezo.com.albezo.view.deposit.new_flow.ProviderWithdrawFragment;
import albezo.com.albezo.view.recover_password.RecoverPasswordFragment;
import albezo.com.albezo.view.shared.custom.quotation.groups.players.PlayerQuotationsTeamsOddView;
import albezo.com.albezo.view.withdraw.create.NewWithdrawFragment;
import albezo.com.albezo.view.withdraw.create.WithdrawConfirmationFragment;

import com.google.android.gms.internal.recaptcha.m1_2;

import app.measurement.work.CoroutineBuilders;
import telvero.NewWithdrawViewModel;

/**
 * The id and the target are fixed at construction, so this one class serves every branch below
 * without a separate listener type per button.
 */
public final class ClickHandler implements View.OnClickListener {
   /**
    * Selects the branch in onClick: 0 to 12 have their own cases, and every other value runs the
    * default branch, so an unknown id is not rejected but makes the target be cast to
    * CouponDialogBase.
    */
   public final int id;
   /**
    * The object the chosen branch acts on; each branch casts it to its own type, so a target that
    * does not match the id fails with a ClassCastException at that cast.
    */
   public final Object target;

   /**
    * Stores both values as given; nothing is checked until a click arrives.
    */
   public ClickHandler(int id, Object target) {
      this.id = id;
      this.target = target;
   }

   /**
    * Runs the action for this.id against target; the clicked view is used by some branches for its
    * window token or its context.
    */
   @Override
   public final void onClick(View view) {
      // Starts true and is cleared by failed checks in the two withdrawal-validation branches; in
      // case 11 it is reused at the end to hold only the Pix key result.
      boolean valid = true;
      // Only case 12 sets this, to decide whether the withdrawal request is sent.
      boolean proceed = false;
      // Only case 11 fills this, with the restricted state name passed to the not-allowed dialog;
      // it stays null when any link of the restriction chain is missing.
      String restrictedState = null;
      switch(this.id) {
      case 0: {
         // Opens the limit dialog with a watcher built from the fragment and the clicked view; the
         // second argument is passed through unchanged.
         DepositLimitsFragment fragment = (DepositLimitsFragment)this.target;
         DepositLimitsFragment.Companion companion = DepositLimitsFragment.Companion;
         // Throws before any field on the target is read if the target is null; the other branches
         // use the same check on their targets.
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
         fragment.showLimitDialog(new DailyLimitWatcher(fragment, view), 1);
         break;
      }
      case 1: {
         PausedPeriodFragment fragment = (PausedPeriodFragment)this.target;
         PausedPeriodFragment.Companion companion = PausedPeriodFragment.Companion;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
         // Runs before any view visibility changes below.
         m1_2.d(fragment);
         // Switches the screen into update mode: fourteen views are made VISIBLE in a fixed order,
         // then six are set GONE. Each field is checked just before use, so a null one throws at
         // that point and the views already changed stay changed.
         View item = fragment.requestUpdateButton;
         if(item != null) {
            item.setVisibility(View.VISIBLE);
            item = fragment.cancelButton;
            if(item != null) {
               item.setVisibility(View.VISIBLE);
               item = fragment.checkPreviousPeriod;
               if(item != null) {
                  item.setVisibility(View.VISIBLE);
                  item = fragment.selectANewPeriod;
                  if(item != null) {
                     item.setVisibility(View.VISIBLE);
                     item = fragment.inputConfirmPassword;
                     if(item != null) {
                        item.setVisibility(View.VISIBLE);
                        item = fragment.labelInputConfirmPassword;
                        if(item != null) {
                           item.setVisibility(View.VISIBLE);
                           item = fragment.periodSpinner;
                           if(item != null) {
                              item.setVisibility(View.VISIBLE);
                              item = fragment.periodLabel;
                              if(item != null) {
                                 item.setVisibility(View.VISIBLE);
                                 item = fragment.breakPeriodContainer;
                                 if(item != null) {
                                    item.setVisibility(View.VISIBLE);
                                    item = fragment.previousStartDateLabel;
                                    if(item != null) {
                                       item.setVisibility(View.VISIBLE);
                                       item = fragment.previousStartDate;
                                       if(item != null) {
                                          item.setVisibility(View.VISIBLE);
                                          item = fragment.previousEndDateLabel;
                                          if(item != null) {
                                             item.setVisibility(View.VISIBLE);
                                             item = fragment.previousEndDate;
                                             if(item != null) {
                                                item.setVisibility(View.VISIBLE);
                                                item = fragment.breakPeriodAdvice;
                                                if(item != null) {
                                                   item.setVisibility(View.VISIBLE);
                                                   item = fragment.pausedPeriodDesc;
                                                   if(item != null) {
                                                      // From here the visibility flips to GONE for the
                                                      // description, the password error, the filter layout
                                                      // and the pause, change and initial-advice views.
                                                      item.setVisibility(View.GONE);
                                                      item = fragment.errorInputConfirmPassword;
                                                      if(item != null) {
                                                         item.setVisibility(View.GONE);
                                                         item = fragment.filterDataLayout;
                                                         if(item != null) {
                                                            item.setVisibility(View.GONE);
                                                            item = fragment.requestPauseButton;
                                                            if(item != null) {
                                                               item.setVisibility(View.GONE);
                                                               item = fragment.changePeriodButton;
                                                               if(item != null) {
                                                                  item.setVisibility(View.GONE);
                                                                  item = fragment.blockedPeriodInitialAdvices;
                                                                  if(item != null) {
                                                                     item.setVisibility(View.GONE);
                                                                  } else {
                                                                     // The else branches unwind in reverse order of the
                                                                     // checks above, each naming the field that was null.
                                                                     kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("blockedPeriodInitialAdvices");
                                                                     throw null;
                                                                  }
                                                               } else {
                                                                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("changePeriodButton");
                                                                  throw null;
                                                               }
                                                            } else {
                                                               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("requestPauseButton");
                                                               throw null;
                                                            }
                                                         } else {
                                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("filterDataLayout");
                                                            throw null;
                                                         }
                                                      } else {
                                                         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("errorInputConfirmPassword");
                                                         throw null;
                                                      }
                                                   } else {
                                                      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pausedPeriodDesc");
                                                      throw null;
                                                   }
                                                } else {
                                                   kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("breakPeriodAdvice");
                                                   throw null;
                                                }
                                             } else {
                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("previousEndDate");
                                                throw null;
                                             }
                                          } else {
                                             kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("previousEndDateLabel");
                                             throw null;
                                          }
                                       } else {
                                          kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("previousStartDate");
                                          throw null;
                                       }
                                    } else {
                                       kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("previousStartDateLabel");
                                       throw null;
                                    }
                                 } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("breakPeriodContainer");
                                    throw null;
                                 }
                              } else {
                                 kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("periodLabel");
                                 throw null;
                              }
                           } else {
                              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("periodSpinner");
                              throw null;
                           }
                        } else {
                           kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("labelInputConfirmPassword");
                           throw null;
                        }
                     } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("inputConfirmPassword");
                        throw null;
                     }
                  } else {
                     kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectANewPeriod");
                     throw null;
                  }
               } else {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("checkPreviousPeriod");
                  throw null;
               }
            } else {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cancelButton");
               throw null;
            }
         } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("requestUpdateButton");
            throw null;
         }
         break;
      }
      case 2: {
         CouponFragment fragment = (CouponFragment)this.target;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
         CouponViewModel viewModel = fragment.viewModel;
         if(viewModel != null) {
            // The current bet is unboxed from a Float, so the repository must hold a non-null
            // value here or the unboxing throws before the dialog is built.
            Float betValue = viewModel.getBetsRepository().getCurrentBet().getValue();
            float value = betValue.floatValue();
            // The amount dialog is seeded with the current bet so it opens showing that value, and
            // the fragment is passed in with it.
            AmountInputFragment dialog = new AmountInputFragment(fragment, value);
            // The tag identifies this dialog in the parent fragment manager.
            dialog.show(fragment.getParentFragmentManager(), "BET_OPTION_MENU");
         } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         break;
      }
      case 3: {
         AgentDepositFragment fragment = (AgentDepositFragment)this.target;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
         DepositViewModel viewModel = fragment.viewModel;
         if(viewModel != null) {
            // Same amount dialog as case 2, but seeded with the deposit amount from the view model
            // and tagged with the fragment's name.
            float amount = viewModel.getAmount();
            AmountInputFragment dialog = new AmountInputFragment(fragment, amount);
            dialog.show(fragment.getParentFragmentManager(), "AgentDepositFragment");
         } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         break;
      }
      case 4: {
         ProviderWithdrawFragment fragment = (ProviderWithdrawFragment)this.target;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
         // Hides the soft keyboard first; a null context or a service of another type leaves the
         // keyboard as it is instead of failing.
         Context context = fragment.getContext();
         Object service;
         if(context != null) {
            service = context.getSystemService("input_method");
         } else {
            service = null;
         }

         InputMethodManager manager;
         if(service instanceof InputMethodManager) {
            manager = (InputMethodManager)service;
         } else {
            manager = null;
         }

         if(manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
         }

         // Passes the checkbox's checked state straight to requestWithdraw; unlike cases 11 and
         // 12, no amount, key or password checks run in this branch.
         NewWithdrawViewModel viewModel = fragment.viewModel;
         if(viewModel != null) {
            CompoundButton checkbox = fragment.cancelBonusCheckbox;
            if(checkbox != null) {
               viewModel.requestWithdraw(checkbox.isChecked());
            } else {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cancelBonusCheckbox");
               throw null;
            }
         } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         break;
      }
      case 5: {
         AgreementDialog dialog = (AgreementDialog)this.target;
         int defaultIndex = AgreementDialog.DEFAULT_INDEX;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
         // Dismisses before calling onAgreed, so the listener runs with the dialog already
         // closing.
         dialog.dismiss();
         dialog.getListener().onAgreed();
         break;
      }
      case 6: {
         RecoverPasswordFragment fragment = (RecoverPasswordFragment)this.target;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
         // Delegates to the fragment with the clicked view and false as the second argument.
         fragment.onRequestCodeClicked(view, false);
         break;
      }
      case 7: {
         androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog)this.target;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
         // The target here is the dialog itself, so the button only closes it.
         dialog.dismiss();
         break;
      }
      case 8: {
         DrawerHeaderView headerView = (DrawerHeaderView)this.target;
         int defaultIndex = DrawerHeaderView.DEFAULT_INDEX;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(headerView, "this$0");
         // The listener is optional; with none attached the logout click does nothing.
         NavDrawerBuilder.DrawerListener listener = headerView.listener;
         if(listener != null) {
            listener.onLogout();
         }
         break;
      }
      case 9: {
         PlayerQuotationsTeamsOddView oddView = (PlayerQuotationsTeamsOddView)this.target;
         int defaultIndex = PlayerQuotationsTeamsOddView.DEFAULT_INDEX;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oddView, "this$0");
         // The away see-more button is hidden and its loading view shown while rows are added; the
         // delayed task posted below receives the adapter and the view to carry on from there.
         View seeMoreButton = oddView.awaySeeMoreButton;
         seeMoreButton.setVisibility(View.INVISIBLE);
         oddView.awaySeeMoreLoading.setVisibility(View.VISIBLE);
         PlayerQuotationAdapter adapter = oddView.awayAdapter;
         if(adapter != null) {
            // reveal up to five more items, capped at the list size
            kotlin.jvm.internal.Ref.IntRef added = new kotlin.jvm.internal.Ref.IntRef();
            added.element = 5;
            int nextCount = adapter.maxVisibleCount + 5;
            java.util.List<?> differ = adapter.getCurrentList();
            // With maxVisibleCount 10 and a list of 20, nextCount is 15, so five are added and the
            // count becomes 15. With a list of 12, the check fails, added becomes 12 - 10 = 2 and
            // the count becomes 12.
            if(nextCount <= differ.size()) {
               adapter.maxVisibleCount += added.element;
            } else {
               int size = differ.size();
               int current = adapter.maxVisibleCount;
               adapter.maxVisibleCount = current + (added.element = size - current);
            }

            // The listener is told the new visible count before the adapter is notified.
            QuotationAdapter.PositionListener listener = oddView.seeMoreListener;
            if(listener != null) {
               listener.onDetached(adapter.maxVisibleCount);
            }

            int visibleCount = adapter.maxVisibleCount;
            int addedCount = added.element;
            // The inserted range starts at the old count: in the 10-to-12 example, start is 10 and
            // two items are inserted.
            int start = visibleCount - addedCount;
            adapter.notifyItemRangeInserted(start, addedCount);
            // After 300 ms the task runs with the start index, the added count, the adapter and
            // the view.
            seeMoreButton.postDelayed(new TeamsOddsNextVisibilityTask(start, added, adapter, oddView), 300L);
         }
         break;
      }
      case 10: {
         CasinoGameBottomSheet sheet = (CasinoGameBottomSheet)this.target;
         int flags = CasinoGameBottomSheet.defaultFlags;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sheet, "this$0");
         // The sheet is dismissed before the launch, so the context comes from the clicked view
         // rather than the sheet.
         sheet.dismiss();
         Context context = view.getContext();
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "it.context");
         // The sheet builds the play intent in ChargeMode.FREE, and the view's context starts it.
         Intent intent = sheet.createPlayIntent(context, ChargeMode.FREE);
         context.startActivity(intent);
         break;
      }
      case 11: {
         NewWithdrawFragment fragment = (NewWithdrawFragment)this.target;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
         // Hides the keyboard as in case 4, with the same fallbacks for a missing context or
         // service.
         Context context = fragment.getContext();
         Object service;
         if(context != null) {
            service = context.getSystemService("input_method");
         } else {
            service = null;
         }

         InputMethodManager manager;
         if(service instanceof InputMethodManager) {
            manager = (InputMethodManager)service;
         } else {
            manager = null;
         }

         if(manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
         }

         // The view model is read again before each later use, and each read throws if it is null.
         NewWithdrawViewModel viewModel = fragment.viewModel;
         if(viewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         CompanyInfo companyInfo = viewModel.getCompanyRepository().getCompanyInfo();
         Company company;
         if(companyInfo != null) {
            company = companyInfo.getCompany();
         } else {
            company = null;
         }

         // The restriction applies only when company info, its company and hasLocationRestriction
         // are all present and true and a user is loaded; otherwise outsideRestriction is false
         // and value validation runs.
         boolean hasRestriction = company != null && company.hasLocationRestriction();
         User user = viewModel.getUserRepository().getUser();
         // withdrawal is blocked when the user's last location is outside the restricted state
         boolean outsideRestriction;
         // States are compared ignoring case. A null restriction, restriction state or last
         // location leaves sameState false, so the not-allowed dialog shows; a restriction state
         // "a" with last location "A" matches and validation continues.
         if(hasRestriction && user != null) {
            boolean sameState;
            if(company != null) {
               LocationRestriction restriction = company.getLocationRestriction();
               if(restriction != null) {
                  String state = restriction.getState();
                  if(state != null) {
                     LastLocation lastLocation = user.getLastLocation();
                     sameState = kotlin.text.StringsKt.equals(state, lastLocation != null ? lastLocation.getState() : null, true);
                  } else {
                     sameState = false;
                  }
               } else {
                  sameState = false;
               }
            } else {
               sameState = false;
            }

            outsideRestriction = !sameState;
         } else {
            outsideRestriction = false;
         }

         // The not-allowed dialog gets the state name read again from the company info, and that
         // name can be null.
         if(outsideRestriction) {
            NewWithdrawViewModel restrictionViewModel = fragment.viewModel;
            if(restrictionViewModel == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }
            CompanyInfo restrictionInfo = restrictionViewModel.getCompanyRepository().getCompanyInfo();
            if(restrictionInfo != null) {
               Company restrictionCompany = restrictionInfo.getCompany();
               if(restrictionCompany != null) {
                  LocationRestriction restriction = restrictionCompany.getLocationRestriction();
                  if(restriction != null) {
                     restrictedState = restriction.getState();
                  }
               }
            }

            LocationPermissionHelper.showActionNotAllowedDialog(fragment, restrictedState);
         } else {
            NewWithdrawViewModel minViewModel = fragment.viewModel;
            if(minViewModel == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }
            // The amount is checked against three bounds in order: the Pix minimum, the available
            // balance, then the configured Pix maximum. Only the first failing bound writes its
            // message into valueError and shows it.
            float minValue = minViewModel.getMinPixValue();
            NewWithdrawViewModel configViewModel = fragment.viewModel;
            if(configViewModel == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }
            CompanyInfo configInfo = configViewModel.getCompanyRepository().getCompanyInfo();
            CompanyInfo.Config config;
            PaymentConfig payments;
            PaymentConfig.WithdrawConfig withdrawConfig;
            PaymentConfig.Pix pixConfig;
            float maxValue;
            // If any link in the config chain is null, the maximum is Float.MAX_VALUE, so the last
            // bound never fails.
            if(configInfo != null && (config = configInfo.getConfig()) != null
                  && (payments = config.getPayments()) != null
                  && (withdrawConfig = payments.getWithdraw()) != null && (pixConfig = withdrawConfig.getPix()) != null) {
               maxValue = pixConfig.getMaxValue();
            } else {
               maxValue = Float.MAX_VALUE;
            }

            NewWithdrawViewModel availabilityViewModel = fragment.viewModel;
            if(availabilityViewModel == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }
            // A missing availability counts as 0, so any amount above zero that passes the minimum
            // fails the availability bound.
            WithdrawAvailability availability = availabilityViewModel.getAvailability().getValue();
            float availableValue;
            if(availability != null) {
               availableValue = availability.getValue();
            } else {
               availableValue = 0.0F;
            }

            NewWithdrawViewModel valueViewModel = fragment.viewModel;
            if(valueViewModel == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }
            boolean valueValid;
            // Example: minimum 10, available 50, maximum 100. An amount of 5 shows the minimum
            // message with 10, 60 shows the availability message with 50, and 40 passes all three.
            if(valueViewModel.getWithdraw().getValue() < minValue) {
               TextView valueError = fragment.valueError;
               if(valueError == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("valueError");
                  throw null;
               }
               Object[] args = new Object[1];
               kotlin.text.Regex regex = Formats.INSTANCE.getDiacriticsRegex();
               // The message argument is the bound formatted as currency, inserted into the string
               // resource.
               args[0] = Formats.FormatUtils.formatCurrency(minValue);
               valueError.setText(fragment.getString(R.string.invalid_card_min_value, args));
               View errorView = fragment.valueError;
               if(errorView == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("valueError");
                  throw null;
               }
               errorView.setVisibility(View.VISIBLE);
               valueValid = false;
            } else {
               NewWithdrawViewModel availableViewModel = fragment.viewModel;
               if(availableViewModel == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                  throw null;
               }
               if(availableViewModel.getWithdraw().getValue() > availableValue) {
                  TextView valueError = fragment.valueError;
                  if(valueError == null) {
                     kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("valueError");
                     throw null;
                  }
                  Object[] args = new Object[1];
                  kotlin.text.Regex regex = Formats.INSTANCE.getDiacriticsRegex();
                  args[0] = Formats.FormatUtils.formatCurrency(availableValue);
                  valueError.setText(fragment.getString(R.string.max_withdraw_availability_value, args));
                  View errorView = fragment.valueError;
                  if(errorView == null) {
                     kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("valueError");
                     throw null;
                  }
                  errorView.setVisibility(View.VISIBLE);
                  valueValid = false;
               } else {
                  NewWithdrawViewModel maxViewModel = fragment.viewModel;
                  if(maxViewModel == null) {
                     kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                     throw null;
                  }
                  if(!(maxViewModel.getWithdraw().getValue() > maxValue)) {
                     valueValid = true;
                  } else {
                     TextView valueError = fragment.valueError;
                     if(valueError == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("valueError");
                        throw null;
                     }
                     Object[] args = new Object[1];
                     kotlin.text.Regex regex = Formats.INSTANCE.getDiacriticsRegex();
                     args[0] = Formats.FormatUtils.formatCurrency(maxValue);
                     valueError.setText(fragment.getString(R.string.invalid_card_max_value, args));
                     View errorView = fragment.valueError;
                     if(errorView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("valueError");
                        throw null;
                     }
                     errorView.setVisibility(View.VISIBLE);
                     valueValid = false;
                  }
               }
            }

            NewWithdrawViewModel pixViewModel = fragment.viewModel;
            if(pixViewModel == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }
            // Pix key checks depend on the chosen type; with no type, the amount result is
            // dropped, navigation is blocked and pixTypeError is shown instead.
            Pix pix = pixViewModel.getWithdraw().getPix();
            boolean hasType = pix.getType() != null;
            if(hasType) {
               Pix.Type type = pix.getType();
               int typeIndex;
               if(type == null) {
                  typeIndex = -1;
               } else {
                  // The index is the ordinal plus one, so the first four constants of Pix.Type map
                  // to cases 1 to 4, and any later constant falls to default, where the key counts
                  // as valid.
                  typeIndex = type.ordinal() + 1;
               }

               boolean keyValid;
               switch(typeIndex) {
               case 1: {
                  ValidationUtils validationUtils = ValidationUtils.INSTANCE;
                  String key = pix.getKey();
                  validationUtils.getClass();
                  // Each case runs one ValidationUtils check on the key and, if it fails, writes
                  // the matching message into the pix_key_error text view.
                  keyValid = ValidationUtils.isValidCpf(key);
                  if(!keyValid) {
                     ((AppCompatTextView)fragment._$_findCachedViewById(R.id.pix_key_error))
                           .setText(R.string.invalid_cpf_error);
                  }
                  break;
               }
               case 2: {
                  ValidationUtils validationUtils = ValidationUtils.INSTANCE;
                  String key = pix.getKey();
                  validationUtils.getClass();
                  keyValid = ValidationUtils.isValidEmail(key);
                  if(!keyValid) {
                     ((AppCompatTextView)fragment._$_findCachedViewById(R.id.pix_key_error))
                           .setText(R.string.invalid_email_error);
                  }
                  break;
               }
               case 3: {
                  ValidationUtils validationUtils = ValidationUtils.INSTANCE;
                  String key = pix.getKey();
                  validationUtils.getClass();
                  keyValid = ValidationUtils.isValidPhone(key, true);
                  if(!keyValid) {
                     ((AppCompatTextView)fragment._$_findCachedViewById(R.id.pix_key_error))
                           .setText(R.string.invalid_phone_error);
                  }
                  break;
               }
               case 4: {
                  ValidationUtils validationUtils = ValidationUtils.INSTANCE;
                  String key = pix.getKey();
                  validationUtils.getClass();
                  keyValid = ValidationUtils.isValidHash(key);
                  if(!keyValid) {
                     ((AppCompatTextView)fragment._$_findCachedViewById(R.id.pix_key_error))
                           .setText(R.string.invalid_random_pix_key_error);
                  }
                  break;
               }
               default:
                  keyValid = true;
                  break;
               }

               // Combines the results: valid turns false if the amount, the type or the key
               // failed. The next two assignments then split the roles: valueValid carries the
               // combined result used for navigation, and valid carries only the key result used
               // for the key error view.
               if(!valueValid || !hasType || !keyValid) {
                  valid = false;
               }
               // Example: amount valid and key invalid gives valueValid false and valid false;
               // amount invalid and key valid gives valueValid false and valid true, so the key
               // error stays hidden while navigation is blocked.
               valueValid = valid;
               valid = keyValid;
            } else {
               // Without a type, valid keeps its starting true, so the key error view is hidden
               // below while the type error is shown.
               valueValid = false;
            }

            // The type error view depends only on whether a type is chosen, not on the amount or
            // the key.
            if(hasType) {
               View pixTypeError = fragment.pixTypeError;
               if(pixTypeError != null) {
                  pixTypeError.setVisibility(View.GONE);
               } else {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pixTypeError");
                  throw null;
               }
            } else {
               View pixTypeError = fragment.pixTypeError;
               if(pixTypeError != null) {
                  pixTypeError.setVisibility(View.VISIBLE);
               } else {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pixTypeError");
                  throw null;
               }
            }

            // Hidden when the key check passed or no type was chosen, shown only when a chosen
            // type's key failed.
            if(valid) {
               View pixKeyError = fragment.pixKeyError;
               if(pixKeyError != null) {
                  pixKeyError.setVisibility(View.GONE);
               } else {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pixKeyError");
                  throw null;
               }
            } else {
               View pixKeyError = fragment.pixKeyError;
               if(pixKeyError != null) {
                  pixKeyError.setVisibility(View.VISIBLE);
               } else {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pixKeyError");
                  throw null;
               }
            }

            // Navigates to confirmation only when the amount is valid, a type is set and the key
            // is valid as well.
            if(valueValid) {
               // The confirmation destination is opened with an empty bundle and no navigation
               // options.
               CoroutineBuilders.findNavController(fragment).navigate(R.id.show_withdraw_confirmation_action, new Bundle(), null);
            }
         }
         break;
      }
      case 12: {
         WithdrawConfirmationFragment fragment = (WithdrawConfirmationFragment)this.target;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
         Context context = fragment.getContext();
         Object service;
         if(context != null) {
            service = context.getSystemService("input_method");
         } else {
            service = null;
         }

         InputMethodManager manager;
         if(service instanceof InputMethodManager) {
            manager = (InputMethodManager)service;
         } else {
            manager = null;
         }

         if(manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
         }

         NewWithdrawViewModel viewModel = fragment.viewModel;
         if(viewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         // The password must be non-null, since checkNotNull throws otherwise, and at least 8
         // characters long; a shorter one shows the error view and clears valid, but the bonus
         // check below still runs.
         String password = viewModel.getPassword();
         Integer passwordLength;
         if(password != null) {
            passwordLength = password.length();
         } else {
            passwordLength = null;
         }

         kotlin.jvm.internal.Intrinsics.checkNotNull(passwordLength);
         if(passwordLength.intValue() < 8) {
            View passwordError = fragment.passwordErrorView;
            if(passwordError == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("passwordError");
               throw null;
            }
            passwordError.setVisibility(View.VISIBLE);
            valid = false;
         }

         NewWithdrawViewModel bonusViewModel = fragment.viewModel;
         if(bonusViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         // With a pending bonus the box must be checked. Unchecked, the pending-bonus message
         // dialog is shown and proceed stays false whatever the password check found. Checked, or
         // with no pending bonus, proceed follows valid.
         if(bonusViewModel.getHasPendingBonus()) {
            CompoundButton checkbox = fragment.cancelBonusCheckbox;
            if(checkbox == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cancelBonusCheckbox");
               throw null;
            }
            if(!checkbox.isChecked()) {
               DialogUtilsKt.showMessageDialog(fragment, R.string.bonus_pending_title, R.string.bonus_pending_msg);
            } else {
               proceed = valid;
            }
         } else {
            proceed = valid;
         }

         // Only here is the withdrawal sent, with the checkbox state, once the keyboard is hidden
         // and both checks have passed.
         if(proceed) {
            NewWithdrawViewModel withdrawViewModel = fragment.viewModel;
            if(withdrawViewModel != null) {
               CompoundButton checkbox = fragment.cancelBonusCheckbox;
               if(checkbox != null) {
                  withdrawViewModel.requestWithdraw(checkbox.isChecked());
               } else {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cancelBonusCheckbox");
                  throw null;
               }
            } else {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }
         }
         break;
      }
      default: {
         // Reached by any id outside 0 to 12, so the target must be a CouponDialogBase.
         CouponDialogBase dialog = (CouponDialogBase)this.target;
         // cancel on an outside touch if the theme allows it
         if(dialog.cancelable && dialog.isShowing()) {
            // The theme attribute is read once and cached, with true as the default when the theme
            // does not set it; canceledOnTouchOutsideSet stops later clicks from reading it again.
            if(!dialog.canceledOnTouchOutsideSet) {
               TypedArray attributes = dialog.getContext().obtainStyledAttributes(new int[]{16843611});
               dialog.canceledOnTouchOutside = attributes.getBoolean(0, true);
               // The TypedArray is recycled right after its single read.
               attributes.recycle();
               dialog.canceledOnTouchOutsideSet = true;
            }

            // Cancels only when the cached flag is true; a dialog that is not cancelable or not
            // showing ignores the click.
            if(dialog.canceledOnTouchOutside) {
               dialog.cancel();
            }
         }
      }
      }

   }
}
