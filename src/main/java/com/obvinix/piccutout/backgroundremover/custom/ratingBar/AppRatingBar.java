/*
 * Builds a row of five star images. Clicking a star sets the grade to that star's count, and the
 * stars are redrawn after each change.
 */
package com.obvinix.piccutout.backgroundremover.custom.ratingBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Five tappable stars; grade is the number of stars lit (0 until the user taps one).
 */
public class AppRatingBar extends LinearLayout {
    private static final int STARS = 5;
    private float grade = 0f;

    public AppRatingBar(Context context) {
        this(context, null);
    }

    public AppRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            // The lambda needs an effectively final copy of the loop index, for example 3 for the
            // third star.
            final int stars = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(v -> setGrade(stars));
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        showGrade();
    }

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        // The grade is clamped to 0..5; for example, 7 gives 5 and -1 gives 0.
        this.grade = Math.max(0f, Math.min(STARS, grade));
        showGrade();
    }

    private void showGrade() {
        // A star lights when its index is below grade, so a grade of 2.5 lights stars 0, 1 and 2.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < grade
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
