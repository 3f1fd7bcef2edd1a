package sync;

/** Stand-in for the sync dispatcher's posted runnable: runs the controller's work. */
public final class SyncRunnable implements Runnable {
    public final SyncController controller;

    public SyncRunnable(SyncController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.work.run();
    }
}
