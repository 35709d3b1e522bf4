package app.ui.navigation;

import android.app.Activity;
import android.content.Intent;

import com.rentavik.idi.ui.home.HomeActivity;
import com.rentavik.idi.ui.spotlight.activity.SpotlightDetailActivity;

import kotlin.jvm.internal.Intrinsics;

/* Opens the screen for a content type and closes the calling activity unless it is the home screen */
public final class ArticleNavigator {

  // Replaces the arguments whose bits are set in mask with null before opening
  public static void openArticle$default(ArticleNavigator navigator, Activity activity, String type,
      String spotlightId, String source, int mask, Object marker) {
    // Bit 2 nulls type, bit 4 nulls spotlightId and bit 8 nulls source. For example, mask 6 opens
    // with type and spotlightId both null.
    navigator.openArticle(activity, (mask & 2) != 0 ? null : type,
        (mask & 4) != 0 ? null : spotlightId, (mask & 8) != 0 ? null : source);
  }

  public final void openArticle( Activity activity, String type,
     String spotlightId, String source
  ) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    if (Intrinsics.areEqual(type, "article") ) {
      Intent intent = new Intent(activity, SpotlightDetailActivity.class);
      intent.putExtra("spotlightId", spotlightId);
      activity.startActivity(intent);
    }

    // This check runs even when type is not article, so a non-home caller can be finished without
    // any screen being opened.
    if (!( activity instanceof HomeActivity)) {
      activity.finish();
    }

  }
}
