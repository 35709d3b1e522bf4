/*
 * Serves table_brand rows for brand and molecule screens. Plain reads, counts, inserts and deletes
 * go straight to BrandMoleculeDao, while getMoleculesByIngredient and searchMoleculesByIngredients
 * build raw SQL from an ingredient and an optional BrandFilter. Both builders work in the same
 * order: one clause per filter group, ANDed inside a WHERE group, plus the ingredient test, an
 * optional ORDER BY, then the limit and offset. They differ in matching. The first compares the
 * ingredient column exactly, while the second looks for the id inside ingredients and also
 * requires a combinationString.
 */
package app.brand.paging;

import com.rentavik.idi.model.brand.BrandFilter;
import com.rentavik.idi.model.brand.BrandMoleculeResponse;

import app.dao.BrandMoleculeDao;

import app.filter3.SortOrder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import brand.detail.click.BrandLocalApi;

import io.reactivex.Flowable;
import io.reactivex.Single;

import androidx.sqlite.db.SimpleSQLiteQuery;

import app.support.FlowableUtils;

/**
 * Local brand/molecule lookup over table_brand. Filtered queries are assembled as raw SQL with
 * escaped literals and fetched 10 rows at a time.
 */
public final class BrandMoleculeLocalRepository implements BrandLocalApi {
    private final BrandMoleculeDao brandInfo;

    public BrandMoleculeLocalRepository(BrandMoleculeDao brandInfo) {
        this.brandInfo = brandInfo;
    }

    @Override
    public Single<List<BrandMoleculeResponse>> getMoleculesByIngredient(
            String ingredient,
            String sort,
            BrandFilter filters,
            Integer page) {

        // Clauses from each filter group are later ANDed together.
        List<String> joinList = new ArrayList<>();
        // A null filter object skips every group, so only the ingredient test and paging remain.
        if (filters != null) {
            Collection<String> manufacturers = filters.getManufacturer();
            if (manufacturers != null && !manufacturers.isEmpty()) {
                // The extra ")" closes the group opened before manufacturer. For "A" the clause
                // becomes ( manufacturer IN ( 'A' )) AND (ingredient = 'x' ).
                String manufacturerString = manufacturers.stream()
                        .map(it -> "'" + escape(it) + "'")
                        .collect(Collectors.joining(",", "( ", " )")) + ")";
                joinList.add(
                        "( manufacturer IN " + manufacturerString
                                + " AND (ingredient = '" + escape(ingredient) + "' )");
            }
        }
        if (filters != null) {
            List<String> formulations = filters.getFormulations();
            if (formulations != null && !formulations.isEmpty()) {
                // Formulations tab and syr give ( ingredient = 'x' AND (formulations LIKE '%tab%'
                // OR formulations LIKE '%syr%')), so any one formulation is enough.
                String formulationCriteria = formulations.stream()
                        .map(it -> "formulations LIKE '%" + escape(it) + "%'")
                        .collect(Collectors.joining(" OR "));
                joinList.add(
                        "( ingredient = '" + escape(ingredient) + "'"
                                + " AND ("
                                + formulationCriteria
                                + "))");
            }
        }
        // The trailing space is needed because the no-filter branch appends "WHERE" without a
        // leading space.
        String query = "SELECT * FROM table_brand ";
        if (!joinList.isEmpty()) {
            // With only manufacturer A and ingredient x this yields SELECT * FROM table_brand
            // WHERE ( ( manufacturer IN ( 'A' )) AND (ingredient = 'x' ) ). Its parentheses
            // balance because of the extra one added above.
            query = query + joinList.stream().collect(Collectors.joining(" AND ", " WHERE ( ", " )"));
        }
        // The ingredient condition is added here only when no filter clause was built. Otherwise it
        // comes from the clauses themselves.
        if (joinList.isEmpty()) {
            query = query + "WHERE ingredient = '" + escape(ingredient) + "'";
        }
        // Unlike AlternateBrandLocalRepository, a null or empty sort is accepted here and simply
        // skips ordering.
        if (sort != null && !sort.isEmpty()) {
            String orderBy = " ORDER BY ";
            if (Objects.equals(sort, SortOrder.MOST_POPULAR.getValue())) {
                orderBy = " ORDER BY " + "mostPopular DESC";
            } else if (Objects.equals(sort, SortOrder.PRICE_LOW_HIGH.getValue())) {
                orderBy = " ORDER BY " + "CAST(value as float) ASC";
            } else if (Objects.equals(sort, SortOrder.PRICE_HIGH_LOW.getValue())) {
                orderBy = " ORDER BY " + "CAST(value as float) DESC";
            } else if (Objects.equals(sort, SortOrder.NAME_A_Z.getValue())) {
                orderBy = " ORDER BY " + "title ASC";
            }
            query = query + orderBy;
        }
        // OFFSET takes the page value as a row count, so page 20 skips 20 rows. A null page starts
        // at 0.
        query = query + " LIMIT 10 OFFSET " + (page != null ? page : 0);
        return brandInfo.fetchMoleculesPaged(new SimpleSQLiteQuery(query));
    }

    @Override
    public Single<List<BrandMoleculeResponse>> searchMolecules(String searchQuery, int page) {
        // The plain search passes page to the DAO unchanged, so its paging follows the DAO's own
        // rule.
        return brandInfo.fetchMoleculesByBrand(searchQuery, page);
    }

    @Override
    public int getTotalCount() {
        return brandInfo.getTotalCount();
    }

    @Override
    public Flowable<Integer> deleteAll() {
        // Wrapped by FlowableUtils so the deleted count arrives as a Flowable.
        return FlowableUtils.INSTANCE.toFlowable(() -> brandInfo.deleteAll());
    }

    @Override
    public List<Long> insertMolecules(List<BrandMoleculeResponse> list) {
        return brandInfo.insertMolecules(list);
    }

    @Override
    public Single<List<BrandMoleculeResponse>> getMoleculesByPage(Integer page) {
        // A null page is treated as 0.
        return brandInfo.fetchMoleculesByPage(page != null ? page : 0);
    }

    @Override
    public Single<List<BrandMoleculeResponse>> searchMoleculesByIngredients(
            String ingredientId,
            String sort,
            BrandFilter filters,
            Integer page) {
        // Filter groups here match the ingredient id as a substring of ingredients, not the exact
        // ingredient column used by getMoleculesByIngredient.
        List<String> joinList = new ArrayList<>();
        if (filters != null) {
            Collection<String> manufacturers = filters.getManufacturer();
            if (manufacturers != null && !manufacturers.isEmpty()) {
                // No extra parenthesis is added to the IN list here, because the clause closes its
                // own group with the trailing )).
                String manufacturerString = manufacturers.stream()
                        .map(it -> "'" + escape(it) + "'")
                        .collect(Collectors.joining(",", "( ", " )"));
                joinList.add(
                        "( manufacturer IN " + manufacturerString
                                + " AND (ingredients LIKE '%" + escape(ingredientId) + "%'))");
            }
        }

        if (filters != null) {
            List<String> formulations = filters.getFormulations();
            if (formulations != null && !formulations.isEmpty()) {
                String formulationCriteria = formulations.stream()
                        .map(it -> "formulations LIKE '%" + escape(it) + "%'")
                        .collect(Collectors.joining(" OR "));
                joinList.add(
                        "( ingredients LIKE '%" + escape(ingredientId) + "%'"
                                + " AND ("
                                + formulationCriteria
                                + "))");
            }
        }

        if (filters != null) {
            List<String> molecules = filters.getMolecules();
            if (molecules != null && !molecules.isEmpty()) {
                // Molecules are ANDed here, so a row must mention every selected molecule.
                String moleculesCriteria = molecules.stream()
                        .map(it -> " combinationString LIKE '%" + escape(it) + "%'")
                        .collect(Collectors.joining(" AND ", "(", ")"));
                joinList.add(moleculesCriteria);
            }
        }

        // With no filters, this keeps rows that list the ingredient among their ingredients but
        // are not that ingredient alone. Both branches end in ")", which the next step relies on
        // when it strips the final character.
        String baseQuery = !joinList.isEmpty()
                ? "SELECT * FROM table_brand "
                        + joinList.stream().collect(Collectors.joining(" AND ", " WHERE ( ", " )"))
                : "SELECT * FROM table_brand WHERE (ingredients LIKE '%" + escape(ingredientId)
                        + "%' AND ingredient != '" + escape(ingredientId) + "')";
        // The last closing parenthesis is dropped so the combination check lands inside the same group.
        String query = baseQuery.substring(0, baseQuery.length() - 1)
                + " AND (combinationString IS NOT NULL AND combinationString IS NOT ''))";
        // For ingredient x with no filters, the query at this point reads SELECT * FROM
        // table_brand WHERE (ingredients LIKE '%x%' AND ingredient != 'x' AND (combinationString
        // IS NOT NULL AND combinationString IS NOT '')), before ordering and paging are added.
        if (sort != null && !sort.isEmpty()) {
            String orderBy = " ORDER BY ";
            if (Objects.equals(sort, SortOrder.MOST_POPULAR.getValue())) {
                orderBy = " ORDER BY " + "mostPopular DESC";
            } else if (Objects.equals(sort, SortOrder.PRICE_LOW_HIGH.getValue())) {
                orderBy = " ORDER BY " + "CAST(value as float) ASC";
            } else if (Objects.equals(sort, SortOrder.PRICE_HIGH_LOW.getValue())) {
                orderBy = " ORDER BY " + "CAST(value as float) DESC";
            } else if (Objects.equals(sort, SortOrder.NAME_A_Z.getValue())) {
                orderBy = " ORDER BY " + "title ASC";
            }
            query = query + orderBy;
        }
        // Same offset rule as getMoleculesByIngredient: the page value counts rows, not pages.
        query = query + " LIMIT 10 OFFSET " + (page != null ? page : 0);
        return brandInfo.fetchMoleculesByQuery(new SimpleSQLiteQuery(query));
    }

    // Doubles single quotes so a value cannot leave its SQL string literal.
    private static String escape(String value) {
        // A null value passes through unchanged, so a null ingredient is written into the SQL as
        // the text null.
        return value == null ? null : value.replace("'", "''");
    }
}
