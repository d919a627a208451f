/*
 * Runs a form that either edits a passed welmenix or creates one. `onCreate` chooses the mode from
 * the arguments. `onViewCreated` binds the inputs, sets translated labels, wires the button and
 * prefills fields in edit mode. On a tap, `validateInputs` must pass before `WelmenixDBManager`
 * updates or inserts the row.
 */
package app.welmenix;

import app.fragment.BaseFragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.Welmenix;
import com.drasavan.islamvakti.databases.WelmenixDBManager;

import app.ads.LanguageManager;
import app.util.AppUtils;

/**
 * Form that creates a new welmenix, or edits the one passed as "SELECTED_WELMENIX". After saving it
 * finishes the host activity with RESULT_OK.
 */
public class WelmenixEditFragment extends BaseFragment {

    private EditText nameInput, countInput, subCountInput, pronounceInput, descriptionInput;

    private Button addButton;
    private TextView nameLabel,quantityLabel,imameLabel,meaningLabel,pronounceLabel;
    private WelmenixDBManager welmenixDbManager;
    /**
     * Null means create mode. Otherwise this is the entry being edited, and its id, `getLast` and
     * `getTotal` are reused on save.
     */
    private Welmenix welmenix;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zirik_edit;
    }

    /**
     * Accepts any text that `Integer.parseInt` accepts: an optional sign and digits within int
     * range. "-5" passes, while "", " 5" and "99999999999" fail.
     */
    private static boolean isParsableInt(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Checks run in a fixed order: name, pronounce, count empty, count format, sub count empty,
     * sub count format. The first failure shows one alert, dismissed by its button, and returns
     * false. The description field is never checked, so it may be empty. A true result guarantees
     * both counts parse as ints.
     */
    private boolean validateInputs() {
        if (nameInput.getText().toString().isEmpty()) {
            AppUtils.showAlertDialog(getContext(), LanguageManager.INSTANCE.translate("info"), LanguageManager.INSTANCE.translate("dhikirNameWarning"), LanguageManager.INSTANCE.translate("done"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            return false;
        }
        if (pronounceInput.getText().toString().isEmpty()) {
            AppUtils.showAlertDialog(getContext(), LanguageManager.INSTANCE.translate("info"), LanguageManager.INSTANCE.translate("dhikirMeaningWarning"), LanguageManager.INSTANCE.translate("done"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            return false;
        }
        if (countInput.getText().toString().isEmpty()) {
            AppUtils.showAlertDialog(getContext(), LanguageManager.INSTANCE.translate("info"), LanguageManager.INSTANCE.translate("dhikirCountWarning"), LanguageManager.INSTANCE.translate("done"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            return false;
        }

        // Rejects decimal separators and any value Integer.parseInt cannot read, so "33.5" or "33,5"
        // is caught here before Integer.parseInt runs on save.
        if (countInput.getText().toString().contains(".") || countInput.getText().toString().contains(",") || !isParsableInt(countInput.getText().toString())) {
            AppUtils.showAlertDialog(getContext(), LanguageManager.INSTANCE.translate("info"), LanguageManager.INSTANCE.translate("dhikrNoPunctuation"), LanguageManager.INSTANCE.translate("done"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            return false;
        }
        if (subCountInput.getText().toString().isEmpty()) {
            AppUtils.showAlertDialog(getContext(), LanguageManager.INSTANCE.translate("info"), LanguageManager.INSTANCE.translate("dhikirSubCountWarning"), LanguageManager.INSTANCE.translate("done"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            return false;
        }
        // Uses the same rule as the count, so values such as "0" or "-1" pass here.
        if (subCountInput.getText().toString().contains(".") || subCountInput.getText().toString().contains(",") || !isParsableInt(subCountInput.getText().toString())) {
            AppUtils.showAlertDialog(getContext(), LanguageManager.INSTANCE.translate("info"), LanguageManager.INSTANCE.translate("dhikrNoPunctuation"), LanguageManager.INSTANCE.translate("done"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the screen is in create mode and welmenix stays null.
        if (getArguments() != null) {
            welmenix = getArguments().getParcelable("SELECTED_WELMENIX");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nameInput = view.findViewById(R.id.nameInput);
        countInput = view.findViewById(R.id.countInput);
        subCountInput = view.findViewById(R.id.subCountInput);
        pronounceInput = view.findViewById(R.id.pronounceInput);
        descriptionInput = view.findViewById(R.id.meaningInput);
        addButton = view.findViewById(R.id.addButton);
        // The button shows the translated "add" text in both create and edit mode.
        addButton.setText(LanguageManager.INSTANCE.translate("add"));
        nameLabel = view.findViewById(R.id.nameLabel);
        quantityLabel = view.findViewById(R.id.countLabel);
        imameLabel = view.findViewById(R.id.subCountLabel);
        meaningLabel = view.findViewById(R.id.meaningLabel);
        pronounceLabel = view.findViewById(R.id.pronounceLabel);

        nameInput.setHint(LanguageManager.INSTANCE.translate("dhikirNameWarning"));
        nameLabel.setText(LanguageManager.INSTANCE.translate("dhkirsName"));
        quantityLabel.setText(LanguageManager.INSTANCE.translate("quantity"));
        imameLabel.setText(LanguageManager.INSTANCE.translate("imame"));
        meaningLabel.setText(LanguageManager.INSTANCE.translate("meaning"));
        pronounceLabel.setText(LanguageManager.INSTANCE.translate("pronounce"));

        // Created before the click listener that uses it is registered.
        welmenixDbManager = new WelmenixDBManager(getContext());
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateInputs()) {
                    if(welmenix != null){
                        // Only the five form fields change. The entry's `getLast` and `getTotal`
                        // values are carried over as they were.
                        welmenixDbManager.updateWelmenix(welmenix.getId(),nameInput.getText().toString(),pronounceInput.getText().toString(),descriptionInput.getText().toString(),
                                Integer.parseInt(countInput.getText().toString()),Integer.parseInt(subCountInput.getText().toString()), welmenix.getLast(), welmenix.getTotal());
                    }
                    else {
                        // New entries always go to category 3. That is the only category where
                        // WelmenixListFragment shows the add item.
                        welmenixDbManager.insertWelmenix(3, nameInput.getText().toString(),pronounceInput.getText().toString(),descriptionInput.getText().toString(),
                                Integer.parseInt(countInput.getText().toString()), Integer.parseInt(subCountInput.getText().toString()));
                    }
                    // RESULT_OK is what makes WelmenixListFragment reload its list and show the
                    // success alert.
                    getActivity().setResult(Activity.RESULT_OK);
                    // `setResult` must come before `finish` for `RESULT_OK` to reach the caller.
                    getActivity().finish();
                }
            }
        });

        // Prefill runs after the listener is set. Counts are written with `String.valueOf`, so
        // unchanged values pass `isParsableInt` on save.
        if(welmenix != null){
            nameInput.setText(welmenix.getName());
            countInput.setText(String.valueOf(welmenix.getCount()));
            pronounceInput.setText(welmenix.getPronounce());
            descriptionInput.setText(welmenix.getDescription());
            subCountInput.setText(String.valueOf(welmenix.getSubCount()));
        }
    }
}
