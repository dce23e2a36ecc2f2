/*
 * Reads the local store for the continuation's controller off the calling thread, then finishes
 * loading in the post-execute step.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.util.DiskAsyncTask;

final class AchievementsTask extends DiskAsyncTask
{
    private AchievementsContinuation continuation;

    AchievementsTask(AchievementsContinuation continuation)
    {
        this.continuation = continuation;
    }

    @Override
    protected final Object doInBackground()
    {
        AchievementsController.readLocalStore(this.continuation.controller);
        // Null because onPostExecute ignores its result.
        return null;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        AchievementsController.finishLoading(this.continuation.controller);
    }
}
