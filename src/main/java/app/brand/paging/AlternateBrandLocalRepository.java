/*
 * Answers alternate brand queries from three local DAOs. Brand details and counts come from
 * BrandDetailDao, molecule names from MoleculeDao, and searches from AlternateBrandDao as a raw
 * query. searchAlternateBrands turns the optional BrandFilter into clauses and always restricts
 * them to ingredientId. It then drops the brand named by title and appends ordering and an
 * optional row cap before handing the text to the DAO. Inserts pass straight through, and
 * deleteAll is wrapped by FlowableUtils so it returns a Flowable.
 */
package app.brand.paging;

import com.rentavik.idi.model.brand.AlternateBrandsResponse;
import com.rentavik.idi.model.brand.BrandDetailResponse;
import com.rentavik.idi.model.brand.BrandFilter;

import app.dao.AlternateBrandDao;
import app.dao.BrandDetailDao;
import app.dao.MoleculeDao;

import app.filter3.SortOrder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import io.reactivex.Flowable;
import io.reactivex.Single;

import androidx.sqlite.db.SimpleSQLiteQuery;

import app.support.FlowableUtils;

/**
 * Local-store side of alternate brand lookups. Searches are built as raw SQL text, so every
 * caller-supplied value goes through escape before it enters a literal.
 */
public final class AlternateBrandLocalRepository implements AlternateBrandSource {
    /**
     * alternateBrands serves alternate searches and inserts; brandDosage holds the brand detail
     * rows used by getBrandDetails, deleteAll and the count.
     */
    private final AlternateBrandDao alternateBrands;
    private final BrandDetailDao brandDosage;
    private final MoleculeDao moleculeDao;

    public AlternateBrandLocalRepository(AlternateBrandDao alternateBrands, BrandDetailDao brandDosage,
            MoleculeDao moleculeDao) {
        this.alternateBrands = alternateBrands;
        this.brandDosage = brandDosage;
        this.moleculeDao = moleculeDao;
    }

    @Override
    public Single<List<BrandDetailResponse>> getBrandDetails(String brandId) {
        return brandDosage.fetchBrandDetails(brandId);
    }

    @Override
    public Flowable<Integer> deleteAll() {
        // Only brand detail rows are deleted; alternate_brands is not touched here.
        return FlowableUtils.INSTANCE.toFlowable(() -> brandDosage.deleteAll());
    }

    @Override
    public int getBrandDosageCount() {
        return brandDosage.getPageCount();
    }

    @Override
    public Single<String> getMoleculeName(String id) {
        return moleculeDao.fetchMoleculeTitle(id);
    }

    @Override
    public Single<List<AlternateBrandsResponse>> searchAlternateBrands(
            String title,
            Boolean fullContent,
            List<String> ingredient,
            Boolean truePatentFalseGeneric,
            String sortType,
            BrandFilter filters,
            Integer pageNumber,
            String id,
            String ingredientId) {

        // Each filter adds one parenthesised clause. All clauses are later ANDed together, so a
        // brand must satisfy every filter group present.
        List<String> clauses = new ArrayList<>();

        // A null filter object adds no clauses, leaving only the ingredient and title conditions.
        if (filters != null) {
            Collection<String> manufacturers = filters.getManufacturer();
            if (manufacturers != null && !manufacturers.isEmpty()) {
                // Two manufacturers A and B's join to ( 'A','B''s' ), with the quote doubled by
                // escape.
                String manufacturerString = manufacturers.stream()
                        .map(it -> "'" + escape(it) + "'")
                        .collect(Collectors.joining(",", "( ", " )"));
                // This reads ingredient.get(0) and unboxes truePatentFalseGeneric, so both must be
                // non-null, and the list non-empty, whenever manufacturers or formulations are
                // given. True matches the ingredient column exactly; false matches the value
                // anywhere inside ingredients.
                clauses.add(
                        "( manufacturer IN " + manufacturerString + " ) AND ("
                                + (truePatentFalseGeneric
                                        ? "ingredient = '" + escape(ingredient.get(0)) + "'"
                                        : "ingredients LIKE '%" + escape(ingredient.get(0)) + "%'")
                                + " )");
            }
        }

        if (filters != null) {
            List<String> formulations = filters.getFormulations();
            if (formulations != null && !formulations.isEmpty()) {
                // Formulations tab and syr become dosageTypes LIKE '%tab%' OR dosageTypes LIKE
                // '%syr%', matched as substrings.
                String formulationCriteria = formulations.stream()
                        .map(it -> "dosageTypes LIKE '%" + escape(it) + "%'")
                        .collect(Collectors.joining(" OR "));
                // The ingredient test is repeated here so this group still restricts by ingredient
                // when no manufacturer is given.
                clauses.add(
                        "("
                                + (truePatentFalseGeneric
                                        ? "ingredient = '" + escape(ingredient.get(0)) + "'"
                                        : "ingredients LIKE '%" + escape(ingredient.get(0)) + "%'")
                                + " AND ("
                                + formulationCriteria
                                + "))");
            }
        }

        if (filters != null) {
            List<String> molecules = filters.getMolecules();
            if (molecules != null && !molecules.isEmpty()) {
                // Molecules are ORed, so a row matching any one selected molecule is kept.
                String moleculesCriteria = molecules.stream()
                        .map(it -> " combinationString LIKE '%" + escape(it) + "%'")
                        .collect(Collectors.joining(" OR ", "(", ")"));
                // Its parentheses come from the joining prefix and suffix, which keeps the OR
                // chain together once it is ANDed with the other clauses.
                clauses.add(moleculesCriteria);
            }
        }

        String stringClause;
        if (clauses.isEmpty()) {
            stringClause = "SELECT * FROM alternate_brands WHERE ingredient = '" + escape(ingredientId) + "'";
        } else {
            // Example with one manufacturer "A": WHERE ( ( manufacturer IN ( 'A' ) ) AND (...) )
            // AND ingredient = 'id'. The ingredientId condition is applied in both branches.
            stringClause = "SELECT * FROM alternate_brands"
                    + clauses.stream().collect(Collectors.joining(" AND ", " WHERE ( ", " )"))
                    + " AND ingredient = '" + escape(ingredientId) + "'";
        }
        // Leaves out the brand whose title was passed in. It is appended after both branches, so
        // it always follows an existing WHERE.
        stringClause = stringClause + " AND title IS NOT '" + escape(title) + "'";

        // sortType must be non-null; an empty string skips ordering entirely.
        if (sortType.length() > 0) {
            String orderBy = " ORDER BY ";
            // Each sort value is compared with SortOrder's string values, so a match must be exact
            // and case-sensitive.
            if (Objects.equals(sortType, SortOrder.MOST_POPULAR.getValue())) {
                orderBy = " ORDER BY " + "mostPopular DESC";
            } else if (Objects.equals(sortType, SortOrder.PRICE_LOW_HIGH.getValue())) {
                // The cast compares prices as numbers, so 9 sorts before 10 rather than after it.
                orderBy = " ORDER BY " + "CAST(value as float) ASC";
            } else if (Objects.equals(sortType, SortOrder.PRICE_HIGH_LOW.getValue())) {
                orderBy = " ORDER BY " + "CAST(value as float) DESC";
            } else if (Objects.equals(sortType, SortOrder.NAME_A_Z.getValue())) {
                orderBy = " ORDER BY " + "title ASC";
            }
            // The ORDER BY comes before the LIMIT appended below, as SQLite requires.
            stringClause = stringClause + orderBy;
        }

        // Only an explicit TRUE caps the result at 5 rows; null or false returns every match.
        String querySuffix = Boolean.TRUE.equals(fullContent) ? " LIMIT 5" : "";

        // With no filters, ingredientId x, title y, the NAME_A_Z sort and fullContent true, the
        // text is SELECT * FROM alternate_brands WHERE ingredient = 'x' AND title IS NOT 'y' ORDER
        // BY title ASC LIMIT 5. It is passed with no bind arguments.
        return alternateBrands.fetchAlternateBrands(
                new SimpleSQLiteQuery(stringClause + querySuffix));
    }

    @Override
    public List<Long> insertBrandDetails(List<BrandDetailResponse> list) {
        return brandDosage.insertBrandDetails(list);
    }

    @Override
    public List<Long> insertAlternateBrands(List<AlternateBrandsResponse> list) {
        return alternateBrands.insertAlternateBrands(list);
    }

    // Doubles single quotes so a value cannot leave its SQL string literal.
    private static String escape(String value) {
        // A null value passes through, and string concatenation then writes the text null inside
        // the quotes.
        return value == null ? null : value.replace("'", "''");
    }
}
