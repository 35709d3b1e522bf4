/*
 * One-method callback that passes the tapped name as plain text.
 */
package brand.detail.click

/** Told when a brand or section name is tapped. */
interface BrandNameClickListener {
    fun onBrandNameClick(name: String)
}
