/*
 * Shows a dialog with a grid of colour cells from a default rectangle palette and reports the
 * index of the cell the user taps. build stores the initial index and callback, then builds the
 * grid, where the cell equal to the normalized initial index starts highlighted. A tap sends that
 * cell's index to the callback and moves the highlight to it. onStart sizes the window from the
 * cell size and the palette's dimensions.
 */
package com.fenvetro.dxmarket.client.ui.misc.color;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.client.model.chart.impl.DefaultRectangleChartPalette;

import resources.DimenRes;
import app.resources.DrawableRes;

public class ColorPickerDialog extends AlertDialog {

	/**
	 * Overlay drawable ids: the first marks an unselected cell and the second the selected one,
	 * and select swaps cells between them.
	 */
	public static final int CHART_COLOR_TITLE = DrawableRes.colorOverlay;
    public static final int CHART_SELECTED_COLOR = DrawableRes.colorOverlaySelected;

    private final DefaultRectangleChartPalette palette = new DefaultRectangleChartPalette();

	/**
	 * The cell currently drawn with the selected overlay, or null before any selection; select
	 * uses it to reset the previous cell.
	 */
	private MultiColorView selectedView;
	private ColorPickerCallback callback;
	private int initialColorIndex;

	protected ColorPickerDialog(Context context) {
		super(context);
        setCancelable(true);
	}

	/**
	 * Create new ColorPickerDialog with specified callback and color index normalized by default palette.
	 */
	public static ColorPickerDialog build(Context context, ColorPickerCallback callback, int initialColorIndex) {
		ColorPickerDialog dialog = new ColorPickerDialog(context);
		// The initial index must be set before prepareView runs, since each cell is compared
		// against it while the grid is built; the callback is read only later, when a cell is
		// tapped.
		dialog.setInitialColorIndex(initialColorIndex);
		dialog.setCallback(callback);
		dialog.setView(dialog.prepareView());
		return dialog;
	}

	private View prepareView() {
		// Listener that reacts on user selection of color.
		final View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag holds the palette index given to the cell during grid construction,
				// boxed as an Integer.
				final int colorIndex = (Integer) v.getTag();
				// The callback runs before the highlight moves, so the dialog needs a non-null
				// callback before any tap.
				callback.onColorSwitched(colorIndex);
                selectFromDialog(ColorPickerDialog.this, (MultiColorView) v);
			}
		};
		// Default chart elements size
		int size = getContext().getResources().getDimensionPixelSize(DimenRes.colorCellSize);

		LinearLayout main = new LinearLayout(getContext());
		main.setOrientation(LinearLayout.VERTICAL);
		// Rows follow the palette height and columns its width; each cell's index is composed from
		// its row and column, and its fill colour is looked up by that index.
		for (int i = 0; i < palette.height(); i++) {
			LinearLayout downPartRow = new LinearLayout(getContext());
			downPartRow.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < palette.width(); j++) {
				MultiColorView view = new MultiColorView(getContext(), null);
				final int index = palette.composeColorIndex(i, j);
                final int color = palette.getColorByCode(index);
				view.setAdapter(new SingleColorAdapter(color));
				view.setTag(index);
				// If no cell equals the normalized initial index, no cell starts highlighted.
				if (index == palette.normalizeIndex(initialColorIndex)) {
					select(view);
				}
				view.setOnClickListener(listener);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
				params.setMargins(2, 2, 2, 2);
				downPartRow.addView(view, params);
			}
			main.addView(downPartRow, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		return main;
	}

	/**
	 * Returns the previous cell to the plain overlay before marking the new one, so at most one
	 * cell shows the selected overlay.
	 */
	private void select(MultiColorView view) {
		if (selectedView != null) {
			selectedView.setOverlayDrawableId(ColorPickerDialog.CHART_COLOR_TITLE);
		}
		view.setOverlayDrawableId(ColorPickerDialog.CHART_SELECTED_COLOR);
		selectedView = view;
	}

    @Override
    protected void onStart() {
        super.onStart();
        int size = getContext().getResources().getDimensionPixelSize(DimenRes.colorCellSize);
        // One extra cell of room is added in each direction, and rows count 2 px more per cell;
        // with a 40 px cell and a palette of 5 columns by 4 rows the window is 240 by 210 px.
        int width = size * (palette.width() + 1);
        int height = (size + 2) * (palette.height() + 1);
        getWindow().setLayout(width, height);
    }

    public void setCallback(ColorPickerCallback callback) {
		this.callback = callback;
	}

	public void setInitialColorIndex(int initialColorIndex) {
		this.initialColorIndex = initialColorIndex;
	}

    /**
     * Static bridge the click listener uses to move the highlight on the given dialog.
     */
    static void selectFromDialog(ColorPickerDialog instance, MultiColorView view) {
        instance.select(view);
    }

    public interface ColorPickerCallback {
		void onColorSwitched(int newColorIndex);
	}
}
