/*
 * Shows a preview of the picked document through DocumentPreviewViewController and lets the user
 * retake it. A RetakeFileEvent relaunches the camera or file picker named by the event, and the
 * result replaces the file in the shared documents data holder.
 */
package com.fenvetro.dxmobile.cosmos.common.docs;

import static com.fenvetro.dxmobile.cosmos.common.docs.DocumentsDataHolder.ChooseMethod.CAMERA;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.common.docs.event.RetakeFileEvent;

import app.binding.adapters.DataHolders;
import app.resources.StringIds;

public class DocumentPreviewFragment extends ViewControllerFragment{

    @Override
    public boolean addToBackstack(){
        return false;
    }

    @Override
    protected ViewController newViewController() {
        return new DocumentPreviewViewController(getActivity());
    }

    @Override
    protected int getActionBarTitleId() {
        return StringIds.uploadDocumentsTitle;
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // The event's method supplies both the intent and the request code, so onActivityResult
        // can tell camera results from file results; the event still goes on to super.onEvent.
        if (event instanceof RetakeFileEvent){
            DocumentsDataHolder.ChooseMethod method = ((RetakeFileEvent) event).getMethod();
            Intent intent = method.prepareIntent(DataHolders.Companion.getDocumentsDataHolder((MarketsApplication) getApp()));
            startActivityForResult(intent, method.getRequestCode());
        }
        return super.onEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only the file is replaced, and the method and selected document already in the holder
        // are left as they were. A camera result uses the holder's picture path; any other result
        // uses the returned Intent's data Uri.
        if (resultCode == Activity.RESULT_OK) {
            DocumentsDataHolder holder = DataHolders.Companion.getDocumentsDataHolder((MarketsApplication) getApp());
            if (CAMERA.getRequestCode() == requestCode) {
                holder.setFileFromPicturePath();
            } else {
                holder.setFilePath(data.getData());
            }
        }
    }
}
