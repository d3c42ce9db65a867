/*
 * Handles activity results for two screens chosen by kind, and forwards scroll events for a third.
 * Kind 0 reloads the profile user when the result code is -1. Other kinds refresh the coupon
 * screen: with a signed-in user they work out an odds percentage, apply it to the current bet when
 * nonzero, then mark the screen loaded. c is called directly and passes scroll offsets to the odds
 * fragment's renderer.
 */
package clientprofile;

import androidx.core.widget.NestedScrollView;

import albezo.com.albezo.data.company.ClientConfig;
import albezo.com.albezo.data.company.CompanyInfo;
import albezo.com.albezo.data.user.User;
import albezo.com.albezo.view.client_profile.ClientProfileFragment;
import albezo.com.albezo.view.client_profile.ClientProfileViewModel;
import albezo.com.albezo.view.coupon.resume.CouponFragment;
import app.coupon.resume.CouponViewModel;
import app.flags.ViewScrollListener;
import quotation.BaseEventOddsFragment;

public final class FragmentResultListener implements androidx.activity.result.ActivityResultCallback<Object> {
    public final int kind;
    public final Object target;
    public FragmentResultListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ClientProfileFragment clientProfileFragment = (ClientProfileFragment) target;
                androidx.activity.result.ActivityResult profileResult = (androidx.activity.result.ActivityResult) obj;
                ClientProfileFragment.ClientProfileCompanion clientProfileCompanion = ClientProfileFragment.ClientProfileCompanion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clientProfileFragment, "this$0");
                // Result code -1 is the platform's OK value; any other code, such as a cancel,
                // leaves the user untouched.
                if (profileResult.getResultCode() == -1) {
                    ClientProfileViewModel clientProfileViewModel = clientProfileFragment.viewModel;
                    if (clientProfileViewModel != null) {
                        clientProfileViewModel.loadCurrentUser();
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return;
            default:
                CouponFragment couponFragment = (CouponFragment) target;
                androidx.activity.result.ActivityResult couponResult = (androidx.activity.result.ActivityResult) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponResult, "result");
                if (couponResult.getResultCode() == -1) {
                    CouponViewModel couponViewModel = couponFragment.viewModel;
                    if (couponViewModel != null) {
                        // With no signed-in user the method returns early and setLoaded is never
                        // called.
                        if (couponViewModel.getUserRepository().getUser() != null) {
                            CouponViewModel couponViewModel2 = couponFragment.viewModel;
                            if (couponViewModel2 != null) {
                                User user = couponViewModel2.getUserRepository().getUser();
                                // Starts at zero, so a missing company, config or client section
                                // leaves the bet unchanged.
                                float oddPercentage = 0.0f;
                                if (user != null) {
                                    // clients take the company-wide percentage, other users their own
                                    if (user.getType() != User.Type.CLIENT) {
                                        oddPercentage = user.getOddPercentage();
                                    } else {
                                        CompanyInfo companyInfo = couponViewModel2.getCompanyRepository().getCompanyInfo();
                                        if (companyInfo == null) {
                                            oddPercentage = 0.0f;
                                        } else {
                                            CompanyInfo.Config config = companyInfo.getConfig();
                                            if (config == null) {
                                                oddPercentage = 0.0f;
                                            } else {
                                                ClientConfig client = config.getClient();
                                                oddPercentage = client != null ? client.getOddsPercentage() : 0.0f;
                                            }
                                        }
                                    }
                                }
                                // Zero means no change: a client whose company setting is 5.0 gets
                                // applyOddPercentage(5.0), while one with no setting skips the
                                // call.
                                if (!(oddPercentage == 0.0f)) {
                                    couponViewModel2.getBetsRepository().getCurrentBet().applyOddPercentage(oddPercentage);
                                }
                                CouponViewModel couponViewModel3 = couponFragment.viewModel;
                                if (couponViewModel3 != null) {
                                    // Marked loaded after any percentage has been applied, whether
                                    // or not one was.
                                    couponViewModel3.setLoaded(true);
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        } else {
                            return;
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return;
        }
    }

    /**
     * Casts the target on every call, so this object must have been built with a
     * BaseEventOddsFragment target.
     */
    public final void c(NestedScrollView nestedScrollView, int x, int y) {
        BaseEventOddsFragment baseEventOddsFragment = (BaseEventOddsFragment) this.target;
        // A null view or a missing renderer makes the call do nothing.
        if (nestedScrollView != null) {
            ViewScrollListener quotationRenderer = baseEventOddsFragment.getQuotationRenderer();
            if (quotationRenderer != null) {
                quotationRenderer.onViewScrolled(nestedScrollView, x, y);
            }
        }
    }
}
