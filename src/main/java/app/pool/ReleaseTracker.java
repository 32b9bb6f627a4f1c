/*
 * Holds a released flag for a pooled object: Pools sets it on release and clears it on acquire,
 * and checkNotReleased throws IllegalStateException while it is set. The private constructor makes
 * the nested implementation from createTracker the only subclass.
 */
package app.pool;

public abstract class ReleaseTracker {
    abstract void setReleased(boolean released);

    public abstract void checkNotReleased();

    private ReleaseTracker() {
    }

    private static class ReleaseTrackerImpl extends ReleaseTracker {
        private volatile boolean released;

        ReleaseTrackerImpl() {
            super();
        }

        @Override // app.pool.ReleaseTracker
        public void setReleased(boolean released) {
            this.released = released;
        }

        @Override // app.pool.ReleaseTracker
        public void checkNotReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }

    public static ReleaseTracker createTracker() {
        return new ReleaseTrackerImpl();
    }
}
