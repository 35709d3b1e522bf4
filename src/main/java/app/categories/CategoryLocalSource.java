package app.categories;

import app.rx.RxSingle;

import com.rentavik.idi.model.molecule.MoleculeResponse;

import java.util.List;

/**
 * Implemented by CategoryLocalSourceImpl, which forwards each call to CategoryDao.
 */
public interface CategoryLocalSource {
    RxSingle<List<MoleculeResponse>> getChildCategories(String parentId);

    RxSingle<List<MoleculeResponse>> getCategory(String categoryId);
}
