/*
 * Exposes category lookups by passing non-null ids through to a CategoryLocalSource and returning
 * its Single unchanged.
 */
package app.categories;

import io.reactivex.Single;
import kotlin.jvm.internal.Intrinsics;

import com.rentavik.idi.model.molecule.MoleculeResponse;

import java.util.List;

public final class CategoryRepository {
  private final CategoryLocalSource localSource;

  public CategoryRepository(CategoryLocalSource categoriesLocalSource) {
    // Null arguments throw here, at construction or call time, before any Single is built.
    Intrinsics.checkNotNullParameter(categoriesLocalSource, "categoriesLocalSource");
    this.localSource = categoriesLocalSource;
  }

  public Single<List<MoleculeResponse>> getChildCategories(String parentId) {
    Intrinsics.checkNotNullParameter(parentId, "parentId");
    return this.localSource.getChildCategories(parentId);
  }

  public Single<List<MoleculeResponse>> getCategory(String categoryId) {
    Intrinsics.checkNotNullParameter(categoryId, "categoryId");
    return this.localSource.getCategory(categoryId);
  }
}
