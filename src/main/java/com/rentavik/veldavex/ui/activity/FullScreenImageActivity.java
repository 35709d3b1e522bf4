/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the "urls" extra, opening on
 * the page whose URL equals the "image_path" extra. The static factories build that intent.
 * onCreate reads it, finds the start index and binds a pager adapter that makes one fragment per
 * entry of the shared imageUrls array. On back, if the user has swiped away, the pager first
 * returns to the start page and hands back to the superclass 250 ms later; otherwise it hands back
 * at once.
 */
package com.rentavik.veldavex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rentavik.veldavex.R;

import analytics3.AnalyticsTracker;
import app.onboarding.FullScreenImageFragment;
import pager.PageTransformer;

public class FullScreenImageActivity extends BaseActivity {

  private String[] imageUrls = new String[0];
  private ViewPager viewPager;

  @Override public boolean isTransitionEnabled() {
    return false;
  }

  /**
   * Linear search with equals, so a null entry in urls would throw; returns -1 when imagePath is
   * absent.
   */
  private int indexOfUrl(String[] urls, String imagePath) {
    for (int i = 0; i < urls.length; i++) {
      if (urls[i].equals(imagePath)) return i;
    }

    return -1;
  }

  public static Intent createIntentForUrl(Context context, String imagePath) {
    // A single path becomes a one-element array, so it is always page 0.
    return createIntentForUrls(context, new String[] { imagePath }, imagePath);
  }

  public static Intent createIntentForUrls(Context context, String[] urls, String imagePath) {
    Intent intent = new Intent(context, FullScreenImageActivity.class);
    intent.putExtra("urls", urls);
    intent.putExtra("image_path", imagePath);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    androidx.core.app.ActivityCompat.postponeEnterTransition(this);

    if (Build.VERSION.SDK_INT >= 21) {
      requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
    }

    setContentView(R.layout.activity_full_screen_image2);

    viewPager = (ViewPager) findViewById(R.id.view_pager);

    imageUrls = getIntent().getStringArrayExtra("urls");
    String imagePath = getIntent().getStringExtra("image_path");
    int index = indexOfUrl(imageUrls, imagePath);
    ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(imagePagerAdapter);
    viewPager.setPageTransformer(true, new PageTransformer());

    // With index -1 (path not found) the pager stays on its default page 0.
    if (index >= 0) {
      viewPager.setCurrentItem(index);
    }
  }

  @Override public void onBackPressed() {
    String imagePath = getIntent().getStringExtra("image_path");
    // Recomputed from the intent extras rather than from imageUrls, so it compares against the
    // page the gallery opened on.
    int index = indexOfUrl(getIntent().getStringArrayExtra("urls"), imagePath);

    if (viewPager.getCurrentItem() != index) {
      viewPager.setCurrentItem(index);

      // The 250 ms delay lets the scroll back to the opening page play before the back press is
      // passed on.
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          dispatchBackPressedToSuper();
        }
      }, 250);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * The anonymous Runnable cannot call the activity's super.onBackPressed directly, so it goes
   * through this helper.
   */
  private void dispatchBackPressedToSuper() {
    super.onBackPressed();
  }

  @Override public void onResume() {
    super.onResume();

    AnalyticsTracker.trackScreen(this, "Full screen image");
  }

  private class ImagePagerAdapter extends FragmentStatePagerAdapter {
    public ImagePagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public int getCount() {
      // Reads the field assigned in onCreate, so the page count matches the intent's URL array.
      return imageUrls.length;
    }

    @Override public FullScreenImageFragment getItem(int position) {
      FullScreenImageFragment imageFragment = new FullScreenImageFragment();
      Bundle data = new Bundle();
      // Each page fragment receives only its own URL under "image_path".
      data.putString("image_path", imageUrls[position]);
      imageFragment.setArguments(data);
      return imageFragment;
    }
  }
}
