/*
 * Converts one parsed comment post response into a CommentPost. It checks that every actor and
 * photo field, the body text, the rich-text flag and both dates come through. Each field holds its
 * own digit, so one joined comparison catches any swapped or dropped field.
 */
package com.salesforce.android.cases.core.internal.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.salesforce.android.cases.core.internal.http.response.CommentPostResponse;
import com.salesforce.android.cases.core.internal.util.DateUtils;
import com.salesforce.android.cases.core.model.Actor;
import com.salesforce.android.cases.core.model.CommentPost;
import com.salesforce.android.cases.core.model.Photo;

import org.junit.Test;

import java.util.Date;

public class CommentPostModelTest {

    @Test
    public void convertsActorPhotoBodyAndDates() {
        CommentPost post = CommentPostModel.fromHttpResponse(DateUtils.GSON.fromJson("{"
                + "'createdDate':'2026-03-21T09:00:00.000+0000','modifiedDate':'2026-03-21T12:30:00.000+0200',"
                + "'actor':{'id':'1','firstName':'2','lastName':'3','displayName':'4','title':'5','companyName':'6',"
                + "'type':'7','isActive':true,'isInThisCommunity':false,'photo':{'fullEmailPhotoUrl':'1',"
                + "'largePhotoUrl':'2','photoVersionId':'3','smallPhotoUrl':'4','standardEmailPhotoUrl':'5','url':'6'}},"
                + "'body':{'text':'Hello','isRichText':true}}", CommentPostResponse.class));

        Actor actor = post.getActorModel();
        // "1234567" matches only when every getter returns its own field, in this order.
        assertEquals("1234567", actor.getId() + actor.getFirstName() + actor.getLastName()
                + actor.getDisplayName() + actor.getTitle() + actor.getCompanyName() + actor.getType());
        assertTrue(actor.isActive());
        // The JSON gives isActive true and isInThisCommunity false, so a mix-up between the two
        // flags would fail here.
        assertFalse(actor.isInThisCommunity());
        Photo photo = actor.getPhoto();
        assertEquals("123456", photo.getFullEmailPhotoUrl() + photo.getLargePhotoUrl() + photo.getPhotoVersionId()
                + photo.getSmallPhotoUrl() + photo.getStandardEmailPhotoUrl() + photo.getUrl());
        assertEquals("Hello", post.getBodyModel().getText());
        assertTrue(post.getBodyModel().isRichText());
        // Created at 09:00 UTC. Modified at 12:30 +0200, which is 10:30 UTC and 5,400,000 ms
        // later.
        assertEquals(new Date(1774083600000L), post.getCreatedDate());
        assertEquals(new Date(1774089000000L), post.getModifiedDate());
    }
}
