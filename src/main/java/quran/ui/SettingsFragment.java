/*
 * Lets the user choose which Quran text parts are shown and which translation is used. Two dialogs
 * are built once in onViewCreated and shown on row taps. The multi-choice dialog writes the
 * IsArapca, IsMeal and IsOkunus flags to app settings and refreshes the summary line. The list
 * dialog swaps the saved translation and starts a download. updateShowTypeText rebuilds the
 * summary from the stored flags, each of which defaults to true.
 */
package quran.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ads.LanguageManager;
import app.fragment.BaseFragment;
import app.util.AppUtils;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.QuranManager;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.QuranLangModel;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends BaseFragment
{

	private RelativeLayout languageRow;
	private RelativeLayout showTypeRow;
	private TextView showTypeText;
	private TextView languageText;

	/**
	 * Joins the labels of the enabled flags with ", ". Only the pronounce label has no separator
	 * after it, so when that flag is off the trailing ", " is cut. With only IsArapca on, "arabic,
	 * " becomes "arabic"; with all flags off the text is empty.
	 */
	private void updateShowTypeText() {

		StringBuilder sb = new StringBuilder();

		boolean IsArapca = DefaultApplication.getAppSettings().getBoolean("IsArapca", true);
		boolean IsMeal = DefaultApplication.getAppSettings().getBoolean("IsMeal", true);
		boolean IsOkunus = DefaultApplication.getAppSettings().getBoolean("IsOkunus", true);

		if (IsArapca)
		{
			sb.append(LanguageManager.INSTANCE.translate("arabic"));
			sb.append(", ");
		}
		if (IsMeal)
		{
			sb.append(LanguageManager.INSTANCE.translate("transcript"));
			sb.append(", ");
		}
		if (IsOkunus)
		{
			sb.append(LanguageManager.INSTANCE.translate("pronounce"));
		}

		if (!IsOkunus && sb.length() > 0)
		{
			sb.setLength(sb.length() - 2);
		}
		showTypeText.setText(sb.toString());
	}

	@Override
	public String getTitle() {
		return LanguageManager.INSTANCE.translate("settingsmenu");
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onViewCreated(View view, Bundle bundle) {

		super.onViewCreated(view, bundle);

		showTypeRow = (RelativeLayout) view.findViewById(R.id.showTypeRow);
		languageRow = (RelativeLayout) view.findViewById(R.id.languageRow);

		showTypeText = (TextView) view.findViewById(R.id.showTypeText);
		languageText = (TextView) view.findViewById(R.id.languageText);

		languageText.setText(LanguageManager.INSTANCE.getSavedQuranTranslation().toString());

		((TextView) view.findViewById(R.id.languageTextTitle)).setText(LanguageManager.INSTANCE.translate("transcript"));
		((TextView) view.findViewById(R.id.showTypeTextTitle)).setText(LanguageManager.INSTANCE.translate("showType"));

		String[] items = new String[3];
		items[0] = LanguageManager.INSTANCE.translate("arabic");
		items[1] = LanguageManager.INSTANCE.translate("transcript");
		items[2] = LanguageManager.INSTANCE.translate("pronounce");


		boolean IsArapca = DefaultApplication.getAppSettings().getBoolean("IsArapca", true);
		boolean IsMeal = DefaultApplication.getAppSettings().getBoolean("IsMeal", true);
		boolean IsOkunus = DefaultApplication.getAppSettings().getBoolean("IsOkunus", true);

		// The dialog starts from this array and onClick writes back into it, so reopening the same
		// builder shows the stored choices.
		boolean[] checkedItems = {IsArapca, IsMeal, IsOkunus};

		AlertDialog.Builder showTypeBuilder = new AlertDialog.Builder(view.getContext());
		showTypeBuilder.setTitle(LanguageManager.INSTANCE.translate("showType"));
		showTypeBuilder.setMultiChoiceItems(
				items,
				checkedItems,
				new DialogInterface.OnMultiChoiceClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked)
					{
						checkedItems[which] = isChecked;
						// Indices follow the order of items: 0 arabic, 1 transcript, 2 pronounce.
						switch (which)
						{
							case 0:
								DefaultApplication.getAppSettings().putBoolean("IsArapca", isChecked);
								break;
							case 1:
								DefaultApplication.getAppSettings().putBoolean("IsMeal", isChecked);
								break;
							case 2:
								DefaultApplication.getAppSettings().putBoolean("IsOkunus", isChecked);
								break;
						}


						// Refreshed on each toggle so the summary matches the flags at once.
						updateShowTypeText();
					}
				}
		).setPositiveButton(LanguageManager.INSTANCE.translate("done"), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Nothing to do; the button only closes the dialog.
			}
		});

		// The dialog index equals the index in this list, which is why onClick can look up the
		// chosen entry with quranLangs.get(which).
		final List<QuranLangModel> quranLangs = LanguageManager.INSTANCE.getQuranTranslations();
		List<String> languages = new ArrayList<>();

		for(QuranLangModel quranLang: quranLangs) {
			languages.add(quranLang.toString());
		}
		String[] languageArray = languages.toArray(new String[0]);

		AlertDialog.Builder quranLangBuilder = new AlertDialog.Builder(view.getContext());
		quranLangBuilder.setTitle(LanguageManager.INSTANCE.translate("quranLanguage"));
		quranLangBuilder.setItems(
				languageArray,
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						LanguageManager languageManager = LanguageManager.INSTANCE;
						// The old translation's cache file must be deleted before the new choice
						// is saved; after saveQuranTranslation, the saved name would already be
						// the new one.
						AppUtils.deleteCacheFile(languageManager.getSavedQuranTranslation().getFilename());

						QuranLangModel selectedLang = quranLangs.get(which);
						languageManager.saveQuranTranslation(selectedLang);
						languageText.setText(selectedLang.toString());
						dialog.dismiss();

						QuranManager quranManager = new QuranManager(DefaultApplication.appContext);
						// Runs after saveQuranTranslation, so the new choice is stored by the time
						// the download starts.
						quranManager.startQuranDownload();
					}
				}
		);

		languageRow.setOnClickListener(v -> quranLangBuilder.show());
		showTypeRow.setOnClickListener(v -> showTypeBuilder.show());


		// Sets the summary once when the view opens; after that, only toggles in the dialog change
		// it.
		updateShowTypeText();

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_settings;
	}
}
