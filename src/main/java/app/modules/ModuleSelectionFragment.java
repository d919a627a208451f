/*
 * Shows one row per selectable module with a checkbox and an up button, and saves the ticked rows
 * in the order they stand. onViewCreated builds the rows: the current column first and ticked,
 * then the other selectable modules unticked. Each row keeps its module key as its view tag. The
 * up buttons only reorder the children of moduleRows, so that child order is the only record of
 * the user's ordering until onSaveClick reads it back, writes it to ModuleRegistry and finishes
 * the activity.
 */
package app.modules;

import app.ads.LanguageManager;
import app.daily.ui.ModuleRegistry;
import app.fragment.BaseFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.drasavan.islamvakti.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chooses the home screen's modules and their order: checked rows, top to bottom, are stored, and
 * the column's keys are returned to MainFragment under "List".
 */
public class ModuleSelectionFragment extends BaseFragment {

    /**
     * Child order is the order that gets saved; each child's tag is its module key.
     */
    private LinearLayout moduleRows;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_module_selection;
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("edit");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ModuleRegistry registry = ModuleRegistry.getInstance();
        moduleRows = view.findViewById(R.id.moduleRows);

        // The current column first, in its order, then the modules left out.
        List<String> active = Arrays.asList(registry.getModuleKeys());
        // Active keys that are not selectable get no row, so saving drops them. Example: active
        // [b, x] and selectable [a, b, c] give rows b, a, c, with only b ticked.
        List<String> keys = new ArrayList<String>();
        for (String key : active) {
            if (registry.getSelectableKeys().contains(key)) keys.add(key);
        }
        // Appends the remaining selectable keys in registry order; the contains check keeps each
        // key once.
        for (String key : registry.getSelectableKeys()) {
            if (!keys.contains(key)) keys.add(key);
        }
        for (String key : keys) {
            addRow(key, registry.getModule(key).getTitle(), active.contains(key));
        }

        Button saveButton = view.findViewById(R.id.saveButton);
        saveButton.setText(LanguageManager.INSTANCE.translate("save"));
        saveButton.setOnClickListener(v -> onSaveClick());
    }

    private void addRow(String key, String title, boolean checked) {
        // Not attached on inflation; the row is added at the end of addRow, after its listeners
        // are set.
        View row = getLayoutInflater().inflate(R.layout.row_module_selection, moduleRows, false);
        row.setTag(key);
        CheckBox checkBox = row.findViewById(R.id.moduleCheck);
        checkBox.setText(title);
        checkBox.setChecked(checked);
        // Moves the row one place up.
        row.findViewById(R.id.moduleUp).setOnClickListener(v -> {
            // The index is looked up at click time, because earlier moves change positions; the
            // top row (index 0) stays put.
            int index = moduleRows.indexOfChild(row);
            if (index > 0) {
                moduleRows.removeViewAt(index);
                moduleRows.addView(row, index - 1);
            }
        });
        moduleRows.addView(row);
    }

    private void onSaveClick() {
        List<String> chosen = new ArrayList<String>();
        // Reads the rows in on-screen order and skips unticked ones; with none ticked, an empty
        // array is stored.
        for (int i = 0; i < moduleRows.getChildCount(); i++) {
            View row = moduleRows.getChildAt(i);
            if (((CheckBox) row.findViewById(R.id.moduleCheck)).isChecked()) {
                chosen.add((String) row.getTag());
            }
        }
        ModuleRegistry.getInstance().setModuleKeys(chosen.toArray(new String[0]));
        // The whole column as the registry now gives it, so MainFragment builds what a reload would.
        String[] list = ModuleRegistry.getInstance().getModuleKeys();
        Intent intent = new Intent();
        intent.putExtra("List", list);
        // The result is set before finish so the caller receives RESULT_OK together with the
        // "List" extra.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
