/*
 * Edits a minute count stored under "KERAHAT_VAKTI", which defaults to 45. The field shows the
 * stored value, and every non-empty edit is parsed and saved by a text watcher. The minus and plus
 * buttons only rewrite the field's text, so they are saved through that same watcher.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import app.ads.LanguageManager;
import app.fragment.BaseFragment;

public class KerahatCorrectionFragment extends BaseFragment {
    private Context context;
    private TextView decreaseButton;
    private TextView increaseButton;
    private EditText minutesInput;

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("kerahatCorrection");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kerahat_correction;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        minutesInput = view.findViewById(R.id.fragment_kerahat_correction_editText_minutes);
        decreaseButton = view.findViewById(R.id.fragment_kerahat_correction_textView_decrease);
        increaseButton = view.findViewById(R.id.fragment_kerahat_correction_textView_increase);
        ((TextView) view.findViewById(R.id.fragment_kerahat_correction_textView_title)).setText(LanguageManager.INSTANCE.translate("kerahatCorrection"));
        context = view.getContext();
        int saved = DefaultApplication.getAppSettings().getInt("KERAHAT_VAKTI", 45);
        // The text is set before the watcher is added, so showing the stored value does not write
        // it back.
        minutesInput.setText(String.valueOf(saved));
        minutesInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // An empty field is skipped, so clearing it keeps the last saved value.
                if (s.length() <= 0) return;
                DefaultApplication.getAppSettings().putInt("KERAHAT_VAKTI", Integer.parseInt(s.toString()));
            }
        });
        decreaseButton.setOnClickListener((View clickedView) -> {
            decrementMinutes(clickedView);
        });
        increaseButton.setOnClickListener((View clickedView) -> {
            incrementMinutes(clickedView);
        });
    }

    private void decrementMinutes(View view) {
        // Starts from the typed number, or from the stored value when the field is empty.
        int number = minutesInput.getText().length() > 0 ? Integer.parseInt(minutesInput.getText().toString()) : DefaultApplication.getAppSettings().getInt("KERAHAT_VAKTI", 45);
        // Only the exact value 20 is held: 21 becomes 20, and a further press leaves 20.
        if (number != 20) {
            --number;
        } else {
            number = 20;
        }
        // Setting the text fires the watcher, which stores the new number.
        minutesInput.setText(String.valueOf(number));
    }

    private void incrementMinutes(View view) {
        int number = minutesInput.getText().length() > 0 ? Integer.parseInt(minutesInput.getText().toString()) : DefaultApplication.getAppSettings().getInt("KERAHAT_VAKTI", 45);
        // 44 becomes 45, and a press at 45 leaves it at 45.
        if (number != 45) {
            ++number;
        } else {
            number = 45;
        }
        minutesInput.setText(String.valueOf(number));
    }
}
