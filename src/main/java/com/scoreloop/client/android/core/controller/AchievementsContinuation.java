/*
 * Decides how achievements are loaded after a preceding step reports back: a server request, a
 * background read of the local store, or finishing at once. The controller's session, user and
 * local-store flag drive the choice.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Continuation;

final class AchievementsContinuation implements Continuation
{
    /**
     * Package-visible so AchievementsTask can reach the controller through this continuation.
     */
    final AchievementsController controller;

    AchievementsContinuation(AchievementsController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void withValue(Object value, Exception error)
    {
        // A store that could not be read ends the load as a failure.
        if (error != null)
        {
            this.controller.reportFailure(error);
            return;
        }
        // The value must be a Boolean; null throws a NullPointerException when unboxed in the next
        // condition.
        Boolean serverQueried = (Boolean)value;
        // For the session's own user, the server is used unless the local store is on and the flag
        // is false; e.g. useLocalStore true with false reads locally below.
        if (this.controller.getSession().isOwnedByUser(this.controller.getUser()) && ((!this.controller.useLocalStore) || (serverQueried)))
        {
            AchievementsController.startServerRequest(this.controller);
        }
        else if (this.controller.getSession().isOwnedByUser(this.controller.getUser()))
        {
            new AchievementsTask(this).execute();
        }
        else
        {
            // Another user's achievements are neither read locally nor requested here.
            AchievementsController.finishLoading(this.controller);
        }
    }
}
