/*
 * Reacts to search-field focus for either a CasinoGamesFragment or a ListEventsFragment, chosen by
 * the mode stored with the owner. Mode 0 swaps the casino recycler view to the search adapter on
 * focus gain. When focus leaves an empty query it switches back to the games adapter with the card
 * view shown, and it turns the deposit button off and on around the search. Other modes treat the
 * owner as a ListEventsFragment and only call activity helpers and collapse its SearchView.
 */
package app.casino2;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import app.base.BaseFragment;
import app.base.DialogUtilsKt;
import app.listevents.ListEventsViewModel;
import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.view.casino.list.CasinoGamesFragment;
import albezo.com.albezo.view.register_bet.list_events.ListEventsFragment;

import com.google.android.material.card.MaterialCardView;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    /**
     * 0 runs the casino branch; every other value runs the events-list branch, with the owner cast
     * to match.
     */
    public final int mode;
    public final BaseFragment owner;

    /** Mode 0: the owner is a CasinoGamesFragment. */
    public SearchFocusListener(BaseFragment baseFragment) {
        this(baseFragment, 0);
    }

    /**
     * Mode and owner must agree, because the handler casts without checking and throws
     * ClassCastException on a mismatch.
     */
    public SearchFocusListener(BaseFragment baseFragment, int i) {
        this.mode = i;
        this.owner = baseFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z2) {
        int i = this.mode;
        BaseFragment baseFragment = this.owner;
        switch (i) {
            case 0:
                CasinoGamesFragment casinoGamesFragment = (CasinoGamesFragment) baseFragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(casinoGamesFragment, "this$0");
                // Focus changes that arrive while the fragment is not added do nothing.
                if (casinoGamesFragment.isAdded()) {
                    if (z2) {
                        View view2 = casinoGamesFragment.casinoSearchInfo;
                        if (view2 != null) {
                            view2.setVisibility(View.VISIBLE);
                            // Passes false to setDepositButtonVisible where CasinoFocusListener
                            // calls callActivityRefresh; the matching true call comes on focus
                            // loss.
                            DialogUtilsKt.setDepositButtonVisible(casinoGamesFragment, false);
                            ListAdapter adapter = casinoGamesFragment.searchAdapter;
                            if (adapter != null) {
                                // Previous search results are cleared before the search adapter
                                // replaces the games adapter.
                                adapter.submitList(kotlin.collections.CollectionsKt.emptyList());
                            }
                            ((RecyclerView) casinoGamesFragment.findCachedView(R.id.casino_games_recycler_view)).setAdapter(casinoGamesFragment.searchAdapter);
                            return;
                        }
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("casinoSearchInfo");
                        throw null;
                    }
                    CasinoGamesViewModel casinoGamesViewModel = casinoGamesFragment.viewModel;
                    if (casinoGamesViewModel != null) {
                        // Null and empty queries both count as cleared; with text still typed,
                        // focus loss leaves the search results shown and the deposit button off.
                        if (TextUtils.isEmpty(casinoGamesViewModel.searchQuery)) {
                            View view3 = casinoGamesFragment.casinoSearchInfo;
                            if (view3 != null) {
                                // Hiding the info view, showing the card view and reattaching
                                // gamesAdapter bring back the browse layout from before the
                                // search.
                                view3.setVisibility(View.GONE);
                                ((MaterialCardView) casinoGamesFragment.findCachedView(R.id.casino_games_card_view)).setVisibility(View.VISIBLE);
                                ((RecyclerView) casinoGamesFragment.findCachedView(R.id.casino_games_recycler_view)).setAdapter(casinoGamesFragment.gamesAdapter);
                                DialogUtilsKt.setDepositButtonVisible(casinoGamesFragment, true);
                                SearchView searchView = casinoGamesFragment.searchView;
                                if (searchView != null) {
                                    // Collapses the search field back to its icon once the query
                                    // is empty and focus is gone.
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
                return;
            default:
                ListEventsFragment listEventsFragment = (ListEventsFragment) baseFragment;
                ListEventsFragment.Companion companion = ListEventsFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listEventsFragment, "this$0");
                if (listEventsFragment.isAdded()) {
                    if (z2) {
                        // For the events list, gaining focus only calls callActivityRefresh; no
                        // adapters are swapped.
                        DialogUtilsKt.callActivityRefresh(listEventsFragment);
                        return;
                    }
                    ListEventsViewModel listEventsViewModel = listEventsFragment.listEventsViewModel;
                    if (listEventsViewModel != null) {
                        // The query is read from listEventsViewModel; if that view model is unset,
                        // the code below throws UninitializedPropertyAccessException instead of
                        // skipping the event.
                        if (TextUtils.isEmpty(listEventsViewModel.searchQuery)) {
                            DialogUtilsKt.notifyActivityUpdate(listEventsFragment);
                            SearchView searchView2 = listEventsFragment.searchView;
                            if (searchView2 != null) {
                                searchView2.setIconified(true);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listEventsViewModel");
                    throw null;
                }
                return;
        }
    }
}
