/*
 * Wraps a Spinner found in the given view, with an optional question-mark icon and a description
 * text, and turns spinner picks into calls on an OnItemSelectListener. Data goes in through
 * applyData, which copies this selector's flags into a SpinnerController and hands it a fresh
 * callback. The controller asks that callback for item titles and reports picks back through it.
 * The callback keeps currentItem and notifies the listener only when the pick really changes, and
 * the question-mark click passes that same currentItem. A ContentResolver has to be set before
 * non-null items are shown, because their titles come from it.
 */
package com.fenvetro.dxmobile.cosmos.ui.custom.spinner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvetro.dxmobile.cosmos.withdrawal.viewholders.SpinnerSelectCallBack;

import app.resources.StringIds;
import app.resources.ViewIds;

import java.util.List;

public class ItemSelector<T> {

    private final Context context;
    private final Spinner spinner;
    private final ImageView questionMarkView;
    private final TextView descriptionView;

    private OnItemSelectListener<T> selectListener;
    /**
     * Last item reported by the spinner; null while the trailing hint entry is selected.
     */
    private T currentItem;
    private QuestionMarkClickListener questionMarkClickListener;
    private boolean disableIfEmpty;
    private boolean defaultSelection = false;
    private SpinnerController spinnerController;
    private ContentResolver<T> resolver;

    public ItemSelector(OnItemSelectListener<T> listener, View view) {
        this.selectListener = listener;
        context = view.getContext();
        spinner = (Spinner) view.findViewById(ViewIds.selectorSpinner);
        descriptionView = view.findViewById(ViewIds.selectorDescription);
        questionMarkView = view.findViewById(ViewIds.questionMark);
        initQuestionMarkView();
        initSpinnerController();
    }

    private void initQuestionMarkView() {
        if (questionMarkView != null) {
            // The listener field is read at click time, so setQuestionMarkClickListener may be
            // called before or after construction.
            questionMarkView.setOnClickListener(v -> {
                if (questionMarkClickListener != null) {
                    questionMarkClickListener.onQuestionMarkClick(currentItem, v);
                }
            });
        }
    }

    private void initSpinnerController() {
        spinnerController = new SpinnerController<>(context);
        spinnerController.setSpinner(spinner);
        spinnerController.setHintTextId(StringIds.spinnerHint);
    }

    private SpinnerSelectCallBack newSpinnerCallback() {
        return new SpinnerSelectCallBack<T>() {
            @Override
            public String getTitle(T currencyTO) {
                // resolveTitle yields a string resource id that is turned into text here; the
                // controller asks for titles of non-null items only.
                return context.getString(resolver.resolveTitle(currencyTO));
            }

            @Override
            public void onItemSelected(T item) {
                // Worked cases: current A and pick A gives no call; current A and pick B calls
                // with B; current A and pick null calls with null; current null and pick null
                // gives no call.
                boolean currentChanged;
                if (item != null) {
                    currentChanged = !item.equals(currentItem);
                } else {
                    currentChanged = currentItem != null;
                }
                currentItem = item;
                if (currentChanged) {
                    selectListener.onItemSelected(currentItem);
                }
            }
        };
    }

    public void applyData(List<T> data) {
        applyData(data, null);
    }

    public void applyData(List<T> data, T item) {
        // Flags set on this selector reach the controller only here, so setDefaultSelection and
        // setDisabledIfEmpty take effect on the next applyData.
        spinnerController.setDefaultSelection(defaultSelection);
        spinnerController.setDisableIfEmpty(disableIfEmpty);
        spinnerController.applyData(data, newSpinnerCallback(), item);
    }

    public void setDefaultSelection(boolean defaultSelection) {
        this.defaultSelection = defaultSelection;
    }

    public void setDescription(int stringId) {
        // Zero means no description: the view is hidden and no text is set.
        if (stringId != 0) {
            descriptionView.setText(stringId);
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }
    }

    public void setDisabledIfEmpty() {
        this.disableIfEmpty = true;
    }

    public void setEnabled(boolean enabled) {
        this.spinnerController.setEnabled(enabled);
    }

    public void setQuestionMarkClickListener(QuestionMarkClickListener listener) {
        this.questionMarkClickListener = listener;
    }

    public void setResolver(ContentResolver<T> resolver) {
        this.resolver = resolver;
    }

    public interface QuestionMarkClickListener<T> {
        void onQuestionMarkClick(T item, View view);
    }
}
