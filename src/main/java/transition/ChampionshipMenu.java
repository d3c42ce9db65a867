/*
 * Builds a two-level championship menu from a list of events. When constructed with any mode other
 * than 1, it instead serves as a bundle of four lookup maps that the transition code in this
 * package fills with captured view values. In menu mode, setData and setFilter store the filter
 * and rebuild the rows with buildItems. They then hand the rows to the item adapter, refresh the
 * selection model, and call selectChampionship to mark the matching country row. The four Object
 * fields change type with the mode, so every use casts them back to what the constructing branch
 * stored.
 */
package transition;

import android.util.SparseArray;

import albezo.com.albezo.data.ChampionshipFilter;
import albezo.com.albezo.data.event.Event;
import collection.ArrayMap;
import collection.SparseArrayCompat;
import app.country.list.CountryChampionshipItem;
import app.country.list.NameComparator;
import extensions.SelectionExtensions;
import itemadapter.IdentityItemAdapter;
import itemadapter.ItemAdapter;
import iterables.IterableSizes;
import iterables.IterableUtils;
import kotlin.jvm.internal.Intrinsics;
import listadapter.SelectionModel;
import selection.SelectionConfig;
import support.core.ButtonPair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeSet;

public final class ChampionshipMenu {
    /**
     * In menu mode, the events the menu is built from. In the other mode, a map from each view to
     * its TransitionValues.
     */
    public final Object items;
    /**
     * In menu mode, the adapter that holds the built rows. In the other mode, a SparseArrayCompat
     * keyed by int, which TransitionManager reads as startIds and endIds.
     */
    public final Object adapter;
    public final Object selectionView;
    /**
     * In menu mode, the current ChampionshipFilter, which stays null until setData or setFilter
     * runs. In the other mode, a SparseArray keyed by int.
     */
    public Object filter;

    // Mode 1 builds the championship menu; any other mode builds the transition value maps.
    public ChampionshipMenu(int mode) {
        if (mode != 1) {
            items = new ArrayMap<>();
            this.filter = new SparseArray<>();
            adapter = new SparseArrayCompat<>();
            selectionView = new ArrayMap<>();
            return;
        }
        items = new ArrayList<>();
        ItemAdapter itemAdapter = new IdentityItemAdapter<>();
        adapter = itemAdapter;
        SelectionModel.Companion.getClass();
        SelectionModel selectionModel = new SelectionModel<>();
        selectionModel.addAdapter(0, itemAdapter);
        selectionView = selectionModel;
        SelectionConfig sel = SelectionExtensions.getSelectionConfig(selectionModel);

        sel.enabled = true;
        sel.multiSelect = false;
        sel.showHeader = false;
        androidx.activity.p.i(selectionModel).b = true;

        // Rows are first built here with an empty event list and a null filter, so the adapter
        // starts with only the unselected all row.
        itemAdapter.setItems(buildItems());
    }

    public final ArrayList buildItems() {
        ArrayList list = new ArrayList<>();

        CountryChampionshipItem allItem = new CountryChampionshipItem();
        ChampionshipFilter.FilterType allType = allItem.filterType = ChampionshipFilter.FilterType.ALL;
        ChampionshipFilter filter = (ChampionshipFilter) this.filter;
        // With a null filter the comparison is null == ALL, which is false, so the all row is
        // selected only when a filter of type ALL is set.
        allItem.selected = (filter != null ? filter.getType() : null) == allType;
        list.add(allItem);

        Iterable events = (List) items;

        // Each key is a ButtonPair of country code and translated country name, and each event is
        // appended to the list stored under its key.
        LinkedHashMap eventsByCountry = new LinkedHashMap<>();
        for (Object event : events) {
            Event it = (Event) event;
            ButtonPair country = new ButtonPair<>(it.getCountry(), it.getCountryTranslation());
            Object countryEvents = eventsByCountry.get(country);
            if (countryEvents == null) {
                countryEvents = new ArrayList<>();
                eventsByCountry.put(country, countryEvents);
            }
            ((List) countryEvents).add(event);
        }

        // Country rows follow the order NameComparator gives the keys, not the order in which
        // events arrived.
        for (Iterator iterator = IterableUtils.sortedWith(eventsByCountry.keySet(), new NameComparator<>()).iterator(); iterator.hasNext();) {
            ButtonPair country = (ButtonPair) iterator.next();
            CountryChampionshipItem countryItem = new CountryChampionshipItem();
            countryItem.countryCode = (String) country.first;
            countryItem.name = (String) country.second;
            List tournaments = (List) eventsByCountry.get(country);
            TreeSet itemList;
            if (tournaments != null) {
                ArrayList tournamentNames = new ArrayList<>(IterableSizes.sizeOrDefault(tournaments));
                for (Event tournament : (Iterable<Event>) tournaments) {
                    tournamentNames.add(tournament.getChampionshipTranslation());
                }
                // The TreeSet drops repeated championship names and sorts the rest as Strings. For
                // example, events named Serie B, Serie A, Serie B give the children Serie A then
                // Serie B.
                itemList = new TreeSet<>();
                IterableUtils.toCollection(tournamentNames, itemList);
            } else {
                itemList = null;
            }

            ArrayList children;
            if (itemList != null) {
                children = new ArrayList<>(IterableSizes.sizeOrDefault(itemList));
                for (String championshipName : (TreeSet<String>) itemList) {
                    // A child is selected only when the filter type is CHAMPIONSHIP and both its
                    // country code and its name equal the filter's values. A null filter leaves
                    // every child unselected.
                    boolean selected = (filter != null ? filter.getType() : null) == ChampionshipFilter.FilterType.CHAMPIONSHIP
                            && Intrinsics.areEqual(country.first, filter != null ? filter.getCountry() : null)
                            && Intrinsics.areEqual(championshipName, filter != null ? filter.getChampionship() : null);
                    CountryChampionshipItem championshipItem = new CountryChampionshipItem();
                    championshipItem.name = championshipName;
                    championshipItem.parent = countryItem;
                    championshipItem.filterType = ChampionshipFilter.FilterType.CHAMPIONSHIP;
                    championshipItem.selected = selected;
                    children.add(championshipItem);
                }
            } else {
                children = null;
            }

            if (children != null) {
                countryItem.children.addAll(children);
            }

            list.add(countryItem);
        }
        return list;
    }

    /**
     * Does nothing unless the filter type is CHAMPIONSHIP. Otherwise it scans the top-level rows
     * in adapter order, marks the first row whose name equals the filter's country as selected,
     * and stops. If no row matches, nothing is marked.
     */
    public final void selectChampionship() {
        ChampionshipFilter filter = (ChampionshipFilter) this.filter;
        if ((filter != null ? filter.getType() : null) != ChampionshipFilter.FilterType.CHAMPIONSHIP) {
            return;
        }

        int count = ((IdentityItemAdapter) adapter).getItems().size();
        for (int i = 0; i < count; i++) {
            CountryChampionshipItem item = (CountryChampionshipItem) ((IdentityItemAdapter) adapter).getItems().get(i);
            if (Intrinsics.areEqual(item.name, filter != null ? filter.getCountry() : null)) {
                androidx.activity.p.i((SelectionModel) selectionView).n(i, true);
                return;
            }
        }
    }

    /**
     * The filter and events must be replaced before buildItems runs, since it reads both.
     * selectChampionship must come after setItems, because it looks rows up by adapter index.
     */
    public final void setData(ChampionshipFilter filter, ArrayList<Event> items) {
        this.filter = filter;
        ((List<Event>) this.items).clear();
        ((List<Event>) this.items).addAll(items);
        ((IdentityItemAdapter) adapter).clear();
        ((IdentityItemAdapter) adapter).setItems(buildItems());
        ((SelectionModel) selectionView).refresh();
        selectChampionship();
    }

    public final void setFilter(ChampionshipFilter filter) {
        // Intrinsics.areEqual treats two nulls as equal, so passing the same or an equal filter
        // skips the rebuild.
        if (!Intrinsics.areEqual((ChampionshipFilter) this.filter, filter)) {
            this.filter = filter;
            ((IdentityItemAdapter) adapter).clear();
            ((IdentityItemAdapter) adapter).setItems(buildItems());
            ((SelectionModel) selectionView).refresh();
            selectChampionship();
        }
    }

}
