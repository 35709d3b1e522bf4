/*
 * A Gson model whose SerializedName annotations map the reply's snake_case keys onto private
 * fields, for example is_fav to fav and _id to id. Only getters expose the fields, so the object
 * is read-only once parsed. It is Serializable, so Java serialization can write it, for example
 * into a Bundle.
 */
package model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One drug file as the pharma file list (legacy route 47) returns it; data is the body as JSON text.
 */
public class DrugItem implements Serializable {
    @SerializedName("_id")
    private String id;
    /**
     * A key missing from the JSON leaves the primitive fields at their defaults: false, 0L and 0.
     */
    @SerializedName("is_fav")
    private boolean fav;
    @SerializedName("last_updated")
    private long lastUpdated;
    @SerializedName("is_outdated")
    private boolean outdated;
    @SerializedName("data")
    private String data;
    @SerializedName("published_status")
    private String publishedStatus;
    @SerializedName("ingredient_list")
    private String ingredientList;
    @SerializedName("fda")
    private String fda;
    @SerializedName("pharma_type")
    private int pharmaType;

    public String getId() {
        return id;
    }

    public boolean isFav() {
        return fav;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public boolean isOutdated() {
        return outdated;
    }

    public String getData() {
        return data;
    }

    public String getPublishedStatus() {
        return publishedStatus;
    }

    public String getIngredientList() {
        return ingredientList;
    }

    public String getFda() {
        return fda;
    }

    public int getPharmaType() {
        return pharmaType;
    }
}
