/*
 * Parcelable description of a piece of content: identifiers, text, an image, keywords, metadata
 * and two visibility flags. The no-arg constructor fills in empty strings, PUBLIC visibility and
 * the current time. The Parcel constructor overwrites those defaults in exactly the order
 * writeToParcel emits them. toJson flattens the metadata into the top level and then adds only the
 * content fields that carry a value.
 */
package branch.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.branch.referral.Defines.Jsonkey;
import io.branch.referral.util.ContentMetadata;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BranchUniversalObject implements Parcelable {
    public long creationTimestamp;
    public String canonicalIdentifier;
    public String canonicalUrl;
    public String contentTitle;
    public String contentDescription;
    public String imageUrl;
    /**
     * Zero means no expiry; toJson only writes values above 0.
     */
    public long expiryTime;
    public Visibility publicIndexing;
    public final ArrayList<String> keywords;
    public Visibility localIndexing;
    public ContentMetadata metadata;

    public BranchUniversalObject() {
        metadata = new ContentMetadata();
        keywords = new ArrayList<>();
        canonicalIdentifier = "";
        canonicalUrl = "";
        contentTitle = "";
        contentDescription = "";
        // Both visibilities default to PUBLIC, so a fresh object reports itself as both publicly
        // and locally indexable.
        localIndexing = publicIndexing = Visibility.PUBLIC;
        expiryTime = 0L;
        creationTimestamp = System.currentTimeMillis();
    }

    public BranchUniversalObject(Parcel parcel) {
        // Running the default constructor first creates the final keywords list that the parcel
        // data is added to; any string the parcel yields as null replaces its default.
        this();
        creationTimestamp = parcel.readLong();
        canonicalIdentifier = parcel.readString();
        canonicalUrl = parcel.readString();
        contentTitle = parcel.readString();
        contentDescription = parcel.readString();
        imageUrl = parcel.readString();
        expiryTime = parcel.readLong();
        // Visibility travels as its ordinal, so 0 maps to PUBLIC and 1 to PRIVATE; reordering the
        // enum constants changes how existing parcels decode.
        publicIndexing = Visibility.values()[parcel.readInt()];
        final ArrayList keywords = (ArrayList) parcel.readSerializable();
        // A null serialized list leaves keywords empty rather than null.
        if (keywords != null) {
            this.keywords.addAll(keywords);
        }
        metadata = parcel.readParcelable(ContentMetadata.class.getClassLoader());
        localIndexing = Visibility.values()[parcel.readInt()];
    }

    public int describeContents() {
        return 0;
    }

    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try {
            // Metadata keys are copied first, so the content fields written below overwrite any
            // metadata entry with the same key.
            final JSONObject metadataJson = metadata.convertToJson();
            for (Iterator<String> it = metadataJson.keys(); it.hasNext(); ) {
                final String key = it.next();
                json.put(key, metadataJson.get(key));
            }
            if (!TextUtils.isEmpty(contentTitle)) {
                json.put(Jsonkey.ContentTitle.getKey(), contentTitle);
            }
            if (!TextUtils.isEmpty(canonicalIdentifier)) {
                json.put(Jsonkey.CanonicalIdentifier.getKey(), canonicalIdentifier);
            }
            if (!TextUtils.isEmpty(canonicalUrl)) {
                json.put(Jsonkey.CanonicalUrl.getKey(), canonicalUrl);
            }
            // Keywords become a JSON array only when the list is non-empty; for example, the list
            // a, b is written as a two-element array under ContentKeyWords.
            if (keywords.size() > 0) {
                final JSONArray keywordArray = new JSONArray();
                for (String item : keywords) {
                    keywordArray.put(item);
                }
                json.put(Jsonkey.ContentKeyWords.getKey(), keywordArray);
            }
            if (!TextUtils.isEmpty(contentDescription)) {
                json.put(Jsonkey.ContentDesc.getKey(), contentDescription);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                json.put(Jsonkey.ContentImgUrl.getKey(), imageUrl);
            }
            if (expiryTime > 0L) {
                json.put(Jsonkey.ContentExpiryTime.getKey(), expiryTime);
            }
            // The indexability flags and the creation timestamp are always written, even when
            // every optional field is empty.
            json.put(Jsonkey.PublicallyIndexable.getKey(), isPubliclyIndexable());
            json.put(Jsonkey.LocallyIndexable.getKey(), isLocallyIndexable());
            json.put(Jsonkey.CreationTimestamp.getKey(), creationTimestamp);
            return json;
        } catch (JSONException ignored) {
        }
        // Reached only after a JSONException; the caller gets whatever keys were put before the
        // failure.
        return json;
    }

    public boolean isLocallyIndexable() {
        return localIndexing == Visibility.PUBLIC;
    }

    public boolean isPubliclyIndexable() {
        return publicIndexing == Visibility.PUBLIC;
    }

    /**
     * Field order here must match the Parcel constructor exactly, because parcel data carries no
     * field names.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(creationTimestamp);
        parcel.writeString(canonicalIdentifier);
        parcel.writeString(canonicalUrl);
        parcel.writeString(contentTitle);
        parcel.writeString(contentDescription);
        parcel.writeString(imageUrl);
        parcel.writeLong(expiryTime);
        parcel.writeInt(publicIndexing.ordinal());
        parcel.writeSerializable(keywords);
        parcel.writeParcelable(metadata, flags);
        parcel.writeInt(localIndexing.ordinal());
    }

    public enum Visibility {
        PUBLIC,
        PRIVATE
    }

    /**
     * Required by Parcelable; each entry rebuilds an object through the Parcel constructor.
     */
    public static final Parcelable.Creator<BranchUniversalObject> CREATOR =
            new Parcelable.Creator<BranchUniversalObject>() {
                @Override public BranchUniversalObject createFromParcel(Parcel parcel) {
                    return new BranchUniversalObject(parcel);
                }

                @Override public BranchUniversalObject[] newArray(int size) {
                    return new BranchUniversalObject[size];
                }
            };
}
