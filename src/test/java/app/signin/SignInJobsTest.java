package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.AppDriver;
import app.AppTest;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.rentavik.idi.ui.forgotpassword.ForgotPasswordActivity;
import com.rentavik.idi.ui.sync.SyncActivity;
import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.R;
import com.rentavik.veldavex.database.KeyValueStore;
import com.rentavik.veldavex.ui.activity.LoginActivity;
import com.rentavik.veldavex.ui.activity.NewSplashActivity;
import com.rentavik.veldavex.ui.activity.OnBoardingActivity;
import com.rentavik.veldavex.ui.activity.PhoneNumberActivity;
import com.rentavik.veldavex.ui.activity.ProfessionSelectionActivity;
import com.rentavik.veldavex.ui.activity.ReturningUserWelcomeActivity;
import com.rentavik.veldavex.ui.activity.SettingActivity;
import com.rentavik.veldavex.ui.activity.SignupActivity;
import com.rentavik.veldavex.ui.activity.WebViewActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.ApiServer;
import session.AppSession;

/** The sign-in jobs, each run from its screen as a user would, against the API stand-in. */
public class SignInJobsTest extends AppTest {
    private ApiServer server;

    /**
     * The Robolectric application, shared by the static helpers.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty("veldavex.api.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("veldavex.api.url");
    }

    /** Runs the main looper (and lets the app's worker threads answer) until the condition holds, at most ~10 s. */
    static boolean until(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper's clock by 20 ms, so delayed posts run too, then
        // sleeps 10 ms so worker threads can answer; the final check is returned for callers to
        // assert on.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    /** The name of the screen the activity (or, with null, the application) starts next. */
    static String next(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda keep the intent once found, and the short-circuit
        // stops further reads after that, so exactly one started intent is consumed.
        Intent[] started = new Intent[1];
        until(() -> started[0] != null || (started[0] = activity == null ? shadowOf(app()).getNextStartedActivity()
                : shadowOf(activity).getNextStartedActivity()) != null);
        // If nothing starts before the wait runs out, null is returned instead of throwing.
        return started[0] == null ? null : started[0].getComponent().getClassName();
    }

    static Intent nextIntent(Activity activity) throws InterruptedException {
        // peek waits without consuming, and the get then consumes that same intent.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        // Idling before the click as well lets earlier posted work, such as a screen's setup,
        // finish so the button is in its final state.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The texts of the dialog the app shows (not a progress dialog). */
    static List<String> dialogTexts() throws InterruptedException {
        // A progress dialog shows while a request runs, so it is skipped and the wait ends at the
        // message that follows.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        List<String> texts = new ArrayList<>();
        // Walks the whole window tree, so title, message and button labels are all collected.
        for (View v : views(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        // Depth first with the parent before its children, so the list starts with the given view
        // itself.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    /** A call to the server as another client would make it: what the server now holds. */
    String post(String path, String json, String token) throws Exception {
        // Bypasses the app entirely, so the answer shows what the server stored rather than what
        // the app holds.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            // The token header is sent only when a token is given; the login check passes null.
            http.setRequestProperty("Dr-Token", token);
        }
        http.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException on an error status, so a failing call fails the test.
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void signIn(String userId, String token) {
        // The refresh token is derived from the user id, for example "usr-x" gives "ref-usr-x".
        DailyRoundApplication.Companion.getApplication().setSession(new AppSession(userId, token, "ref-" + userId));
    }

    /** From the app's start: get started, healthcare, then the social sign-in; 412 asks for an e-mail. */
    static String socialSignIn(String token, String email) throws Exception {
        Activity onboarding = AppDriver.launch(1);
        click(onboarding, R.id.btn_signup);
        click(onboarding, R.id.radioForHealthCare);
        // The social login manager gets the result its next login will return, so no real sign-in
        // screen runs.
        LoginManager.getInstance().setNextResult(new LoginResult(new AccessToken(token)));
        click(onboarding, R.id.facebook_signupButton);
        // A 412 answer makes the app show an e-mail form, recognised here by its e-mail field.
        until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.forgot_password_email_edit_text) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.forgot_password_email_edit_text)).setText(email);
        form.findViewById(R.id.dialog_send_button).performClick();
        // Returns the class name of the next screen onboarding starts.
        return next(onboarding);
    }

    @Test
    public void onboardingSocialSignIn() throws Exception {
        assertEquals(ProfessionSelectionActivity.class.getName(), socialSignIn("fb-new", "new@example.org"));
        // The new user's first name comes from the server's answer for the new token.
        assertEquals("Nia", DailyRoundApplication.Companion.getApplication().getSession().getUser().firstName);
        // 405: the e-mail given has an account already; the error is shown and login offered
        DailyRoundApplication.Companion.getApplication().setSession(null);
        ShadowDialog.reset();
        assertEquals(LoginActivity.class.getName(), socialSignIn("fb-other", "asha@example.org"));
        assertTrue(dialogTexts().contains(app().getString(R.string.email_already_registered_message)));
    }

    static void login(Activity login, String email, String password) {
        // Resetting first means dialogTexts sees only the dialogs of this attempt.
        ShadowDialog.reset();
        type(login, R.id.login_email_edit_text, email);
        type(login, R.id.login_password_edit_text, password);
        click(login, R.id.login_button);
    }

    @Test
    public void emailLogin() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity onboarding = AppDriver.launch(1);
        click(onboarding, R.id.btn_login);
        Intent toLogin = nextIntent(onboarding);
        LoginActivity login = open(LoginActivity.class, toLogin);
        login(login, "", "secret-1");
        // With an empty e-mail the login button stays disabled, so the click does nothing.
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
        login(login, "asha@example", "secret-1");
        assertTrue(dialogTexts().contains("Invalid email!"));
        login(login, "asha@example.org", "wrong");
        // A known e-mail with a wrong password shows an inline mismatch message, not a dialog.
        assertTrue(until(() -> login.findViewById(R.id.tvIdPasswordMismatch).getVisibility() == View.VISIBLE));
        login(login, "nobody@example.org", "secret-1");
        assertTrue(dialogTexts().contains(login.getString(R.string.email_not_found)));
        // Accepting the not-found dialog leads to sign-up, with the typed e-mail passed as
        // extra_email.
        confirm();
        Intent toSignup = nextIntent(login);
        assertEquals(SignupActivity.class.getName(), toSignup.getComponent().getClassName());
        assertEquals("nobody@example.org", toSignup.getStringExtra("extra_email"));

        // A fresh login screen from the same intent, because the first one has already moved on to
        // sign-up.
        LoginActivity again = open(LoginActivity.class, toLogin);
        login(again, "asha@example.org", "secret-1");
        assertEquals(SyncActivity.class.getName(), next(again));
        assertEquals("usr-asha", DailyRoundApplication.Companion.getApplication().getSession().userId);
    }

    static void fillSignUp(Activity signup, String email) {
        type(signup, R.id.sign_up_first_name_edit_text, "Chen");
        type(signup, R.id.sign_up_last_name_edit_text, "Li");
        type(signup, R.id.sign_up_email_edit_text, email);
        type(signup, R.id.sign_up_password_edit_text, "pass-9");
        click(signup, R.id.sign_up_accept_button);
    }

    @Test
    public void signUp() throws Exception {
        Intent intent = new Intent(app(), SignupActivity.class).putExtra("is_medical_profession", true);
        SignupActivity signup = open(SignupActivity.class, intent);
        click(signup, R.id.sign_up_accept_button);
        assertTrue(dialogTexts().contains("All fields are mandatory"));
        fillSignUp(signup, "chen@example");
        // A malformed address shows as an error on the field, not as a dialog.
        assertEquals("Invalid Email", ((TextView) signup.findViewById(R.id.sign_up_email_edit_text)).getError().toString());
        TextView terms = signup.findViewById(R.id.sign_up_terms_text_view);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[1].onClick(terms);
        assertEquals(WebViewActivity.class.getName(), next(signup));
        fillSignUp(signup, "asha@example.org");
        assertTrue(dialogTexts().contains(signup.getString(R.string.email_already_registered_message)));
        confirm();
        assertEquals(LoginActivity.class.getName(), next(signup));

        // A new screen from the same intent, because the previous one has moved on to login.
        SignupActivity fresh = open(SignupActivity.class, intent);
        fillSignUp(fresh, "chen@example.org");
        assertEquals(ProfessionSelectionActivity.class.getName(), next(fresh));
        // the server keeps the account: the new e-mail and password log in
        assertTrue(post("/v8/login", "{\"email\":\"chen@example.org\",\"password\":\"pass-9\"}", null).contains("\"fname\":\"Chen\""));
    }

    @Test
    public void forgotPassword() throws Exception {
        ForgotPasswordActivity page = open(ForgotPasswordActivity.class, new Intent());
        EditText email = page.findViewById(R.id.etForgotPasswordEmail);
        click(page, R.id.btnForgotPasswordSend);
        // An empty field fails locally with the invalid-email message before any request is made.
        assertEquals(page.getString(R.string.email_invalid_message), email.getError().toString());
        email.setText("nobody@example.org");
        click(page, R.id.btnForgotPasswordSend);
        // The server's answer for an unknown address shows as the field's error.
        assertTrue(until(() -> email.getError() != null && email.getError().toString().equals("No account with this e-mail")));
        email.setText("asha@example.org");
        click(page, R.id.btnForgotPasswordSend);
        assertTrue(until(() -> AppDriver.visibleTexts(page)
                .contains("Check your mail. We sent a link to reset your password to asha@example.org.")));
    }

    @Test
    public void professionThenPhoneNumber() throws Exception {
        signIn("usr-ben", "tok-ben");
        Intent intent = new Intent(app(), ProfessionSelectionActivity.class).putExtra("is_sign_up", true);
        ProfessionSelectionActivity profession = open(ProfessionSelectionActivity.class, intent);
        click(profession, R.id.continueButton);
        // With no profession chosen, continuing shows a dialog whose text has the padding spaces
        // shown.
        assertTrue(dialogTexts().contains(" Please select profession "));
        click(profession, R.id.doctor_checkedtextview);
        click(profession, R.id.selectSpeciality);
        // Takes the first clickable row in the list; its first text view gives the speciality
        // expected in the saved profile.
        View row = views(profession.findViewById(R.id.recyclerView)).stream().filter(View::hasOnClickListeners).findFirst().get();
        String speciality = ((TextView) views(row).stream().filter(v -> v instanceof TextView).findFirst().get()).getText().toString();
        row.performClick();
        // Idling lets the selection reach the screen before the registration number is typed.
        shadowOf(Looper.getMainLooper()).idle();
        type(profession, R.id.mca_verification_number, "MCA-77");
        click(profession, R.id.continueButton);
        Intent toPhone = nextIntent(profession);
        assertEquals(PhoneNumberActivity.class.getName(), toPhone.getComponent().getClassName());

        PhoneNumberActivity phone = open(PhoneNumberActivity.class, toPhone);
        TextView code = phone.findViewById(R.id.country_code);
        // The country code fills in with no input, so the test waits for "+91".
        assertTrue(until(() -> code.getText().toString().equals("+91")));
        type(phone, R.id.phone_number, "9876543210");
        click(phone, R.id.continue_button);
        assertEquals(SyncActivity.class.getName(), next(phone));
        // An empty settings post with the user's token returns the stored profile, which shows
        // what the app sent.
        String profile = post("/v8/user/usr-ben/settings", "{}", "tok-ben");
        assertTrue(profile, profile.contains("\"profession\":\"Doctor\"") && profile.contains("\"specialty\":\"" + speciality + "\"")
                && profile.contains("\"reg_id\":\"MCA-77\"") && profile.contains("9876543210"));
        // The session's user must be updated as well, not only the server's record.
        assertEquals("Doctor", DailyRoundApplication.Companion.getApplication().getSession().getUser().profession);

        // skipping: the phone number ("Yes, skip") and the profession (back twice) go on to the first sync
        PhoneNumberActivity skip = open(PhoneNumberActivity.class, toPhone);
        // Back on the phone screen asks to confirm skipping instead of leaving at once.
        skip.onBackPressed();
        assertTrue(dialogTexts().contains(skip.getString(R.string.sure_to_skip_phone)));
        confirm();
        assertEquals(SyncActivity.class.getName(), next(skip));
        profession = open(ProfessionSelectionActivity.class, intent);
        profession.onBackPressed();
        profession.onBackPressed();
        assertEquals(SyncActivity.class.getName(), next(profession));
    }

    @Test
    public void familySignIn() throws Exception {
        // A companion app with a launcher activity is registered so the splash finds one
        // installed.
        ComponentName family = new ComponentName("com.rentavik.family", "com.rentavik.family.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(family);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(family, launcher);
        NewSplashActivity splash = open(NewSplashActivity.class, new Intent());
        // the app asks the family for a signature; the family app answers with its session
        until(() -> shadowOf(app()).getBroadcastIntents().stream().anyMatch(b -> b.getBooleanExtra("request", false)));
        // The answer is a broadcast limited to this app's package with "request" false, carrying
        // the companion's session and user data.
        app().sendBroadcast(new Intent("android.rentavik.ixtalio").setPackage(app().getPackageName())
                .putExtra("package", "com.rentavik.family").putExtra("request", false)
                .putExtra("token", "tok-ben").putExtra("userId", "usr-ben").putExtra("refresh_token", "ref-ben-1")
                .putExtra("exchange_api_version", "v8")
                .putExtra("user_data", "{\"data\":{\"data\":{\"_id\":\"usr-ben\",\"fname\":\"Ben\",\"lname\":\"Okafor\"}}}"));
        Intent welcome = nextIntent(splash);
        assertEquals(ReturningUserWelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        ReturningUserWelcomeActivity returning = open(ReturningUserWelcomeActivity.class, welcome);
        // The welcome screen shows the full name taken from user_data.
        assertTrue(AppDriver.visibleTexts(returning).contains("Ben Okafor"));
        click(returning, R.id.activity_returning_user_continue);
        assertEquals(SyncActivity.class.getName(), next(returning));
        AppSession session = DailyRoundApplication.Companion.getApplication().getSession();
        assertEquals("usr-ben", session.userId);
        // The stored token must differ from the one the companion sent while keeping the server's
        // "tok-" form, so the app has received its own token.
        assertTrue(session.token, session.token.startsWith("tok-") && !session.token.equals("tok-ben"));
    }

    static boolean signedOut() {
        // Signed out means no logged-in session, no saved USER_TOKEN in the shared preferences,
        // and the flag set before sign-out now false.
        return !DailyRoundApplication.Companion.getApplication().getSession().isLoggedIn()
                && app().getSharedPreferences("DRSharedPreference", 0).getString("USER_TOKEN", null) == null
                && !KeyValueStore.getInstance(app()).getBoolean("mcadiash", false);
    }

    @Test
    public void signOut() throws Exception {
        signIn("usr-ben", "tok-ben");
        KeyValueStore.getInstance(app()).put("mcadiash", true);
        SettingActivity settings = open(SettingActivity.class, new Intent());
        click(settings, R.id.signout);
        // Called only to wait until the confirmation dialog shows; its texts are not used.
        dialogTexts();
        confirm();
        // With null the start is read from the application's record of started screens.
        assertEquals(OnBoardingActivity.class.getName(), next(null));
        assertTrue(signedOut());

        // the server ends the session (1203) while the app syncs
        signIn("usr-ben", "tok-ended");
        KeyValueStore.getInstance(app()).put("mcadiash", true);
        // Earlier starts are cleared so the loop sees only what the sync starts.
        shadowOf(app()).clearNextStartedActivities();
        open(SyncActivity.class, new Intent());
        Intent[] login = new Intent[1];
        // Other screens may start first, so the loop skips them until a login screen start
        // appears.
        until(() -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName())) {
                login[0] = next;
            }
            return login[0] != null;
        });
        // The login screen is opened from that intent, and by then the session and stored values
        // must be gone.
        open(LoginActivity.class, login[0]);
        assertTrue(signedOut());
    }
}
