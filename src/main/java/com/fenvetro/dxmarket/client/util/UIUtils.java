package com.fenvetro.dxmarket.client.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Random;

/** View helpers. */
public final class UIUtils {

    private static final Random RANDOM = new Random();

    private UIUtils() {
    }

    public static float dipToPixels(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static int dipToIntPixels(Context context, float dip) {
        return Math.round(dipToPixels(context, dip));
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void show(View view) {
        setVisible(view, true);
    }

    public static void hide(View view) {
        setVisible(view, false);
    }

    /** Sets the alpha (0 to 255) of the view's background. */
    public static void setBackgroundAlpha(int alpha, View view) {
        if (view != null && view.getBackground() != null) {
            view.getBackground().mutate().setAlpha(alpha);
        }
    }

    /** Sets the alpha (0 to 255) of the text colour. */
    public static void setTextViewOpaque(TextView view, int alpha) {
        if (view != null) {
            int color = view.getCurrentTextColor();
            view.setTextColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        }
    }

    /** Asks the question of the string resource; yes runs the action. */
    public static void showConfirmationDialog(Context context, int messageId, final Runnable onConfirm) {
        new AlertDialog.Builder(context)
            .setMessage(messageId)
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onConfirm.run();
                }
            })
            .setNegativeButton(android.R.string.no, null)
            .show();
    }

    /** The id of the resource of that name and type in the app's package. */
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getRandomColor() {
        return Color.rgb(RANDOM.nextInt(256), RANDOM.nextInt(256), RANDOM.nextInt(256));
    }

    /** The view's bounds in the coordinates of the ancestor. */
    public static Rect getHitRect(View view, ViewGroup ancestor) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        ancestor.offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    public static Rect getExpandedHitRect(View view, View ancestor, int expand) {
        return getExpandedHitRect(view, ancestor, expand, expand, expand, expand);
    }

    /** The view's bounds in the ancestor (a view group), grown by the given dips on each side. */
    public static Rect getExpandedHitRect(View view, View ancestor, int left, int top, int right, int bottom) {
        Context context = view.getContext();
        Rect rect = getHitRect(view, (ViewGroup) ancestor);
        rect.left -= dipToIntPixels(context, left);
        rect.top -= dipToIntPixels(context, top);
        rect.right += dipToIntPixels(context, right);
        rect.bottom += dipToIntPixels(context, bottom);
        return rect;
    }

    /** Shares the width of a row between two of its children by the weights. */
    public static void updateWeights(View left, View right, double leftWeight, double rightWeight) {
        ((LinearLayout.LayoutParams) left.getLayoutParams()).weight = (float) leftWeight;
        ((LinearLayout.LayoutParams) right.getLayoutParams()).weight = (float) rightWeight;
        left.requestLayout();
        right.requestLayout();
    }
}
