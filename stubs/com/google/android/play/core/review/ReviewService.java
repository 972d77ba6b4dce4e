// Stands in for Play Core's review service: builds the intent that opens the review dialog activity.
package com.google.android.play.core.review;

import android.content.Context;
import android.content.Intent;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

public final class ReviewService {
    private final Context context;

    public ReviewService(Context context) {
        this.context = context;
    }

    public Intent reviewIntent() {
        return new Intent(context, PlayCoreDialogWrapperActivity.class);
    }
}
