/*
 * Declares lookups of category rows by id and by parent id, each returned as a Single list.
 */
package app.categories;

import io.reactivex.Single;

import com.rentavik.idi.model.molecule.MoleculeResponse;

import java.util.List;

public interface CategoryDao {

    Single<List<MoleculeResponse>> getCategory(String categoryId);

    Single<List<MoleculeResponse>> getChildCategories(String parentId);


}
