/*
 * Switches a GroupedCasinoGamesFragment's recycler view between a grid while its search field has
 * focus and a vertical games list once focus leaves an empty query. On gaining focus it calls
 * callActivityRefresh, shows the search info view, clears groupsAdapter and sets it with a
 * GridLayoutManager whose span count comes from a resource, then attaches the spacing decoration.
 * On losing focus with an empty query it calls notifyActivityUpdate, detaches the decoration,
 * hides the info view, restores gamesAdapter on a vertical LinearLayoutManager and collapses the
 * SearchView. Losing focus with a query typed changes nothing.
 */
package app.casino2;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import app.base.DialogUtilsKt;
import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.view.casino.list.GroupedCasinoGamesFragment;

/**
 * Focus listener for a single GroupedCasinoGamesFragment; unlike the mode 0 branch of
 * GroupedFocusListener, it notifies the activity instead of toggling the deposit button.
 */
public final class GroupedCasinoFocusListener implements View.OnFocusChangeListener {
    /**
     * Held for the listener's lifetime; every branch reads this fragment's views, adapters and
     * view model.
     */
    public final GroupedCasinoGamesFragment fragment;

    public GroupedCasinoFocusListener(GroupedCasinoGamesFragment groupedCasinoGamesFragment) {
        this.fragment = groupedCasinoGamesFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z2) {
        GroupedCasinoGamesFragment groupedCasinoGamesFragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(groupedCasinoGamesFragment, "this$0");
        // Both branches call requireContext, which throws on a fragment with no host, so events
        // after detachment are dropped here.
        if (!groupedCasinoGamesFragment.isAdded()) {
            return;
        }
        if (z2) {
            DialogUtilsKt.callActivityRefresh(groupedCasinoGamesFragment);
            View view2 = groupedCasinoGamesFragment.casinoSearchInfo;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
                ListAdapter adapter = groupedCasinoGamesFragment.groupsAdapter;
                if (adapter != null) {
                    adapter.submitList(kotlin.collections.CollectionsKt.emptyList());
                }
                ((RecyclerView) groupedCasinoGamesFragment.findCachedView(R.id.grouped_casino_games_recycler_view)).setAdapter(groupedCasinoGamesFragment.groupsAdapter);
                RecyclerView recyclerView = (RecyclerView) groupedCasinoGamesFragment.findCachedView(R.id.grouped_casino_games_recycler_view);
                groupedCasinoGamesFragment.requireContext();
                // A fresh grid manager is built on each gain because focus loss replaces it with a
                // LinearLayoutManager; the span count is read from resources each time.
                recyclerView.setLayoutManager(new GridLayoutManager(groupedCasinoGamesFragment.requireContext(), groupedCasinoGamesFragment.getResources().getInteger(R.integer.cassino_list_span_count)));
                RecyclerView recyclerView2 = (RecyclerView) groupedCasinoGamesFragment.findCachedView(R.id.grouped_casino_games_recycler_view);
                SpacingItemDecoration spacingItemDecoration = groupedCasinoGamesFragment.itemDecoration;
                if (spacingItemDecoration != null) {
                    // The decoration is removed first, so each gain of focus leaves it attached once.
                    recyclerView2.removeItemDecoration(spacingItemDecoration);
                    recyclerView2.addItemDecoration(spacingItemDecoration);
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("itemDecoration");
                throw null;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("casinoSearchInfo");
            throw null;
        }
        CasinoGamesViewModel casinoGamesViewModel = groupedCasinoGamesFragment.viewModel;
        if (casinoGamesViewModel != null) {
            // An empty or null query restores the games list; otherwise the grid stays and the
            // results for the typed query remain shown.
            if (TextUtils.isEmpty(casinoGamesViewModel.searchQuery)) {
                DialogUtilsKt.notifyActivityUpdate(groupedCasinoGamesFragment);
                RecyclerView recyclerView3 = (RecyclerView) groupedCasinoGamesFragment.findCachedView(R.id.grouped_casino_games_recycler_view);
                SpacingItemDecoration spacingItemDecoration2 = groupedCasinoGamesFragment.itemDecoration;
                if (spacingItemDecoration2 != null) {
                    // The decoration is taken off before switching to the single-column list, so
                    // the grid spacing does not apply to the list rows; focus gain adds it back.
                    recyclerView3.removeItemDecoration(spacingItemDecoration2);
                    View view3 = groupedCasinoGamesFragment.casinoSearchInfo;
                    if (view3 != null) {
                        view3.setVisibility(View.GONE);
                        ((RecyclerView) groupedCasinoGamesFragment.findCachedView(R.id.grouped_casino_games_recycler_view)).setAdapter(groupedCasinoGamesFragment.gamesAdapter);
                        RecyclerView recyclerView4 = (RecyclerView) groupedCasinoGamesFragment.findCachedView(R.id.grouped_casino_games_recycler_view);
                        groupedCasinoGamesFragment.requireContext();
                        // Arguments 1 and false mean RecyclerView.VERTICAL and not reversed, so
                        // games run top to bottom.
                        recyclerView4.setLayoutManager(new LinearLayoutManager(groupedCasinoGamesFragment.requireContext(), 1, false));
                        SearchView searchView = groupedCasinoGamesFragment.searchView;
                        if (searchView != null) {
                            searchView.setIconified(true);
                            return;
                        }
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("casinoSearchInfo");
                    throw null;
                }
                // The decoration is checked before casinoSearchInfo, so when both are unset the
                // exception names itemDecoration.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("itemDecoration");
                throw null;
            }
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
