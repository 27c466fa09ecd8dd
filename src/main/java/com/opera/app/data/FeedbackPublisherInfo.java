/*
 * Mutable, serializable holder for feedback data attached to one publisher: a request id, an infra
 * feedback string, a FeedbackOrigin, a news entry id, and related and following flags, all read
 * and written through plain getters and setters. PublisherInfo keeps one per instance. Its copy
 * factories transfer only the request id, infra feedback and origin, and its toString reads the
 * origin and news entry id.
 */
package com.opera.app.data;

import java.io.Serializable;

public class FeedbackPublisherInfo implements Serializable {

    private static final long serialVersionUID = 1866575936110391448L;

    private String mRequestId;
    public String mInfraFeedback;
    private boolean mIsRelated;
    private FeedbackOrigin mFeedbackOrigin;
    private String mNewsEntryId;
    private boolean mFollowing;

    public String getRequestId() {
        return mRequestId;
    }

    public String getInfraFeedback() {
        return mInfraFeedback;
    }

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }

    public void setInfraFeedback(String infraFeedback) {
        mInfraFeedback = infraFeedback;
    }

    public boolean isRelated() {
        return mIsRelated;
    }

    public void setIsRelated(boolean related) {
        mIsRelated = related;
    }

    public void setFeedbackOrigin(FeedbackOrigin feedbackOrigin) {
        mFeedbackOrigin = feedbackOrigin;
    }

    public FeedbackOrigin getFeedbackOrigin() {
        return mFeedbackOrigin;
    }


    public String getNewsEntryId() {
        return mNewsEntryId;
    }

    public void setNewsEntryId(String newsEntryId) {
        mNewsEntryId = newsEntryId;
    }

    public void setFollowing(boolean following) {
        mFollowing = following;
    }

    public boolean isFollowing() {
        return mFollowing;
    }
}
