// Stands in for Play Core's review manager: requesting the flow succeeds at once; launching it opens
// the store-less PlayCoreDialogWrapperActivity, which calls onComplete and closes.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Intent;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

public final class ReviewManager {
    private final ReviewService service;

    public ReviewManager(ReviewService service) {
        this.service = service;
    }

    public Intent requestReviewFlow() {
        // Given at once here; Play Core returns a Task that completes later.
        return service.reviewIntent();
    }

    public void launchReviewFlow(Activity activity, Intent reviewInfo, Runnable onComplete) {
        PlayCoreDialogWrapperActivity.b = onComplete;
        activity.startActivity(reviewInfo);
    }
}
