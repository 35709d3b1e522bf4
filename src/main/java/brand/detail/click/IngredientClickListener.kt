/*
 * View click listener that opens MoleculeDetailActivity, passing the molecule id and name as the
 * id and title extras.
 */
package brand.detail.click

import android.content.Context
import android.content.Intent
import android.view.View
import com.rentavik.idi.ui.molecule.moleculeDetail.MoleculeDetailActivity

/** Opens the molecule screen of an active ingredient. */
class IngredientClickListener(
    private val context: Context?,
    private val moleculeId: String,
    private val name: String
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A null context makes a click do nothing rather than throw.
        context?.startActivity(
            Intent(context, MoleculeDetailActivity::class.java)
                .putExtra("id", moleculeId)
                .putExtra("title", name)
        )
    }
}
