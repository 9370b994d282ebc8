/*
 * A fluent builder that collects a transition: layout ids, an enabled flag, and an ordered list of
 * steps. Each step is a TransitionStep wrapping a view with a highlight shape, a corner round
 * value and padding. Setters and addStep return this for chaining. addStep links each step and its
 * HighlightOptions in both directions. getTargets later walks the steps to collect those options'
 * components.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public class TransitionBuilder {

    public static TransitionBuilder create() {
        return new TransitionBuilder();
    }

    public int layoutId;
    public int[] layoutIds;
    public int mode;
    public boolean enabled = true;
    public Transition transition;
    public Animation enterAnimation;
    public Animation exitAnimation;
    public List<Step> steps = new ArrayList<>();

    public TransitionBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * The varargs parameter is never null from a normal call. Passing only one id stores an empty
     * array.
     */
    public TransitionBuilder setLayout(@LayoutRes int layoutId, @LayoutRes int... layoutIds) {
        this.layoutId = layoutId;
        this.layoutIds = layoutIds;
        return this;
    }

    /**
     * Before the step stores the options, the options' component gets a reference back to the new
     * step. Null options, or options without a component, skip that link. Steps keep their
     * insertion order.
     */
    public TransitionBuilder addStep(View view, HighlightShape.Type shape, int round, int padding, @androidx.annotation.Nullable HighlightOptions callback) {
        TransitionStep transitionStep = new TransitionStep(view, shape, round, padding);
        if (callback != null && callback.component != null) {
            callback.component.step = transitionStep;
        }
        transitionStep.setCallback(callback);
        steps.add(transitionStep);
        return this;
    }

    public int getLayoutId() {
        return this.layoutId;
    }

    public int[] getLayoutIds() {
        return this.layoutIds;
    }

    public int getMode() {
        return this.mode;
    }

    public Transition getTransition() {
        return this.transition;
    }

    public Animation getEnterAnimation() {
        return this.enterAnimation;
    }

    public Animation getExitAnimation() {
        return this.exitAnimation;
    }

    /**
     * Builds a new list on each call, in step order. Steps whose options or component are null are
     * skipped, so three steps where the second has no options give two targets.
     */
    public List<HighlightComponent> getTargets() {
        List<HighlightComponent> targets = new ArrayList<>();
        for (Step step : steps) {
            HighlightOptions callback = step.getCallback();
            if (callback != null && callback.component != null) {
                targets.add(callback.component);
            }
        }
        return targets;
    }

    /**
     * Returns the live list, so changes made by the caller alter this builder's steps.
     */
    public List<Step> getSteps() {
        return this.steps;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
