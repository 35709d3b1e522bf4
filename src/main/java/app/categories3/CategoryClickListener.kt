/*
 * Carries a tapped category's id, parent id, type and title to the host.
 */
package app.categories3

/** Told when a category row is tapped; type "0" is a category with children. */
interface CategoryClickListener {
    fun onCategoryClick(id: String, parentId: String, type: String, categoryTitle: String)
}
