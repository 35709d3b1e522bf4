/*
 * Gson-mapped content record: each private field is filled from the JSON key named in its
 * SerializedName, and getters expose it. The three numeric values that arrive as strings are
 * converted to ints by their getters. Identity is the item id, since equals and hashCode both use
 * it, so items with the same id count as one in sets and maps. JSON output and toString come from
 * GsonModel.
 */
package content.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class ContentItem extends GsonModel implements Serializable {

    @SerializedName("_id")
    private String itemId;

    @SerializedName("sub_title")
    private String subTitle;

    @SerializedName("parent_id")
    private String parentId;

    @SerializedName("title")
    private String title;

    @SerializedName("data_type")
    private String dataType;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("published_status")
    private String publishedStatus;

    @SerializedName("twidth")
    private String thumbWidth;

    @SerializedName("theight")
    private String thumbHeight;

    @SerializedName("last_updated")
    private long lastUpdated;

    @SerializedName("list_view")
    private int listView;

    @SerializedName("is_saved")
    private boolean saved;

    @SerializedName("is_updated")
    private boolean updated;

    @SerializedName("link_to")
    private String linkTo;

    @SerializedName("order")
    private int order;

    @SerializedName("introduction")
    private String introduction;

    @SerializedName("child_count")
    private int childCount;

    @SerializedName("view_count")
    private int viewCount;

    public int getDataType() {
        // Any parse failure yields 0, including a null or non-numeric value: "3" gives 3, while
        // "x" or a missing key gives 0. The thumbnail width and height getters follow the same
        // rule.
        try {
            return Integer.parseInt(dataType);
        } catch (Exception  exception) {
            return 0;
        }
    }

    public int getChildCount() {
        return childCount;
    }

    public String getItemId() {
        return itemId;
    }


    public String getIntroduction() {
        return introduction;
    }

    @Override
    public boolean equals(Object o) {
        // Two items compare equal when their ids match, whatever their other fields hold. Any
        // other object falls back to identity through Object.equals, since GsonModel does not
        // override it.
        if (o instanceof ContentItem) {
            return this.getItemId().equals(((ContentItem) o).getItemId());
        }

        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // A missing id hashes to 0, matching equals, which compares only ids.
        return itemId != null ? itemId.hashCode() : 0;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public int getListView() {
        return listView;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPublishedStatus() {
        return publishedStatus;
    }

    public String getLinkTo() {
        return linkTo;
    }

    public int getOrder() {
        return order;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getThumbHeight() {
        try {
            return Integer.parseInt(thumbHeight);
        } catch (Exception  exception) {
            return 0;
        }
    }

    public int getThumbWidth() {
        try {
            return Integer.parseInt(thumbWidth);
        } catch (Exception  exception) {
            return 0;
        }
    }

    public String getTitle() {
        return title;
    }

    public int getViewCount() {
        return viewCount;
    }

    public boolean isSaved() {
        return saved;
    }

    public boolean isDataTypeOne() {
        // Because unparseable types become 0, a malformed data_type never counts as type 1.
        return getDataType() == 1;
    }

    public boolean isUpdated() {
        return updated;
    }


}
