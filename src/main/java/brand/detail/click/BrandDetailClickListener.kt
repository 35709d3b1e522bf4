/*
 * Opens the brand detail screen on click, packing the brand's id, title, manufacturer, active
 * ingredients and an optional combination id into the launching intent. All values are captured at
 * construction, and each click builds a fresh intent from them.
 */
package brand.detail.click

import android.content.Context
import android.content.Intent
import android.view.View

import com.rentavik.veldavex.DailyRoundApplication
import com.rentavik.idi.model.brand.BrandDetailsExtras
import com.rentavik.idi.ui.molecule.brand.activity.BrandDetailActivity
import com.rentavik.idi.utils.DataMap

class BrandDetailClickListener(
    private val context: Context?,
    private val brandId: String,
    private val title: String,
    private val manufacturer: String,
    private val activeIngredients: DataMap,
    private val combinationId: String?
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // The intent targets the application context, but it is started from the listener's own
        // context below.
        val intent = Intent(DailyRoundApplication.Companion.getAppContext(), BrandDetailActivity::class.java)
        intent.putExtra(
            "activeIngredients",
            activeIngredients
        )
        // A brand with at most one active ingredient is flagged as a single-ingredient brand
        intent.putExtra(
            "BrandDetails", BrandDetailsExtras(
                brandId,
                title,
                manufacturer,
                activeIngredients.getItems().size <= 1
            )
        )
        // A null combinationId is passed through unchanged under its key.
        intent.putExtra("combinationId", combinationId)
        // With a null context nothing is started, so the click is silently ignored.
        context?.let { context ->
            context.startActivity(intent)

        }
    }

}
