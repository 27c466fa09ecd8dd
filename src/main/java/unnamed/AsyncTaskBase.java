package unnamed;

import android.os.AsyncTask;

/**
 * A background job run through an android.os.AsyncTask: doInBackground runs on the executor it
 * is started on, and onPostExecute gets its result on the main thread.
 */
public abstract class AsyncTaskBase {
    public final AsyncTask task = new Runner(this);

    public abstract Object doInBackground(Object[] params);

    public void onPostExecute(Object result) {
    }

    public void onCancelled(Object result) {
    }

    public void onCancelled() {
    }

    private static final class Runner extends AsyncTask<Object, Void, Object> {
        private final AsyncTaskBase owner;

        Runner(AsyncTaskBase owner) {
            this.owner = owner;
        }

        @Override
        protected Object doInBackground(Object... params) {
            return owner.doInBackground(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            owner.onPostExecute(result);
        }

        @Override
        protected void onCancelled(Object result) {
            owner.onCancelled(result);
        }
    }
}
