package com.obvinix.piccutout.backgroundremover;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.animation.ValueAnimator;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The phone's endless animations keep repeating: Robolectric's ShadowValueAnimator turns
 * ValueAnimator.INFINITE into one repeat. Registered for every run in robolectric.properties.
 */
@Implements(ValueAnimator.class)
public class EndlessAnimations extends ShadowValueAnimator {
  @RealObject private ValueAnimator animator;

  @Implementation
  @Override
  protected void setRepeatCount(int count) {
    reflector(Animator.class, animator).setRepeatCount(count);
  }

  @ForType(ValueAnimator.class)
  interface Animator {
    @Direct
    void setRepeatCount(int count);
  }
}
