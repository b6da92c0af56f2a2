package com.fenvetro.dxmobile.cosmos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvetro.dxmobile.cosmos.ui.sm.StateMachineActionPerformer;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum;

import java.util.ArrayDeque;
import java.util.Deque;

import app.navigation2.Destination;
import ua.gartevan.cosmos.old.features.connectors.CosmosDefaultFeaturesActivity;

/**
 * Runs the steps a state machine action needs first (e.g. the full registration before a trade,
 * the quiz), one screen after the other. When all are done it ends with 8193, and the caller then
 * performs the action kept on the application; a step that ends otherwise (registration done, which
 * the caller continues with its next steps; cancelled, forbidden ...) ends this activity with that
 * step's result.
 */
public class StateMachineIntermediateActivity extends Activity {

    public static final int RESULT_INTERMEDIATES_DONE = 8193;
    private static final int REQUEST_STEP = 12288;

    private static final String STARTED_STEPS = "started_steps";

    private final Deque<Destination> steps = new ArrayDeque<>();
    private int startedSteps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateMachineActionPerformer performer = ((CosmosApplication) getApplication()).getStateMachineActionPerformer();
        if (performer != null) {
            for (Object intermediate : performer.getAction().getIntermediateActions()) {
                Destination destination = toDestination(intermediate);
                if (destination != null) {
                    steps.add(destination);
                }
            }
        }
        if (savedInstanceState == null) {
            nextStep();
        } else {
            // The step on screen and those before it were started already.
            startedSteps = savedInstanceState.getInt(STARTED_STEPS);
            for (int i = 0; i < startedSteps; i++) {
                steps.poll();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STARTED_STEPS, startedSteps);
    }

    private static Destination toDestination(Object action) {
        if (StateMachineActionEnum.FULL_REGISTRATION.equals(action)) {
            return Destination.FULL_REGISTRATION;
        } else if (StateMachineActionEnum.SMS_VERIFICATION.equals(action)) {
            return Destination.SMS_VERIFICATION;
        } else if (StateMachineActionEnum.QUIZ.equals(action)) {
            return Destination.QUIZ;
        }
        return null;
    }

    private void nextStep() {
        Destination step = steps.poll();
        if (step == null) {
            setResult(RESULT_INTERMEDIATES_DONE);
            finish();
            return;
        }
        startedSteps++;
        Intent intent = new Intent(this, CosmosDefaultFeaturesActivity.class);
        intent.putExtra("default_fragment_key", step.name());
        startActivityForResult(intent, REQUEST_STEP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_STEP) {
            return;
        }
        if (resultCode == RESULT_OK) {
            nextStep();
        } else {
            setResult(resultCode, data);
            finish();
        }
    }
}
