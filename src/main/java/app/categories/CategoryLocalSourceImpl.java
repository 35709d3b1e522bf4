/*
 * Forwards both category lookups to a CategoryDao after checking that each argument is non-null.
 */
package app.categories;

import io.reactivex.Single;
import kotlin.jvm.internal.Intrinsics;

import com.rentavik.idi.model.molecule.MoleculeResponse;

import java.util.List;

public final class CategoryLocalSourceImpl implements CategoryLocalSource {
  private final CategoryDao dao;

  public CategoryLocalSourceImpl(CategoryDao categoriesDao) {
    // Each check throws with the parameter name on null, so calls through this class never reach
    // the DAO's NULL-binding branch.
    Intrinsics.checkNotNullParameter(categoriesDao, "categoriesDao");
    this.dao = categoriesDao;
  }

  public Single<List<MoleculeResponse>> getCategory(String categoryId) {
    Intrinsics.checkNotNullParameter(categoryId, "categoryId");
    return this.dao.getCategory(categoryId);
  }

  public Single<List<MoleculeResponse>> getChildCategories(String parentId) {
    Intrinsics.checkNotNullParameter(parentId, "parentId");
    return this.dao.getChildCategories(parentId);
  }
}
