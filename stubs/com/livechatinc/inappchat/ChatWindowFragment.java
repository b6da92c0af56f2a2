// Stand-in for LiveChat's in-app chat window (com.livechatinc.inappchat, not served by any registry
// here): a fragment holding the chat parameters; there is no chat service on this machine, so it
// shows an empty window.
package com.livechatinc.inappchat;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

public class ChatWindowFragment extends Fragment {
    public static ChatWindowFragment newInstance(Object licenceNumber, Object groupId, String visitorName,
                                                 String visitorEmail, HashMap<String, String> customVariables) {
        Bundle args = new Bundle();
        args.putString("licence_number", String.valueOf(licenceNumber));
        args.putString("group_id", String.valueOf(groupId));
        args.putString("visitor_name", visitorName);
        args.putString("visitor_email", visitorEmail);
        args.putSerializable("custom_variables", customVariables);
        ChatWindowFragment fragment = new ChatWindowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
