/*
 * Shows a sorted, sectioned list of specialities loaded from string resources and filtered live by
 * an action-bar search field. onCreateView loads and sorts the list, creates the SectionIndexer
 * presenter with this fragment as its selection listener, and calls filterSpecialities(null) to
 * fill the view. Each query change reruns the filter, which rebuilds first-letter section headers
 * and passes the items to the presenter and to a SectionAdapter created on the first pass.
 * Selections come back through onItemSelected and are forwarded to the host activity, which
 * onAttach requires to implement SpecialityChangeListener.
 */
package app.onboarding;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rentavik.veldavex.R;
import com.rentavik.veldavex.ui.customviews.NoSupportAnimLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adapter.SectionAdapter;
import adapter.SectionIndexer;
import analytics3.AnalyticsTracker;
import app.ui.util.FontManager;

public class SpecialityFragment extends Fragment implements SectionIndexer.SelectionListener {
    RecyclerView recyclerView;

    /**
     * The full list, sorted case-insensitively in onCreateView; an empty query passes this same
     * list object on rather than a copy.
     */
    private List<String> specialities = new ArrayList<>();
    private List<String> headers = new ArrayList<>();
    /**
     * Must exist before filterSpecialities runs, since that method calls setItems on it without a
     * null check.
     */
    private SectionIndexer presenter;
    /**
     * Built on the first filter pass and then reused; later passes only replace its sections and
     * notify it.
     */
    SectionAdapter adapter;

    /**
     * The host activity, set in onAttach; onItemSelected skips the callback while this is null.
     */
    SpecialityChangeListener listener;

    public interface SpecialityChangeListener {
        void onSpecialityChosen(String speciality);
    }

    public SpecialityFragment() {
    }

    // One header for every change of the first character in the list
    private List<SectionAdapter.SectionHeader> buildSectionHeaders(List<String> specialityList) {
        final List<SectionAdapter.SectionHeader> sectionHeaders = new ArrayList<>();
        // The seed value is only compared with the first item's first character, so a header is
        // added at index 0 whenever the two differ.
        char previousChar = 126;
        for (int i = 0; i < specialityList.size(); i++) {
            // charAt(0) throws on an empty string, so every item must be non-empty. The comparison
            // is case-sensitive: the sorted list ["apple","Banana","bone"] gives headers (0,"A"),
            // (1,"B"), (2,"B") because 'B' and 'b' differ.
            char firstChar = specialityList.get(i).charAt(0);
            if (previousChar != firstChar) {
                // Each header records the list position where it starts and the upper-cased
                // letter.
                sectionHeaders.add(new SectionAdapter.SectionHeader(i, String.valueOf(firstChar).toUpperCase()));
                previousChar = firstChar;
            }
        }
        return sectionHeaders;
    }

    private void setupSearchView(final Menu menu) {
        SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Reaches the SearchView's inner text field by its id so it can be restyled.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHint("Search...");
        searchEditText.setHintTextColor(Color.WHITE);
        searchEditText.setCursorVisible(true);
        searchEditText.setFocusable(true);
        searchEditText.setTypeface(FontManager.getInstance(getContext()).getTypeface());
        searchEditText.setFocusableInTouchMode(true);

        // Every keystroke refilters; returning false leaves the default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                filterSpecialities(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    // Prefix matches come first, followed by the remaining substring matches
    private void filterSpecialities(String searchKey) {
        List<String> filteredSpecialityList = new ArrayList<>();
        // A null or empty query shows the whole list.
        if (TextUtils.isEmpty(searchKey)) {
            filteredSpecialityList = specialities;
        } else {
            // Prefix matches use the trimmed, lower-cased key; for example, " card" over
            // ["Cardiology","Pediatric cardiology"] first takes Cardiology, and the second pass
            // then adds Pediatric cardiology.
            for (String speciality : specialities) {
                if (speciality.toLowerCase().startsWith(searchKey.trim().toLowerCase())) {
                    filteredSpecialityList.add(speciality);
                }
            }
            for (String speciality : specialities) {
                // Checking the filtered list keeps prefix matches from being added twice; the
                // check is linear, so this pass grows quadratically with the list size.
                if (speciality.toLowerCase().contains(searchKey.trim().toLowerCase()) && !filteredSpecialityList.contains(speciality)) {
                    filteredSpecialityList.add(speciality);
                }
            }
        }

        // Headers are rebuilt on the filtered order, which need not be alphabetical: the example
        // above gives C at 0 and P at 1.
        List<SectionAdapter.SectionHeader> sectionHeaders = buildSectionHeaders(filteredSpecialityList);
        SectionAdapter.SectionHeader[] dummy = new SectionAdapter.SectionHeader[sectionHeaders.size()];
        // Items go to the presenter that the adapter is built around, before the adapter is
        // created or refreshed.
        presenter.setItems(filteredSpecialityList);
        // Only the first call, from onCreateView, creates the adapter and attaches it to the
        // recycler view.
        if (null == adapter) {
            adapter = new SectionAdapter(getActivity(), R.layout.layout_recyclerview_section, R.id.section_text, presenter);
            recyclerView.setAdapter(adapter);
        }
        adapter.setSections(sectionHeaders.toArray(dummy));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(String item) {
        Toast.makeText(getActivity(), "You have selected " + item, Toast.LENGTH_SHORT).show();
        if (null != listener) {
            listener.onSpecialityChosen(item);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails as soon as the host lacks the callback, and it is rethrown with a
            // message that names the context.
            listener = (SpecialityChangeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement SpecialityChangeListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items already in the menu, so only the search bar menu remains.
        menu.clear();
        inflater.inflate(R.menu.menu_search_bar, menu);
        setupSearchView(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_speciality, container, false);

        initRecyclerView(view);
        // Makes the fragment receive onCreateOptionsMenu, which is where the search view gets set
        // up.
        setHasOptionsMenu(true);

        // setup speciality list
        specialities = Arrays.asList(this.getResources().getStringArray(R.array.speciality_list_array));
        headers = Arrays.asList(this.getResources().getStringArray(R.array.speciality_list_header_array));
        // Sorts in place; the list from Arrays.asList is fixed in size but allows elements to be
        // set, so sorting works.
        Collections.sort(specialities, String.CASE_INSENSITIVE_ORDER);

        // setup adapter
        presenter = new SectionIndexer(getActivity(), this);
        // The recycler view and the presenter must both be ready before the first filter call,
        // which uses each of them.
        recyclerView.setLayoutManager(new NoSupportAnimLinearLayoutManager(getActivity()));
        // A null query fills the view with every speciality and builds the adapter.
        filterSpecialities(null);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A home press hides the up arrow that onActivityCreated enabled; the super result is
        // returned, so the event is not consumed here.
        if (item.getItemId() == android.R.id.home) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, not only on the first display.
        AnalyticsTracker.trackScreen(getActivity(), "Speciality selection");
    }
}
