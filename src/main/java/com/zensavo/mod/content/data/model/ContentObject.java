/*
 * Realm model of one content, filled from the back end's JSON by Gson and nested through its son
 * contents. Only hierarchicalPnnsGroup and timestamp have setters, so code can set them after
 * parsing. The local source reads the group to scope which PNNS details it replaces and returns.
 */
package com.zensavo.mod.content.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One content of the back end: a manual, a link, a nutrition detail or explanation, with its son
 * contents. Stored in the content Realm, stamped with the time it was saved.
 */
public class ContentObject extends RealmObject {

    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("body")
    private String body;
    @SerializedName("externalLink")
    private String externalLink;
    @SerializedName("domain")
    private String domain;
    @SerializedName("subDomain")
    private String subDomain;
    @SerializedName("relatedProducts")
    private RealmList<String> relatedProducts;
    @SerializedName("sonContents")
    private RealmList<ContentObject> sonContents;
    /**
     * Compared by the local source when saving and reading PNNS details; a content with a null
     * group matches no requested group.
     */
    private String hierarchicalPnnsGroup;
    private long timestamp;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * The type's name, as {@link ContentType#valueOf} reads it.
     */
    public String getContentType() {
        // Reads the same field as getType.
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public String getDomain() {
        return domain;
    }

    public String getSubDomain() {
        return subDomain;
    }

    public RealmList<String> getRelatedProducts() {
        return relatedProducts;
    }

    public RealmList<ContentObject> getSonContents() {
        return sonContents;
    }

    public String getHierarchicalPnnsGroup() {
        return hierarchicalPnnsGroup;
    }

    public void setHierarchicalPnnsGroup(String hierarchicalPnnsGroup) {
        this.hierarchicalPnnsGroup = hierarchicalPnnsGroup;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
