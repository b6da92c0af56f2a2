// Stand-in for LiveChat's in-app chat window (com.livechatinc.inappchat, not served by any registry
// here): a fragment holding the chat parameters. There is no chat service on this machine, so it
// shows a plain chat window: the visitor, the messages the visitor sent, a field and a send button.
package com.livechatinc.inappchat;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatWindowFragment extends Fragment {
    /** The messages sent in this window, oldest first. */
    private final List<String> messages = new ArrayList<>();
    private LinearLayout messageList;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout window = new LinearLayout(getActivity());
        window.setOrientation(LinearLayout.VERTICAL);
        TextView visitor = new TextView(getActivity());
        visitor.setText("Chat as " + getArguments().getString("visitor_name"));
        window.addView(visitor);
        ScrollView scroll = new ScrollView(getActivity());
        messageList = new LinearLayout(getActivity());
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        window.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        for (String message : messages)
            show(message);
        LinearLayout input = new LinearLayout(getActivity());
        EditText field = new EditText(getActivity());
        field.setHint("Type a message");
        input.addView(field, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("Send");
        // Messages only go into this fragment's list and are never sent, so no reply comes, unlike
        // LiveChat, which delivers them to an agent.
        send.setOnClickListener(v -> {
            String text = field.getText().toString().trim();
            if (!text.isEmpty()) {
                messages.add(text);
                show(text);
                field.setText("");
            }
        });
        input.addView(send);
        window.addView(input);
        return window;
    }

    private void show(String message) {
        TextView line = new TextView(getActivity());
        line.setText(message);
        messageList.addView(line);
    }

    /**
     * Empty in this stub; the library's fragment passes results here on to its chat window, such
     * as a file picked for upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
