/*
 * Lets the user adjust a per-entry minute offset for a list of PrayerTime items. Each row shows a
 * translated name, an EditText holding the offset, and minus and plus buttons that step the number
 * within -60 to 60. Every non-empty text change is parsed, written to its PrayerTime, and the
 * whole list is saved through DefaultApplication.saveAddTimes. The buttons therefore save by way
 * of the text watcher, not directly.
 */
package ui.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import app.ads.LanguageManager;

import java.util.List;

import model.PrayerTime;

public class OffsetAdapter extends RecyclerView.Adapter {
    private List items;

    class OffsetViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        EditText offsetInput;
        TextView minusButton;
        TextView plusButton;
        /**
         * The watcher currently attached to offsetInput, kept so the next bind of this recycled
         * holder can detach it.
         */
        TextWatcher offsetWatcher;

        public OffsetViewHolder(View view, int i) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.namewriteTextView);
            offsetInput = (EditText) view.findViewById(R.id.writeTextView);
            minusButton = (TextView) view.findViewById(R.id.minusTextView);
            plusButton = (TextView) view.findViewById(R.id.plusTextView);
        }
    }

    public OffsetAdapter(List list) {
        items = list;
    }

    /**
     * Static entry point the text watcher uses to reach applyOffset.
     */
    static void onOffsetEdited(OffsetAdapter offsetAdapter, PrayerTime prayerTime, Editable editable) {
        offsetAdapter.applyOffset(prayerTime, editable);
    }

    /**
     * Returns defaultValue for null, empty or non-integer text. For example, "-" and "5a" both
     * give defaultValue.
     */
    static int parseOffset(String text, int defaultValue) {
        return parseIntOrDefault(text, defaultValue);
    }

    /**
     * Example: "15" gives 15, "+5" gives 5, and " 5" with a leading space falls back to
     * defaultValue.
     */
    private static int parseIntOrDefault(String text, int defaultValue) {
        if (text == null || text.isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The current offset is the fallback, so unparsable text such as "-" leaves the value
     * unchanged, yet the full list is still saved on every call.
     */
    private void applyOffset(PrayerTime prayerTime, Editable editable) {
        prayerTime.setOffset(parseIntOrDefault(editable.toString(), prayerTime.getOffset()));
        DefaultApplication.saveAddTimes(items);
    }

    public void bindItem(final OffsetViewHolder offsetViewHolder, int i) {
        final PrayerTime prayerTime = (PrayerTime) items.get(i);
        String name = prayerTime.getName();
        // Only these six stored names get a translated label. Any other name leaves nameView
        // showing its previous text.
        if (name.equalsIgnoreCase("İmsak")) {
            offsetViewHolder.nameView.setText(LanguageManager.INSTANCE.translate("fajr"));
        } else if (name.equalsIgnoreCase("Güneş")) {
            offsetViewHolder.nameView.setText(LanguageManager.INSTANCE.translate("tulu"));
        } else if (name.equalsIgnoreCase("Öğle")) {
            offsetViewHolder.nameView.setText(LanguageManager.INSTANCE.translate("zuhr"));
        } else if (name.equalsIgnoreCase("İkindi")) {
            offsetViewHolder.nameView.setText(LanguageManager.INSTANCE.translate("asr"));
        } else if (name.equalsIgnoreCase("Akşam")) {
            offsetViewHolder.nameView.setText(LanguageManager.INSTANCE.translate("maghrib"));
        } else if (name.equalsIgnoreCase("Yatsı")) {
            offsetViewHolder.nameView.setText(LanguageManager.INSTANCE.translate("isha"));
        }
        // The old watcher is detached and the field filled before the new watcher is attached.
        // Otherwise setText would save this row's value into the row the holder showed last, and
        // plain binding would trigger a save.
        if (offsetViewHolder.offsetWatcher != null) {
            offsetViewHolder.offsetInput.removeTextChangedListener(offsetViewHolder.offsetWatcher);
        }
        offsetViewHolder.offsetInput.setText(String.valueOf(prayerTime.getOffset()));
        offsetViewHolder.offsetWatcher = new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // Empty text, as when the field is cleared, is ignored, so the stored offset stays
                // the same until a digit is typed.
                if (editable.length() > 0) {
                    OffsetAdapter.onOffsetEdited(OffsetAdapter.this, prayerTime, editable);
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        };
        offsetViewHolder.offsetInput.addTextChangedListener(offsetViewHolder.offsetWatcher);
        offsetViewHolder.minusButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Unparsable text counts as 0, so minus on "abc" gives -1. At -60 or below the
                // value is set to -60, so -60 stays -60 and a typed -75 jumps to -60.
                int offset = OffsetAdapter.parseOffset(offsetViewHolder.offsetInput.getText().toString(), 0);
                if (offset > -60) {
                    offset--;
                } else {
                    offset = -60;
                }
                offsetViewHolder.offsetInput.setText(String.valueOf(offset));
            }
        });
        offsetViewHolder.plusButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Mirrors the minus button: 59 becomes 60, and 60 or any higher typed value
                // becomes 60. The new text fires the watcher, which stores and saves it.
                int offset = OffsetAdapter.parseOffset(offsetViewHolder.offsetInput.getText().toString(), 0);
                if (offset < 60) {
                    offset++;
                } else {
                    offset = 60;
                }
                offsetViewHolder.offsetInput.setText(String.valueOf(offset));
            }
        });
    }

    public OffsetViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new OffsetViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_additem, viewGroup, false), i);
    }

    public int getItemCount() {
        return items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((OffsetViewHolder) viewHolder, i);
    }
}
