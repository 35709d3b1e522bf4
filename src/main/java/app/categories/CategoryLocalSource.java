/*
 * Declares local lookups of category rows by parent id and by id, each as a Single list.
 */
package app.categories;

import io.reactivex.Single;

import com.rentavik.idi.model.molecule.MoleculeResponse;

import java.util.List;

public interface CategoryLocalSource {
    Single<List<MoleculeResponse>> getChildCategories(String parentId);

    Single<List<MoleculeResponse>> getCategory(String categoryId);
}
