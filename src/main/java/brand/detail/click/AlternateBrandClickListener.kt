/*
 * One-method callback; implementers get only the title, with no id or position.
 */
package brand.detail.click

/** Told with the title of the alternate brand that was tapped. */
interface AlternateBrandClickListener {
    fun onAlternateBrandClick(title: String)
}
