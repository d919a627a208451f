/*
 * Lists the duration options for a reminder and hands the chosen minutes back to the fragment that
 * opened this screen. onCreate matches the SELECTED_NOTIFICATION_TIME_VALUE argument against the
 * options by value, and onViewCreated shows them with that match passed to the adapter.
 * onTimeSelected stores SELECTED_VALUE and this fragment's tag in extra args, then navigates back.
 */
package app.notification.ui;

import app.notification.adapter.TimeAdapter;

import app.notification.model.TimeOption;

import app.fragment.BaseFragment;
import app.ads.LanguageManager;
import app.util.AppUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;

import java.util.List;

public class TimeSelectFragment extends BaseFragment implements TimeAdapter.TimeSelectListener {

    private List timeList;
    private int selectedTimeValue;
    private TimeOption selectedTime;
    private TimeAdapter timeAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("select");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.selectedTimeValue = this.getArguments().getInt("SELECTED_NOTIFICATION_TIME_VALUE");
            this.timeList = AppUtils.getDurationOptions();
            // Options are compared by int value; if nothing matches, selectedTime stays null, and
            // a missing argument reads as 0 from getInt.
            for (int i=0; i<this.timeList.size();i++) {
                TimeOption timeOption = (TimeOption) this.timeList.get(i);
                if (timeOption.getValue() == this.selectedTimeValue) {
                    this.selectedTime = timeOption;
                }
            }
        }
    }

    @Override
    public void onTimeSelected(int minutes) {
        Bundle args = new Bundle();
        args.putString("FRAGMENT_TAG", this.getTag());
        args.putInt("SELECTED_VALUE", minutes);
        // Extra args are set before navigateBack; NotificationDetailFragment reads this tag and
        // value pair in onViewCreated to update its minutes.
        this.setExtraArgs(args);
        navigateBack();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.timeAdapter = new TimeAdapter(AppUtils.getDurationOptions(), this, this.selectedTime);
        // The list is only set up when the layout's root view is itself a RecyclerView.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new DividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL));
            recyclerView.setAdapter(this.timeAdapter);
        }
    }
}
