/*
 * Checks that Room keeps what it is given and that the DAO queries filter and order rows as the
 * app expects. Fixtures are parsed from single-quoted JSON with Moshi, written through a DAO and
 * read back with blockingGet or blockingFirst, so the Rx results are compared on the test thread.
 * A database handle is opened before each test and closed after it.
 */
package com.rentavik.idi.database;

import app.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.rentavik.idi.model.brand.BrandMoleculeResponse;
import com.rentavik.idi.model.molecule.MoleculeResponse;
import com.rentavik.idi.model.search.Search;
import com.rentavik.idi.model.spotlight.SpotlightResponse;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class IdiDatabaseTest extends AppTest {
    private final Moshi moshi = new Moshi.Builder().build();
    private IdiDatabase db;

    @Before
    public void open() {
        // The database is built on the file idi.db, not in memory; without allowMainThreadQueries,
        // Room would refuse the blocking DAO calls on the test thread.
        db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), IdiDatabase.class, "idi.db")
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Single quotes become double quotes before parsing, so {'_id':'b1'} parses as {"_id":"b1"},
     * and a fixture value cannot hold an apostrophe.
     */
    private <T> T parse(Class<T> type, String json) throws Exception {
        return moshi.adapter(type).fromJson(json.replace('\'', '"'));
    }

    /**
     * Every molecule gets parent_id 100, and the child-category count of 3 in
     * moleculeSearchKeepsPublishedMoleculesOnly relies on that.
     */
    private MoleculeResponse molecule(String id, String title, String status, String dataType) throws Exception {
        return parse(MoleculeResponse.class, "{'_id':'" + id + "','data_type':'" + dataType + "','last_updated':1,"
                + "'parent_id':'100','published_status':'" + status + "','title':'" + title + "'}");
    }

    @Test
    public void brandRoundTripKeepsListsMapAndPrice() throws Exception {
        BrandMoleculeResponse brand = parse(BrandMoleculeResponse.class, "{'_id':'b1','title':'Dolo 650',"
                + "'best_price':{'currency':'INR','value':'30.5'},'dosage_types':['Tablet'],'ingredient':'m1',"
                + "'ingredient_list':['Paracetamol'],'ingredients':{'m1':'Paracetamol'},'most_popular':2.5,"
                + "'manufacturer':'Micro','pharma_type':1}");
        db.getBrandMoleculeDao().insertMolecules(Collections.singletonList(brand));

        // Comparing the whole object read back checks that the price, lists and map survive
        // storage; for ingredient m1 the expected value is the manufacturer Micro, not the title.
        assertEquals(Collections.singletonList(brand), db.getBrandMoleculeDao().fetchMoleculesByPage(0).blockingGet());
        assertEquals(1, db.getBrandMoleculeDao().getTotalCount());
        assertEquals(Collections.singletonList("Micro"), db.getBrandMoleculeDao().findTitlesByMolecule("m1").blockingGet());
    }

    @Test
    public void recentSearchesReadFiveNewest() {
        // The last constructor argument runs from 1 to 7 along with the title number, so expecting
        // t7 down to t3 means only the five highest come back, highest first.
        for (int i = 1; i <= 7; i++) {
            db.getSearchDao().insertSearch(new Search("s" + i, "c" + i, "pharma", null, null, 0, null,
                    Collections.<String>emptyList(), Collections.<String, String>emptyMap(), "t" + i, i));
        }
        List<String> titles = new ArrayList<>();
        // getAllSearches declares the checked IOException, so it is rethrown as an AssertionError.
        try {
            for (Search s : db.getSearchDao().getAllSearches()) {
                titles.add(s.getTitle());
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        assertEquals(Arrays.asList("t7", "t6", "t5", "t4", "t3"), titles);
    }

    @Test
    public void spotlightsArePublishedOnlyInDescendingOrder() throws Exception {
        List<SpotlightResponse> items = new ArrayList<>();
        // a2 has the largest order, 9, but is a draft, so only a3 (order 5) and then a1 (order 1)
        // are expected.
        String[][] rows = {{"a1", "published", "1"}, {"a2", "draft", "9"}, {"a3", "published", "5"}};
        for (String[] r : rows) {
            items.add(parse(SpotlightResponse.class, "{'_id':'" + r[0] + "','title':'T','published_at':1,"
                    + "'published_status':'" + r[1] + "','order':" + r[2] + ",'references':{'link':[],'text':[]},"
                    + "'molecules':[],'brands':[],'categories':[],'images':[],'body_html':[],'last_updated':1}"));
        }
        db.getSpotlightDao().insertAll(items);

        List<SpotlightResponse> published = db.getSpotlightDao().loadPublished().blockingFirst();
        assertEquals(Arrays.asList("a3", "a1"), Arrays.asList(published.get(0).getId(), published.get(1).getId()));
        assertEquals(2, published.size());
    }

    @Test
    public void moleculeSearchKeepsPublishedMoleculesOnly() throws Exception {
        // All three titles contain para only if case is ignored; m2 is a draft, and m3 is
        // published but has data_type 0, so m1 is the single match.
        db.getMoleculeDao().insertMoleculeList(Arrays.asList(molecule("m1", "Paracetamol", "published", "1"),
                molecule("m2", "Paracetamol Old", "draft", "1"), molecule("m3", "Paracetamol Group", "published", "0")));

        List<MoleculeResponse> found = db.getMoleculeDao().fetchMolecules("para", 0).blockingGet();
        assertEquals(1, found.size());
        assertEquals("m1", found.get(0).getId());
        assertEquals("Paracetamol", db.getMoleculeDao().fetchMoleculeTitle("m1").blockingGet());
        // The count of 3 includes the draft and the data_type 0 molecule, which fetchMolecules
        // dropped.
        assertEquals(3, db.getCategoryDao().getChildCategories("100").blockingGet().size());
    }

    @Test
    public void moleculeReplyWithoutRequiredTitleFails() {
        // Without a title, Moshi throws JsonDataException, and its message must name the field;
        // the message is also shown if the check fails.
        JsonDataException e = assertThrows(JsonDataException.class, () -> parse(MoleculeResponse.class,
                "{'_id':'m1','data_type':'1','last_updated':1,'parent_id':'100','published_status':'published'}"));
        assertTrue(e.getMessage(), e.getMessage().contains("title"));
    }
}
