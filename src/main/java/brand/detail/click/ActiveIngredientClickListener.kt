/*
 * One-method callback that passes only the ingredient's name string.
 */
package brand.detail.click

/** Told when an active ingredient row is tapped. */
interface ActiveIngredientClickListener {
    fun onActiveIngredientClick(name: String)
}
