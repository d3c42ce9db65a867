/*
 * Switches a CasinoGamesFragment's game list between browsing and search as its search field gains
 * or loses focus. On gaining focus it calls callActivityRefresh, shows the search info view,
 * empties the search adapter and puts that adapter on the recycler view. On losing focus with an
 * empty view-model query it calls notifyActivityUpdate, hides the info view, shows the card view,
 * puts the games adapter back and collapses the SearchView. A query still typed when focus leaves
 * keeps the search layout, so its results stay visible.
 */
package app.casino2;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import app.base.DialogUtilsKt;
import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.view.casino.list.CasinoGamesFragment;

import com.google.android.material.card.MaterialCardView;

public final class CasinoFocusListener implements View.OnFocusChangeListener {
    /**
     * The fragment whose views, adapters and view model the handler reads and changes; it is set
     * once and never replaced.
     */
    public final CasinoGamesFragment fragment;

    public CasinoFocusListener(CasinoGamesFragment casinoGamesFragment) {
        this.fragment = casinoGamesFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z2) {
        CasinoGamesFragment casinoGamesFragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(casinoGamesFragment, "this$0");
        // A fragment that is not added has no views to change, so focus events that arrive then
        // are ignored.
        if (!casinoGamesFragment.isAdded()) {
            return;
        }
        if (z2) {
            DialogUtilsKt.callActivityRefresh(casinoGamesFragment);
            View view2 = casinoGamesFragment.casinoSearchInfo;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
                ListAdapter adapter = casinoGamesFragment.searchAdapter;
                if (adapter != null) {
                    // The search adapter is emptied before it is shown, so rows from an earlier
                    // search do not reappear.
                    adapter.submitList(kotlin.collections.CollectionsKt.emptyList());
                }
                ((RecyclerView) casinoGamesFragment.findCachedView(R.id.casino_games_recycler_view)).setAdapter(casinoGamesFragment.searchAdapter);
                return;
            }
            // If casinoSearchInfo is still unset here, Kotlin's helper throws
            // UninitializedPropertyAccessException naming that property.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("casinoSearchInfo");
            throw null;
        }
        CasinoGamesViewModel casinoGamesViewModel = casinoGamesFragment.viewModel;
        if (casinoGamesViewModel != null) {
            // TextUtils.isEmpty is true for null as well as an empty string, so either case
            // restores the browse list; a typed query keeps the search results.
            if (TextUtils.isEmpty(casinoGamesViewModel.searchQuery)) {
                DialogUtilsKt.notifyActivityUpdate(casinoGamesFragment);
                View view3 = casinoGamesFragment.casinoSearchInfo;
                if (view3 != null) {
                    view3.setVisibility(View.GONE);
                    ((MaterialCardView) casinoGamesFragment.findCachedView(R.id.casino_games_card_view)).setVisibility(View.VISIBLE);
                    ((RecyclerView) casinoGamesFragment.findCachedView(R.id.casino_games_recycler_view)).setAdapter(casinoGamesFragment.gamesAdapter);
                    SearchView searchView = casinoGamesFragment.searchView;
                    if (searchView != null) {
                        searchView.setIconified(true);
                        return;
                    }
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("casinoSearchInfo");
                throw null;
            }
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
