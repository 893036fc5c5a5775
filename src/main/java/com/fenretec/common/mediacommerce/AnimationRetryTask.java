/*
 * Deferred runnable that starts playback by calling playVideo on the task's fragment, passing no
 * view and the task's autoPlay flag.
 */
package com.fenretec.common.mediacommerce;

class AnimationRetryTask implements Runnable {
    final PreviewAnimationTask task;

    AnimationRetryTask(PreviewAnimationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.playVideo(task.fragment, null, task.autoPlay);
    }
}
