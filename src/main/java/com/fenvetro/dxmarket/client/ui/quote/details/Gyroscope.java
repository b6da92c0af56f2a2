/*
 * Turns raw device angles from OrientationEventListener into portrait or landscape values and
 * pushes each change to the subscribed observers. The starting value comes from the current
 * configuration. The sensor listener is turned on when an observer subscribes and turned off when
 * the last observer is disposed. Angles in the gaps between bands, such as 45 or 135, change
 * nothing, so the last reported orientation stays until the angle clearly enters another band.
 */
package com.fenvetro.dxmarket.client.ui.quote.details;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import java.util.ArrayList;
import java.util.List;

public class Gyroscope {
    private final int BOTTOM_START = 330;
    private final int BOTTOM_END = 30;
    private final int LEFT_START = 60;
    private final int LEFT_END = 120;
    private final int TOP_START = 150;
    private final int TOP_END = 210;
    private final int RIGHT_START = 240;
    private final int RIGHT_END = 300;

    private int orientation;
    private OrientationEventListener listener;
    private List<IObserver> observers;

    public Gyroscope(Context context) {
        orientation = context.getResources().getConfiguration().orientation;
        observers =  new ArrayList<>();
        listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int angle) {
                // Bands in degrees: 330 to 359 and 0 to 29 mean portrait, 60 to 119 landscape, 150
                // to 209 portrait, 240 to 299 landscape. An angle of -1 (unknown orientation, such
                // as a phone lying flat) fails every check and is ignored.
                if (angle >= BOTTOM_START || (angle >= 0 && angle < BOTTOM_END)) {
                    Gyroscope.this.notify(Configuration.ORIENTATION_PORTRAIT);
                }
                if (angle >= LEFT_START && angle < LEFT_END) {
                    Gyroscope.this.notify(Configuration.ORIENTATION_LANDSCAPE);
                }
                if (angle >= TOP_START && angle < TOP_END) {
                    Gyroscope.this.notify(Configuration.ORIENTATION_PORTRAIT);
                }
                if (angle >= RIGHT_START && angle < RIGHT_END) {
                    Gyroscope.this.notify(Configuration.ORIENTATION_LANDSCAPE);
                }
            }

        };
    }

    /**
     * Observers hear only about real changes. If the state is already portrait, angles of 10 and
     * then 20 send nothing, and an angle of 90 sends one landscape update.
     */
    private void notify(int orientation) {
        if (this.orientation != orientation && orientation != Configuration.ORIENTATION_UNDEFINED) {
            this.orientation = orientation;
            for (IObserver observer : observers) {
                observer.onNext(this.orientation);
            }
        }
    }

    /**
     * ArrayList.remove drops only the first matching entry, and the sensor is turned off only when
     * no observers remain.
     */
    public void dispose(IObserver observer) {
        observers.remove(observer);
        if (observers.isEmpty()) {
            listener.disable();
        }

    }

    /**
     * The new observer gets the current orientation at once, before any sensor event arrives.
     * Subscribing the same observer twice adds it twice, so it is then notified twice for each
     * change.
     */
    public void subscribe(IObserver observer) {
        observers.add(observer);
        listener.enable();
        observer.onNext(orientation);
    }

    public interface IObserver {
        void onNext(int orientation);
    }
}
