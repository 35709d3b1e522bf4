/*
 * Base activity that, while resumed, listens on the "app_events" bus channel and, for a logout
 * string, an app-update string or a type-3 UpdateResponse, opens the login or update screen in a
 * cleared task. The subscription is added in onResume and removed in onPause, so a paused activity
 * takes no events. Permission results go to the view model the subclass supplies. Back presses pop
 * the fragment back stack before falling back to the default behaviour.
 */
package app.mvvm.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.rentavik.veldavex.DailyRoundApplication
import com.rentavik.veldavex.R
import com.rentavik.veldavex.ui.activity.LoginActivity
import com.rentavik.idi.exceptions.ExceptionManager
import com.rentavik.idi.model.UpdateResponse
import com.rentavik.idi.ui.AppUpdateActivity
import eventbus.Event
import eventbus.EventBus
import org.koin.android.ext.android.getKoin

@Suppress("LeakingThis")
abstract class BaseActivity<V : BaseViewModel> : AppCompatActivity(), FragmentListener {


    private val exceptionManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<ExceptionManager>()
    }

    /**
     * Subclasses supply the view model; it receives every permission result.
     */
    abstract fun getPresenter(): V

    private fun handleEvent(event: Event) {
        event.dispatch {

            if (event.data is String) {
                // Strings are matched exactly; any other string event is ignored.
                when (event.data) {
                    "logout_event" -> {
                        val intent = Intent(this, LoginActivity::class.java)
                        // LoginActivity receives "flush_db" set to true.
                        intent.putExtra("flush_db", true)
                        // These flags start the screen in a fresh task and clear every existing
                        // activity, so Back cannot return here. NEW_TASK is needed because the
                        // start goes through the application context, not this activity.
                        intent.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK

                        val ctx : Context = DailyRoundApplication.getAppContext()
                        ctx.startActivity(intent)
                    }
                    "app_update_event" -> {
                        val intent = Intent(this, AppUpdateActivity::class.java)
                        intent.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK

                        val ctx : Context = DailyRoundApplication.getAppContext()
                        ctx.startActivity(intent)
                    }
                }
            } else if (event.data is UpdateResponse) {
                // Only an UpdateResponse with type 3 opens the update screen; any other type is
                // ignored.
                if ((event.data as UpdateResponse).type == 3) {
                    val intent = Intent(this, AppUpdateActivity::class.java)
                    intent.putExtra("extra_update_response", event.data as UpdateResponse)

                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK

                    // Here the context is nullable and the safe call skips the launch if it is
                    // null.
                    val ctx : Context? = DailyRoundApplication.getAppContext()
                    ctx?.startActivity(intent)

                }

            }
        }
    }

    private fun showSnackbar(message: String) {
        val snack = Snackbar.make(
            findViewById(android.R.id.content),
            message,
            Snackbar.LENGTH_SHORT
        )
        val view = snack.view
        view.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.black
            )
        )
        // Finds the Material snackbar's text view by its library id and restyles it to white 16sp
        // text on the black background.
        val tv = view.findViewById<View>(R.id.snackbar_text) as TextView
        tv.setTextColor(ContextCompat.getColor(this, android.R.color.white))
        tv.textSize = 16f
        snack.show()
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun popFragmentBackStack() {
        supportFragmentManager.popBackStackImmediate()
    }

    fun showSnackbarMessage(message: String) {
        showSnackbar(message)
    }

    fun showToastMessage(message: String) {
        showToast(message)
    }

     override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            // The top entry is at count minus one, so with 3 entries the index is 2. Its name is
            // then used as a fragment tag, so the lookup only finds the fragment if it was added
            // under a tag equal to its back-stack name.
            val backEntryIndex = supportFragmentManager.backStackEntryCount - 1
            val curFragmentName = supportFragmentManager.getBackStackEntryAt(backEntryIndex).name
            val baseFragment: BaseFragment<*>? =
                supportFragmentManager.findFragmentByTag(curFragmentName) as BaseFragment<*>?
            if (baseFragment != null && baseFragment.isViewModelRetained) {
                return
            }
            popFragmentBackStack()
            return
        }
        // The default back behaviour runs only when the fragment back stack is empty.
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Runs before super.onCreate so the light-only night mode is in effect when the activity
        // is created.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        super.onCreate(savedInstanceState)
        applicationContext
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        EventBus.unsubscribe("app_events", this)
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The super call runs first, then the view model gets the same arguments.
        getPresenter().handlePermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // This is paired with the unsubscribe in onPause, so each resume adds one subscription and
        // each pause removes it.
        EventBus.subscribe("app_events", this) { handleEvent(it) }
    }
}
