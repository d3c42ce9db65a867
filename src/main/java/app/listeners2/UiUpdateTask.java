/*
 * Bundles many deferred UI steps into one Runnable. The constructor fixes an integer kind and a
 * target, and run switches on kind, casts target and performs that screen's step. Kinds 0 to 8
 * have their own branches, and any other value falls to the withdrawals-list branch. Most branches
 * swap loading and content visibility or ask a view model to load data, reading fields that raise
 * an uninitialized-property error when unset. Kind 8 builds a new WebView for the more-odds tab,
 * picks the widget type from the company info and attaches the view to the expandable layout.
 */
package app.listeners2;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import accountability.ListAccountabilityViewModel;
import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.company.Company;
import albezo.com.albezo.data.company.CompanyInfo;
import albezo.com.albezo.data.company.Widgets;
import albezo.com.albezo.view.NewMainActivity;
import albezo.com.albezo.view.RedeSportsProActivity;
import albezo.com.albezo.view.accountability.ListAccountabilityFragment;
import albezo.com.albezo.view.bonus.list.ListBonusFragment;
import albezo.com.albezo.view.change_password.ChangePasswordFragment;
import albezo.com.albezo.view.deposit.list.ListDepositsFragment;
import albezo.com.albezo.view.register_bet.events.EventsFragment;
import albezo.com.albezo.view.register_bet.more_odds.MoreQuotationsTabFragment;
import albezo.com.albezo.view.withdraw.list.ListWithdrawalsFragment;
import app.bonuslist.BonusListViewModel;
import app.deposits.list.ListDepositsViewModel;
import app.coupon.events.EventsViewModel;
import app.main.viewmodel.MainViewModel;
import quotation.MoreQuotationsViewModel;
import app.register.BankPixInfoFragment;
import app.withdrawal.list.ListWithdrawalsViewModel;

// Runs one of several UI updates; kind selects which one and target is the object it acts on.
public final class UiUpdateTask implements Runnable {
    /**
     * Must agree with target's runtime type; a mismatch throws ClassCastException when run
     * executes, not at construction.
     */
    public final int kind;

    /**
     * Branch 4 casts this to a View without a Kotlin null check, so a null target throws
     * NullPointerException there; every other branch checks it first.
     */
    public final Object target;

    /**
     * Nothing runs at construction; when run executes later, the branch reads the target's field
     * values as they are at that time.
     */
    public UiUpdateTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                NewMainActivity activity = (NewMainActivity) target;
                Integer[] dorneRelNavIds = NewMainActivity.dorneRelNavIds;
                // kotlin.jvm.internal.Intrinsics.g is called with a value and a name on every branch that gets a target;
                // the same name string is passed, so a null target is caught here.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) activity, "this$0");
                // The recycler is made visible before the loader is hidden; if the recycler field
                // is unset, the loader is left untouched.
                View view = activity.championshipMenuRecycler;
                // Each lateinit-style view field is checked before use; kotlin.jvm.internal.Intrinsics.m is given the
                // field name and the throw after it is only reached if that call returns.
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("championshipMenuRecycler");
                    throw null;
                }

                view.setVisibility(View.VISIBLE);
                view = activity.championshipLoad;
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("championshipLoad");
                    throw null;
                }

                view.setVisibility(View.GONE);
                return;
            }
            case 1: {
                // Same steps as kind 0, applied to RedeSportsProActivity's own fields.
                RedeSportsProActivity activity = (RedeSportsProActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) activity, "this$0");
                View view = activity.championshipMenuRecycler;
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("championshipMenuRecycler");
                    throw null;
                }

                view.setVisibility(View.VISIBLE);
                view = activity.championshipLoad;
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("championshipLoad");
                    throw null;
                }

                view.setVisibility(View.GONE);
                return;
            }
            case 2: {
                ListAccountabilityFragment fragment = (ListAccountabilityFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) fragment, "this$0");
                ListAccountabilityViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                // Only a reload is requested through the view model; this branch does not touch
                // the fragment's views.
                viewModel.loadAccountability();
                return;
            }
            case 3: {
                ListBonusFragment fragment = (ListBonusFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) fragment, "this$0");
                BonusListViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                viewModel.loadTransactions();
                return;
            }
            case 4: {
                View view = (View) target;
                view.setClickable(true);
                return;
            }
            case 5: {
                ListDepositsFragment fragment = (ListDepositsFragment) target;
                ListDepositsFragment.Companion companion = ListDepositsFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) fragment, "this$0");
                ListDepositsViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                // Both flags are passed as true to loadPage.
                viewModel.loadPage(true, true);
                return;
            }
            case 6: {
                BankPixInfoFragment fragment = (BankPixInfoFragment) target;
                int initialZero = BankPixInfoFragment.INITIAL_ZERO;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) fragment, "this$0");
                // The loader is hidden first; if the content field is still unset, the error comes
                // after the loader is already gone.
                View view = fragment.loadingView;
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("loading");
                    throw null;
                }

                view.setVisibility(View.GONE);
                view = fragment.contentLayout;
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }

                view.setVisibility(View.VISIBLE);
                return;
            }
            case 7: {
                EventsFragment fragment = (EventsFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) fragment, "this$0");
                // The view pager is set up before the view model is marked loaded, so anything
                // watching the loaded flag finds the pager already in place.
                fragment.setupViewPager();
                EventsViewModel eventsViewModel = fragment.eventsViewModel;
                if (eventsViewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("eventsViewModel");
                    throw null;
                }

                eventsViewModel.setLoaded(true);
                return;
            }
            case 8: {
                MoreQuotationsTabFragment fragment = (MoreQuotationsTabFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) fragment, "this$0");
                // A new WebView is built on every run and stored in the fragment before any later
                // step reads fragment.webView.
                WebView webView = new WebView(fragment.requireContext());
                fragment.webView = webView;
                webView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(fragment.requireContext(), R.color.black));
                Widgets.Type theSports = Widgets.Type.THESPORTS;
                MainViewModel mainViewModel = fragment.mainViewModel;
                if (mainViewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }

                // Walks companyInfo, company, widgets and type with null checks; any null link
                // sends control past the nested blocks to the fallback, which uses type NONE.
                CompanyInfo companyInfo = mainViewModel.getCompanyRepository().getCompanyInfo();
                Widgets.Type type;
                if (companyInfo != null) {
                    Company company = companyInfo.getCompany();
                    if (company != null) {
                        Widgets widgets = company.getWidgets();
                        if (widgets != null) {
                            type = widgets.getType();
                            if (type != null) {
                                // For the THESPORTS widget, both the WebView and the expandable
                                // layout drop their minimum height to 0.
                                if (theSports == type) {
                                    View view = fragment.webView;
                                    if (view != null) {
                                        view.setMinimumHeight(0);
                                    }

                                    view = fragment.expandableLayout;
                                    if (view == null) {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("expandableLayout");
                                        throw null;
                                    }

                                    view.setMinimumHeight(0);
                                }

                                MoreQuotationsViewModel viewModel = fragment.viewModel;
                                if (viewModel == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }

                                // The loader is shown only while the view model reports loading,
                                // and the widget HTML is then requested only when the fragment
                                // returns a widget id.
                                if (viewModel.isLoading) {
                                    View loadingView = fragment.webViewLoading;
                                    if (loadingView == null) {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("webViewLoading");
                                        throw null;
                                    }

                                    loadingView.setVisibility(View.VISIBLE);
                                    String widgetId = fragment.getWidgetId();
                                    if (widgetId != null) {
                                        fragment.loadWidgetHtml(widgetId);
                                    }
                                }

                                // fragment.webView is read again instead of using the local, and
                                // the view is added only if that field is still non-null.
                                WebView currentWebView = fragment.webView;
                                if (currentWebView != null) {
                                    ViewGroup expandableLayout = fragment.expandableLayout;
                                    if (expandableLayout == null) {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("expandableLayout");
                                        throw null;
                                    }

                                    expandableLayout.addView(currentWebView);
                                }

                                // updateWebViewLoading runs last on both paths that reach the end
                                // of this branch.
                                fragment.updateWebViewLoading();
                                return;
                            }
                        }
                    }
                }

                // Here the type is NONE, never THESPORTS, so the minimum-height block below is
                // skipped; the remaining steps match the nested path.
                type = Widgets.Type.NONE;
                if (theSports == type) {
                    View view = fragment.webView;
                    if (view != null) {
                        view.setMinimumHeight(0);
                    }

                    view = fragment.expandableLayout;
                    if (view == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("expandableLayout");
                        throw null;
                    }

                    view.setMinimumHeight(0);
                }

                MoreQuotationsViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                if (viewModel.isLoading) {
                    View loadingView = fragment.webViewLoading;
                    if (loadingView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("webViewLoading");
                        throw null;
                    }

                    loadingView.setVisibility(View.VISIBLE);
                    String widgetId = fragment.getWidgetId();
                    if (widgetId != null) {
                        fragment.loadWidgetHtml(widgetId);
                    }
                }

                WebView currentWebView = fragment.webView;
                if (currentWebView != null) {
                    ViewGroup expandableLayout = fragment.expandableLayout;
                    if (expandableLayout == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("expandableLayout");
                        throw null;
                    }

                    expandableLayout.addView(currentWebView);
                }

                fragment.updateWebViewLoading();
                return;
            }
            default: {
                ListWithdrawalsFragment fragment = (ListWithdrawalsFragment) target;
                ListWithdrawalsFragment.Companion companion = ListWithdrawalsFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) fragment, "this$0");
                ListWithdrawalsViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                // Reached for any kind outside 0 to 8, so target must be a
                // ListWithdrawalsFragment; load is called with true.
                viewModel.load(true);
            }
        }
    }
}
