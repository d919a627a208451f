/*
 * Lists messages received under "Values_Tag" with a MessageAdapter and lets the user share a
 * single message as plain text. The adapter is built in onCreate with shareMessage as its callback
 * and attached to the RecyclerView in onViewCreated. The title comes from "Title_Tag".
 */
package app.fragments;

import ui.adapters2.MessageAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.MessageContent;

import app.fragment.BaseFragment;

import java.util.List;

public class MessageListFragment extends BaseFragment {

    private List messages;
    private String title;

    private MessageAdapter adapter;


    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    /**
     * Sends the message through a share chooser with an empty chooser title. The body is the
     * message's content and the subject is a fixed string.
     */
    private void shareMessage(MessageContent content){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String categoryName = content.getContent();
        String shareBody = categoryName;
        String shareSub = "İslam Vakti - www.share.example/indir";

        intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);

        startActivity(Intent.createChooser(intent, ""));
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, messages and title stay null, and the adapter receives the null list.
        if(getArguments() != null){
            messages = getArguments().getParcelableArrayList("Values_Tag");
            title = getArguments().getString("Title_Tag");
        }

        adapter = new MessageAdapter(messages, this::shareMessage);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }
}
