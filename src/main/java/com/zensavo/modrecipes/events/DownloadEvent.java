package com.zensavo.modrecipes.events;

/**
 * The download of a recipe or pack binary to an appliance, with its progress while in progress.
 */
public class DownloadEvent {

    public enum DownloadState {
        NONE,
        IN_PROGRESS,
        SUCCESS
    }

    public final DownloadState downloadState;
    public final int progress;

    public DownloadEvent(DownloadState downloadState) {
        this(downloadState, 0);
    }

    public DownloadEvent(DownloadState downloadState, int progress) {
        this.downloadState = downloadState;
        this.progress = progress;
    }
}
