/*
 * Handles search-field focus for one of two fragment types, chosen by the mode given at
 * construction. Mode 0 casts the owner to GroupedCasinoGamesFragment and moves its recycler view
 * between a spaced grid on the groups adapter while searching and a vertical games list once focus
 * leaves an empty query. It passes false to setDepositButtonVisible on focus gain and true on that
 * return. Any other mode casts the owner to DateFilterFragment, which only calls activity helpers
 * and collapses its SearchView. A mode that does not match the owner's real type fails with
 * ClassCastException on the first focus change.
 */
package app.casino2;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import app.base.BaseFragment;
import app.base.DateFilterFragment;
import app.base.DialogUtilsKt;
import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.view.casino.list.GroupedCasinoGamesFragment;

public final class GroupedFocusListener implements View.OnFocusChangeListener {
    /**
     * Selects the branch in onFocusChange: 0 for a GroupedCasinoGamesFragment owner, any other
     * value for a DateFilterFragment owner.
     */
    public final int mode;
    /**
     * Typed as BaseFragment and cast by mode inside the handler, so a mismatch between mode and
     * owner shows up only when focus first changes.
     */
    public final BaseFragment owner;

    public GroupedFocusListener(BaseFragment baseFragment, int i) {
        this.mode = i;
        this.owner = baseFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z2) {
        int i = this.mode;
        BaseFragment baseFragment = this.owner;
        switch (i) {
            case 0:
                GroupedCasinoGamesFragment groupedCasinoGamesFragment = (GroupedCasinoGamesFragment) baseFragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(groupedCasinoGamesFragment, "this$0");
                // Fragments that are not added are skipped, since requireContext below would throw
                // without a host.
                if (groupedCasinoGamesFragment.isAdded()) {
                    if (z2) {
                        RecyclerView recyclerView = (RecyclerView) groupedCasinoGamesFragment.findCachedView(R.id.grouped_casino_games_recycler_view);
                        SpacingItemDecoration spacingItemDecoration = groupedCasinoGamesFragment.itemDecoration;
                        if (spacingItemDecoration != null) {
                            // Taken off before the layout swap and put back at the end of this
                            // branch, so a second focus gain does not stack another copy.
                            recyclerView.removeItemDecoration(spacingItemDecoration);
                            View view2 = groupedCasinoGamesFragment.casinoSearchInfo;
                            if (view2 != null) {
                                view2.setVisibility(View.VISIBLE);
                                // The deposit button is switched off while searching and switched
                                // back on only when focus leaves an empty query.
                                DialogUtilsKt.setDepositButtonVisible(groupedCasinoGamesFragment, false);
                                ListAdapter adapter = groupedCasinoGamesFragment.groupsAdapter;
                                if (adapter != null) {
                                    // Results from a previous search are dropped before the groups
                                    // adapter is reattached.
                                    adapter.submitList(kotlin.collections.CollectionsKt.emptyList());
                                }
                                ((RecyclerView) groupedCasinoGamesFragment.findCachedView(R.id.grouped_casino_games_recycler_view)).setAdapter(groupedCasinoGamesFragment.groupsAdapter);
                                RecyclerView recyclerView2 = (RecyclerView) groupedCasinoGamesFragment.findCachedView(R.id.grouped_casino_games_recycler_view);
                                groupedCasinoGamesFragment.requireContext();
                                // The grid's span count comes from the cassino_list_span_count
                                // integer resource and is read each time focus is gained.
                                recyclerView2.setLayoutManager(new GridLayoutManager(groupedCasinoGamesFragment.requireContext(), groupedCasinoGamesFragment.getResources().getInteger(R.integer.cassino_list_span_count)));
                                RecyclerView recyclerView3 = (RecyclerView) groupedCasinoGamesFragment.findCachedView(R.id.grouped_casino_games_recycler_view);
                                SpacingItemDecoration spacingItemDecoration2 = groupedCasinoGamesFragment.itemDecoration;
                                if (spacingItemDecoration2 != null) {
                                    recyclerView3.addItemDecoration(spacingItemDecoration2);
                                    return;
                                }
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("itemDecoration");
                                throw null;
                            }
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("casinoSearchInfo");
                            throw null;
                        }
                        // Checked before casinoSearchInfo, so when both are unset the exception
                        // names itemDecoration.
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("itemDecoration");
                        throw null;
                    }
                    CasinoGamesViewModel casinoGamesViewModel = groupedCasinoGamesFragment.viewModel;
                    if (casinoGamesViewModel != null) {
                        // TextUtils.isEmpty covers both null and empty; with text still typed,
                        // focus loss keeps the search grid and the deposit button stays off.
                        if (TextUtils.isEmpty(casinoGamesViewModel.searchQuery)) {
                            RecyclerView recyclerView4 = (RecyclerView) groupedCasinoGamesFragment.findCachedView(R.id.grouped_casino_games_recycler_view);
                            SpacingItemDecoration spacingItemDecoration3 = groupedCasinoGamesFragment.itemDecoration;
                            if (spacingItemDecoration3 != null) {
                                recyclerView4.removeItemDecoration(spacingItemDecoration3);
                                View view3 = groupedCasinoGamesFragment.casinoSearchInfo;
                                if (view3 != null) {
                                    view3.setVisibility(View.GONE);
                                    ((RecyclerView) groupedCasinoGamesFragment.findCachedView(R.id.grouped_casino_games_recycler_view)).setAdapter(groupedCasinoGamesFragment.gamesAdapter);
                                    RecyclerView recyclerView5 = (RecyclerView) groupedCasinoGamesFragment.findCachedView(R.id.grouped_casino_games_recycler_view);
                                    groupedCasinoGamesFragment.requireContext();
                                    // Orientation 1 is RecyclerView.VERTICAL, and false keeps the
                                    // order unreversed, giving a single top-to-bottom games list.
                                    recyclerView5.setLayoutManager(new LinearLayoutManager(groupedCasinoGamesFragment.requireContext(), 1, false));
                                    DialogUtilsKt.setDepositButtonVisible(groupedCasinoGamesFragment, true);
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
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("itemDecoration");
                            throw null;
                        }
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
            // Every mode other than 0 lands here and treats the owner as a DateFilterFragment.
            default:
                DateFilterFragment dateFilterFragment = (DateFilterFragment) baseFragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dateFilterFragment, "this$0");
                if (dateFilterFragment.isAdded()) {
                    if (z2) {
                        DialogUtilsKt.callActivityRefresh(dateFilterFragment);
                        return;
                    } else if (TextUtils.isEmpty(dateFilterFragment.getSearchQuery())) {
                        // Called with null only after focus leaves an empty query; focus gain
                        // calls callActivityRefresh instead.
                        DialogUtilsKt.invokeActivityStringCallback(dateFilterFragment, null);
                        SearchView searchView2 = dateFilterFragment.searchView;
                        if (searchView2 != null) {
                            searchView2.setIconified(true);
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
