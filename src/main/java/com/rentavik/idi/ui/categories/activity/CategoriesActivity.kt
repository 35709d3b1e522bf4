/*
 * Hosts a category list fragment chosen from intent extras, with an app-bar back button and a
 * search shortcut. readIntentExtras sets the header and adds one CategoriesFragment keyed by
 * categoryID. Without that extra it uses parentId, and without either it uses the default parentId
 * "100" together with the default header text.
 */
package com.rentavik.idi.ui.categories.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import app.mvvm.base.BaseActivity
import app.categories3.CategoriesFragment
import category.viewmodel.CategoryViewModel
import com.ixtalio.fontlib.widgets.DRImageView
import com.ixtalio.fontlib.widgets.DRTextView
import com.rentavik.veldavex.R
import com.rentavik.idi.ui.search.SearchActivity
import app.support.setOnClick
import org.koin.androidx.viewmodel.ext.android.viewModel

class CategoriesActivity : BaseActivity<CategoryViewModel>() {

    companion object {
        private const val TAG = "Categories"
    }

    private val viewModel: CategoryViewModel by viewModel()

    var source: String? = null
        private set
    var headerTitle: String? = null
        private set

    override fun getPresenter(): CategoryViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_categories)

        readIntentExtras()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        findViewById<DRImageView>(R.id.ivAppBarBack).setOnClick {
            onBackPressed()
        }

        findViewById<ImageButton>(R.id.btnSearch).setOnClick {
            startActivity(Intent(this, SearchActivity::class.java))
        }
    }

    private fun readIntentExtras() {
        intent?.let { source = it.getStringExtra("SOURCE") }
        intent?.let { intent1 ->
            intent1.getStringExtra("title")?.let {
                headerTitle = it
                setHeaderText(it)
            }
        }


        // After recreation the fragment manager has already restored the tagged fragment, so
        // adding it again would stack a duplicate in the frame.
        val restored = supportFragmentManager.findFragmentByTag("Categories") != null
        // The let block ends in an if without else, which yields Unit rather than null. So the run
        // fallback fires only when the extra is absent, even when nothing is added.
        intent?.getStringExtra("categoryID")?.let { categoryID ->
            if (!restored) showCategoryFragment("categoryID" to categoryID)
        } ?: run {
            intent?.getStringExtra("parentId")?.let { parentId ->
                if (!restored) showCategoryFragment("parentId" to parentId)
            } ?: run {
                setHeaderText(getString(R.string.categories_header))
                if (!restored) showCategoryFragment("parentId" to "100")
            }
        }

    }

    /**
     * Because add is paired with addToBackStack, the first back press pops this transaction and
     * removes the fragment before the activity itself closes.
     */
    fun showCategoryFragment(category: Pair<String, String>) {
        supportFragmentManager.beginTransaction()
            .add(
                R.id.categoriesFrame,
                CategoriesFragment.newInstance(category),
                "Categories"
            )
            .addToBackStack(TAG)
            .commit()
        // This sets the activity transition animation, not the fragment transaction's.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out)
    }

    fun setHeaderText(header: String) {
        findViewById<DRTextView>(R.id.tvHeaderTitle).text = header
    }
}
