/* Stand-in for Google Play Core (in-app update, not served): com.google.android.play.core.tasks.OnSuccessListener. */
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
  void onSuccess(ResultT result);
}
