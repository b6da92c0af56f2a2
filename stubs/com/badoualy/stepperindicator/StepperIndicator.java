// Stand-in for badoualy's stepper-indicator view (com.badoualy.stepperindicator, not served by any
// registry here): keeps the step count and follows the pager's current page.
package com.badoualy.stepperindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class StepperIndicator extends View {
    private int stepCount;
    private int currentStep;

    public StepperIndicator(Context context) {
        super(context);
    }

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
        // No onDraw is overridden in this stub, so invalidate repaints nothing, whereas the
        // library's view draws its steps.
        invalidate();
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setViewPager(ViewPager2 pager) {
        currentStep = pager.getCurrentItem();
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentStep = position;
                invalidate();
            }
        });
    }
}
