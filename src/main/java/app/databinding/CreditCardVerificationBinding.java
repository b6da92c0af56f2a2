/*
 * Binds a credit-card verification screen to its view model. It fills in fixed localized texts, a
 * front and a back document name row, a loading indicator that swaps with the scroll view, and two
 * included pairs of progress indicator and document selector, one pair per card side. Setters and
 * observable callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes a snapshot of those bits and refreshes only the views whose inputs changed. The progress
 * value, together with the view model's document type, decides which side's progress bar shows and
 * which selector is hidden or enabled. The included bindings are invalidated, given the lifecycle
 * owner and executed after this binding has pushed values into them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.LifecycleOwner;

import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.media.DocumentStatusDescription;
import app.resources.BindingVariables;
import app.resources.ResourceIds;
import app.resources.ViewIds;
import app.ui.creditcard.CreditCardVerificationViewModel;

public class CreditCardVerificationBinding extends DocumentBindingBase {
  /**
   * Slots 7 and 10 each host two included layouts. Slot 7 yields bindings 21 and 22, cast later to
   * the front progress indicator and selector, and slot 10 yields 23 and 24 for the back pair. The
   * 27 matches the array size passed to mapBindings.
   */
  private static final IncludedLayouts INCLUDES = new IncludedLayouts(27);
  static {
    String[] _includes0 = {"content_upload_document_horizontal_progress_bar", "content_upload_documents_selectors"};
    int[] _includeIds0 = {21, 22};
    int[] _levels0 = new int[2];
    _levels0[0] = ResourceIds.content_upload_document_horizontal_progress_bar;
    _levels0[1] = ResourceIds.content_upload_documents_selectors;
    INCLUDES.setIncludes(7, _includes0, _includeIds0, _levels0);
    String[] _includes1 = {"content_upload_document_horizontal_progress_bar", "content_upload_documents_selectors"};
    int[] _includeIds1 = {23, 24};
    int[] _levels1 = new int[2];
    _levels1[0] = ResourceIds.content_upload_document_horizontal_progress_bar;
    _levels1[1] = ResourceIds.content_upload_documents_selectors;
    INCLUDES.setIncludes(10, _includes1, _includeIds1, _levels1);
  }
  /**
   * These views are found by id rather than by binding tag; the two dividers land in slots 25 and
   * 26 and are handed to the base constructor.
   */
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();
  static {
    VIEW_IDS.put(ViewIds.tabDivider, 25);
    VIEW_IDS.put(ViewIds.spinnerDivider, 26);
  }
  /**
   * Bit map of pending work: 0x1 progress, 0x2 loading, 0x4 front status, 0x8 back status, 0x10
   * view model replaced, 0x20 full invalidation. Higher bits are only derived inside
   * executeBindings. The -1 start value is overwritten by invalidateAll in the constructor.
   */
  private long mDirtyFlags = -1L;
  // views
  private final FrameLayout uploadContainer;
  private final ScrollView scrollView;
  private final ProgressIndicatorBinding backDocumentSelectors;
  private final CreditCardSelectorBinding backDocumentViewModel;
  private final TextView requirementsFrontText;
  private final TextView digitsFrontText;
  private final TextView dateText;
  private final TextView holderNameText;
  private final TextView requirementsBackText;
  private final TextView digitsBackText;
  private final TextView signatureText;
  private final ProgressBar loadingProgress;
  private final ProgressIndicatorBinding frontDocumentSelectors;
  private final CreditCardSelectorBinding frontDocumentViewModel;

  public CreditCardVerificationBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the inflated tree once and returns the 27-entry array that the private
    // constructor indexes into.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, INCLUDES, VIEW_IDS));
  }
  private CreditCardVerificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the number of observable slots this binding listens on, matching the four cases in
    // onFieldChange.
    super(bindingComponent, root, 4
        , (android.widget.TextView) bindings[9]
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[6]
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[5]
        , (android.view.View) bindings[26]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[25]
        , (android.widget.TextView) bindings[4]
        );
    // Clears the tags that mapBindings used to find each view; the same is done for every bound
    // view below.
    this.backDocumentTitleText.setTag(null);
    this.backDocumentContainer.setTag(null);
    this.backNameText.setTag(null);
    this.uploadFrontDocumentText.setTag(null);
    this.frontDocumentContainer.setTag(null);
    this.frontNameText.setTag(null);
    this.headerText.setTag(null);
    this.requirementsTitleText.setTag(null);
    this.documentSpinner.setTag(null);
    this.requireDocumentsText.setTag(null);
    this.tabText.setTag(null);
    this.uploadContainer = (android.widget.FrameLayout) bindings[0];
    this.uploadContainer.setTag(null);
    this.scrollView = (android.widget.ScrollView) bindings[1];
    this.scrollView.setTag(null);
    this.backDocumentSelectors = (ProgressIndicatorBinding) bindings[23];
    // Links the included binding to this one so its rebinds are driven from this parent; the same
    // is done for each of the four included bindings.
    setContainedBinding(this.backDocumentSelectors);
    this.backDocumentViewModel = (CreditCardSelectorBinding) bindings[24];
    setContainedBinding(this.backDocumentViewModel);
    this.requirementsFrontText = (android.widget.TextView) bindings[13];
    this.requirementsFrontText.setTag(null);
    this.digitsFrontText = (android.widget.TextView) bindings[14];
    this.digitsFrontText.setTag(null);
    this.dateText = (android.widget.TextView) bindings[15];
    this.dateText.setTag(null);
    this.holderNameText = (android.widget.TextView) bindings[16];
    this.holderNameText.setTag(null);
    this.requirementsBackText = (android.widget.TextView) bindings[17];
    this.requirementsBackText.setTag(null);
    this.digitsBackText = (android.widget.TextView) bindings[18];
    this.digitsBackText.setTag(null);
    this.signatureText = (android.widget.TextView) bindings[19];
    this.signatureText.setTag(null);
    this.loadingProgress = (android.widget.ProgressBar) bindings[20];
    this.loadingProgress.setTag(null);
    this.frontDocumentSelectors = (ProgressIndicatorBinding) bindings[21];
    setContainedBinding(this.frontDocumentSelectors);
    this.frontDocumentViewModel = (CreditCardSelectorBinding) bindings[22];
    setContainedBinding(this.frontDocumentViewModel);
    // setRootTag attaches this binding to the root view, then invalidateAll schedules the first
    // full bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, because every mask in executeBindings includes 0x20, so this
      // single bit is enough to refresh every view.
      mDirtyFlags = 0x20L;
    }
    // Included bindings keep their own flags, so each is invalidated separately before the rebind
    // is requested.
    frontDocumentSelectors.invalidateAll();
    frontDocumentViewModel.invalidateAll();
    backDocumentSelectors.invalidateAll();
    backDocumentViewModel.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Own bits are checked under the lock first; pending work in any included binding also counts.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (frontDocumentSelectors.hasPendingBindings()) {
      return true;
    }
    if (frontDocumentViewModel.hasPendingBindings()) {
      return true;
    }
    if (backDocumentSelectors.hasPendingBindings()) {
      return true;
    }
    if (backDocumentViewModel.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only the viewModel variable is accepted; any other id returns false to report it was not
    // handled. A value of another type fails the cast with ClassCastException.
    if (BindingVariables.viewModel == variableId) {
      setVerificationItem((CreditCardVerificationViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVerificationItem(CreditCardVerificationViewModel verificationItem) {
    // Bit 0x10 appears in every input mask in executeBindings, so replacing the view model
    // refreshes all data-driven views.
    this.viewModel = verificationItem;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // The owner is forwarded to each included binding so they observe with the same lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    frontDocumentSelectors.setLifecycleOwner(lifecycleOwner);
    frontDocumentViewModel.setLifecycleOwner(lifecycleOwner);
    backDocumentSelectors.setLifecycleOwner(lifecycleOwner);
    backDocumentViewModel.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration in executeBindings: 0 progress, 1
    // loading, 2 front status, 3 back status. Returning true tells the base class a rebind is
    // needed.
    switch (localFieldId) {
      case 0 :
        return onProgressChanged((androidx.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onLoadingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
      case 2 :
        return onFrontDocumentChanged((androidx.databinding.ObservableField<app.media.DocumentStatusDescription>) object, fieldId);
      case 3 :
        return onBackDocumentChanged((androidx.databinding.ObservableField<app.media.DocumentStatusDescription>) object, fieldId);
    }
    return false;
  }
  private boolean onProgressChanged(androidx.databinding.ObservableInt Progress, int fieldId) {
    // Only a whole-object change (_all) marks its bit; any other field id is ignored and returns
    // false. The three handlers below follow the same rule.
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onLoadingChanged(androidx.databinding.ObservableBoolean Loading, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onFrontDocumentChanged(androidx.databinding.ObservableField<app.media.DocumentStatusDescription> FrontDocument, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onBackDocumentChanged(androidx.databinding.ObservableField<app.media.DocumentStatusDescription> BackDocument, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing under the lock means a change that arrives during binding sets fresh
    // bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CreditCardVerificationViewModel verificationItem = this.viewModel;
    int progressValue;
    boolean progressIsSuccess;
    boolean progressIsError;
    int frontDocumentNameTextViewGravity;
    int frontDocumentNameTextViewTextColor;
    String frontDocumentNameTextValue;
    int backDocumentNameTextViewTextColor;
    String backDocumentNameTextValue;
    int backDocumentNameTextViewGravity;
    boolean loadingValue;
    boolean loadingValueNot;

    // 0x3f covers the six input bits. With none set, every value keeps its default and the blocks
    // below that test those bits are skipped.
    if ((dirtyFlags & 0x3fL) != 0) {
      if ((dirtyFlags & 0x31L) != 0) {
        ObservableInt progress;
        if (verificationItem != null) {
          progress = verificationItem.getProgress();
        } else {
          progress = null;
        }
        // Points listener slot 0 at the current progress observable, so replacing the view model
        // moves the listener to the new object's field.
        updateRegistration(0, progress);
        if (progress != null) {
          // A missing view model or observable reads as 0, which counts as success below.
          progressValue = progress.get();
        } else {
          progressValue = 0;
        }
        // Worked example: 50 gives success and not error, -1 gives error and not success, and -2
        // gives neither.
        progressIsSuccess = progressValue > -1;
        progressIsError = progressValue == -1;
        // mark which document type checks the progress state depends on
        if (progressIsSuccess) {
          dirtyFlags = dirtyFlags | 0x800L | 0x2000L;
        } else {
          dirtyFlags = dirtyFlags | 0x400L | 0x1000L;
        }
        if (progressIsError) {
          dirtyFlags = dirtyFlags | 0x80L | 0x200L;
        } else {
          dirtyFlags = dirtyFlags | 0x40L | 0x100L;
        }
      } else {
        progressValue = 0;
        progressIsError = false;
        progressIsSuccess = false;
      }
      if ((dirtyFlags & 0x32L) != 0) {
        ObservableBoolean loading;
        if (verificationItem != null) {
          loading = verificationItem.getLoading();
        } else {
          loading = null;
        }
        updateRegistration(1, loading);
        if (loading != null) {
          loadingValue = loading.get();
        } else {
          loadingValue = false;
        }
        loadingValueNot = !loadingValue;
      } else {
        loadingValue = false;
        loadingValueNot = false;
      }
      if ((dirtyFlags & 0x34L) != 0) {
        ObservableField<DocumentStatusDescription> frontDocument;
        if (verificationItem != null) {
          frontDocument = verificationItem.getFrontStatus();
        } else {
          frontDocument = null;
        }
        updateRegistration(2, frontDocument);
        DocumentStatusDescription frontDocumentGet;
        if (frontDocument != null) {
          frontDocumentGet = frontDocument.get();
        } else {
          frontDocumentGet = null;
        }
        // A null status leaves the front name empty, with gravity 0 and colour 0, which as an ARGB
        // int is fully transparent.
        if (frontDocumentGet != null) {
          frontDocumentNameTextViewGravity = frontDocumentGet.getAlignment();
          frontDocumentNameTextViewTextColor = frontDocumentGet.getColor();
          frontDocumentNameTextValue = frontDocumentGet.getName();
        } else {
          frontDocumentNameTextValue = null;
          frontDocumentNameTextViewGravity = 0;
          frontDocumentNameTextViewTextColor = 0;
        }
      } else {
        frontDocumentNameTextValue = null;
        frontDocumentNameTextViewGravity = 0;
        frontDocumentNameTextViewTextColor = 0;
      }
      if ((dirtyFlags & 0x38L) != 0) {
        ObservableField<DocumentStatusDescription> backDocument;
        if (verificationItem != null) {
          backDocument = verificationItem.getBackStatus();
        } else {
          backDocument = null;
        }
        updateRegistration(3, backDocument);
        DocumentStatusDescription backDocumentGet;
        if (backDocument != null) {
          backDocumentGet = backDocument.get();
        } else {
          backDocumentGet = null;
        }
        if (backDocumentGet != null) {
          backDocumentNameTextValue = backDocumentGet.getName();
          backDocumentNameTextViewGravity = backDocumentGet.getAlignment();
          backDocumentNameTextViewTextColor = backDocumentGet.getColor();
        } else {
          backDocumentNameTextViewTextColor = 0;
          backDocumentNameTextValue = null;
          backDocumentNameTextViewGravity = 0;
        }
      } else {
        backDocumentNameTextViewTextColor = 0;
        backDocumentNameTextValue = null;
        backDocumentNameTextViewGravity = 0;
      }
    } else {
      progressValue = 0;
      progressIsError = false;
      frontDocumentNameTextValue = null;
      loadingValue = false;
      backDocumentNameTextViewTextColor = 0;
      backDocumentNameTextValue = null;
      frontDocumentNameTextViewGravity = 0;
      frontDocumentNameTextViewTextColor = 0;
      progressIsSuccess = false;
      loadingValueNot = false;
      backDocumentNameTextViewGravity = 0;
    }
    boolean isBackDocument;
    boolean isFrontDocument;
    // 0x2940 gathers the derived bits: 0x2000 or 0x100 enable the front check, and 0x800 or 0x40
    // enable the back check. A progress of -1 sets none of them, so both flags stay false; any
    // other recomputed value enables both checks.
    if ((dirtyFlags & 0x2940L) != 0) {
      DocumentTypeEnum documentType;
      if (verificationItem != null) {
        documentType = verificationItem.getDocumentType();
      } else {
        documentType = null;
      }
      isFrontDocument = (dirtyFlags & 0x2100L) != 0 && documentType == DocumentTypeEnum.CREDIT_CARD_FRONT;
      isBackDocument = (dirtyFlags & 0x840L) != 0 && documentType == DocumentTypeEnum.CREDIT_CARD_BACK;
    } else {
      isBackDocument = false;
      isFrontDocument = false;
    }
    boolean progressFlags = (dirtyFlags & 0x31L) != 0;
    boolean backSelectorInvisible;
    boolean frontSelectorInvisible;
    if (progressFlags) {
      // Trace with progress 50 and type CREDIT_CARD_FRONT: isFrontDocument is true and
      // isBackDocument false. The front selector stays visible, the back selector is hidden, and
      // only the front progress bar shows. With -1 both selectors are hidden.
      frontSelectorInvisible = progressIsError ? true : isBackDocument;
      backSelectorInvisible = progressIsError ? true : isFrontDocument;
      // progress bars are only shown while an upload succeeds
      if (!progressIsSuccess) {
        // For a value below -1 the selectors still follow the document type, but neither progress
        // bar is shown.
        isBackDocument = false;
      }
      if (!progressIsSuccess) {
        isFrontDocument = false;
      }
    } else {
      frontSelectorInvisible = false;
      isBackDocument = false;
      backSelectorInvisible = false;
      isFrontDocument = false;
    }
    if ((dirtyFlags & 0x20L) != 0) {
      // Bit 0x20 is set only by invalidateAll, so these fixed texts, and the side each selector
      // represents, are written on a full bind rather than on every data change.
      ViewBindingAdaptersKt.setLocalizedText(this.backDocumentTitleText, "upload_id_back_document", null);
      ViewBindingAdaptersKt.setLocalizedText(this.uploadFrontDocumentText, "upload_id_front_document", null);
      ViewBindingAdaptersKt.setLocalizedText(this.headerText, "verify_credit_card_header", null);
      ViewBindingAdaptersKt.setLocalizedText(this.requirementsTitleText, "verify_credit_card_requirements_title", null);
      ViewBindingAdaptersKt.setLocalizedText(this.requireDocumentsText, "verify_credit_card_require_documents", null);
      ViewBindingAdaptersKt.setLocalizedText(this.tabText, "verification_center_credit_card_tab", null);
      this.backDocumentViewModel.setDocumentType(DocumentTypeEnum.CREDIT_CARD_BACK);
      ViewBindingAdaptersKt.setLocalizedText(this.requirementsFrontText, "verify_credit_card_requirements_front", null);
      ViewBindingAdaptersKt.setLocalizedText(this.digitsFrontText, "verify_credit_card_require_digits_front", null);
      ViewBindingAdaptersKt.setLocalizedText(this.dateText, "verify_credit_card_require_date", null);
      ViewBindingAdaptersKt.setLocalizedText(this.holderNameText, "verify_credit_card_require_holder_name", null);
      ViewBindingAdaptersKt.setLocalizedText(this.requirementsBackText, "verify_credit_card_requirements_back", null);
      ViewBindingAdaptersKt.setLocalizedText(this.digitsBackText, "verify_credit_card_require_digits_back", null);
      ViewBindingAdaptersKt.setLocalizedText(this.signatureText, "verify_credit_card_require_signature", null);
      this.frontDocumentViewModel.setDocumentType(DocumentTypeEnum.CREDIT_CARD_FRONT);
    }
    if ((dirtyFlags & 0x38L) != 0) {
      // This is written whenever the back status or view model changes, including the null
      // defaults, so a cleared status blanks the row.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.backNameText, backDocumentNameTextValue);
      this.backNameText.setGravity(backDocumentNameTextViewGravity);
      this.backNameText.setTextColor(backDocumentNameTextViewTextColor);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.frontNameText, frontDocumentNameTextValue);
      this.frontNameText.setGravity(frontDocumentNameTextViewGravity);
      this.frontNameText.setTextColor(frontDocumentNameTextViewTextColor);
    }
    if (progressFlags) {
      // The spinner and both selectors are enabled only when progress is exactly -1; any other
      // value disables them. Each progress indicator receives the raw value whatever its
      // visibility.
      ViewBindingAdaptersKt.setEnabled(this.documentSpinner, progressIsError);
      this.backDocumentSelectors.setProgress(progressValue);
      ViewBindingAdaptersKt.setVisible(this.backDocumentSelectors.getRoot(), isBackDocument);
      this.backDocumentViewModel.setEnabledState(progressIsError);
      ViewBindingAdaptersKt.setInvisible(this.backDocumentViewModel.getRoot(), backSelectorInvisible);
      this.frontDocumentSelectors.setProgress(progressValue);
      ViewBindingAdaptersKt.setVisible(this.frontDocumentSelectors.getRoot(), isFrontDocument);
      this.frontDocumentViewModel.setEnabledState(progressIsError);
      ViewBindingAdaptersKt.setInvisible(this.frontDocumentViewModel.getRoot(), frontSelectorInvisible);
    }
    if ((dirtyFlags & 0x32L) != 0) {
      // The scroll view and the loading indicator are driven by opposite values of the same flag.
      ViewBindingAdaptersKt.setVisible(this.scrollView, loadingValueNot);
      ViewBindingAdaptersKt.setVisible(this.loadingProgress, loadingValue);
    }
    if ((dirtyFlags & 0x30L) != 0) {
      // Both selectors get the view model as presenter when it is replaced or on a full bind.
      this.backDocumentViewModel.setPresenter(verificationItem);
      this.frontDocumentViewModel.setPresenter(verificationItem);
    }
    // Included bindings run after this binding has pushed document type, progress and presenter
    // into them, so they bind with the new values.
    executeBindingsOn(frontDocumentSelectors);
    executeBindingsOn(frontDocumentViewModel);
    executeBindingsOn(backDocumentSelectors);
    executeBindingsOn(backDocumentViewModel);
  }
}
