/*
 * Builds the get-started screen: a recoloured app icon, a login options panel, and an "Already a
 * member? Log in" label with "Log in" coloured. newInstance stores whether another app is present.
 * onCreateView hides the options panel in that case, but a task posted for three seconds later
 * shows it anyway. setLoginOptionsVisible lets the host toggle the panel and does nothing before
 * the view exists.
 */
package app.onboarding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.ixtalio.fontlib.widgets.DRTextView;
import com.rentavik.veldavex.R;

public class GetStartedFragment extends Fragment {
    /**
     * Both are assigned in onCreateView and are null until then.
     */
    LinearLayout loginOptionsLayout;
    DRTextView loginText;

    /**
     * Creates a fragment instance with given arguments
     *
     * @param isFamilyAppPresent is Family App is present in the device
     * @return GetStartedFragment instance
     */
    public static GetStartedFragment newInstance(boolean isFamilyAppPresent) {
        GetStartedFragment fragment = new GetStartedFragment();
        Bundle args = new Bundle();
        // onCreateView reads this key back, with false as the default when it is absent.
        args.putBoolean("is_family_app_present", isFamilyAppPresent);
        fragment.setArguments(args);
        return fragment;
    }

    public void setLoginOptionsVisible(boolean visible) {
        // Before onCreateView has run the layout is null, and the call is ignored.
        if (loginOptionsLayout != null) {
            loginOptionsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_get_start, container, false);
        ImageView icon = (ImageView) view.findViewById(R.id.app_icon_image_view);
        loginOptionsLayout = (LinearLayout) view.findViewById(R.id.ll_login_options);
        Button signupButton = (Button) view.findViewById(R.id.btn_signup);
        loginText = (DRTextView) view.findViewById(R.id.btn_login);
        // The decoded resource is copied as a mutable ARGB_8888 bitmap because a Canvas can only
        // draw into a mutable bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.brand_drug).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        loginOptionsLayout.setVisibility(getArguments().getBoolean("is_family_app_present", false) ? View.GONE : View.VISIBLE);
        // LightingColorFilter multiplies each RGB channel by the first colour and adds the second,
        // which recolours the icon.
        paint.setColorFilter(new LightingColorFilter(getResources().getColor(R.color.black), getResources().getColor(R.color.fourA)));
        // Drawing the bitmap onto its own canvas through the filter recolours it in place.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        icon.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        // After 3000 ms on the main thread the options panel becomes visible whatever the argument
        // said.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loginOptionsLayout.setVisibility(View.VISIBLE);
            }
        }, 3 * 1000);
        String text = "Already a member? " + "Log in";
        SpannableString str = new SpannableString(text);
        // "Already a member? " is 18 characters long, so the span from index 18 to the end colours
        // only "Log in".
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#157afb")), 18, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginText.setText(str);
        return view;
    }
}
