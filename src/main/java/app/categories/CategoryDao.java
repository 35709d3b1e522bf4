package app.categories;

import app.rx.RxSingle;

import com.rentavik.idi.model.molecule.MoleculeResponse;

import java.util.List;

/**
 * getCategory matches rows by id, and getChildCategories matches them by parentId.
 */
public interface CategoryDao {

    RxSingle<List<MoleculeResponse>> getCategory(String categoryId);

    RxSingle<List<MoleculeResponse>> getChildCategories(String parentId);


}
