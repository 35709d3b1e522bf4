package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import com.rentavik.veldavex.ui.activity.SettingActivity;
import android.content.ComponentName;
import android.content.IntentFilter;
import com.rentavik.veldavex.ui.activity.NewSplashActivity;
import com.rentavik.veldavex.ui.activity.ReturningUserWelcomeActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.rentavik.veldavex.ui.activity.PhoneNumberActivity;
import session.AppSession;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import com.rentavik.idi.ui.forgotpassword.ForgotPasswordActivity;
import com.rentavik.idi.ui.sync.SyncActivity;
import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.ui.activity.SignupActivity;
import com.rentavik.veldavex.ui.activity.WebViewActivity;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertFalse;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.AppDriver;
import app.AppTest;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.rentavik.veldavex.R;
import com.rentavik.veldavex.ui.activity.LoginActivity;
import com.rentavik.veldavex.ui.activity.OnBoardingActivity;
import com.rentavik.veldavex.ui.activity.ProfessionSelectionActivity;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import server.ApiServer;

/** The sign-in jobs (issue 7), each run from its screen as a user would, against the API stand-in. */
public class SignInJobsTest extends AppTest {
    private ApiServer server;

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

    /** Idles the main looper until the screen starts another or the condition holds (at most 20 s). */
    static Intent next(Activity activity) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 400 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    static AlertDialog dialog() throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                return (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no dialog");
    }

    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the app's start: get started, healthcare, then the social sign-in; 412 asks for an e-mail. */
    static Intent socialSignIn(String token, String email) throws Exception {
        Activity onboarding = AppDriver.launch(1);
        click(onboarding, R.id.btn_signup);
        click(onboarding, R.id.radioForHealthCare);
        LoginManager.getInstance().setNextResult(new LoginResult(new AccessToken(token)));
        click(onboarding, R.id.facebook_signupButton);
        TextView field = null;
        for (int i = 0; i < 400 && field == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            field = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.forgot_password_email_edit_text);
        }
        field.setText(email);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_send_button).performClick();
        return next(onboarding);
    }

    @Test
    public void onboardingSocialSignIn() throws Exception {
        Intent started = socialSignIn("fb-new", "new@example.org");
        assertEquals(ProfessionSelectionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("facebook", started.getStringExtra("started_from"));
        // 405: the e-mail given has an account already; the error is shown and login offered
        ShadowDialog.reset();
        DailyRoundApplication.Companion.getApplication().setSession(null);
        assertEquals(LoginActivity.class.getName(), socialSignIn("fb-other", "asha@example.org").getComponent().getClassName());
        assertTrue(dialogTexts().contains(RuntimeEnvironment.getApplication().getString(R.string.email_already_registered_message)));
    }

    /** The texts of the dialog on top, after the app has answered (at most 20 s). */
    static List<String> dialogTexts() throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && !(d instanceof ProgressDialog)) {
                List<String> texts = new ArrayList<>();
                collect(d.getWindow().getDecorView(), texts);
                return texts;
            }
        }
        throw new AssertionError("no dialog shown");
    }

    static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void login(Activity login, String email, String password) {
        ShadowDialog.reset();
        ((TextView) login.findViewById(R.id.login_email_edit_text)).setText(email);
        ((TextView) login.findViewById(R.id.login_password_edit_text)).setText(password);
        click(login, R.id.login_button);
    }

    @Test
    public void emailLogin() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity onboarding = AppDriver.launch(1);
        click(onboarding, R.id.btn_login);
        Intent toLogin = next(onboarding);
        LoginActivity login = open(LoginActivity.class, toLogin);
        login(login, "", "secret-1");
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
        login(login, "asha@example", "secret-1");
        assertTrue(dialogTexts().contains("Invalid email!"));
        login(login, "asha@example.org", "wrong");
        for (int i = 0; i < 400 && login.findViewById(R.id.tvIdPasswordMismatch).getVisibility() != View.VISIBLE; i++) {
            next(login);
        }
        assertEquals(View.VISIBLE, login.findViewById(R.id.tvIdPasswordMismatch).getVisibility());
        login(login, "nobody@example.org", "secret-1");
        assertTrue(dialogTexts().contains(login.getString(R.string.email_not_found)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent toSignup = next(login);
        assertEquals(SignupActivity.class.getName(), toSignup.getComponent().getClassName());
        assertEquals("nobody@example.org", toSignup.getStringExtra("extra_email"));

        login = open(LoginActivity.class, toLogin);
        login(login, "asha@example.org", "secret-1");
        assertEquals(SyncActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("usr-asha", DailyRoundApplication.Companion.getApplication().getSession().userId);
    }

    @Test
    public void signUp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignupActivity.class).putExtra("is_medical_profession", true);
        SignupActivity signup = open(SignupActivity.class, intent);
        click(signup, R.id.sign_up_accept_button);
        assertTrue(dialogTexts().contains("All fields are mandatory"));
        ((TextView) signup.findViewById(R.id.sign_up_first_name_edit_text)).setText("Chen");
        ((TextView) signup.findViewById(R.id.sign_up_last_name_edit_text)).setText("Li");
        ((TextView) signup.findViewById(R.id.sign_up_email_edit_text)).setText("chen@example");
        ((TextView) signup.findViewById(R.id.sign_up_password_edit_text)).setText("pass-9");
        click(signup, R.id.sign_up_accept_button);
        assertEquals("Invalid Email", ((TextView) signup.findViewById(R.id.sign_up_email_edit_text)).getError().toString());
        TextView terms = signup.findViewById(R.id.sign_up_terms_text_view);
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        links[1].onClick(terms);
        assertEquals(WebViewActivity.class.getName(), next(signup).getComponent().getClassName());

        ((TextView) signup.findViewById(R.id.sign_up_email_edit_text)).setText("asha@example.org");
        click(signup, R.id.sign_up_accept_button);
        assertTrue(dialogTexts().contains(signup.getString(R.string.email_already_registered_message)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), next(signup).getComponent().getClassName());

        signup = open(SignupActivity.class, intent);
        ((TextView) signup.findViewById(R.id.sign_up_first_name_edit_text)).setText("Chen");
        ((TextView) signup.findViewById(R.id.sign_up_last_name_edit_text)).setText("Li");
        ((TextView) signup.findViewById(R.id.sign_up_email_edit_text)).setText("chen@example.org");
        ((TextView) signup.findViewById(R.id.sign_up_password_edit_text)).setText("pass-9");
        click(signup, R.id.sign_up_accept_button);
        assertEquals(ProfessionSelectionActivity.class.getName(), next(signup).getComponent().getClassName());
        // the server keeps the account: the new e-mail and password now log in
        assertTrue(post("/v8/login", "{\"email\":\"chen@example.org\",\"password\":\"pass-9\"}").contains("\"fname\":\"Chen\""));
    }

    String post(String path, String json) throws Exception {
        return post(path, json, null);
    }

    String post(String path, String json, String token) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        if (token != null) {
            http.setRequestProperty("Dr-Token", token);
        }
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void forgotPassword() throws Exception {
        ForgotPasswordActivity page = open(ForgotPasswordActivity.class, new Intent());
        List<View> views = new ArrayList<>();
        views(page.getWindow().getDecorView(), views);
        EditText email = (EditText) views.stream().filter(v -> v instanceof EditText).findFirst().get();
        Button send = (Button) views.stream().filter(v -> v instanceof Button).findFirst().get();
        send.performClick();
        assertEquals(page.getString(R.string.email_invalid_message), email.getError().toString());
        email.setText("asha@example.org");
        send.performClick();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 400 && !String.join(" ", texts).contains("Check your mail"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            texts = AppDriver.visibleTexts(page);
        }
        assertTrue(String.join(" ", texts).contains("Check your mail. We sent a link to reset your password to asha@example.org."));
    }

    static void views(View view, List<View> all) {
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    @Test
    public void professionThenPhoneNumber() throws Exception {
        DailyRoundApplication.Companion.getApplication().setSession(new AppSession("usr-ben", "tok-ben", "ref-ben-1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfessionSelectionActivity.class).putExtra("is_sign_up", true);
        ProfessionSelectionActivity profession = open(ProfessionSelectionActivity.class, intent);
        click(profession, R.id.continueButton);
        assertTrue(dialogTexts().contains(" Please select profession "));
        click(profession, R.id.doctor_checkedtextview);
        click(profession, R.id.selectSpeciality);
        RecyclerView list = profession.findViewById(R.id.recyclerView);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            row = list.getChildAt(i).hasOnClickListeners() ? list.getChildAt(i) : null;
        }
        String speciality = ((TextView) views(row).stream().filter(v -> v instanceof TextView).findFirst().get()).getText().toString();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) profession.findViewById(R.id.mca_verification_number)).setText("MCA-77");
        click(profession, R.id.continueButton);
        Intent toPhone = next(profession);
        assertEquals(PhoneNumberActivity.class.getName(), toPhone.getComponent().getClassName());

        PhoneNumberActivity phone = open(PhoneNumberActivity.class, toPhone);
        TextView code = phone.findViewById(R.id.country_code);
        for (int i = 0; i < 400 && code.getText().length() == 0; i++) {
            next(phone);
        }
        assertEquals("+91", code.getText().toString());
        ((TextView) phone.findViewById(R.id.phone_number)).setText("9876543210");
        click(phone, R.id.continue_button);
        assertEquals(SyncActivity.class.getName(), next(phone).getComponent().getClassName());
        String profile = post("/v8/user/usr-ben/settings", "{}", "tok-ben");
        assertTrue(profile, profile.contains("\"profession\":\"Doctor\"") && profile.contains("\"specialty\":\"" + speciality + "\"")
                && profile.contains("\"reg_id\":\"MCA-77\"") && profile.contains("9876543210"));

        // skipping: the phone number ("Yes, skip") and profession (back twice) go on to the first sync
        phone = open(PhoneNumberActivity.class, toPhone);
        phone.onBackPressed();
        assertTrue(dialogTexts().contains(phone.getString(R.string.sure_to_skip_phone)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(SyncActivity.class.getName(), next(phone).getComponent().getClassName());
        profession = open(ProfessionSelectionActivity.class, intent);
        profession.onBackPressed();
        profession.onBackPressed();
        assertEquals(SyncActivity.class.getName(), next(profession).getComponent().getClassName());
    }

    static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        views(view, all);
        return all;
    }

    @Test
    public void familySignIn() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName family = new ComponentName("com.rentavik.family", "com.rentavik.family.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(family);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(family, filter);
        NewSplashActivity splash = open(NewSplashActivity.class, launcher);
        // the app asks the family for a signature; the family app answers with its session
        for (int i = 0; i < 400 && shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .noneMatch(b -> b.getBooleanExtra("request", false)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.rentavik.ixtalio")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("package", "com.rentavik.family").putExtra("request", false)
                .putExtra("token", "tok-ben").putExtra("userId", "usr-ben").putExtra("refresh_token", "ref-ben-1")
                .putExtra("exchange_api_version", "v8")
                .putExtra("user_data", "{\"data\":{\"data\":{\"_id\":\"usr-ben\",\"fname\":\"Ben\",\"lname\":\"Okafor\",\"profession\":\"Pharmacist\"}}}"));
        Intent welcome = next(splash);
        assertEquals(ReturningUserWelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        ReturningUserWelcomeActivity returning = open(ReturningUserWelcomeActivity.class, welcome);
        assertTrue(AppDriver.visibleTexts(returning).toString(), AppDriver.visibleTexts(returning).contains("Ben Okafor"));
        click(returning, R.id.activity_returning_user_continue);
        assertEquals(SyncActivity.class.getName(), next(returning).getComponent().getClassName());
        AppSession session = DailyRoundApplication.Companion.getApplication().getSession();
        assertEquals("usr-ben", session.userId);
        assertTrue(session.token, session.token.startsWith("tok-") && !session.token.equals("tok-ben"));
    }

    /** The app's own start of the next screen (the application starts it, with a new task). */
    static Intent appStarted() throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 400 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return started;
    }

    static boolean signedOut() {
        return !DailyRoundApplication.Companion.getApplication().getSession().isLoggedIn()
                && RuntimeEnvironment.getApplication().getSharedPreferences("DRSharedPreference", 0).getString("USER_TOKEN", null) == null;
    }

    @Test
    public void signOut() throws Exception {
        DailyRoundApplication.Companion.getApplication().setSession(new AppSession("usr-ben", "tok-ben", "ref-ben-1"));
        SettingActivity settings = open(SettingActivity.class, new Intent());
        click(settings, R.id.signout);
        dialogTexts();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(OnBoardingActivity.class.getName(), appStarted().getComponent().getClassName());
        assertTrue(signedOut());

        // the server ends a session (1203) while the app syncs
        DailyRoundApplication.Companion.getApplication().setSession(new AppSession("usr-ben", "tok-ended", "ref-ended"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppDriver.launch(1);
        assertEquals(OnBoardingActivity.class.getName(), appStarted().getComponent().getClassName());
        assertTrue(signedOut());
    }
}
