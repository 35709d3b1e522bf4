/*
 * Shows a RecyclerView list of InfoBody items as collapsible rows, each with a title, an expand or
 * collapse icon and an HTML body in a WebView. onCreateViewHolder inflates a row holder,
 * onBindViewHolder hands it the item at its position, and bind sets the icon and the visibility of
 * the content and divider from the item's expanded flag. A tap on a row flips that flag in the
 * shared item list and reports a newly expanded title to the brand-name listener. It then tells
 * the expanded-state listener whether every item is now expanded and rebinds only that row.
 */
package app.expandable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rentavik.veldavex.R;
import com.rentavik.idi.model.info.InfoBody;

import brand.detail.click.BrandNameClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.pharma.ConnectivityListener;

import app.support.ViewUtils;

import app.support.WebViewUtilsKt;

public final class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private final class ViewHolder extends RecyclerView.ViewHolder {
    private View dividerView;
    private WebView bodyWebView;
    private TextView titleView;
    private ImageView iconView;
    private ConstraintLayout rootLayout;
    private LinearLayout contentView;

    public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
      super(inflater.inflate(R.layout.row_content_item, parent, false));
      View itemView = this.itemView;

      titleView = (TextView) itemView.findViewById(R.id.tvGrpName);
      rootLayout = (ConstraintLayout) itemView.findViewById(R.id.root_layout);
      iconView = (ImageView) itemView.findViewById(R.id.ivIcon);
      dividerView = itemView.findViewById(R.id.dividerView);
      bodyWebView = (WebView) itemView.findViewById(R.id.layout_poc_webview);
      contentView = (LinearLayout) itemView.findViewById(R.id.contentView);
    }

    public final void bind(int position, InfoBody infoBody) {
      Intrinsics.checkNotNullParameter(infoBody, "infoBody");
      titleView.setText(infoBody.getTitle());
      // Expanded rows show the content and hide the divider, and collapsed rows do the reverse, so
      // one of the two is visible.
      if (infoBody.isExpanded()) {
        iconView.setImageResource(R.drawable.ic_collapse);
        ViewUtils.show(contentView);
        ViewUtils.hide(dividerView);
      } else {
        iconView.setImageResource(R.drawable.ic_expand);
        ViewUtils.hide(contentView);
        ViewUtils.show(dividerView);
      }
      // The handler captures this bind's position and item; each toggle triggers a rebind, which
      // installs a fresh handler.
      rootLayout.setOnClickListener((v) -> {
        toggleExpanded(infoBody, InfoAdapter.this, position, v);
      });
      // With a null body nothing is loaded, and the WebView keeps whatever it showed before.
      String body_html = infoBody.getBody_html();
      if (body_html != null) {
        InfoAdapter.this.loadBody(body_html, bodyWebView);
      }
    }



    private static final void toggleExpanded(InfoBody infoBody, InfoAdapter adapter, int position, View view) {
      Intrinsics.checkNotNullParameter(infoBody, "$infoBody");
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      // The flag is flipped before anything else so the brand callback and the all-expanded check
      // both see the new state.
      infoBody.setExpanded(!infoBody.isExpanded());
      // Only expanding reports the title; collapsing a row does not call the brand-name listener.
      if (infoBody.isExpanded()) {
        BrandNameClickListener brandNameListener = adapter.brandNameListener;
        if (brandNameListener != null) {
          brandNameListener.onBrandNameClick(infoBody.getTitle());
        }
      }
      // For example, with three items of which two are now expanded, this yields false and the
      // listener receives false.
      boolean allExpanded = adapter.allExpanded(adapter.getItems());
      ConnectivityListener expandedStateListener = adapter.expandedStateListener;
      if (expandedStateListener != null) {
        expandedStateListener.onConnectivityChanged(allExpanded);
      }
      // Rebinding just this row refreshes its icon, visibility and click handler.
      adapter.notifyItemChanged(position);
    }
  }

  // True when every item in the list is expanded
  private final boolean allExpanded(List<InfoBody> list) {
    // Keeps the expanded items and compares counts; an empty list gives 0 == 0, so it returns
    // true.
    List<InfoBody> expanded = new ArrayList<>();

    Iterator<InfoBody> iterator = list.iterator();
    while (iterator.hasNext()) {
      InfoBody element = iterator.next();
      if (element.isExpanded()) {
        expanded.add(element);
      }
    }

    return expanded.size() == list.size();
  }

  private final void loadBody(String bodyContent, WebView body) {
    WebViewUtilsKt.loadHtmlContent(body, bodyContent);
  }

  /**
   * The list passed to the constructor is held as given, and toggles change its elements in place.
   */
  private List<InfoBody> items;
  private BrandNameClickListener brandNameListener;
  /**
   * Both listeners stay null until their setters run, so a toggle checks each one before calling
   * it.
   */
  private ConnectivityListener expandedStateListener;

  public final List<InfoBody> getItems() {
    return this.items;
  }

  public final void setExpandedStateListener(ConnectivityListener expandedStateListener) {
    Intrinsics.checkNotNullParameter(expandedStateListener, "expandedStateListener");
    this.expandedStateListener = expandedStateListener;
  }

  public final void setBrandNameListener(BrandNameClickListener brandNameOnClicked) {
    Intrinsics.checkNotNullParameter(brandNameOnClicked, "brandNameOnClicked");
    this.brandNameListener = brandNameOnClicked;
  }

  public InfoAdapter(List<InfoBody> list) {
    super();
    Intrinsics.checkNotNullParameter(list, "list");
    this.items = list;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
    Intrinsics.checkNotNullParameter(holder, "holder");
    ((InfoAdapter.ViewHolder) holder).bind(position, items.get(position));
  }

  @Override
  public int getItemViewType(int position) {
    // Using the position as the view type gives each row its own type, so a recycled holder only
    // returns to the same position.
    return position;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    Intrinsics.checkNotNullExpressionValue(inflater, "inflater");
    return new ViewHolder(inflater, parent);
  }
}
