/* Stand-in for Google Play Core (in-app update, not served): com.google.android.play.core.tasks.Task, already complete; listeners run on the main thread. */
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<ResultT> {
  private final ResultT result;

  public Task(ResultT result) {
    this.result = result;
  }

  public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
    return this;
  }
}
