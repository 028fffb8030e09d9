/*
 * Turns a comment post from an HTTP response into read-only model objects. fromHttpResponse
 * converts the response's actor, that actor's photo and the post body through private overloads of
 * the same name, and it parses the created and modified date strings through DateUtils. Each
 * overload returns null for a null input, so a missing actor, photo or body becomes a null nested
 * model rather than an error. The nested ActorModel, PhotoModel and BodyModel types only hold
 * values; their constructors are package-private, so instances come from this conversion or from
 * other code in this package.
 */
package com.salesforce.android.cases.core.internal.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.salesforce.android.cases.core.internal.http.response.ActorResponse;
import com.salesforce.android.cases.core.internal.http.response.BodyResponse;
import com.salesforce.android.cases.core.internal.http.response.CommentPostResponse;
import com.salesforce.android.cases.core.internal.http.response.PhotoResponse;
import com.salesforce.android.cases.core.internal.util.DateUtils;
import com.salesforce.android.cases.core.model.Actor;
import com.salesforce.android.cases.core.model.Body;
import com.salesforce.android.cases.core.model.CommentPost;
import com.salesforce.android.cases.core.model.Photo;

import java.util.Date;

public class CommentPostModel implements CommentPost {

    /**
     * These fields use the concrete nested classes, but the getters expose them only through the
     * Actor and Body interfaces.
     */
    private ActorModel actorModel;
    private BodyModel bodyModel;
    private Date createdDate;
    private String id;
    private Date modifiedDate;
    private String photoUrl;
    private String type;
    private String url;
    private String visibility;

    /**
     * Private, so fromHttpResponse is the only way to create a CommentPostModel.
     */
    private CommentPostModel(ActorModel actorModel, BodyModel bodyModel, Date createdDate, String id,
                             Date modifiedDate, String photoUrl, String type, String url, String visibility) {
        this.actorModel = actorModel;
        this.bodyModel = bodyModel;
        this.createdDate = createdDate;
        this.id = id;
        this.modifiedDate = modifiedDate;
        this.photoUrl = photoUrl;
        this.type = type;
        this.url = url;
        this.visibility = visibility;
    }

    @Nullable
    @Override
    public Actor getActorModel() {
        return actorModel;
    }

    @Nullable
    @Override
    public Body getBodyModel() {
        return bodyModel;
    }

    @Nullable
    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Nullable
    @Override
    public String getId() {
        return id;
    }

    @Nullable
    @Override
    public Date getModifiedDate() {
        return modifiedDate;
    }

    @Nullable
    @Override
    public String getPhotoUrl() {
        return photoUrl;
    }

    @Nullable
    @Override
    public String getType() {
        return type;
    }

    @Nullable
    @Override
    public String getUrl() {
        return url;
    }

    @Nullable
    @Override
    public String getVisibility() {
        return visibility;
    }

    /**
     * The response must not be null, since its getters are called directly. The compiler picks
     * which fromHttpResponse overload runs from the declared type of each argument: ActorResponse,
     * BodyResponse or PhotoResponse.
     */
    public static CommentPostModel fromHttpResponse(@NonNull CommentPostResponse response) {
        return new CommentPostModel(fromHttpResponse(response.getActor()), fromHttpResponse(response.getBody()),
                DateUtils.parseDate(response.getCreatedDate()), response.getId(),
                DateUtils.parseDate(response.getModifiedDate()), response.getPhotoUrl(),
                response.getType(), response.getUrl(), response.getVisibility());
    }

    /**
     * The photo is converted first through the PhotoResponse overload, so an actor without a photo
     * still yields an ActorModel whose getPhoto returns null.
     */
    private static ActorModel fromHttpResponse(ActorResponse actorResponse) {
        if (actorResponse != null)
            return new ActorModel(actorResponse.getId(), actorResponse.getFirstName(),
                    actorResponse.getLastName(), actorResponse.getDisplayName(), actorResponse.getTitle(),
                    actorResponse.getCompanyName(), fromHttpResponse(actorResponse.getPhoto()),
                    actorResponse.getType(), actorResponse.isActive(), actorResponse.isInThisCommunity());
        return null;
    }

    /**
     * Copies the five photo URLs and the version id unchanged; a null input gives null.
     */
    private static PhotoModel fromHttpResponse(PhotoResponse photoResponse) {
        if (photoResponse != null)
            return new PhotoModel(photoResponse.getFullEmailPhotoUrl(), photoResponse.getLargePhotoUrl(),
                    photoResponse.getPhotoVersionId(), photoResponse.getSmallPhotoUrl(), photoResponse.getStandardEmailPhotoUrl(),
                    photoResponse.getUrl());
        return null;
    }

    /**
     * Keeps the text and its rich-text flag together in one model; a null input gives null.
     */
    private static BodyModel fromHttpResponse(BodyResponse bodyResponse) {
        if (bodyResponse != null)
            return new BodyModel(bodyResponse.getText(), bodyResponse.isRichText());
        return null;
    }

    /**
     * Only holds the poster's details; it defines no equals or hashCode, so two instances are
     * equal only when they are the same object.
     */
    public static class ActorModel implements Actor {

        private String companyName;
        private String displayName;
        private String firstName;
        private String id;
        private boolean isActive;
        private boolean isInThisCommunity;
        private String lastName;
        private Photo photo;
        private String title;
        private String type;

        /**
         * The parameters come in a different order from the field declarations, with id first and
         * the two flags last; callers must follow this parameter order, as the actor conversion
         * above does.
         */
        ActorModel(String id, String firstName, String lastName, String displayName,
                   String title, String companyName, Photo photo, String type, boolean isActive, boolean isInThisCommunity) {
            this.companyName = companyName;
            this.displayName = displayName;
            this.firstName = firstName;
            this.id = id;
            this.isActive = isActive;
            this.isInThisCommunity = isInThisCommunity;
            this.lastName = lastName;
            this.photo = photo;
            this.title = title;
            this.type = type;
        }

        @Nullable
        @Override
        public String getCompanyName() {
            return companyName;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Nullable
        @Override
        public String getFirstName() {
            return firstName;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public boolean isActive() {
            return isActive;
        }

        @Override
        public boolean isInThisCommunity() {
            return isInThisCommunity;
        }

        @Nullable
        @Override
        public String getLastName() {
            return lastName;
        }

        @Nullable
        @Override
        public Photo getPhoto() {
            return photo;
        }

        @Nullable
        @Override
        public String getTitle() {
            return title;
        }

        @Nullable
        @Override
        public String getType() {
            return type;
        }
    }

    /**
     * Holds an actor's photo URLs; like ActorModel, it compares by identity.
     */
    public static class PhotoModel implements Photo {

        private String fullEmailPhotoUrl;
        private String largePhotoUrl;
        private String photoVersionId;
        private String smallPhotoUrl;
        private String standardEmailPhotoUrl;
        private String url;

        /**
         * The parameter order matches the field order, and the photo conversion above follows it.
         */
        PhotoModel(String fullEmailPhotoUrl, String largePhotoUrl, String photoVersionId,
                   String smallPhotoUrl, String standardEmailPhotoUrl, String url) {
            this.fullEmailPhotoUrl = fullEmailPhotoUrl;
            this.largePhotoUrl = largePhotoUrl;
            this.photoVersionId = photoVersionId;
            this.smallPhotoUrl = smallPhotoUrl;
            this.standardEmailPhotoUrl = standardEmailPhotoUrl;
            this.url = url;
        }

        @Nullable
        @Override
        public String getFullEmailPhotoUrl() {
            return fullEmailPhotoUrl;
        }

        @Nullable
        @Override
        public String getLargePhotoUrl() {
            return largePhotoUrl;
        }

        @Nullable
        @Override
        public String getPhotoVersionId() {
            return photoVersionId;
        }

        @Nullable
        @Override
        public String getSmallPhotoUrl() {
            return smallPhotoUrl;
        }

        @Nullable
        @Override
        public String getStandardEmailPhotoUrl() {
            return standardEmailPhotoUrl;
        }

        @Nullable
        @Override
        public String getUrl() {
            return url;
        }
    }

    /**
     * Holds the post's text, which may be null, together with whether that text is rich text.
     */
    public static class BodyModel implements Body {

        private String text;
        private boolean isRichText;

        BodyModel(String text, boolean isRichText) {
            this.text = text;
            this.isRichText = isRichText;
        }

        @Override
        public boolean isRichText() {
            return isRichText;
        }

        @Nullable
        @Override
        public String getText() {
            return text;
        }
    }
}
