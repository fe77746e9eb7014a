// Stand-in for the Play In-App Review library, which works only through the Play Store app: only the members this project calls.
package com.google.android.play.core.tasks;

/** A task that has already completed with its result. */
public class Task<ResultT> {
    private final ResultT mResult;

    public Task(ResultT result) {
        mResult = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public ResultT getResult() {
        return mResult;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listener.onComplete(this);
        return this;
    }
}
